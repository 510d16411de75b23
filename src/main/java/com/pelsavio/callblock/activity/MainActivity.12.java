package com.pelsavio.callblock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.deepfake.ui.DeepfakeFragment;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Payload.base.KeywordGroup;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.UserFeedbackKeywordResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseAppCompatActivity {
    DeepfakeFragment mDeepfakeFragment;
    SMSFilterFragment mSMSFilterFragment;
    RelativeLayout rlPermissionPanel;
    TextView tvFreeLabel;
    TextView tvHomeFreeLabelDark;
    TextView tvHomeFreeLabelLight;
    RelativeLayout rlCallBlockTooltip;
    private final String TAG = getClass().getSimpleName();
    State mState = State.HOME;

    /**
     * Track whether the Call Block tooltip has been dismissed in this session.
     * When users navigate to the Home tab with this flag in false, the tooltip will be displayed.
     * When users navigate to the Home tab with this flag in true, the tooltip will be hidden.
     */
    private boolean isCallBlockTooltipDismissedThisSession = false;

    /**
     * Read by showScamRadarIntroDialog to avoid showing a dialog on a screen that is not in the
     * foreground.
     */
    private boolean isActivityResumed = false;
    private BottomSheetDialog scamRadarIntroDialog = null;
    private boolean isWaitingForListenerResult = false;
    /**
     * Replaced wholesale by the TrendPanelFragment pending-add broadcast.
     */
    ArrayList<String> pendingAddTrendKeywords = new ArrayList<>();


    public enum State {
        HOME,
        CALLBLOCK,
        SMSFILTER,
        DEEPFAKE,
        NEWS,
        LOOKUP
    }


    // Protection features for the permission screen
    private enum ProtectionFeature {
        CALL_BLOCK,
        SMS_FILTER,
        WEB_GUARD,
        APP_SCAN
    }

    /**
     * Handles content shared from other apps by opening the Lookup page.
     */
    private void handleSharedIntent(final Intent intent) {
        // Runs on a background thread because decoding and writing the shared image is disk and
        // content-provider I/O. Page opening is posted back with runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Bundle extra = new Bundle();
                // The share flag is true only when the incoming intent carries it set to true. An
                // absent extra gives false.
                extra.putBoolean("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT", intent.hasExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT") && intent.getBooleanExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_LOOKUP_SHARE_TO_NEW_INTENT", false));
                // An attached stream takes precedence over shared text. When both are present,
                // only the image reaches the Lookup page.
                if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null) {
                        try {
                            // If the stream cannot be opened or decoded, the exception is caught
                            // below and no page is opened for this share.
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                            // Every shared image is written to the same cache file, so each share
                            // overwrites the previous one. The Lookup page gets a file URI to this
                            // copy instead of the sender's URI.
                            File f = new File(getCacheDir(), "temp.png");
                            FileOutputStream out = new FileOutputStream(f);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();

                            imageUri = Uri.fromFile(f);
                            final Uri finalImageUri = imageUri;
                            runOnUiThread(() -> {
                                // The bundle is filled on the UI thread just before openPage,
                                // after the file has been fully written and closed.
                                extra.putParcelable(Intent.EXTRA_STREAM, finalImageUri);
                                Log.d(TAG, "handleSharedIntent openPage");
                                Utils.openPage(Utils.Page.LOOKUP, extra);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    final String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                    // A text extra that is present but null opens nothing.
                    if (text != null) {
                        extra.putString(Intent.EXTRA_TEXT, text);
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
        // The intro is shown at most once overall. The flag is set on any dismissal of the dialog.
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
            dataManager.fetchCaringCircleData(
                MainActivity.this,
                // Success callback
                () -> {
                    boolean hasCircle = dataManager.hasCircle();
                    Log.d(TAG, "[maybeShowScamRadarIntro] Fetch succeeded, hasCircle: " + hasCircle);
       
                    
                    // The intro is offered only to valid-license users with no circle. A failed
                    // fetch shows nothing and leaves the shown flag unset, so the check repeats on
                    // the next call.
                    if (!hasCircle) {
                        // User has no circle, proceed to show the dialog
                        Log.d(TAG, "[maybeShowScamRadarIntro] User has no circle, proceeding to show dialog");
                        try {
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
        // The Caring Circle fetch is asynchronous, so this can run after the user has left or
        // paused the screen. Showing a dialog then risks a BadTokenException, so the dialog is
        // skipped and the intro stays unshown for a later attempt.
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
            scamRadarIntroDialog.getWindow().getAttributes().verticalMargin = 0;
            scamRadarIntroDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Set bottom alignment to ensure dialog is at bottom of screen
            scamRadarIntroDialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
            // No padding from system
            scamRadarIntroDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
        
        // Show the dialog with error handling
        try {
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
        // Behavior settings are applied only after show() succeeded. The failure paths above
        // return early and null the field.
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
        // Comparing against new Locale(...).getLanguage() uses the same normalized language code
        // that Locale.getDefault() returns. Every Chinese locale gets the TC animation, whatever
        // its region or script.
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
        // The animation loops until the button handler cancels it.
        lottieView.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        lottieView.setScaleType(ImageView.ScaleType.FIT_START);
        lottieView.playAnimation();
        
        // Set up description text based on callblock support
        TextView tvSmartPredictionDesc = bottomSheetView.findViewById(R.id.tvSmartPredictionDesc);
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
            SharedPrefHelper.setScamRadarIntroShown(true);
            scamRadarIntroDialog.dismiss();
        });
        
        // Mark the intro as shown whenever the dialog is dismissed
        scamRadarIntroDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Any dismissal marks the intro as shown, whether by swipe, back or outside tap. The
            // button sets the flag as well before dismissing.
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPrefHelper.setScamRadarIntroShown(true);
            }
        });
    }

    private SpannableString createBoldFeatureListDescription(List<String> featureList) {
        // Null or empty input yields empty text, so callers need no size check.
        if (featureList == null || featureList.isEmpty()) {
            return new SpannableString("");
        }

        int featureCount = featureList.size();
        String description;

        // Only counts 2 and 3 have their own formats. A count of 1, or more than 3, uses the
        // single format, which names only the first feature.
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

        // Each search starts after the previous match, so features are bolded in list order and a
        // repeated name bolds its next occurrence. A feature missing from the text is skipped
        // without moving the start. Example: with features "Call Block" and "SMS Filter" and text
        // "Finish setup for Call Block and SMS Filter", the bold ranges are [17,27) and [32,42).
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
        if (tvFreeLabel == null || tvHomeFreeLabelDark == null || tvHomeFreeLabelLight == null) {
            Log.e(TAG, "Free label views are null in updateFreeLabelVisibility");
            return;
        }
        
        // tvFreeLabel is hidden in both branches. Only one of the two home labels is ever visible
        // at a time.
        if (!LicenseState.isValidLicense() && mState == State.HOME) {
            tvFreeLabel.setVisibility(View.GONE);
        
            // The dark label applies when call blocking is supported and its onboarding
            // permissions are granted; otherwise the light label shows.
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
            if ("com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_SHOW_PERMISSION_PANEL".equals(intent.getAction())) {
                // The panel is shown only while the Call Block tab is current, but the hide action
                // below applies in every state.
                if (mState == State.CALLBLOCK) {
                    rlPermissionPanel.setVisibility(View.VISIBLE);
                }
            }
            if ("com.pelsavio.callblock.fragment.CallBlockFragment.ACTION_HIDE_PERMISSION_PANEL".equals(intent.getAction())) {
                rlPermissionPanel.setVisibility(View.GONE);
            }
            if ("com.pelsavio.callblock.fragment.SMSFilterFragment.ACTION_REDIRECT_TO_ALL_MESSAGE".equals(intent.getAction())) {
                if (mState == State.SMSFILTER) {
                    Intent i = new Intent(MainActivity.this, SMSListActivity.class);
                    i.putExtra("com.pelsavio.callblock.activity.SMSListActivity.EXTRA_FROM", "com.pelsavio.callblock.activity.SMSListActivity.VALUE_FROM_MY_PHONE_NUMBER");
                    // With SMS filter permission, the list opens on the ALL_SAFE data set;
                    // otherwise it opens on ALL.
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
                // Replaces the pending list instead of appending. If the extra is absent,
                // getStringArrayListExtra returns null and the field becomes null.
                pendingAddTrendKeywords = intent.getStringArrayListExtra("com.pelsavio.callblock.fragment.TrendPanelFragment.EXTRA_PENDING_KEYWORD");
            }
        }
    }

    public class KeywordUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelsavio.callblock.KeywordDBHelper.ACTION_DB_UPDATED".equals(intent.getAction())) {
                // Approve keywords are sent with type 0 and block keywords with type 1. Both full
                // lists are re-read and sent on every database update.
                ArrayList<KeywordGroup> approveKeyword = new ArrayList<>();
                for (com.pelsavio.callblock.model.KeywordGroup keywordGroup : KeywordDBHelper.getInstance().readApproveKeywordList()) {
                    approveKeyword.add(new KeywordGroup(keywordGroup.keywords, 0));
                }
                ArrayList<KeywordGroup> blockKeyword = new ArrayList<>();
                for (com.pelsavio.callblock.model.KeywordGroup keywordGroup : KeywordDBHelper.getInstance().readBlockKeywordList()) {
                    blockKeyword.add(new KeywordGroup(keywordGroup.keywords, 1));
                }
                // The server result is only logged. Failure does not block the local reload below.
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
                // Cancelling before execute restarts the system SMS load so it reflects the
                // updated keyword lists.
                LoadSystemSMSTask.getInstance().cancel();
                LoadSystemSMSTask.getInstance().execute();
                if (mDeepfakeFragment != null) {
                    mDeepfakeFragment.refreshUI();
                }
            }
        }
    }

    public class EnableUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "EnableUpdatedReceiver : " + Utils.intentToString(intent));
            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_ENABLE_UPDATED".equals(intent.getAction())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "ACTION_ENABLE_UPDATED");
                        // A load still running is cancelled first so that execute starts a fresh
                        // load.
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

    public class LicenseUpdatedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "LicenseUpdatedReceiver : " + Utils.intentToString(intent));
            if ("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED".equals(intent.getAction())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "ACTION_LICENSE_UPDATED isPremium : " + Utils.isPremium());

                        // The pending flag is cleared before updatePattern runs, so one license
                        // update triggers at most one pattern update.
                        if (SharedPrefHelper.getPatternUpdatePending()) {
                            SharedPrefHelper.setPatternUpdatePending(false);
                            Utils.updatePattern();
                        }

                        // Re-entering the current state rebuilds state-dependent UI, such as the
                        // Free labels and tooltip, for the new license.
                        changeState(mState);
                        updateStatus();
                        // Recent calls are loaded only when permitted and no result is cached yet.
                        if (Permission.checkPermission(Permission.Feature.CallBlock) && LoadRecentCallTask.getInstance().getResult().isEmpty()) {
                            LoadRecentCallTask.getInstance().execute();
                        }
                        if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
                            // SMS loads start here only if they have not already completed, so
                            // existing results are kept.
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
        // The prompt for permission 1018 is offered at most once. The shown flag is set before it
        // is requested, so later calls go straight to refreshing the fragment.
        if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary) && !Permission.checkPermission(1018) && !SharedPrefHelper.getNotificationListenerShown()) {
            SharedPrefHelper.setNotificationListenerShown(true);
            // Polling and the waiting flag are set up before the grant request leaves this screen.
            // The SMS filter refresh is not done on this path.
            isWaitingForListenerResult = true;
            startListenerPolling();
            Permission.grantPermission(this, 1018);
        } else {
            mSMSFilterFragment.refreshUI();
        }
    }
}
