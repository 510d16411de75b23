package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.uicomponent.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The scam-alert contacts list: a contact added on the screen is kept and listed. (Its sync to the
 * cloud signs the request with a key kept as an encrypted constant, which stays undecoded here.)
 */
@RunWith(RobolectricTestRunner.class)
public class CallblockScamAlertListActivityTest {

    @Test
    public void addedContactIsKeptAndListed() throws Exception {
        TestPhone.grantAll();
        TestPhone.register();
        CallblockScamAlertListActivity list = Robolectric.buildActivity(CallblockScamAlertListActivity.class).setup().get();
        list.findViewById(R.id.btn_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etPhoneNumber)).setText("+14155550171");
        ((EditText) sheet.findViewById(R.id.etFirstName)).setText("Ann");
        ((EditText) sheet.findViewById(R.id.etLastName)).setText("Lee");
        sheet.findViewById(R.id.btnAdd).performClick();

        assertEquals(new EmergencyContact("Ann", "Lee", "+14155550171"), CallblockSettings.contacts().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        DragListView shown = list.findViewById(R.id.drag_list_view);
        assertEquals(1, shown.getRecyclerView().getAdapter().getItemCount());
    }
}
