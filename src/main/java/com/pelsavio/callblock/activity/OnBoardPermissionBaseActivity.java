/*
 * Runs a multi-screen permission onboarding, with one concrete subclass per step; each subclass
 * reports its step through getStep, supplies permission codes through getNextPermission and reacts
 * to results in onPermissionResult. The static steps list, rebuilt by buildSteps, is shared by all
 * screens and gives their order. getNextStep walks that list and, when asked, skips steps that
 * checkStepDone reports as satisfied. The static launcher opens the first pending step, and
 * gotoNextActivity moves from screen to screen. On reaching DONE, control passes to FlowManager,
 * or the screens simply close in standalone mode, and every screen tracked in sActiveInstances is
 * finished together. The shared screen layout shows step icons, dividers and a Lottie animation
 * that reflects how many steps are complete.
 */
package com.pelsavio.callblock.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.flow.FlowManager;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class OnBoardPermissionBaseActivity extends BaseAppCompatActivity {
    /**
     * Debounce window in milliseconds, shared by the action and skip buttons; each button keeps
     * its own last-click time, so a tap on one never suppresses the other.
     */
    private final static long CLICK_DEBOUNCE_MS = 800L;

    /**
     * Live screens, added in onCreate and removed in onDestroy; every access synchronizes on the
     * list itself so finishAllActiveInstances can close the whole onboarding stack at once.
     */
    private static final ArrayList<OnBoardPermissionBaseActivity> sActiveInstances =
            new ArrayList<>();

    /**
     * Static and shared by every step screen; it is null until the first buildSteps call, and
     * instance methods assume onCreate has already built it.
     */
    protected static ArrayList<Step> steps;

    /**
     * Uses the runtime subclass name, so log lines name the concrete step screen rather than this
     * base class.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Set the first time this screen hands off at DONE, so repeated taps cannot trigger a second
     * handoff.
     */
    private boolean hydrationStarted;

    Button btnAction;
    TextView tvTactic;
    TextView tvTacticTitle;
    TextView tvTacticDesc;
    TextView tvTacticSubDesc;

    TextView tvLater;

    LottieAnimationView dlaKeyImage;
    ImageView ivStepCallblock;
    ImageView ivStepWeb;
    ImageView ivStepSMS;
    ImageView ivStepAppScan;

    RelativeLayout rlStepDivider1;
    RelativeLayout rlStepDivider2;
    RelativeLayout rlStepDivider3;

    LinearLayout llSteps;
    TextView tvSecondaryAction;

    TextView tvRecommended;

    /**
     * onPermissionDone switches this to DONE.
     */
    protected State state = State.PERMISSION;
    protected ArrayList<Integer> permissions = new ArrayList<>();
    protected int permissionIndex = -1;
    /**
     * Read from the launching intent in onCreate and forwarded to each following step, so the skip
     * choice lasts for the whole run.
     */
    private boolean skipCompletedItem = true;
    private boolean isStandaloneMode = false;

    /**
     * Starts at zero, so a first click is blocked only if it comes within CLICK_DEBOUNCE_MS of
     * device boot.
     */
    private long lastActionClickElapsedRealtime = 0L;
    private long lastSkipClickElapsedRealtime = 0L;

    /**
     * Convenience overload that defaults to the non-standalone flow.
     */
    public static void launchOnBoardPermissionActivity(Context context, boolean skipCompletedItem){
        launchOnBoardPermissionActivity(context, skipCompletedItem, false);
    }

    public static void launchOnBoardPermissionActivity(Context context, boolean skipCompletedItem, boolean isStandaloneMode){
        // Index -1 makes index 0 the first candidate; for example, with steps [CALLBLOCK, WTP,
        // SMS, APPSCAN, DONE], skipping on and CALLBLOCK already granted, this returns WTP.
        Step startTarget = getNextStep(-1, skipCompletedItem);
        Intent intent = null;

        switch (startTarget) {
            case CALLBLOCK:
                intent = new Intent(context, OnBoardPermissionCallblockActivity.class);
                // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP removes any
                // copy of the same screen already above it in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case WTP:
                intent = new Intent(context, OnBoardPermissionWTPActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case SMS:
                intent = new Intent(context, OnBoardPermissionSMSActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case APPSCAN:
                intent = new Intent(context, OnBoardPermissionAppScanActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case DONE:
                // In standalone mode nothing is launched and the caller's screen stays where it
                // is.
                if (isStandaloneMode) {
                    Log.d("OnBoardBase", "All onboarding steps completed in standalone mode, returning to MainActivity");
                    return;
                }
                Log.d("OnBoardBase", "All onboarding steps completed, navigating to next flow");
                // The flow is marked completed before navigating, so FlowManager already sees
                // onboarding as finished when it picks the next flow.
                FlowManager.markFlowCompleted(FlowManager.Flow.ONBOARDING);
                FlowManager.navigateToNextFlow(context, FlowManager.Flow.ONBOARDING);
                return;
            default:
                break;
        }

        if(intent != null) {
            try {
                intent.putExtra("skipCompletedItem", skipCompletedItem);
                intent.putExtra("isStandaloneMode", isStandaloneMode);
                // The Activity cast throws when the context is not an Activity; the catch then
                // starts the same intent without the scene transition.
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
            } catch (Exception e) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Always ends with the DONE sentinel, so the list holds four or five entries depending on
     * whether call blocking is supported.
     */
    protected static void buildSteps() {
        steps = new ArrayList<>();
        if (Utils.supportCallblock()) {
            steps.add(Step.CALLBLOCK);
        }
        steps.add(Step.WTP);
        steps.add(Step.SMS);
        steps.add(Step.APPSCAN);
        steps.add(Step.DONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // The shared list is rebuilt on every screen creation. Window features are requested
        // before super.onCreate and setContentView, because requestFeature must run before any
        // content is added.
        buildSteps();
        synchronized (sActiveInstances) {
            sActiveInstances.add(this);
        }
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setStatusBarColor(getColor(R.color.grey_60_222222));
        getWindow().setEnterTransition(new Slide(Gravity.END).setDuration(200));
        getWindow().setExitTransition(new Slide(Gravity.END).setDuration(200));

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_onboard_permission);

        // Marks the intro page as shown as soon as any onboarding screen opens.
        SharedPrefHelper.setHomeIntroPage(true);

        dlaKeyImage = (LottieAnimationView) findViewById(R.id.dlaKeyImage);
        ivStepCallblock = (ImageView) findViewById(R.id.ivStepCallblock);
        ivStepWeb = (ImageView) findViewById(R.id.ivStepWeb);
        ivStepSMS = (ImageView) findViewById(R.id.ivStepSMS);
        ivStepAppScan = (ImageView) findViewById(R.id.ivStepAppScan);

        llSteps = (LinearLayout) findViewById(R.id.llSteps);
        rlStepDivider1 = (RelativeLayout) findViewById(R.id.rlStepDivider1);
        rlStepDivider2 = (RelativeLayout) findViewById(R.id.rlStepDivider2);
        rlStepDivider3 = (RelativeLayout) findViewById(R.id.rlStepDivider3);

        tvTactic = (TextView) findViewById(R.id.tvTactic);
        tvTacticTitle = (TextView) findViewById(R.id.tvTacticTitle);
        tvTacticDesc = (TextView) findViewById(R.id.tvTacticDesc);
        tvTacticSubDesc = (TextView) findViewById(R.id.tvTacticSubDesc);
        tvRecommended = (TextView) findViewById(R.id.tvRecommended);
        tvSecondaryAction = (TextView) findViewById(R.id.tvSecondaryAction);

        tvLater = (TextView) findViewById(R.id.tvLater);
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a tap that comes within CLICK_DEBOUNCE_MS of the last accepted one, so a
                // double tap cannot skip two steps.
                if (isDuplicateClick(lastSkipClickElapsedRealtime)) {
                    Log.d(TAG, "tvLater click ignored (debounce)");
                    return;
                }
                lastSkipClickElapsedRealtime = SystemClock.elapsedRealtime();
                onSkipAction();
            }
        });

        btnAction = (Button) findViewById(R.id.btnAction);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same debounce for the main action, which keeps a subclass from firing a
                // permission request twice.
                if (isDuplicateClick(lastActionClickElapsedRealtime)) {
                    Log.d(TAG, "btnAction click ignored (debounce)");
                    return;
                }
                lastActionClickElapsedRealtime = SystemClock.elapsedRealtime();
                OnBoardPermissionBaseActivity.this.onActionButton();
            }
        });

        // The extra defaults match the field initialisers, so a bare intent behaves like the
        // normal, non-standalone flow.
        if(getIntent() != null) {
            skipCompletedItem = getIntent().getBooleanExtra("skipCompletedItem", true);
            isStandaloneMode = getIntent().getBooleanExtra("isStandaloneMode", false);
        }

        // updateUI needs every view found above and the subclass's getStep, so it must stay last
        // in onCreate.
        updateUI();
    }

    /**
     * Called for an action-button tap once the debounce has passed; each subclass decides which
     * permission request to start.
     */
    protected abstract void onActionButton();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : "+requestCode);
        onPermissionResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode : "+requestCode);
        onPermissionResult(requestCode);
    }

    /**
     * Receives the request code from both result callbacks; subclasses commonly delegate to
     * handleCommonPermissionResult.
     */
    protected abstract void onPermissionResult(int requestCode);

    @Override
    protected void onDestroy() {
        // Removal pairs with the add in onCreate; after finishAllActiveInstances has cleared the
        // list this removal does nothing.
        super.onDestroy();
        synchronized (sActiveInstances) {
            sActiveInstances.remove(this);
        }
    }

    @Override
    protected void onStart() {
        // The window fill is applied once and the result cached, so later onStart calls skip it;
        // the last argument is true only when gesture navigation is off.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    /**
     * Iterates over a copy so that removals made by onDestroy cannot change the list mid-loop; it
     * then clears the registry, because finish does not destroy the screens immediately.
     */
    private static void finishAllActiveInstances() {
        synchronized (sActiveInstances) {
            Log.d("OnBoardBase", "Finishing all " + sActiveInstances.size() + " active OnBoard instances");
            for (OnBoardPermissionBaseActivity instance : new ArrayList<>(sActiveInstances)) {
                if (instance != null && !instance.isFinishing()) {
                    instance.finish();
                }
            }
            sActiveInstances.clear();
        }
    }

    /**
     * Declaration order matches the order buildSteps adds them; DONE is a sentinel that marks the
     * end and is never a screen of its own.
     */
    protected enum Step {
        CALLBLOCK, WTP, SMS, APPSCAN, DONE
    }
    protected enum State{
        PERMISSION, DONE
    }

    /**
     * Each pass recomputes the current step's index; i = 0 lands on the current step itself and is
     * skipped, so the search starts just after it. If the current step is not in the list, its
     * index -1 makes index 0 the first candidate. With skipping on, the DONE entry also counts as
     * done and is passed over, and the fallback return supplies DONE.
     */
    protected Step getNextStep(Step currentStep, boolean skipCompletedStep) {
        for (int i = 0; steps.indexOf(currentStep) + i < steps.size(); i++) {
            int nextStep = steps.indexOf(currentStep) + i;
            if (nextStep >= 0 && currentStep != steps.get(nextStep)) {
                if (skipCompletedStep && checkStepDone(steps.get(nextStep))) {
                    continue;
                }
                return steps.get(nextStep);
            }
        }
        return Step.DONE;
    }

    /**
     * Index-based twin used before any screen exists; it builds the list lazily. With currentIndex
     * -1, i = 0 gives -1, which is filtered out, and i = 1 tries index 0.
     */
    protected static Step getNextStep(int currentIndex, boolean skipCompletedStep) {
        if (steps == null) {
            buildSteps();
        }
        for (int i = 0; currentIndex + i < steps.size(); i++) {
            int nextStep = currentIndex + i;
            if (nextStep >= 0 && currentIndex != nextStep) {
                if (skipCompletedStep && checkStepDone(steps.get(nextStep))) {
                    continue;
                }
                return steps.get(nextStep);
            }
        }
        return Step.DONE;
    }

    /**
     * Rebuilds the shared list as a side effect, then requires every real step except the DONE
     * sentinel to be satisfied.
     */
    public static boolean areAllStepsDone() {
        buildSteps();
        for (Step step : steps) {
            if (step == Step.DONE) {
                continue;
            }
            if (!checkStepDone(step)) {
                return false;
            }
        }
        return true;
    }

    /**
     * CALLBLOCK also counts as done on devices without call-block support. APPSCAN depends on the
     * disclosure being accepted, not on a permission check. DONE falls through to true.
     */
    private static boolean checkStepDone(Step step) {
        switch (step) {
            case CALLBLOCK:
                return Permission.checkPermission(Permission.Feature.CallBlock_Onboard) || !Utils.supportCallblock();
            case WTP:
                return Permission.checkPermission(Permission.Feature.WTP_Onboard);
            case SMS:
                return Permission.checkPermission(Permission.Feature.SMSFilter_Onboard);
            case APPSCAN:
                return ScanSettings.isAppScanDisclosureAccepted();
        }
        return true;
    }

    protected abstract Step getStep();

    /**
     * Compares positions only: a step counts as finished when it comes before the current screen's
     * step, whether or not it was actually granted.
     */
    protected boolean isStepFinish(Step step) {
        return steps.indexOf(step) < steps.indexOf(getStep());
    }

    /**
     * Uses the same skip setting as navigation, so this matches what gotoNextActivity will do.
     */
    protected boolean hasNextStep() {
        return getNextStep(getStep(), skipCompletedItem) != Step.DONE;
    }

    /**
     * Returns the next permission code to request for this step; handleCommonPermissionResult
     * treats 0 as none left.
     */
    protected abstract int getNextPermission();

    /**
     * Hook that lets a subclass take over a particular permission code; returning true stops the
     * common handler from requesting it.
     */
    protected boolean handleSpecialPermissionRequest(int next) {
        return false;
    }

    protected void updateUI() {
        // Shows the current step's 1-based position; for example, without call blocking the list
        // starts at WTP, so the SMS screen shows 2.
        tvTactic.setText(String.format(getString(R.string.onboard_permission_tactics), steps.indexOf(getStep()) + 1));

        updateStepIcon(Step.CALLBLOCK, ivStepCallblock,
            R.drawable.icon_step_callblock_normal,
                R.drawable.icon_step_callblock_done,
                R.drawable.icon_step_callblock_undone);

        updateStepIcon(Step.WTP, ivStepWeb,
                R.drawable.icon_step_webguard_normal,
                R.drawable.icon_step_webguard_done,
                R.drawable.icon_step_webguard_undone);

        updateStepIcon(Step.SMS, ivStepSMS,
                R.drawable.icon_step_smsfilter_normal,
                R.drawable.icon_step_smsfilter_done,
                R.drawable.icon_step_smsfilter_undone);

        updateStepIcon(Step.APPSCAN, ivStepAppScan,
                R.drawable.icon_step_appscan_normal,
                R.drawable.icon_step_appscan_done,
                R.drawable.icon_step_appscan_undone);

        // The list sizes counted here include the DONE sentinel; divider 1 follows the presence of
        // the call-block icon.
        if (steps.contains(Step.CALLBLOCK) && steps.size() > 2) {
            rlStepDivider1.setVisibility(View.VISIBLE);
        } else {
            rlStepDivider1.setVisibility(View.GONE);
        }

        if (steps.contains(Step.WTP) && steps.size() > 2) {
            rlStepDivider2.setVisibility(View.VISIBLE);
        } else {
            rlStepDivider2.setVisibility(View.GONE);
        }

        // Divider 3 appears only when both of its neighbouring icons, SMS and app scan, are in the
        // list.
        if (steps.contains(Step.SMS) && steps.contains(Step.APPSCAN)) {
            rlStepDivider3.setVisibility(View.VISIBLE);
        } else {
            rlStepDivider3.setVisibility(View.GONE);
        }

        // Null-guarded, since this view is looked up at runtime and may not be present.
        if (tvTacticTitle != null) {
            Utils.setTextViewBold(tvTacticTitle);
        }
    }

    /**
     * Sets one of three icon states: hidden when the step is not in the list, done or undone for
     * steps before the current one depending on checkStepDone, and normal for the current step and
     * those after it.
     */
    private void updateStepIcon(Step step, ImageView backgroundView,
                int normalId,
                int completedId,
                int errorId) {
        if (backgroundView == null) {
            return;
        }

        if (steps.contains(step)) {
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            backgroundView.setVisibility(View.GONE);
            return;
        }

        if (isStepFinish(step)) {
            if (checkStepDone(step)) {
                backgroundView.setImageResource(completedId);
            } else {
                backgroundView.setImageResource(errorId);
            }
        } else {
            backgroundView.setImageResource(normalId);
        }
    }

    /**
     * Counts real steps only, excluding DONE, so the result is 3 or 4.
     */
    protected int getStepCount() {
        int count = 0;
        for (Step step : steps) {
            if (step == Step.DONE) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Counts satisfied steps wherever they sit in the order, including ones after the current
     * screen.
     */
    protected int getCompletedStepCount() {
        int completed = 0;
        for (Step step : steps) {
            if (step == Step.DONE) {
                continue;
            }
            if (checkStepDone(step)) {
                completed++;
            }
        }
        return completed;
    }

    protected boolean areAllStepsCompleted() {
        // When steps are missing, a breakdown is logged, for example "CALLBLOCK=true WTP=false
        // SMS=true APPSCAN=false ".
        boolean allStepsCompleted = getCompletedStepCount() == getStepCount();
        if (!allStepsCompleted) {
            StringBuilder breakdown = new StringBuilder();
            for (Step step : steps) {
                if (step == Step.DONE) {
                    continue;
                }
                breakdown.append(step)
                        .append('=')
                        .append(checkStepDone(step))
                        .append(' ');
            }
            Log.i(TAG, "areAllStepsCompleted=false: " + breakdown);
        }
        return allStepsCompleted;
    }

    /**
     * The DONE sentinel gets an empty name.
     */
    protected String getStepFeatureName(Step step) {
        switch (step) {
            case CALLBLOCK:
                return getString(R.string.scam_type_permission_call_block);
            case WTP:
                return getString(R.string.scam_type_permission_web_guard);
            case SMS:
                return getString(R.string.scam_type_permission_sms_filter);
            case APPSCAN:
                return getString(R.string.scam_type_permission_app_scan);
        }
        return "";
    }

    /**
     * Remaining names keep the list order. The zero-completed check comes first, so with nothing
     * done the plain not-protected text wins; for example, four steps with one done leave three
     * remaining and pick the three-name template. Any remaining names past the third are not
     * shown.
     */
    protected CharSequence buildPartialProtectionDescription() {
        List<String> remainingFeatures = new ArrayList<>();
        for (Step step : steps) {
            if (step == Step.DONE || checkStepDone(step)) {
                continue;
            }
            remainingFeatures.add(getStepFeatureName(step));
        }

        if (getCompletedStepCount() == 0) {
            return getString(R.string.onboard_complete_not_protected_desc);
        }

        if (remainingFeatures.size() >= 3) {
            return boldFeatureNames(
                    getString(R.string.onboard_complete_not_fully_protected_desc_multi_permission_3),
                    remainingFeatures.get(0),
                    remainingFeatures.get(1),
                    remainingFeatures.get(2)
            );
        }

        if (remainingFeatures.size() == 2) {
            return boldFeatureNames(
                    getString(R.string.onboard_complete_not_fully_protected_desc_multi_permission),
                    remainingFeatures.get(0),
                    remainingFeatures.get(1)
            );
        }

        if (remainingFeatures.size() == 1) {
            return boldFeatureNames(
                    getString(R.string.onboard_complete_not_fully_protected_desc),
                    remainingFeatures.get(0)
            );
        }

        return getString(R.string.onboard_complete_all_set_desc);
    }

    /**
     * Fills the template with the names, then bolds each one. Each search starts where the
     * previous match ended, so the spans follow the order of the names; a name that appears only
     * earlier in the text stays plain. With no names, the template is filled with an empty string.
     */
    private CharSequence boldFeatureNames(String template, String... features) {
        if (features == null || features.length == 0) {
            return new SpannableString(String.format(template, ""));
        }

        String plainText = String.format(template, (Object[]) features);
        SpannableString spannable = new SpannableString(plainText);
        int searchFrom = 0;

        for (String feature : features) {
            if (feature == null || feature.isEmpty()) {
                continue;
            }
            int start = plainText.indexOf(feature, searchFrom);
            if (start < 0) {
                continue;
            }
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    start,
                    start + feature.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            searchFrom = start + feature.length();
        }

        return spannable;
    }

    /**
     * Refreshes only the four icons, leaving the tactic text and dividers as they are.
     */
    protected void refreshStepIconsForActualProgress() {
        updateStepIcon(Step.CALLBLOCK, ivStepCallblock,
                R.drawable.icon_step_callblock_normal,
                R.drawable.icon_step_callblock_done,
                R.drawable.icon_step_callblock_undone);

        updateStepIcon(Step.WTP, ivStepWeb,
                R.drawable.icon_step_webguard_normal,
                R.drawable.icon_step_webguard_done,
                R.drawable.icon_step_webguard_undone);

        updateStepIcon(Step.SMS, ivStepSMS,
                R.drawable.icon_step_smsfilter_normal,
                R.drawable.icon_step_smsfilter_done,
                R.drawable.icon_step_smsfilter_undone);

        updateStepIcon(Step.APPSCAN, ivStepAppScan,
                R.drawable.icon_step_appscan_normal,
                R.drawable.icon_step_appscan_done,
                R.drawable.icon_step_appscan_undone);
    }

    protected String getProgressAnimationName() {
        return getProgressAnimationName(getStepCount(), getCompletedStepCount());
    }

    /**
     * Picks the clip for the transition into the current completion level. For example, 3 steps
     * with 2 done gives 33_66; 4 steps with 1 done gives 00_25. Counts at or above the last level
     * fall to the final segment, and a stepCount below 3 uses the halves.
     */
    public static String getProgressAnimationName(int stepCount, int completedSteps) {
        Log.d("OnBoardBase", "getProgressAnimationName: completed=" + completedSteps + ", total=" + stepCount);

        if (completedSteps <= 0) {
            return "lottie_progress_00_opt.json";
        }

        if (stepCount >= 4) {
            switch (completedSteps) {
                case 1:
                    return "lottie_progress_00_25.json";
                case 2:
                    return "lottie_progress_25_50.json";
                case 3:
                    return "lottie_progress_50_75.json";
                default:
                    return "lottie_progress_75_100.json";
            }
        } else if (stepCount == 3) {
            switch (completedSteps) {
                case 1:
                    return "lottie_progress_00_33.json";
                case 2:
                    return "lottie_progress_33_66.json";
                default:
                    return "lottie_progress_66_100.json";
            }
        } else {
            if (completedSteps == 1) {
                return "lottie_progress_00_50.json";
            } else {
                return "lottie_progress_50_100.json";
            }
        }
    }

    /**
     * The animation view is null-guarded before playing.
     */
    protected void playProgressForCurrentCompletion() {
        if (dlaKeyImage == null) {
            return;
        }
        playProgressAnimation(getProgressAnimationName());
    }

    /**
     * Loops forever, and each repeat jumps back to frame 120, so after the first pass only the
     * part from that frame onwards keeps cycling. A new listener is attached on each call.
     */
    private void playProgressAnimation(String animationName) {
        dlaKeyImage.setAnimation(animationName);
        dlaKeyImage.setRepeatCount(LottieDrawable.INFINITE);
        dlaKeyImage.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                dlaKeyImage.setFrame(120);
            }
        });
        dlaKeyImage.playAnimation();
    }

    /**
     * For example, a last accepted click at 10,000 ms and a new one at 10,500 ms gives 500 < 800,
     * so the new click is a duplicate.
     */
    private boolean isDuplicateClick(long lastClickElapsedRealtime) {
        return SystemClock.elapsedRealtime() - lastClickElapsedRealtime < CLICK_DEBOUNCE_MS;
    }

    /**
     * Skipping moves on with the slide transition; cancelling goes through the same path without
     * it.
     */
    protected void onSkipAction() {
        gotoNextActivity(false);
    }

    // Back navigation is disabled during onboarding.
    @Override
    public void onBackPressed() {

    }

    protected void initializeStepAnimation(final String animationPrefix) {
        // Substrings are checked in order, so a tag is matched against zh first; any tag with none
        // of these codes gets the _en file.
        final String language = Utils.getLanguageTag();
        final String animationName;
        if (language.contains("zh")) {
            animationName = animationPrefix + "_ch.json";
        } else if (language.contains("ja")) {
            animationName = animationPrefix + "_jp.json";
        } else if (language.contains("de")) {
            animationName = animationPrefix + "_de.json";
        } else if (language.contains("fr")) {
            animationName = animationPrefix + "_fr.json";
        } else {
            animationName = animationPrefix + "_en.json";
        }
        
        // Loading is posted 100 ms later on the main thread; the null check covers a view that is
        // missing when the callback runs.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dlaKeyImage != null) {
                    dlaKeyImage.setAnimation(animationName);
                    dlaKeyImage.setRepeatCount(LottieDrawable.INFINITE);
                    dlaKeyImage.playAnimation();
                }
            }
        }, 100);
    }

    protected void onCancelAction(){
        gotoNextActivity(true);
    }


    /**
     * Does not navigate on its own; the subclass decides what follows. The progress clip uses the
     * new completed count, while updateUI leaves the current step's icon in its normal state,
     * since isStepFinish is false for it.
     */
    protected void onPermissionDone() {
        state = State.DONE;
        SharedPrefHelper.setHomeIntroPageDone(true);
        playProgressForCurrentCompletion();
        updateUI();
        // About 200 ms later the current step's icon pops from 1.3x back to its normal size; the
        // DONE sentinel has no icon and returns early.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView targetView = null;
                switch (getStep()) {
                    case CALLBLOCK:
                        targetView = ivStepCallblock;
                        break;
                    case WTP:
                        targetView = ivStepWeb;
                        break;
                    case SMS:
                        targetView = ivStepSMS;
                        break;
                    case APPSCAN:
                        targetView = ivStepAppScan;
                        break;
                }
                if (targetView == null) return;
                // This constructor takes absolute pivot coordinates in pixels, and the view's
                // pivot defaults to its centre.
                ScaleAnimation scaleAnim = new ScaleAnimation(
                        1.3f, 1.0f, 1.3f, 1.0f,
                        targetView.getPivotX(), targetView.getPivotY()
                );
                scaleAnim.setDuration(300);
                scaleAnim.setInterpolator(OnBoardPermissionBaseActivity.this, android.R.interpolator.accelerate_decelerate);
                targetView.startAnimation(scaleAnim);
            }
        }, 200);
        JobSchedulerService.checkAndSendSettings(true);
    }

    /**
     * Stops the Lottie animation before leaving. The next intent omits the task flags because this
     * is already an Activity. At DONE it either just closes every onboarding screen in standalone
     * mode, or hydrates the profile, completes the flow, navigates onward and then closes them.
     */
    protected void gotoNextActivity(boolean isCancelFlow) {
        if (dlaKeyImage != null) {
            dlaKeyImage.cancelAnimation();
        }
        Intent intent = null;
        switch (getNextStep(getStep(), skipCompletedItem)) {
            case CALLBLOCK:
                intent = new Intent(this, OnBoardPermissionCallblockActivity.class);
                break;
            case WTP:
                intent = new Intent(this, OnBoardPermissionWTPActivity.class);
                break;
            case SMS:
                intent = new Intent(this, OnBoardPermissionSMSActivity.class);
                break;
            case APPSCAN:
                intent = new Intent(this, OnBoardPermissionAppScanActivity.class);
                break;
            case DONE:
                if (isStandaloneMode) {
                    Log.d(TAG, "Onboarding completed in standalone mode, returning to MainActivity");
                    finishAllActiveInstances();
                    return;
                }
                // Only hand off to the next flow once, even if triggered repeatedly.
                if (hydrationStarted) {
                    return;
                }
                hydrationStarted = true;
                SocioFeatureManager.getInstance(this).hydrateProfileOnceFromMain();
                FlowManager.markFlowCompleted(FlowManager.Flow.ONBOARDING);
                FlowManager.navigateToNextFlow(this, FlowManager.Flow.ONBOARDING);
                finishAllActiveInstances();
                return;
            default:
                break;
        }

        if (intent != null) {
            intent.putExtra("skipCompletedItem", skipCompletedItem);
            intent.putExtra("isStandaloneMode", isStandaloneMode);
            if (isCancelFlow) {
                startActivity(intent);
            } else {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
            }
            // Finish this step after the next one has had time to appear.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    OnBoardPermissionBaseActivity.this.finish();
                }
            }, 2000);
        }
    }

    /**
     * APPSCAN maps to a permission feature here, while checkStepDone judges that step by
     * disclosure acceptance; DONE yields null, which handleCommonPermissionResult checks for.
     */
    protected Permission.Feature getCurrentPermissionFeature() {
        switch (getStep()) {
            case CALLBLOCK:
                return Permission.Feature.CallBlock_Onboard;
            case WTP:
                return Permission.Feature.WTP_Onboard;
            case SMS:
                return Permission.Feature.SMSFilter_Onboard;
            case APPSCAN:
                return Permission.Feature.AppScan_Onboard;
        }
        return null;
    }

    /**
     * The family-circle label appears only when the next flow is the caring circle and every step
     * is complete; standalone mode always leads home.
     */
    protected int getCompletionButtonText() {
        if (isStandaloneMode) {
            return R.string.go_to_home;
        }
        FlowManager.Flow nextFlow = FlowManager.getNextFlow(FlowManager.Flow.ONBOARDING);
        if (nextFlow == FlowManager.Flow.CARING_CIRCLE) {
            return areAllStepsCompleted() ? R.string.onboard_setup_family_circle : R.string.onboard_permission_tactics_next;
        } else {
            return R.string.go_to_home;
        }
    }

    /**
     * On a grant, the next code is requested until getNextPermission returns 0. The whole feature
     * is then checked again: if satisfied the step completes, otherwise the flow moves on without
     * the slide. A denied request goes to handlePermissionDenied.
     */
    protected void handleCommonPermissionResult(int requestCode) {
        if (Permission.checkPermission(requestCode)) {
            int next = getNextPermission();
            Log.d(TAG, "onPermissionResult requestCode : " + requestCode + " next : " + next);
            if (handleSpecialPermissionRequest(next)) {
                return;
            }
            if (next != 0) {
                Permission.grantPermission(this, next);
            } else {
                Permission.Feature currentPermission = getCurrentPermissionFeature();
                if (currentPermission != null && Permission.checkPermission(currentPermission)) {
                    onPermissionDone();
                } else {
                    onCancelAction();
                }
            }
        } else {
            handlePermissionDenied(requestCode);
        }
    }

    protected void handlePermissionDenied(int requestCode) {
        Date current = new Date();
        // Measures from the request time that Permission stored for this code.
        long elapsed = current.getTime() - Permission.getPermissionRequestedTime(requestCode);
        // A near-instant denial means the system dialog was not shown; open the settings page instead.
        if (elapsed < 500) {
            Permission.openPermissionPage(this, requestCode);
        } else {
            // A real denial does not stop the step: remaining permissions are still requested, and
            // once none are left onCancelAction advances without the slide transition.
            int next = getNextPermission();
            Log.d(TAG, "onPermissionResult requestCode : " + requestCode + " not granted, next : " + next);
            if (next != 0) {
                Permission.grantPermission(this, next);
            } else {
                onCancelAction();
            }
        }
    }

}
