package com.pelsavio.callblock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelsavio.callblock.ApproveDBHelper;
import com.pelsavio.callblock.BlockedDBHelper;
import com.pelsavio.callblock.LocalExceptDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The call-block tab: recent calls from the call log, reporting one, adding and removing block
 * and approve numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBlockFragmentTest {

    private static void addInSheet(MainActivity main, int addButton, String number) {
        main.findViewById(addButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etPhoneNumber)).setText(number);
        sheet.findViewById(R.id.btnBlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recentCallsAndBlockAndApproveLists() throws Exception {
        Application app = TestPhone.grantAll();
        TestPhone.register();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_GOTO_STATE, MainActivity.State.CALLBLOCK)).setup().get();
        // a call ends and the phone writes it to the call log
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "+14155550151");
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        ListView recent = main.findViewById(R.id.lvRecentCalls);
        assertNotNull(TestPhone.await(() -> recent.getAdapter().getCount() > 0 ? true : null));

        // report the recent call as a scam: caller details, report, "is it a scam? yes", scam
        recent.getAdapter().getView(0, null, recent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btnIsScamYes).performClick();
        ((Spinner) report.findViewById(R.id.spSubCategory)).setSelection(1);
        report.findViewById(R.id.btnSubmit).performClick();
        assertEquals(2001, LocalExceptDBHelper.getInstance().getItem("+14155550151").result);
        // and the report reaches the cloud, which accepts it
        assertNotNull(TestPhone.await(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.contains("reportEventId success")) ? true : null));

        main.findViewById(R.id.rlTabBlocklist).performClick();
        addInSheet(main, R.id.ivAddBlock, "+14155550152");
        assertTrue(BlockedDBHelper.getInstance().isBlocked("+14155550152"));

        ListView blocked = main.findViewById(R.id.lvBlockList);
        blocked.getAdapter().getView(0, null, blocked).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertFalse(BlockedDBHelper.getInstance().isBlocked("+14155550152"));

        main.findViewById(R.id.rlTabApprovelist).performClick();
        addInSheet(main, R.id.ivAddApprove, "+14155550153");
        assertTrue(ApproveDBHelper.getInstance().isApproved("+14155550153"));
    }
}
