package com.pelsavio.callblock.activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.RegionalAlertHelper;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.SummaryPanelFragment;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends BaseAppCompatActivity {
    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    public enum State {
        HOME,
        CALLBLOCK,
        SMSFILTER,
        DEEPFAKE,
        NEWS,  //News Center
        LOOKUP
    }

    CardView cvFreeTrialCard;

    LookupFragment mLookupFragment;

    LinearLayout llToolbar;
    ImageView ivHome, ivCallBlock, ivSMSFilter, ivDeepfake,ivLookup, ivSetting;

    ImageView ivNewsCenter;
    ImageView ivScamCheckHistory;

    TextView tvHome, tvCallBlock, tvSMSFilter, tvDeepfake, tvLookup;

    View vCallblockRedDot;

    ContentPagerView vpMain;

    View vTopPadding;

    RelativeLayout rlHome, rlPermissionPanel;

    RelativeLayout rlStageBackground;
    TextView tvStage;
    TextView tvStageDesc;
    TextView tvPermissionSetupTitle;
    SummaryPanelFragment mSummaryPanelFragment;
    SummaryPanelFragment mUserSummaryPanelFragment;

    TextView tvFreeTrialEnds;
    TextView tvHeaderText;

    State mState = State.HOME;
    State mStateBeforeNews = State.HOME;


    // News Center articles
    ArrayList<NewsArticleItem> newsArticleItems = new ArrayList<>();

    // Main News section - top article UI
    private View llMainNewsSection;
    private CardView cvMainNewsArticle;
    private ImageView ivMainNewsImage;
    private TextView tvMainNewsArticleTitle;
    private TextView tvMainNewsArticleSource;
    private View btnMainNewsMore;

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
                // With no articles the tap is only logged, so the state never becomes NEWS without
                // a dialog to close it.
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
        if (llMainNewsSection == null) return;

        // Only the first article is shown; a missing list, item or article hides the whole
        // section.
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

        // A null bitmap leaves whatever image was set before rather than clearing it.
        if (ivMainNewsImage != null && firstItem.imageBitmap != null) {
            ivMainNewsImage.setImageBitmap(firstItem.imageBitmap);
        }

        if (cvMainNewsArticle != null) {
            // The listener holds this firstItem, so each update replaces it with one bound to the
            // current first article.
            cvMainNewsArticle.setOnClickListener(v -> {
                String url = firstItem.article.url;
                // Without a URL the tap sends no events.
                if (TextUtils.isEmpty(url)) return;
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_News_Click"));
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_TapArticle")
                        .addAttribute("title", firstItem.article.title != null ? firstItem.article.title : ""));
                Utils.openURL(String.format("%s/?utm_source=tmc_mobile_android", url));
            });
        }
    }

    private void changeState(State state) {
        // CALLBLOCK is coerced to HOME on devices without call blocking, so callers may request it
        // unconditionally; the log shows the requested state, not the one applied.
        if (!Utils.supportCallblock() && state == State.CALLBLOCK) {
            Log.d(TAG, "reset to HOME with invalid state : " + state);
            state = State.HOME;
        }
        Log.d(TAG, "Main changeState : " + state.name() + " from " + Utils.getCallerMethod());
        setFocusFragment(state);
        State previousState = mState;
        // mStateBeforeNews and the usage event are updated only on a real change, so calling
        // changeState again with the current state re-renders the screen without logging a second
        // transition.
        if (state != previousState) {
            mStateBeforeNews = previousState;
            mState = state;
            sendUBM();
        }

        // Entering NEWS only records the state and the previous one; nav highlights, pages and
        // bars stay as they were, so the screen underneath the News Center dialog is unchanged
        // until the dialog's close callback calls changeState again.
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
        rlPermissionPanel.setVisibility(View.GONE);
        // Update free labels and CallBlock tooltip
        updateFreeLabelVisibility();
        updateCallBlockTooltipVisibility();

        // Set selected item
        switch (mState) {
            case CALLBLOCK:
                ivCallBlock.setImageResource(R.drawable.btn_nav_call_selected);
                tvCallBlock.setTextColor(getColor(R.color.trend_red));
                // Pager order is LOOKUP 0, DEEPFAKE 1, SMSFILTER 2, CALLBLOCK 3; HOME doesn't
                // change the page and instead shows rlHome.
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
                if (previousState != State.SMSFILTER) { // come from another tab
                    // Runs only when arriving from another tab, at most once per process: the
                    // static flag is cleared before launching, so later visits to this tab don't
                    // reopen the list.
                    if (autoOpenSMSList && Permission.checkPermission(Permission.Feature.SMSFilter_Necessary) && Permission.checkDefaultSMS()) {
                        autoOpenSMSList = false;
                        Intent sms = new Intent(MainActivity.this, SMSListActivity.class);
                        sms.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_FROM",
                                "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_MY_PHONE_NUMBER");
                        // The full SMSFilter permission selects the ALL_SAFE data set; with only
                        // the necessary permission the list opens on ALL.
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
                if (DeepfakeSettings.getNeedShowDeepfakeIntro()) {
                    showDeepfakeIntro(0);
                }
                break;
            case HOME:
                rlHome.setVisibility(View.VISIBLE);
                tvHome.setTextColor(getColor(R.color.trend_red));
                ivHome.setImageResource(R.drawable.btn_nav_home_selected);
                tvHeaderText.setText(R.string.app_name_full);
                if (mSummaryPanelFragment!= null) {
                    mSummaryPanelFragment.refreshUI();
                }
                if (mUserSummaryPanelFragment != null) {
                    mUserSummaryPanelFragment.refreshUI();
                }

                // Restart the Lottie animation when returning to home page
                if (!dlaStage.isAnimating()) {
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
                hideTitleBar();
                showToolBar();
                vpMain.setVisibility(View.VISIBLE);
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
                            // Every branch of Safe ends in its own break, so the order of these
                            // checks decides the title: regional alerts win, then no protection,
                            // then full setup, then CallBlock only.
                            if (RegionalAlertHelper.hasRegionalAlertsInRecent()) {
                                tvStage.setText(R.string.main_safe_with_regional_alert_title);
                                break;
                            } else if (isNoProtectionEnabled()) {
                                tvStage.setText(R.string.main_not_protected_title);
                                // No protection overrides the Safe color with the None stage
                                // color.
                                rlStageBackground.setBackgroundColor(AlertHelper.getStageColor(AlertHelper.Alert.Stage.None));
                                break;
                            }
                            else if (isProtectionFullySetup()) {
                                tvStage.setText(R.string.main_safe_title);
                                break;
                            }
                            else if (isOnlyCallBlockEnabled()) {
                                tvStage.setText(R.string.main_not_fully_protected_title);

                                // The trial card is changed only for trial licenses here, but in
                                // the unlicensed branch below it is changed whenever CallBlock is
                                // onboarded.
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
                    int permissionCount = 0;
                    boolean isCallBlock = Utils.supportCallblock() && Permission.checkPermission(Permission.Feature.CallBlock_Onboard);
                    boolean isSMSFilter = Permission.checkPermission(Permission.Feature.SMSFilter_Onboard);
                    boolean isWebTrustedProtection = Permission.checkPermission(Permission.Feature.WTP_Onboard);
                    if (isCallBlock) permissionCount++;
                    if (isSMSFilter) permissionCount++;
                    if (isWebTrustedProtection) permissionCount++;
                    
                    // Set bolded title based on permission status
                    if (permissionCount == 0) {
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
                    boolean isCallBlock = false;
                    // CallBlock counts as onboarded only on devices that support call blocking.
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
                    // A copy that is effectively final, so the license callback can read it.
                    boolean finalIsCallBlock = isCallBlock;
                    // A null license response leaves tvStageDesc exactly as it was; otherwise the
                    // expired description is shown only when CallBlock is not onboarded.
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
                                // "exphomepage" marks purchases started from the expired
                                // description, as opposed to "homepage" from the trial card; all
                                // three launches share request code 736.
                                page.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "exphomepage");
                                startActivityForResult(page, 736);
                            }
                        });
                    });

                }

                // HOME draws edge to edge under a transparent status bar, so the top padding view
                // is removed; the tab states below undo both flags.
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
                // Integer.MIN_VALUE is 0x80000000 as an ARGB color, which is black at alpha 0x80,
                // a half-transparent status bar.
                getWindow().setStatusBarColor(Integer.MIN_VALUE);
                getWindow().getDecorView().setSystemUiVisibility(0);
                // The tab states insert the top padding only when VersionUtils reports Vanilla Ice
                // Cream; otherwise it stays hidden as on HOME.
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
          // addRule replaces any earlier LEFT_OF anchor, so switching tabs moves the icon rather
          // than stacking rules; setLayoutParams is what applies the change.
          newsLp.addRule(RelativeLayout.LEFT_OF, mState == State.LOOKUP ? R.id.ivScamCheckHistory : R.id.ivSetting);
          ivNewsCenter.setLayoutParams(newsLp);

        // show button ivScamCheckHistory (Update visibility logic)
        boolean showScamCheckHistory = (mState == State.LOOKUP);
        if (showScamCheckHistory) {
            ivScamCheckHistory.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.VISIBLE);
            // The example popup is shown once ever: the flag is stored before popupTips, and
            // mLookupFragment must already exist the first time LOOKUP is entered.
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

        boolean shouldShow = true;

        // Check 1: Must not be in LOOKUP tab
        if (mState == State.LOOKUP) {
            shouldShow = false;
        }

        // Check 2: Must be English or Japanese locale
        String currentLanguage = Locale.getDefault().getLanguage();
        // Only the language part is compared, so an "en" locale in any region qualifies while
        // other languages hide the icon.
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
     * Static, so it keeps its value for the whole process, not per activity instance.
     */
    public static boolean autoOpenSMSList = true;

    LottieAnimationView dlaStage;

}
