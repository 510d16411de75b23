/*
 * Runs the SMS-filter step of onboarding. It requests the SMS filter permission set, then offers
 * notification-listener access, and ends on one of three screens: an SMS-on screen, an all-set
 * screen, or a partial-protection warning that names the features still missing. Requests go
 * through the base class's index-driven flow, where getNextPermission picks the next ungranted
 * entry and two request codes get their own explanation dialogs. The listener grant can finish
 * while another screen is in front, so a main-thread poll and the isWaitingForListenerResult flag
 * bring this activity back and pass the result to onPermissionResult. Lock and warning flags stop
 * later UI refreshes from replacing the progress animation or the warning text.
 */
package com.pelsavio.callblock.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import com.airbnb.lottie.LottieDrawable;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OnBoardPermissionSMSActivity extends OnBoardPermissionBaseActivity {
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Once set, updateAnimationBasedOnActualProgress returns early and leaves the current Lottie
     * animation alone. Only showSMSCompletedThenFadeToFinal and triggerFinalProgressAnimation
     * clear it.
     */
    private boolean isLottieAnimationLocked = false;
    /**
     * Set when the partial-protection warning is on screen. updateUI then leaves the title,
     * description and shields as they are instead of redrawing the DONE texts.
     */
    private boolean isShowingPartialWarning = false;
    /**
     * True while a poll is scheduled. The runnable checks this flag first, so a run that was
     * already dequeued does nothing after stopListenerPolling.
     */
    private boolean isPollingListener = false;
    /**
     * Set just before the notification-listener grant is requested. onResume uses it to tell a
     * return from that grant apart from an ordinary resume.
     */
    private boolean isWaitingForListenerResult = false;
    private Handler listenerPollHandler;
    private Runnable listenerPollRunnable;
    /**
     * Both the first check and each later check run this many milliseconds apart. For example, a
     * grant given 2 s after the request is seen on the third run, at about 2.4 s.
     */
    private static final long LISTENER_POLL_INTERVAL_MS = 800;
    /**
     * Repeat listener attached by the previous non-looping progress update. It is kept so the next
     * update can detach it before attaching a new one.
     */
    private android.animation.AnimatorListenerAdapter staticFrameListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base flow reads this list, so it must be filled before any permission request or
        // step animation starts.
        permissions = Permission.getPermissionList(Permission.Feature.SMSFilter_Onboard);
        initializeStepAnimation("lottie_sms");
        EventHelper.getInstanse().setPage("EV_Screen_Onboard_SMS");
    }

    @Override
    protected void onPermissionResult(int requestCode) {
        // Only the listener request code has a pending poll to cancel. Every code, including this
        // one, is still passed on to the shared handler below.
        if (requestCode == Permission.REQUEST_CODE_NOTIFICATION_LISTENER) {
            isWaitingForListenerResult = false;
            stopListenerPolling();
        }
        handleCommonPermissionResult(requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the case where the user comes back by hand or through the poll's relaunch. The
        // flag is cleared before the call, so a second resume does not report the same result
        // twice.
        if (isWaitingForListenerResult) {
            Log.d(TAG, "onResume while waiting for notification listener");
            stopListenerPolling();
            isWaitingForListenerResult = false;
            // onPermissionResult stops polling and clears the flag again, which is harmless
            // because both steps can be repeated.
            onPermissionResult(Permission.REQUEST_CODE_NOTIFICATION_LISTENER);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending poll, so the anonymous runnable cannot run against a destroyed
        // activity.
        stopListenerPolling();
        super.onDestroy();
    }

    private void startListenerPolling() {
        // Guards against posting the runnable twice, which would double the check rate and leave
        // an extra copy that stopListenerPolling's single removeCallbacks might miss.
        if (isPollingListener) {
            return;
        }
        isPollingListener = true;
        // The handler and runnable are created once and reused. removeCallbacks therefore always
        // matches the same runnable instance that was posted.
        if (listenerPollHandler == null) {
            listenerPollHandler = new Handler(getMainLooper());
        }
        if (listenerPollRunnable == null) {
            listenerPollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!isPollingListener) {
                        return;
                    }
                    // When access is granted, polling stops and the activity relaunches itself.
                    // SINGLE_TOP with REORDER_TO_FRONT brings the existing instance forward
                    // instead of stacking a new one, and that triggers onResume.
                    if (Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER)) {
                        Log.d(TAG, "Polling: notification listener granted, bringing activity to front");
                        stopListenerPolling();
                        Intent intent = new Intent(OnBoardPermissionSMSActivity.this, OnBoardPermissionSMSActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        return;
                    }
                    // The runnable posts itself again, so polling goes on until the grant is seen,
                    // stopListenerPolling is called, or onDestroy runs.
                    listenerPollHandler.postDelayed(this, LISTENER_POLL_INTERVAL_MS);
                }
            };
        }
        // The first check is delayed by one interval instead of running at once, which gives the
        // grant request time to open.
        listenerPollHandler.postDelayed(listenerPollRunnable, LISTENER_POLL_INTERVAL_MS);
    }

    private void stopListenerPolling() {
        isPollingListener = false;
        if (listenerPollHandler != null && listenerPollRunnable != null) {
            listenerPollHandler.removeCallbacks(listenerPollRunnable);
        }
    }

    @Override
    protected void onPermissionDone() {
        // There are three outcomes. With SMS permissions and listener access, the SMS-on screen
        // shows. With SMS permissions only, the listener dialog is offered. Otherwise the base
        // class's handling runs.
        if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
            if (Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER)) {
                Log.d(TAG, "SMS required permissions + read notification completed, showing SMS Filter is on + Next");

                showSMSCompletedThenFadeToFinal();

                // Runs only after the SMS-on screen has been set up. The declining branch below
                // makes the same pair of calls, so both paths end the same way.
                JobSchedulerService.checkAndSendSettings(true);
            } else {
                Log.d(TAG, "SMS required permissions completed, showing read notification");

                DialogUtils.showReadNotificationExplainDialog(this, new Runnable() {
                    @Override
                    public void run() {
                        // The flag and the poll must be in place before grantPermission. A grant
                        // that lands while this activity is in the background is then still
                        // noticed.
                        isWaitingForListenerResult = true;
                        startListenerPolling();
                        Permission.grantPermission(OnBoardPermissionSMSActivity.this, Permission.REQUEST_CODE_NOTIFICATION_LISTENER);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Declining listener access does not block the step. The screen still
                        // moves to the SMS-on state, without the listener grant.
                        showSMSCompletedThenFadeToFinal();
                        JobSchedulerService.checkAndSendSettings(true);
                    }
                });
                // Returning here keeps the dialog as the last action. The completion runs later
                // from one of the two dialog callbacks.
                return;
            }
        } else {
            Log.d(TAG, "SMS required permissions not all granted, fall back to base flow");
            super.onPermissionDone();
        }
    }

    @Override
    protected boolean handleSpecialPermissionRequest(int request) {
        // Returning true tells the base flow that this class has taken over the request. Returning
        // false lets the base class send the request its usual way.
        if(request == Permission.REQUEST_CODE_DEFAULT_SMS){
            DialogUtils.showBottomInfoDialog(OnBoardPermissionSMSActivity.this,
                    getString(R.string.sms_list_permission_info_dialog_title),
                    getString(R.string.sms_list_permission_info_dialog_desc),
                    getString(R.string.in_app_survey_next),
                    new Runnable() {
                        @Override
                        public void run() {
                            // The SMS filter preference is switched on before the default-SMS
                            // request is made, whatever the outcome of that request.
                            SharedPrefHelper.setSMSFilterEnabled(true);
                            Permission.grantPermission(OnBoardPermissionSMSActivity.this, request);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // Dismissing the explanation dialog is treated the same as cancelling
                            // in the base flow.
                            onCancelAction();
                        }
                    });
            return true;
        } else if (request == Permission.REQUEST_CODE_NOTIFICATION_LISTENER) {
            DialogUtils.showReadNotificationExplainDialog(this, new Runnable() {
                @Override
                public void run() {
                    isWaitingForListenerResult = true;
                    startListenerPolling();
                    Permission.grantPermission(OnBoardPermissionSMSActivity.this, request);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    onCancelAction();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    protected void updateUI() {
        // The base class sets the shared layout first. This override then replaces the texts and
        // icons for the SMS step.
        super.updateUI();
        switch (state){
            case PERMISSION:
                tvTactic.setVisibility(View.VISIBLE);
                tvLater.setVisibility(View.VISIBLE);
                btnAction.setText(R.string.onboard_permission_tactics_setup);
                tvTacticTitle.setText(R.string.onboard_permission_tactic_sms_title);
                tvTacticDesc.setText(R.string.onboard_permission_tactic_sms_desc);
                ivStepSMS.setImageResource(R.drawable.icon_step_smsfilter_progress);
                break;
            case DONE:
                tvTactic.setVisibility(View.GONE);
                tvLater.setVisibility(View.GONE);

                // When more onboarding steps follow, DONE shows the SMS-on text with a Next label
                // and never goes into the partial-warning logic.
                if (hasNextStep()) {
                    btnAction.setText(R.string.onboard_permission_tactics_next);
                    tvTacticTitle.setText(R.string.onboard_permission_sms_title);
                    tvTacticDesc.setText(R.string.onboard_permission_sms_desc);
                } else {
                    // This break leaves the whole switch, so the SMS icon below is not reset to
                    // done. The shields drawn by updateShieldToPartial stay as they are.
                    if (isShowingPartialWarning) {
                        // Keep the partial warning as it is
                        break;
                    } else if (isAllPermissionsCompleted()) {
                        btnAction.setText(getCompletionButtonText());
                        tvTacticTitle.setText(R.string.onboard_permission_sms_title);
                        tvTacticDesc.setText(R.string.onboard_permission_sms_desc);

                    } else {
                        // Setting the flag here makes this branch run only once. Later updateUI
                        // calls hit the early break above and keep the warning.
                        isShowingPartialWarning = true;
                        btnAction.setText(getCompletionButtonText());
                        tvTacticTitle.setText(R.string.onboard_complete_not_fully_protected_title);
                        tvTacticDesc.setText(getPartialProtectionDescription());

                        // This runs before the lock is checked, so the progress animation reflects
                        // the real grant count the first time the warning appears.
                        updateAnimationBasedOnActualProgress();

                        updateShieldToPartial();
                    }
                }
                ivStepSMS.setImageResource(R.drawable.icon_step_smsfilter_done);
                break;
        }
    }

    @Override
    protected void onActionButton() {
        switch (state){
            case PERMISSION:
                Log.d(TAG, "PERMISSION state - setting up SMS filter");

                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_SetupNow"));

                // If the permissions are already granted, no dialog is shown and the screen goes
                // straight to the completion handling, which may still offer listener access.
                if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
                    onPermissionDone();
                } else {
                    startPermissionFlow(false);
                }
                break;
            case DONE:
                Log.d(TAG, "DONE state - Go to Home button clicked");

                // From DONE the button always moves on, whether the screen shows the SMS-on text,
                // all-set text or the partial warning.
                gotoNextActivity(false);
                break;
        }
    }

    @Override
    protected void onCancelAction() {
        super.onCancelAction();
    }

    @Override
    protected void onSkipAction() {
        // Skipping only turns into a warning on the last step while some feature is still
        // unprotected. In every other case the base skip runs.
        if (hasNextStep()) {
            super.onSkipAction();
        } else if (!isAllPermissionsCompleted()) {
            isShowingPartialWarning = true;
            showPartialProtectionWarning();
        } else {
            super.onSkipAction();
        }

        // The skip event is sent on each branch, including the one that keeps the user on this
        // screen with the warning.
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_Skip").addAttribute("feature", "smsfilter"));
    }

    @Override
    protected Step getStep() {
        return Step.SMS;
    }

    private void startPermissionFlow(boolean skippable) {
        DialogUtils.showPermissionInfoDialog(this, Permission.Feature.SMSFilter_Onboard, true, false, new Runnable() {
            @Override
            public void run() {
                // Resetting to -1 makes getNextPermission scan the list from its first entry on
                // each confirmed start.
                permissionIndex = -1;
                final int request = getNextPermission();
                // The two special request codes get the same explanation dialogs as
                // handleSpecialPermissionRequest. Any other code is requested directly.
                if(request == Permission.REQUEST_CODE_DEFAULT_SMS){
                    DialogUtils.showBottomInfoDialog(OnBoardPermissionSMSActivity.this,
                            getString(R.string.sms_list_permission_info_dialog_title),
                            getString(R.string.sms_list_permission_info_dialog_desc),
                            getString(R.string.in_app_survey_next),
                            new Runnable() {
                                @Override
                                public void run() {
                                    SharedPrefHelper.setSMSFilterEnabled(true);
                                    Permission.grantPermission(OnBoardPermissionSMSActivity.this, request);
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    onCancelAction();
                                }
                            });
                } else if (request == Permission.REQUEST_CODE_NOTIFICATION_LISTENER) {
                    DialogUtils.showReadNotificationExplainDialog(OnBoardPermissionSMSActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            isWaitingForListenerResult = true;
                            startListenerPolling();
                            Permission.grantPermission(OnBoardPermissionSMSActivity.this, request);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            onCancelAction();
                        }
                    });
                } else {
                    Permission.grantPermission(OnBoardPermissionSMSActivity.this, request);
                }
            }
        });
    }

    @Override
    protected int getNextPermission() {
        // Scanning starts just after the current index. An entry is chosen only if it is not yet
        // granted, and the RECEIVE_SMS and RECEIVE_MMS entries also need READ_SMS to be granted.
        int i = permissionIndex;
        while (true) {
            i++;
            if (i >= permissions.size()){
                // Zero means no request is left. In that case permissionIndex is left unchanged.
                return 0;
            }
            // Skip granted permissions; 1008 and 1009 are skipped unless 1006 is granted
            if (!Permission.checkPermission(permissions.get(i))){
                // Example with permissions [READ_SMS, RECEIVE_SMS, DEFAULT_SMS] and index -1,
                // nothing granted: index 0 is picked. If READ_SMS is then denied, the next scan
                // skips index 1 and picks DEFAULT_SMS at index 2.
                if (Permission.checkPermission(Permission.REQUEST_CODE_READ_SMS)
                    || (permissions.get(i) != Permission.REQUEST_CODE_RECEIVE_SMS && permissions.get(i) != Permission.REQUEST_CODE_RECEIVE_MMS)){
                    permissionIndex = i;
                    break;
                }
            }
        }
        // Reached only through the break, so permissionIndex now points at the chosen ungranted
        // entry.
        return permissions.get(permissionIndex);
    }

    /**
     * Check if all permissions are granted
     */
    private boolean isAllPermissionsCompleted() {
        // The feature count is two or three, depending on whether call blocking is supported. The
        // method is true only when every counted feature has its permissions.
        int total = 0;
        int current = 0;

        if (Utils.supportCallblock()) {
            total++;
            if (Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
                current++;
            }
        }
        total++;
        if (Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
            current++;
        }
        total++;
        if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
            current++;
        }
        // Example: call blocking supported, web guard and SMS granted, call blocking not granted.
        // The count is 2 of 3, so the result is false.
        return (current == total);
    }

    /**
     * Get the number of completed permissions
     */
    private int getCompletedPermissionsCount() {
        // Counts granted features the same way isAllPermissionsCompleted counts them.
        // showPartialProtectionWarning uses zero to choose the not-protected title.
        int current = 0;

        if (Utils.supportCallblock() && Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
            current++;
        }
        if (Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
            current++;
        }
        if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
            current++;
        }
        return current;
    }

    /**
     * Get partial protection description based on which permissions are granted
     */
    private CharSequence getPartialProtectionDescription() {
        // Collects the display names of ungranted features in a fixed order: call block, web
        // guard, SMS filter. The first two of these pick the template.
        List<String> unprotectedFeatures = new ArrayList<>();
        int fullProtected = 0;

        if (Utils.supportCallblock()) {

            if (Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
                fullProtected++;
            } else {
                unprotectedFeatures.add(getString(R.string.scam_type_permission_call_block));
            }
        }

        if (Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
            fullProtected++;
        } else {
            unprotectedFeatures.add(getString(R.string.scam_type_permission_web_guard));
        }

        if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
            fullProtected++;
        } else {
            unprotectedFeatures.add(getString(R.string.scam_type_permission_sms_filter));
        }

        if (fullProtected == 0){ // 没有功能被全面保护
            return getString(R.string.onboard_complete_not_protected_desc);
        } else {
            // When at least one feature is protected, at most two are missing. So the
            // multi-feature branch always receives every missing name.
            if (unprotectedFeatures.size() == 1) { // onboard_complete_not_fully_protected_desc
                return createBoldFeatureDescription(unprotectedFeatures.get(0));
            } else if (unprotectedFeatures.size() >= 2) { // onboard_complete_not_fully_protected_desc_multi_permission
                return createBoldMultiFeatureDescription(unprotectedFeatures.get(0),unprotectedFeatures.get(1));
            } else {
                // Reached only when every counted feature is granted. The web guard name is then
                // used as the single bolded feature.
                return createBoldFeatureDescription(getString(R.string.scam_type_permission_web_guard));
            }
        }
    }

    private SpannableString createBoldFeatureDescription(String feature) {
        // The feature name is put into the template, and its first occurrence in the result is
        // then made bold.
        String desc = String.format(getString(R.string.onboard_complete_not_fully_protected_desc), feature);
        SpannableString spannable = new SpannableString(desc);

        int start = desc.indexOf(feature);
        // If the template has no placeholder, the name may not appear, indexOf gives -1, and the
        // text is returned without styling.
        if (start != -1) {
            int end = start + feature.length();
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private SpannableString createBoldMultiFeatureDescription(String feature1, String feature2) {
        String desc = String.format(getString(R.string.onboard_complete_not_fully_protected_desc_multi_permission), feature1, feature2);
        SpannableString spannable = new SpannableString(desc);

        int start1 = desc.indexOf(feature1);
        if (start1 != -1) {
            int end1 = start1 + feature1.length();
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The second search starts after the end of the first match, so the second name is bolded
        // at its own position even if it repeats the first. Example: the first name found at 10
        // with length 9 means the search starts at 19.
        int start2 = desc.indexOf(feature2, start1 + feature1.length());
        if (start2 != -1) {
            int end2 = start2 + feature2.length();
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private void showPartialProtectionWarning() {
        // Forces DONE, so the action button follows the DONE branch of onActionButton and moves to
        // the next activity.
        state = State.DONE;
        isShowingPartialWarning = true;

        if (getCompletedPermissionsCount() == 0) {
            tvTacticTitle.setText(getString(R.string.onboard_complete_not_protected_title));
        } else {
            tvTacticTitle.setText(getString(R.string.onboard_complete_not_fully_protected_title));
        }
        tvTacticDesc.setText(getPartialProtectionDescription());
        btnAction.setText(getCompletionButtonText());

        tvTactic.setVisibility(View.GONE);
        tvLater.setVisibility(View.GONE);

        // Shows the animation that matches the actual grant count, then locks it so later calls
        // leave it in place.
        updateAnimationBasedOnActualProgress();

        updateShieldToPartial();
    }

    private void updateAnimationBasedOnActualProgress() {
        // The Lottie view may not exist in every layout, and then the animation is skipped.
        if (dlaKeyImage == null) return;

        if (isLottieAnimationLocked) {
            Log.d(TAG, "Lottie animation is locked, skipping update");
            return;
        }

        String animationFile = getProgressAnimationName();
        Log.d(TAG, "updateAnimationBasedOnActualProgress: animation=" + animationFile);

        // Detaches the previous repeat listener, so switching between animations never stacks
        // several frame-resetting listeners.
        if (staticFrameListener != null) {
            dlaKeyImage.removeAnimatorListener(staticFrameListener);
            staticFrameListener = null;
        }

        // This one animation plays in a loop. Every other progress animation is held on one fixed
        // frame.
        if ("lottie_progress_00_opt.json".equals(animationFile)) {

            dlaKeyImage.setAnimation(animationFile);
            dlaKeyImage.setRepeatCount(LottieDrawable.INFINITE);
            dlaKeyImage.playAnimation();

            isLottieAnimationLocked = true;
        } else {

            dlaKeyImage.setAnimation(animationFile);

            // The frame is set on a later main-thread pass instead of right after setAnimation.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int staticFrame = 119;
                    dlaKeyImage.setFrame(staticFrame);
                    Log.d(TAG, "Frame set to: " + staticFrame);
                }
            });

            // Looping returns to the first frame, so each repeat forces frame 119 back. The
            // listener from an earlier call is removed above, so only one is attached.
            staticFrameListener = new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(android.animation.Animator animation) {
                    super.onAnimationRepeat(animation);
                    int staticFrame = 119;
                    dlaKeyImage.setFrame(staticFrame);
                    Log.d(TAG, "Animation repeat - Frame set to: " + staticFrame);
                }
            };
            dlaKeyImage.addAnimatorListener(staticFrameListener);

            dlaKeyImage.setRepeatCount(LottieDrawable.INFINITE);

            // Both branches set the lock, so the first progress shown stays in place until a
            // caller clears the flag on purpose.
            isLottieAnimationLocked = true;
            Log.d(TAG, "Lottie animation locked for progress: " + animationFile);
        }
    }

    private void updateShieldToPartial() {
        // Each shield shows the real grant state of its feature, so granted and ungranted features
        // look different on the warning screen.
        if (Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
            ivStepCallblock.setImageResource(R.drawable.icon_step_callblock_done);
        } else {
            ivStepCallblock.setImageResource(R.drawable.icon_step_callblock_undone);
        }

        if (Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
            ivStepWeb.setImageResource(R.drawable.icon_step_webguard_done);
        } else {
            ivStepWeb.setImageResource(R.drawable.icon_step_webguard_undone);
        }

        if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
            ivStepSMS.setImageResource(R.drawable.icon_step_smsfilter_done);
        } else {
            ivStepSMS.setImageResource(R.drawable.icon_step_smsfilter_undone);
        }
    }

    /**
     * Show the SMS Filter completed state with the Next button
     */
    private void showSMSCompletedThenFadeToFinal() {
        Log.d(TAG, "Showing SMS completion (SMS Filter is on) with Next button");

        // DONE makes the next button press go on to the following activity.
        state = State.DONE;

        tvTacticTitle.setText(R.string.onboard_permission_sms_title);
        tvTacticDesc.setText(R.string.onboard_permission_sms_desc);
        btnAction.setText(R.string.in_app_survey_next);
        btnAction.setVisibility(View.VISIBLE);
        // Alpha is reset to fully visible in case an earlier fade left the button transparent.
        btnAction.setAlpha(1f);

        tvTactic.setVisibility(View.GONE);
        tvLater.setVisibility(View.GONE);

        updateShieldToPartial();

        // The lock is cleared first, so the following call can replace any animation that the
        // partial warning locked.
        isLottieAnimationLocked = false;

        updateAnimationBasedOnActualProgress();
    }

    /**
     * Fade out the SMS texts and fade in the "all set" state
     */
    private void startFadeToAllSetAnimation() {

        // Both fades last 500 ms. Only the title's end listener swaps the content, because the
        // description finishes at the same time.
        ObjectAnimator titleFadeOut = ObjectAnimator.ofFloat(tvTacticTitle, "alpha", 1f, 0f);
        ObjectAnimator descFadeOut = ObjectAnimator.ofFloat(tvTacticDesc, "alpha", 1f, 0f);

        titleFadeOut.setDuration(500);
        descFadeOut.setDuration(500);

        titleFadeOut.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {

                // The title depends on the circle role: organizers see the all-set title, everyone
                // else sees the sent-result title.
                if (CaringCircleDataManager.getInstance(OnBoardPermissionSMSActivity.this).isOrganizer()) {
                    tvTacticTitle.setText(R.string.onboard_complete_all_set_title);
                } else {
                    tvTacticTitle.setText(R.string.caring_circle_result_title_sent);
                }
                tvTacticDesc.setText(R.string.onboard_complete_all_set_desc);
                btnAction.setText(getCompletionButtonText());
                btnAction.setVisibility(View.VISIBLE);
                // The button is made visible but fully transparent, so it can fade in together
                // with the new texts.
                btnAction.setAlpha(0f);

                ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(tvTacticTitle, "alpha", 0f, 1f);
                ObjectAnimator descFadeIn = ObjectAnimator.ofFloat(tvTacticDesc, "alpha", 0f, 1f);
                ObjectAnimator buttonFadeIn = ObjectAnimator.ofFloat(btnAction, "alpha", 0f, 1f);

                titleFadeIn.setDuration(500);
                descFadeIn.setDuration(500);
                buttonFadeIn.setDuration(500);

                titleFadeIn.start();
                descFadeIn.start();
                buttonFadeIn.start();

                Log.d(TAG, "Fade-in completed - showing 'You're all set' with Go to Home button");
            }
        });

        titleFadeOut.start();
        descFadeOut.start();
    }

    /**
     * Fade out the current content and fade in the completion state
     */
    private void startFadeOutFadeInAnimation() {
        Log.d(TAG, "Starting fade-out fade-in animation for 100% completion");

        // DONE is set before the fade, so a button press during the animation already goes to the
        // next activity.
        state = State.DONE;

        // Fade out current content
        ObjectAnimator titleFadeOut = ObjectAnimator.ofFloat(tvTacticTitle, "alpha", 1f, 0f);
        ObjectAnimator descFadeOut = ObjectAnimator.ofFloat(tvTacticDesc, "alpha", 1f, 0f);
        ObjectAnimator buttonFadeOut = ObjectAnimator.ofFloat(btnAction, "alpha", 1f, 0f);

        titleFadeOut.setDuration(500);
        descFadeOut.setDuration(500);
        buttonFadeOut.setDuration(500);

        // Set up listener for fade-out completion
        titleFadeOut.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Update content to completion state
                if (CaringCircleDataManager.getInstance(OnBoardPermissionSMSActivity.this).isOrganizer()) {
                    tvTacticTitle.setText(R.string.onboard_complete_all_set_title);
                } else {
                    tvTacticTitle.setText(R.string.caring_circle_result_title_sent);
                }
                tvTacticDesc.setText(R.string.onboard_complete_all_set_desc);
                btnAction.setText(getCompletionButtonText());

                tvTactic.setVisibility(View.GONE);
                tvLater.setVisibility(View.GONE);

                // Ensure all shield icons are in completed state when showing 100%
                updateAllShieldsToCompleted();

                // Trigger the final progress animation
                triggerFinalProgressAnimation();

                // Fade in new content
                ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(tvTacticTitle, "alpha", 0f, 1f);
                ObjectAnimator descFadeIn = ObjectAnimator.ofFloat(tvTacticDesc, "alpha", 0f, 1f);
                ObjectAnimator buttonFadeIn = ObjectAnimator.ofFloat(btnAction, "alpha", 0f, 1f);

                titleFadeIn.setDuration(500);
                descFadeIn.setDuration(500);
                buttonFadeIn.setDuration(500);

                titleFadeIn.start();
                descFadeIn.start();
                buttonFadeIn.start();

                Log.d(TAG, "Fade-in animation completed - showing 100% completion state");
            }
        });

        // Start fade-out animations
        titleFadeOut.start();
        descFadeOut.start();
        buttonFadeOut.start();
    }

    /**
     * Set all shield icons to their completed state
     */
    private void updateAllShieldsToCompleted() {
        // Update Call Block shield if supported
        if (Utils.supportCallblock()) {
            // Shields are set to done whether or not each feature is granted. Call block is the
            // only one that depends on device support.
            ivStepCallblock.setImageResource(R.drawable.icon_step_callblock_done);
        }

        // Update Web Guard shield
        ivStepWeb.setImageResource(R.drawable.icon_step_webguard_done);

        // Update SMS Filter shield
        ivStepSMS.setImageResource(R.drawable.icon_step_smsfilter_done);
    }

    /**
     * Play the final progress animation once
     */
    private void triggerFinalProgressAnimation() {
        // Unlike updateAnimationBasedOnActualProgress, this method does not check the lock and
        // always replaces the animation.
        if (dlaKeyImage == null) return;

        String finalAnimationName = getProgressAnimationName();
        Log.d(TAG, "Setting final progress animation: " + finalAnimationName);

        // Set new animation without unlocking
        dlaKeyImage.setAnimation(finalAnimationName);
        dlaKeyImage.setRepeatCount(0);  // Play only once
        dlaKeyImage.playAnimation();

        // Unlock animation after playing
        isLottieAnimationLocked = false;
    }

    /**
     * Fade the texts over to the final "all set" state
     */
    private void animateToFinalState() {
        // Only the title and description fade. The action button keeps its current text and alpha
        // throughout.
        ObjectAnimator titleFadeOut = ObjectAnimator.ofFloat(tvTacticTitle, "alpha", 1f, 0f);
        ObjectAnimator descFadeOut = ObjectAnimator.ofFloat(tvTacticDesc, "alpha", 1f, 0f);

        titleFadeOut.setDuration(500);
        descFadeOut.setDuration(500);

        titleFadeOut.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {

                // The same role check as the other final-state fades decides between the all-set
                // title and the sent-result title.
                if (CaringCircleDataManager.getInstance(OnBoardPermissionSMSActivity.this).isOrganizer()) {
                    tvTacticTitle.setText(R.string.onboard_complete_all_set_title);
                } else {
                    tvTacticTitle.setText(R.string.caring_circle_result_title_sent);
                }
                tvTacticDesc.setText(R.string.onboard_complete_all_set_desc);

                ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(tvTacticTitle, "alpha", 0f, 1f);
                ObjectAnimator descFadeIn = ObjectAnimator.ofFloat(tvTacticDesc, "alpha", 0f, 1f);

                titleFadeIn.setDuration(500);
                descFadeIn.setDuration(500);

                titleFadeIn.start();
                descFadeIn.start();
            }
        });

        titleFadeOut.start();
        descFadeOut.start();
    }
}
