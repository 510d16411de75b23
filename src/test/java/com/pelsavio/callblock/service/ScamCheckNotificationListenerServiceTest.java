package com.pelsavio.callblock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.pelsavio.callblock.NotificationHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.NotificationDetectedListActivity;
import com.pelsavio.iap.ui.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another app posts a notification with a link. The check is premium (onNotificationPosted
 * returns unless LicenseState.isValidLicense()): without a licence nothing is checked or listed,
 * and the list screen offers the purchase instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ScamCheckNotificationListenerServiceTest {

    @Test
    public void withoutLicenceLinkIsNotCheckedAndListOffersPurchase() throws Exception {
        Application app = TestPhone.grantAll();
        TestPhone.register(); // a fresh install: no licence (CN3 refuses)

        Notification chat = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Courier Desk")
                .setContentText("Account suspended, verify at http://parcel-desk.example/login").build();
        Robolectric.setupService(ScamCheckNotificationListenerService.class).onNotificationPosted(
                new StatusBarNotification("com.example.chat", "com.example.chat", 7, null, 10123, 0, chat,
                        Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotificationHistoryDBHelper.getInstance().getRecent().isEmpty());

        NotificationDetectedListActivity list = Robolectric.buildActivity(NotificationDetectedListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvEmpty).getVisibility());
        View expired = list.findViewById(R.id.llExpireBottomBanner);
        assertEquals(View.VISIBLE, expired.getVisibility());
        expired.performClick();
        Intent buy = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("expsmsfilter", buy.getStringExtra(PurchaseActivity.EXTRA_FROM));
    }
}
