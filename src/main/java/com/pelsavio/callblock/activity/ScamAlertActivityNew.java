/*
 * Shows a scam alert as a set of swipeable pages, either for the user's own alert (an
 * AlertHelper.Alert) or for a Caring Circle member's Story; onCreate picks the mode from whichever
 * intent extra is present. setupPages turns that mode's data into an ordered list of PageData, and
 * PageAdapter renders the list in the ViewPager2, using each entry's pageType as its view type. On
 * every page change the SelectorView dots and the bottom area (rating row, disclaimer or thank-you
 * text) are updated. Reaching the last page sends analytics and marks the alert as read or viewed
 * to end. Thumbs up and down, and the reason dialogs, submit survey feedback built from
 * getStageIndex and getStoryId. In self mode, onResume rebuilds the pages when the first unset
 * protection feature has changed, and the upload card's image picker hands the chosen image to
 * MainActivity's lookup state before closing.
 */
package com.pelsavio.callblock.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.RegionalAlertHelper;
import com.pelsavio.callblock.customview.SelectorView;
import com.pelsavio.callblock.utils.InAppSurveyUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Extends BaseAppCompatActivity and uses the inherited fillWindowHandled flag in onStart, so the
 * window fill setup runs at most once per activity instance.
 */
public class ScamAlertActivityNew extends BaseAppCompatActivity {
    private String TAG = "ScamAlertActivityNew";

    /**
     * Intent keys. EXTRA_ITEM carries a Serializable AlertHelper.Alert for self mode, and
     * EXTRA_STORY_OBJECT carries a Serializable Story for Caring Circle mode; onCreate checks the
     * Story key first, so it wins when both are present.
     */
    public static final String EXTRA_ITEM = "com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM";
    public static final String EXTRA_STORY_OBJECT = "com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT";
    /**
     * The person name is put into several Caring Circle format strings. The profile id only gates
     * the viewed-to-end marking and appears in log output.
     */
    public static final String EXTRA_PERSON_NAME = "com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_PERSON_NAME";
    public static final String EXTRA_PROFILE_ID = "com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_PROFILE_ID";
    public static final String EXTRA_FROM_RECENT = "com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_FROM_RECENT";

    /**
     * Set once in onCreate before any page is built; setupPages, the analytics, the bottom section
     * and the survey mapping all branch on it.
     */
    private static final int MODE_SCAM_ALERT = 0;  // Self scam alert
    private static final int MODE_CARING_CIRCLE = 1;  // Caring Circle alert

    // Page type constants
    // Self scam alert pages (Mode 0)
    private static final int PAGE_TYPE_SUMMARY = 0;
    /**
     * Page type values are returned by getItemViewType and switched on in onCreateViewHolder and
     * bind, so each value must stay unique. The numbers say nothing about display order, which
     * comes only from the order setupPages adds pages.
     */
    private static final int PAGE_TYPE_ACTIONS = 5;

    // Caring Circle pages (Mode 1); red flags and safety tips are used by both modes
    private static final int PAGE_TYPE_CC_SUMMARY = 1;
    private static final int PAGE_TYPE_CC_INTRO = 2;
    private static final int PAGE_TYPE_RED_FLAGS = 3;
    private static final int PAGE_TYPE_SAFETY_TIPS = 4;
    private static final int PAGE_TYPE_CC_REACH_OUT = 6;

    /**
     * Defaults to self mode, but onCreate always sets it explicitly or finishes the activity
     * first.
     */
    private int mode = MODE_SCAM_ALERT;

    // Mode 0 data
    AlertHelper.Alert alert = null;

    // Mode 1 data
    Story ccStory = null;
    String ccPersonName = null;
    String ccProfileId = null;

    ImageView ivClose;
    TextView tvDisclaimer;
    SelectorView svMain;
    ViewPager2 vpMain;
    RelativeLayout root;
    LinearLayout llRating;
    TextView tvRatingFeedback;
    TextView tvRating;
    ImageView ivThumbsUp;
    ImageView ivThumbsDown;
    /**
     * The same list instance is handed to PageAdapter. setupPages clears and refills it in place,
     * so the adapter sees rebuilt pages after notifyDataSetChanged without being recreated.
     */
    private List<PageData> pages = new ArrayList<>();
    private PageAdapter adapter;

    /**
     * PageData - Holds data for different page types
     */
    private static class PageData {
        /**
         * pageType picks both the inflated layout and the bind method, so a PageData must never
         * change type after it is added.
         */
        int pageType;
        String title;
        String reason;
        String description;
        List<String> items;
        /**
         * Read by updateBottomSection, which honours it only on ACTIONS, CC_REACH_OUT and
         * SAFETY_TIPS pages; on any other type it is ignored.
         */
        boolean showRating;  // Whether this page should show rating at bottom
        // For ACTIONS page: card configuration
        boolean showPhoneCard;
        /**
         * phoneNumber is shown in the dial button label and dialNumber goes into the tel URI.
         * setupPages currently sets both to the same string.
         */
        String phoneNumber;
        String dialNumber;
        boolean showFeatureCard;
        /**
         * Kept so refreshFeatureCardsIfNeeded can compare the feature the card was built for with
         * the one getFirstUnsetFeature returns after the user comes back.
         */
        Permission.Feature unsetFeature;
        String featureName;
        String featureDesc;
        boolean showUploadCard;

        /**
         * Starts each page with an empty, non-null items list, so bind loops never meet null.
         * Rating is off unless setupPages turns it on.
         */
        PageData(int type) {
            this.pageType = type;
            this.items = new ArrayList<>();
            this.showRating = false;  // Default: don't show rating
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Story extra is tested first. A missing or uncastable payload finishes the activity
        // and returns before setContentView, so no later code runs with both data fields null.
        super.onCreate(savedInstanceState);

        // Check if CaringCircle mode
        if (getIntent().hasExtra(EXTRA_STORY_OBJECT)) {
            // Mode 1: CaringCircle
            mode = MODE_CARING_CIRCLE;
            // The cast assumes the sender put a Story under this key; a null value is handled just
            // below, but a different type would throw here.
            ccStory = (Story) getIntent().getSerializableExtra(EXTRA_STORY_OBJECT);
            ccPersonName = getIntent().getStringExtra(EXTRA_PERSON_NAME);
            ccProfileId = getIntent().getStringExtra(EXTRA_PROFILE_ID); // 獲取 profileId

            if (ccStory == null) {
                Log.e(TAG, "CaringCircle mode but no Story object provided");
                finish();
                return;
            }

            Log.d(TAG, "Mode: CARING_CIRCLE, personName=" + ccPersonName + ", profileId=" + ccProfileId);
        }
        // Mode 0: Self Scam Alert
        else if (getIntent().hasExtra(EXTRA_ITEM)) {
            mode = MODE_SCAM_ALERT;
            alert = (AlertHelper.Alert) getIntent().getSerializableExtra(EXTRA_ITEM);
            if (alert == null) {
                Log.e(TAG, "ScamAlert mode but no Alert object provided");
                finish();
                return;
            }
            Log.d(TAG, "Mode: SCAM_ALERT");
        }
        else {
            Log.e(TAG, "Invalid intent: no EXTRA_ITEM or EXTRA_STORY_OBJECT");
            finish();
            return;
        }

        setContentView(R.layout.activity_scam_alert_new);
        // The custom close button and the full-screen background replace the action bar. This
        // assumes the theme supplies one, since the result is not null-checked.
        getSupportActionBar().hide();
        root = findViewById(R.id.root);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> finish());
        svMain = findViewById(R.id.svMain);
        svMain.setSelectedDrawableID(R.drawable.selector_white);
        svMain.setUnSelectedDrawableID(R.drawable.selector_white_40);
        vpMain = findViewById(R.id.vpMain);
        // One page kept alive on each side so that neighbours are already laid out while the page
        // transformer fades them during a swipe.
        vpMain.setOffscreenPageLimit(1);  // Keep 1 page on each side for swipe effect

        tvDisclaimer = findViewById(R.id.tvDisclaimer);
        // Japanese text gets a line-spacing multiplier of 0.7 and every other language gets 1.3,
        // so the disclaimer's height differs by script.
        String systemLocale = Locale.getDefault().getLanguage();
        if("ja".equals(systemLocale)){
            tvDisclaimer.setLineSpacing(0, 0.7f);
        }else {
            tvDisclaimer.setLineSpacing(0, 1.3f);
        }

        // Initialize rating feedback container
        tvRatingFeedback = findViewById(R.id.tvRatingFeedback);

        // Initialize rating UI
        llRating = findViewById(R.id.llRating);
        tvRating = findViewById(R.id.tvRating);
        ivThumbsUp = findViewById(R.id.ivThumbsUp);
        ivThumbsDown = findViewById(R.id.ivThumbsDown);

        // Bolding is applied in code rather than in the layout, once at creation; later visibility
        // changes keep it.
        Utils.setTextViewBold(tvRating);
        Utils.setTextViewBold(tvRatingFeedback);

        // Setup rating click listeners
        ivThumbsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thumbs up sends a positive analytics event, then submits the survey with reason
                // index -1 and the text "thumbs_up" to mark no reason chosen, and finally swaps
                // the rating row for the thank-you text.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamRisk_Feedback").addAttribute("feedback", "helpful"));
                InAppSurveyUtil.submitScamRadarFeedback(
                        mode == MODE_CARING_CIRCLE,
                        getStageIndex(),
                        getStoryId(),
                        -1,
                        "thumbs_up"
                );
                showRatingFeedback();
            }
        });

        ivThumbsDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Thumbs down only logs the negative event here; the survey is submitted later
                // from the reason dialog or the free-text dialog. Closing those without submitting
                // sends no survey and leaves the rating row visible.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamRisk_Feedback").addAttribute("feedback", "helpless"));
                showThumbsDownDialog();
            }
        });

        // Must run after root is found, because it paints root by mode and stage, and before the
        // pager draws.
        setBackgroundColor();

        // Setup pages based on mode
        setupPages();

        // setupPages has already filled pages, so the adapter's first layout shows the full set;
        // the selector count below must match pages.size() for setSelectedPosition to have a dot
        // to mark.
        adapter = new PageAdapter(pages, this);
        vpMain.setAdapter(adapter);

        // Setup SelectorView with page count
        for (int i = 0; i < pages.size(); i++) {
            svMain.addSelector();
        }

        // Listen to page changes
        vpMain.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the dots and the bottom section in step with the visible page. This is the
                // only place swipes reach updateBottomSection.
                svMain.setSelectedPosition(position);
                updateBottomSection(position);

                // Send EV_Screen_ScamRiskCard or EV_Screen_CC_GuidancePage on first and last pages
                if (position == 0 || position == pages.size() - 1) {
                    if (mode == MODE_SCAM_ALERT && alert != null) {
                        String level = "";
                        // VeryEarly is reported as "very_early"; any other stage uses its enum
                        // name lowercased, so Middle becomes "middle" and Trap becomes "trap".
                        switch (alert.getStage()) {
                            case VeryEarly:
                                level = "very_early";
                                break;
                            default:
                                level = alert.getStage().name().toLowerCase();
                                break;
                        }
                        boolean isFirstPage = (position == 0);
                        boolean isLastPage = (position == pages.size() - 1);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_ScamRiskCard")
                                .addAttribute("level", level)
                                .addAttribute("type", alert.getTitle())
                                .addAttribute("storyId", alert.getStoryId())
                                .addAttribute("isFirstPage", String.valueOf(isFirstPage))
                                .addAttribute("isLastPage", String.valueOf(isLastPage)));
                    } else if (mode == MODE_CARING_CIRCLE && ccStory != null) {
                        // Send EV_Screen_CC_GuidancePage when opening CaringCircle alerts
                        String level = "";
                        // Caring Circle levels are reported more coarsely: VeryEarly and Early
                        // both become "initial", and any level not listed, including null, becomes
                        // "norisk".
                        if (ccStory.level == Story.Level.Trap) {
                            level = "trap";
                        } else if (ccStory.level == Story.Level.Middle) {
                            level = "middle";
                        } else if (ccStory.level == Story.Level.VeryEarly || ccStory.level == Story.Level.Early) {
                            level = "initial";
                        } else {
                            level = "norisk";
                        }

                        // "noti" when the caller set the boolean extra from_member_alert,
                        // otherwise "memberpage".
                        String fromSource = getIntent().getBooleanExtra("from_member_alert", false) ? "noti" : "memberpage";
                        boolean isFirstPage = (position == 0);
                        boolean isLastPage = (position == pages.size() - 1);

                        String localizedTitle = ccStory.title != null && !ccStory.title.isEmpty() ? ccStory.title : "";

                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_CC_GuidancePage")
                                .addAttribute("from", fromSource)
                                .addAttribute("level", level)
                                .addAttribute("type", ccStory.title)
                                .addAttribute("storyId", ccStory.storyId)
                                .addAttribute("isFirstPage", String.valueOf(isFirstPage))
                                .addAttribute("isLastPage", String.valueOf(isLastPage)));
                    }
                }

                // Mark as viewed when user reaches the end page
                if (position == pages.size() - 1) {
                    // Viewed-to-end is recorded only when a profile id came with the intent.
                    // Swiping back to the last page calls it again for the same story id.
                    if (mode == MODE_CARING_CIRCLE && ccStory != null && ccProfileId != null) {
                        String storyId = ccStory.storyId;
                        // 標記為 Viewed_To_End
                        CaringCircleDataManager.getInstance(ScamAlertActivityNew.this)
                                .markAlertAsViewedToEnd(storyId);
                        Log.i(TAG, "Marked alert as viewed to end: " + storyId + " for profile: " + ccProfileId);
                    } else if (mode == MODE_SCAM_ALERT && alert != null) {
                        // Check if this is a regional alert
                        if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                            // Use RegionalAlertHelper for regional alerts
                            RegionalAlertHelper.moveRegionalAlert2Read(alert.getStoryId());
                            Log.i(TAG, "Marked regional alert as read: " + alert.getStoryId());
                        } else {
                            // Use regular AlertHelper for normal scam alerts
                            AlertHelper.readAlert(alert);
                            Log.i(TAG, "Marked scam alert as read: " + alert.getStoryId());
                            // Only non-regional alerts set the purchase-page flag after being
                            // read; regional alerts leave it untouched.
                            SharedPrefHelper.setShouldGoPurchasePageAfterReadScamAlert(true);
                        }
                    }
                }
            }
        });

        // Sets the bottom section for page 0 directly, so the rating row or disclaimer is right
        // from the first frame without relying on the page callback.
        updateBottomSection(0);

        // Fades pages by their offset from centre, linear from 1 at the centre to 0.5 one page
        // away. For example, position -0.5 gives 0.5 + 0.5 * 0.5 = 0.75, position 0 gives 1,
        // position 0.5 gives 1 - 0.25 = 0.75, and beyond ±1 stays at 0.5, so the curve has no jump
        // at 0 or ±1.
        vpMain.setPageTransformer((page, position) -> {
            float alpha;
            
            if (position < -1f) {
                alpha = 0.5f;
            } else if (position <= 0f) {
                alpha = 0.5f + (position + 1f) * 0.5f;
            } else if (position <= 1f) {
                alpha = 1 - position * 0.5f;
            } else {
                alpha = 0.5f;
            }
            
            page.setAlpha(alpha);
        });
    }

    @Override
    protected void onStart() {
        // Done before super.onStart; the flag stops repeating the call on later starts once the
        // helper reports it handled. The last argument is true only when gesture navigation is
        // off.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(ScamAlertActivityNew.this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dynamically update feature cards when returning from other apps/features
        if (mode == MODE_SCAM_ALERT) {
            refreshFeatureCardsIfNeeded();
        }
    }

    /**
     * Refresh feature cards if feature settings have changed
     * Call this after returning from settings with a different function
     */
    private void refreshFeatureCardsIfNeeded() {
        // Find PAGE_TYPE_ACTIONS page
        int actionsPageIndex = -1;
        // Finds the first ACTIONS page; setupPages adds at most one.
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).pageType == PAGE_TYPE_ACTIONS) {
                actionsPageIndex = i;
                break;
            }
        }

        if (actionsPageIndex == -1) return; // No actions page

        PageData actionsPage = pages.get(actionsPageIndex);

        // Get current unset features
        Permission.Feature currentUnsetFeature = getFirstUnsetFeature();

        boolean needsRefresh = false;

        // Check if feature set status has changed
        if (actionsPage.showFeatureCard && actionsPage.unsetFeature != null) {
            // Was showing a card, check if still needed
            if (currentUnsetFeature == null) {
                // All features now set, remove card
                needsRefresh = true;
                Log.d(TAG, "All features now set, removing feature card");
            } else if (currentUnsetFeature != actionsPage.unsetFeature) {
                // Different feature now needs setup
                needsRefresh = true;
                Log.d(TAG, "Feature changed from " + actionsPage.unsetFeature.name() + " to " + currentUnsetFeature.name());
            }
        } else if (!actionsPage.showFeatureCard) {
            // Wasn't showing a card, check if should be shown now
            if (currentUnsetFeature != null) {
                needsRefresh = true;
                Log.d(TAG, "Now has unset feature: " + currentUnsetFeature.name());
            }
        }

        // Refresh the actions page if needed
        if (needsRefresh) {
            // Saved first because notifyDataSetChanged and the rebuilt list can move the pager; it
            // is restored below when still in range.
            int currentItem = vpMain.getCurrentItem();

            // Rebuild pages
            setupPages();
            adapter.notifyDataSetChanged();

            // Rebuild SelectorView to match page count
            svMain.removeAllViews();
            for (int i = 0; i < pages.size(); i++) {
                svMain.addSelector();
            }

            // Restore position (ensure valid)
            if (currentItem < pages.size()) {
                vpMain.setCurrentItem(currentItem, false);
                svMain.setSelectedPosition(currentItem);
                updateBottomSection(currentItem);
            } else {
                // If the position is now out of range, go to first page
                vpMain.setCurrentItem(0, false);
                svMain.setSelectedPosition(0);
                updateBottomSection(0);
            }

            Log.d(TAG, "Feature cards refreshed");
        }
    }

    private void setBackgroundColor() {
        // Caring Circle uses the trap colour for Trap, the middle colour for Middle, and the early
        // colour for every other level. Self mode uses the trap colour for Trap and asks
        // AlertHelper for the colour of any other stage.
        if (mode == MODE_CARING_CIRCLE && ccStory != null) {
            if(ccStory.level == Story.Level.Trap){
                root.setBackgroundColor(getColor(R.color.alert_stage_trap));
            } else if(ccStory.level == Story.Level.Middle){
                root.setBackgroundColor(getColor(R.color.alert_stage_middle));
            }else {
                root.setBackgroundColor(getColor(R.color.alert_stage_early));
            }
        } else if (mode == MODE_SCAM_ALERT && alert != null) {
            AlertHelper.Alert.Stage stage = alert.getStage();
            if (stage == AlertHelper.Alert.Stage.Trap) {
                root.setBackgroundColor(getColor(R.color.alert_stage_trap));
            } else {
                root.setBackgroundColor(AlertHelper.getStageColor(stage));
            }
        } else {
            root.setBackgroundColor(getColor(R.color.alert_stage_middle));
        }

        // Transparent status bar plus layout-fullscreen flags let root's stage colour reach behind
        // the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }


    /**
     * Get the current region code based on the SIM card country code
     * @return "JP" for Japan, "TW" for Taiwan, or "US" for other regions
     */
    private String getRegionCode() {
        // The stored SIM country calling code is parsed as an int and turned into a region with
        // libphonenumber, for example 1 to "US". Only TW and JP are kept; anything else, including
        // libphonenumber's "ZZ" for an unknown code, becomes "US".
        String countryCode = SharedPrefHelper.getSimCardCountryCode();
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        String regionCode = phoneNumberUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode));
        if (regionCode.contains("TW") ||regionCode.contains("JP") ) {
            return regionCode;
        } else {
            return "US"; // Default for all other regions
        }
    }

    /**
     * Get the first feature that hasn't been set up yet
     * Checks in order: CallBlock -> WTP -> SMSFilter
     * @return The first unset feature, or null if all are set
     */
    private Permission.Feature getFirstUnsetFeature() {
        // Feature priority order - only check supported features
        Permission.Feature[] availableFeatures;

        // Build feature array based on what's supported
        if (Utils.supportCallblock()) {
            // CallBlock comes first only on builds where Utils.supportCallblock is true; otherwise
            // it is never offered and WTP comes first.
            availableFeatures = new Permission.Feature[]{
                    Permission.Feature.CallBlock_Onboard,
                    Permission.Feature.WTP_Onboard,
                    Permission.Feature.SMSFilter_Onboard
            };
        } else {
            // Skip CallBlock if not supported
            availableFeatures = new Permission.Feature[]{
                    Permission.Feature.WTP_Onboard,
                    Permission.Feature.SMSFilter_Onboard
            };
        }

        // Check each feature in order
        for (Permission.Feature feature : availableFeatures) {
            // Returns the first feature whose permission check fails; null means every feature in
            // the array passed.
            boolean isSet = Permission.checkPermission(feature);
            Log.d(TAG, "Feature " + feature.name() + " isSet=" + isSet);
            if (!isSet) {
                Log.d(TAG, "Found unset feature: " + feature.name());
                return feature;
            }
        }
        Log.d(TAG, "All features are set, returning null");
        return null; // All features are set
    }

    /**
     * Get feature display name
     */
    private String getFeatureName(Permission.Feature feature) {
        // Both lookups return an empty string for null or an unmatched feature, so the card's text
        // views never receive null.
        if(feature==null){
        return "";
        }
        switch (feature) {
            case CallBlock_Onboard:
                return getString(R.string.scam_radar_action_call_block);
            case WTP_Onboard:
                return getString(R.string.scam_radar_action_web_guard);
            case SMSFilter_Onboard:
                return getString(R.string.scam_radar_action_sms_filter);
            default:
                return "";
        }
    }

    /**
     * Get feature description
     */
    private String getFeatureDesc(Permission.Feature feature) {
        if(feature==null){
            return "";
        }
        switch (feature) {
            case CallBlock_Onboard:
                return getString(R.string.scam_radar_action_call_block_desc);
            case WTP_Onboard:
                return getString(R.string.scam_radar_action_web_guard_desc);
            case SMSFilter_Onboard:
                return getString(R.string.scam_radar_action_sms_filter_desc);
            default:
                return "";
        }
    }

    /**
     * Setup pages based on mode (Mode 0 or Mode 1)
     */
    private void setupPages() {
        // Clears first so the method can be called again from refreshFeatureCardsIfNeeded without
        // duplicating pages.
        pages.clear();

        // Caring Circle always builds a summary page, an intro page and a reach-out page, adding
        // red flags and safety tips between them only when their lists are non-empty; that gives 3
        // to 5 pages.
        if (mode == MODE_CARING_CIRCLE) {
            // Mode 1: Caring Circle
            // Page 1: Cc Summary (personalized alert message)
            PageData pageCCSummary = new PageData(PAGE_TYPE_CC_SUMMARY);

            // Format title with the person name and the scam title
            String ccTitle = ccStory.title;
            // The resource takes the person name as %1$s and the story title as %2$s. Any literal
            // "a %2$s" is cut to "%2$s", so English gets its article from Utils.withArticle and
            // other languages get the bare title.
            String formatString = getString(R.string.cc_alert_title_risk);

            // Format the title with proper article based on locale and scam type
            if (isEnglishLocale()) {
                String titleWithArticle = Utils.withArticle(ccTitle);
                // IMPORTANT: Use two-parameter format here to replace %2$s (titleWithArticle)
                String tempFormat = formatString.replace("a %2$s", "%2$s");
                pageCCSummary.title = String.format(tempFormat, ccPersonName, titleWithArticle);
            } else {
                pageCCSummary.title = String.format(formatString.replace("a %2$s", "%2$s"), ccPersonName, ccTitle);
            }

            // The story's reason is copied unchanged and shown under the title on the summary
            // page.
            pageCCSummary.reason = ccStory.reason;
            pages.add(pageCCSummary);

            // Page 2: CC_INTRO (introduction with person name)
            PageData pageIntro = new PageData(PAGE_TYPE_CC_INTRO);
            // Both strings take the person name as their only format argument.
            pageIntro.title = getString(R.string.cc_alert_desc_sent_red_flags, ccPersonName);
            pageIntro.description = getString(R.string.cc_alert_title_falling_for_scam, ccPersonName);
            pages.add(pageIntro);

            // Page 3: RED_FLAGS
            if (!ccStory.redflags.isEmpty()) {
                PageData pageRedFlags = new PageData(PAGE_TYPE_RED_FLAGS);
                pageRedFlags.items.addAll(ccStory.redflags);
                pages.add(pageRedFlags);
            }

            // Page 4: SAFETY_TIPS
            if (!ccStory.safetytips.isEmpty()) {
                PageData pageTips = new PageData(PAGE_TYPE_SAFETY_TIPS);
                pageTips.items.addAll(ccStory.safetytips);
                pages.add(pageTips);
            }

            // CaringCircle alerts do NOT show uploadMessageCard

            // Last Page: CC_REACH_OUT (always show)
            PageData pageReachOut = new PageData(PAGE_TYPE_CC_REACH_OUT);
            // Show rating at the end
            if(ccStory.level == Story.Level.Middle || ccStory.level == Story.Level.Trap){
                pageReachOut.showRating = true;
            } else {
                pageReachOut.showRating = false;
            }
            pages.add(pageReachOut);
            return;
        }

        // Mode 0: Self Scam Alert
        // Page 1: SUMMARY
        PageData pageSummary = new PageData(PAGE_TYPE_SUMMARY);
        AlertHelper.Alert.Stage stage = alert.getStage();
        int titleResId;
        // Each stage has its own title resource, and any stage not listed falls back to the Middle
        // title.
        if (stage == AlertHelper.Alert.Stage.VeryEarly) {
            titleResId = R.string.scam_radar_title_very_early;
        } else if (stage == AlertHelper.Alert.Stage.Early) {
            titleResId = R.string.scam_radar_title_early;
        } else if (stage == AlertHelper.Alert.Stage.Middle) {
            titleResId = R.string.scam_radar_title_middle;
        } else if (stage == AlertHelper.Alert.Stage.Trap) {
            titleResId = R.string.scam_radar_title_trap;
        } else {
            // Fallback for any unhandled stage
            titleResId = R.string.scam_radar_title_middle;
        }

        // Format title with article based on locale
        String alertTitle = alert.getTitle();
        if (isEnglishLocale()) {
            String titleWithArticle = Utils.withArticle(alertTitle);
            // IMPORTANT: Remove "a %s" pattern and replace with only "%s" to use titleWithArticle
            String tempRes = getString(titleResId).replace("a %s", "%s");
            pageSummary.title = String.format(tempRes, titleWithArticle);
        } else {
            pageSummary.title = String.format(getString(titleResId).replace("a %s", "%s"), alertTitle);
        }

        pageSummary.reason = getReasonFromAlert();
        pages.add(pageSummary);

        // RED_FLAGS (maybe)
        if (alert.getRedflags() != null && !alert.getRedflags().isEmpty()) {
            PageData pageRedflags = new PageData(PAGE_TYPE_RED_FLAGS);
            pageRedflags.items.addAll(alert.getRedflags());
            pages.add(pageRedflags);
        }

        // SAFETY_TIPS (maybe)
        if (alert.getSafetytips() != null && !alert.getSafetytips().isEmpty()) {
            PageData pageSafetyTips = new PageData(PAGE_TYPE_SAFETY_TIPS);
            pageSafetyTips.items.addAll(alert.getSafetytips());
            pages.add(pageSafetyTips);
        }

        // ACTIONS (maybe) - region-aware actions based on alert stage and unset features
        String regionCode = getRegionCode();
        Permission.Feature unsetFeature = getFirstUnsetFeature();

        Log.d(TAG, "setupPages - stage=" + stage + ", region=" + regionCode + ", unsetFeature=" + unsetFeature);

        // Handle specific stages
        if (stage == AlertHelper.Alert.Stage.VeryEarly || stage == AlertHelper.Alert.Stage.Early) {
            // Very Early/Early: always create the actions page
            PageData pageActions = new PageData(PAGE_TYPE_ACTIONS);
            // Use early title
            pageActions.title = getString(R.string.scam_radar_action_title_early);

            // Add CallBlock/WTP/SMSFilter card (first unset feature) if exists
            if (unsetFeature != null) {
                Log.d(TAG, "Early: Adding feature card for " + unsetFeature.name());
                pageActions.showFeatureCard = true;
                pageActions.unsetFeature = unsetFeature;
                pageActions.featureName = getFeatureName(unsetFeature);
                pageActions.featureDesc = getFeatureDesc(unsetFeature);
            } else {
                Log.d(TAG, "Early: No unset feature, skipping feature card");
            }

            // Always add upload card
            pageActions.showUploadCard = true;

            // Show rating for very_early and early stages on this page
            pageActions.showRating = true;

            pages.add(pageActions);
        } else if (stage == AlertHelper.Alert.Stage.Middle) {
            // Middle: Always create actions page with upload card only (no feature card)
            PageData pageActions = new PageData(PAGE_TYPE_ACTIONS);
            pageActions.title = getString(R.string.scam_radar_action_title_early);

            // No feature card for Middle
            // Add upload card
            pageActions.showUploadCard = true;

            // Show rating for middle stage on this page
            pageActions.showRating = true;

            pages.add(pageActions);
            Log.d(TAG, "Middle: Upload card only, no feature card");
        } else if (stage == AlertHelper.Alert.Stage.Trap) {
            // Trap stage: phone card only + rating (no feature card needed)
            if (regionCode.equals("JP")) {
                // Japan: #9110 + rating (no feature card)
                PageData pageActions = new PageData(PAGE_TYPE_ACTIONS);
                pageActions.title = getString(R.string.scam_radar_action_title_trap);
                pageActions.showPhoneCard = true;
                // The shown and dialled strings are hard-coded per region.
                pageActions.phoneNumber = "#9110";
                pageActions.dialNumber = "#9110";

                // No feature card - just phone card + rating
                // Show rating on this page
                pageActions.showRating = true;
                pages.add(pageActions);
                Log.d(TAG, "Trap JP: Phone card only, no feature card");
            } else if (regionCode.equals("TW")) {
                // Taiwan: 165 + rating (no feature card)
                PageData pageActions = new PageData(PAGE_TYPE_ACTIONS);
                pageActions.title = getString(R.string.scam_radar_action_title_trap);
                pageActions.showPhoneCard = true;
                pageActions.phoneNumber = "165";
                pageActions.dialNumber = "165";

                // No feature card - just phone card + rating
                // Show rating on this page
                pageActions.showRating = true;
                pages.add(pageActions);
                Log.d(TAG, "Trap TW: Phone card only, no feature card");
            } else {
                // Other regions: no actions page, rating will be shown on last safety tips page
                Log.d(TAG, "Trap Other: No actions page, rating will be shown on safety tips page");
                // Show rating on the last page if it is the Safety Tips page
                if (!pages.isEmpty()) {
                    PageData lastPage = pages.get(pages.size() - 1);
                    if (lastPage.pageType == PAGE_TYPE_SAFETY_TIPS) {
                        lastPage.showRating = true;
                    }
                }
            }
        }
    }

    /**
     * Check if current locale is English
     * @return true if device locale is English, false otherwise
     */
    private boolean isEnglishLocale() {
        // Only the first locale in the configuration's list decides; an English second choice does
        // not count.
        LocaleList localeList = getResources().getConfiguration().getLocales();
        String language = localeList.get(0).getLanguage();
        return language.equals("en");
    }

    /**
     * Turns a null reason into an empty string so the summary text view gets a defined value.
     */
    private String getReasonFromAlert() {
        String reason = alert.getReason();
        if (reason != null && !reason.isEmpty()) {
            return reason;
        }
        return "";
    }

    /**
     * Update bottom section visibility based on current page
     * Shows rating container if page requires it
     * Otherwise shows disclaimer, except on the Mode 0 Summary page of a very early alert
     */
    private void updateBottomSection(int position) {
        // Ignores positions outside the current list, which can occur while pages are being
        // rebuilt.
        if (position < 0 || position >= pages.size()) return;

        PageData currentPage = pages.get(position);

        // Check if current page requires rating
        // Show rating on: Mode 0 ACTIONS page (with showRating), Mode 1 CC_REACH_OUT page (with showRating), or Mode 0 SAFETY_TIPS page (with showRating)
        boolean shouldShowRating = (currentPage.pageType == PAGE_TYPE_ACTIONS && currentPage.showRating)
                                 || (currentPage.pageType == PAGE_TYPE_CC_REACH_OUT && currentPage.showRating)
                                 || (currentPage.pageType == PAGE_TYPE_SAFETY_TIPS && currentPage.showRating);

        // The rating row and disclaimer never show together; the thank-you text is hidden on every
        // page change, so after voting and swiping, the row comes back on the next rating page.
        if (shouldShowRating) {
            // Show rating container and hide disclaimer and feedback
            llRating.setVisibility(View.VISIBLE);
            tvDisclaimer.setVisibility(View.GONE);
            tvRatingFeedback.setVisibility(View.GONE);
        } else {
            // Hide rating container
            llRating.setVisibility(View.GONE);

            // Hide disclaimer only if:
            // 1. Mode 0 (scam alert, not CC), AND
            // 2. Very Early stage (first page)
            boolean shouldHideDisclaimer = (mode == MODE_SCAM_ALERT
                && alert != null
                && alert.getStage() == AlertHelper.Alert.Stage.VeryEarly
                && currentPage.pageType == PAGE_TYPE_SUMMARY);

            tvDisclaimer.setVisibility(shouldHideDisclaimer ? View.GONE : View.VISIBLE);
            tvRatingFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * Show rating feedback container and hide all other bottom components
     */
    private void showRatingFeedback() {
        // Called after any submitted vote; it stays until the next page change lets
        // updateBottomSection reset the bottom area.
        llRating.setVisibility(View.GONE);
        tvDisclaimer.setVisibility(View.GONE);
        tvRatingFeedback.setVisibility(View.VISIBLE);
    }

    // Show file chooser dialog
    public void showFileChooser() {
        // Explains the upload before the picker. The sheet opens fully expanded and skips the
        // collapsed state, so one swipe down dismisses it.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_how_to_upload, null);
        bottomSheetDialog.setContentView(sheetView);

        View bottomSheet = (View) sheetView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);

        ImageView btnClose = sheetView.findViewById(R.id.btnClose);
        Button btnUploadNow = sheetView.findViewById(R.id.btnUploadNow);

        btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        btnUploadNow.setOnClickListener(v -> {
            // The picker is launched before the sheet is dismissed; both run in the same click.
            showFileChooser_next();
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();
    }

    public void showFileChooser_next() {
        // Asks for one openable image from local storage. The same image type is also set as an
        // extra MIME list, which some pickers read instead of the type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String[] mimeTypes = {"image/*"};
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        try {
            // Request code 9005 is what onActivityResult matches. The chooser title is empty, so
            // the system's default chooser text applies.
            startActivityForResult(Intent.createChooser(intent, ""), 9005);
        } catch (ActivityNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
        }
        // The event is sent after the try block, so it is logged even when no app could handle the
        // picker.
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamRisk_UploadImg_Next"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this activity's own picker result is handled; other request codes go only to super.
        if (requestCode == 9005) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // Send EV_Lookup_UploadImg
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_UploadImg").addAttribute("from", "none"));

                Intent intent = new Intent();
                // Passes the picked image URI to the MainActivity instance, asking it to open its
                // lookup state with confirmation off.
                intent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", MainActivity.State.LOOKUP);
                intent.putExtra(Intent.EXTRA_STREAM, data.getData());
                intent.putExtra("needConfirm", false);
                MainActivity.getInstance().gotoState(intent);

                // Mark alert as read if Mode 0
                if (mode == MODE_SCAM_ALERT && alert != null) {
                    // Check if this is a regional alert
                    if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                        // Use RegionalAlertHelper for regional alerts
                        RegionalAlertHelper.moveRegionalAlert2Read(alert.getStoryId());
                    } else {
                        // Use regular AlertHelper for normal scam alerts
                        AlertHelper.readAlert(alert);
                    }
                }

                // Closes the alert once the image has been handed to MainActivity.
                finish();
            } else {
                Log.e(TAG, "File selection was canceled or no file was selected.");
            }
        }
    }

    // Show thumbs down dialog with random reason options and other option
    private void showThumbsDownDialog() {
        // Lists the mode's thumbs-down reasons as radio buttons in a fully expanded bottom sheet;
        // submit either sends the chosen reason or opens the free-text dialog for the "other"
        // option.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_thumb_down_reasons, null);
        bottomSheetDialog.setContentView(sheetView);

        View bottomSheet = (View) sheetView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);

        ImageView btnClose = sheetView.findViewById(R.id.btnClose);
        RadioGroup rgReasons = sheetView.findViewById(R.id.rgReasons);
        Button btnSubmit = sheetView.findViewById(R.id.btnSubmit);

        // Reason options - loaded from string resources based on mode
        List<ReasonOption> reasonOptions = getThumbsDownReasons();

        // Shuffle non-other options randomly (不包括 other 選項)
        List<ReasonOption> nonOtherOptions = new ArrayList<>();
        ReasonOption otherOption = null;
        for (ReasonOption option : reasonOptions) {
            if (option.isOther) {
                otherOption = option;
            } else {
                nonOtherOptions.add(option);
            }
        }
        Collections.shuffle(nonOtherOptions, new Random());
        // 將 other 選項加到最後
        List<ReasonOption> displayOptions = new ArrayList<>(nonOtherOptions);
        if (otherOption != null) {
            displayOptions.add(otherOption);
        }

        // A one-element array lets the listener lambda below store the selection, since a local
        // captured by a lambda must be effectively final.
        final ReasonOption[] selectedOption = {null};

        // Add radio buttons for each reason
        for (ReasonOption option : displayOptions) {
            RadioButton rb = new RadioButton(ScamAlertActivityNew.this);
            rb.setText(option.text);
            rb.setTextSize(16);

            // Set text color
            rb.setTextColor(getColor(R.color.color_222222));

            // Set padding between radio buttons
            rb.setPadding(0, 12, 0, 12);

            rb.setTag(option);

            // Set custom tint for checked and unchecked states
            int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked },
                new int[] { -android.R.attr.state_checked }
            };
            int[] colors = new int[] {
                getColor(R.color.color_0074E8),
                getColor(R.color.black)
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            rb.setButtonTintList(colorStateList);

            rgReasons.addView(rb);
        }

        // Handle radio selection and enable the submit button
        rgReasons.setOnCheckedChangeListener((group, checkedId) -> {
            // The tag holds the ReasonOption, so the original index survives the shuffle no matter
            // where the button lands.
            RadioButton checkedButton = group.findViewById(checkedId);
            if (checkedButton != null) {
                selectedOption[0] = (ReasonOption) checkedButton.getTag();
                btnSubmit.setEnabled(true);
            }
        });

        btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        btnSubmit.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Submitting with nothing selected only dismisses the sheet and sends nothing.
            if (selectedOption[0] != null) {
                if (selectedOption[0].isOther) {
                    // Show other reason dialog
                    showThumbsDownOtherDialog();
                } else {
                    // Submit with index of the original option (saved in ReasonOption)
                    // Use the index saved in ReasonOption, not the position in shuffled list
                    submitThumbsDownFeedback(selectedOption[0].originalIndex, "");
                    showRatingFeedback();
                }
            }
        });

        bottomSheetDialog.show();
    }

    // Get thumbs down reasons based on mode
    private List<ReasonOption> getThumbsDownReasons() {
        // Index order here is the survey's reason numbering; showThumbsDownOtherDialog hard-codes
        // the "other" index, 5 for self mode and 4 for Caring Circle, so it must be changed with
        // this list.
        List<ReasonOption> options = new ArrayList<>();

        if (mode == MODE_SCAM_ALERT) {
            // Mode 0: Self Scam Alert - 6 reasons
            options.add(new ReasonOption(0, getString(R.string.scam_radar_thumb_down_general_reason1), false));
            options.add(new ReasonOption(1, getString(R.string.scam_radar_thumb_down_general_reason2), false));
            options.add(new ReasonOption(2, getString(R.string.scam_radar_thumb_down_general_reason3), false));
            options.add(new ReasonOption(3, getString(R.string.scam_radar_thumb_down_general_reason4), false));
            options.add(new ReasonOption(4, getString(R.string.scam_radar_thumb_down_general_reason5), false));
            options.add(new ReasonOption(5, getString(R.string.scam_radar_thumb_down_general_reason6), true));  // Other
        } else {
            // Mode 1: Caring Circle - 5 reasons
            options.add(new ReasonOption(0, getString(R.string.scam_radar_thumb_down_cc_reason1), false));
            options.add(new ReasonOption(1, getString(R.string.scam_radar_thumb_down_cc_reason2), false));
            options.add(new ReasonOption(2, getString(R.string.scam_radar_thumb_down_cc_reason3), false));
            options.add(new ReasonOption(3, getString(R.string.scam_radar_thumb_down_cc_reason4), false));
            options.add(new ReasonOption(4, getString(R.string.scam_radar_thumb_down_cc_reason5), true));  // Other
        }

        return options;
    }

    // Reason option class to store both text and original index
    private static class ReasonOption {
        /**
         * originalIndex is the number sent to the survey, independent of where the option is
         * displayed after shuffling.
         */
        int originalIndex;
        String text;
        boolean isOther;

        ReasonOption(int originalIndex, String text, boolean isOther) {
            this.originalIndex = originalIndex;
            this.text = text;
            this.isOther = isOther;
        }
    }

    // Show other reason dialog
    private void showThumbsDownOtherDialog() {
        // Free-text feedback for the "other" reason. The window resizes for the keyboard so the
        // text field and submit button stay visible.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_thumb_down_other, null);
        bottomSheetDialog.setContentView(sheetView);

        // Allow keyboard to push content up
        if (bottomSheetDialog.getWindow() != null) {
            bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        View bottomSheet = (View) sheetView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);

        ImageView btnClose = sheetView.findViewById(R.id.btnClose);
        EditText etFeedback = sheetView.findViewById(R.id.etFeedback);
        Button btnSubmit = sheetView.findViewById(R.id.btnSubmit);

        // Auto-focus the EditText to open keyboard
        etFeedback.requestFocus();

        btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());
        btnSubmit.setOnClickListener(v -> {
            // Trimmed text is sent as typed, and an empty string is still submitted.
            String feedback = etFeedback.getText().toString().trim();
            bottomSheetDialog.dismiss();
            // Mode 0: other is index 5, Mode 1: other is index 4
            int otherIndex = (mode == MODE_SCAM_ALERT) ? 5 : 4;
            submitThumbsDownFeedback(otherIndex, feedback);
            showRatingFeedback();
        });

        bottomSheetDialog.show();
    }

    // Submit thumbs down feedback
    private void submitThumbsDownFeedback(int reasonIndex, String reasonText) {
        Log.d(TAG, "Thumbs down feedback - reasonIndex: " + reasonIndex + ", reasonText: " + reasonText);
        boolean isCaringCircle = (mode == MODE_CARING_CIRCLE);
        int stageIndex = getStageIndex();
        String storyId = getStoryId();
        Log.d(TAG, "Survey data - isCaringCircle: " + isCaringCircle + ", stageIndex: " + stageIndex + ", storyId: " + storyId);
        InAppSurveyUtil.submitScamRadarFeedback(
                isCaringCircle,
                stageIndex,
                storyId,
                reasonIndex,
                reasonText
        );
    }

    // Get stage index for survey
    private int getStageIndex() {
        // Stages map to 0 to 3, VeryEarly to Trap. An unlisted level, or missing data in either
        // mode, falls back to 1, the Early value.
        if (mode == MODE_CARING_CIRCLE && ccStory != null) {
            // Caring Circle stage mapping
            if (ccStory.level == Story.Level.VeryEarly) {
                return 0;
            } else if (ccStory.level == Story.Level.Early) {
                return 1;
            } else if (ccStory.level == Story.Level.Middle) {
                return 2;
            } else if (ccStory.level == Story.Level.Trap) {
                return 3;
            }
            return 1; // Default to early
        } else if (mode == MODE_SCAM_ALERT && alert != null) {
            // Self scam alert stage mapping
            AlertHelper.Alert.Stage stage = alert.getStage();
            if (stage == AlertHelper.Alert.Stage.VeryEarly) {
                return 0;
            } else if (stage == AlertHelper.Alert.Stage.Early) {
                return 1;
            } else if (stage == AlertHelper.Alert.Stage.Middle) {
                return 2;
            } else if (stage == AlertHelper.Alert.Stage.Trap) {
                return 3;
            }
        }
        return 1; // Default to early
    }

    // Get story ID for survey
    private String getStoryId() {
        // Returns an empty string rather than null when the id or the data is missing, so the
        // survey always gets a string.
        if (mode == MODE_CARING_CIRCLE && ccStory != null) {
            return ccStory.storyId != null ? ccStory.storyId : "";
        } else if (mode == MODE_SCAM_ALERT && alert != null) {
            return alert.getStoryId() != null ? alert.getStoryId() : "";
        }
        return "";
    }

    /**
     * PageAdapter - Manages pages with different layouts
     */
    private class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageViewHolder> {
        private List<PageData> pageList;
        private Context context;

        PageAdapter(List<PageData> pageList, Context context) {
            this.pageList = pageList;
            this.context = context;
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Summary and CC intro titles are made bold once when the view is created; views are
            // reused only for the same type. Unknown types fall back to the summary layout.
            switch (viewType) {
                // Self Scam Alert pages (Mode 0)
                case PAGE_TYPE_SUMMARY:
                    view = LayoutInflater.from(context).inflate(R.layout.page_scam_alert_summary, parent, false);
                    Utils.setTextViewBold((TextView) view.findViewById(R.id.tvTitle));
                    break;
                case PAGE_TYPE_ACTIONS:
                    view = LayoutInflater.from(context).inflate(R.layout.page_scam_alert_actions, parent, false);
                    break;

                // CC_SUMMARY (Mode 1)
                case PAGE_TYPE_CC_SUMMARY:
                    view = LayoutInflater.from(context).inflate(R.layout.page_cc_alert_summary, parent, false);
                    break;

                // SAFETY_TIPS (Both Mode 0 and Mode 1)
                case PAGE_TYPE_SAFETY_TIPS:
                    view = LayoutInflater.from(context).inflate(R.layout.page_scam_alert_safety_tips, parent, false);
                    break;

                // RED_FLAGS (Both Mode 0 and Mode 1)
                case PAGE_TYPE_RED_FLAGS:
                    view = LayoutInflater.from(context).inflate(R.layout.page_scam_alert_red_flags, parent, false);
                    break;

                // CC_INTRO (Caring Circle Mode 1)
                case PAGE_TYPE_CC_INTRO:
                    view = LayoutInflater.from(context).inflate(R.layout.page_cc_intro, parent, false);
                    Utils.setTextViewBold((TextView) view.findViewById(R.id.tvTitle));
                    break;

                // CC_REACH_OUT (Caring Circle Mode 1)
                case PAGE_TYPE_CC_REACH_OUT:
                    view = LayoutInflater.from(context).inflate(R.layout.page_cc_alert_reach_out, parent, false);
                    break;

                default:
                    // Fallback - use summary
                    view = LayoutInflater.from(context).inflate(R.layout.page_scam_alert_summary, parent, false);
                    break;
            }
            return new PageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PageViewHolder holder, int position) {
            PageData data = pageList.get(position);
            holder.bind(data);
        }

        @Override
        public int getItemCount() {
            return pageList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning pageType makes the RecyclerView reuse holders only between pages of the
            // same layout.
            return pageList.get(position).pageType;
        }

        /**
         * PageViewHolder - Handles binding for different page types
         */
        class PageViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvReason;
            ImageView ivHeader;
            LinearLayout llRedFlagsList;
            LinearLayout llSafetyTipsList;
            TextView tvSubtitle;

            PageViewHolder(View itemView) {
                super(itemView);
            }

            void bind(PageData data) {
                // A type without a case leaves the inflated layout unbound.
                switch (data.pageType) {
                    case PAGE_TYPE_SUMMARY:
                        bindSummaryPage(data);
                        break;
                    case PAGE_TYPE_CC_SUMMARY:
                        bindCCSummaryPage(data);
                        break;
                    case PAGE_TYPE_CC_INTRO:
                        bindCCIntroPage(data);
                        break;
                    case PAGE_TYPE_RED_FLAGS:
                        bindRedFlagsPage(data);
                        break;
                    case PAGE_TYPE_SAFETY_TIPS:
                        bindSafetyTipsPage(data);
                        break;
                    case PAGE_TYPE_ACTIONS:
                        bindActionsPage(data);
                        break;
                    case PAGE_TYPE_CC_REACH_OUT:
                        bindCCReachOutPage(data);
                        break;
                }
            }

            /**
             * Sets the title, then colours the alert's own title inside it red. In English the
             * article added by withArticle sits outside the coloured span.
             */
            void bindSummaryPage(PageData data) {
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvReason = itemView.findViewById(R.id.tvReason);
                ivHeader = itemView.findViewById(R.id.ivHeader);
                TextView tvSwipeHint = itemView.findViewById(R.id.tvSwipeHint);

                if (tvTitle != null) {
                    tvTitle.setText(data.title);

                    // Apply red color to the alert title within the text
                    if (alert != null) { // Safety check
                        String alertTitle = alert.getTitle();

                        // Use the title as-is
                        final String targetTitle = alertTitle;

                        // Apply red color using Utils helper method
                        ArrayList<String> textToColor = new ArrayList<>();
                        try {
                            textToColor.add(targetTitle);
                            Utils.setTextViewSubStringColor(tvTitle, textToColor, R.color.trend_red);
                        } catch (Exception ex) {
                            textToColor.clear();
                            textToColor.add(targetTitle);
                            Utils.setTextViewSubStringColor(tvTitle, textToColor, R.color.trend_red);
                        }
                    } // if alert != null
                }
                if (tvReason != null) {
                    tvReason.setText(data.reason);
                }
                // Header art is red only for Trap and orange for every other stage.
                if (ivHeader != null && alert != null) {
                    // Set header icon based on stage
                    int headerIconRes = alert.getStage() == AlertHelper.Alert.Stage.Trap
                        ? R.drawable.img_scam_radar_header_red
                        : R.drawable.img_scam_radar_header_orange;
                    ivHeader.setImageResource(headerIconRes);
                }
            }

            void bindCCSummaryPage(PageData data) {
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvReason = itemView.findViewById(R.id.tvReason);
                ivHeader = itemView.findViewById(R.id.ivHeader);

                if (tvTitle != null) {
                    tvTitle.setText(data.title);

                    // Apply red color to the story title within the text
                    if (ccStory != null) { // Safety check
                        String storyTitle = ccStory.title;

                        // Use the title as-is
                        final String targetTitle = storyTitle;

                        // Apply red color using Utils helper method
                        ArrayList<String> textToColor = new ArrayList<>();
                        try {
                            textToColor.add(targetTitle);
                            Utils.setTextViewSubStringColor(tvTitle, textToColor, R.color.trend_red);
                        } catch (Exception ex) {
                            textToColor.clear();
                            textToColor.add(targetTitle);
                            Utils.setTextViewSubStringColor(tvTitle, textToColor, R.color.trend_red);
                        }
                    } // if ccStory != null
                }
                if (tvReason != null) {
                    tvReason.setText(data.reason);
                }
                // Caring Circle uses its own header art: red for a Trap story and orange for any
                // other level.
                if (ivHeader != null && ccStory != null) {
                    // Set CC-specific header icon based on story level
                    int headerIconRes;
                    if (ccStory.level == Story.Level.Trap) {
                        headerIconRes = R.drawable.img_scam_radar_header_cc_red;  // Red for trap
                    } else {
                        headerIconRes = R.drawable.img_scam_radar_header_cc_orange;  // Orange for early and other levels
                    }
                    ivHeader.setImageResource(headerIconRes);
                }
            }

            void bindCCIntroPage(PageData data) {
                TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                TextView tvDescription = itemView.findViewById(R.id.tvDescription);

                if (tvTitle != null) {
                    tvTitle.setText(data.title);
                    // Set title to bold
                    Utils.setTextViewBold(tvTitle);
                }
                if (tvDescription != null) {
                    tvDescription.setText(data.description);
                }
            }

            /**
             * The list is emptied before filling because a recycled holder may still hold rows
             * from an earlier bind. The local itemView in the loop shadows the holder's own
             * itemView, so inside the loop it means the inflated row.
             */
            void bindRedFlagsPage(PageData data) {
                tvTitle = itemView.findViewById(R.id.tvTitle);
                llRedFlagsList = itemView.findViewById(R.id.llRedFlagsList);

                if (tvTitle != null) {
                    if (mode == MODE_CARING_CIRCLE) {
                        tvTitle.setText(R.string.scam_radar_cc_red_flag_title);
                    } else {
                        tvTitle.setText(R.string.scam_radar_red_flag_title);
                    }
                }

                if (llRedFlagsList != null) {
                    llRedFlagsList.removeAllViews();
                    for (int i = 0; i < data.items.size(); i++) {
                        String item = data.items.get(i);
                        View itemView = LayoutInflater.from(context).inflate(R.layout.item_scam_flag_tip, llRedFlagsList, false);

                        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
                        TextView tvText = itemView.findViewById(R.id.tvText);
                        View divider = itemView.findViewById(R.id.divider);

                        // Use protect_24 icon for red flags
                        ivIcon.setImageResource(R.drawable.type_protect_24);
                        tvText.setText(item);

                        // Hide divider for last item
                        if (i == data.items.size() - 1) {
                            divider.setVisibility(View.GONE);
                        }

                        llRedFlagsList.addView(itemView);
                    }
                }
            }

            void bindSafetyTipsPage(PageData data) {
                tvTitle = itemView.findViewById(R.id.tvTitle);
                llSafetyTipsList = itemView.findViewById(R.id.llSafetyTipsList);

                if (tvTitle != null) {
                    if (mode == MODE_CARING_CIRCLE) {
                        tvTitle.setText(R.string.scam_radar_cc_safety_tips_title);
                    } else {
                        tvTitle.setText(R.string.scam_radar_safety_tips_title);
                    }
                }

                if (llSafetyTipsList != null) {
                    llSafetyTipsList.removeAllViews();
                    for (int i = 0; i < data.items.size(); i++) {
                        String item = data.items.get(i);
                        View itemView = LayoutInflater.from(context).inflate(R.layout.item_scam_flag_tip, llSafetyTipsList, false);

                        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
                        TextView tvText = itemView.findViewById(R.id.tvText);
                        View divider = itemView.findViewById(R.id.divider);

                        // Use safety tips icon for safety tips
                        ivIcon.setImageResource(R.drawable.type_safety_tips);
                        tvText.setText(item);

                        // Hide divider for last item
                        if (i == data.items.size() - 1) {
                            divider.setVisibility(View.GONE);
                        }

                        llSafetyTipsList.addView(itemView);
                    }
                }
            }

            /**
             * Cards are added in a fixed order: phone, feature, then upload. Each card appears
             * only when its flag in PageData is set.
             */
            void bindActionsPage(PageData data) {
                tvTitle = itemView.findViewById(R.id.tvTitle);
                LinearLayout llCardsContainer = itemView.findViewById(R.id.llCardsContainer);

                if (tvTitle != null && data.title != null) {
                    tvTitle.setText(data.title);
                }

                if (llCardsContainer != null) {
                    llCardsContainer.removeAllViews();

                    // Add Phone Card
                    if (data.showPhoneCard && data.phoneNumber != null) {
                        View phoneCard = LayoutInflater.from(context).inflate(R.layout.item_action_phone_card, llCardsContainer, false);
                        Button btnDial = phoneCard.findViewById(R.id.btnDial);
                        btnDial.setText(getString(R.string.scam_radar_dial_button, data.phoneNumber));
                        btnDial.setOnClickListener(v -> {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only fills in the dialler with the number; the user
                            // still places the call.
                            dialIntent.setData(Uri.fromParts("tel", data.dialNumber, null));
                            startActivity(dialIntent);
                        });
                        llCardsContainer.addView(phoneCard);
                    }

                    // Add Feature Card (one at a time - first unset feature)
                    if (data.showFeatureCard && data.unsetFeature != null) {
                        View featureCard = LayoutInflater.from(context).inflate(R.layout.item_action_feature_card, llCardsContainer, false);

                        ImageView ivFeatureIcon = featureCard.findViewById(R.id.ivFeatureIcon);
                        TextView tvFeatureName = featureCard.findViewById(R.id.tvFeatureName);
                        TextView tvFeatureDesc = featureCard.findViewById(R.id.tvFeatureDesc);
                        Button btnSetupNow = featureCard.findViewById(R.id.btnSetupNow);

                        // Set icon based on feature type
                        switch (data.unsetFeature) {
                            case CallBlock_Onboard:
                                ivFeatureIcon.setImageResource(R.drawable.icon_card_call);
                                break;
                            case WTP_Onboard:
                                ivFeatureIcon.setImageResource(R.drawable.icon_card_web);
                                break;
                            case SMSFilter_Onboard:
                                ivFeatureIcon.setImageResource(R.drawable.icon_card_sms);
                                break;
                        }

                        tvFeatureName.setText(data.featureName);
                        tvFeatureDesc.setText(data.featureDesc);
                        btnSetupNow.setText(R.string.scam_radar_setup_button);
                        // Opens ProtectionActivity. When the user returns, onResume runs
                        // refreshFeatureCardsIfNeeded, which can swap or remove this card.
                        btnSetupNow.setOnClickListener(v -> {
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamRisk_ProtectPage"));
                            Intent intent = new Intent(ScamAlertActivityNew.this, ProtectionActivity.class);
                            startActivity(intent);
                        });
                        llCardsContainer.addView(featureCard);
                    }

                    // Add Upload Card
                    if (data.showUploadCard) {
                        View uploadCard = LayoutInflater.from(context).inflate(R.layout.item_action_upload_card, llCardsContainer, false);
                        Button btnUpload = uploadCard.findViewById(R.id.btnUpload);
                        btnUpload.setOnClickListener(v -> showFileChooser());
                        llCardsContainer.addView(uploadCard);
                    }
                }
            }

            /**
             * Builds the suggested message from two resources joined by a blank line, addressed
             * with the member's name, and lets the user share it.
             */
            void bindCCReachOutPage(PageData data) {
                tvTitle = itemView.findViewById(R.id.tvTitle);
                TextView tvDescription = itemView.findViewById(R.id.tvDescription);
                TextView tvCombinedMessage = itemView.findViewById(R.id.tvCombinedMessage);
                TextView tvSendTo = itemView.findViewById(R.id.tvSendTo);
                ImageView ivShareMessage = itemView.findViewById(R.id.ivShareMessage);

                if (tvTitle != null) {
                    tvTitle.setText(getString(R.string.cc_alert_conversation_title, ccPersonName));
                }

                // Combine scenario and question descriptions into one message
                if (tvCombinedMessage != null) {
                    // Join the two strings with a blank line
                    String scenarioText = getString(R.string.cc_alert_conversation_msg1, ccPersonName);
                    String questionText = getString(R.string.cc_alert_conversation_msg2);
                    String combinedText = scenarioText + "\n\n" + questionText;
                    tvCombinedMessage.setText(combinedText);
                }

                if (tvSendTo != null) {
                    tvSendTo.setText(getString(R.string.cc_alert_conversation_send_to, ccPersonName));
                }

                if (ivShareMessage != null && tvCombinedMessage != null) {
                    // Reads the text back from the view rather than rebuilding it, then strips one
                    // leading and one trailing double quote if present before passing it to the
                    // system share helper.
                    ivShareMessage.setOnClickListener(v -> {
                        // Get the text from tvCombinedMessage (remove quotes for cleaner message)
                        String message = tvCombinedMessage.getText().toString();

                        // Remove quotes at the beginning and end if present
                        if (message.startsWith("\"")) {
                            message = message.substring(1);
                        }
                        if (message.endsWith("\"")) {
                            message = message.substring(0, message.length() - 1);
                        }

                        // Share the message using system share dialog
                        Utils.shareTextToOtherApp(ScamAlertActivityNew.this, null, message);

                        // Send analytics event
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_CC_Member_Alert_ShareText")
                        );
                    });
                }
            }
        }
    }
}
