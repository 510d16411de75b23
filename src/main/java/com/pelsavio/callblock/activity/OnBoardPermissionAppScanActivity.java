/*
 * Runs the App Scan onboarding step as a small state machine kept in uiState, on top of the base
 * activity's own state. In PERMISSION, the action button shows the notification info dialog if
 * needed, then a disclosure bottom sheet. Accepting it leads to READY_TO_SCAN when notifications
 * are enabled; otherwise it leads to a notification request, whose result picks READY_TO_SCAN or a
 * done state. That result arrives through the permission callback, or from onResume after
 * returning from system settings. Scanning starts a manual scan, shows SCANNING for a fixed delay,
 * then enters a done state. Each screen change goes through switchTo, which fades content out,
 * rebuilds it through updateUI and fades it back in, and every delayed task runs on one Handler
 * that onDestroy clears.
 */
package com.pelsavio.callblock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.scan.ui.AppScanHelper;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;

public class OnBoardPermissionAppScanActivity extends OnBoardPermissionBaseActivity {

    /**
     * Fade-in length for the content views once switchTo has rebuilt them for the new state.
     */
    private static final long CONTENT_FADE_IN_MS = 200L;
    /**
     * Fade-out length, also used as the delay before the rebuild, so the texts change only after
     * the views have faded out.
     */
    private static final long CONTENT_SWITCH_ANIM_MS = 120L;
    /**
     * dp above the "recommended" badge, used only in READY_TO_SCAN; in other states that margin is
     * 0.
     */
    private static final int DP_BADGE_TOP = 32;
    private static final int DP_TITLE_TOP_BELOW_BADGE = 4;
    /**
     * In SCANNING the badge is hidden, so the title takes this larger margin instead of sitting 4
     * dp below the badge.
     */
    private static final int DP_TITLE_TOP_NO_BADGE = 60;
    /**
     * SCANNING is shown for this fixed time and then the done state follows; nothing here waits
     * for the scan itself to finish.
     */
    private static final long SCANNING_DURATION_MS = 3000L;

    private String TAG = getClass().getSimpleName();
    
    /**
     * PERMISSION is before consent, READY_TO_SCAN after disclosure and notifications, SCANNING
     * during the fixed delay, DONE_ON when every onboarding step is complete, and
     * DONE_NOT_PROTECTED otherwise.
     */
    private enum UiState { PERMISSION, READY_TO_SCAN, SCANNING, DONE_ON, DONE_NOT_PROTECTED }

    private UiState uiState = UiState.PERMISSION;
    /**
     * Set only on the pre-Android 13 path that opens system notification settings; onResume then
     * treats coming back as the permission result.
     */
    private boolean waitingForNotificationSettings = false;


    /**
     * Built with no looper argument, so it posts to the thread that creates the activity, the main
     * thread, where view updates are allowed.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permission list for the App Scan onboarding feature, stored in the base class field.
        permissions = Permission.getPermissionList(Permission.Feature.AppScan_Onboard);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playHeroAnimation("lottie_app_scan.json");
            }
        }, 100);

        EventHelper.getInstanse().setPage("EV_Screen_Onboard_AppScan");

        // The secondary action is visible only in READY_TO_SCAN ("maybe later"), so a tap there
        // defers the scan.
        tvSecondaryAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipScan();
            }
        });
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        // The step icon shows "in progress" only before consent; afterwards it is done or undone
        // depending on whether the disclosure was accepted, whatever the later state.
        if (uiState == UiState.PERMISSION) {
            ivStepAppScan.setImageResource(R.drawable.icon_step_appscan_progress);
        } else {
            ivStepAppScan.setImageResource(ScanSettings.isAppScanDisclosureAccepted()
                    ? R.drawable.icon_step_appscan_done : R.drawable.icon_step_appscan_undone);
        }
        tvTacticSubDesc.setVisibility(View.GONE);
        // The steps row is hidden while the scan offer and the scan itself are shown.
        boolean compactSteps = uiState == UiState.READY_TO_SCAN || uiState == UiState.SCANNING;
        llSteps.setVisibility(compactSteps ? View.GONE : View.VISIBLE);
        // Margins per state: SCANNING gives the badge 0 and the title 60 dp, READY_TO_SCAN gives
        // the badge 32 dp and the title 4 dp, and all other states give the badge 0 and the title
        // 4 dp.
        if (uiState == UiState.SCANNING) {
            setTopMargin(tvRecommended, 0);
            setTopMargin(tvTacticTitle, DP_TITLE_TOP_NO_BADGE);
        } else {
            setTopMargin(tvRecommended, uiState == UiState.READY_TO_SCAN ? DP_BADGE_TOP : 0);
            setTopMargin(tvTacticTitle, DP_TITLE_TOP_BELOW_BADGE);
        }

        switch (uiState) {
            case PERMISSION:
                tvRecommended.setVisibility(View.GONE);
                tvTactic.setVisibility(View.VISIBLE);
                tvLater.setVisibility(View.VISIBLE);
                tvTacticTitle.setText(R.string.onboard_permission_tactic_appscan_title);
                tvTacticDesc.setText(R.string.onboard_permission_tactic_appscan_desc);
                btnAction.setText(R.string.onboard_permission_tactics_setup_appscan);
                btnAction.setVisibility(View.VISIBLE);
                tvSecondaryAction.setVisibility(View.GONE);
                break;
            case READY_TO_SCAN:
                tvRecommended.setVisibility(View.VISIBLE);
                tvRecommended.setText(R.string.app_scan_recommended);
                tvTactic.setVisibility(View.GONE);
                tvLater.setVisibility(View.GONE);
                tvTacticTitle.setText(R.string.app_scan_scan_all_now_title);
                tvTacticDesc.setText(R.string.app_scan_scan_all_now_desc);
                btnAction.setText(R.string.app_scan_setup_done_scan_now);
                btnAction.setVisibility(View.VISIBLE);
                tvSecondaryAction.setText(R.string.app_scan_maybe_later);
                tvSecondaryAction.setVisibility(View.VISIBLE);
                break;
            case SCANNING:
                tvRecommended.setVisibility(View.GONE);
                tvTactic.setVisibility(View.GONE);
                tvLater.setVisibility(View.GONE);
                tvTacticTitle.setText(R.string.app_scan_scanning_title);
                tvTacticDesc.setText(R.string.app_scan_scanning_desc);
                tvTacticSubDesc.setText(R.string.app_scan_scanning_redirecting);
                tvTacticSubDesc.setVisibility(View.VISIBLE);
                // INVISIBLE, not GONE, so the button keeps its space and the layout does not move
                // while scanning.
                btnAction.setVisibility(View.INVISIBLE);
                tvSecondaryAction.setVisibility(View.GONE);
                break;
            case DONE_ON:
                tvRecommended.setVisibility(View.GONE);
                tvTactic.setVisibility(View.GONE);
                tvLater.setVisibility(View.GONE);
                tvTacticTitle.setText(R.string.app_scan_on_title);
                tvTacticDesc.setText(R.string.app_scan_on_desc);
                btnAction.setText(R.string.onboard_permission_tactics_next);
                btnAction.setVisibility(View.VISIBLE);
                tvSecondaryAction.setVisibility(View.GONE);
                break;
            // DONE_NOT_PROTECTED: with the disclosure accepted it still shows the "on" title, and
            // the text depends on notifications; without it, it shows the partial-protection text
            // and a go-home button.
            default:
                tvRecommended.setVisibility(View.GONE);
                tvTactic.setVisibility(View.GONE);
                tvLater.setVisibility(View.GONE);
                boolean dcnAccepted = ScanSettings.isAppScanDisclosureAccepted();
                if (dcnAccepted) {
                    boolean notificationGranted = isNotificationGranted();
                    int descRes = notificationGranted
                            ? R.string.app_scan_on_desc
                            : R.string.app_scan_on_dcn_only_desc;
                    tvTacticTitle.setText(R.string.app_scan_on_title);
                    tvTacticDesc.setText(descRes);
                    btnAction.setText(R.string.onboard_permission_tactics_next);
                    Log.i(TAG, "DONE_NOT_PROTECTED: dcnAccepted=true, notificationGranted="
                            + notificationGranted + " -> desc="
                            + (notificationGranted ? "app_scan_on_desc" : "app_scan_on_dcn_only_desc"));
                } else {
                    tvTacticTitle.setText(R.string.onboard_complete_not_fully_protected_title);
                    tvTacticDesc.setText(buildPartialProtectionDescription());
                    btnAction.setText(R.string.go_to_home);
                }
                btnAction.setVisibility(View.VISIBLE);
                tvSecondaryAction.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Sets uiState at once, so onActionButton already sees the new state during the fade. It fades
     * every content view out, then after CONTENT_SWITCH_ANIM_MS rebuilds the texts and fades in
     * only the visible views. Views left hidden stay at alpha 0 until a later switch shows them
     * and fades them in.
     */
    private void switchTo(UiState next) {
        Log.d(TAG, "switchTo: " + uiState + " -> " + next);
        uiState = next;
        for (View v : contentViews()) {
            if (v != null) v.animate().alpha(0f).setDuration(CONTENT_SWITCH_ANIM_MS).start();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the user has left, so it skips the rebuild when
                // the activity is finishing.
                if (isFinishing()) return;
                applyContentForState();
                for (View v : contentViews()) {
                    if (v != null && v.getVisibility() == View.VISIBLE) {
                        v.animate().alpha(1f).setDuration(CONTENT_FADE_IN_MS).start();
                    }
                }
            }
        }, CONTENT_SWITCH_ANIM_MS);
    }

    /**
     * Entries may be null, so every loop over this array checks for null.
     */
    private View[] contentViews() {
        return new View[]{ llSteps, tvRecommended, tvTactic, tvTacticTitle,
                tvTacticDesc, tvTacticSubDesc, btnAction, tvSecondaryAction, tvLater };
    }

    /**
     * Converts dp to pixels with the screen density and rounds; for example, 32 dp at density 2.75
     * gives round(88.0) = 88 px. Layout params are reassigned only when the margin changes, and
     * views without RelativeLayout params are left as they are.
     */
    private void setTopMargin(View view, int dp) {
        if (view == null || !(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)) return;
        float density = getResources().getDisplayMetrics().density;
        int target = Math.round(dp * density);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (lp.topMargin != target) {
            lp.topMargin = target;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Runs updateUI and then sets the hero animation for the state: loop it for READY_TO_SCAN and
     * PERMISSION, stop it while scanning, and play the base class completion progress in both done
     * states.
     */
    private void applyContentForState() {
        updateUI();
        switch (uiState) {
            case READY_TO_SCAN:
                playHeroAnimation("lottie_app_scan.json");
                break;
            case SCANNING:
                freezeHeroAnimation();
                break;
            case DONE_ON:
            case DONE_NOT_PROTECTED:
                playProgressForCurrentCompletion();
                break;
            default:
                playHeroAnimation("lottie_app_scan.json");
                break;
        }
    }

    private void freezeHeroAnimation() {
        if (dlaKeyImage == null) return;
        dlaKeyImage.cancelAnimation();
    }

    /**
     * File name of the Lottie animation currently loaded, so playHeroAnimation can resume it
     * instead of loading it again.
     */
    private String heroAnimationName;

    private void playHeroAnimation(String animationFileName) {
        if (dlaKeyImage == null) return;
        // Same file already loaded: only restart it if it was stopped, for example by
        // freezeHeroAnimation during SCANNING.
        if (animationFileName != null && animationFileName.equals(heroAnimationName)) {
            if (!dlaKeyImage.isAnimating()) {
                dlaKeyImage.playAnimation();
            }
            return;
        }
        dlaKeyImage.cancelAnimation();
        dlaKeyImage.setAnimation(animationFileName);
        // loop forever
        dlaKeyImage.setRepeatCount(LottieDrawable.INFINITE);
        dlaKeyImage.playAnimation();
        heroAnimationName = animationFileName;
    }

    /**
     * SCANNING does nothing; the button is invisible then anyway. Both done states go on to the
     * next activity.
     */
    @Override
    protected void onActionButton() {
        switch (uiState) {
            case PERMISSION:
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_AppScan_SetupNow"));
                startConsentFlow();
                break;
            case READY_TO_SCAN:
                startScanWithTransition();
                break;
            case SCANNING:
                break;
            default:
                gotoNextActivity(false);
                break;
        }
    }

    /**
     * The skip event is sent in every state, but the step is left only from PERMISSION or
     * READY_TO_SCAN. It passes false, so App Scan is not enabled on this path.
     */
    @Override
    protected void onSkipAction() {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_Skip")
                .addAttribute("feature", "appscan"));
        if (uiState == UiState.PERMISSION || uiState == UiState.READY_TO_SCAN) {
            enterDoneState(false);
        }
    }

    /**
     * Unlike onSkipAction, this marks setup done and enables App Scan before leaving, without
     * starting a scan.
     */
    private void skipScan() {
        Log.d(TAG, "skipScan: user deferred the scan");
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_Skip")
                .addAttribute("feature", "appscan"));
        AppScanHelper.INSTANCE.markSetupDone();
        AppScanHelper.INSTANCE.enableAppScan();
        gotoNextActivity(false);
    }


    /**
     * If notifications are already on, it goes straight to the disclosure; otherwise the
     * notification info dialog runs first and its callback opens the disclosure.
     */
    private void startConsentFlow() {
        if (isNotificationGranted()) {
            showDataCollectionDisclosure();
        } else {
            DialogUtils.showPermissionInfoDialog(this, Permission.Feature.AppScan_Onboard, true, false,
                    new Runnable() {
                @Override
                public void run() {
                    showDataCollectionDisclosure();
                }
            });
        }
    }

    /**
     * Dismissing without accepting leaves uiState at PERMISSION, so the user stays on the tactic
     * page and can tap again.
     */
    private void showDataCollectionDisclosure() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.appscan_disclosure_dialog_onboard, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog_560);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DialogUtils.lockBottomSheetDialogDrag(dialog);

        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals. It is set before dismiss() so the dismiss listener can tell acceptance from
        // cancel.
        final boolean[] accepted = {false};
        dialogView.findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accepted[0] = true;
                dialog.dismiss();
                ScanSettings.setAppScanDisclosureAccepted(true);
                Log.d(TAG, "[Disclosure] accepted");
                onDisclosureAccepted();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!accepted[0]) {
                    Log.d(TAG, "[Disclosure] dismissed, back to the App Scan tactic page");
                }
            }
        });
        dialog.show();
    }

    /**
     * Called only after acceptance has been saved, so the done states later see the disclosure as
     * accepted.
     */
    private void onDisclosureAccepted() {
        boolean granted = isNotificationGranted();
        Log.i(TAG, "[Disclosure] accepted, notificationGranted=" + granted
                + (granted ? " -> READY_TO_SCAN" : " -> request notification"));
        if (granted) {
            enterReadyToScan();
        } else {
            requestNotificationPermission();
        }
    }

    private void enterReadyToScan() {
        switchTo(UiState.READY_TO_SCAN);
    }


    /**
     * Reads the app-level notification switch, which on Android 13+ also reflects the runtime
     * notification permission.
     */
    private boolean isNotificationGranted() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private void requestNotificationPermission() {
        // On Android 13+ this is a runtime request whose result comes back through
        // onPermissionResult. Older versions have no such permission, so the app's notification
        // settings screen is opened and onResume picks up the outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permission.grantPermission(this, Permission.REQUEST_CODE_NOTIFICATION);
        } else {
            waitingForNotificationSettings = true;
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        }
    }

    /**
     * Other request codes are ignored. A denial still enters the done state with setupSucceeded
     * true, so App Scan is enabled even without notifications.
     */
    @Override
    protected void onPermissionResult(int requestCode) {
        if (requestCode == Permission.REQUEST_CODE_NOTIFICATION) {
            Log.d(TAG, "onPermissionResult: notification granted=" + isNotificationGranted());
            if (isNotificationGranted()) {
                enterReadyToScan();
            } else {
                enterDoneState(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the callback, so later resumes do not run the result again.
        if (waitingForNotificationSettings) {
            waitingForNotificationSettings = false;
            onPermissionResult(Permission.REQUEST_CODE_NOTIFICATION);
        }
    }

    /**
     * Marks setup done and enables App Scan before starting the manual scan. After
     * SCANNING_DURATION_MS the done state follows, chosen by areAllStepsCompleted.
     */
    private void startScanWithTransition() {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_AppScan_Scan")
                .addAttribute("scan_type", "manually_scan"));
        AppScanHelper.INSTANCE.markSetupDone();
        AppScanHelper.INSTANCE.enableAppScan();
        AppScanHelper.INSTANCE.startManualScan();
        Log.d(TAG, "[Scan] manual scan started from onboarding");

        switchTo(UiState.SCANNING);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                enterDoneState(true);
            }
        }, SCANNING_DURATION_MS);
    }


    /**
     * Sets the base state to DONE and marks the home intro done in every case. Only a successful
     * setup enables App Scan. All onboarding steps complete leads to DONE_ON, anything less to
     * DONE_NOT_PROTECTED.
     */
    private void enterDoneState(boolean setupSucceeded) {
        state = State.DONE;
        SharedPrefHelper.setHomeIntroPageDone(true);
        if (setupSucceeded) {
            AppScanHelper.INSTANCE.markSetupDone();
            AppScanHelper.INSTANCE.enableAppScan();
        }
        boolean allDone = areAllStepsCompleted();
        Log.i(TAG, "enterDoneState: setupSucceeded=" + setupSucceeded
                + ", allDone=" + allDone
                + ", steps=" + getCompletedStepCount() + "/" + getStepCount()
                + ", notificationGranted=" + isNotificationGranted()
                + ", dcnAccepted=" + ScanSettings.isAppScanDisclosureAccepted());
        switchTo(allDone ? UiState.DONE_ON : UiState.DONE_NOT_PROTECTED);
        JobSchedulerService.checkAndSendSettings(true);
        Log.d(TAG, "enterDoneState: setupSucceeded=" + setupSucceeded + ", allDone=" + allDone);
    }

    @Override
    protected Step getStep() {
        return Step.APPSCAN;
    }

    @Override
    protected void onDestroy() {
        // Removes every pending post, so delayed fades and the scan timeout cannot touch views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Always returns 0; this step requests the notification permission directly through
     * requestNotificationPermission.
     */
    @Override
    protected int getNextPermission() {
        return 0;
    }
}
