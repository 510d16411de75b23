package com.pelsavio.callblock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestApp;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.fragment.MessagesFolderFragment;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.stub.StubServer;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The virtual second phone: the user's number verified by code, a number activated, extended, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class VirtualPhoneTest {
    private static final long DAY = 86_400_000L;

    @Test
    public void verifyActivateExtendAndDelete() throws Exception {
        TestPhone.grantAll();
        TestPhone.register();
        AddVirtualPhoneActivity add = Robolectric.buildActivity(AddVirtualPhoneActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etStep1PhoneNumber)).setText("4155550181");
        add.findViewById(R.id.btnStep1SendCode).performClick();
        assertNotNull(TestPhone.await(() -> SharedPrefHelper.get2ndPhoneBindPending() ? true : null));

        // the code the stand-in texts is the number's last six digits
        int[] digits = {R.id.etStep2VerifyCodeDigit1, R.id.etStep2VerifyCodeDigit2, R.id.etStep2VerifyCodeDigit3,
                R.id.etStep2VerifyCodeDigit4, R.id.etStep2VerifyCodeDigit5, R.id.etStep2VerifyCodeDigit6};
        String code = "550181";
        for (int i = 0; i < 6; i++) {
            ((EditText) add.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        add.findViewById(R.id.btnStep2Verify).performClick();
        String number = TestPhone.await(() -> SharedPrefHelper.getVirtualPhoneNumber().isEmpty()
                ? null : SharedPrefHelper.getVirtualPhoneNumber());
        assertTrue(number.startsWith("+1415"));

        // the new number's lease ends within two weeks: the number's page (which no tab of this
        // version's SMS screen holds) shows the reminder, and Extend renews it in the cloud
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessagesFolderFragment page = new MessagesFolderFragment(MessagesFolderFragment.Type.VIRTUAL_PHONE);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View extend = page.getView().findViewById(R.id.btnExtend);
        assertNotNull(TestPhone.await(() -> extend.isShown() ? true : null));
        extend.performClick();
        assertNotNull(TestPhone.await(() -> extend.isShown() ? null : true));
        assertTrue(SharedPrefHelper.getVirtualPhoneNumberExpiredAt() > System.currentTimeMillis() + 40 * DAY);

        VirtualPhoneDetailActivity detail = Robolectric.buildActivity(VirtualPhoneDetailActivity.class).setup().get();
        detail.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction).performClick();
        assertNotNull(TestPhone.await(() -> SharedPrefHelper.getVirtualPhoneRemoved() ? true : null)); // the cloud deleted it
        assertEquals("", SharedPrefHelper.getVirtualPhoneNumber());
    }

    @Test
    public void deleteThatFailsKeepsTheNumbers() throws Exception {
        TestPhone.grantAll();
        TestPhone.register();
        SharedPrefHelper.setValidatedPhoneNumber("+14155550181");
        SharedPrefHelper.setVirtualPhoneNumber("+14155550199");
        StubServer.shared().stop(); // the phone loses the cloud
        VirtualPhoneDetailActivity detail = Robolectric.buildActivity(VirtualPhoneDetailActivity.class).setup().get();
        detail.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAction).performClick();
        assertTrue(TestApp.runUntil(() -> !ProgressDialogUtil.isProgressDlgShow(), 20000)); // tried again, then gave up
        assertEquals("+14155550199", SharedPrefHelper.getVirtualPhoneNumber());
        assertEquals("+14155550181", SharedPrefHelper.getValidatedPhoneNumber());
    }
}
