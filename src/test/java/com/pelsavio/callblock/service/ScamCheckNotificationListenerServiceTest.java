package com.pelsavio.callblock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.NotificationHistoryDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestPhone;
import com.pelsavio.callblock.activity.NotificationDetectedListActivity;
import com.pelsavio.callblock.model.NotificationHistoryItem;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another app posts a notification with a link; the listener has it checked and lists it. */
@RunWith(RobolectricTestRunner.class)
public class ScamCheckNotificationListenerServiceTest {

    @Test
    public void linkInChatNotificationIsCheckedAndListed() throws Exception {
        Application app = TestPhone.grantAll();
        TestPhone.register();
        // a phone in its trial period: the premium listener is active
        SharedPrefHelper.setLicenseState(LicenseState.State.LICENSE_TRIAL.name());

        Notification chat = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Courier Desk")
                .setContentText("Account suspended, verify at http://parcel-desk.example/login").build();
        Robolectric.setupService(ScamCheckNotificationListenerService.class).onNotificationPosted(
                new StatusBarNotification("com.example.chat", "com.example.chat", 7, null, 10123, 0, chat,
                        Process.myUserHandle(), null, System.currentTimeMillis()));

        NotificationHistoryItem item = TestPhone.await(() -> {
            java.util.ArrayList<NotificationHistoryItem> recent = NotificationHistoryDBHelper.getInstance().getRecent();
            return recent.isEmpty() ? null : recent.get(0);
        });
        assertNotNull(item);
        assertEquals("phishing", item.severity);
        assertEquals("Courier Desk", item.sender);

        NotificationDetectedListActivity list = Robolectric.buildActivity(NotificationDetectedListActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }
}
