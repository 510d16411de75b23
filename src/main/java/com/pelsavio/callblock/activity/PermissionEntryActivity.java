/*
 * Presents the onboarding entry screen with three setup options and a skip button, and asks for
 * notification permission on creation when notifications are off. The first two options open the
 * SMS-filter or call-block permission screens and keep this screen underneath. The third marks the
 * permission page done, opens the virtual-phone page and closes this screen. All three options
 * clear the persisted promo-notification flag. Skip does not clear it, and instead schedules the
 * promo jobs while the flag is still set. The permission-page-done flag in SharedPrefHelper tells
 * skip whether this is the first time the page is completed.
 */
package com.pelsavio.callblock.activity;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

public class PermissionEntryActivity extends BaseAppCompatActivity {

    private String TAG = getClass().getSimpleName();

    RelativeLayout rlOption1;
    RelativeLayout rlOption2;
    RelativeLayout rlOption3;
    ImageView ivSkip;
    TextView tvTitle;
    TextView tvOption1;
    TextView tvOption2;
    TextView tvOption3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Re-applies whatever default night mode is already set.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode());
        getSupportActionBar().hide();
        setContentView(R.layout.activity_permission_entry);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        rlOption1 = (RelativeLayout) findViewById((R.id.rlOption1));
        rlOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboarding_SMSFilter"));
                // Once this flag is cleared, a later skip does not schedule the promo notification
                // jobs.
                SharedPrefHelper.setShowPermissionPromoNotification(false);
                Intent intent = new Intent(PermissionEntryActivity.this, PermissionEntrySMSActivity.class);
                startActivity(intent);
            }
        });

        tvOption1 = (TextView) findViewById(R.id.tvOption1);
        Utils.setTextViewBold(tvOption1);

        rlOption2 = (RelativeLayout) findViewById((R.id.rlOption2));
        rlOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboarding_CallBlock"));
                SharedPrefHelper.setShowPermissionPromoNotification(false);
                Intent intent = new Intent(PermissionEntryActivity.this, PermissionEntryCallBlockActivity.class);
                startActivity(intent);
            }
        });

        tvOption2 = (TextView) findViewById(R.id.tvOption2);
        Utils.setTextViewBold(tvOption2);

        rlOption3 = (RelativeLayout) findViewById((R.id.rlOption3));
        rlOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboarding_2nd"));
                SharedPrefHelper.setShowPermissionPromoNotification(false);
                // Unlike the first two options, this path marks the permission page done and
                // closes the entry screen.
                SharedPrefHelper.setPermissionPageDone(true);
                Utils.openPage(Utils.Page.VIRTUAL_PHONE, null);
                finish();
            }
        });

        tvOption3 = (TextView) findViewById(R.id.tvOption3);
        Utils.setTextViewBold(tvOption3);

        ivSkip = (ImageView) findViewById((R.id.ivSkip));
        ivSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboarding_Skip"));
                // The done flag is read here before being set below, so the settings check runs
                // only the first time this page is completed.
                if (!SharedPrefHelper.getPermissionPageDone())
                    JobSchedulerService.checkAndSendSettings(true);
                // Both promo jobs are scheduled only if no option has cleared the flag. The flag
                // is persisted, so tapping an option on an earlier visit also prevents them.
                if (SharedPrefHelper.getShowPermissionPromoNotification()) {
                    JobScheduler jobScheduler = (JobScheduler) (Global.sharedContext.getSystemService(Context.JOB_SCHEDULER_SERVICE));
                    jobScheduler.schedule(JobSchedulerService.sendPromoSMSNotification());
                    jobScheduler.schedule(JobSchedulerService.sendPromoSMSNotification2());
                }
                SharedPrefHelper.setPermissionPageDone(true);
                Intent intent = new Intent(PermissionEntryActivity.this, MainActivity.class);
                // Brings the main screen forward and removes activities stacked above it before
                // this one finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        // The notification request is made only while notifications are disabled, each time this
        // screen is created.
        if (!Permission.areNotificationsEnabled()) {
            Permission.grantPermission(this, Permission.REQUEST_CODE_NOTIFICATION);
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Set in onResume so the analytics page is reported again each time the user comes back
        // from an option's screen.
        EventHelper.getInstanse().setPage("EV_Screen_OnboardingViewController");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are only logged, and this screen takes no action on them.
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
