package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.customview.LockableScrollView;
import com.pelsavio.callblock.customview.SelectorView;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.fragment.SummaryPanelFragment;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.caringcircle.ui.CaringCirclePromoteDialog;
import com.pelsavio.deepfake.ui.DeepfakeFragment;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;
import java.util.ArrayList;

public class MainActivity extends BaseAppCompatActivity {
    /**
     * Delay in milliseconds between checks while isPollingListener is true; 800L means about one
     * check every 0.8 s.
     */
    private static final long LISTENER_POLL_INTERVAL_MS = 800L;

    private static final String DUMMY_STORY_NAME = "STORY_NAME_DUMMY_NEWS_D1";

    public static final String EXTRA_GOTO_ACTIVITY = "com.pelsavio.callblock.activity.MainActivity.GOTO_ACTIVITY";
    public static final String EXTRA_GOTO_STATE = "com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE";
    public static final String EXTRA_SURVEY_TYPE = "com.pelsavio.callblock.activity.MainActivity.EXTRA_SURVEY_TYPE";


    public static final String EXTRA_LOOKUP_SHARE_TO_NEW_INTENT = "com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT";
    public static final String NOTIFICATION_TYPE = "com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_TYPE";
    /**
     * The request codes 9001–9005 are all distinct, so results from different flows are never
     * mixed up in onActivityResult.
     */
    public static final int REQUEST_CODE_CALL_PERMISSION_FLOW = 9005;
    public static final int REQUEST_CODE_SMS_PERMISSION_FLOW = 9004;

    private final String TAG = this.getClass().getSimpleName();
    private static MainActivity mInstance = null;
    public static boolean autoOpenSMSList = true;
    public static boolean processSignOut;
    public static final String PUSH_TYPE = "com.pelsavio.callblock.activity.MainActivity.PUSH_TYPE";
    public static final String ALERT_POPUP = "com.pelsavio.callblock.activity.MainActivity.ALERT_POPUP";
    public static final String ALERT_TITLE = "com.pelsavio.callblock.activity.MainActivity.ALERT_TITLE";
    public static final String ALERT_BODY = "com.pelsavio.callblock.activity.MainActivity.ALERT_BODY";
    public static final String ALERT_BTN = "com.pelsavio.callblock.activity.MainActivity.ALERT_BTN";
    public static final String ALERT_LINK = "com.pelsavio.callblock.activity.MainActivity.ALERT_LINK";

    public enum State {HOME, CALLBLOCK, SMSFILTER, DEEPFAKE, NEWS, LOOKUP}

    /**
     * Returns whatever instance was last stored in mInstance, which can be null, so callers must
     * check.
     */
    public static MainActivity getInstance() {
        return mInstance;
    }

    RelativeLayout btnHome;
    RelativeLayout btnLookup;
    RelativeLayout btnCallBlock;
    RelativeLayout btnSMSFilter;
    RelativeLayout btnDeepfake;
    TextView tvHome;
    TextView tvLookup;
    TextView tvCallBlock;
    TextView tvSMSFilter;
    TextView tvDeepfake;
    RelativeLayout rlTop;
    RelativeLayout rlTopPanel;
    LinearLayout llToolbar;
    View vTopPadding;
    View vTouchInjector; // Touch event injector view.
    View vCallblockRedDot;

    // Setting And Scam Check History Button
    ImageView ivSetting;
    ImageView ivScamCheckHistory;
    ImageView ivHeader;

    TextView tvHeaderText;
    ImageView ivNewsCenter;
    ImageView ivHomeSetting;
    RelativeLayout rlCallBlockTooltip;
    TextView tvCallBlockTooltip;
    RelativeLayout rlTooltipContent;
    TextView tvFreeTrialEnds;
    TextView tvFreeLabel;
    TextView tvHomeFreeLabelDark;
    TextView tvHomeFreeLabelLight;
    RelativeLayout rlHome;
    ScrollView svHome;
    CardView cvAlert;
    TextView tvAlertRecent;
    TextView tvAlertRead;
    RelativeLayout rlAlertBackground;
    RelativeLayout rlBtnNewChat;

    RelativeLayout rlPermissionPanel;
    RelativeLayout rlPermissionSetup;

    CardView cvNotification;
    LottieAnimationView dlaStage;
    TextView tvStage;
    LinearLayout llStageDesc;
    TextView tvStageDesc;
    CardView cvFreeTrialCard;
    ConstraintLayout rlFreeTrialCard;
    CardView cvNotificationEnable;
    TextView tvNotificationEnabledTitle;
    RelativeLayout rlRoot;
    ImageView ivPermissionSetup;
    TextView tvPermissionSetupTitle;
    TextView tvPermissionSetupDesc;
    Button btnPermissionSetupAction;

    TextView tvNotificationTitle;
    TextView tvNotificationDesc;
    Button btnNotificationSetupAction;
    RelativeLayout rlStageBackground;
    RelativeLayout rlAlertRecent;
    RelativeLayout rlAlertRead;
    ViewPager2 vpAlerts;
    private SelectorView selector;

    RelativeLayout rlPermissionAllow;
    RelativeLayout rlPermissionNotNow;
    RelativeLayout rlPermissionDone;
    Button btnPermissionDoneAction;
    ContentPagerView vpMain;

    ImageView ivHome;
    ImageView ivCallBlock;
    ImageView ivDeepfake;
    ImageView ivLookup;

    LockableScrollView svHeaderBackground;

    private View llMainNewsSection;
    private CardView cvMainNewsArticle;
    private ImageView ivMainNewsImage;
    private TextView tvMainNewsArticleTitle;
    private TextView tvMainNewsArticleSource;
    private View btnMainNewsMore;

    private boolean isCallBlockTooltipDismissedThisSession = false;
    // Track if activity is currently resumed (visible to user)
    private boolean isActivityResumed = false;

    LookupFragment mLookupFragment;

    private BottomSheetDialog scamRadarIntroDialog = null;

    private CaringCirclePromoteDialog caringCirclePromoteDialog = null;

    Intent mGrantPhonePermissionCallbackIntent = null;


    Runnable mGrantSMSPermissionCallback = null;

    private boolean isPollingListener = false;
    private boolean isWaitingForListenerResult = false;
    private Handler listenerPollHandler;
    private Runnable listenerPollRunnable;

    public void showTitleBar() {
        rlTopPanel.setVisibility(View.VISIBLE);
        svHeaderBackground.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        rlTopPanel.setVisibility(View.GONE);
        svHeaderBackground.setVisibility(View.GONE);
    }

    public void showToolBar() {
        llToolbar.setVisibility(View.VISIBLE);

    }

    public State currentState() {
        return mState;
    }

    public class EnableUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "EnableUpdatedReceiver : "+ Utils.intentToString(intent));
            if (ACTION_ENABLE_UPDATED.equals(intent.getAction())) {
                // The reload is posted to the UI thread because onReceive can run elsewhere, and
                // the load tasks are started from the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "ACTION_ENABLE_UPDATED");
                        // A system SMS load that is still running is cancelled before a new one
                        // starts, so only one load of that task runs at a time. The virtual SMS
                        // task is started without that check.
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


    public static final String ACTION_ENABLE_UPDATED = "com.pelsavio.callblock.activity.MainActivity.ACTION_ENABLE_UPDATED";
    public static final String ACTION_LICENSE_UPDATED = "com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED";

    public static final String ACTION_BLOCK_UPDATED = "com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED";
    public static final String ACTION_APPROVE_UPDATED = "com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED";

    public class BlockUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_BLOCK_UPDATED.equals(intent.getAction())) {
                // Recent calls are reloaded only while the CallBlock permission is granted. The
                // fragment is told about the block list change either way.
                if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                    (LoadRecentCallTask.getInstance()).execute();
                }
                mCallBlockFragment.blockListUpdated();
            }
        }
    }

    public class ApproveUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_APPROVE_UPDATED.equals(intent.getAction())) {
                mCallBlockFragment.approveListUpdated();
            }
        }
    }

    DBUpdatedReceiver mDBUpdatedReceiver;
    EnableUpdatedReceiver mEnableUpdatedReceiver;
    ContentProviderUpdatedReceiver mContentProviderUpdatedReceiver;
    LicenseUpdatedReceiver mLicenseUpdatedReceiver;
    BlockUpdatedReceiver mBlockUpdatedReceiver;
    ApproveUpdatedReceiver mApproveUpdatedReceiver;
    SummaryPanelFragment mSummaryPanelFragment;
    SummaryPanelFragment mUserSummaryPanelFragment;
    CallBlockFragment mCallBlockFragment;
    SMSFilterFragment mSMSFilterFragment;
    DeepfakeFragment mDeepfakeFragment;
    UIReceiver mUIReceiver;
    KeywordUpdatedReceiver mKeywordUpdatedReceiver;
    SelectFragmentAdapter mAdapter;
    /**
     * The app starts on the HOME page until gotoState or changeState moves it.
     */
    State mState = State.HOME;
    /**
     * Records the page to return to after leaving NEWS; it defaults to HOME.
     */
    State mStateBeforeNews = State.HOME;

    ImageView ivSMSFilter;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    Handler purchaseActivityLaunchHandler = new Handler(Looper.getMainLooper());

    public static final String FROM_RESET_PERMISSION = "From_Reset_Permission";
    public static final String FROM_UPDATE_NOTIFICATION = "From_Update_Notification";
    public static final String FROM_PERMISSION_NOTIFICATION = "From_Permission_Notification";
    public static final String FROM_REGIONAL_ALERT_NOTIFICATION = "From_Regional_Alert_Notification";
    public static final String FROM_ALERT_NOTIFICATION = "From_Alert_Notification";
    public static final String FROM_SMS_PROMO_NOTIFICATION = "From_SMS_Promo_Notification";
    public static final String FROM_CUSTOM_POPUP_NOTIFICATION = "com.pelsavio.callblock.activity.MainActivity.FROM_CUSTOM_POPUP_NOTIFICATION";

    private BottomSheetDialog deepfakeIntroDialog;
    private BottomSheetDialog deepfakeIntroDialog2;


    boolean expand = false;

    public static final String FROM_REMOTE = "com.pelsavio.callblock.activity.MainActivity.FROM_REMOTE";
    public static final String OPEN_PAGE = "com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE";
    public static final String EXTRA_ACTION = "com.pelsavio.callblock.activity.MainActivity.EXTRA_ACTION";
    public static final String EXTRA_OPEN_PAGE = "EXTRA_OPEN_PAGE";
    public static final String EXTRA_REGIONAL_ALERT_DAY = "EXTRA_REGIONAL_ALERT_DAY";
    public static final String EXTRA_REMINDER_DAY = "EXTRA_REMINDER_DAY";
    public static final String NOTIFICATION_FROM = "com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM";
    public static final String ACTION_OPEN_WTP = "com.pelsavio.callblock.activity.MainActivity.ACTION_OPEN_WTP";
    public static final String TICKET_ID = "com.pelsavio.callblock.activity.MainActivity.TICKET_ID";
    public static final String EXTRA_SMS_PROMO_TRIGGER_DAY = "From_SMS_Promo_Trigger_Day";

    public static final int REQUEST_CODE_SURVEY = 9001;
    public static final int REQUEST_CODE_INIT_VIRTUAL_NUMBER = 9002;
    public static final int REQUEST_CODE_VIRTUAL_NUMBER_DETAIL = 9003;
    /**
     * This is a result code rather than a request code. It is the only one built from
     * REQUEST_CODE_VIRTUAL_NUMBER_DETAIL (9003) followed by 001.
     */
    public static final int RESULT_DELETE_VIRTUAL_NUMBER = 9003001;


    private String pushType = null;

    ArrayList<String> pendingAddTrendKeywords = new ArrayList<>();

    /**
     * A null intent, or one without EXTRA_GOTO_STATE, leaves the current page unchanged.
     */
    public void gotoState(Intent intent) {
        if(intent ==  null) return;
        if (intent.hasExtra(EXTRA_GOTO_STATE)) {
            State state = (State)intent.getSerializableExtra(EXTRA_GOTO_STATE);
            // Only CALLBLOCK, SMSFILTER and LOOKUP pass the intent on to their fragment before the
            // switch. HOME, DEEPFAKE and NEWS just change state.
            switch (state) {
                case HOME:
                    break;
                case CALLBLOCK:
                    mCallBlockFragment.gotoState(this, intent);
                    break;
                case SMSFILTER:
                    mSMSFilterFragment.gotoState(this, intent);
                    break;
                case DEEPFAKE:
                    break;
                case LOOKUP:
                    mLookupFragment.gotoState(this, intent);
                    break;
                case NEWS:
                    break;
            }
            // The fragment receives the intent before changeState runs, so it is already set up
            // when its page is shown.
            changeState(state);
            // The extra is removed from the activity's own intent, so calling
            // gotoState(getIntent()) again does not repeat the navigation.
            getIntent().removeExtra(EXTRA_GOTO_STATE);
        }
    }
    private boolean isFirstTimeShowAlerts = true;
    private int currentSlot = 0;

    public void setGrantPhonePermissionCallbackIntent(Intent intent){
        mGrantPhonePermissionCallbackIntent = intent;
    }

    /**
     * true attaches onTouchBlockEvent to the injector view and false detaches it. While detached,
     * taps neither hide the keyboard nor dismiss the tooltip.
     */
    public void setOnTouchKeyboardState(boolean enableTouch){
        if(enableTouch){
            vTouchInjector.setOnTouchListener(onTouchBlockEvent);
        }else{
            vTouchInjector.setOnTouchListener(null);
        }
    }

    View.OnTouchListener onTouchBlockEvent = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only ACTION_DOWN is handled, so one gesture dismisses the tooltip and the keyboard
            // at most once, and later MOVE or UP events pass through untouched.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // Dismiss Call Block tooltip on user interaction - won't show again this session
                if (rlCallBlockTooltip != null && rlCallBlockTooltip.getVisibility() == View.VISIBLE) {
                    rlCallBlockTooltip.setVisibility(View.GONE);
                    // Kept on this instance only, so a recreated activity starts with the flag
                    // reset to false.
                    isCallBlockTooltipDismissedThisSession = true;
                    Log.d(TAG, "Call Block tooltip dismissed by user interaction - won't show again this session");
                }
                // A tap that lands on an EditText itself is ignored, so tapping into a text field
                // never hides the keyboard.
                if(!(view instanceof EditText)) {
                    View focusedView = view.getRootView().findFocus();
                    if (focusedView instanceof EditText) {
                        // On the lookup page, a tap inside the focused scam-check input keeps its
                        // focus and keyboard. Any other focused EditText, or any other page, loses
                        // focus and the keyboard is hidden.
                        if (mState == State.LOOKUP) {
                            boolean hasEditTextFocus = "scam_check_text_input_edt".contentEquals(focusedView.getContentDescription());
                            Rect touchRect = new Rect();
                            // getGlobalVisibleRect gives screen coordinates, which match
                            // getRawX/getRawY. For example, a visible rect of (0,400)-(1080,520)
                            // and a tap at raw (300,450) counts as inside, so the keyboard stays
                            // open.
                            focusedView.getGlobalVisibleRect(touchRect);
                            float x = event.getRawX();
                            float y = event.getRawY();
                            boolean isTouchInsideEditText = touchRect.contains((int)x, (int)y);

                            if (hasEditTextFocus && isTouchInsideEditText) {
                                return false;
                            }
                        }
                        // Focus is cleared before the keyboard is hidden, so the EditText does not
                        // keep a focused state with no keyboard showing.
                        focusedView.clearFocus();
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }

            // Always returns false, so the touch still reaches the views underneath; this listener
            // only watches taps and never consumes them.
            return false;
        }
    };


    ArrayList<NewsArticleItem> newsArticleItems = new ArrayList();

}
