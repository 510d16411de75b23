/*
 * Runs the app's home screen. A bottom toolbar switches a pager, which cannot be swiped, between
 * four feature fragments and a home page drawn over it, and changeState is the one place that
 * applies the tab highlight, header text, bars and status-bar style. onCreate finds views, builds
 * the pager, registers broadcast receivers and the EventBus subscriber, then routes the launch
 * intent (deep links, shares, notification clicks, goto-state extras) through handleIntent and
 * several onCreate branches. onNewIntent and every onResume call handleIntent again, so each
 * branch removes the extras it handled to keep its action from repeating. Permission grants are
 * chained: onRequestPermissionsResult and onActivityResult react to each request code by
 * refreshing fragments and asking Permission for the next code of the same feature.
 */
package com.pelsavio.callblock.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.RegionalAlertHelper;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.UpgradePromoHelper;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.customview.LockableScrollView;
import com.pelsavio.callblock.customview.SelectorView;
import com.pelsavio.callblock.event.AlertUpdateEvent;
import com.pelsavio.callblock.event.ShowToastEvent;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.fragment.SummaryPanelFragment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.callblock.utils.task.DownloadImageTask;
import com.pelsavio.callblock.utils.task.LoadContactTask;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.MockRegionalAlertHelper;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent;
import com.pelsavio.caringcircle.promo.CcPromoCoordinator;
import com.pelsavio.caringcircle.promo.CcPromoDecision;
import com.pelsavio.caringcircle.ui.CaringCircleMainActivity;
import com.pelsavio.caringcircle.ui.CaringCirclePromoteDialog;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.deepfake.ui.DeepfakeFloatingButtonView;
import com.pelsavio.deepfake.ui.DeepfakeFragment;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.event.LicenseEvent;
import com.pelsavio.license.event.SignInActionEvent;
import com.pelsavio.license.event.SignOutActionEvent;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.scan.ui.AppScanFeatureActivity;
import com.pelsavio.scan.ui.AppScanHelper;
import com.pelsavio.scan.ui.AppScanResultActivity;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Payload.base.KeywordGroup;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.GetArticlesResponse;
import com.pelsavio.tmcmodule.data.Response.GetUserSuggestionResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneHistoryResponse;
import com.pelsavio.tmcmodule.data.Response.SecondPhoneInfoResponse;
import com.pelsavio.tmcmodule.data.Response.UserFeedbackKeywordResponse;
import com.pelsavio.tmcmodule.data.Response.base.Article;
import com.pelsavio.tmcmodule.data.Response.base.SmsHistory;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import net.openid.appauth.AuthState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The home screen hosts the call block, lookup, SMS filter and deepfake fragments. It also drives
 * the runtime permission chains that those features request by numeric code.
 *
 * Hosts the call-block, SMS-filter and summary fragments, and defines receivers that refresh them
 * when databases, content providers or loader tasks broadcast a change.
 */
public class MainActivity extends BaseAppCompatActivity {
    /**
     * Delay between the checks that startListenerPolling makes while the user is away on the
     * notification-listener settings page. Each check reposts itself after this delay until the
     * permission appears or stopListenerPolling clears isPollingListener.
     */
    private static final long LISTENER_POLL_INTERVAL_MS = 800L;

    private static final String DUMMY_STORY_NAME = "STORY_NAME_DUMMY_NEWS_D1";

    /**
     * onCreate compares this extra's value with FROM_RESET_PERMISSION to decide whether to
     * re-check the call, SMS and contact permissions. onCreate spells the key out as a literal
     * string equal to this constant, so the two must change together.
     */
    public static final String EXTRA_GOTO_ACTIVITY = "com.pelsavio.callblock.activity.MainActivity.GOTO_ACTIVITY";
    /**
     * Carries a State enum as a Serializable extra. gotoState reads it, lets the matching fragment
     * consume the intent, switches tab, and then removes the extra from getIntent() so later
     * onResume passes do not switch again.
     */
    public static final String EXTRA_GOTO_STATE = "com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE";
    /**
     * Read from the survey result data in onActivityResult and parsed with
     * InAppSurveyUtil.SurveyType.valueOf, so its value must be the exact name of an enum constant.
     */
    public static final String EXTRA_SURVEY_TYPE = "com.pelsavio.callblock.activity.MainActivity.EXTRA_SURVEY_TYPE";


    /**
     * Boolean telling the Lookup page whether the share arrived through onNewIntent (true) or
     * through a fresh onCreate (false). handleSharedIntent copies it into the bundle it passes to
     * Utils.openPage.
     */
    public static final String EXTRA_LOOKUP_SHARE_TO_NEW_INTENT = "com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT";
    /**
     * Read only in the FROM_REMOTE branch of onCreate, where it becomes the "type" attribute of
     * the remote push click event.
     */
    public static final String NOTIFICATION_TYPE = "com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_TYPE";
    /**
     * onActivityResult switches to the CALLBLOCK tab when a result with this code comes back as
     * RESULT_OK. Other result codes leave the current tab as it is.
     */
    public static final int REQUEST_CODE_CALL_PERMISSION_FLOW = 9005;
    /**
     * On RESULT_OK with this code, onActivityResult sets autoOpenSMSList to true before switching
     * to SMSFILTER, so the SMS list can open automatically once on arrival.
     */
    public static final int REQUEST_CODE_SMS_PERMISSION_FLOW = 9004;

    /**
     * Taken from getClass() at construction, so it names the runtime class, and every log line of
     * this activity uses it.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Several purchase launches in this file pass the literal 736 instead of this constant.
     * onActivityResult matches on the constant, so all of them land in the same branch, which
     * posts a success toast only on RESULT_OK.
     */
    private static final int REQUEST_CODE_PURCHASE  = 736;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed. A newer MainActivity created before the old one is destroyed therefore keeps its
     * reference. getInstance returns null before the first onCreate and after that onDestroy.
     */
    private static MainActivity mInstance = null;
    /**
     * This flag is static, so its value is shared by every instance and outlives this activity.
     * The reminder page runnable sets it to false before opening a page.
     */
    public static boolean autoOpenSMSList = true;
    /**
     * Static guard. It is set to true when a SignOutActionEvent starts AuthHelper.endSession, and
     * set back to false when the REQUEST_CODE_END_SESSION result returns, whatever its result
     * code. Sign-out events that arrive in between are ignored.
     */
    public static boolean processSignOut;
    /**
     * In the custom popup notification branch of onCreate this extra becomes the analytics type
     * and is also stored in pushType. onResume then acts on it once.
     */
    public static final String PUSH_TYPE = "com.pelsavio.callblock.activity.MainActivity.PUSH_TYPE";
    /**
     * Read both as a boolean and as a string. Either a true boolean or the string "true" turns on
     * the popup dialog in onCreate.
     */
    public static final String ALERT_POPUP = "com.pelsavio.callblock.activity.MainActivity.ALERT_POPUP";
    /**
     * Title of the info dialog shown for a custom popup notification.
     */
    public static final String ALERT_TITLE = "com.pelsavio.callblock.activity.MainActivity.ALERT_TITLE";
    /**
     * Body text of that info dialog.
     */
    public static final String ALERT_BODY = "com.pelsavio.callblock.activity.MainActivity.ALERT_BODY";
    /**
     * Label of the dialog's action button; pressing that button opens ALERT_LINK.
     */
    public static final String ALERT_BTN = "com.pelsavio.callblock.activity.MainActivity.ALERT_BTN";
    /**
     * URL passed to Utils.openURL when the popup's action button is pressed.
     */
    public static final String ALERT_LINK = "com.pelsavio.callblock.activity.MainActivity.ALERT_LINK";

    /**
     * Each value picks a pager page and a header text in changeState: LOOKUP shows page 0,
     * DEEPFAKE 1, SMSFILTER 2 and CALLBLOCK 3. HOME shows rlHome over the pager instead. NEWS
     * never changes the pager; it only marks that the news dialog is open, so that sendUBM reports
     * the news screen.
     */
    public enum State {
        HOME,  // -> start Home
        CALLBLOCK, //-> start from MyFeature
        SMSFILTER, //-> start from MyFeature
        DEEPFAKE, // -> start from MyFeature
        NEWS, // -> start Home (News Center)
        LOOKUP //-> start Home

    }

    /**
     * Used by the permission chains as the Activity argument of Permission.grantPermission. It
     * returns null before the first onCreate and after onDestroy of the current instance.
     */
    public static MainActivity getInstance() {
        return mInstance;
    }

    /**
     * Toolbar entries. Each click calls changeState with its own State, and initToolbar hides
     * btnCallBlock when the device does not support call blocking.
     */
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
    /**
     * setOnTouchKeyboardState attaches onTouchBlockEvent to this view or removes it. That listener
     * always returns false, so it never consumes a touch itself.
     */
    View vTouchInjector; // Touch event injector view.
    View vCallblockRedDot;

    // Setting And Scam Check History Button
    ImageView ivSetting;
    /**
     * Shown only on the LOOKUP tab; changeState hides it on every other tab.
     */
    ImageView ivScamCheckHistory;
    ImageView ivHeader;

    TextView tvHeaderText;
    /**
     * changeState re-anchors it left of ivScamCheckHistory on LOOKUP and left of ivSetting
     * elsewhere. Its visibility is decided only by updateNewsCenterVisibility.
     */
    ImageView ivNewsCenter;
    ImageView ivHomeSetting;
    // Tooltip related
    RelativeLayout rlCallBlockTooltip;
    /**
     * Text is set from an HTML string resource in onCreate; rlTooltipContent, not the whole card,
     * opens the call block tab.
     */
    TextView tvCallBlockTooltip;
    RelativeLayout rlTooltipContent;
    TextView tvFreeTrialEnds;
    TextView tvFreeLabel;
    TextView tvHomeFreeLabelDark;
    TextView tvHomeFreeLabelLight;
    RelativeLayout rlHome;
    ScrollView svHome;
    /**
     * Posted layout runnables in showAlerts and reCalculatePagerHeight read its visibility when
     * they run and return early if it changed, so a stale show or hide cannot resize the stage
     * background.
     */
    CardView cvAlert;
    TextView tvAlertRecent;
    TextView tvAlertRead;
    RelativeLayout rlAlertBackground;
    RelativeLayout rlBtnNewChat;

    RelativeLayout rlPermissionPanel;
    RelativeLayout rlPermissionSetup;

    /**
     * Visible while notification permission is missing. A grant seen in onResume or in
     * onRequestPermissionsResult swaps it for cvNotificationEnable through notificationDone.
     */
    CardView cvNotification;
    LottieAnimationView dlaStage;
    TextView tvStage;
    LinearLayout llStageDesc;
    TextView tvStageDesc;
    /**
     * Written by two paths: updateFreeTrialDisplay shows it with the trial days left, and
     * changeState's call-block banner shows it with a subscribe text and its own click handler.
     * Whichever runs last decides its contents.
     */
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
    /**
     * Alert pages whose position indexes AlertHelper.AlertType.values(). The two tab headers
     * select position 0 (recent) and position 1 (read).
     */
    ViewPager2 vpAlerts;
    /**
     * Page dots of the deepfake intro. showDeepfakeIntro replaces it with the dots of each newly
     * inflated sheet.
     */
    private SelectorView selector;

    RelativeLayout rlPermissionAllow;
    RelativeLayout rlPermissionNotNow;
    RelativeLayout rlPermissionDone;
    Button btnPermissionDoneAction;
    /**
     * Paging by swipe is disabled in initMainPager, so only changeState moves it, through
     * setCurrentItem.
     */
    ContentPagerView vpMain;

    ImageView ivHome;
    ImageView ivCallBlock;
    ImageView ivDeepfake;
    ImageView ivLookup;

    /**
     * Its scrolling is disabled in onCreate. It is shown and hidden together with rlTopPanel by
     * showTitleBar and hideTitleBar.
     */
    LockableScrollView svHeaderBackground;

    // Main News section - top article UI
    private View llMainNewsSection;
    /**
     * Home teaser card for the first news article. updateMainNewsSection fills it and hides
     * llMainNewsSection when there is no usable article.
     */
    private CardView cvMainNewsArticle;
    private ImageView ivMainNewsImage;
    private TextView tvMainNewsArticleTitle;
    private TextView tvMainNewsArticleSource;
    private View btnMainNewsMore;

    /**
     * Track whether the Call Block tooltip has been dismissed in this session.
     * When users navigate to the Home tab with this flag in false, the tooltip will be displayed.
     * When users navigate to the Home tab with this flag in true, the tooltip will be hidden.
     */
    private boolean isCallBlockTooltipDismissedThisSession = false;
    // Track if activity is currently resumed (visible to user)
    private boolean isActivityResumed = false;

    /**
     * Pager page 0. The new chat button, push notifications with a ticket id, and onResume all
     * call into it directly, so it must be created in initMainPager before any of them run.
     */
    LookupFragment mLookupFragment;

    /**
     * Kept so that onDestroy can dismiss it if it is still showing. It is set back to null when
     * show() throws.
     */
    private BottomSheetDialog scamRadarIntroDialog = null;

    /**
     * Last promote dialog added by showCaringCirclePromoteDialog. Sign-in results for
     * REQUEST_CODE_AUTH_FROM_DIALOG are reported to it when it is non-null.
     */
    private CaringCirclePromoteDialog caringCirclePromoteDialog = null;

    /**
     * One-shot intent that onRequestPermissionsResult starts after the phone permission is granted
     * and then clears, so it is never started twice.
     */
    Intent mGrantPhonePermissionCallbackIntent = null;


    /**
     * One-shot task that runs once the app is confirmed as the default SMS app, either in onResume
     * or in the default-SMS branch of onActivityResult. It is set to null after running so it does
     * not repeat.
     */
    Runnable mGrantSMSPermissionCallback = null;

    /**
     * True between startListenerPolling and stopListenerPolling. The poll runnable checks it
     * first, so a callback already queued exits once polling has stopped.
     */
    private boolean isPollingListener = false;
    /**
     * Set when showNotificationListenerBeforeRefresh opens the listener settings. onResume and the
     * listener result in onActivityResult both clear it and go on with the SMS permission chain.
     */
    private boolean isWaitingForListenerResult = false;
    /**
     * Created lazily on the main looper by startListenerPolling and reused for every later polling
     * session.
     */
    private Handler listenerPollHandler;
    private Runnable listenerPollRunnable;

    /**
     * changeState calls this for the feature tabs and hideTitleBar for HOME, so the panel and the
     * header background always change together.
     */
    public void showTitleBar() {
        rlTopPanel.setVisibility(View.VISIBLE);
        svHeaderBackground.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        rlTopPanel.setVisibility(View.GONE);
        svHeaderBackground.setVisibility(View.GONE);
    }

    /**
     * Only shows the toolbar; nothing in this file hides it again.
     */
    public void showToolBar() {
        llToolbar.setVisibility(View.VISIBLE);

    }

    /**
     * May return NEWS while the news dialog is open, because changeState records NEWS without
     * touching the pager.
     */
    public State currentState() {
        return mState;
    }

    /**
     * Receiver for Enable update
     * This receiver reloads system and virtual SMS lists when the enable state changes.
     */
    public class EnableUpdatedReceiver extends BroadcastReceiver {
        /**
         * Restarts the system and virtual SMS loaders on the UI thread whenever the enable
         * broadcast arrives, so both lists reflect the new enable state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "EnableUpdatedReceiver : "+ Utils.intentToString(intent));
            if (ACTION_ENABLE_UPDATED.equals(intent.getAction())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "ACTION_ENABLE_UPDATED");
                        // An unfinished system SMS load is cancelled before execute() starts a new
                        // one. The virtual SMS task is started without a cancel.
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
     * Handled by EnableUpdatedReceiver. Like the other actions here, it is registered with the
     * RECEIVE_BROADCAST permission, so a sender must hold that permission for the broadcast to be
     * delivered.
     */
    public static final String ACTION_ENABLE_UPDATED = "com.pelsavio.callblock.activity.MainActivity.ACTION_ENABLE_UPDATED";
    /**
     * Handled by LicenseUpdatedReceiver, which re-applies the current tab and reloads data that
     * depends on the license.
     */
    public static final String ACTION_LICENSE_UPDATED = "com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED";

    /**
     * Handled by BlockUpdatedReceiver.
     */
    public static final String ACTION_BLOCK_UPDATED = "com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED";
    /**
     * Handled by ApproveUpdatedReceiver.
     */
    public static final String ACTION_APPROVE_UPDATED = "com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED";

    /**
     * Receiver for Block menu
     * This receiver refreshes the call-block lists after the block list changes.
     * Does the same work as the blocked-table branch of DBUpdatedReceiver: a reload with CallBlock
     * permission, then a block-list refresh.
     */
    public class BlockUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The recent-call reload runs only when call block permissions are granted; the
            // fragment's block list is refreshed in every case.
            if (ACTION_BLOCK_UPDATED.equals(intent.getAction())) {
                if (Permission.checkPermission(Permission.Feature.CallBlock)) {
                    (LoadRecentCallTask.getInstance()).execute();
                }
                mCallBlockFragment.blockListUpdated();
            }
        }
    }

    /**
     * Receiver for Approve menu
     * An approve-list change only refreshes the call-block fragment and starts no loader.
     */
    public class ApproveUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_APPROVE_UPDATED.equals(intent.getAction())) {
                // The approve list affects only the call-block fragment, so no loader is
                // restarted.
                mCallBlockFragment.approveListUpdated();
            }
        }
    }

    /**
     * Every receiver field is created and registered in onCreate and unregistered in onDestroy
     * when non-null, so each registration has exactly one matching unregistration.
     */
    DBUpdatedReceiver mDBUpdatedReceiver;
    EnableUpdatedReceiver mEnableUpdatedReceiver;
    ContentProviderUpdatedReceiver mContentProviderUpdatedReceiver;
    LicenseUpdatedReceiver mLicenseUpdatedReceiver;
    BlockUpdatedReceiver mBlockUpdatedReceiver;
    ApproveUpdatedReceiver mApproveUpdatedReceiver;
    /**
     * Both summary panels are refreshed on HOME and when an SMS load finishes. Every use checks
     * them for null first.
     */
    SummaryPanelFragment mSummaryPanelFragment;
    SummaryPanelFragment mUserSummaryPanelFragment;
    CallBlockFragment mCallBlockFragment;
    SMSFilterFragment mSMSFilterFragment;
    DeepfakeFragment mDeepfakeFragment;
    UIReceiver mUIReceiver;
    KeywordUpdatedReceiver mKeywordUpdatedReceiver;
    /**
     * Holds the four fragments in the order initMainPager adds them; that order is what the page
     * numbers in changeState index.
     */
    SelectFragmentAdapter mAdapter;
    /**
     * The app starts on the HOME page until gotoState or changeState moves it.
     * Switching tabs updates this value, and the 1015 handler reads it to decide which feature's
     * permission chain to continue.
     * The news click saves this value and restores it when the dialog closes.
     */
    State mState = State.HOME;
    /**
     * Records the page to return to after leaving NEWS; it defaults to HOME.
     * This is the screen shown before News was opened. It is passed along when the News screen is
     * reported.
     */
    State mStateBeforeNews = State.HOME;

    /**
     * Toolbar icon for the SMS filter tab; changeState swaps its normal and selected drawables.
     */
    ImageView ivSMSFilter;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it, and removeCallbacksAndMessages(null) on it cancels every purchase launch posted
     * here, from any caller.
     */
    Handler purchaseActivityLaunchHandler = new Handler(Looper.getMainLooper());

    /**
     * Value of EXTRA_GOTO_ACTIVITY that makes onCreate re-check the call, SMS and contact
     * permissions.
     */
    public static final String FROM_RESET_PERMISSION = "From_Reset_Permission";
    /**
     * NOTIFICATION_FROM value that sends the notification update analytics event in onCreate.
     */
    public static final String FROM_UPDATE_NOTIFICATION = "From_Update_Notification";
    /**
     * NOTIFICATION_FROM value that sends the notification activate analytics event in onCreate.
     */
    public static final String FROM_PERMISSION_NOTIFICATION = "From_Permission_Notification";
    /**
     * NOTIFICATION_FROM value that handleIntent uses to send a scam alert item to the regional
     * alert page instead of the alert detail page.
     */
    public static final String FROM_REGIONAL_ALERT_NOTIFICATION = "From_Regional_Alert_Notification";
    /**
     * NOTIFICATION_FROM value for alert notifications.
     */
    public static final String FROM_ALERT_NOTIFICATION = "From_Alert_Notification";
    /**
     * NOTIFICATION_FROM value for the SMS promo notification; onCreate adds
     * EXTRA_SMS_PROMO_TRIGGER_DAY to its analytics event.
     */
    public static final String FROM_SMS_PROMO_NOTIFICATION = "From_SMS_Promo_Notification";
    /**
     * NOTIFICATION_FROM value for remote pushes. It can carry a popup, a page to open and a lookup
     * ticket, handled in onCreate and again in onNewIntent.
     */
    public static final String FROM_CUSTOM_POPUP_NOTIFICATION = "com.pelsavio.callblock.activity.MainActivity.FROM_CUSTOM_POPUP_NOTIFICATION";

    /**
     * First deepfake intro sheet. Dismissing it opens deepfakeIntroDialog2 while the intro flag is
     * still set.
     */
    private BottomSheetDialog deepfakeIntroDialog;
    /**
     * Second deepfake intro sheet. Its dismissal clears the intro flag and may show the floating
     * button.
     */
    private BottomSheetDialog deepfakeIntroDialog2;


    /**
     * Shared by both alert pages. Toggling view more on one page also changes how many rows the
     * other page shows the next time it binds.
     */
    boolean expand = false;

    /**
     * NOTIFICATION_FROM value for remote pushes that only log a click event with
     * NOTIFICATION_TYPE.
     */
    public static final String FROM_REMOTE = "com.pelsavio.callblock.activity.MainActivity.FROM_REMOTE";
    /**
     * Page name for custom popup pushes: "lookup", "sms_filter", "call_block", "2nd_phone" or
     * "family". Any other non-empty value still ends on HOME.
     */
    public static final String OPEN_PAGE = "com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE";
    /**
     * When its value equals ACTION_OPEN_WTP, onCreate opens WtpActivity.
     */
    public static final String EXTRA_ACTION = "com.pelsavio.callblock.activity.MainActivity.EXTRA_ACTION";
    /**
     * Tab name converted by Permission.FeatureFromTabName in handleIntent. The extra is removed at
     * once, so the reminder is handled once per notification.
     */
    public static final String EXTRA_OPEN_PAGE = "EXTRA_OPEN_PAGE";
    /**
     * Day of a regional alert notification. When missing it defaults to 1; day 1 asks
     * ScamTypeActivity for the top 3 and any other day for the top 4.
     */
    public static final String EXTRA_REGIONAL_ALERT_DAY = "EXTRA_REGIONAL_ALERT_DAY";
    /**
     * Reminder day used only as an analytics attribute; it defaults to -1 when missing.
     */
    public static final String EXTRA_REMINDER_DAY = "EXTRA_REMINDER_DAY";
    /**
     * Key that selects the notification source branches in onCreate, handleIntent and onNewIntent.
     */
    public static final String NOTIFICATION_FROM = "com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM";
    /**
     * Only value of EXTRA_ACTION that onCreate acts on.
     */
    public static final String ACTION_OPEN_WTP = "com.pelsavio.callblock.activity.MainActivity.ACTION_OPEN_WTP";
    /**
     * Lookup ticket that LookupFragment.resumeCheck continues when a custom popup push opens the
     * lookup page.
     */
    public static final String TICKET_ID = "com.pelsavio.callblock.activity.MainActivity.TICKET_ID";
    /**
     * Analytics attribute read in the SMS promo notification branch of onCreate.
     */
    public static final String EXTRA_SMS_PROMO_TRIGGER_DAY = "From_SMS_Promo_Trigger_Day";

    /**
     * The force-upgrade launch in onCreate passes the same number, so its result is routed through
     * this branch too.
     */
    public static final int REQUEST_CODE_SURVEY = 9001;
    /**
     * Sign-in started from the home screen. It shares its result handling with
     * REQUEST_CODE_AUTH_FROM_DIALOG, which also reports to the promote dialog.
     */
    private static final int REQUEST_CODE_AUTH = 100;
    /**
     * Result of the sign-out session. It clears processSignOut, and on RESULT_OK it finishes the
     * session and cleans the stored auth data.
     */
    private static final int REQUEST_CODE_END_SESSION = 101;
    /**
     * Sign-in started from the Caring Circle promote dialog; success, cancel and failure are
     * passed back to that dialog.
     */
    private static final int REQUEST_CODE_AUTH_FROM_DIALOG = 102;
    public static final int REQUEST_CODE_INIT_VIRTUAL_NUMBER = 9002;
    public static final int REQUEST_CODE_VIRTUAL_NUMBER_DETAIL = 9003;
    public static final int RESULT_DELETE_VIRTUAL_NUMBER = 9003001;


    /**
     * Set at the end of the custom popup branch in onCreate. onResume acts only on
     * "secondphone_reminder" and then clears it, so the virtual phone page opens once.
     */
    private String pushType = null;

    /**
     * Filled by UIReceiver from a trend panel broadcast, and may become null when that extra is
     * missing. On a default-SMS RESULT_OK the words are added as keyword filters sorted into junk;
     * on a cancel the list is replaced with an empty one.
     */
    ArrayList<String> pendingAddTrendKeywords = new ArrayList<>();

    /**
     * Does nothing unless EXTRA_GOTO_STATE is present. CALLBLOCK, SMSFILTER and LOOKUP first hand
     * the intent to their fragment so it can open a sub-page; the other states only switch tab.
     */
    public void gotoState(Intent intent) {
        if(intent ==  null) return;
        if (intent.hasExtra(EXTRA_GOTO_STATE)) {
            State state = (State)intent.getSerializableExtra(EXTRA_GOTO_STATE);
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
            // Switching tab comes after the fragment call so the fragment has read the intent
            // while it still holds its extras.
            changeState(state);
            // The extra is removed from getIntent(), not from the argument. onCreate passes
            // getIntent() itself, so the onResume pass of handleIntent no longer finds it.
            getIntent().removeExtra(EXTRA_GOTO_STATE);
        }
    }
    /**
     * Makes showAlerts schedule regional alert notifications only on its first visible call per
     * activity instance; the scheduling method also checks a stored flag.
     */
    private boolean isFirstTimeShowAlerts = true;
    /**
     * Deepfake intro page index, 0 or 1, updated by the snap logic after each swipe. It is a
     * field, so it keeps its value between openings of the dialog.
     */
    private int currentSlot = 0;

    /**
     * Stores an intent that is started once, right after the phone permission is granted.
     */
    public void setGrantPhonePermissionCallbackIntent(Intent intent){
        mGrantPhonePermissionCallbackIntent = intent;
    }

    /**
     * Lets callers turn the keyboard-dismiss touch handling on or off. onCreate turns it on.
     */
    public void setOnTouchKeyboardState(boolean enableTouch){
        if(enableTouch){
            vTouchInjector.setOnTouchListener(onTouchBlockEvent);
        }else{
            vTouchInjector.setOnTouchListener(null);
        }
    }

    /**
     * On each ACTION_DOWN it hides the call block tooltip for the rest of the session and, when an
     * EditText other than the touched view has focus, clears that focus and hides the soft
     * keyboard.
     */
    View.OnTouchListener onTouchBlockEvent = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // Dismiss Call Block tooltip on user interaction - won't show again this session
                if (rlCallBlockTooltip != null && rlCallBlockTooltip.getVisibility() == View.VISIBLE) {
                    rlCallBlockTooltip.setVisibility(View.GONE);
                    isCallBlockTooltipDismissedThisSession = true;
                    Log.d(TAG, "Call Block tooltip dismissed by user interaction - won't show again this session");
                }
                // A touch that lands on an EditText keeps that field's focus and keyboard.
                if(!(view instanceof EditText)) {
                    View focusedView = view.getRootView().findFocus();
                    if (focusedView instanceof EditText) {
                        // On the Lookup tab, a touch inside the focused scam-check input,
                        // identified by its content description, returns early so typing there
                        // keeps the keyboard open.
                        if (mState == State.LOOKUP) {
                            boolean hasEditTextFocus = "scam_check_text_input_edt".contentEquals(focusedView.getContentDescription());
                            Rect touchRect = new Rect();
                            focusedView.getGlobalVisibleRect(touchRect);
                            float x = event.getRawX();
                            float y = event.getRawY();
                            // Raw screen coordinates are compared with the field's global visible
                            // rectangle, since both are in screen space.
                            boolean isTouchInsideEditText = touchRect.contains((int)x, (int)y);

                            if (hasEditTextFocus && isTouchInsideEditText) {
                                return false;
                            }
                        }
                        focusedView.clearFocus();
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }

            // Always returns false, so the touch continues to the views that would normally handle
            // it.
            return false;
        }
    };


    // News Center articles
    ArrayList<NewsArticleItem> newsArticleItems = new ArrayList();

    /**
     * Order matters here: views and the pager are built before updateStatus and the receivers need
     * them, and the intent branches run after the receivers are registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");

        Log.d(TAG, "[CCInvite] onCreate called");
        Log.d(TAG, "[CCInvite] Intent action: " + (getIntent() != null ? getIntent().getAction() : "null"));
        Log.d(TAG, "[CCInvite] Intent data: " + (getIntent() != null ? getIntent().getData() : "null"));

        super.onCreate(savedInstanceState);
        // The layout draws its own header, so the support action bar is hidden.
        getSupportActionBar().hide();

        // Set before any view setup, so fragments and callbacks that call getInstance during
        // creation already see this instance.
        mInstance = this;

        setContentView(R.layout.activity_main);

        // not support landscape mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rlTopPanel = findViewById(R.id.rlTopPanel);

        vTopPadding = findViewById(R.id.vTopPadding);

        ivHeader = findViewById(R.id.ivHeader);
        // Header image chosen through Utils.getLockupResource with both flags false.
        ivHeader.setImageResource(Utils.getLockupResource(false, false));

        tvHeaderText = findViewById(R.id.tvHeaderText);
        Utils.setTextViewBold(tvHeaderText);

        svHeaderBackground = findViewById(R.id.svHeaderBackground);
        // Disables scrolling of the header background view.
        svHeaderBackground.setScrollingEnabled(false);

        vTouchInjector = findViewById(R.id.vTouchInjector);
        // Attaches the keyboard-dismiss and tooltip-dismiss touch handler from the start.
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
            // The tooltip string resource contains HTML markup, so it is parsed with legacy mode
            // before being shown.
            tvCallBlockTooltip.setText(Html.fromHtml(
                    getString(R.string.tooltip_callblock_setup),
                    Html.FROM_HTML_MODE_LEGACY));
        }

        // Set up tooltip content click listener for navigation
        // Only the text (rlTooltipContent) is clickable, not the entire card
        if (rlTooltipContent != null) {
            // Only the text area is clickable; it switches to the call block tab, after which
            // changeState hides the tooltip because the state is no longer HOME.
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
                // Logs the new chat event and starts a fresh chat on the Lookup page.
                mLookupFragment.newChat();
            }
        });

        rlRoot = findViewById(R.id.rlRoot);

        // initHomePage must run before initMainPager: updatePermissionProgress inside it calls
        // showAlerts, which needs cvAlert, and initAlertPager finds cvAlert during initHomePage.
        initHomePage();

        // Creates the four fragments; updateStatus and every receiver registered below use them.
        initMainPager();
        initToolbar();
        initNewsCenter();
        initMainNewsSection();
        initCallBlockPermissionPanel();

        // Runs after initMainNewsSection, because updateStatus also fills the news teaser views
        // that it finds.
        updateStatus();

        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        //register receiver
        mBlockUpdatedReceiver = new BlockUpdatedReceiver();
        IntentFilter blockIntent = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_BLOCK_UPDATED");
        // Goes through the registerReceiver override in this class. On API 33 and above
        // RECEIVER_EXPORTED is passed on as given; below that the flag is dropped and the
        // permission-checked overload is used.
        registerReceiver(mBlockUpdatedReceiver, blockIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        mApproveUpdatedReceiver = new ApproveUpdatedReceiver();
        IntentFilter approveIntent = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_APPROVE_UPDATED");
        registerReceiver(mApproveUpdatedReceiver, approveIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        // One receiver listens for the update action of several database helpers. It tells them
        // apart by action and by the table name extra.
        mDBUpdatedReceiver = new DBUpdatedReceiver();
        IntentFilter updatedIntent = new IntentFilter();
        updatedIntent.addAction("com.pelsavio.callblock.CallHistoryDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.BlockedDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.SearchHistoryDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.LocalExceptDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.SMSHistoryDBHelper.ACTION_DB_UPDATED");
        updatedIntent.addAction("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED");
        registerReceiver(mDBUpdatedReceiver, updatedIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);


        //register for monitor the change of content provider
        mContentProviderUpdatedReceiver = new ContentProviderUpdatedReceiver();
        // Collects content-provider changes and SMS loader progress or completion in one receiver,
        // which refreshes the matching fragment.
        IntentFilter contentProviderIntent = new IntentFilter();
        contentProviderIntent.addAction("com.pelsavio.callblock.CallHelper.ACTION_CONTENT_PROVIDER_UPDATED");
        contentProviderIntent.addAction("com.pelsavio.callblock.SMSHelper.ACTION_CONTENT_PROVIDER_UPDATED");
        contentProviderIntent.addAction("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED");
        contentProviderIntent.addAction("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED");
        registerReceiver(mContentProviderUpdatedReceiver, contentProviderIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        // License changes re-apply the current tab and restart loaders that depend on permissions.
        mLicenseUpdatedReceiver = new LicenseUpdatedReceiver();
        IntentFilter licenseUpdatedIntent = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED");
        registerReceiver(mLicenseUpdatedReceiver, licenseUpdatedIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        mEnableUpdatedReceiver = new EnableUpdatedReceiver();
        IntentFilter enableUpdatedIntent = new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_ENABLE_UPDATED");
        registerReceiver(mEnableUpdatedReceiver, enableUpdatedIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        // A keyword database change uploads the keyword lists and reloads system SMS.
        mKeywordUpdatedReceiver = new KeywordUpdatedReceiver();
        IntentFilter keywordUpdatedIntent = new IntentFilter("com.pelsavio.callblock.KeywordDBHelper.ACTION_DB_UPDATED");
        registerReceiver(mKeywordUpdatedReceiver, keywordUpdatedIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        // Runs before the routing branches below so that its own extras, such as purchase or scam
        // alert, are handled and removed first.
        handleIntent(getIntent());


        // Fragments broadcast these actions to show or hide the permission panel, open the SMS
        // list, refresh the deepfake page and pass pending trend keywords.
        mUIReceiver = new UIReceiver();
        IntentFilter uiReceiverIntent = new IntentFilter();
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_SHOW_PERMISSION_PANEL");
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_HIDE_PERMISSION_PANEL");
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.SMSFilterFragment.ACTION_REDIRECT_TO_ALL_MESSAGE");
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.MessagesFolderFragment.ACTION_UPDATE_HIDE_NUMBER");
        uiReceiverIntent.addAction("com.pelsavio.callblock.fragment.TrendPanelFragment.ACTION_PENDING_ADD");

        registerReceiver(mUIReceiver, uiReceiverIntent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);

        // gotoState calls into fragments, so it waits for a global layout pass in which vpMain is
        // visible, then removes the listener so it runs only once.
        if (getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE")) {
            // switch state once the main pager is laid out and visible
            ViewTreeObserver viewTreeObserver = vpMain.getViewTreeObserver();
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
            // A notification coming from the send message screen: switch to the SMS tab, then
            // reopen SendMessageActivity with the original extras.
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
                        // Puts the SMS filter state into the intent so that gotoState performs the
                        // switch and then removes the extra again.
                        getIntent().putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", State.SMSFILTER);
                        gotoState(getIntent());
                        vpMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Started after the tab switch, so the send screen opens over the SMS
                        // filter tab.
                        startActivity(gotoIntent);
                    }
                }
            });


        } else if (getIntent() != null && Objects.equals(getIntent().getAction(), android.content.Intent.ACTION_SEND)
                && (Objects.requireNonNull(getIntent().getType()).startsWith("image/") || Objects.requireNonNull(getIntent().getType()).startsWith("text/plain"))) {
            // Content shared from another app, image or plain text. It is marked as not coming
            // from onNewIntent and processed off the main thread.
            Log.d(TAG, "onCreate: ACTION_SEND");
            getIntent().putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT", false);
            handleSharedIntent(getIntent());
        } else if (getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_ACTION")) {

            // The only EXTRA_ACTION handled here opens the web protection screen.
            if (TextUtils.equals(getIntent().getStringExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_ACTION"),
                    "com.pelsavio.callblock.activity.MainActivity.ACTION_OPEN_WTP")) {
                Intent myIntent = new Intent(this, WtpActivity.class);
                startActivity(myIntent);
            }

        } else
        {
            // No routing extra: start on HOME and, on a trial license, show the trial toast once.
            changeState(State.HOME);
            // The toast is posted through runOnUiThread, so it reaches the main thread whichever
            // thread this callback runs on.
            LicenseState.getLastState( (state)-> {
                if (state == LicenseState.State.LICENSE_TRIAL){
                    //show first time entry
                    if (SharedPrefHelper.getTrialToastEverShow() == false)
                    {
                        // The flag is saved before the toast is shown, so the toast appears once
                        // across launches.
                        SharedPrefHelper.setTrialToastEverShow(true);
                        runOnUiThread( () -> ToastUtil.showToast(this, Global.sharedContext.getString(R.string.auth_trial_toast_title), Global.sharedContext.getString(R.string.auth_trial_toast_desc), ToastUtil.Style.WHITE));
                    }
                }
            });
        }

        // Static listener. Progress and completion of the recent-call load both refresh call
        // history on the UI thread; onDestroy clears it only when this is still the current
        // instance.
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

        // Contact loading changes the names shown in both the call history and the SMS lists, so
        // both fragments are refreshed.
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

        // Each known NOTIFICATION_FROM value sends its own analytics event; the custom popup value
        // also drives a dialog and a page switch.
        if(getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM")) {
            if (getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("From_Permission_Notification")) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Activate"));
            } else if (getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("From_Update_Notification")) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Update"));
            } else if (getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("From_SMS_Promo_Notification")) {
                // The promo event carries the trigger day extra as a string attribute.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_SMS_Promo").addAttribute("promo_notification_trigger_day", getIntent().getExtras().getString("From_SMS_Promo_Trigger_Day")));
            } else if (getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("com.pelsavio.callblock.activity.MainActivity.FROM_CUSTOM_POPUP_NOTIFICATION")) {
                String pushType = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.PUSH_TYPE");
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Remote_Push_Click").addAttribute("type", pushType));

                // Accepts the popup flag as a real boolean or as the string "true". For example,
                // the string "true" makes getBoolean return false, but the string comparison then
                // sets alertWithPopup to true.
                boolean alertWithPopup = getIntent().getExtras().getBoolean("com.pelsavio.callblock.activity.MainActivity.ALERT_POPUP");
                if(!alertWithPopup && !TextUtils.equals(getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_POPUP"),"true") ) {
                    alertWithPopup = false;
                } else {
                    alertWithPopup = true;
                }

                String alertTitle = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_TITLE");
                String alertContent = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_BODY");
                String actionBtnText = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_BTN");
                String link = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.ALERT_LINK");
                // The dialog button logs an event and opens the pushed link; the content
                // descriptions are set after the dialog is created.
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

                // Maps the page name to a tab. An empty or missing value leaves the screen as it
                // is.
                String openPage = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE");
                Log.d("MainActivity", "open_page: "+openPage);
                State state = State.HOME;
                if(openPage != null && !openPage.equals("")) {
                    if(openPage.equals("lookup")) {

                        state = MainActivity.State.LOOKUP;

                        // For lookup, the ticket is resumed only once the pager is laid out and
                        // visible, then the listener removes itself.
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
                        state = State.HOME;
                        // "family" stays on HOME and opens the Caring Circle screen after 500 ms
                        // with NEW_TASK and SINGLE_TOP flags.
                        new Handler().postDelayed(()->
                        {
                            //do start Caring Circle Main Activity (Family Tab)
                            Intent intent = new Intent(this, CaringCircleMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }, 500);
                    }
                    // Every other page switches tab after 1000 ms. For example, "sms_filter" calls
                    // changeState(SMSFILTER) one second later, and an unknown name calls
                    // changeState(HOME).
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
                // Stored for onResume, which runs after onCreate and opens the virtual phone page
                // for the reminder push type.
                this.pushType = pushType;
            }
            else if(getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("com.pelsavio.callblock.activity.MainActivity.FROM_REMOTE")) {
                // Remote pushes only log the click with their notification type.
                String pushType = getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_TYPE");
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Remote_Push_Click").addAttribute("type", pushType));
            }
        }

        // The permission reset routing and the force-upgrade check run only while MainApplication
        // reports a valid activity state.
        if(MainApplication.isActivityStateValid()) {
            if(getIntent() != null && getIntent().hasExtra("com.pelsavio.callblock.activity.MainActivity.GOTO_ACTIVITY") && getIntent().getExtras().getString("com.pelsavio.callblock.activity.MainActivity.GOTO_ACTIVITY").equals("From_Reset_Permission")) {

                // When call block, necessary SMS and contact permissions are all granted, the SMS
                // list may open directly; when any is missing, the permission entry screen
                // replaces this activity.
                if((Permission.checkPermission(Permission.Feature.CallBlock)) && (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) && (Permission.checkPermission(Permission.Feature.Contact))) {

                    if(!Permission.checkPermission(Permission.Feature.SMSFilter)) {
                        // Cleared so that changeState does not open the SMS list a second time,
                        // since this branch starts it itself.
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
                    // finish() removes this activity, so the user lands on the permission entry
                    // screen only.
                    Intent intent = new Intent(MainActivity.this, PermissionEntryActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            // Compares the store version with the stored force-upgrade version only when the
            // feature flag is on.
            if (SharedPrefHelper.getEnableForceUpgradeFeature()) {
                Utils.getStoreVersion(new Utils.VersionCallback(){

                    @Override
                    public void onVersionReceived(String version) {
                        try {

                            Integer storeVer = Integer.parseInt(version);
                            Integer forceUpgradeVer = Integer.parseInt(SharedPrefHelper.getForceUpgradeVersion());
                            Integer currentVer = 2649;

                            Log.d(TAG, String.format("Final Version compare, currentVer: %s, storeVer:%s, forceUpgradeVer: %s", Integer.toString(currentVer), version, SharedPrefHelper.getForceUpgradeVersion()));
                            // Upgrade is forced only when both versions parsed as non-zero, the
                            // store already has at least the forced version, and the forced
                            // version is above the current one. For example, store 2700, forced
                            // 2680 and current 2649 open ForceUpgradeActivity; with forced 2600
                            // nothing happens.
                            if (storeVer != 0 &&
                                    forceUpgradeVer != 0 &&
                                    storeVer >= forceUpgradeVer &&
                                    forceUpgradeVer > currentVer &&
                                    currentVer != 1) {

                                Intent intent = new Intent(MainActivity.this, ForceUpgradeActivity.class);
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

        // Runs on a background executor. The pending flag is cleared before the update, so a
        // failing update is not retried on the next create.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if(SharedPrefHelper.getPatternUpdatePending()) {
                    SharedPrefHelper.setPatternUpdatePending(false);
                    Utils.updatePattern();
                }

            }
        });


        // All four SMS filter toggles are reset on every create; onResume resets them again when
        // the needed permissions are missing.
        SharedPrefHelper.setFilterUnknown(false);
        SharedPrefHelper.setFilterEmail(false);
        SharedPrefHelper.setFilterShortCode(false);
        SharedPrefHelper.setFilterLink(false);

        // Each of these schedules at most once, guarded by a stored flag.
        maybeScheduleNotifications();
        // Checks the stored flag and the license at once, then shows the intro only after a Caring
        // Circle fetch finds no circle.
        maybeShowScamRadarIntro();

    }

    @Override
    protected void onStart() {
        // Keeps calling Utils.handleFillWindow on each start until it reports the window handled;
        // the last argument is true when gesture navigation is off.
        if (! fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, ! Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }


    void maybeScheduleNotifications() {
        Utils.isDebugBuild();
        // The flag is saved before scheduling, so notifications are scheduled once for as long as
        // the flag stays set.
        if (! SharedPrefHelper.isNotificationScheduled()) {
            SharedPrefHelper.setNotificationScheduled(true);
            Utils.scheduleNotifications(this, false);
        }
    }

    /**
     * Same single-run guard as maybeScheduleNotifications, for regional alert notifications;
     * showAlerts calls it.
     */
    void maybeScheduleNotificationsForRegionalAlert() {
        Utils.isDebugBuild();
        if (! SharedPrefHelper.isRegionalAlertNotificationScheduled()) {
            SharedPrefHelper.setRegionalAlertNotificationScheduled(true);
            Utils.scheduleRegionalAlertNotifications(this, false);
        }
    }

    /**
     * Called from onCreate, onNewIntent and every onResume, so each branch removes the extras it
     * handled. The app link, purchase and unknown-reminder branches return early and skip
     * everything below them.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Log.d(TAG, "[ReminderWork] handleIntent: " + Utils.intentToString(intent));

        // Handle UpgradePromoHelper intent
        if (intent.getBooleanExtra("com.pelsavio.callblock.UpgradePromoHelper.EXTRA_SHOW_UPGRADE_PROMO", false)) {
            // The extra is removed before the 300 ms post, so the next onResume pass does not show
            // the promo again.
            intent.removeExtra("com.pelsavio.callblock.UpgradePromoHelper.EXTRA_SHOW_UPGRADE_PROMO");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpgradePromoHelper.showPromoDialog(MainActivity.this);
                }
            }, 300);
        }

        // Handle AppScanUpgradePromoHelper intent
        if (intent.getBooleanExtra("com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO", false)) {
            // Opens ProtectionActivity with the app-scan promo flag after 300 ms; the flag is
            // removed from this intent first.
            intent.removeExtra("com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(MainActivity.this, ProtectionActivity.class);
                    i.putExtra("com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO", true);
                    MainActivity.this.startActivity(i);
                }
            }, 300);
        }

        // Handle App Link (sebuah universal link)
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            // Only the two app link hosts are accepted, and the path must start with the
            // scam-check route; other links fall through to the branches below.
            if ("api.link.vendor.example".equals(host) || "api.dev-link.vendor.example".equals(host)) {
                String path = data.getPath();
                Log.d(TAG, "[AppLink] Received App Link: " + data.toString());
                Log.d(TAG, "[AppLink] Host: " + host);
                Log.d(TAG, "[AppLink] Path: " + path);
                
                if (path != null && path.startsWith("/scam-check/global")) {
                    // Get invite code (ccInviteCode or redeem_code)
                    String code = data.getQueryParameter("ccInviteCode");
                    // ccInviteCode wins; redeem_code is read only when it is empty.
                    if (TextUtils.isEmpty(code)) {
                        code = data.getQueryParameter("redeem_code");
                    }
                    Log.d(TAG, "[AppLink] code present: " + !TextUtils.isEmpty(code));
                    
                    // The link data is cleared before any account check, so an invite code is
                    // processed at most once even when it is rejected.
                    if (! TextUtils.isEmpty(code)) {
                        // Clear the data from intent to prevent re-processing
                        intent.setData(null);
                        
                        Log.d(TAG, "[AppLink] Code is valid, checking account and license conditions");

                        boolean isDeviceBaseAccount = LicenseHelper.isDeviceBaseAccount();
                        Log.d(TAG, "[AppLink] isDeviceBaseAccount: " + isDeviceBaseAccount);

                        // Signed-in accounts cannot redeem invite codes; the method returns and
                        // the rest of handleIntent is skipped.
                        if (!isDeviceBaseAccount) {
                            Log.d(TAG, "[AppLink] User is signed in, cannot use invite code");
                            return;
                        }
                        
                        final String inviteCode = code;

                        LicenseState.getLastState(state -> {
                            Log.d(TAG, "[AppLink] License state: " + state);

                            // Only free, trial and expired-trial licenses open the redeem screen,
                            // with request code 737.
                            if (state == LicenseState.State.LICENSE_FREE ||
                                state == LicenseState.State.LICENSE_TRIAL ||
                                state == LicenseState.State.LICENSE_TRIAL_EXPIRED) {

                                Log.d(TAG, "[AppLink] License state is valid, opening RedeemCodeActivity with code");

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent redeemIntent = new Intent(MainActivity.this, RedeemCodeActivity.class);
                                        redeemIntent.putExtra("EXTRA_INVITE_CODE", inviteCode);
                                        startActivityForResult(redeemIntent, 737);
                                    }
                                });
                            } else {
                                Log.d(TAG, "[AppLink] License state not valid for invite code: " + state);
                            }
                        });

                        // Returns whether or not a redeem screen was opened, since the license
                        // check finishes asynchronously.
                        return;
                    }
                }
            }
        }

        // Handle EXTRA_GOTO_PURCHASE from notifications
        if (intent.hasExtra("EXTRA_GOTO_PURCHASE") && intent.getBooleanExtra("EXTRA_GOTO_PURCHASE", false)) {
            Log.d(TAG, "Handling EXTRA_GOTO_PURCHASE from notification");
            
            try {
                // valueOf throws for an unknown or missing stored state; the catch below then
                // blocks navigation the same way as a non-trial license.
                LicenseState.State month12State = LicenseState.State.valueOf(SharedPrefHelper.getLicenseState());
                if (month12State != LicenseState.State.LICENSE_TRIAL) {
                    // BLOCK the intent for non-LICENSE_TRIAL users
                    Log.w(TAG, "[Nova-Navigation] Blocking navigation to purchase page - User is not TRIAL license: " + month12State);
                    // Clear the intent to prevent navigation
                    intent.removeExtra("EXTRA_GOTO_PURCHASE");
                    intent.removeExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM");
                    // Replacing the activity intent with a bare MainActivity intent stops the
                    // onResume pass from seeing the purchase extras again.
                    setIntent(new Intent(this, MainActivity.class));
                    return;
                }
                
                Log.d(TAG, "[Nova-Navigation] License check passed - State: " + month12State + " - Proceeding to purchase page");
            } catch (Exception e) {
                Log.e(TAG, "[Nova-Navigation] Error checking license state: " + e.getMessage());
                // Block navigation on error
                intent.removeExtra("EXTRA_GOTO_PURCHASE");
                intent.removeExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM");
                setIntent(new Intent(this, MainActivity.class));
                return;
            }
            
            // Get the source information if it exists
            String fromSource = intent.getStringExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM");
            // When no source is given, the purchase page is told the notification is the source.
            if (fromSource == null) {
                fromSource = "scamradarnoti"; // Default source for notification-based navigation
            }
            
            // Create the PurchaseActivity intent with the source
            Intent purchaseIntent = new Intent(this, PurchaseActivity.class);
            purchaseIntent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", fromSource);
            
            // Cancel any existing pending purchase activity launch to prevent duplicates
            if (purchaseActivityLaunchHandler != null) {
                // Drops any purchase launch still pending, so only the newest request starts
                // PurchaseActivity.
                purchaseActivityLaunchHandler.removeCallbacksAndMessages(null);
                Log.d(TAG, "Stopped existing purchase launch thread to prevent duplicates");
            }
            
            // Store fromSource as final for the runnable
            final String finalFromSource = fromSource;
            
            // Delay launch by 2000ms
            purchaseActivityLaunchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 2000 ms after posting. onRestart cancels everything on this handler, so
                    // leaving and coming back within that window drops the launch.
                    startActivityForResult(purchaseIntent, 736);
                    Log.d(TAG, "Launched PurchaseActivity from notification with source: " + finalFromSource);
                }
            }, 2000);
            
            // Clear the intent to prevent re-launching when returning to home
            intent.removeExtra("EXTRA_GOTO_PURCHASE");
            intent.removeExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM");
            // Cleared after posting, so the delayed launch still runs but later handleIntent
            // passes do not post another.
            setIntent(new Intent(this, MainActivity.class));
            
            return;
        }

        // Reminder extra handling: maps the tab name to a page, opens it after 1000 ms and logs
        // the reminder.
        Utils.Page openPage = Utils.Page.WTP;
        if (intent.hasExtra("EXTRA_OPEN_PAGE")) {
            String tab = intent.getStringExtra("EXTRA_OPEN_PAGE");
            Log.d(TAG, "[ReminderWork] handleIntent: open_page = " + tab);

            int reminderDay = intent.getIntExtra("EXTRA_REMINDER_DAY", -1);
            Log.d(TAG, "[ReminderWork] received EXTRA_REMINDER_DAY: " + reminderDay);

            // Clear the extra to prevent resending the even for the same notification.
            intent.removeExtra("EXTRA_OPEN_PAGE");
            // Both extras are removed before the mapping, so even a skipped feature is handled
            // only once.
            intent.removeExtra("EXTRA_REMINDER_DAY");

            String logTag = ""; // For report
            Permission.Feature notificationTab = Permission.FeatureFromTabName(tab);
            Log.d(TAG, "[ReminderWork] tab=" + notificationTab);

            // For example, a tab that maps to CallBlock opens CALL_PERMISSION and logs
            // "callblock"; SMSFilter_Necessary opens SMS and logs "smsfilter".
            switch (notificationTab) {
                case CallBlock:
                    openPage = Utils.Page.CALL_PERMISSION;
                    logTag = "callblock";
                    break;
                case WTP:
                    openPage = Utils.Page.WTP;
                    logTag = "webguard";
                    break;
                case SMSFilter_Necessary:
                    openPage = Utils.Page.SMS;
                    logTag = "smsfilter";
                    break;
                case CallAlert:
                    openPage = Utils.Page.SCAM_ALERT_CONTACT;
                    logTag = "callblockalert";
                    break;
                // An unknown feature returns from handleIntent, which also skips the scam alert
                // and scan branches below for this pass.
                default:
                    Log.d(TAG, "[ReminderWork] Skipped unknown feature: " + notificationTab);
                    return;
            }

            final Utils.Page finalOpenPage = openPage;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Set inside the delayed task, so a changeState to SMSFILTER caused by the
                    // opened page does not also open the SMS list.
                    autoOpenSMSList = false; // Don't auto open SMS when opening from main
                    Utils.openPage(finalOpenPage, null);
                    Log.d(TAG, "[ReminderWork] openPage: " + finalOpenPage);
                }
            }, 1000);

            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_Noti_Feature_Promote")
                            .addAttribute("feature", String.valueOf(logTag))
                            .addAttribute("day", String.valueOf(reminderDay))
            );
        }

        if (intent.hasExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM")) {
            // Save click time for cooldown logic
            SharedPrefHelper.setLastScamNotificationClickedTime(System.currentTimeMillis());
            // The click time saved just above feeds the scam notification cooldown.
            Log.d(TAG, "Saved scam notification clicked timestamp: " + System.currentTimeMillis());
            
            AlertHelper.Alert alert = (AlertHelper.Alert) intent.getSerializableExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM");
            // The level defaults to "norisk". Only regular alerts in the VeryEarly, Early, Middle
            // or Trap stage replace it, and regional alerts are tagged "regional_alert" instead.
            String alertAnaltics = "norisk";
            String alertType = "";
            if(alert != null){
                // Check if this is a regional alert
                if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                    // Regional alert notification clicked
                    alertType = "regional_alert";
                } else {
                    // Regular scam alert notification clicked
                    switch (alert.getStage()) {
                        case VeryEarly:
                            alertAnaltics = "very_early"; // very early
                            break;
                        case Early:
                            alertAnaltics = "early"; // early
                            break;
                        case Middle:
                            alertAnaltics = "middle"; // middle
                            break;
                        case Trap:
                            alertAnaltics = "trap"; // trap
                            break;
                    }

                    if (alert.getStoryName() != null) {
                        alertType = alert.getStoryName();
                    }
                }
            }

            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_Noti_ScamRisk")
                            .addAttribute("level",alertAnaltics)
                            .addAttribute("type",alert.getTitle())
                            .addAttribute("storyId",alert.getStoryId())
            );
            Log.d(TAG, "[ScamNotification] Sent EV_Noti_ScamRisk event - level: " + alertAnaltics + ", type: " + alertType);

            // With a valid license the alert opens the regional page or the alert detail page;
            // without one the purchase page opens with the expired-scam-radar source.
            if (LicenseState.isValidLicense()) {
                // Check if this is from regional alert notification
                if (intent.hasExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM") && 
                        intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM")
                                .equals("From_Regional_Alert_Notification")) {
                    // Regional alert notification - navigate to ScamTypeActivity
                    int regionalAlertDay = intent.getIntExtra("EXTRA_REGIONAL_ALERT_DAY", 1);
                    // The type comes from the bundled news config for the user's region; an empty
                    // string comes back when reading it fails.
                    String regionalAlertType = getRegionalAlertType(regionalAlertDay);
                    
                    EventHelper.getInstanse().sendEvent(
                            EventHelper.getInstanse().createEvent("EV_Noti_RegionalAlert")
                                    .addAttribute("day", String.valueOf(regionalAlertDay))
                                    .addAttribute("type", regionalAlertType)
                    );
                    
                    Intent regionalAlertIntent = new Intent(MainActivity.this, ScamTypeActivity.class);
                    // Day 1 asks for the top 3 scam types and any other day for the top 4.
                    int topN = regionalAlertDay == 1 ? 3 : 4;
                    regionalAlertIntent.putExtra("topN", topN);
                    
                    // Started 500 ms later on the main looper.
                    new android.os.Handler(android.os.Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.startActivity(regionalAlertIntent);
                            }
                        }, 500);
                } else {
                    // Regular scam alert notification - navigate to ScamAlertActivity
                    Intent i = new Intent(this, ScamAlertActivityNew.class);
                    // The detail page gets every extra of the activity intent, including the alert
                    // item, plus a recent-source flag.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        i.putExtras(bundle);
                    }
                    i.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_FROM_RECENT", true);
                    startActivity(i);
                }
            } else {
                Intent i = new Intent(this, PurchaseActivity.class);
                i.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expscamradar");
                startActivityForResult(i, 736);
            }

            // Extras are removed from both the argument and getIntent(), so whichever one a later
            // pass reads no longer triggers this branch.
            intent.removeExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM");
            getIntent().removeExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM");
            intent.removeExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
            getIntent().removeExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
            intent.removeExtra("EXTRA_REGIONAL_ALERT_DAY");
            getIntent().removeExtra("EXTRA_REGIONAL_ALERT_DAY");
        }

        // Handle CC member alert notification (passes Story object with EXTRA_STORY_OBJECT)
        if (intent.hasExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT")) {
            Log.d(TAG, "handleIntent: handling EXTRA_STORY_OBJECT (CC member alert notification)");
            // Caring Circle member alerts open the detail page only with a valid license; the
            // story extra is removed either way.
            if (LicenseState.isValidLicense()) {
                Intent i = new Intent(this, ScamAlertActivityNew.class);
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    i.putExtras(bundle);
                }
                startActivity(i);
            }
            intent.removeExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT");
            getIntent().removeExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT");
        }

        if (intent.hasExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM")) {
            String notificationType = intent.getStringExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
            
            // Only manual and realtime scan notifications are handled here; other
            // NOTIFICATION_FROM values are left in place.
            boolean isFromManualScan = "com.pelsavio.scan.FROM_MANUAL_SCAN".equals(notificationType);
            boolean isFromRealtimeScan = "com.pelsavio.scan.FROM_REALTIME_SCAN".equals(notificationType);
            
            if ( isFromRealtimeScan || isFromManualScan) {
                Log.d(TAG, "[AppScan] Handling " + (isFromRealtimeScan ? "realtime" : "manual") + " scan notification");
                
                // Get threats count if available
                int threatsCount = intent.getIntExtra("com.pelsavio.scan.CONCERNS_COUNT", 0);
                
                // First navigate to AppScanFeatureActivity
                Intent featureIntent = new Intent(MainActivity.this, AppScanFeatureActivity.class);
                
                // Then navigate to AppScanResultActivity
                Intent resultIntent = new Intent(this, AppScanResultActivity.class);
                // The result page receives the threat count, 0 when missing, and a flag saying it
                // was opened as a report.
                resultIntent.putExtra("extra_threat_count", threatsCount);
                resultIntent.putExtra("extra_from_view_report", true);
                
                // Use a handler to add a small delay
                new Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // First navigate to AppScanFeatureActivity
                        startActivity(featureIntent);
                        
                        // Then navigate to AppScanResultActivity
                        startActivity(resultIntent);
                    }
                }, 300); // 300ms delay
                
                // Clear the intent to prevent re-launching
                intent.removeExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
                // Removes the source and count extras so the scan pages open once per
                // notification.
                getIntent().removeExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM");
                intent.removeExtra("com.pelsavio.scan.CONCERNS_COUNT");
                getIntent().removeExtra("com.pelsavio.scan.CONCERNS_COUNT");
            }
        }
    }


    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        // Cleared so that showScamRadarIntroDialog refuses to open while paused.
        isActivityResumed = false;
        // Removes the promo listener while paused; onResume installs it again.
        CcPromoCoordinator.get(this).setPromptListener(null);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        
        // Debug logging for CC invite code flow
        Log.d(TAG, "[CCInvite] onNewIntent called");
        Log.d(TAG, "[CCInvite] Intent action: " + (intent != null ? intent.getAction() : "null"));
        Log.d(TAG, "[CCInvite] Intent data: " + (intent != null ? intent.getData() : "null"));
        
        super.onNewIntent(intent);
        // setIntent comes before handleIntent, so the getIntent() reads inside handleIntent see
        // the new intent.
        setIntent(intent);
        handleIntent(intent); // 統一由 handleIntent(intent) 處理

        // Unlike onCreate, the lookup page opens at once, since the pager is already laid out by
        // the time onNewIntent runs.
        if (intent.hasExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM")
                && intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM").equals("com.pelsavio.callblock.activity.MainActivity.FROM_CUSTOM_POPUP_NOTIFICATION")
                && intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE") != null
                && intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE").equals("lookup")) {
            changeState(State.LOOKUP);
            if (intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.TICKET_ID") != null) {
                mLookupFragment.resumeCheck(intent.getExtras().getString("com.pelsavio.callblock.activity.MainActivity.TICKET_ID"));
            }
        }
        
        // Check the incoming intent is from other app through share API
        if (Objects.equals(intent.getAction(), Intent.ACTION_SEND) && ((Objects.requireNonNull(intent.getType()).startsWith("image/")) ||
                (Objects.requireNonNull(intent.getType()).startsWith("text/plain"))) ) {
            // After setIntent, getIntent() is this same intent, so the share is marked as coming
            // through onNewIntent.
            getIntent().putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT", true);
            handleSharedIntent(intent);
        }
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        // Stop any pending purchase activity launch
        if (purchaseActivityLaunchHandler != null) {
            // Cancels a purchase launch posted from a notification before the user came back.
            purchaseActivityLaunchHandler.removeCallbacksAndMessages(null);
            Log.d(TAG, "Stopped pending purchase activity launch on restart");
        }
    }

    /**
     * Refreshes the home state in a fixed order: cards and permission follow-ups first, then the
     * tab is re-applied, then server checks, and finally the launch intent is handled again.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        isActivityResumed = true;
        super.onResume();
        // The article cache may have changed while paused.
        updateNewsCenterVisibility();
        // Sets up mock regional alerts on every resume.
        MockRegionalAlertHelper.initializeMockRegionalAlerts();

        EventHelper.getInstanse().sendWSEEvent("PageView", "MainUI");
        // If notification permission was granted elsewhere, the prompt card switches to its
        // enabled state.
        if (cvNotification.getVisibility() == View.VISIBLE) {
            if (Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION)) {
                notificationDone();
            }
        }

        AppScanHelper.INSTANCE.applyRealtimeScanState();

        // Runs the pending default-SMS callback once the app holds the role, then clears it.
        if (Permission.checkDefaultSMS() && mGrantSMSPermissionCallback != null) {
            mGrantSMSPermissionCallback.run();
            mGrantSMSPermissionCallback = null;
        }

        // If we are waiting for notification listener result, stop polling
        if (isWaitingForListenerResult) {
            // Coming back from the listener settings ends the polling whether or not access was
            // granted, and continues with the next necessary SMS permission.
            Log.d(TAG, "onResume while waiting for notification listener");
            stopListenerPolling();
            isWaitingForListenerResult = false;
            int permission = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
            if (permission != 0) {
                requestSMSNecessaryPermission(permission);
            } else {
                // Permission already granted, update sms filter UI
                if (mSMSFilterFragment != null) {
                    mSMSFilterFragment.contentListUpdated();
                    mSMSFilterFragment.refreshUI();
                }
            }
        }
        checkAndShowPurchaseNotification();
        refreshCaringCircleEntryCard();
        // While resumed, promo decisions from the coordinator show the dialog immediately.
        CcPromoCoordinator.get(this).setPromptListener(decision -> showCaringCirclePromoteDialog());
        checkAndShowCaringCirclePromoteDialog();

        // Without the SMS filter permission every filter toggle is switched off; without contacts
        // only the unknown-sender filter is.
        if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
            SharedPrefHelper.setFilterUnknown(false);
            SharedPrefHelper.setFilterEmail(false);
            SharedPrefHelper.setFilterShortCode(false);
            SharedPrefHelper.setFilterLink(false);
        }
        if (!Permission.checkPermission(Permission.Feature.Contact)) {
            SharedPrefHelper.setFilterUnknown(false);
        }

        updateStatus();
        // Re-applies the current tab so that badges, labels and stage text reflect changes made
        // while paused.
        changeState(mState);
        handleRatingPopup();


        // Handles the push type saved by onCreate once, then clears it.
        if (!TextUtils.isEmpty(pushType)) {
            if (TextUtils.equals(pushType, "secondphone_reminder")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoOpenSMSList = false;
                        Utils.openPage(Utils.Page.VIRTUAL_PHONE, null);
                    }
                }, 1000);
            }
            pushType = null;
        }

        // Checks for a reply to the user's suggestion until one is shown. A reply is shown only
        // when it is newer than the stored reply date, and it is marked so later resumes stop
        // asking.
        if (!SharedPrefHelper.getLastReplied()) {
            TMCHelper.getsInstance(Global.sharedContext).getUserSuggestion(0, new TMCHelper.OnCompleteHandler() {
                @Override
                public void  onSuccess(Response result) {
                    GetUserSuggestionResponse response = (GetUserSuggestionResponse) result;
                    Log.i(TAG, "getUserSuggestion success");
                    Log.d(TAG, "getUserSuggestion success response = " + response.toString());
                    if (response.replied && response.repliedDate > SharedPrefHelper.getLastRepliedDate()) {
                        SharedPrefHelper.setLastReplied(true);
                        SharedPrefHelper.setLastRepliedDate(response.repliedDate);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showUserSuggestionReply(MainActivity.this, response.replyMsg);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Response result) {
                    Log.e(TAG, "getUserSuggestion failed");
                }
            });
        }

        // A virtual number that is not recycled is verified, and its message history is fetched
        // after a successful check.
        if (!SharedPrefHelper.getVirtualPhoneNumber().isEmpty() && !SharedPrefHelper.getVirtualPhoneRecycled()) {
            getVirtualPhoneInfo(new Runnable() {
                @Override
                public void run() {
                    fetch2ndPhoneMessage();
                }
            }, null);
        }

        sendUBM();

        // Continues an unfinished lookup check each time the screen returns.
        if (mLookupFragment != null && !mLookupFragment.getCurrentTicketId().isEmpty()) {
            mLookupFragment.resumeCheck(mLookupFragment.getCurrentTicketId());
        }

        // Handles the current intent on every resume, which is why each branch of handleIntent
        // removes its extras.
        handleIntent(getIntent());

        new Utils().printScheduledWorks(this);
    }

    /**
     * On API 33 and above, when neither export flag is set, NOT_EXPORTED is added: flags 0 become
     * RECEIVER_NOT_EXPORTED and RECEIVER_EXPORTED passes unchanged. Below API 33 the flags are
     * dropped and the permission-only overload is used.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int receiverFlags = flags;
            if ((receiverFlags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED)) == 0) {
                receiverFlags |= Context.RECEIVER_NOT_EXPORTED;
            }
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, receiverFlags);
        } else
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    /**
     * Active only when the first phone in the response is active: status and expiry are stored and
     * successHandler runs. An empty list, an inactive phone or a 404 marks the number as recycled
     * and shows the deactivated dialog.
     */
    public void getVirtualPhoneInfo(final Runnable successHandler, final Runnable failedHandler) {
        TMCHelper.getsInstance(this).secondPhoneInfo(-1, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response result) {
                SecondPhoneInfoResponse response = (SecondPhoneInfoResponse) result;
                Log.i(TAG, "secondPhoneInfo success");
                Log.d(TAG, "secondPhoneInfo success response = " + response.toString());
                if (!response.phoneList.isEmpty() && response.phoneList.get(0).active) {
                    SharedPrefHelper.setVirtualPhoneNumberStatus(response.phoneList.get(0).phoneStatus);
                    // The expiry is multiplied by 1000 before storing, turning seconds into
                    // milliseconds; for example, 90 becomes 90000.
                    SharedPrefHelper.setVirtualPhoneNumberExpiredAt(response.phoneList.get(0).expiredAt * 1000L);
                    if (successHandler != null) {
                        successHandler.run();
                    }
                } else {
                    // Once marked recycled, onResume no longer calls this method.
                    SharedPrefHelper.setVirtualPhoneRecycled(true);
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Recycled_Popup");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeepfakeFragment != null) {
                                mDeepfakeFragment.refreshUI();
                            }
                            DialogUtils.showInfoDialog(MainActivity.this,
                                    getString(R.string.sms_list_deactive_title),
                                    getString(R.string.sms_list_deactive_desc),
                                    getString(R.string.ok), new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }
                            );
                        }
                    });
                }
            }

            @Override
            public void onFailed(Response result) {
                Log.e(TAG, "secondPhoneInfo failed");
                // Only a 404 marks the number as recycled; failedHandler runs for every failure.
                if (((ErrorResponse) result).getErrorCode() == 404) {
                    SharedPrefHelper.setVirtualPhoneRecycled(true);
                    EventHelper.getInstanse().setPage("EV_Screen_2nd_Recycled_Popup");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDeepfakeFragment != null) {
                                mDeepfakeFragment.refreshUI();
                            }
                            DialogUtils.showInfoDialog(MainActivity.this,
                                    getString(R.string.sms_list_deactive_title),
                                    getString(R.string.sms_list_deactive_desc),
                                    getString(R.string.ok), new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }
                            );
                        }
                    });
                }
                if (failedHandler != null) {
                    failedHandler.run();
                }
            }
        });
    }

    private void fetch2ndPhoneMessage() {
        // Fetches a page of virtual number history, stores each message and calls itself again
        // while the server reports more pages.
        TMCHelper.getsInstance(this).secondPhoneHistory(SharedPrefHelper.getVirtualPhoneNumber(), -1, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response result) {
                SecondPhoneHistoryResponse response = (SecondPhoneHistoryResponse) result;
                Log.i(TAG, "secondPhoneHistory success");
                Log.d(TAG, "secondPhoneHistory success response = " + response.toString());
                List<SmsHistory> smsHistories = new ArrayList<>();
                smsHistories.addAll(response.smsHistory);
                // Messages are sorted before insertion, in SmsHistory's natural order.
                Collections.sort(smsHistories);
                for (SmsHistory smsHistory : smsHistories) {
                    // Add to the virtual phone SMS DB
                    Uri dbUri = Uri.parse("content://VirtualPhoneSMSDBHelper/" + VirtualPhoneSMSDBHelper.getInstance().addSms(smsHistory.phone, smsHistory.from, smsHistory.content, 1));
                    String fromAddress = smsHistory.from;
                    Message.FilterBy filterBy = Message.FilterBy.unknown;
                    // A sender found in contacts overrides the server verdict: the contact name is
                    // stored, severity becomes skip, and a hidden known-sender thread is shown
                    // again.
                    ContactItem contactItem = CallHelper.getContact(smsHistory.from, smsHistory.from);
                    if (contactItem != null) {
                        Log.d(TAG, "In contact, skip server result");
                        fromAddress = contactItem.name;
                        smsHistory.severity = CheckSMSMessageResponse.Severity.skip;
                        filterBy = Message.FilterBy.contact;
                        if (SMSHelper.isSMSThreadHidden(smsHistory.from, LoadSMSTask.DataSet.KNOWN)) {
                            SMSHelper.setSMSThreadHidden(smsHistory.from, false, LoadSMSTask.DataSet.KNOWN);
                        }
                    } else {
                        filterBy = Message.FilterBy.fbn;
                        // Scam, spam, phishing and malicious senders have their junk thread shown
                        // again if it was hidden; any other severity always unhides the thread in
                        // the all-safe list.
                        switch (smsHistory.severity) {
                            case scam:
                            case spam:
                            case phishing:
                            case malicious:
                                if (SMSHelper.isSMSThreadHidden(smsHistory.from, LoadSMSTask.DataSet.JUNK)) {
                                    SMSHelper.setSMSThreadHidden(smsHistory.from, false, LoadSMSTask.DataSet.JUNK);
                                }
                                break;
                            default:
                                SMSHelper.setSMSThreadHidden(smsHistory.from, false, LoadSMSTask.DataSet.ALL_SAFE);
                                break;
                        }
                    }
                    SMSHistoryDBHelper.getInstance().addHistory(dbUri, fromAddress, smsHistory.from,
                            smsHistory.content, new Date(smsHistory.createDate), 1,
                            smsHistory.severity.name(), smsHistory.subCategory.name(), filterBy);
                }
                // After the last page the history database is notified once and the virtual SMS
                // loader restarts to pick up the new rows.
                if (response.hasNext) {
                    fetch2ndPhoneMessage();
                } else {
                    SMSHistoryDBHelper.getInstance().notifyDataChanged();
                    LoadVirtualSMSTask.getInstance().cancel();
                    LoadVirtualSMSTask.getInstance().execute();
                }
            }

            @Override
            public void onFailed(Response result) {
                Log.e(TAG, "secondPhoneHistory failed");
            }
        });
    }

    /**
     * The first resume with the SMS filter enabled records the setup time in seconds. A later
     * resume shows the rating popup once, after 72 hours, and only while the home-page rating flag
     * is on.
     */
    private void handleRatingPopup() {

        // Show the rating popup once, 3 days (72h) after the SMS filter was set up.

        if (SharedPrefHelper.getShowRatingInHomePage()) {
            if (SharedPrefHelper.getSMSFilterSetupTime()
                    != 0) {
                if (!SharedPrefHelper.getRatingPopupShown()) {
                    if (isNeedShowRatingPopup()) {
                        EventHelper.getInstanse().setPage("EV_Screen_Rating_Home");
                        DialogUtils.showRatingPopup(this);
                        SharedPrefHelper.setRatingPopupShown(true);
                        return;
                    }
                }
            } else {
                if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    SharedPrefHelper.setSMSFilterSetupTime(System.currentTimeMillis() / 1000);
                }
            }
        }
    }

    private boolean isNeedShowRatingPopup() {
        // 60 * 60 * 72 = 259200 seconds. With setup at second 1000, the popup becomes due once the
        // current second passes 260200.
        long turnOnTriggerTime = System.currentTimeMillis() / 1000 - 60 * 60 * 72;
        return (turnOnTriggerTime > SharedPrefHelper.getSMSFilterSetupTime());
    }

    @Override
    public void onDestroy() {
        if (mBlockUpdatedReceiver != null) {
            unregisterReceiver(mBlockUpdatedReceiver);
        }
        if (mApproveUpdatedReceiver != null) {
            unregisterReceiver(mApproveUpdatedReceiver);
        }
        if (mDBUpdatedReceiver != null) {
            unregisterReceiver(mDBUpdatedReceiver);
        }
        if (mContentProviderUpdatedReceiver != null) {
            unregisterReceiver(mContentProviderUpdatedReceiver);
        }
        if (mLicenseUpdatedReceiver != null) {
            unregisterReceiver(mLicenseUpdatedReceiver);
        }
        if (mEnableUpdatedReceiver != null) {
            unregisterReceiver(mEnableUpdatedReceiver);
        }
        if (mKeywordUpdatedReceiver != null) {
            unregisterReceiver(mKeywordUpdatedReceiver);
        }
        if (mUIReceiver != null) {
            unregisterReceiver(mUIReceiver);
        }
        // A scam radar intro still showing is dismissed before the activity goes away.
        if (scamRadarIntroDialog != null && scamRadarIntroDialog.isShowing()) {
            scamRadarIntroDialog.dismiss();
            Log.d(TAG, "[showScamRadarIntroDialog] dismiss at onDestroy");
        }
        // Stops the listener poll so it cannot start activities after destroy.
        stopListenerPolling();
        // Static state is cleared only when this is still the current instance, so a newer
        // MainActivity keeps its loader listeners.
        if (mInstance == this) {
            mInstance = null;
            LoadRecentCallTask.setOnLoadProcessListener(null);
            LoadContactTask.setOnLoadProcessListener(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Thin wrapper so the SMS permission chain requests each code in the same way.
     */
    public void requestSMSNecessaryPermission(final int requestType) {
        Permission.grantPermission(this, requestType);
    }

    private void startListenerPolling() {
        // Idempotent: a second start while polling does nothing, so only one runnable chain is
        // ever queued.
        if (isPollingListener) return;
        isPollingListener = true;
        if (listenerPollHandler == null) {
            listenerPollHandler = new Handler(getMainLooper());
        }
        if (listenerPollRunnable == null) {
            listenerPollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!isPollingListener) return;
                    // When access is granted, polling stops, MainActivity is brought back over the
                    // settings page and the SMS page is refreshed.
                    if (Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER)) {
                        // Listener granted: stop polling, bring app to foreground and update UI
                        Log.d(TAG, "Polling: notification listener granted, bringing MainActivity to front");
                        stopListenerPolling();
                        Intent i = new Intent(MainActivity.this, MainActivity.class);
                        // REORDER_TO_FRONT with SINGLE_TOP reuses the existing instance, which
                        // then receives onNewIntent instead of a new copy being created.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        mSMSFilterFragment.refreshUI();
                    } else {
                        // Not granted yet: check again after LISTENER_POLL_INTERVAL_MS.
                        listenerPollHandler.postDelayed(this, LISTENER_POLL_INTERVAL_MS);
                    }
                }
            };
        }
        listenerPollHandler.postDelayed(listenerPollRunnable, LISTENER_POLL_INTERVAL_MS);
    }

    /**
     * Clears the flag before removing callbacks, so a callback already running exits on its next
     * check.
     */
    private void stopListenerPolling() {
        isPollingListener = false;
        if (listenerPollHandler != null && listenerPollRunnable != null) {
            listenerPollHandler.removeCallbacks(listenerPollRunnable);
        }
    }

    /**
     * Routes every result by request code. Unknown codes are ignored after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode);
        
        // Coming back from the listener settings ends polling, then either requests the next
        // necessary SMS permission or refreshes the SMS page when none remain.
        if (requestCode == Permission.REQUEST_CODE_NOTIFICATION_LISTENER) {
            Log.d(TAG, "onActivityResult REQUEST_CODE_NOTIFICATION_LISTENER");
            isWaitingForListenerResult = false;
            stopListenerPolling();
            int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
            if(nextPermissionRequest != 0) {
                requestSMSNecessaryPermission(nextPermissionRequest);
            }
            else if (mSMSFilterFragment != null) {
                mSMSFilterFragment.contentListUpdated();
                mSMSFilterFragment.refreshUI();
            }
        }
        else if (requestCode == Permission.REQUEST_CODE_OVERLAY) {
            // The overlay settings page is opened at most once per request; the flag is cleared
            // whatever the result.
            SharedPrefHelper.setNeedOpenOverlayPermissionSetting(false);
        }
        else if (requestCode == Permission.REQUEST_CODE_DEFAULT_CALLER_ID) {
            // Becoming the default caller ID refreshes the call block page and requests the next
            // call block permission.
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "onActivityResult RESULT_OK");
                mCallBlockFragment.refreshUI();
                int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                Permission.grantPermission(MainActivity.getInstance(), nextPermissionRequest);
            }
            else {
                Log.d(TAG, "onActivityResult RESULT_CANCELED");
                // A cancel arriving less than 500 ms after the request opens the default-app
                // settings instead; a slower cancel moves on to the phone permission.
                if (new Date().getTime() - Permission.getPermissionRequestedTime(requestCode) < 500) {
                    Permission.openDefaultAppSetting(this, requestCode);
                }
                else {
                    Permission.grantPermission(MainActivity.getInstance(), Permission.REQUEST_CODE_PHONE);
                }
            }
        }
        else if (requestCode == Permission.REQUEST_CODE_DEFAULT_SMS) {
            // Becoming the default SMS app continues the full SMS filter chain or, when it is
            // complete, reloads system SMS.
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "onActivityResult RESULT_OK");
                int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                if (nextPermissionRequest != 0){
                    Permission.grantPermission(MainActivity.getInstance(), nextPermissionRequest);
                }
                else {
                        LoadSystemSMSTask.getInstance().cancel();
                        LoadSystemSMSTask.getInstance().execute();
                }
             
                if (mGrantSMSPermissionCallback != null) {
                    mGrantSMSPermissionCallback.run();
                    mGrantSMSPermissionCallback = null;
                }

                // add trend keyword to sms filter
                if (pendingAddTrendKeywords != null && !pendingAddTrendKeywords.isEmpty()) {
                    // Pending trend keywords are added as keyword filters sorted into junk; on
                    // this path the list itself is kept.
                    KeywordDBHelper.getInstance().addKeyword(pendingAddTrendKeywords,
                            KeywordDBHelper.FilterBy.KEYWORD.ordinal(),
                            KeywordDBHelper.SortInto.JUNK.ordinal());
                }

            }
            else {
                Log.d(TAG, "onActivityResult RESULT_CANCELED");
                // Same 500 ms rule as the caller-ID cancel. Otherwise, necessary SMS permissions
                // still start a reload, and default-SMS status confirmed in the meantime continues
                // the chain.
                if (new Date().getTime() - Permission.getPermissionRequestedTime(requestCode) < 500) {
                    Permission.openDefaultAppSetting(this, requestCode);
                }
                else {
                    Log.d(TAG, "onActivityResult SMSFilter_Necessary : " + Permission.checkPermission(Permission.Feature.SMSFilter_Necessary));
                    Log.d(TAG, "onActivityResult SMSFilter_Necessary next : " + Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary));
                    if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                        showNotificationListenerBeforeRefresh();
                        LoadSystemSMSTask.getInstance().cancel();
                        LoadSystemSMSTask.getInstance().execute();
                    }
                    if(Permission.checkDefaultSMS()) {
                        Log.d(TAG, "reload SMS");
                        int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                        Permission.grantPermission(MainActivity.getInstance(), nextPermissionRequest);
                        if (mGrantSMSPermissionCallback != null) {
                            mGrantSMSPermissionCallback.run();
                            mGrantSMSPermissionCallback = null;
                        }
                    }

                }

                // On a cancel the pending trend keywords are discarded.
                pendingAddTrendKeywords = new ArrayList<>();

            }
        }
        else if (requestCode == REQUEST_CODE_PURCHASE) {
            // A completed purchase posts a success toast; the promote dialog check runs later in
            // onResume.
            if (resultCode == RESULT_OK) {
                // Show success message to user
                EventBus.getDefault().post(new ShowToastEvent(getString(R.string.iap_success_toast)));
                Log.d(TAG, "[CaringCirclePromo] IAP completed, will check and show promote dialog in onResume");
            }
        }
        else if (requestCode == REQUEST_CODE_SURVEY) {
            if (resultCode == RESULT_OK) {

                // The survey type name must match an InAppSurveyUtil.SurveyType constant.
                String surveyType = data.getStringExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_SURVEY_TYPE");

                InAppSurveyUtil.SurveyType surveyUse = InAppSurveyUtil.SurveyType.valueOf(surveyType);

                DialogUtils.showSurveyFinishedPopup(this, surveyUse);

            }
        }
        else if (requestCode == REQUEST_CODE_END_SESSION) {
            // Cleared before the result check, so a cancelled sign-out can be started again.
            processSignOut = false;
            if (resultCode == RESULT_OK) {
                AuthHelper.handleEndSessionResponse(data, "MainActivity");
                AuthHelper.cleanupSharedPref(this);
            }
        }
        else if (requestCode == REQUEST_CODE_AUTH || requestCode == REQUEST_CODE_AUTH_FROM_DIALOG) {
            final boolean isFromDialog = (requestCode == REQUEST_CODE_AUTH_FROM_DIALOG);
            
            // Check if sign-in was successful by looking at SharedPref
            String authResult = SharedPrefHelper.getAuthResult();
            
            // If authResult is not empty, sign-in was successful
            // If authResult is empty and resultCode is not OK, user cancelled
            if (resultCode != RESULT_OK && authResult.isEmpty()) {
                // Cancel is assumed only when the result is not OK and no auth result was stored;
                // a stored result is processed even with a non-OK code.
                Log.d(TAG, "Sign in cancelled by user (resultCode: " + resultCode + ")");
                if (isFromDialog && caringCirclePromoteDialog != null) {
                    Log.d(TAG, "Notifying dialog about sign in cancellation");
                    caringCirclePromoteDialog.onSignInFailed();
                }
                return;
            }
            
            AuthHelper.handleAuthorizationResponse(data, new AuthHelper.OnAuthStateReadyHandler() {
                @Override
                public void onComplete(AuthState currentAuthState) {
                    // When authorized, the dialog is told, the license transfer starts, and Caring
                    // Circle data is fetched; both fetch outcomes refresh the card on the UI
                    // thread.
                    if (currentAuthState.isAuthorized()) {
                        Log.d(TAG, "Sign in success - handling license transfer and fetching Caring Circle data");
                        Log.d(TAG, "Sign in from dialog: " + isFromDialog + " (requestCode: " + requestCode + ")");
                        
                        // Notify dialog about sign in success if it was from dialog
                        if (isFromDialog && caringCirclePromoteDialog != null) {
                            Log.d(TAG, "Notifying dialog about sign in success");
                            caringCirclePromoteDialog.onSignInSuccess();
                        }
                        
                        // Handle license transfer using LicenseState utility
                        LicenseState.handleSignInComplete("MainActivity", new Runnable() {
                            // This task runs only when the license transfer fails; it tells the
                            // promote dialog when the sign-in came from it.
                            @Override
                            public void run() {
                                // License transfer error callback
                                Log.e(TAG, "License transfer error after sign in");
                                // Notify dialog about license transfer failure
                                if (isFromDialog && caringCirclePromoteDialog != null) {
                                    caringCirclePromoteDialog.onLicenseTransferFailed();
                                }
                            }
                        });
                        
                        // Fetch Caring Circle members data
                        CaringCircleDataManager.getInstance(MainActivity.this)
                            .fetchCaringCircleData(MainActivity.this, new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "Caring Circle data fetched - refreshing card");
                                    // Update UI on main thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshCaringCircleEntryCard();
                                        }
                                    });
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "Failed to fetch Caring Circle data after sign in");
                                    // Even if fetch failed, refresh card
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshCaringCircleEntryCard();
                                        }
                                    });
                                }
                            });
                    }
                }

                @Override
                public void onFailed() {
                    // Authorization failure is reported only to the dialog that started the
                    // sign-in.
                    Log.e(TAG, "Sign in authorization failed");
                    // Notify dialog about authorization failure if it was from dialog
                    if (isFromDialog && caringCirclePromoteDialog != null) {
                        Log.d(TAG, "Notifying dialog about sign in failure");
                        caringCirclePromoteDialog.onSignInFailed();
                    }
                }
            });
        }
        else if (requestCode == REQUEST_CODE_CALL_PERMISSION_FLOW) {
            if (resultCode == RESULT_OK) {
                changeState(State.CALLBLOCK);
            }
        }
        else if (requestCode == REQUEST_CODE_SMS_PERMISSION_FLOW) {
            if (resultCode == RESULT_OK) {
                // Re-armed so the SMS list opens once on arrival at the tab.
                autoOpenSMSList = true;
                changeState(State.SMSFILTER);
            }
        }
    }

    /**
     * Each case handles one request. A grant refreshes the feature page and asks Permission for
     * the next code of that feature; a denial arriving less than 500 ms after the request opens
     * the app's permission page instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        switch(requestCode){
            case Permission.REQUEST_CODE_PHONE:{
                // Phone permission granted: refresh call block data and continue the chain, except
                // when the next step is the default caller ID role.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.callHistoryUpdated();
                    mCallBlockFragment.blockListUpdated();
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    if(nextPermissionRequest != Permission.REQUEST_CODE_DEFAULT_CALLER_ID) {
                        Permission.grantPermission(getInstance(), nextPermissionRequest);
                    }
                    // A waiting callback intent is started once and ends the handling.
                    if(mGrantPhonePermissionCallbackIntent != null) {
                        startActivity(mGrantPhonePermissionCallbackIntent);
                        mGrantPhonePermissionCallbackIntent = null;
                        return;
                    }
                    break;
                }
                if(grantResults.length > 0) {
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                } else {
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                // A fast denial opens the permission page; a slower one still moves on to the call
                // log permission.
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_PHONE) < 500) {
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                Permission.grantPermission(getInstance(), Permission.REQUEST_CODE_READ_CALL_LOG);
                break;
            }
            case Permission.REQUEST_CODE_READ_CALL_LOG:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.callHistoryUpdated();
                    mCallBlockFragment.blockListUpdated();
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                // On denial the next request is chosen after this code, so the chain moves past
                // the denied permission; a fast denial then also opens the permission page.
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock, requestCode);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_READ_CALL_LOG) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            case Permission.REQUEST_CODE_WRITE_CALL_LOG:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.callHistoryUpdated();
                    mCallBlockFragment.blockListUpdated();
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                // Same handling as the read call log case, applied to the write permission.
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock, requestCode);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_WRITE_CALL_LOG) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            // A grant shows the listener prompt or refreshes the page, then requests the next
            // necessary SMS permission or reloads system SMS when none remain. A slow denial
            // disables the SMS filter.
            case Permission.REQUEST_CODE_READ_SMS:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                        return;
                    }
                    LoadSystemSMSTask.getInstance().cancel();
                    LoadSystemSMSTask.getInstance().execute();
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary, requestCode);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                    }
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_READ_SMS) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                SharedPrefHelper.setSMSFilterEnabled(false);
                return;
            }
            // Continues the full SMS filter chain, not only the necessary one; a denial changes no
            // setting.
            case Permission.REQUEST_CODE_SEND_SMS:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_SEND_SMS) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            // A grant continues the necessary chain. A denial continues it too, or reloads SMS
            // when nothing is left, then disables the filter unless it opened the permission page.
            case Permission.REQUEST_CODE_RECEIVE_SMS:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                        return;
                    }
                    break;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                    }else{
                        LoadSystemSMSTask.getInstance().cancel();
                        LoadSystemSMSTask.getInstance().execute();
                    }
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_RECEIVE_SMS) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                SharedPrefHelper.setSMSFilterEnabled(false);
                return;
            }
            // Last necessary SMS permission: a grant with nothing left starts the SMS load; a slow
            // denial disables the SMS filter.
            case Permission.REQUEST_CODE_RECEIVE_MMS:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary);
                    if(nextPermissionRequest != 0){
                        requestSMSNecessaryPermission(nextPermissionRequest);
                        return;
                    }
                    // Start to load SMS once all necessary permissions are granted
                    LoadSystemSMSTask.getInstance().cancel();
                    LoadSystemSMSTask.getInstance().execute();
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_RECEIVE_MMS) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                SharedPrefHelper.setSMSFilterEnabled(false);
                return;
            }
            // Contacts affect only SMS naming: a grant refreshes the SMS page, a fast denial opens
            // settings, and no chain continues.
            case Permission.REQUEST_CODE_READ_CONTACT:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mSMSFilterFragment.contentListUpdated();
                    showNotificationListenerBeforeRefresh();
                }else{
                    if(grantResults.length > 0){
                        Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    }else{
                        Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                    }
                    if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_READ_CONTACT) < 500){
                        Permission.openPermissionPage(this, requestCode);
                    }
                }
                MainApplication.getTopActivity();
                return;
            }
            // A grant refreshes call block and continues its chain; a denial stops the chain
            // unless it opens the permission page.
            case Permission.REQUEST_CODE_PHONE_STATE:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_PHONE_STATE) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            // Same handling as the phone permissions, for answering calls.
            case Permission.REQUEST_CODE_ANSWER_PHONE_CALL:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    mCallBlockFragment.callHistoryUpdated();
                    mCallBlockFragment.blockListUpdated();
                    mCallBlockFragment.refreshUI();
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.CallBlock);
                    Permission.grantPermission(getInstance(), nextPermissionRequest);
                    return;
                }
                if(grantResults.length > 0){
                    Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                }else{
                    Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                }
                if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_ANSWER_PHONE_CALL) < 500){
                    Permission.openPermissionPage(this, requestCode);
                    return;
                }
                break;
            }
            case Permission.REQUEST_CODE_NOTIFICATION:{

                boolean fgGrated = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                // The lookup page gets the outcome before anything else, granted or not.
                mLookupFragment.onNotificationPermissionResult(fgGrated);

                // A grant applies the realtime scan state, finishes the notification card,
                // refreshes the deepfake page and, on that tab, continues the deepfake chain.
                if(fgGrated){
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    AppScanHelper.INSTANCE.applyRealtimeScanState();

                    if (cvNotification.getVisibility() == View.VISIBLE) {
                        notificationDone();
                    }
                    mDeepfakeFragment.refreshUI();

                    if (mState == State.DEEPFAKE) {
                        int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.Deepfake);
                        Permission.grantPermission(getInstance(), nextPermissionRequest);
                    }

                }else{
                    if(grantResults.length > 0){
                        Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    }else{
                        Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                    }
                    if(new Date().getTime() - Permission.getPermissionRequestedTime(Permission.REQUEST_CODE_NOTIFICATION) < 500){
                        Permission.openPermissionPage(this, requestCode);
                    }
                }
                // On the SMS tab the necessary chain continues after the notification entry,
                // granted or not. For list [A, NOTIFICATION, B, C] with B granted and C not, C is
                // requested; if nothing is missing the SMS page refreshes.
                if (mState == State.SMSFILTER) {
                    ArrayList<Integer> requestList = Permission.getPermissionList(Permission.Feature.SMSFilter_Necessary);
                    int nextPermissionRequest = 0;
                    int index = requestList.indexOf(Permission.REQUEST_CODE_NOTIFICATION);
                    // Find the first not yet granted permission after the notification one
                    if (index >= 0) {
                        for (int i = index+1; i < requestList.size(); i++) {
                            int request = requestList.get(i);
                            if (!Permission.checkPermission(request)) {
                                nextPermissionRequest = request;
                                break;
                            }
                        }
                    }
                    if (nextPermissionRequest != 0) {
                        requestSMSNecessaryPermission(nextPermissionRequest);
                        return;
                    }
                    if(mSMSFilterFragment != null) {
                        mSMSFilterFragment.contentListUpdated();
                        showNotificationListenerBeforeRefresh();
                        return;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Finds the home views, wires their buttons and sets the first state of the cards; it must run
     * before initMainPager.
     */
    private void initHomePage(){
        rlHome = (RelativeLayout)findViewById(R.id.rlHome);
        svHome = (ScrollView)findViewById(R.id.svHome);
        rlTop = (RelativeLayout)findViewById(R.id.rlTop);
        llStageDesc = (LinearLayout)findViewById(R.id.llStageDesc);
        tvStage = (TextView)findViewById(R.id.tvStage);
        dlaStage = (LottieAnimationView)findViewById(R.id.dlaStage);
        tvStageDesc = (TextView)findViewById(R.id.tvStageDesc);
        rlStageBackground = (RelativeLayout)findViewById(R.id.rlStageBackground);
        ivHomeSetting = (ImageView)findViewById(R.id.ivHomeSetting);
        cvNotification = (CardView)findViewById(R.id.cvNotification);
        tvNotificationTitle = (TextView)findViewById(R.id.tvNotificationTitle);
        tvNotificationDesc = (TextView)findViewById(R.id.tvNotificationDesc);
        btnNotificationSetupAction = (Button)findViewById(R.id.btnNotificationSetupAction);
        cvNotificationEnable = (CardView)findViewById(R.id.cvNotificationEnable);
        tvNotificationEnabledTitle = (TextView)findViewById(R.id.tvNotificationEnabledTitle);
        cvFreeTrialCard = (CardView)findViewById(R.id.cvFreeTrialCard);
        rlFreeTrialCard = (ConstraintLayout)findViewById(R.id.rlFreeTrialCard);
        tvFreeTrialEnds = (TextView)findViewById(R.id.tvFreeTrialEnds);
        // The trial card logs the click and opens the purchase page from the homepage source.
        rlFreeTrialCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_FreeTrialCard_Click"));
                Intent purchase = new Intent(MainActivity.this, PurchaseActivity.class);
                purchase.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "homepage");
                startActivityForResult(purchase, 736);
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_IAPPage_Click"));
            }
        });

        initCaringCircleEntryCard();

        rlPermissionSetup = (RelativeLayout)findViewById(R.id.rlPermissionSetup);
        tvPermissionSetupTitle = (TextView)findViewById(R.id.tvPermissionSetupTitle);
        tvPermissionSetupDesc = (TextView)findViewById(R.id.tvPermissionSetupDesc);
        btnPermissionSetupAction = (Button)findViewById(R.id.btnPermissionSetupAction);
        ivPermissionSetup = (ImageView)findViewById(R.id.ivPermissionSetup);

        rlPermissionDone = (RelativeLayout)findViewById(R.id.rlPermissionDone);
        btnPermissionDoneAction = (Button)findViewById(R.id.btnPermissionDoneAction);

        Utils.setTextViewBold(tvNotificationTitle);
        Utils.setTextViewBold(tvNotificationEnabledTitle);
        // Must come before updatePermissionProgress, which calls showAlerts and needs cvAlert.
        initAlertPager();
        updatePermissionProgress();

        // The status bar stays transparent only while the home page is scrolled to the very top.
        svHome.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x0, int y0, int oldX, int oldY) {
                if(y0 == 0){
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }else{
                    getWindow().setStatusBarColor(getColor(R.color.grey_60_222222));
                }
            }
        });
        ivHomeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        btnPermissionSetupAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_ProtectPage_Click"));
                Intent intent = new Intent(MainActivity.this, ProtectionActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        btnPermissionDoneAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ProtectionActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        // Both the card and its button request notification permission; only the button logs an
        // event.
        cvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Permission.grantPermission(MainActivity.this, Permission.REQUEST_CODE_NOTIFICATION);
            }
        });

        btnNotificationSetupAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_Noti_AllowNow"));
                Permission.grantPermission(MainActivity.this, Permission.REQUEST_CODE_NOTIFICATION);
            }
        });
        // The card starts visible only while notification permission is missing; the enabled card
        // always starts hidden.
        if (Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION)) {
            cvNotification.setVisibility(View.GONE);
        } else {
            cvNotification.setVisibility(View.VISIBLE);
        }
        cvNotificationEnable.setVisibility(View.GONE);
        // Starts the home animation only when it is not already running.
        if (!dlaStage.isAnimating()) {
            loadStageAnimation();
        }
    }

    private void initCaringCircleEntryCard() {
        // The card appears only for trial, fully expired or Caring Circle licenses; any other
        // license hides it and wires no click.
        if (!(LicenseState.isTrialLicense() || LicenseState.isFullExpiredLicense() || LicenseHelper.hasCaringCircleFeature())) {
            View caringView = findViewById(R.id.includeCaringCircleEntry);
            if (caringView != null) {
                caringView.setVisibility(View.GONE);
            }
            return;
        }

        View caringView = findViewById(R.id.includeCaringCircleEntry);
        if (caringView == null) {
            return;
        }
        TextView tvYourCircle = caringView.findViewById(R.id.tvYourCircle);
        CardView cvCaringCircleEntry = caringView.findViewById(R.id.cvCaringCircleEntry);
        // Missing inner views end setup quietly instead of throwing.
        if (tvYourCircle == null || cvCaringCircleEntry == null) {
            return;
        }

        Utils.setTextViewBold(tvYourCircle);
        cvCaringCircleEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCaringCircleClick();
            }
        });
        refreshCaringCircleEntryCard();
    }

    /**
     * Rebuilds the Caring Circle card from license and circle data. Every dynamic element is
     * hidden first, then exactly one state turns its own elements on.
     */
    private void refreshCaringCircleEntryCard() {
        Log.d(TAG, "========== refreshCaringCircleEntryCard START ==========");

        // ========== Guard Clause: 檢查 License 功能權限 ==========
        if (!com.pelsavio.license.LicenseState.isTrialLicense() &&
                !com.pelsavio.license.LicenseState.isFullExpiredLicense() &&
                !com.pelsavio.license.LicenseHelper.hasCaringCircleFeature()) {
            Log.d(TAG, "CC_UI: License does NOT have Caring Circle feature - hiding card");
            android.view.View includeCaringCircleEntry = findViewById(R.id.includeCaringCircleEntry);
            if (includeCaringCircleEntry != null) {
                includeCaringCircleEntry.setVisibility(android.view.View.GONE);
            }
            return;
        }
        Log.d(TAG, "CC_UI: License HAS Caring Circle feature OR is Trial/Full Expired - proceeding with UI setup");

        // 使用 include 的 ID 來獲取父容器
        android.view.View includeCaringCircleEntry = findViewById(R.id.includeCaringCircleEntry);
        if (includeCaringCircleEntry == null) {
            Log.e(TAG, "CC_UI: includeCaringCircleEntry view is NULL - exiting");
            return;
        }

        // 確保卡片顯示
        includeCaringCircleEntry.setVisibility(android.view.View.VISIBLE);

        // 使用 include 的 ID 來查找子視圖 (直接使用 include 的 id)
        TextView tvYourCircle = includeCaringCircleEntry.findViewById(R.id.tvYourCircle);
        TextView tvCaringCircleDesc = includeCaringCircleEntry.findViewById(R.id.tvCaringCircleDesc);
        ImageView ivFamilyIcon = includeCaringCircleEntry.findViewById(R.id.ivFamilyIcon);
        ImageView ivStatusIcon = includeCaringCircleEntry.findViewById(R.id.ivStatusIcon);
        ImageView ivCaringCircleArrow = includeCaringCircleEntry.findViewById(R.id.ivCaringCircleArrow);
        Button btnCaringCircleAction = includeCaringCircleEntry.findViewById(R.id.btnCaringCircleAction);
        android.widget.HorizontalScrollView hsvProfiles = includeCaringCircleEntry.findViewById(R.id.hsvProfiles);
        android.widget.LinearLayout llProfiles = includeCaringCircleEntry.findViewById(R.id.llProfiles);

        com.pelsavio.caringcircle.CaringCircleDataManager dataManager =
                com.pelsavio.caringcircle.CaringCircleDataManager.getInstance(this);

        // ========== 獲取所有必要的數據 ==========
        boolean hasCircle = !LicenseHelper.isDeviceBaseAccount() && dataManager.hasCircle();
        // hasCircle is forced to false for device-based accounts, so they always get the set-up
        // state.
        boolean isOrganizer = dataManager.isOrganizer();
        String riskLevel = dataManager.getRiskLevel();
        java.util.List<Profile> memberProfiles = dataManager.getAllMemberProfiles();

        // 記錄數據狀態，便於調試
        Log.d(TAG, "CC_UI: Data Manager State:");
        Log.d(TAG, "CC_UI:   hasCircle = " + hasCircle);
        Log.d(TAG, "CC_UI:   isOrganizer = " + isOrganizer);
        Log.d(TAG, "CC_UI:   riskLevel = " + riskLevel);
        Log.d(TAG, "CC_UI:   memberProfiles count = " + (memberProfiles != null ? memberProfiles.size() : "null"));

        // 如果有 circle 但不是 organizer，不顯示卡片
        if (hasCircle && !isOrganizer) {
            // Circle members who do not organize it see no card.
            Log.d(TAG, "CC_UI: Circle exists but device is not owner - hiding card");
            includeCaringCircleEntry.setVisibility(android.view.View.GONE);
            return;
        }

        // hasCircle && isOrganizer -> 根據 profile 數量和 risk level 顯示不同狀態
        // 檢查是否有其他成員
        boolean hasOtherProfiles = dataManager.hasOtherProfiles();
        Log.d(TAG, "CC_UI:   hasOtherProfiles = " + hasOtherProfiles);

        java.util.List<Profile> allProfiles = dataManager.getAllProfiles();
        java.util.List<Profile> otherProfiles = dataManager.getOtherProfiles();

        Log.d(TAG, "CC_UI:   getAllProfiles count = " + (allProfiles != null ? allProfiles.size() : "null"));
        Log.d(TAG, "CC_UI:   getOtherProfiles count = " + (otherProfiles != null ? otherProfiles.size() : "null"));

        // 檢查是否有邀請中的成員
        boolean hasSentInvite = false;
        // One invited profile is enough to count as a sent invite.
        if (memberProfiles != null) {
            for (Profile profile : memberProfiles) {
                if (profile.isInvited()) {
                    hasSentInvite = true;
                    break;
                }
            }
        }

        // 檢查是否有已加入的成員（有裝置）
        int joinedMemberCount = 0;
        // Joined members are profiles with at least one device.
        if (memberProfiles != null) {
            for (Profile p : memberProfiles) {
                if (p.hasDevices()) {
                    joinedMemberCount++;
                }
            }
        }
        boolean hasJoinedMembers = joinedMemberCount > 0;

        Log.d(TAG, "CC_UI: Profile Counts:");
        Log.d(TAG, "CC_UI:   hasOtherProfiles = " + hasOtherProfiles);
        Log.d(TAG, "CC_UI:   hasSentInvite = " + hasSentInvite);
        Log.d(TAG, "CC_UI:   joinedMemberCount = " + joinedMemberCount);
        Log.d(TAG, "CC_UI:   hasJoinedMembers = " + hasJoinedMembers);

        // 隱藏所有動態元素（默認）
        ivFamilyIcon.setVisibility(android.view.View.GONE);
        // Starting from a hidden state prevents icons or a button from a previous state staying
        // visible.
        ivStatusIcon.setVisibility(android.view.View.GONE);
        ivCaringCircleArrow.setVisibility(android.view.View.GONE);
        btnCaringCircleAction.setVisibility(android.view.View.GONE);
        hsvProfiles.setVisibility(android.view.View.GONE);
        // Clears any premium icon left by the subscribe state.
        btnCaringCircleAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // 清除圖標

        // ========== 核心狀態判斷邏輯 ==========
        if (com.pelsavio.license.LicenseState.isTrialLicense() || !com.pelsavio.license.LicenseState.isValidLicense()) {
            // ========== License 狀態判斷：如果是 Trial/Expired，顯示 iap ==========
            Log.d(TAG, "CC_UI: *** UI STATE: SHOW IAP (Trial or Expired) ***");
            Log.d(TAG, "CC_UI:   isTrialLicense = " + com.pelsavio.license.LicenseState.isTrialLicense());
            Log.d(TAG, "CC_UI:   isValidLicense = " + com.pelsavio.license.LicenseState.isValidLicense());

            // Trial or invalid licenses always get the subscribe button, whatever the circle data
            // says.
            tvYourCircle.setText(R.string.caring_circle_family_circle);
            tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_expired);
            ivFamilyIcon.setVisibility(android.view.View.VISIBLE);
            btnCaringCircleAction.setText(R.string.caring_circle_subscribe_now);
            btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_subscribe_gradient_outline));
            btnCaringCircleAction.setTextColor(getColor(R.color.sysColorTextPrimary));
            // ========== 添加 premium 圖標到左邊 ==========
            btnCaringCircleAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_premium, 0, 0, 0);
            btnCaringCircleAction.setCompoundDrawablePadding(8); // 圖標與文字間距
            btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

        } else if (!hasCircle) {
            // ========== STATE 1: 沒有 Caring Circle ==========
            Log.d(TAG, "CC_UI: *** UI STATE 1: NO CIRCLE ***");
            // No circle: invite to set one up.
            tvYourCircle.setText(R.string.caring_circle_family_circle);
            tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_no_circle);
            ivFamilyIcon.setVisibility(android.view.View.VISIBLE);
            btnCaringCircleAction.setText(R.string.caring_circle_set_up_now);
            btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_blue));
            btnCaringCircleAction.setTextColor(getColor(android.R.color.white));
            btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

        } else if (hasCircle && isOrganizer && !hasJoinedMembers && !hasSentInvite) {
            // ========== STATE 2: 有 Circle，是 organizer，沒有已加入成員，沒有發送邀請 ==========
            Log.d(TAG, "CC_UI: *** UI STATE 2: ORGANIZER, NO JOINED MEMBERS, NO INVITE ***");
            // Organizer with no joined members and no pending invite: prompt to invite.
            tvYourCircle.setText(R.string.caring_circle_family_circle);
            tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_no_invite);
            ivFamilyIcon.setVisibility(android.view.View.VISIBLE);
            btnCaringCircleAction.setText(R.string.caring_circle_invite);
            btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_white_outline));
            btnCaringCircleAction.setTextColor(getColor(R.color.sysColorTextSecondary));
            btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

        } else if (hasCircle && isOrganizer && !hasJoinedMembers && hasSentInvite) {
            // ========== STATE 3: 有 Circle，是 organizer，沒有已加入成員，有發送邀請 ==========
            Log.d(TAG, "CC_UI: *** UI STATE 3: ORGANIZER, NO JOINED MEMBERS, HAS INVITE ***");
            // Organizer whose invites are still pending: show details.
            tvYourCircle.setText(R.string.caring_circle_family_circle);
            tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_has_invite);
            ivFamilyIcon.setVisibility(android.view.View.VISIBLE);
            btnCaringCircleAction.setText(R.string.caring_circle_view_details);
            btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_white_outline));
            btnCaringCircleAction.setTextColor(getColor(R.color.sysColorTextSecondary));
            btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

        } else if (hasCircle && isOrganizer && hasJoinedMembers) {
            // ========== STATE 4: 有 Circle，是 organizer，有已加入成員 + 根據 riskLevel 顯示 ==========
            tvYourCircle.setText(R.string.caring_circle_family_circle);

            // With joined members the risk level picks the text and icon.
            if ("no_risk".equals(riskLevel)) {
                Log.d(TAG, "CC_UI: *** UI STATE 4-1: ORGANIZER, HAS PROFILES, NO RISK ***");
                tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_no_risk);
                ivStatusIcon.setImageResource(R.drawable.ic_caring_circle_safe);
                ivStatusIcon.setVisibility(android.view.View.VISIBLE);
                btnCaringCircleAction.setText(R.string.caring_circle_view_details);
                btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_white_outline));
                btnCaringCircleAction.setTextColor(getColor(R.color.sysColorTextSecondary));
                btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

            } else if ("no_protect".equals(riskLevel)) {
                Log.d(TAG, "CC_UI: *** UI STATE 4-2: ORGANIZER, HAS PROFILES, NO PROTECT ***");
                tvCaringCircleDesc.setText(R.string.caring_circle_entry_desc_no_protect);
                ivStatusIcon.setImageResource(R.drawable.ic_alert_checkmark);
                ivStatusIcon.setVisibility(android.view.View.VISIBLE);
                btnCaringCircleAction.setText(R.string.caring_circle_view_details);
                btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_blue));
                btnCaringCircleAction.setTextColor(getColor(android.R.color.white));
                btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

            } else if ("middle".equals(riskLevel)) {
                // ========== STATE 4-3: Middle Risk ==========
                // 從 memberProfiles 中計算 alertLevel 為 middle 或 trap 的成員數
                int atRiskCount = 0;
                // Middle risk counts members at middle or trap. For example, alert levels middle,
                // trap and none give 2 and the plural text.
                if (memberProfiles != null) {
                    for (Profile profile : memberProfiles) {
                        if ("middle".equals(profile.getAlertLevel()) || "trap".equals(profile.getAlertLevel())) {
                            atRiskCount++;
                        }
                    }
                }

                Log.d(TAG, "CC_UI: *** UI STATE 4-3: ORGANIZER, HAS PROFILES, MIDDLE RISK ***");
                Log.d(TAG, "CC_UI:   atRiskCount = " + atRiskCount);
                // 動態顯示數量，並根據數量選擇單數/複數文案
                int descResId = (atRiskCount == 1) ? R.string.caring_circle_entry_desc_middle_singular
                        : R.string.caring_circle_entry_desc_middle;
                // The count is inserted into the chosen string resource.
                tvCaringCircleDesc.setText(getString(descResId, atRiskCount));
                ivStatusIcon.setImageResource(R.drawable.ic_caring_circle_middle);
                ivStatusIcon.setVisibility(android.view.View.VISIBLE);
                btnCaringCircleAction.setText(R.string.caring_circle_view_details);
                btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_blue));
                btnCaringCircleAction.setTextColor(getColor(android.R.color.white));
                btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);

            } else if ("trap".equals(riskLevel)) {
                // ========== STATE 4-4: Trap Risk ==========
                // 從 memberProfiles 中計算 alertLevel 為 trap 的成員數
                int atRiskCount = 0;
                // Trap risk counts only trap members. For example, middle, trap and none give 1
                // and the singular text.
                if (memberProfiles != null) {
                    for (Profile profile : memberProfiles) {
                        if ("trap".equals(profile.getAlertLevel())) {
                            atRiskCount++;
                        }
                    }
                }

                Log.d(TAG, "CC_UI: *** UI STATE 4-4: ORGANIZER, HAS PROFILES, TRAP RISK ***");
                Log.d(TAG, "CC_UI:   atRiskCount = " + atRiskCount);
                // 動態顯示數量，並根據數量選擇單數/複數文案
                int descResId = (atRiskCount == 1) ? R.string.caring_circle_entry_desc_trap_singular
                        : R.string.caring_circle_entry_desc_trap;
                tvCaringCircleDesc.setText(getString(descResId, atRiskCount));
                ivStatusIcon.setImageResource(R.drawable.ic_caring_circle_trap);
                ivStatusIcon.setVisibility(android.view.View.VISIBLE);
                btnCaringCircleAction.setText(R.string.caring_circle_view_details);
                btnCaringCircleAction.setBackground(getDrawable(R.drawable.btn_common_blue));
                btnCaringCircleAction.setTextColor(getColor(android.R.color.white));
                btnCaringCircleAction.setVisibility(android.view.View.VISIBLE);
            }
        }

        // 設置點擊事件
        btnCaringCircleAction.setOnClickListener(new android.view.View.OnClickListener() {
            // Replaced on each refresh, so there is only one listener, which follows the current
            // state.
            @Override
            public void onClick(android.view.View v) {
                handleCaringCircleClick();
            }
        });

        // 同時更新通知卡片的描述
        if (isOrganizer) {
            // Organizers also get their own notification card description.
            tvNotificationDesc.setText(R.string.main_notification_desc_organizer);
        }

        Log.d(TAG, "========== refreshCaringCircleEntryCard END ==========");
    }

    /**
     * 處理 Caring Circle 卡片的點擊事件
     * 根據情境決策進入哪個頁面
     */
    private void handleCaringCircleClick() {
        // 檢查 license 狀態
        if (com.pelsavio.license.LicenseState.isTrialLicense() || !com.pelsavio.license.LicenseState.isValidLicense()) {
            android.content.Intent intent = new android.content.Intent(this, com.pelsavio.iap.ui.PurchaseActivity.class);
            // Trial with a valid license opens purchase from "familycircle"; an expired license
            // uses "expfamilycircle".
            boolean isTrial = com.pelsavio.license.LicenseState.isTrialLicense() && com.pelsavio.license.LicenseState.isValidLicense();
            intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", isTrial ? "familycircle" : "expfamilycircle");
            startActivity(intent);
            return;
        }

        // Device Base: reuse single-device model, open auth
        if (com.pelsavio.license.LicenseHelper.isDeviceBaseAccount()) {
            // Device-based accounts must sign in first; the result comes back through the auth
            // request code.
            com.pelsavio.callblock.AuthHelper.performAuthorization(this);
            return;
        }

        // ========== Caring Circle 狀態判斷 ==========
        com.pelsavio.caringcircle.CaringCircleDataManager dataManager =
                com.pelsavio.caringcircle.CaringCircleDataManager.getInstance(this);

        boolean hasCircle = dataManager.hasCircle();

        // Without a circle, existing profiles go to profile selection and none go to profile
        // creation.
        if (!hasCircle) {
            // ========== 沒有 Circle ==========
            // 判斷：如果有成員 → 走建立流程（SelectProfile），如果沒有成員 → 走創建流程（CreateProfile）

            // 檢查是否有成員
            java.util.List<Profile> allProfiles = dataManager.getAllProfiles();
            boolean hasMembers = allProfiles != null && !allProfiles.isEmpty();

            // ===== Event Tracking: EV_Home_CC_Setup =====
            com.pelsavio.util.EventHelper.getInstanse().sendEvent(
                    com.pelsavio.util.EventHelper.getInstanse().createEvent("EV_Home_CC_Setup"));

            if (hasMembers) {
                // 有成員 → 走建立流程
                android.content.Intent intent = new android.content.Intent(this,
                        com.pelsavio.caringcircle.ui.CaringCircleSelectProfileActivity.class);
                startActivity(intent);
            } else {
                // 沒有成員 → 走創建流程
                android.content.Intent intent = new android.content.Intent(this,
                        com.pelsavio.caringcircle.ui.CaringCircleCreateProfileActivity.class);
                startActivity(intent);
            }
            return;
        }

        // 有 Circle → 跳轉到儀表板
        dataManager.isOrganizer();
        // ===== Event Tracking: EV_Home_CC_ViewDetails =====
        String riskLevel = dataManager.getRiskLevel();
        java.util.List<Profile> memberProfiles = dataManager.getAllMemberProfiles();

        // 檢查是否有邀請中的成員
        boolean hasSentInvite = false;
        if (memberProfiles != null) {
            for (Profile profile : memberProfiles) {
                if (profile.isInvited()) {
                    hasSentInvite = true;
                    break;
                }
            }
        }

        // Status priority: trap, then middle, then no_protect, then pending invite as "nomember",
        // else "norisk".
        String eventStatus;
        // 根據情境決定 status
        if ("trap".equals(riskLevel)) {
            eventStatus = "trap";
        } else if ("middle".equals(riskLevel)) {
            eventStatus = "middle";
        } else if ("no_protect".equals(riskLevel)) {
            eventStatus = "noprotect";
        } else if (hasSentInvite) {
            eventStatus = "nomember";
        } else {
            eventStatus = "norisk";
        }

        com.pelsavio.util.EventHelper.getInstanse().sendEvent(
                com.pelsavio.util.EventHelper.getInstanse()
                        .createEvent("EV_Home_CC_ViewDetails")
                        .addAttribute("status", eventStatus));

        // Any circle owner goes to the Caring Circle main screen after the event is logged.
        android.content.Intent intent = new android.content.Intent(this, com.pelsavio.caringcircle.ui.CaringCircleMainActivity.class);
        startActivity(intent);
    }

    private void loadAnimation(LottieAnimationView dla, String animation) {
        // Posted to the view's queue, so the animation is set after the view is attached.
        dla.post(new Runnable() {
            @Override
            public void run() {
                dla.setAnimation(animation);
                //infinite repeat
                dla.setRepeatCount(LottieDrawable.INFINITE);
                dla.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        super.onAnimationRepeat(animation);
                        // Each repeat jumps to frame 120, so every loop after the first starts
                        // from that frame.
                        dla.setFrame(120);
                    }
                });
                dla.playAnimation();
            }
        });
    }

    /**
     * The home stage animation file played in a loop.
     */
    private void loadStageAnimation() {
        loadAnimation(dlaStage, "lottie_home_scan.json");
    }


    /**
     * Swaps the prompt card for the enabled card, fades it out over 1000 ms starting at 3000 ms,
     * and hides it at about 4000 ms.
     */
    private void notificationDone() {
        cvNotification.setVisibility(View.GONE);
        cvNotificationEnable.setVisibility(View.VISIBLE);
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //3秒後要消失

                cvNotificationEnable.animate()
                        .alpha(0.0f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(1000)
                        .start();

                //1秒後要消失
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cvNotificationEnable.setVisibility(View.GONE);
                    }
                }, 1000);




            }
        }, 3000);
    }


    /**
     * Shows or hides the alert card and resizes the coloured stage background behind it; posted
     * runnables recheck visibility so a later call wins.
     */
    private void showAlerts(boolean show){
        if (show) {
            // Regional alert scheduling happens only on the first visible call.
            if (isFirstTimeShowAlerts){
                isFirstTimeShowAlerts = false;
                // Schedule regional alert notifications the first time alerts are shown
                maybeScheduleNotificationsForRegionalAlert();
            }
            cvAlert.setVisibility(View.VISIBLE);
            View viewToAdjust = findViewById(R.id.includeCaringCircleEntry);
            if (viewToAdjust != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewToAdjust.getLayoutParams();
                // The Caring Circle card sits 8 dp below the visible alert card, and 24 dp from
                // the content above it when the alert card is hidden.
                layoutParams.topMargin = (int) Utils.convertDpToPixel(8, this);
                viewToAdjust.setLayoutParams(layoutParams);
            }
            cvAlert.post(new Runnable() {
                @Override
                public void run() {
                    /**
                     * Avoid other logic to manage visibility.
                     * */
                    if (cvAlert.getVisibility() != View.VISIBLE){
                        return;
                    }
                    // A second post waits until rlTop has been measured with the alert card in
                    // place.
                    rlTop.post(new Runnable() {
                        @Override
                        public void run() {
                            /**
                             * Avoid other logic to manage visibility.
                             * */
                            if (cvAlert.getVisibility() != View.VISIBLE){
                                return;
                            }
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStageBackground.getLayoutParams();
                            // The height stops halfway up the alert card. For example, rlTop 1200
                            // px, card 400 px and 16 dp equal to 32 px give 1200 - 200 - 32 = 968
                            // px.
                            layoutParams.height = rlTop.getMeasuredHeight() - cvAlert.getMeasuredHeight() / 2 - (int)Utils.convertDpToPixel(16, MainActivity.this);
                            rlStageBackground.setLayoutParams(layoutParams);
                            rlStageBackground.requestLayout();
                        }
                    });
                }
            });

        }else {
            cvAlert.setVisibility(View.GONE);
            View viewToAdjust = findViewById(R.id.includeCaringCircleEntry);
            if (viewToAdjust != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewToAdjust.getLayoutParams();
                layoutParams.topMargin = (int) Utils.convertDpToPixel(24, this);
                viewToAdjust.setLayoutParams(layoutParams);
            }

            llStageDesc.post(new Runnable() {
                @Override
                public void run() {
                    /**
                     * Avoid other logic to manage visibility.
                     * */
                    if (cvAlert.getVisibility() != View.GONE){
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStageBackground.getLayoutParams();
                    // Without alerts, the background ends 24 dp below the stage description.
                    layoutParams.height = llStageDesc.getTop() + llStageDesc.getMeasuredHeight() + (int)Utils.convertDpToPixel(24, MainActivity.this);
                    rlStageBackground.setLayoutParams(layoutParams);
                    rlStageBackground.requestLayout();
                }
            });
        }
    }

    /**
     * Builds the two-page alert pager: each page lists alerts of one AlertHelper.AlertType, and
     * the header tabs and a delayed auto-select choose the page.
     */
    private void initAlertPager(){
        cvAlert = findViewById(R.id.cvAlert);
        rlAlertBackground = findViewById(R.id.rlAlertBackground);
        rlAlertRecent = findViewById(R.id.rlAlertRecent);
        tvAlertRecent = findViewById(R.id.tvAlertRecent);
        rlAlertRead = findViewById(R.id.rlAlertRead);
        tvAlertRead = findViewById(R.id.tvAlertRead);

        vpAlerts = findViewById(R.id.vpAlerts);
        vpAlerts.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert_panel, parent, false);
                return new AlertPanelViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int currentPagePosition) {
                Log.d(TAG, "[RegionalAlert] vpAlerts onBindViewHolder called for position: " + currentPagePosition);
                // The page position indexes the enum values, so the page order follows AlertType.
                ArrayList<AlertHelper.Alert> data = AlertHelper.getAlert(AlertHelper.AlertType.values()[currentPagePosition]);
                Log.d(TAG, "[RegionalAlert] Retrieved alerts data: " + (data != null ? data.size() : "null") + " alerts for type: " + AlertHelper.AlertType.values()[currentPagePosition]);
                
                // Debug: Log all alerts in data
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        AlertHelper.Alert alert = data.get(i);
                        Log.d(TAG, "[RegionalAlert] Alert[" + i + "]: storyId=" + alert.getStoryId() 
                                + ", storyName=" + alert.getStoryName() + ", title=" + alert.getTitle());
                    }
                }
                // An empty page shows the empty block: page 0 explains the grace period or shows
                // scam radar text with a learn more link, any other page shows the read-empty
                // text.
                if (data != null){
                    if (data.isEmpty()){
                        AlertPanelViewHolder h = (AlertPanelViewHolder)holder;
                        h.rlEmpty.setVisibility(View.VISIBLE);
                        h.rlContent.setVisibility(View.GONE);
                        if (currentPagePosition == 0){
                            if (AlertHelper.inGracePeriod()){
                                h.tvEmptyTitle.setVisibility(View.VISIBLE);
                                h.tvEmptyTitle.setText(R.string.main_alert_recent_empty_title_grace_period);
                                Utils.setTextViewBold(h.tvEmptyTitle);
                                h.tvEmptyDesc.setText(R.string.main_alert_recent_empty_desc_grace_period);
                            }else {
                                h.tvEmptyTitle.setVisibility(View.GONE);
                                // The text differs for valid and free licenses.
                                String tvString = (LicenseState.isValidLicense()) ? getString(R.string.scam_radar_alerts_desc) : getString(R.string.scam_radar_alerts_desc_freemium);
                                String learnMore = getString(R.string.scam_radar_learn_more);
                                Spanned spanned = Html.fromHtml(tvString + " " + learnMore, Html.FROM_HTML_MODE_LEGACY);
                                SpannableString spannableString = new SpannableString(spanned);

                                // The span covers the learn more text where it appears in the
                                // parsed text, after the description and a space.
                                int startIndex = spanned.toString().indexOf(learnMore);
                                int endIndex = startIndex + learnMore.length();
                                int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
                                spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, flag);
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Utils.openURL(Utils.getIkbLink(Utils.Ikb.SCAMRADAR_INTRO));
                                    }
                                }, startIndex, endIndex, flag);
                                h.tvEmptyDesc.setText(spannableString);
                                h.tvEmptyDesc.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }else {
                            h.tvEmptyTitle.setVisibility(View.GONE);
                            h.tvEmptyDesc.setText(R.string.main_alert_read_empty_desc);
                        }
                    }else {
                        AlertPanelViewHolder h = (AlertPanelViewHolder)holder;
                        h.rlEmpty.setVisibility(View.GONE);
                        h.rlContent.setVisibility(View.VISIBLE);
                        // Toggles the shared expand flag, resets the layout manager, updates the
                        // label and remeasures the pager.
                        h.btnViewMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                expand = !expand;
                                ((AlertPanelViewHolder)holder).rvContent.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                                if (expand)
                                    ((AlertPanelViewHolder)holder).btnViewMore.setText(getString(R.string.main_alert_view_less));
                                else
                                    ((AlertPanelViewHolder)holder).btnViewMore.setText(String.format(getString(R.string.main_alert_view_more), data.size() - 2));
                                reCalculatePagerHeight(vpAlerts, ((AlertPanelViewHolder)holder).root);
                            }
                        });
                        // The button appears only with more than two alerts. Its collapsed label
                        // shows the hidden count; for example, 5 alerts give 3.
                        if (data.size() > 2){
                            h.btnViewMore.setVisibility(View.VISIBLE);
                        }else
                            h.btnViewMore.setVisibility(View.GONE);
                        if (expand)
                            h.btnViewMore.setText(getString(R.string.main_alert_view_less));
                        else
                            h.btnViewMore.setText(String.format(getString(R.string.main_alert_view_more), data.size() - 2));

                        // A layout manager is added only on the first bind of a holder.
                        if (h.rvContent.getLayoutManager() == null)
                            h.rvContent.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                        // A new inner adapter is made on each bind, capturing this page's data and
                        // position.
                        h.rvContent.setAdapter(new RecyclerView.Adapter() {
                            @NonNull
                            @Override
                            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                View itemViewContent = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert, parent, false);
                                return new AlertViewHolder(itemViewContent);
                            }

                            @Override
                            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                // Rows past the end of the data are hidden, in case the count and
                                // the data disagree.
                                if (position >= data.size()){
                                    ((AlertViewHolder)holder).root.setVisibility(View.GONE);
                                }else {
                                    AlertHelper.Alert alert = data.get(position);

                                    String desc;
                                    String pattern = AlertHelper.getLastReasonPattern(alert);
                                    Log.e(TAG, "alert.pattern=" + pattern);
                                    Log.e(TAG, "alert=" + alert);
                                    desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_early), pattern);
                                    Log.e(TAG, "alertDesc=" +  desc);
                                    AlertViewHolder ha = (AlertViewHolder)holder;
                                    ha.root.setVisibility(View.VISIBLE);
                                    // Check if this is a regional alert (storyId starts with "regional_alert_")
                                    String title;
                                    // Regional alerts get a title prefix; others show their title
                                    // as it is.
                                    if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                                        title = String.format("%s%s", getString(R.string.REGIONAL_ALERT_TITLE_PREFIX), alert.getTitle());
                                    } else {
                                        // Normal alerts: keep original title format
                                        title = String.format("%s", alert.getTitle());
                                    }
                                    ha.tvTitle.setText(title);
                                    ha.tvTime.setText(AlertHelper.getLastReasonDisplayTime(alert));
                                    Utils.setTextViewBold(ha.tvTitle);

                                    // The stage sets the icon and the description template. None
                                    // and Safe keep the early template set above.
                                    switch (alert.getStage()){
                                        case VeryEarly:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_initial_md);
                                            desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_very_early), pattern);
                                            break;
                                        case Early:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_initial_md);
                                            desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_early), pattern);
                                            break;
                                        case Middle:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_mid_md);
                                            desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_middle), pattern);
                                            break;
                                        case Trap:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_trap_md);
                                            desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_trap), pattern);
                                            break;
                                        case None:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_read_md);
                                            break;
                                        case Safe:
                                            ha.ivIcon.setImageResource(R.drawable.ico_alert_safe);
                                            break;
                                    }

                                    // For regional alerts, always use the generic icon and show the raw pattern
                                    if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                                        // Regional alerts use the generic icon and show the raw
                                        // pattern; other alerts show the formatted stage
                                        // description.
                                        ha.ivIcon.setImageResource(R.drawable.icon_alert_md);
                                    } else {
                                        pattern = desc;
                                    }

                                    ha.tvDesc.setText(pattern);
                                    ha.rlTapArea.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // VeryEarly is logged as "very_early", every other
                                            // stage as its lowercase name.
                                            String level;
                                            switch (alert.getStage()){
                                                case VeryEarly:
                                                    level = "very_early";
                                                    break;
                                                default:
                                                    level = alert.getStage().name().toLowerCase();
                                                    break;
                                            }
                                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_ScamRiskCard_Click")
                                                            .addAttribute("level", level)
                                                            .addAttribute("type", alert.getTitle())
                                                            .addAttribute("storyId", alert.getStoryId()));
                                        
                                        // Update last clicked time for recent scam alert
                                        boolean isFromRecent = currentPagePosition >= 0 && currentPagePosition < AlertHelper.AlertType.values().length 
                                            && AlertHelper.AlertType.values()[currentPagePosition] == AlertHelper.AlertType.Recent;
                                        // Only regular alerts on the recent page update the
                                        // notification click time.
                                        if (isFromRecent) {
                                            // Skip regional alerts
                                            if (alert.getStoryId() == null || !alert.getStoryId().startsWith("regional_alert_")) {
                                                SharedPrefHelper.setLastScamNotificationClickedTime(System.currentTimeMillis());
                                                Log.d(TAG, "[ScamNotification] Updated last clicked time for recent scam alert: " + alert.getStoryName());
                                            }
                                        }
                                        
                                        if (LicenseState.isValidLicense()) {
                                            // Check if this is a regional alert (storyId starts with "regional_alert_")
                                            if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                                                // Regional alert, navigate to ScamTypeActivity
                                                Intent intent = new Intent(MainActivity.this, ScamTypeActivity.class);
                                                // A story id ending in "_1" asks for the top 3
                                                // types, any other id for the top 4.
                                                boolean isTop3 = alert.getStoryId().endsWith("_1");
                                                int topN = isTop3 ? 3 : 4;
                                                intent.putExtra("topN", topN);
                                                startActivity(intent);
                                                Log.d(TAG, "[RegionalAlert] Clicked regional alert, going to ScamTypeActivity with topN=" + topN);
                                            } else {
                                                // Normal scam alert, navigate to ScamAlertActivityNew
                                                Intent intent = new Intent(MainActivity.this, ScamAlertActivityNew.class);
                                                // The detail page is told whether the alert came
                                                // from the recent page.
                                                intent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM", alert);
                                                // Determine if this alert is from Recent tab
                                                boolean isFromRecentTab = currentPagePosition >= 0 && currentPagePosition < AlertHelper.AlertType.values().length 
                                                    && AlertHelper.AlertType.values()[currentPagePosition] == AlertHelper.AlertType.Recent;
                                                intent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_FROM_RECENT", isFromRecentTab);
                                                Log.d(TAG, "Going to ScamAlertActivityNew from tab: " + (currentPagePosition < AlertHelper.AlertType.values().length ? AlertHelper.AlertType.values()[currentPagePosition].name() : "Unknown") + ", isFromRecentTab: " + isFromRecentTab);
                                                startActivity(intent);
                                            }
                                        }else {
                                            // Without a valid license, a tap opens purchase from
                                            // the expired-scam-radar source.
                                            Intent intent = new Intent(MainActivity.this, PurchaseActivity.class);
                                            intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expscamradar");
                                            startActivityForResult(intent, 736);
                                        }
                                        }
                                    });
                                    if (ha.vDivider != null) {
                                        // The last row has no divider.
                                        if (position != data.size() - 1){
                                            ha.vDivider.setVisibility(View.VISIBLE);
                                        }else
                                            ha.vDivider.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public int getItemCount() {
                                // Collapsed pages show at most two rows, expanded pages all of
                                // them.
                                if (expand)
                                    return data.size();
                                return Math.min(data.size(), 2);
                            }
                        });
                    }
                }
            }

            @Override
            public int getItemCount() {
                // One page per AlertType value.
                return AlertHelper.AlertType.values().length;
            }
        });

        // The two header tabs select page 0 and page 1.
        rlAlertRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpAlerts.setCurrentItem(0);
            }
        });

        rlAlertRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpAlerts.setCurrentItem(1);
            }
        });

        vpAlerts.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Both labels turn grey at once and get their final colours after 300 ms, matching
                // the slide of the highlight.
                tvAlertRecent.setTextColor(getColor(R.color.grey_8E8E8E));
                tvAlertRead.setTextColor(getColor(R.color.grey_8E8E8E));
                switch (position){
                    case 0:
                        rlAlertBackground.animate().translationX(0).setDuration(300);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvAlertRecent.setTextColor(getColor(R.color.sysColorShapeBkg));
                                tvAlertRead.setTextColor(getColor(R.color.sysColorTextPrimary));
                            }
                        }, 300);
                        break;
                    case 1:
                        // The highlight slides by the width of the first tab.
                        rlAlertBackground.animate().translationX(rlAlertRecent.getWidth()).setDuration(300);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvAlertRecent.setTextColor(getColor(R.color.sysColorTextPrimary));
                                tvAlertRead.setTextColor(getColor(R.color.sysColorShapeBkg));
                            }
                        }, 300);
                        break;
                }
            }
        });
        // Each transform posts a remeasure, so the pager height follows the page being shown.
        vpAlerts.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.post(new Runnable() {
                    @Override
                    public void run() {
                        reCalculatePagerHeight(vpAlerts, page);
                    }
                });
            }
        });
        
        // For unlicensed users, auto switch to Read tab if Recent tab is empty and Read tab has content;
        // otherwise use Recent tab. Use a delay to ensure alerts are loaded first
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits one second off the main thread so alerts have time to load before the
                    // first page is chosen.
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Free users whose recent page is empty but whose read page has alerts
                            // start on the read page; everyone else starts on recent.
                            if (!LicenseState.isValidLicense()) {
                                ArrayList<AlertHelper.Alert> recentAlerts = AlertHelper.getAlert(AlertHelper.AlertType.Recent);
                                ArrayList<AlertHelper.Alert> readAlerts = AlertHelper.getAlert(AlertHelper.AlertType.Read);
                                // Only set for the first time. Then the user can switch by himself.
                                boolean recentEmpty = (recentAlerts == null || recentAlerts.isEmpty());
                                boolean readHasContent = (readAlerts != null && !readAlerts.isEmpty());
                                if (recentEmpty && readHasContent) {
                                    vpAlerts.setCurrentItem(1);
                                } else {
                                    vpAlerts.setCurrentItem(0);
                                }
                                return;
                            }
                            vpAlerts.setCurrentItem(0);
                        }
                    });
                } catch (InterruptedException e) {
                    Log.e(TAG, "Thread interrupted while waiting for auto tab switch", e);
                }
            }
        }).start();
        
        // Keeps the pager's default offscreen behaviour.
        vpAlerts.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);

    }

    /**
     * Holds the views of one item_alert_panel page: the empty-state block and the list block with
     * its view-more button.
     * Holds both the content views and the empty-state views of an alert panel, so the binder can
     * switch between them.
     */
    private static class AlertPanelViewHolder extends RecyclerView.ViewHolder{
        private final View root;
        private final RelativeLayout rlEmpty;
        private final TextView tvEmptyDesc;
        private final TextView tvEmptyTitle;
        private final RelativeLayout rlContent;
        private final RecyclerView rvContent;
        private final Button btnViewMore;

        public AlertPanelViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            rlContent = itemView.findViewById(R.id.rlContent);
            rvContent = itemView.findViewById(R.id.rvContent);
            btnViewMore = itemView.findViewById(R.id.btnViewMore);
            rlEmpty =itemView.findViewById(R.id.rlEmpty);
            tvEmptyTitle = itemView.findViewById(R.id.tvEmptyTitle);
            tvEmptyDesc = itemView.findViewById(R.id.tvEmptyDesc);
        }
    }

    /**
     * Holds the views of one item_alert row. vDivider is null-checked at bind, so layouts without
     * a divider are allowed.
     * Caches the views of one alert row so binding does not repeat findViewById. The casts require
     * each id in the row layout to have the matching widget type, or construction throws
     * ClassCastException.
     */
    private static class AlertViewHolder extends RecyclerView.ViewHolder{
        private final View root;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvTime;
        private final TextView tvDesc;

        private final LinearLayout rlTapArea;
        private final View vDivider;

        public AlertViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvTime = itemView.findViewById(R.id.tvTime);
            rlTapArea = itemView.findViewById(R.id.rlTapArea);
            vDivider = itemView.findViewById(R.id.vDivider);
        }
    }

    // Protection features for the permission screen
    private enum ProtectionFeature {
        /**
         * The order of these constants matches the order in which getMissingProtectionFeatures
         * adds them, and therefore the order of names in the setup text.
         */
        CALL_BLOCK,
        SMS_FILTER,
        WEB_GUARD,
        APP_SCAN
    }

    /**
     * Measures the page at its exact width with no height limit, sets that as the pager height,
     * then recomputes the stage background as showAlerts does.
     */
    private void reCalculatePagerHeight(ViewPager2 viewPager2, View view) {
        // A null page, for example when findViewByPosition finds nothing, is ignored.
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getWidth();
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(widthMeasureSpec, heightMeasureSpec);

                ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
                // The pager takes the page's natural height, so short lists do not leave empty
                // space.
                layoutParams.height = view.getMeasuredHeight();

                viewPager2.setLayoutParams(layoutParams);
                viewPager2.requestLayout();

                // Skipped when the alert card is hidden, because the background then follows the
                // description instead.
                cvAlert.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cvAlert.getVisibility() != View.VISIBLE)
                            return;

                        rlTop.post(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStageBackground.getLayoutParams();
                                layoutParams.height = rlTop.getMeasuredHeight()
                                        - cvAlert.getMeasuredHeight() / 2
                                        - (int)Utils.convertDpToPixel(16, MainActivity.this);
                                rlStageBackground.setLayoutParams(layoutParams);
                                rlStageBackground.requestLayout();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Between 2 and 4: call block when supported, SMS filter and web guard always, and app scan
     * when licensed. For example, call block supported without app scan gives 3.
     */
    private int getProtectionFeatureTotal() {
        int total = 0;

        if (Utils.supportCallblock()) {
            total += 1;
        }

        total += 2; // SMS Filter, Web Guard.

        if (LicenseHelper.hasAppScanFeature()) {
            total += 1;
        }

        return total;
    }

    /**
     * A feature is missing when its onboarding permission check fails, or, for app scan, when its
     * setup is not done; unsupported call block is never listed.
     */
    private List<ProtectionFeature> getMissingProtectionFeatures() {
        List<ProtectionFeature> missingFeatures = new ArrayList<>();

        if (Utils.supportCallblock()) {
            if (!Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
                missingFeatures.add(ProtectionFeature.CALL_BLOCK);
            }
        }

        if (!Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
            missingFeatures.add(ProtectionFeature.SMS_FILTER);
        }

        if (!Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
            missingFeatures.add(ProtectionFeature.WEB_GUARD);
        }

        if (LicenseHelper.hasAppScanFeature() && !AppScanHelper.INSTANCE.isAppScanSetupDone()) {
            missingFeatures.add(ProtectionFeature.APP_SCAN);
        }

        return missingFeatures;
    }

    /**
     * Returns the display name for each feature; an unknown value returns an empty string.
     */
    private String getProtectionFeatureName(ProtectionFeature feature) {
        switch (feature) {
            case CALL_BLOCK:
                return getString(R.string.scam_type_permission_call_block);
            case SMS_FILTER:
                return getString(R.string.scam_type_permission_sms_filter);
            case WEB_GUARD:
                return getString(R.string.scam_type_permission_web_guard);
            case APP_SCAN:
                return getString(R.string.scam_type_permission_app_scan);
            default:
                return "";
        }
    }

    /**
     * Always shows the alert card. With a valid license it picks the setup or done panel, its text
     * and its progress image; otherwise both panels are hidden.
     */
    private void updatePermissionProgress() {
        showAlerts(true);

        if (!LicenseState.isValidLicense()) {
            rlPermissionSetup.setVisibility(View.GONE);
            rlPermissionDone.setVisibility(View.GONE);
            // Update free trial ends text
            updateFreeTrialDisplay();
            return;
        }

        List<ProtectionFeature> missingFeatures = getMissingProtectionFeatures();
        int total = getProtectionFeatureTotal();
        // For example, total 4 with 2 missing gives finish 2 and the 50 percent image.
        int finish = total - missingFeatures.size();

        if (missingFeatures.isEmpty()) {
            rlPermissionSetup.setVisibility(View.GONE);
            rlPermissionDone.setVisibility(View.VISIBLE);
        } else {
            rlPermissionSetup.setVisibility(View.VISIBLE);
            rlPermissionDone.setVisibility(View.GONE);

            if (finish == 0) {
                // With nothing set up, three or more features use the no-protection text and fewer
                // use the generic setup text.
                tvPermissionSetupDesc.setText(total >= 3 ? R.string.protection_desc_no_protection : R.string.main_your_permission_setup_desc);
                btnPermissionSetupAction.setText(R.string.main_your_permission_get_start_action);
            } else {
                // Names are listed in feature order; createBoldFeatureListDescription bolds them.
                List<String> missingFeatureNames = new ArrayList<>(missingFeatures.size());
                for (ProtectionFeature feature : missingFeatures) {
                    missingFeatureNames.add(getProtectionFeatureName(feature));
                }
                tvPermissionSetupDesc.setText(createBoldFeatureListDescription(missingFeatureNames));
                btnPermissionSetupAction.setText(R.string.main_your_permission_setup_action);
            }

            ivPermissionSetup.setImageResource(resolveProtectionProgressDrawable(total, finish));
        }

        // Update free trial ends text
        updateFreeTrialDisplay();
    }

    /**
     * Integer division gives 1/2=50, 1/3=33, 2/3=66, 1/4=25, 2/4=50 and 3/4=75, so for totals 2 to
     * 4 every partial ratio hits one of the listed images.
     */
    private int resolveProtectionProgressDrawable(int total, int finish) {
        if (finish <= 0) {
            return R.drawable.img_progress_0_md;
        } else if (finish >= total) {
            return R.drawable.img_progress_100_md;
        }

        int percentage = finish * 100 / total;

        switch (percentage) {
            case 25:
                return R.drawable.img_progress_25_md;
            case 33:
                return R.drawable.img_progress_33_md;
            case 50:
                return R.drawable.img_progress_50_md;
            case 66:
                return R.drawable.img_progress_66_md;
            case 75:
                return R.drawable.img_progress_75_md;
            default:
                return R.drawable.img_progress_0_md;
        }
    }

    private boolean isProtectionFullySetup() {
        return getMissingProtectionFeatures().isEmpty();
    }

    /**
     * True only when call block is supported and it is the only feature set up. For example, total
     * 3 with SMS filter and web guard missing gives true.
     */
    private boolean isOnlyCallBlockEnabled() {
        if (!Utils.supportCallblock())
            return false;

        List<ProtectionFeature> missingFeatures = getMissingProtectionFeatures();
        return missingFeatures.size() == getProtectionFeatureTotal() - 1
                && !missingFeatures.contains(ProtectionFeature.CALL_BLOCK);
    }

    private boolean isNoProtectionEnabled() {
        // True when every counted feature is still missing.
        return getMissingProtectionFeatures().size() == getProtectionFeatureTotal();
    }

    /**
     * Shows the trial card with the days left, read from the cached license; any other state, a
     * missing cache, an expired trial or a parse error hides it.
     */
    private void updateFreeTrialDisplay() {
        Log.d(TAG, "[FreeTrialDisplay] updateFreeTrialDisplay() called");

        LicenseState.getLastState((state) -> {
            Log.d(TAG, "[FreeTrialDisplay] License state: " + state);

            runOnUiThread(() -> {
                if (state == LicenseState.State.LICENSE_TRIAL) {
                    Log.d(TAG, "[FreeTrialDisplay] Is trial license, getting cached license from SharedPref");

                    LicenseHelper.getCachedLicenseInfo((response) -> {
                        if (response == null) {
                            Log.d(TAG, "[FreeTrialDisplay] No cached license response, hiding card");
                            runOnUiThread(() -> {
                                cvFreeTrialCard.setVisibility(View.GONE);
                            });
                            return;
                        }

                        try {
                            GetLicenseResponse getLicenseResponse = (GetLicenseResponse) response;
                            Log.d(TAG, "[FreeTrialDisplay] Successfully got cached license response");

                            long expireTime = getLicenseResponse.getExpireTime();
                            long currentTime = System.currentTimeMillis();
                            long remainingTime = expireTime - currentTime;
                            Log.d(TAG, "[FreeTrialDisplay] Expire time: " + expireTime);
                            Log.d(TAG, "[FreeTrialDisplay] Current time: " + currentTime);
                            Log.d(TAG, "[FreeTrialDisplay] Remaining time: " + remainingTime + " ms");

                            // Check if trial has expired
                            if (remainingTime < 0) {
                                runOnUiThread(() -> {
                                    cvFreeTrialCard.setVisibility(View.GONE);
                                    Log.d(TAG, "[FreeTrialDisplay] Trial expired, hiding card");
                                });
                                return;
                            }

                            // Whole days, rounded down: 2.5 days left shows 2, and under one day
                            // shows 0.
                            int remainingNumberOfDays = (int) (remainingTime / 86400000L);
                            if (remainingNumberOfDays <= 0) remainingNumberOfDays = 0;

                            Log.d(TAG, "[FreeTrialDisplay] Remaining days: " + remainingNumberOfDays);

                            String daysText = getString(R.string.free_trial_30_days, remainingNumberOfDays);
                            String fullText = String.format(getString(R.string.free_trial_ends_in_days), daysText);
                            Log.d(TAG, "[FreeTrialDisplay] Days text: " + daysText);
                            Log.d(TAG, "[FreeTrialDisplay] Full text: " + fullText);

                            SpannableString spannableString = new SpannableString(fullText);
                            // When the days text is found in the full text it becomes gold, 20 sp
                            // and bold, and the text before it 16 sp; otherwise the text is shown
                            // without styling.
                            int startIndex = fullText.indexOf(daysText);
                            if (startIndex != -1) {
                                int endIndex = startIndex + daysText.length();
                                spannableString.setSpan(
                                        new ForegroundColorSpan(getColor(R.color.trend_gold)),
                                        startIndex,
                                        endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // Apply font size 20sp to the days text (gold color text)
                                spannableString.setSpan(
                                        new AbsoluteSizeSpan(20, true),
                                        startIndex,
                                        endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // Apply bold style to the days text
                                spannableString.setSpan(
                                        new StyleSpan(Typeface.BOLD),
                                        startIndex,
                                        endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // Apply font size 16sp to the text before days text
                                if (startIndex > 0) {
                                    spannableString.setSpan(
                                            new AbsoluteSizeSpan(16, true),
                                            0,
                                            startIndex,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                }
                                Log.d(TAG, "[FreeTrialDisplay] Applied gold color and 20sp size span from " + startIndex + " to " + endIndex);
                                Log.d(TAG, "[FreeTrialDisplay] Applied 16sp size span from 0 to " + startIndex);
                            }

                            runOnUiThread(() -> {
                                tvFreeTrialEnds.setText(spannableString);
                                cvFreeTrialCard.setVisibility(View.VISIBLE);
                                Log.d(TAG, "[FreeTrialDisplay] Set trial card visible: " + fullText);
                            });

                        } catch (Exception e) {
                            Log.e(TAG, "[FreeTrialDisplay] Error parsing cached license response: " + e.getMessage());
                            runOnUiThread(() -> {
                                cvFreeTrialCard.setVisibility(View.GONE);
                            });
                        }
                    });
                } else {
                    cvFreeTrialCard.setVisibility(View.GONE);
                    Log.d(TAG, "[FreeTrialDisplay] Not trial license, hiding text");
                }
            });
        });
    }

    /**
     * The list index is the pager page that changeState selects: LOOKUP 0, DEEPFAKE 1, SMSFILTER
     * 2, CALLBLOCK 3.
     */
    private void initMainPager() {
        vpMain = findViewById(R.id.vpMain);
        List<Fragment> fragmentList = new LinkedList<>();

        mCallBlockFragment = new CallBlockFragment();
        mSMSFilterFragment = new SMSFilterFragment();
        mDeepfakeFragment = new DeepfakeFragment();
        mLookupFragment = new LookupFragment();
        // The lookup page controls the new chat button in the title bar.
        mLookupFragment.bindNewChatButton(rlBtnNewChat);

        // The call block page gets the first cached article, if any.
        ArrayList<NewsArticleItem> newsArticleItems = SharedPrefHelper.getNewsArticleCache();
        if(newsArticleItems != null && !newsArticleItems.isEmpty()) {
            mCallBlockFragment.setNewsArticleItem(newsArticleItems.get(0));
        }

        fragmentList.add(0, mLookupFragment);
        fragmentList.add(1, mDeepfakeFragment);
        fragmentList.add(2, mSMSFilterFragment);
        fragmentList.add(3, mCallBlockFragment);

        mAdapter = new SelectFragmentAdapter(getSupportFragmentManager());
        mAdapter.addAllFragment(fragmentList);
        vpMain.setAdapter(mAdapter);

        vpMain.setCurrentItem(0);
        // Swiping is disabled, and every fragment stays loaded because the offscreen limit equals
        // the fragment count.
        vpMain.setPagingEnabled(false);
        vpMain.setOffscreenPageLimit(fragmentList.size());
    }

    private void initToolbar() {
        llToolbar = findViewById(R.id.llToolbar);

        btnHome = findViewById(R.id.btnHome);
        ivHome = findViewById(R.id.ivHome);
        tvHome = findViewById(R.id.tvHome);

        btnCallBlock = findViewById(R.id.btnCallBlock);
        ivCallBlock = findViewById(R.id.ivCallBlock);
        tvCallBlock = findViewById(R.id.tvCallBlock);
        vCallblockRedDot = findViewById(R.id.vCallblockRedDot);

        btnSMSFilter = findViewById(R.id.btnSMSFilter);
        ivSMSFilter = findViewById(R.id.ivSMSFilter);
        tvSMSFilter = findViewById(R.id.tvSMSFilter);

        btnLookup = findViewById(R.id.btnLookup);
        ivLookup = findViewById(R.id.ivLookup);
        tvLookup = findViewById(R.id.tvLookup);

        btnDeepfake = findViewById(R.id.btnDeepfake);
        ivDeepfake = findViewById(R.id.ivDeepfake);
        tvDeepfake = findViewById(R.id.tvDeepfake);


        // Each toolbar button switches to its own state; the call block button is hidden when
        // unsupported.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.HOME);
            }
        });

        btnCallBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.CALLBLOCK);
            }
        });

        if(!Utils.supportCallblock()) {
            btnCallBlock.setVisibility(View.GONE);
        }

        btnSMSFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.SMSFILTER);
            }
        });

        btnLookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.LOOKUP);
            }
        });

        btnDeepfake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.DEEPFAKE);
            }
        });
    }

    /**
     * Loads cached articles, wires the news button and fetches fresh articles with the current
     * locale and time.
     */
    private void initNewsCenter() {
        // Load cached articles
        newsArticleItems = SharedPrefHelper.getNewsArticleCache();

        ivNewsCenter = findViewById(R.id.ivNewsCenter);
        updateNewsCenterVisibility();

        ivNewsCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "===== News Center Clicked =====");
                Log.i(TAG, "newsArticleItems is null: " + (newsArticleItems == null));

                if(newsArticleItems != null) {
                    Log.i(TAG, "newsArticleItems size: " + newsArticleItems.size());
                }
                else {
                    Log.i(TAG, "newsArticleItems size: 0");
                }

                // With no articles the click does nothing.
                if(newsArticleItems == null || newsArticleItems.isEmpty()) {
                    Log.w(TAG, "News Center: No articles to display!");
                    return;
                }

                // Saves the tab, switches to NEWS while the dialog is open, and restores the tab
                // when it closes.
                State originState = mState;
                changeState(State.NEWS);

                DialogUtils.showNewsCenter(MainActivity.this, newsArticleItems, new Runnable() {
                    public void run() {
                        changeState(originState);
                    }
                });
            }
        });

        // Fetch from API
        Log.i(TAG, "===== Fetching News Articles =====");
        Log.i(TAG, "Locale for news: " + Utils.getLocale());

        TMCHelper.getsInstance(Global.sharedContext).getArticles(
                Utils.getLocale(),
                (new Date()).getTime(),
                4,
                180,
                0,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response response) {
                        GetArticlesResponse getArticlesResponse = (GetArticlesResponse) response;

                        Log.i(TAG, "===== getArticles Success =====");
                        Log.i(TAG, "Articles count: " + getArticlesResponse.articles.size());
                        Log.d(TAG, "getArticles success response = " + getArticlesResponse.toString());

                        // Clear old cache and start fresh
                        newsArticleItems = new ArrayList<>();
                        // The cache is emptied as soon as the response arrives, so the news button
                        // hides until the first image finishes downloading.
                        SharedPrefHelper.setNewsArticleCache(newsArticleItems);

                        runOnUiThread(() -> {
                            updateNewsCenterVisibility();
                        });

                        // Download images and update UI as each one completes
                        for(Article article : getArticlesResponse.articles) {
                            // Each article is added when its image finishes, so the list follows
                            // download completion, not response order.
                            new DownloadImageTask(new DownloadImageTask.OnDownloadComplete() {
                                @Override
                                public void OnDownloadComplete(Bitmap bitmap) {
                                    NewsArticleItem newsItem = new NewsArticleItem();
                                    newsItem.article = article;
                                    newsItem.imageBitmap = bitmap;

                                    newsArticleItems.add(newsItem);
                                    // The whole list is saved again after each download.
                                    SharedPrefHelper.setNewsArticleCache(newsArticleItems);

                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            updateNewsCenterVisibility();
                                            updateStatus();
                                        }
                                    });
                                }
                            }).execute(article.imageUrl);
                        }
                    }

                    @Override
                    public void onFailed(Response response) {
                        Log.e(TAG, "===== getArticles Failed =====");
                        Log.e(TAG, "getArticles failed: " + (response != null ? response.toString() : "null"));
                    }
                });
    }

    private void initCallBlockPermissionPanel() {
        rlPermissionPanel = findViewById(R.id.rlPermissionPanel);
        rlPermissionPanel.setVisibility(View.GONE);

        rlPermissionAllow = findViewById(R.id.rlPermissionAllow);
        rlPermissionAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allow requests the next call block permission; Not now only hides the panel.
                Permission.grantPermission(MainActivity.this, Permission.getNextPermissionRequest(Permission.Feature.CallBlock));
            }
        });

        rlPermissionNotNow = findViewById(R.id.rlPermissionNotNow);
        rlPermissionNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlPermissionPanel.setVisibility(View.GONE);
            }
        });
    }

    private void updateStatus() {
        if(mCallBlockFragment != null) {
            // This local list shadows the field; updateMainNewsSection below reads the field.
            ArrayList<NewsArticleItem> newsArticleItems = SharedPrefHelper.getNewsArticleCache();
            if(newsArticleItems != null && !newsArticleItems.isEmpty()) {
                mCallBlockFragment.setNewsArticleItem(newsArticleItems.get(0));
            }
            mCallBlockFragment.updateStatus();
        }

        // Update main news section
        updateMainNewsSection();
    }

    private void initMainNewsSection() {
        llMainNewsSection = findViewById(R.id.llMainNewsSection);
        cvMainNewsArticle = findViewById(R.id.cvMainNewsArticle);
        ivMainNewsImage = findViewById(R.id.ivMainNewsImage);
        tvMainNewsArticleTitle = findViewById(R.id.tvMainNewsArticleTitle);
        tvMainNewsArticleSource = findViewById(R.id.tvMainNewsArticleSource);
        btnMainNewsMore = findViewById(R.id.btnMainNewsMore);

        // Bold the primary Main News texts (title + article title)
        Utils.setTextViewBold((TextView) findViewById(R.id.tvMainNewsTitle));
        Utils.setTextViewBold(tvMainNewsArticleTitle);

        if (btnMainNewsMore != null) {
            btnMainNewsMore.setOnClickListener(v -> {
                // Same as the news button: no articles, nothing happens; otherwise NEWS while open
                // and the old tab restored afterwards.
                if (newsArticleItems == null || newsArticleItems.isEmpty()) {
                    Log.w(TAG, "Main News More tapped but no articles");
                    return;
                }
                // Open the News Center dialog and restore the previous state when it closes.
                State stateBeforeNews = mState;
                changeState(State.NEWS);
                DialogUtils.showNewsCenter(MainActivity.this, newsArticleItems, () -> changeState(stateBeforeNews));
            });
        }
    }

    private void updateMainNewsSection() {
        // Does nothing before the teaser views are found, and hides the teaser when the first
        // article or its data is missing.
        if (llMainNewsSection == null) return;

        if (newsArticleItems == null || newsArticleItems.isEmpty()
                || newsArticleItems.get(0) == null
                || newsArticleItems.get(0).article == null) {
            llMainNewsSection.setVisibility(View.GONE);
            return;
        }

        NewsArticleItem firstItem = newsArticleItems.get(0);
        llMainNewsSection.setVisibility(View.VISIBLE);

        if (tvMainNewsArticleTitle != null) {
            tvMainNewsArticleTitle.setText(firstItem.article.title != null ? firstItem.article.title : "");
        }

        if (tvMainNewsArticleSource != null) {
            tvMainNewsArticleSource.setText(
                    !TextUtils.isEmpty(firstItem.article.publisherSite) ? firstItem.article.publisherSite : "");
        }

        // Without a downloaded bitmap the previous image stays.
        if (ivMainNewsImage != null && firstItem.imageBitmap != null) {
            ivMainNewsImage.setImageBitmap(firstItem.imageBitmap);
        }

        if (cvMainNewsArticle != null) {
            // The listener is replaced on each call and captures the current first article.
            cvMainNewsArticle.setOnClickListener(v -> {
                String url = firstItem.article.url;
                if (TextUtils.isEmpty(url)) return;
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_News_Click"));
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_TapArticle")
                        .addAttribute("title", firstItem.article.title != null ? firstItem.article.title : ""));
                // Opens the article with a fixed tracking query appended after a slash; an empty
                // URL does nothing.
                Utils.openURL(String.format("%s/?utm_source=tmc_mobile_android", url));
            });
        }
    }

    /**
     * The single place that switches tabs: it updates focus and analytics, then toolbar
     * highlights, page, header, home content and bars.
     */
    private void changeState(State state) {
        // Devices without call block are sent to HOME instead.
        if (!Utils.supportCallblock() && state == State.CALLBLOCK) {
            Log.d(TAG, "reset to HOME with invalid state : " + state);
            state = State.HOME;
        }
        Log.d(TAG, "Main changeState : " + state.name() + " from " + Utils.getCallerMethod());
        setFocusFragment(state);
        State previousState = mState;
        // Only a real change updates mStateBeforeNews and sends a page event, so repeated calls do
        // not log again.
        if (state != previousState) {
            mStateBeforeNews = previousState;
            mState = state;
            sendUBM();
        }

        // NEWS leaves all visible tab UI unchanged.
        if (mState == State.NEWS) {
            Log.d(TAG, "do nothing for NEWS state");
            return;
        }

        mState = state;

        // Unselect all navigation items first (label color)
        tvHome.setTextColor(getColor(R.color.sysColorTextNavPrimary));
        ivHome.setImageResource(R.drawable.btn_nav_home_normal);

        tvCallBlock.setTextColor(getColor(R.color.sysColorTextNavPrimary));
        ivCallBlock.setImageResource(R.drawable.btn_nav_call_normal);

        // Show red dot for Callblock when feature present, not permitted, or no contacts
        if (SharedPrefHelper.getContainAlertService()
                && (!Permission.checkPermission(Permission.Feature.CallBlock)
                    || CallblockSettings.contacts().isEmpty())) {
            // The red dot shows when the alert service is present and call block permission is
            // missing or no contacts are set.
            vCallblockRedDot.setVisibility(View.VISIBLE);
        } else {
            vCallblockRedDot.setVisibility(View.GONE);
        }

        tvSMSFilter.setTextColor(getColor(R.color.sysColorTextNavPrimary));
        ivSMSFilter.setImageResource(R.drawable.btn_nav_sms_normal);

        tvLookup.setTextColor(getColor(R.color.sysColorTextNavPrimary));
        ivLookup.setImageResource(R.drawable.btn_nav_scam_normal);

        tvDeepfake.setTextColor(getColor(R.color.sysColorTextNavPrimary));
        ivDeepfake.setImageResource(R.drawable.btn_nav_deep_normal);

        llToolbar.setVisibility(View.VISIBLE);
        ivHome.setVisibility(View.VISIBLE);
        rlHome.setVisibility(View.GONE);
        // The permission panel and the home page are hidden first; the HOME branch shows rlHome
        // again.
        rlPermissionPanel.setVisibility(View.GONE);
        // Update free labels and CallBlock tooltip
        updateFreeLabelVisibility();
        // Both depend on the new mState, so they run after it is set.
        updateCallBlockTooltipVisibility();

        // Set selected item
        switch (mState) {
            case CALLBLOCK:
                ivCallBlock.setImageResource(R.drawable.btn_nav_call_selected);
                tvCallBlock.setTextColor(getColor(R.color.trend_red));
                vpMain.setCurrentItem(3); // (SHOW CURRENT PAGE:3)
                tvHeaderText.setText(R.string.main_callblock);

                // Show permission panel for CallBlock
                if (Permission.checkPermission(Permission.Feature.CallBlock)
                && !Permission.checkPermission(Permission.Feature.CallBlock)) {
                    rlPermissionPanel.setVisibility(View.VISIBLE);
                }
                else {
                    rlPermissionPanel.setVisibility(View.GONE);
                }
                break;
            case SMSFILTER:
                ivSMSFilter.setImageResource(R.drawable.btn_nav_sms_selected);
                tvSMSFilter.setTextColor(getColor(R.color.trend_red));
                vpMain.setCurrentItem(2); // (SHOW CURRENT PAGE:2)
                tvHeaderText.setText(R.string.main_sms_filter);
                // Only arriving from another tab opens the SMS list automatically, and only once:
                // the flag is cleared before starting it.
                if (previousState != State.SMSFILTER) { // come from another tab
                    if (autoOpenSMSList && Permission.checkPermission(Permission.Feature.SMSFilter_Necessary) && Permission.checkDefaultSMS()) {
                        autoOpenSMSList = false;
                        Intent sms = new Intent(MainActivity.this, SMSListActivity.class);
                        sms.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_FROM",
                                "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_MY_PHONE_NUMBER");
                        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                            sms.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET",
                                    LoadSMSTask.DataSet.ALL_SAFE.name());
                        } else {
                            sms.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET",
                                    LoadSMSTask.DataSet.ALL.name());
                        }
                        startActivity(sms);
                    }
                }
                break;
            case DEEPFAKE:
                ivDeepfake.setImageResource(R.drawable.btn_nav_deep_selected);
                tvDeepfake.setTextColor(getColor(R.color.trend_red));
                vpMain.setCurrentItem(1); // (SHOW CURRENT PAGE:1)
                tvHeaderText.setText(R.string.deepfake_inspector);
                // The deepfake intro opens on the tab while its flag is set.
                if (DeepfakeSettings.getNeedShowDeepfakeIntro()) {
                    showDeepfakeIntro(0);
                }
                break;
            case HOME:
                rlHome.setVisibility(View.VISIBLE);
                tvHome.setTextColor(getColor(R.color.trend_red));
                ivHome.setImageResource(R.drawable.btn_nav_home_selected);
                tvHeaderText.setText(R.string.app_name_full);
                // Both summary panels refresh on HOME when present.
                if (mSummaryPanelFragment!= null) {
                    mSummaryPanelFragment.refreshUI();
                }
                if (mUserSummaryPanelFragment != null) {
                    mUserSummaryPanelFragment.refreshUI();
                }

                // Restart the Lottie animation when returning to home page
                if (!dlaStage.isAnimating()) {
                    // Restarts the stage animation if it stopped.
                    loadStageAnimation();
                }

                // Update permission checklist progress
                updatePermissionProgress();
                break;
            case LOOKUP:
                ivLookup.setImageResource(R.drawable.btn_nav_scam_selected);
                tvLookup.setTextColor(getColor(R.color.trend_red));
                vpMain.setCurrentItem(0); // (SHOW CURRENT PAGE:0)
                tvHeaderText.setText(R.string.main_lookup);
                break;
        }
        // bar visibility, status bar color
        switch (mState){
            case HOME:
                // HOME hides the title bar, shows the toolbar and draws under the status bar.
                hideTitleBar();
                showToolBar();
                vpMain.setVisibility(View.VISIBLE);
                // With a valid license the stage colour and title follow AlertHelper's stage; Safe
                // is split further.
                if (LicenseState.isValidLicense()) {
                    rlStageBackground.setBackgroundColor(AlertHelper.getStageColor(AlertHelper.getStage()));
                    switch (AlertHelper.getStage()) {
                        case VeryEarly:
                            tvStage.setText(R.string.main_very_early_stage_title);
                            break;
                        case Early:
                            tvStage.setText(R.string.main_early_stage_title);
                            break;
                        case Middle:
                            tvStage.setText(R.string.main_middle_stage_title);
                            break;
                        case Trap:
                            tvStage.setText(R.string.main_trap_stage_title);
                            break;
                        case Safe:
                            // Safe: regional alerts first, then no protection, full protection,
                            // call block only (with a banner on trial), otherwise safe.
                            if (RegionalAlertHelper.hasRegionalAlertsInRecent()) {
                                tvStage.setText(R.string.main_safe_with_regional_alert_title);
                                break;
                            } else if (isNoProtectionEnabled()) {
                                tvStage.setText(R.string.main_not_protected_title);
                                rlStageBackground.setBackgroundColor(AlertHelper.getStageColor(AlertHelper.Alert.Stage.None));
                                break;
                            }
                            else if (isProtectionFullySetup()) {
                                tvStage.setText(R.string.main_safe_title);
                                break;
                            }
                            else if (isOnlyCallBlockEnabled()) {
                                tvStage.setText(R.string.main_not_fully_protected_title);

                                if (LicenseState.isTrialLicense()) {
                                    CardView cvFreeTrial = findViewById(R.id.cvFreeTrialCard);
                                    TextView tvTrialEnds = findViewById(R.id.tvFreeTrialEnds);
                                    TextView tvSubscribe = findViewById(R.id.tvSubscribeNow);
                                    if (cvFreeTrial != null) {
                                        cvFreeTrial.setVisibility(View.VISIBLE);
                                        if (tvTrialEnds != null) tvTrialEnds.setVisibility(View.GONE);
                                        if (tvSubscribe != null) tvSubscribe.setText(R.string.main_premium_banner_callblock);
                                        cvFreeTrial.setOnClickListener(v -> {
                                            Intent page = new Intent(MainActivity.this, PurchaseActivity.class);
                                            page.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "homepage");
                                            startActivityForResult(page, 736);
                                        });
                                    }
                                }
                                break;
                            }
                            else {
                                tvStage.setText(R.string.main_safe_title);
                                break;
                            }
                        default:
                            break;
                    }

                    // Count the onboarded protections
                    int totalPermissions = Utils.supportCallblock() ? 3 : 2;
                    // Counts onboarded protections out of 3, or 2 without call block.
                    int permissionCount = 0;
                    boolean isCallBlock = Utils.supportCallblock() && Permission.checkPermission(Permission.Feature.CallBlock_Onboard);
                    boolean isSMSFilter = Permission.checkPermission(Permission.Feature.SMSFilter_Onboard);
                    boolean isWebTrustedProtection = Permission.checkPermission(Permission.Feature.WTP_Onboard);
                    if (isCallBlock) permissionCount++;
                    if (isSMSFilter) permissionCount++;
                    if (isWebTrustedProtection) permissionCount++;
                    
                    // Set bolded title based on permission status
                    if (permissionCount == 0) {
                        // No protection at all also overrides the stage title.
                        tvStage.setText(R.string.onboard_not_protected_title);
                        tvPermissionSetupTitle.setText(R.string.main_your_permission_setup);
                    } else if (permissionCount < totalPermissions && isCallBlock && !isSMSFilter && !isWebTrustedProtection) {
                        tvPermissionSetupTitle.setText(R.string.main_turn_on_scam_radar);
                    } else {
                        tvPermissionSetupTitle.setText(R.string.main_your_permission_setup_continue);
                    }
                    
                    // Bold the Your Protection Setup title
                    Utils.setTextViewBold(tvStage);
                    Utils.setTextViewBold(tvPermissionSetupTitle);
                    
                    // Hide tvStageDesc
                    tvStageDesc.setVisibility(View.GONE);

                }
                else {
                    // Without a valid license the stage shows not fully protected on a dark grey
                    // background when call block is onboarded, or not protected otherwise.
                    boolean isCallBlock = false;
                    if (Utils.supportCallblock()) {
                        isCallBlock = Permission.checkPermission(Permission.Feature.CallBlock_Onboard);
                    }
                    
                    if (isCallBlock){
                        tvStage.setText(R.string.main_not_fully_protected_title);  
                        rlStageBackground.setBackgroundColor(Color.rgb(66, 66, 66));
                        CardView cvFreeTrial = findViewById(R.id.cvFreeTrialCard);
                        TextView tvTrialEnds = findViewById(R.id.tvFreeTrialEnds);
                        TextView tvSubscribe = findViewById(R.id.tvSubscribeNow);
                        if (cvFreeTrial != null) {
                            cvFreeTrial.setVisibility(View.VISIBLE);
                            if (tvTrialEnds != null) tvTrialEnds.setVisibility(View.GONE);
                            if (tvSubscribe != null) tvSubscribe.setText(R.string.main_premium_banner_callblock);
                            cvFreeTrial.setOnClickListener(v -> {
                                Intent page = new Intent(MainActivity.this, PurchaseActivity.class);
                                page.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "homepage");
                                startActivityForResult(page, 736);
                            });
                        }
                    }
                    else {
                        tvStage.setText(R.string.main_not_protected_title);  
                        rlStageBackground.setBackgroundColor(AlertHelper.getStageColor(AlertHelper.Alert.Stage.None));
                    }
                    boolean finalIsCallBlock = isCallBlock;
                    // With cached license data, onboarded call block hides the description;
                    // otherwise an expired notice opens purchase on click.
                    LicenseHelper.getCachedLicenseInfo(getLicenseResponse -> {
                        if (getLicenseResponse == null) {
                            return;
                        }

                        if (finalIsCallBlock) {
                            // Hide tvStageDesc when CallBlock is onboarded
                            tvStageDesc.setVisibility(View.GONE);
                            return;
                        }
                        tvStageDesc.setText(Html.fromHtml(getString(R.string.main_expired_desc)));
                        tvStageDesc.setVisibility(View.VISIBLE);
                        tvStageDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent page = new Intent(MainActivity.this, PurchaseActivity.class);
                                page.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "exphomepage");
                                startActivityForResult(page, 736);
                            }
                        });
                    });

                }

                // Transparent status bar with layout behind it; the top padding is not needed on
                // HOME.
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                vTopPadding.setVisibility(View.GONE);
                break;
            case CALLBLOCK:
            case SMSFILTER:
            case LOOKUP:
            case DEEPFAKE:
                showTitleBar();
                showToolBar();
                vpMain.setVisibility(View.VISIBLE);
                // Integer.MIN_VALUE read as ARGB is 0x80000000, a half-transparent black status
                // bar.
                getWindow().setStatusBarColor(Integer.MIN_VALUE);
                getWindow().getDecorView().setSystemUiVisibility(0);
                // The top padding view is shown only on Android 15 and later.
                if (VersionUtils.isAndroidVanillaIceCream()) {
                    vTopPadding.setVisibility(View.VISIBLE);
                } else {
                    vTopPadding.setVisibility(View.GONE);
                }
                break;
        }

        // update News Center (ivNewsCenter) position:
        // - Lookup tab: place it left of ivScamCheckHistory
        // - Other tabs: place it left of ivSetting
          RelativeLayout.LayoutParams newsLp = (RelativeLayout.LayoutParams) ivNewsCenter.getLayoutParams();
          // addRule with LEFT_OF replaces the earlier anchor.
          newsLp.addRule(RelativeLayout.LEFT_OF, mState == State.LOOKUP ? R.id.ivScamCheckHistory : R.id.ivSetting);
          ivNewsCenter.setLayoutParams(newsLp);

        // show button ivScamCheckHistory (Update visibility logic)
        boolean showScamCheckHistory = (mState == State.LOOKUP);
        // The first visit to LOOKUP logs the first image scan tip, saves that it was shown and
        // shows the tips.
        if (showScamCheckHistory) {
            ivScamCheckHistory.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.VISIBLE);
            if (!SharedPrefHelper.getScamCheckExampleShown()) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                        .createEvent("EV_Lookup_1stImgScanPopup"));
                SharedPrefHelper.setScamCheckExampleShown(true);
                mLookupFragment.popupTips(true);
            }
        } else {
            ivScamCheckHistory.setVisibility(View.GONE);
            ivSetting.setVisibility(View.VISIBLE);
        }

        // Update News Center visibility based on preconditions
        updateNewsCenterVisibility();
    }

    /**
     * Update News Center visibility based on preconditions
     */
    private void updateNewsCenterVisibility() {
        if (ivNewsCenter == null) return;

        // Shown only outside LOOKUP, with an English or Japanese locale, and with cached articles;
        // the saved cache is read, not the field.
        boolean shouldShow = true;

        // Check 1: Must not be in LOOKUP tab
        if (mState == State.LOOKUP) {
            shouldShow = false;
        }

        // Check 2: Must be English or Japanese locale
        String currentLanguage = Locale.getDefault().getLanguage();
        boolean isSupportedLanguage = currentLanguage.equals("en") || currentLanguage.equals("ja");
        if (!isSupportedLanguage) {
            shouldShow = false;
        }

        // Check 3: Must have cached news articles
        ArrayList<NewsArticleItem> cachedArticles = SharedPrefHelper.getNewsArticleCache();
        if (cachedArticles == null || cachedArticles.isEmpty()) {
            shouldShow = false;
        }

        // Apply visibility
        ivNewsCenter.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

        Log.d(TAG, "News Center visibility: state=" + mState +
                ", language=" + currentLanguage +
                ", articles=" + (cachedArticles != null ? cachedArticles.size() : 0) +
                ", visible=" + shouldShow);
    }

    /**
     * Clears focus on all four fragments, then focuses the one for the new state; HOME and NEWS
     * leave none focused.
     */
    private void setFocusFragment(State state) {
        if (mSMSFilterFragment != null)
            mSMSFilterFragment.setFocused(false);
        if ( mCallBlockFragment != null )
            mCallBlockFragment.setFocused(false);
        if ( mLookupFragment != null )
            mLookupFragment.setFocused(false);
        if ( mDeepfakeFragment != null )
            mDeepfakeFragment.setFocused(false);

        switch (state) {
            case SMSFILTER:
                if ( mSMSFilterFragment!= null )
                    mSMSFilterFragment.setFocused(true);
                break;
            case CALLBLOCK:
                if ( mCallBlockFragment != null )
                   mCallBlockFragment.setFocused(true);
                break;
            case LOOKUP:
                if ( mLookupFragment != null )
                    mLookupFragment.setFocused(true);
                break;
            case DEEPFAKE:
                if ( mDeepfakeFragment != null )
                    mDeepfakeFragment.setFocused(true);
                break;
        }

    }

    /**
     * Feature tabs report through their fragment; HOME and NEWS set the page directly, NEWS with
     * the tab it came from.
     */
    private void sendUBM() {
        switch (mState) {
            case SMSFILTER:
                if (mSMSFilterFragment != null)
                    mSMSFilterFragment.sendUBM();
                break;
            case CALLBLOCK:
                if (mCallBlockFragment != null)
                    mCallBlockFragment.sendUBM();
                break;
            case LOOKUP:
                if (mLookupFragment != null)
                    mLookupFragment.sendUBM();
                break;
            case DEEPFAKE:
                if ( mDeepfakeFragment != null )
                    mDeepfakeFragment.sendUBM();
                break;
            case HOME:
                EventHelper.getInstanse().setPage("EV_Screen_Home");
                break;
            case NEWS:
                EventHelper.getInstanse().setPageForNewsCenter("EV_Screen_News_Center", mStateBeforeNews);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.pelsavio.deepfake.ShowIntroEvent event) {
            // Opens the intro on its second page.
            showDeepfakeIntro(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SignInActionEvent event) {
        // Sign-in is skipped while the purchase screen is on top.
        if (!(MainApplication.getTopActivity() instanceof PurchaseActivity)) { // avoid sign-in dialog show over Purchase dialog
            AuthHelper.performAuthorization(MainActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SignOutActionEvent event) {
        Log.w(TAG, "[SignOut] SignOutActionEvent received - processSignOut: " + processSignOut);
        // Only the first event starts endSession until its result clears the flag.
        if ( !processSignOut ) {
            processSignOut = true;
            Log.e(TAG, "[SignOut] Executing AuthHelper.endSession - User will be signed out");
            AuthHelper.endSession(MainActivity.this, "SignOutActionEvent");
        } else {
            Log.w(TAG, "[SignOut] Already processing sign out, ignoring duplicate event");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowToastEvent event) {
        // Shows the event message as a white toast with no title.
        ToastUtil.showToast(MainActivity.this, "", event.message, ToastUtil.Style.WHITE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlertUpdateEvent updateEvent) {
        Log.d(TAG, "onMessageEvent AlertUpdateEvent");
        // Refreshes the pages, remeasures the current page and re-applies the tab so the stage
        // follows the new alerts.
        vpAlerts.getAdapter().notifyDataSetChanged();
        reCalculatePagerHeight(vpAlerts, ((RecyclerView) vpAlerts.getChildAt(0)).getLayoutManager().findViewByPosition(vpAlerts.getCurrentItem()));
        changeState(mState);
    }

    /**
     * Handle Caring Circle data updated event
     * Refresh the entry card when the update succeeded
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleDataUpdated(CaringCircleDataUpdatedEvent event) {
        Log.d(TAG, "onCaringCircleDataUpdated: success=" + event.isSuccess());
        // Failed updates leave the card as it is.
        if (event.isSuccess()) {
            // Refresh Caring Circle entry card
            refreshCaringCircleEntryCard();
        }
    }

    /**
     * Handle license state changes.
     * On a full, unexpired license, check again
     * whether the Caring Circle promote dialog should be shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseEvent(LicenseEvent event) {
        // Only a full, unexpired license rechecks the promote dialog.
        if (event.type == LicenseEvent.LicenseType.FULL && !event.expired) {
            Log.d(TAG, "[CaringCirclePromo] Full license event received; retrying deferred promotion check");
            checkAndShowCaringCirclePromoteDialog();
        }
    }

    /**
     * Handle Caring Circle feature becoming unavailable
     * by refreshing the Caring Circle entry card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleFeatureUnavailable(com.pelsavio.caringcircle.events.CaringCircleFeatureUnavailableEvent event) {
        // Rebuilding the card hides it when the license no longer allows it.
        Log.d(TAG, "onCaringCircleFeatureUnavailable: Caring Circle feature removed, refreshing card");
        refreshCaringCircleEntryCard();
    }

    private void showDeepfakeIntro(int defaultPage) {
        // Builds a new two-page sheet on each call; defaultPage 1 opens on the second page.
        deepfakeIntroDialog = new BottomSheetDialog(this,  R.style.SheetDialog);

        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.dialog_deepfake_intro, null);
        // Dark mode tints the container; light mode clears the tint.
        if ( Utils.isDarkMode() )
            bottomSheet.findViewById(R.id.llContainer).getBackground().setColorFilter(Color.parseColor("#222222"), PorterDuff.Mode.SRC_ATOP);
        else
            bottomSheet.findViewById(R.id.llContainer).getBackground().setColorFilter(null);

        selector = bottomSheet.findViewById(R.id.sv_selector);
        selector.setSelectedDrawableID(R.drawable.selector_selected);
        selector.setUnSelectedDrawableID(R.drawable.selector_not_selected);
        // Two dots for the two pages; the first is selected.
        selector.addSelector();
        selector.addSelector();
        selector.setSelectedPosition(0);
        HorizontalScrollView main = bottomSheet.findViewById(R.id.hsv_main);
        main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 300 ms after a finger lift the scroll snaps to a page; crossing 150 dp changes
                // page, and the second page starts at 324 dp. At density 3, a scroll of 500 px
                // from page 0 passes 450 px and snaps to 972 px.
                if ( event.getAction() == MotionEvent.ACTION_UP ) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float lastPos = main.getScrollX();
                            if ( currentSlot == 0 ) {
                                if ( lastPos > Utils.convertDpToPixel(150f, MainActivity.this)) {
                                    currentSlot = 1;
                                    main.smoothScrollTo((int) Utils.convertDpToPixel(324f, MainActivity.this), 0);
                                } else {
                                    main.smoothScrollTo(0, 0);
                                }
                            } else  {
                                if ( lastPos < Utils.convertDpToPixel(150f, MainActivity.this)) {
                                    currentSlot = 0;
                                    main.smoothScrollTo(0, 0);
                                } else {
                                    main.smoothScrollTo((int) Utils.convertDpToPixel(324f, MainActivity.this), 0);
                                }
                            }

                            selector.setSelectedPosition(currentSlot);
                        }
                    }, 300);
                }

                // Returns false so the scroll view still handles the gesture.
                return false;
            }
        });
        deepfakeIntroDialog.setContentView(bottomSheet);

        deepfakeIntroDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sheet opens fully expanded.
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(deepfakeIntroDialog.findViewById(com.pelsavio.callblock.R.id.design_bottom_sheet));
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                if ( defaultPage == 1 ) {
                    currentSlot = 1;
                    selector.setSelectedPosition(1);
                    main.smoothScrollTo((int) Utils.convertDpToPixel(324f, MainActivity.this), 0);
                }
            }
        });
        deepfakeIntroDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // While the intro flag is still set, closing the first sheet opens the second.
                if ( DeepfakeSettings.getNeedShowDeepfakeIntro() ) {
                    showDeepfakeIntro2();
                }

            }
        });
        deepfakeIntroDialog.show();
    }

    private void showDeepfakeIntro2() {
        deepfakeIntroDialog2 = new BottomSheetDialog(this,  R.style.SheetDialog);

        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.dialog_deepfake_intro2, null);
        if ( Utils.isDarkMode() )
            bottomSheet.findViewById(R.id.llContainer).getBackground().setColorFilter(Color.parseColor("#222222"), PorterDuff.Mode.SRC_ATOP);
        else
            bottomSheet.findViewById(R.id.llContainer).getBackground().setColorFilter(null);
        // OK closes the sheet and requests the next deepfake permission if any is missing.
        bottomSheet.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deepfakeIntroDialog2.dismiss();
                if (!DeepfakeSettings.checkDeepfakePermission()) {
                    int permission = Permission.getNextPermissionRequest(Permission.Feature.Deepfake);
                    Permission.grantPermission(MainActivity.this, permission);
                }
            }
        });

        deepfakeIntroDialog2.setContentView(bottomSheet);

        deepfakeIntroDialog2.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(deepfakeIntroDialog2.findViewById(com.pelsavio.callblock.R.id.design_bottom_sheet));
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        deepfakeIntroDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if ( DeepfakeSettings.getNeedShowDeepfakeIntro() ) {
                    // The flag is cleared on dismiss, so the intro runs once; the floating button
                    // then shows when allowed.
                    DeepfakeSettings.setNeedShowDeepfakeIntro(false);
                    if ( DeepfakeSettings.checkDeepfakePermission() && DeepfakeSettings.getShowFloatingButton()
                            && !DeepfakeSettings.getNeedShowDeepfakeIntro())
                        DeepfakeFloatingButtonView.getInstance().show();
                }

            }
        });
        deepfakeIntroDialog2.show();
    }

    private void checkAndShowScamAlertSurvey() {
        Log.d(TAG, "[Survey] checkAndShowScamAlertSurvey() called");
        boolean surveyTrigger = SharedPrefHelper.shouldTriggerScamAlertSurvey();
        Log.d(TAG, "[Survey] surveyTrigger: " + surveyTrigger);
        
        if (surveyTrigger) {
            // Show survey in MainActivity context
            SharedPrefHelper.setScamAlertSurveyEverShown(true);
            SharedPrefHelper.setShouldTriggerScamAlertSurvey(false);
            Log.d(TAG, "[Survey] Showing survey after ScamAlertActivityNew");
            
            DialogUtils.showScamAlertSurvey(this, new Runnable() {
                @Override
                public void run() {
                    // Callback when survey is completed
                    Log.d(TAG, "[Survey] Survey completed");
                }
            });
            
            // Send UBM event for survey shown
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_ScamRisk"));
            
            Log.d(TAG, "[Survey] Survey flags updated - ever_shown: true, trigger cleared");
        } else {
            Log.d(TAG, "[Survey] Survey trigger flag not set, no survey to show");
        }
    }

    /**
     * Open the purchase page after reading a scam alert, if flagged and on a trial license
     */
    private void checkAndShowPurchaseNotification() {
        Log.d(TAG, "[Purchase] checkAndShowPurchaseNotification() called");
        boolean shouldShowNotification = SharedPrefHelper.shouldGoPurchasePageAfterReadScamAlert();
        Log.d(TAG, "[Purchase] shouldShowNotification: " + shouldShowNotification);

        if (shouldShowNotification) {
            // Only trial licenses are sent to purchase, but the flag is cleared for everyone.
            if(LicenseState.State.valueOf(SharedPrefHelper.getLicenseState()) == LicenseState.State.LICENSE_TRIAL) {
                Log.d(TAG, "LICENSE_TRIAL");
                goPurchaseAfterReadScamRadar();
            }
            SharedPrefHelper.setShouldGoPurchasePageAfterReadScamAlert(false);
            Log.d(TAG, "[Purchase] Notification sent and flags reset");
        } else {
            Log.d(TAG, "[Purchase] No purchase notification needed");
        }
    }

    /**
     * Check if Caring Circle promote dialog should be shown
     */
    private void checkAndShowCaringCirclePromoteDialog() {
        // Recomputes with the "resume" reason; the dialog is shown only when the decision allows
        // it.
        CcPromoDecision decision = CcPromoCoordinator.get(this).recompute("resume");
        if (!decision.shouldPrompt) {
            return;
        }
        showCaringCirclePromoteDialog();
    }

    /**
     * Show Caring Circle promote dialog
     */
    private void showCaringCirclePromoteDialog() {
        final com.pelsavio.caringcircle.promo.CcPromoCoordinator coordinator =
                com.pelsavio.caringcircle.promo.CcPromoCoordinator.get(this);
        // Acquiring the slot blocks a second concurrent prompt; every skip or failure below
        // releases it.
        if (!coordinator.tryAcquirePromptSlot()) {
            return;
        }
        
        // Show the dialog after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked after the 500 ms delay, because the activity may have finished.
                if (isFinishing() || isDestroyed()) {
                    com.pelsavio.caringcircle.promo.CcPromoLog.event("show-skipped", "activity finishing/destroyed");
                    coordinator.releasePromptSlot();
                    return;
                }

                // Recomputed with the "show" reason in case the state changed during the delay.
                com.pelsavio.caringcircle.promo.CcPromoDecision fresh =
                        coordinator.recompute("show");
                if (!fresh.shouldPrompt) {
                    com.pelsavio.caringcircle.promo.CcPromoLog.event(
                            "show-skipped", "state changed before show, path=" + fresh.logPathId());
                    coordinator.releasePromptSlot();
                    return;
                }
                com.pelsavio.caringcircle.promo.CcPromoLog.event(
                        "show", "state=" + fresh.state + " path=" + fresh.logPathId());
                try {
                    caringCirclePromoteDialog = CaringCirclePromoteDialog.newInstance();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(caringCirclePromoteDialog, "CaringCirclePromoteDialog");
                    // commitAllowingStateLoss lets the add go through even after state has been
                    // saved.
                    ft.commitAllowingStateLoss();
                    SharedPrefHelper.setCaringCirclePromoteDialogShown(true);
                    coordinator.markPromptShown(fresh);
                    EventHelper.getInstanse().sendEvent(
                            EventHelper.getInstanse().createEvent("EV_CC_Promote_Dialog_Shown_After_IAP"));
                } catch (Exception e) {
                    com.pelsavio.caringcircle.promo.CcPromoLog.event(
                            "show-failed", "e=" + e.getMessage());
                    coordinator.releasePromptSlot();
                    Log.e(TAG, "[CaringCirclePromo] Failed to show dialog: " + e.getMessage());
                }
            }
        }, 500);
    }

    /**
     * Navigate to purchase page after reading ScamRadar
     */
    public void goPurchaseAfterReadScamRadar() {
        // Opens purchase from the scam radar source with the shared purchase request code.
        try {
            Intent intent = new Intent(this, PurchaseActivity.class);
            intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "scamradar");
            startActivityForResult(intent, 736);
            Log.i(TAG, "goPurchaseAfterReadScamRadar directing to purchase page");
        } catch (Exception e) {
            Log.e(TAG, "goPurchaseAfterReadScamRadar Failed, expection: " + e.getMessage());
        }
    }

    /**
     * Send a local notification that opens the purchase page
     */
    public void sendGoPurchaseNotificationAfterReadScamRadar() {
        try {
            Intent intent = new Intent(this, PurchaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "scamradarnoti");

            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Utils.sendLocalNotification(
                    getString(R.string.notification_scam_prevention_title),
                    getString(R.string.notification_scam_prevention_desc),
                    pendingIntent,
                    null
            );
            Log.i(TAG, "Scam prevention notification sent - directing to purchase page");

        } catch (Exception e) {
            Log.e(TAG, "Failed to send scam prevention notification: " + e.getMessage());
        }
    }

    /**
     * Get regional alert type key from config JSON based on user's country
     * @param index 1 selects config entry 3, anything else entry 4
     * @return TITLE_KEY from regional config JSON
     */
    private String getRegionalAlertType(int index) {
        // Region comes from the country code: 886 gives TW, 81 gives JP, anything else US.
        try {
            // Get user's region based on country code
            String regionCode = "";
            int countryCode = Utils.getCountryCode();
            
            if (countryCode == 886) {
                regionCode = "TW";
            } else if (countryCode == 81) {
                regionCode = "JP";
            } else {
                regionCode = "US"; // default
            }
            
            Log.d(TAG, "Country code: " + countryCode + ", Region code: " + regionCode);
            
            // Map index to config position: index 1 -> 3, otherwise -> 4
            int configPosition = (index == 1) ? 3 : 4;
            
            // Load news config JSON
            InputStream is = getAssets().open("news_config.json");
            // Reads the whole asset into one buffer sized by available().
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String jsonString = new String(buffer, StandardCharsets.UTF_8);
            
            JSONObject config = new JSONObject(jsonString);
            JSONObject regionConfig = config.getJSONObject(regionCode);
            JSONArray scams = regionConfig.getJSONArray("SCAMS");
            // Path region, SCAMS, entry 3 or 4, SUMMARY, TITLE_KEY. For example, index 1 in JP
            // reads JP.SCAMS[3]; a missing key throws and returns "".
            JSONObject selectedScam = scams.getJSONObject(configPosition);
            JSONObject summary = selectedScam.getJSONObject("SUMMARY");
            String titleKey = summary.getString("TITLE_KEY");
            
            return titleKey;
        } catch (Exception e) {
            Log.e(TAG, "Error getting regional alert type: " + e.getMessage());
            return "";
        }
    }

    /**
     * Handles content shared from other apps by opening the Lookup page.
     */
    private void handleSharedIntent(final Intent intent) {
        // Runs on a background executor because image decoding and file writing are slow; the page
        // is opened back on the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Bundle extra = new Bundle();
                // The new-intent flag is true only when the extra is present and true.
                extra.putBoolean("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT", intent.hasExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT") && intent.getBooleanExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT", false));
                if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null) {
                        try {
                            Bitmap bitmap;
                            // The shared image is decoded and saved again as PNG in the cache as
                            // temp.png, overwriting any earlier share.
                            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            File f = new File(getCacheDir(), "temp.png");
                            try (FileOutputStream out = new FileOutputStream(f)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                            }

                            // The lookup page gets a file URI to that cached copy.
                            imageUri = Uri.fromFile(f);
                            final Uri finalImageUri = imageUri;
                            runOnUiThread(() -> {
                                extra.putParcelable(Intent.EXTRA_STREAM, finalImageUri);
                                Log.d(TAG, "handleSharedIntent openPage");
                                Utils.openPage(Utils.Page.LOOKUP, extra);
                            });
                        } catch (Exception e) {
                            // Any failure is printed and nothing opens.
                            e.printStackTrace();
                        }
                    }
                } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    final String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (text != null) {
                        extra.putString(Intent.EXTRA_TEXT, text);
                        // Shared text is passed as EXTRA_TEXT.
                        runOnUiThread(() -> Utils.openPage(Utils.Page.LOOKUP, extra));
                    }
                }
            }
        });
    }

    /**
     * Check if Scam Radar intro dialog should be shown
     * Shows if:
     * 1. SharedPref is false (never shown before)
     * 2. License is valid
     * 3. User has no circle (fetch circle list and check hasCircle status)
     */
    private void maybeShowScamRadarIntro() {
        // Stops once the intro has been shown or when the license is invalid.
        if (SharedPrefHelper.getScamRadarIntroShown()){
            return;
        }
        // Check if user has a valid license (this can be checked immediately)
        if (!LicenseState.isValidLicense()) {
            return;
        }
        Log.d(TAG, "[maybeShowScamRadarIntro] Initial conditions met, fetching Caring Circle data to check hasCircle status");
            
            // Fetch Caring Circle data to check if user has a circle
            CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(MainActivity.this);
            // Fetches circle data first; a successful fetch with no circle shows the intro, a
            // failed fetch skips it.
            dataManager.fetchCaringCircleData(
                MainActivity.this,
                // Success callback
                () -> {
                    boolean hasCircle = dataManager.hasCircle();
                    Log.d(TAG, "[maybeShowScamRadarIntro] Fetch succeeded, hasCircle: " + hasCircle);
       
                    
                    if (!hasCircle) {
                        // User has no circle, proceed to show the dialog
                        Log.d(TAG, "[maybeShowScamRadarIntro] User has no circle, proceeding to show dialog");
                        try {
                            // Errors from showing the dialog are logged so the fetch callback
                            // never throws.
                            showScamRadarIntroDialog();
                        } catch (Exception e) {
                            Log.e(TAG, "[maybeShowScamRadarIntro] Unexpected error in dialog flow", e);
                        }
                    } else {
                        // User has a circle, don't show Scam Radar intro
                        Log.d(TAG, "[maybeShowScamRadarIntro] User has circle, skipping Scam Radar intro");
                    }
                },
                // Error callback
                () -> {
                    // If fetch fails, skip showing Scam Radar intro
                    Log.e(TAG, "[maybeShowScamRadarIntro] Failed to fetch Caring Circle data, skipping Scam Radar intro");
                }
            );
    }

    /**
     * Show Scam Radar intro dialog
     */
    private void showScamRadarIntroDialog() {
        // Only opens while the activity is resumed and alive.
        if (isFinishing() || isDestroyed() || !isActivityResumed) {
            Log.d(TAG, "[showScamRadarIntroDialog]Activity is finishing/destroyed/paused, skip showing scam radar intro dialog");
            return;
        }
        Log.d(TAG, "[showScamRadarIntroDialog]Activity is active and resumed");

        scamRadarIntroDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_scam_radar_intro, null);
        scamRadarIntroDialog.setContentView(bottomSheetView);
        
        // Set background dim
        scamRadarIntroDialog.getWindow().setDimAmount(0.6f);
        
        // Set window width to full screen
        if (scamRadarIntroDialog.getWindow() != null) {
            // Set window to full width, minimal height
            scamRadarIntroDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Set window attributes to ensure full width and bottom alignment
            scamRadarIntroDialog.getWindow().getAttributes().horizontalMargin = 0;
            // Full width, no margins, bottom gravity and no decor padding before showing.
            scamRadarIntroDialog.getWindow().getAttributes().verticalMargin = 0;
            scamRadarIntroDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Set bottom alignment to ensure dialog is at bottom of screen
            scamRadarIntroDialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
            // No padding from system
            scamRadarIntroDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
        
        // Show the dialog with error handling
        try {
            // A bad window token or any other error leaves the field null and skips the rest.
            scamRadarIntroDialog.show();
            Log.d(TAG, "[showScamRadarIntroDialog] Dialog shown successfully");
        } catch (WindowManager.BadTokenException e) {
            Log.e(TAG, "[showScamRadarIntroDialog] Failed to show dialog - BadTokenException", e);
            // Activity is not valid for showing dialog, clean up
            scamRadarIntroDialog = null;
            return;
        } catch (Exception e) {
            Log.e(TAG, "[showScamRadarIntroDialog] Failed to show dialog - unexpected error", e);
            // Other exceptions, clean up
            scamRadarIntroDialog = null;
            return;
        }
        // Log event for Scam Radar Intro popup shown
        EventHelper.getInstanse().sendEvent(
                EventHelper.getInstanse().createEvent("EV_ScamRisk_Intro_Popup")
        );

        // Set behavior after successful show to ensure window is attached
        scamRadarIntroDialog.getBehavior().setHideable(true);
        // Behaviour changes come after show, once the window exists: hideable, expanded, no
        // collapsed state.
        scamRadarIntroDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // Ensure full width expansion
        scamRadarIntroDialog.getBehavior().setSkipCollapsed(true);
        // Ensure bottom sheet can expand to full width
        scamRadarIntroDialog.getBehavior().setFitToContents(true);
        
        // Ensure container has no padding to allow full width expansion
        ViewGroup container = scamRadarIntroDialog.findViewById(android.R.id.content);
        if (container != null) {
            container.setPadding(0, 0, 0, 0);
        }
        
        // Also ensure bottom sheet itself has no margins
        View bottomSheet = scamRadarIntroDialog.findViewById(R.id.design_bottom_sheet);
        // Margins and padding are removed from the sheet and its parents so it spans the full
        // width.
        if (bottomSheet != null && bottomSheet.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            params.topMargin = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.setLayoutParams(params);
            bottomSheet.setPadding(0, 0, 0, 0);
        }
        
        // Set coordinator layout padding to 0 if exists
        ViewGroup coordinator = scamRadarIntroDialog.findViewById(R.id.coordinator);
        if (coordinator != null) {
            coordinator.setPadding(0, 0, 0, 0);
        }
        
        // Setup Lottie animation based on device language
        String lottieFileName;
        // Chinese and Japanese locales get their own animation; all other locales get the default
        // one.
        if (Locale.getDefault().getLanguage().equals(new Locale("zh").getLanguage())) {
            // Zh preferred
            lottieFileName = "lottie_scam_radar_tc.json";
        } else if (Locale.getDefault().getLanguage().equals(new Locale("ja").getLanguage())) {
            // Jp preferred
            lottieFileName = "lottie_scam_radar_jp.json";
        } else {
            // Row preferred (default)
            lottieFileName = "lottie_scam_radar_row.json";
        }
        
        // Set up Lottie animation
        LottieAnimationView lottieView = bottomSheetView.findViewById(R.id.lottieScamRadar);
        lottieView.setAnimation(lottieFileName);
        lottieView.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        lottieView.setScaleType(ImageView.ScaleType.FIT_START);
        lottieView.playAnimation();
        
        // Set up description text based on callblock support
        TextView tvSmartPredictionDesc = bottomSheetView.findViewById(R.id.tvSmartPredictionDesc);
        // The text depends on whether call block is supported.
        if (Utils.supportCallblock()) {
            tvSmartPredictionDesc.setText(R.string.scam_radar_smart_prediction_desc);
        } else {
            tvSmartPredictionDesc.setText(R.string.scam_radar_smart_prediction_desc_no_callblock);
        }
        
        // Set up button - dismiss and stop animation
        Button btnGotIt = bottomSheetView.findViewById(R.id.btnGotIt);
        btnGotIt.setOnClickListener(v -> {
            // Stop Lottie animation before dismissing
            lottieView.cancelAnimation();
            // Got it stops the animation, saves the flag and dismisses.
            SharedPrefHelper.setScamRadarIntroShown(true);
            scamRadarIntroDialog.dismiss();
        });
        
        // Mark the intro as shown whenever the dialog is dismissed
        scamRadarIntroDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, including swipe or back, marks the intro as shown.
                SharedPrefHelper.setScamRadarIntroShown(true);
            }
        });
    }

    private SpannableString createBoldFeatureListDescription(List<String> featureList) {
        // An empty or null list gives empty text.
        if (featureList == null || featureList.isEmpty()) {
            return new SpannableString("");
        }

        int featureCount = featureList.size();
        String description;

        // Two or three names use their own templates; any other count uses the single template
        // with the first name only.
        switch (featureCount) {
            case 2:
                // Use two-feature format with "and"
                description = getString(R.string.main_your_permission_setup_desc_continue_multi, 
                        featureList.get(0), featureList.get(1));
                break;
            case 3:
                // Use three-feature format
                description = getString(R.string.main_your_permission_setup_desc_continue_multi3, 
                        featureList.get(0), featureList.get(1), featureList.get(2));
                break;
            default:
                // Use singular format
                description = getString(R.string.main_your_permission_setup_desc_continue_single, featureList.get(0));
                break;
        }

        SpannableString spannableString = new SpannableString(description);

        // Each search starts at the end of the previous match, so names are bolded in order. For
        // example, with names A and B, B is searched only after A's end.
        int searchStart = 0;
        for (String feature : featureList) {
            if (feature == null || feature.isEmpty()) {
                continue;
            }

            int start = description.indexOf(feature, searchStart);
            if (start < 0) {
                continue;
            }

            int end = start + feature.length();
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchStart = end;
        }

        return spannableString;
    }

    /**
     * Update Free label visibility in action bar and home page
     * A Free label is shown only when license is NOT valid and on the Home page
     * - tvFreeLabel: always hidden here
     * - tvHomeFreeLabelDark: shows in Home page when callblock is supported and its permissions are granted
     * - tvHomeFreeLabelLight: shows in Home page otherwise
     */
    private void updateFreeLabelVisibility() {
        // Does nothing when the label views are missing.
        if (tvFreeLabel == null || tvHomeFreeLabelDark == null || tvHomeFreeLabelLight == null) {
            Log.e(TAG, "Free label views are null in updateFreeLabelVisibility");
            return;
        }
        
        if (!LicenseState.isValidLicense() && mState == State.HOME) {
            tvFreeLabel.setVisibility(View.GONE);
        
            // Onboarded call block uses the dark label, otherwise the light one; tvFreeLabel is
            // always hidden.
            if (Utils.supportCallblock() && Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
                tvHomeFreeLabelDark.setVisibility(View.VISIBLE);
                tvHomeFreeLabelLight.setVisibility(View.GONE);
                Log.d(TAG, "Home Free label DARK set to VISIBLE");
            }  else {
                tvHomeFreeLabelDark.setVisibility(View.GONE);
                tvHomeFreeLabelLight.setVisibility(View.VISIBLE);
                Log.d(TAG, "Home Free label LIGHT set to VISIBLE");
            }
                
           
        } else {
            tvFreeLabel.setVisibility(View.GONE);
            tvHomeFreeLabelDark.setVisibility(View.GONE);
            tvHomeFreeLabelLight.setVisibility(View.GONE);
            Log.d(TAG, "All Free labels set to GONE - valid license: " + LicenseState.isValidLicense() + ", state: " + mState);
        }
    }

    /**
     * Update Call Block tooltip visibility based on license, callblock support, home state and permissions
     * Show tooltip only when:
     * 1. On Home page (mState == State.HOME)
     * 2. License is not valid
     * 3. Device supports callblock (Utils.supportCallblock() == true)
     * 4. Callblock permissions not granted (Permission.checkPermission(CallBlock_Onboard) == false)
     * Hide tooltip when:
     * - Not on Home page (mState != State.HOME)
     * - License is valid
     * - Device doesn't support callblock (Utils.supportCallblock() == false)
     * - Callblock permissions already granted (Permission.checkPermission(CallBlock_Onboard) == true)
     * - User manually dismissed tooltip in this session
     */
    private void updateCallBlockTooltipVisibility() {
        if (rlCallBlockTooltip == null) {
            Log.e(TAG, "rlCallBlockTooltip is null in updateCallBlockTooltipVisibility");
            return;
        }
        
        // Any failed condition, or a dismissal this session, hides the tooltip.
        if (mState == State.HOME && !LicenseState.isValidLicense() && Utils.supportCallblock() && 
            !Permission.checkPermission(Permission.Feature.CallBlock_Onboard) && 
            !isCallBlockTooltipDismissedThisSession) {
            rlCallBlockTooltip.setVisibility(View.VISIBLE);
            Log.d(TAG, "Call Block tooltip set to VISIBLE");
        } else {
            rlCallBlockTooltip.setVisibility(View.GONE);
            if (isCallBlockTooltipDismissedThisSession) {
                Log.d(TAG, "Call Block tooltip set to GONE - dismissed this session");
            } else {
                Log.d(TAG, "Call Block tooltip set to GONE - conditions not met");
            }
        }
    }

    public class UIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "UIReceiver : " + Utils.intentToString(intent));
            // The panel opens only while on the call block tab.
            if ("com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_SHOW_PERMISSION_PANEL".equals(intent.getAction())) {
                if (mState == State.CALLBLOCK) {
                    rlPermissionPanel.setVisibility(View.VISIBLE);
                }
            }
            if ("com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_HIDE_PERMISSION_PANEL".equals(intent.getAction())) {
                rlPermissionPanel.setVisibility(View.GONE);
            }
            // The SMS list opens only from the SMS tab, with the safe data set when the full
            // filter is granted.
            if ("com.pelsavio.callblock.fragment.SMSFilterFragment.ACTION_REDIRECT_TO_ALL_MESSAGE".equals(intent.getAction())) {
                if (mState == State.SMSFILTER) {
                    Intent i = new Intent(MainActivity.this, SMSListActivity.class);
                    i.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_MY_PHONE_NUMBER");
                    if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                        i.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET", LoadSMSTask.DataSet.ALL_SAFE.name());
                    } else {
                        i.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_DATA_SET", LoadSMSTask.DataSet.ALL.name());
                    }
                    startActivity(i);
                }
            }
            if ("com.pelsavio.callblock.fragment.MessagesFolderFragment.ACTION_UPDATE_HIDE_NUMBER".equals(intent.getAction())) {
                if (mDeepfakeFragment != null) {
                    mDeepfakeFragment.refreshUI();
                }
            }
            if ("com.pelsavio.callblock.fragment.TrendPanelFragment.ACTION_PENDING_ADD".equals(intent.getAction())) {
                // Replaces the pending list, which may be null when the extra is missing.
                pendingAddTrendKeywords = intent.getStringArrayListExtra("com.pelsavio.callblock.fragment.TrendPanelFragment.EXTRA_PENDING_KEYWORD");
            }
        }
    }

    public class KeywordUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.KeywordDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) {
                // Approve groups are sent with type 0 and block groups with type 1.
                ArrayList<KeywordGroup> approveKeyword = new ArrayList<>();
                for (com.pelsavio.callblock.model.KeywordGroup keywordGroup : KeywordDBHelper.getInstance().readApproveKeywordList()) {
                    approveKeyword.add(new KeywordGroup(keywordGroup.keywords, 0));
                }
                ArrayList<KeywordGroup> blockKeyword = new ArrayList<>();
                for (com.pelsavio.callblock.model.KeywordGroup keywordGroup : KeywordDBHelper.getInstance().readBlockKeywordList()) {
                    blockKeyword.add(new KeywordGroup(keywordGroup.keywords, 1));
                }
                // Uploads both lists; the result is only logged.
                TMCHelper.getsInstance(MainActivity.this).userFeedbackKeyword(approveKeyword, blockKeyword, 0, new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response response) {
                        UserFeedbackKeywordResponse userFeedbackKeywordResponse = (UserFeedbackKeywordResponse) response;
                        Log.i(TAG, "userFeedbackKeyword success");
                        Log.d(TAG, "userFeedbackKeyword success response = " + userFeedbackKeywordResponse.toString());
                    }

                    @Override
                    public void onFailed(Response response) {
                        Log.e(TAG, "userFeedbackKeyword failed");
                    }
                });
                // System SMS reloads so the new keywords apply.
                LoadSystemSMSTask.getInstance().cancel();
                LoadSystemSMSTask.getInstance().execute();
                if (mDeepfakeFragment != null) {
                    mDeepfakeFragment.refreshUI();
                }
            }
        }
    }

    public class LicenseUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "LicenseUpdatedReceiver : " + Utils.intentToString(intent));
            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED".equals(intent.getAction())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "ACTION_LICENSE_UPDATED isPremium : " + Utils.isPremium());

                        // A pending pattern update runs before the tab is re-applied.
                        if (SharedPrefHelper.getPatternUpdatePending()) {
                            SharedPrefHelper.setPatternUpdatePending(false);
                            Utils.updatePattern();
                        }

                        changeState(mState);
                        updateStatus();
                        // Recent calls load only when permitted and none are loaded yet.
                        if (Permission.checkPermission(Permission.Feature.CallBlock) && LoadRecentCallTask.getInstance().getResult().isEmpty()) {
                            LoadRecentCallTask.getInstance().execute();
                        }
                        // SMS loaders start only when not done and the needed permissions are
                        // granted.
                        if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                            if (!LoadSystemSMSTask.getInstance().isDone()) {
                                LoadSystemSMSTask.getInstance().execute();
                            }
                            if (!LoadVirtualSMSTask.getInstance().isDone()) {
                                LoadVirtualSMSTask.getInstance().execute();
                            }
                        }
                    }
                });
            }
        }
    }

    /***
     * Show NotificationListener settings page the first time the SMSFilter_Necessary permission is granted
     * and the notification listener is not yet enabled; otherwise refresh the SMS filter page
     */
    private void showNotificationListenerBeforeRefresh() {
        // Opens the listener settings only the first time; the flag is saved first and polling
        // starts before the settings open.
        if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary) && !Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER) && !SharedPrefHelper.getNotificationListenerShown()) {
            SharedPrefHelper.setNotificationListenerShown(true);
            isWaitingForListenerResult = true;
            startListenerPolling();
            Permission.grantPermission(this, Permission.REQUEST_CODE_NOTIFICATION_LISTENER);
        } else {
            // Otherwise it only refreshes the SMS page.
            mSMSFilterFragment.refreshUI();
        }
    }

    public class DBUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "DBUpdatedReceiver : " + Utils.intentToString(intent));
            // Each action must also carry the matching table name; other tables are ignored.
            if ("com.pelsavio.callblock.CallHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "history".equals(intent.getStringExtra("com.pelsavio.callblock.CallHistoryDBHelper.EXTRA_TABLE_NAME"))) {
                mCallBlockFragment.callHistoryUpdated();
                mSMSFilterFragment.contentListUpdated();
            }
            // Blocked list changes reload recent calls when permitted and refresh the block list.
            if ("com.pelsavio.callblock.BlockedDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "blocked".equals(intent.getStringExtra("com.pelsavio.callblock.BlockedDBHelper.EXTRA_TABLE_NAME"))) {
                if (Permission.checkPermission(Permission.Feature.CallBlock))
                    LoadRecentCallTask.getInstance().execute();
                mCallBlockFragment.blockListUpdated();
            }
            if ("com.pelsavio.callblock.SearchHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "search_history".equals(intent.getStringExtra("com.pelsavio.callblock.SearchHistoryDBHelper.EXTRA_TABLE_NAME"))) {
            }
            // Exception list changes restart both loaders and refresh both pages.
            if ("com.pelsavio.callblock.LocalExceptDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "except_list".equals(intent.getStringExtra("com.pelsavio.callblock.LocalExceptDBHelper.EXTRA_TABLE_NAME"))) {
                if (Permission.checkPermission(Permission.Feature.CallBlock))
                    LoadRecentCallTask.getInstance().execute();
                if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                    if (!LoadSystemSMSTask.getInstance().isDone())
                        LoadSystemSMSTask.getInstance().cancel();
                    LoadSystemSMSTask.getInstance().execute();
                }

                mCallBlockFragment.callHistoryUpdated();
                mSMSFilterFragment.contentListUpdated();
            }
            // SMS history changes refresh the SMS page.
            if ("com.pelsavio.callblock.SMSHistoryDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "sms_history".equals(intent.getStringExtra("com.pelsavio.callblock.SMSHistoryDBHelper.EXTRA_TABLE_NAME"))) {
                mSMSFilterFragment.contentListUpdated();
            }
            // Virtual SMS changes refresh the SMS page.
            if ("com.pelsavio.callblock.VirtualPhoneSMSDBHelper.ACTION_DB_UPDATED".equals(intent.getAction()) &&
                    "sms".equals(intent.getStringExtra("com.pelsavio.callblock.CallHistoryDBHelper.EXTRA_TABLE_NAME"))) {
                mSMSFilterFragment.contentListUpdated();
            }
        }
    }

    public class ContentProviderUpdatedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Call log changes refresh call history; SMS provider changes refresh the SMS list.
            if ("com.pelsavio.callblock.CallHelper.ACTION_CONTENT_PROVIDER_UPDATED".equals(intent.getAction())) {
                mCallBlockFragment.callHistoryUpdated();
            }
            if ("com.pelsavio.callblock.SMSHelper.ACTION_CONTENT_PROVIDER_UPDATED".equals(intent.getAction())) {
                mSMSFilterFragment.contentListUpdated();
            }
            // Loader progress and completion both refresh the SMS list.
            if ("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_UPDATED".equals(intent.getAction())) {
                if (mSMSFilterFragment != null) {
                    mSMSFilterFragment.contentListUpdated();
                }
            }
            if ("com.pelsavio.callblock.utils.task.LoadSMSTask.ACTION_TASK_FINISHED".equals(intent.getAction())) {
                if (mSMSFilterFragment != null) {
                    mSMSFilterFragment.contentListUpdated();
                }
                // Completion also refreshes the user summary panel.
                if (mUserSummaryPanelFragment != null) {
                    mUserSummaryPanelFragment.refreshUI();
                }
            }
        }
    }
}
