/*
 * Runs the onboarding permission screen. It shows a two-page promo pager. When the setup button is
 * pressed, it works through a queue of permission request codes, one code at a time. Each answer
 * comes back in onActivityResult or onRequestPermissionsResult, which either asks for a related
 * follow-up permission or calls showNextPermissionPopup to take the next code. An empty queue ends
 * in gotoMain, which marks the page done and opens MainActivity. Intent extras can resume or leave
 * the flow after the accessibility screen, and a launch from the EULA also schedules two promo
 * jobs and asks for notification permission.
 */
package com.pelsavio.callblock.activity;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.SelectorView;
import com.pelsavio.callblock.fragment.PromoFragment1;
import com.pelsavio.callblock.fragment.PromoFragment2;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.utils.task.LoadContactTask;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.tmmssuite.wtp.setting.WtpSettings;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TotalPermissionActivity extends BaseAppCompatActivity {
    /**
     * Values carried in EXTRA_FROM_ACTIVITY. A launch from the EULA makes onCreate schedule jobs
     * and request notifications. A launch from main makes onBackPressed mark the page done.
     */
    public final static String ACTIVITY_FROM_MAIN="com.pelsavio.callblock.activity.TotalPermissionActivity.ACTIVITY_FROM_MAIN";
    public final static String ACTIVITY_FROM_EULA="com.pelsavio.callblock.activity.TotalPermissionActivity.ACTIVITY_FROM_EULA";

    public final static String EXTRA_FROM_ACTIVITY="com.pelsavio.callblock.activity.TotalPermissionActivity.EXTRA_FROM_ACTIVITY";

    public final static String EXTRA_FLAG="com.pelsavio.callblock.activity.TotalPermissionActivity.EXTRA_FLAG";

    /**
     * Values carried in EXTRA_FLAG. COMPLETED replays a setup-button click. BACK_TO_ACTIVITY marks
     * setup as pressed and leaves for main if any feature's permissions already hold.
     */
    public final static int FLAG_ACCESSIBILITY_COMPLETED=1;
    public final static int FLAG_ACCESSIBILITY_BACK_TO_ACTIVITY=2;

    private String TAG = getClass().getSimpleName();
    /**
     * Queue of request codes still to ask for, taken from the front. It stays null until setup is
     * pressed, so showNextPermissionPopup goes straight to main before then.
     */
    private ArrayList<Integer> permissionList = null;
    private int currentPermission = 0;

    private boolean isPressedSetupUpBtn=false;

    RelativeLayout rlTitleBar;
    ImageView ivBack;
    TextView btnSkip;
    Button btnSetup;

    ViewPager vpPromo;
    SelectFragmentAdapter mAdapter;
    SelectorView svPromo;

    PromoFragment1 mPromoFragment1;
    PromoFragment2 mPromoFragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_total_permission);

        rlTitleBar = findViewById(R.id.rlTitleBar);
        rlTitleBar.setVisibility(View.GONE);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setContentDescription("Permission_Back_btn");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSkip = findViewById(R.id.btnSkip);
        btnSkip.setContentDescription("Permission_Skip_btn");

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMain();
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_Skip"));
            }
        });

        btnSetup = findViewById(R.id.btnSetup);
        btnSetup.setContentDescription("Permission_Setup_btn");
        btnSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The queue is rebuilt on every press, so a second press starts again from the
                // first code. It must be filled before showNextPermissionPopup runs; with a null
                // queue that method would jump to main at once.
                initPermissionList();
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_SetupNow").addAttribute("type", "All"));
                showNextPermissionPopup();
                isPressedSetupUpBtn = true;
            }
        });

        initPager();

        if (getIntent() != null) {
            // Each handled flag is removed from the intent, so the same check in onResume does not
            // replay it and cause a second click.
            if (getIntent().hasExtra(EXTRA_FLAG)) {
                if(getIntent().getIntExtra(EXTRA_FLAG, 0) == FLAG_ACCESSIBILITY_COMPLETED){
                    getIntent().removeExtra(EXTRA_FLAG);
                    // onCreate runs on the main thread, so this click happens right away, after
                    // initPager has built the views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnSetup.callOnClick();
                        }
                    });
                }else if(getIntent().getIntExtra(EXTRA_FLAG, 0) == FLAG_ACCESSIBILITY_BACK_TO_ACTIVITY){
                    getIntent().removeExtra(EXTRA_FLAG);
                    isPressedSetupUpBtn=true;
                    if(isOneOfFeatureSetupDone()){
                        gotoMain();
                    }
                }
            }
            if(getIntent().hasExtra(EXTRA_FROM_ACTIVITY) && (TextUtils.equals(getIntent().getStringExtra(EXTRA_FROM_ACTIVITY),ACTIVITY_FROM_EULA))){

                // Only a launch from the EULA schedules the two promo notification jobs, and they
                // are scheduled on every such launch.
                JobScheduler mJobScheduler = (JobScheduler) Global.sharedContext.getSystemService(Global.sharedContext.JOB_SCHEDULER_SERVICE);
                mJobScheduler.schedule( JobSchedulerService.sendPromoSMSNotification() );
                mJobScheduler.schedule( JobSchedulerService.sendPromoSMSNotification2() );

                // This request is outside the queue. Its result is ignored at the top of
                // onRequestPermissionsResult.
                if(!Permission.areNotificationsEnabled()){
                    Permission.grantPermission(this, Permission.REQUEST_CODE_NOTIFICATION);
                }
            }
        }
    }

    /**
     * The order here is the order of the prompts: SMS, contacts, default caller ID, phone, call
     * log. Related permissions, such as receive SMS or phone state, are not queued here; the
     * result callbacks chain to them.
     */
    private void initPermissionList() {
        permissionList = new ArrayList<>();

        permissionList.add(Permission.REQUEST_CODE_READ_SMS);
        permissionList.add(Permission.REQUEST_CODE_READ_CONTACT);
        permissionList.add(Permission.REQUEST_CODE_DEFAULT_CALLER_ID);
        permissionList.add(Permission.REQUEST_CODE_PHONE);
        permissionList.add(Permission.REQUEST_CODE_READ_CALL_LOG);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_Permission");

        // Repeats the COMPLETED check from onCreate so that a flag still on the intent at resume
        // starts setup. Removing the flag first makes it fire only once.
        if (getIntent().getIntExtra(EXTRA_FLAG, 0) == FLAG_ACCESSIBILITY_COMPLETED) {
            getIntent().removeExtra(EXTRA_FLAG);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btnSetup.callOnClick();
                }
            });
        }

        // When the no-argument permission check passes, every resume leaves for main. This
        // includes coming back from a system settings screen.
        if (Permission.checkPermission()) {
            gotoMain();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode);
        // Activity-based requests come back here. Only an OK from the default-caller-ID screen
        // adds an overlay request, and only when overlay is missing. Any other outcome,
        // cancellation included, moves on, so a declined screen does not stall the queue.
        if (resultCode == RESULT_OK) {
            if (requestCode == Permission.REQUEST_CODE_DEFAULT_CALLER_ID) {
                if (!Permission.checkPermission(Permission.REQUEST_CODE_OVERLAY)) {
                    Permission.grantPermission(this, Permission.REQUEST_CODE_OVERLAY);
                } else {
                    showNextPermissionPopup();
                }
            } else {
                showNextPermissionPopup();
            }
        } else {
            showNextPermissionPopup();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode);

        // Returning here keeps the notification answer from taking a queued code. When the queue
        // is still null, it also keeps the screen from jumping to main.
        if(requestCode==Permission.REQUEST_CODE_NOTIFICATION){
            return;
        }
        // Only the first grant result is checked, so each request is treated as one permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
            // A case either requests the next missing permission in its group or, once the group
            // is complete, starts the matching loader when its feature passes, then takes the next
            // queued code. Phone chains to phone state, then answer-call. Read SMS chains to
            // receive SMS, then receive MMS, then the SMS feature. For example, read SMS granted
            // with receive SMS missing requests receive SMS; its grant lands in that case, which
            // checks MMS next.
            switch (requestCode) {
                case Permission.REQUEST_CODE_PHONE:
                    if (!Permission.checkPermission(Permission.REQUEST_CODE_PHONE_STATE)) {
                        Permission.grantPermission(this, Permission.REQUEST_CODE_PHONE_STATE);
                    } else if (!Permission.checkPermission(Permission.REQUEST_CODE_ANSWER_PHONE_CALL)) {
                        Permission.grantPermission(this, Permission.REQUEST_CODE_ANSWER_PHONE_CALL);
                    } else {
                        if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                            LoadRecentCallTask.getInstance().execute();
                        }
                        showNextPermissionPopup();
                    }
                    break;
                case Permission.REQUEST_CODE_READ_SMS:
                    if (!Permission.checkPermission(Permission.REQUEST_CODE_RECEIVE_SMS)) {
                        Permission.grantPermission(this, Permission.REQUEST_CODE_RECEIVE_SMS);
                    } else if (!Permission.checkPermission(Permission.REQUEST_CODE_RECEIVE_MMS)) {
                        Permission.grantPermission(this, Permission.REQUEST_CODE_RECEIVE_MMS);
                    } else if (!Permission.checkPermission(Permission.FEATURE_SMS_ENABLED_NECESSARY)) {
                        Permission.grantPermission(this, Permission.FEATURE_SMS_ENABLED_NECESSARY);
                    } else {
                        if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                            LoadSystemSMSTask.getInstance().execute();
                        }
                        showNextPermissionPopup();
                    }
                    break;
                case Permission.FEATURE_SMS_ENABLED_NECESSARY:
                    if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                        LoadSystemSMSTask.getInstance().execute();
                    }
                    showNextPermissionPopup();
                    break;
                case Permission.REQUEST_CODE_PHONE_STATE:
                    if (!Permission.checkPermission(Permission.REQUEST_CODE_ANSWER_PHONE_CALL)) {
                        Permission.grantPermission(this, Permission.REQUEST_CODE_ANSWER_PHONE_CALL);
                    } else {
                        showNextPermissionPopup();
                    }
                    break;
                case Permission.REQUEST_CODE_ANSWER_PHONE_CALL:
                    if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                        LoadRecentCallTask.getInstance().execute();
                    }
                    showNextPermissionPopup();
                    break;
                case Permission.REQUEST_CODE_RECEIVE_SMS:
                    if (!Permission.checkPermission(Permission.REQUEST_CODE_RECEIVE_MMS)) {
                        Permission.grantPermission(this, Permission.REQUEST_CODE_RECEIVE_MMS);
                    } else if (!Permission.checkPermission(Permission.FEATURE_SMS_ENABLED_NECESSARY)) {
                        Permission.grantPermission(this, Permission.FEATURE_SMS_ENABLED_NECESSARY);
                    } else {
                        showNextPermissionPopup();
                    }
                    break;
                case Permission.REQUEST_CODE_RECEIVE_MMS:
                    if (!Permission.checkPermission(Permission.FEATURE_SMS_ENABLED_NECESSARY)) {
                        Permission.grantPermission(this, Permission.FEATURE_SMS_ENABLED_NECESSARY);
                    } else {
                        showNextPermissionPopup();
                    }
                    break;
                case Permission.REQUEST_CODE_READ_CONTACT:
                    if (Permission.checkPermission(Permission.Feature.Contact)) {
                        LoadContactTask.getInstance().execute();
                    }
                    showNextPermissionPopup();
                    break;
                default:
                    showNextPermissionPopup();
                    break;
            }
        } else {
            // A denial, or an empty result from a cancelled request, still takes the next code, so
            // refusing one permission does not block the rest.
            if (grantResults.length > 0) {
                Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
            } else {
                Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
            }
            Log.d(TAG, "onRequestPermissionsResult PERMISSION_DENIED");
            showNextPermissionPopup();
        }
    }

    /**
     * True when the permission check passes for at least one of the three features, SMS filter,
     * call block or WTP.
     */
    private boolean isOneOfFeatureSetupDone(){
        return (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary) || Permission.checkPermission(Permission.Feature.CallBlock) || Permission.checkPermission(Permission.Feature.WTP));
    }

    @Override
    public void onBackPressed() {
        // Only when opened from main: WTP and the content shield are switched on if WTP's
        // permissions hold, and the page is marked done before the normal back handling.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_FROM_ACTIVITY) && (TextUtils.equals(getIntent().getStringExtra(EXTRA_FROM_ACTIVITY), ACTIVITY_FROM_MAIN))) {
            if (Permission.checkPermission(Permission.Feature.WTP)) {
                SharedPrefHelper.setEnableWTP(true);
                WtpSettings.getInstance().setContentShieldStatus(true);
            }
            SharedPrefHelper.setPermissionPageDone(true);
        }
        super.onBackPressed();
    }

    /**
     * The local variable hides the field of the same name; the field is not updated. A value of 0
     * stands for a null or empty queue and leads to main. Codes that are already granted are
     * skipped by recursion. For example, with a queue of [READ_SMS, READ_CONTACT, …] and SMS
     * already held, the next call takes READ_CONTACT. The depth is bounded by the queue length,
     * five at most.
     */
    private void showNextPermissionPopup() {
        int currentPermission = 0;

        if (permissionList != null && !permissionList.isEmpty()) {
            currentPermission = permissionList.get(0);
            permissionList.remove(0);
        }

        Log.d(TAG, "showNextPermissionPopup : " + currentPermission);
        if (currentPermission == 0) {
            gotoMain();
            return;
        } else if (Permission.checkPermission(currentPermission)) {
            showNextPermissionPopup();
        } else {
            Permission.grantPermission(this, currentPermission);
        }
    }

    private void gotoMain() {
        // The settings job is sent only the first time the page is finished; the flag set below
        // stops later sends.
        if (!SharedPrefHelper.getPermissionPageDone()) {
            JobSchedulerService.checkAndSendSettings(true);
        }
        SharedPrefHelper.setPermissionPageDone(true);

        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings back an existing MainActivity and removes the activities above it. The
        // extra asks it to open on the SMS filter state. finish removes this screen from the back
        // stack.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", MainActivity.State.SMSFILTER);
        startActivity(i);
        finish();
    }

    private void initPager() {
        vpPromo = (ViewPager) findViewById(R.id.vpPromo);
        svPromo = (SelectorView) findViewById(R.id.svPromo);

        // The list order sets the page order. Its size also sets the number of selector dots made
        // below.
        List<Fragment> fragments = new LinkedList<Fragment>();

        mPromoFragment1 = new PromoFragment1();
        mPromoFragment2 = new PromoFragment2();

        fragments.add(0, mPromoFragment1);
        fragments.add(1, mPromoFragment2);

        mAdapter = new SelectFragmentAdapter(getSupportFragmentManager());
        mAdapter.addAllFragment(fragments);
        vpPromo.setAdapter(mAdapter);
        vpPromo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps the dot indicator in step with swipes and sends one screen event per page.
                svPromo.setSelectedPosition(i);
                switch (i) {
                    case 0:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_Permission_Page_1"));
                        break;
                    case 1:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_Permission_Page_2"));
                        break;
                    case 2:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_Permission_Page_3"));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The first page is shown without a swipe, so its selector position and event are set
        // directly below rather than through the listener.
        vpPromo.setCurrentItem(0);

        svPromo.setSelectedColor(getColor(R.color.selector_selected));
        svPromo.setUnSelectedColor(getColor(R.color.selector_unselected));

        for (int i = 0; i < fragments.size(); i++) {
            svPromo.addSelector();
        }
        svPromo.setSelectedPosition(0);

        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_Permission_Page_1"));
    }
}
