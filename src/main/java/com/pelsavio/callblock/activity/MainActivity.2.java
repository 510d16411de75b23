package com.pelsavio.callblock.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.customview.LockableScrollView;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadContactTask;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.caringcircle.ui.CaringCircleMainActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseAppCompatActivity {
    /**
     * The tag comes from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    private static MainActivity mInstance = null;
    private String pushType = null;

    /**
     * This flag is static, so its value is shared by every instance and outlives this activity.
     */
    public static boolean autoOpenSMSList = true;

    UIReceiver mUIReceiver;

    ContentPagerView vpMain;
    RelativeLayout rlTopPanel;
    RelativeLayout rlRoot;
    ImageView ivHeader;
    TextView tvHeaderText;
    View vTopPadding;
    LockableScrollView svHeaderBackground;
    View vTouchInjector;
    ImageView ivSetting;

    TextView tvFreeLabel;
    TextView tvHomeFreeLabelDark;
    TextView tvHomeFreeLabelLight;

    RelativeLayout rlBtnNewChat;

    CallBlockFragment mCallBlockFragment;
    SMSFilterFragment mSMSFilterFragment;
    LookupFragment mLookupFragment;

    BlockUpdatedReceiver mBlockUpdatedReceiver;
    ApproveUpdatedReceiver mApproveUpdatedReceiver;
    DBUpdatedReceiver mDBUpdatedReceiver;
    ContentProviderUpdatedReceiver mContentProviderUpdatedReceiver;
    LicenseUpdatedReceiver mLicenseUpdatedReceiver;
    EnableUpdatedReceiver mEnableUpdatedReceiver;
    KeywordUpdatedReceiver mKeywordUpdatedReceiver;

    ImageView ivScamCheckHistory;

    // Tooltip related
    RelativeLayout rlCallBlockTooltip;
    RelativeLayout rlTooltipContent;
    TextView tvCallBlockTooltip;
    public enum State {
        HOME,  // -> start Home
        CALLBLOCK, //-> start from MyFeature
        SMSFILTER, //-> start from MyFeature
        DEEPFAKE, // -> start from MyFeature
        NEWS, // -> start Home
        LOOKUP //-> start Home

    }

    /**
     * This receiver reloads system and virtual SMS lists when the enable state changes.
     */
    public class EnableUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d(TAG, "EnableUpdatedReceiver : " + Utils.intentToString(intent));
            if("com.pelsavio.callblock.activity.MainActivity.ACTION_ENABLE_UPDATED".equals(intent.getAction())) {
                // Both task restarts happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "ACTION_ENABLE_UPDATED");
                        // An unfinished system SMS load is cancelled before a fresh one starts, so
                        // only one load runs after the enable state changes.
                        if (!LoadSystemSMSTask.getInstance().isDone()) {
                            LoadSystemSMSTask.getInstance().cancel();
                        }
                        LoadSystemSMSTask.getInstance().execute();
                        LoadVirtualSMSTask.getInstance().execute();
                    }
                });
            }
        }
    }

    /**
     * This receiver refreshes the call-block lists after the block list changes.
     */
    public class BlockUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if("com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED".equals(intent.getAction())) {
                // Recent calls reload only with the call-block permission; the block list itself
                // is refreshed either way.
                if((Permission.checkPermission(Permission.Feature.CallBlock))) {
                    LoadRecentCallTask.getInstance().execute();
                }
                mCallBlockFragment.blockListUpdated();
            }
        }
    }

    public class ApproveUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if("com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED".equals(intent.getAction())) {
                mCallBlockFragment.approveListUpdated();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");

        String message = "[CCInvite] onCreate called";
        Log.d(TAG, message);
        Log.d(TAG, "[CCInvite] Intent action: " + (getIntent() != null ? getIntent().getAction() : "null"));
        Log.d(TAG, "[CCInvite] Intent data: " + (getIntent() != null ? getIntent().getData() : "null"));

        super.onCreate(savedInstanceState);
        // The action bar is hidden before the layout is set; the screen uses its own top panel.
        getSupportActionBar().hide();

        // This static reference points at the most recently created instance.
        mInstance = this;

        setContentView(R.layout.activity_main);

        // not support landscape mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rlTopPanel = findViewById(R.id.rlTopPanel);

        vTopPadding = findViewById(R.id.vTopPadding);

        ivHeader = findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(false, false));

        tvHeaderText = findViewById(R.id.tvHeaderText);
        Utils.setTextViewBold(tvHeaderText);

        svHeaderBackground = findViewById(R.id.svHeaderBackground);
        // The header background scroll view is locked, so user touches cannot scroll it.
        svHeaderBackground.setScrollingEnabled(false);

        vTouchInjector = findViewById(R.id.vTouchInjector);
        setOnTouchKeyboardState(true);

        ivSetting = findViewById(R.id.ivSetting);
        ivScamCheckHistory = findViewById(R.id.ivScamCheckHistory);
        ivScamCheckHistory.setOnClickListener(view -> {
            startActivity(ScamCheckHistoryActivity.createIntent(this));
        });

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        tvFreeLabel = findViewById(R.id.tvFreeLabel);
        tvHomeFreeLabelDark = findViewById(R.id.tvHomeFreeLabelDark);
        tvHomeFreeLabelLight = findViewById(R.id.tvHomeFreeLabelLight);

        // Home tooltip initialization
        rlCallBlockTooltip = findViewById(R.id.rlCallBlockTooltip);
        rlTooltipContent = findViewById(R.id.rlTooltipContent);
        tvCallBlockTooltip = findViewById(R.id.tvCallBlockTooltip);

        // Set up tooltip text
        if (tvCallBlockTooltip != null) {
            tvCallBlockTooltip.setText(Html.fromHtml(
                    getString(R.string.tooltip_callblock_setup),
                    Html.FROM_HTML_MODE_LEGACY));
        }

        // Set up tooltip content click listener for navigation
        // Only the text (rlTooltipContent) is clickable, not the entire card
        if (rlTooltipContent != null) {
            rlTooltipContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigate to Call Block tab
                    changeState(State.CALLBLOCK);
                    Log.d(TAG, "Call Block tooltip clicked - navigating to Call Block tab");
                }
            });
        }

        rlBtnNewChat = findViewById(R.id.rlBtnNewChat);
        rlBtnNewChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_NewChat"));
                mLookupFragment.newChat();
            }
        });

        rlRoot = findViewById(R.id.rlRoot);

        initHomePage();

        initMainPager();
        initToolbar();
        initNewsCenter();
        initMainNewsSection();
        initCallBlockPermissionPanel();

        updateStatus();

        // This activity is registered on the default EventBus and receives its events from
        // creation on.
        EventBus.getDefault().register(this);

        //register receiver
        mBlockUpdatedReceiver = new BlockUpdatedReceiver();
        IntentFilter blockIntent = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED");
        // These receivers are exported, but senders must hold the RECEIVE_BROADCAST permission, so
        // only holders can deliver these actions.
        registerReceiver(mBlockUpdatedReceiver, blockIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        mApproveUpdatedReceiver = new ApproveUpdatedReceiver();
        IntentFilter approveIntent = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED");
        registerReceiver(mApproveUpdatedReceiver, approveIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        mDBUpdatedReceiver = new DBUpdatedReceiver();
        IntentFilter updatedIntent = new IntentFilter();
        updatedIntent.addAction("com.pelsavio.callblock.CallHistoryDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.BlockedDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.SearchHistoryDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.LocalExceptDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.SMSHistoryDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED");
        // A change in any of these databases goes to one receiver.
        registerReceiver(mDBUpdatedReceiver, updatedIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);


        //register for monitor the change of content provider
        mContentProviderUpdatedReceiver = new ContentProviderUpdatedReceiver();
        IntentFilter contentProviderIntent = new IntentFilter();
        contentProviderIntent.addAction("com.pelsavio.callblock.CallHelper.ACTION_CONTENT_PROVIDER_UPDATED");
        contentProviderIntent.addAction("com.pelsavio.callblock.SMSHelper.ACTION_CONTENT_PROVIDER_UPDATED");
        contentProviderIntent.addAction("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED");
        contentProviderIntent.addAction("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED");
        // Content provider changes and SMS load progress or completion share one receiver.
        registerReceiver(mContentProviderUpdatedReceiver, contentProviderIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        mLicenseUpdatedReceiver = new LicenseUpdatedReceiver();
        IntentFilter licenseUpdatedIntent = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED");
        registerReceiver(mLicenseUpdatedReceiver, licenseUpdatedIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        mEnableUpdatedReceiver = new EnableUpdatedReceiver();
        IntentFilter enableUpdatedIntent = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_ENABLE_UPDATED");
        registerReceiver(mEnableUpdatedReceiver, enableUpdatedIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        mKeywordUpdatedReceiver = new KeywordUpdatedReceiver();
        IntentFilter keywordUpdatedIntent = new IntentFilter("com.pelsavio.callblock.KeywordDBHelper.ACTION_DB_UPDATED");
        registerReceiver(mKeywordUpdatedReceiver, keywordUpdatedIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        handleIntent(getIntent());


        mUIReceiver = new UIReceiver();
        IntentFilter uiReceiverIntent = new IntentFilter();
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_SHOW_PERMISSION_PANEL");
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_HIDE_PERMISSION_PANEL");
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.SMSFilterFragment.ACTION_REDIRECT_TO_ALL_MESSAGE");
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.MessagesFolderFragment.ACTION_UPDATE_HIDE_NUMBER");

        // The UI receiver is registered after handleIntent, so broadcasts sent during handleIntent
        // do not reach it.
        registerReceiver(mUIReceiver, uiReceiverIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        // Only the first matching launch route runs. A GOTO_STATE extra wins over a message
        // notification, then a share, then EXTRA_ACTION, and only a plain launch lands on HOME.
        if (getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE")) {
            // switch state once the main pager is laid out and visible
            ViewTreeObserver viewTreeObserver = vpMain.getViewTreeObserver();
            // Global layout fires many times. The switch waits until the pager is visible and then
            // removes this listener, so gotoState runs once.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vpMain.getVisibility() == View.VISIBLE) {
                        gotoState(getIntent());
                        vpMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

        } else if (getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.SendMessageActivity.NOTIFICATION_FROM")) {
            ViewTreeObserver viewTreeObserver = vpMain.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vpMain.getVisibility() == View.VISIBLE) {
                        Intent gotoIntent = new Intent(Global.sharedContext, SendMessageActivity.class);
                        Bundle extras = getIntent().getExtras();
                        if (extras != null) {
                            gotoIntent.putExtras(extras);
                        }
                        // This writes into the activity's own intent, so gotoState reads SMSFILTER
                        // from it. The extras copied into gotoIntent were taken before this line
                        // and do not carry it.
                        getIntent().putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", State.SMSFILTER);
                        gotoState(getIntent());
                        vpMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The message screen starts after the tab switch, so backing out of it
                        // returns to the SMS filter tab.
                        startActivity(gotoIntent);
                    }
                }
            });


        } else if (getIntent() != null && Objects.equals(getIntent().getAction(), android.content.Intent.ACTION_SEND)
                && (Objects.requireNonNull(getIntent().getType()).startsWith("image/") || Objects.requireNonNull(getIntent().getType()).startsWith("text/plain"))) {
            Log.d(TAG, "onCreate: ACTION_SEND");
            // The extra is set to false before handleSharedIntent so it has a set value on this
            // entry path.
            getIntent().putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT", false);
            handleSharedIntent(getIntent());
        } else if (getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_ACTION")) {

            if (TextUtils.equals(getIntent().getStringExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_ACTION"),
                    "com.pelsavio.callblock.activity.MainActivity.ACTION_OPEN_WTP")) {
                Intent myIntent = new Intent(this, WtpActivity.class);
                startActivity(myIntent);
            }

        } else
        {
            changeState(State.HOME);
            // The license callback may not run on the UI thread, so the toast is posted with
            // runOnUiThread.
            LicenseState.getLastState( (state)-> {
                if (state == LicenseState.State.LICENSE_TRIAL){
                    //show first time entry
                    if (SharedPrefHelper.getTrialToastEverShow() == false)
                    {
                        // The flag is stored before the toast is shown, so the trial toast appears
                        // at most once.
                        SharedPrefHelper.setTrialToastEverShow(true);
                        runOnUiThread( () -> ToastUtil.showToast(this, Global.sharedContext.getString(R.string.auth_trial_toast_title), Global.sharedContext.getString(R.string.auth_trial_toast_desc), ToastUtil.Style.WHITE));
                    }
                }
            });
        }

        // Load progress can arrive off the UI thread, so fragment refreshes are posted to it. Each
        // fragment is null-checked before use.
        LoadRecentCallTask.setOnLoadProcessListener(new LoadRecentCallTask.OnLoadProcessListener() {
            @Override
            public void onProgressUpdate() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mCallBlockFragment != null) {
                            mCallBlockFragment.callHistoryUpdated();
                        }
                    }
                });
            }

            @Override
            public void onPostExecute() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mCallBlockFragment != null) {
                            mCallBlockFragment.callHistoryUpdated();
                        }
                    }
                });
            }
        });

        // Contact loads refresh both the call list and the SMS list, because both show contact
        // data.
        LoadContactTask.setOnLoadProcessListener(new LoadContactTask.OnLoadProcessListener() {
            @Override
            public void onProgressUpdate() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mCallBlockFragment != null) {
                            mCallBlockFragment.callHistoryUpdated();
                        }
                        if(mSMSFilterFragment != null) {
                            mSMSFilterFragment.contentListUpdated();
                        }
                    }
                });
            }

            @Override
            public void onPostExecute() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mCallBlockFragment != null) {
                            mCallBlockFragment.callHistoryUpdated();
                        }

                        if(mSMSFilterFragment != null) {
                            mSMSFilterFragment.contentListUpdated();
                        }
                    }
                });
            }
        });

        // NOTIFICATION_FROM is compared against fixed source strings only to choose which
        // analytics event to send. An unknown source sends nothing.
        if(getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM")) {
            if (getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("From_Permission_Notification")) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Activate"));
            } else if (getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("From_Update_Notification")) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Update"));
            } else if (getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("From_SMS_Promo_Notification")) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_SMS_Promo").addAttribute("promo_notification_trigger_day", getIntent().getExtras().getString("From_SMS_Promo_Trigger_Day")));
            } else if (getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("com.pelsavio.callblock.activity.MainActivity.FROM_CUSTOM_POPUP_NOTIFICATION")) {
                String pushType = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.PUSH_TYPE");
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Remote_Push_Click").addAttribute("type", pushType));

                boolean alertWithPopup = getIntent().getExtras().getBoolean("com.pelsavio.callblock.activity.MainActivity.ALERT_POPUP");
                // The alert extra counts as on either as a boolean true or as the string "true"; a
                // missing extra or any other value leaves the dialog off.
                if(!alertWithPopup && !TextUtils.equals(getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_POPUP"),"true") ) {
                    alertWithPopup = false;
                } else {
                    alertWithPopup = true;
                }

                String alertTitle = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_TITLE");
                String alertContent = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_BODY");
                String actionBtnText = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_BTN");
                String link = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_LINK");
                if(alertWithPopup) {
                    DialogUtils.showInfoDialog(MainActivity.this, alertTitle, alertContent, actionBtnText, new Runnable() {
                        @Override
                        public void run() {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Popup_Account_Secure_Open"));
                            Utils.openURL(link);
                        }
                    });
                    DialogUtils.setInfoDialogContentDescription(getString(R.string.label_remote_red_alert_dialog_title), getString(R.string.label_remote_red_alert_dialog_desc), getString(R.string.label_remote_red_alert_dialog_open_link_btn));
                }

                // A null or empty OPEN_PAGE leaves the tab as set above. An unknown non-empty
                // value still falls back to a delayed switch to HOME.
                String openPage = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE");
                Log.d("MainActivity", "open_page: "+openPage);
                State state = State.HOME;
                if(openPage != null && !openPage.equals("")) {
                    if(openPage.equals("lookup")) {

                        state = MainActivity.State.LOOKUP;

                        // The lookup page also resumes a check with TICKET_ID once the pager is
                        // visible, and only if the lookup fragment exists by then.
                        ViewTreeObserver viewTreeObserver = vpMain.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (vpMain.getVisibility() == View.VISIBLE) {
                                    if (mLookupFragment != null) {

                                        String ticketId = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.TICKET_ID");
                                        mLookupFragment.resumeCheck(ticketId);
                                    }
                                    vpMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                    } else if(openPage.equals("sms_filter")) {
                        state = MainActivity.State.SMSFILTER ;
                    } else if(openPage.equals("call_block")) {
                        state = MainActivity.State.CALLBLOCK;
                    } else if(openPage.equals("2nd_phone")) {
                        state = MainActivity.State.DEEPFAKE;
                    } else if(openPage.equals("family")) {
                        // "family" keeps HOME and opens the family screen after a delay instead of
                        // switching tabs, which is why the check below skips it.
                        state = State.HOME;
                        new Handler().postDelayed(()->
                        {
                            //do start Caring Circle Main Activity (Family Tab)
                            Intent intent = new Intent(this, CaringCircleMainActivity.class);
                            // SINGLE_TOP reuses an existing family screen if it is already on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }, 500);
                    }
                    // Every other page switches tabs after a delay rather than at once; finalState
                    // is a copy because the lambda needs an effectively final value.
                    if (!openPage.equals("family")) {
                        MainActivity.State finalState = state;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                changeState(finalState);
                            }
                        }, 1000);
                    }
                }
                // The local pushType shadows the field; this line copies it into the field.
                this.pushType = pushType;
            }
            else if(getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("com.pelsavio.callblock.activity.MainActivity.FROM_REMOTE")) {
                String pushType = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_TYPE");
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Remote_Push_Click").addAttribute("type", pushType));
            }
        }

        // Everything in this block runs only when MainApplication reports a valid activity state.
        if(MainApplication.isActivityStateValid()) {
            if(getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.MainActivity.GOTO_ACTIVITY") && getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.GOTO_ACTIVITY").equals("From_Reset_Permission")) {

                // After a permission reset, the call, necessary-SMS and contact permissions must
                // all be granted. Otherwise the permission entry screen opens and this activity
                // finishes.
                if((Permission.checkPermission(Permission.Feature.CallBlock)) && (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) && (Permission.checkPermission(Permission.Feature.Contact))) {

                    if(!Permission.checkPermission(Permission.Feature.SMSFilter)) {
                        // The flag is static and is cleared before switching tabs, because this
                        // path opens the SMS list itself.
                        autoOpenSMSList = false;
                        changeState(MainActivity.State.SMSFILTER);
                        Intent sFilterIntent = new Intent(MainActivity.this, SMSListActivity.class);
                        sFilterIntent.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_MY_PHONE_NUMBER");
                        if(Permission.checkPermission(Permission.Feature.SMSFilter)) {
                            sFilterIntent.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET", LoadSMSTask.DataSet.ALL_SAFE.name());
                        } else {
                            sFilterIntent.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET", LoadSMSTask.DataSet.ALL.name());
                        }
                        startActivity(sFilterIntent);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, PermissionEntryActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            // The store version is fetched only when the force-upgrade feature is on.
            if (SharedPrefHelper.getEnableForceUpgradeFeature()) {
                Utils.getStoreVersion(new Utils.VersionCallback(){

                    @Override
                    public void onVersionReceived(String version) {
                        // parseInt throws NumberFormatException on null or non-numeric text; the
                        // catch below turns that into a log line and the check is skipped for this
                        // launch.
                        try {

                            Integer storeVer = Integer.parseInt(version);
                            Integer forceUpgradeVer = Integer.parseInt(SharedPrefHelper.getForceUpgradeVersion());
                            Integer currentVer = 2649;

                            Log.d(TAG, String.format("Final Version compare, currentVer: %s, storeVer:%s, forceUpgradeVer: %s", Integer.toString(currentVer), version, SharedPrefHelper.getForceUpgradeVersion()));
                            // The upgrade screen opens only when both parsed values are nonzero,
                            // the store already offers at least the forced value, and the forced
                            // value is above currentVer. With currentVer 2649: store 2700 and
                            // force 2650 open it; store 2640 and force 2650 do not; store 2700 and
                            // force 2649 do not.
                            if (storeVer != 0 &&
                                    forceUpgradeVer != 0 &&
                                    storeVer >= forceUpgradeVer &&
                                    forceUpgradeVer > currentVer &&
                                    currentVer != 1) {

                                Intent intent = new Intent(MainActivity.this, ForceUpgradeActivity.class);
                                // The upgrade screen is started for a result, so its outcome comes
                                // back to this activity.
                                startActivityForResult(intent, 9001);
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "check force upgrade parse error e : " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        Log.e(TAG, "check force upgrade failed e : " + error.getMessage());
                    }

                });
            }
        }

        // The pending flag is cleared before the update runs, on a background thread. A failing
        // update is therefore not retried on the next launch.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if(SharedPrefHelper.getPatternUpdatePending()) {
                    SharedPrefHelper.setPatternUpdatePending(false);
                    Utils.updatePattern();
                }

            }
        });


        // These four SMS filter flags are reset to false on every creation of this activity.
        SharedPrefHelper.setFilterUnknown(false);
        SharedPrefHelper.setFilterEmail(false);
        SharedPrefHelper.setFilterShortCode(false);
        SharedPrefHelper.setFilterLink(false);

        maybeScheduleNotifications();
        maybeShowScamRadarIntro();

    }

}
