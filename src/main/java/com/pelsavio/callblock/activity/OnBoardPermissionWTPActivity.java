/*
 * Runs the onboarding step for the web-guard feature: it works through the WTP_Onboard permission
 * list and switches the screen between a PERMISSION and a DONE layout. Pressing the action button
 * shows an info dialog, then requests the first ungranted permission. Accessibility and overlay
 * requests also start a 100 ms poll that brings this activity back once the grant appears. Each
 * permission result cancels that poll and then requests the next ungranted permission, finishes
 * the step, or cancels it. permissionIndex is the shared cursor into the list and is reset to -1
 * before each new pass.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.TutorialBottomSheetPopupView;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.Date;

public class OnBoardPermissionWTPActivity extends OnBoardPermissionBaseActivity {

    private String TAG = getClass().getSimpleName();
    /**
     * Runs the grant-polling runnables. It is created lazily by startPermissionObserver and
     * cleared on every permission result and in onDestroy, so no poll outlives the request or the
     * activity.
     */
    Handler executer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getNextPermission walks the list loaded here, so it must be set before any action or
        // result handler runs.
        permissions = Permission.getPermissionList(Permission.Feature.WTP_Onboard);
        initializeStepAnimation("lottie_webguard");
        EventHelper.getInstanse().setPage("EV_Screen_Onboard_WTP");
    }

    @Override
    protected void onPermissionResult(int requestCode) {
        int nextPermission;

        // A result ends the current request, so any pending poll for it is dropped before the next
        // step is chosen.
        if (executer != null)
            executer.removeCallbacksAndMessages(null);
        if (Permission.checkPermission(requestCode)) {
            nextPermission = getNextPermission();
            Log.d(TAG, "onPermissionResult requestCode : " + requestCode + " next : " + nextPermission);
            // getNextPermission only returns codes it finds ungranted. Getting the same code back
            // means that code still reads as ungranted there, so the step is cancelled instead of
            // being requested again.
            if (nextPermission == requestCode) {
                onCancelAction();
            } else if (nextPermission != 0) {
                handlePermissionRequest(nextPermission);
            } else if (!Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
                onCancelAction();
            } else {
                onPermissionDone();
            }
        } else {
            // A denial that arrives under 500 ms after Permission recorded the request opens that
            // code's permission page instead. For example, a request at t=1000 answered at t=1300
            // gives 300 < 500.
            if (((new Date().getTime() - Permission.getPermissionRequestedTime(requestCode)) < 500))
                Permission.openPermissionPage(this, requestCode);
            else {
                Log.d(TAG, "onPermissionResult requestCode : " + requestCode + " not granted");
                // Among denied results, only the overlay code moves on to the next ungranted
                // permission. Any other denied code leaves the flow where it is.
                if (requestCode == Permission.REQUEST_CODE_OVERLAY && (nextPermission = getNextPermission()) != 0)
                    handlePermissionRequest(nextPermission);
            }
        }

    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // state comes from the base class. PERMISSION shows the tactic text and the later link,
        // while DONE hides both and switches the button to the next-step label.
        switch (state) {
            case PERMISSION:
                tvTactic.setVisibility(View.VISIBLE);
                tvLater.setVisibility(View.VISIBLE);
                btnAction.setText(R.string.onboard_permission_tactics_setup);
                tvTacticTitle.setText(R.string.onboard_permission_tactic_web_title);
                tvTacticDesc.setText(R.string.onboard_permission_tactic_web_desc);
                ivStepWeb.setImageResource(R.drawable.icon_step_webguard_progress);
                break;
            case DONE:
                tvTactic.setVisibility(View.GONE);
                tvLater.setVisibility(View.GONE);
                btnAction.setText(R.string.onboard_permission_tactics_next);
                tvTacticTitle.setText(R.string.onboard_permission_web_title);
                tvTacticDesc.setText(R.string.onboard_permission_web_desc);
                ivStepWeb.setImageResource(R.drawable.icon_step_webguard_done);
                break;
        }
    }

    @Override
    protected void onActionButton() {
        // In DONE the button goes to the next onboarding screen. In PERMISSION it starts the
        // request flow, or goes straight to done when the whole feature is already granted.
        switch (state) {
            case DONE:
                gotoNextActivity(false);
                break;
            case PERMISSION:
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_WTP_SetupNow"));
                if (!Permission.checkPermission(Permission.Feature.WTP_Onboard))
                    startPermissionFlow(false);
                else
                    onPermissionDone();
                break;
        }
    }

    @Override
    protected void onCancelAction() {
        super.onCancelAction();
    }

    @Override
    protected void onSkipAction() {
        super.onSkipAction();
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_Skip")
                .addAttribute("feature", "webguard"));

    }

    @Override
    protected void onDestroy() {
        if (executer != null)
            executer.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected Step getStep() {
        return Step.WTP;
    }

    /**
     * Requests begin only after the user confirms the info dialog. The cursor is reset to -1 so
     * that getNextPermission scans from the first list entry.
     */
    private void startPermissionFlow(boolean skippable) {
        DialogUtils.showPermissionInfoDialog(this, Permission.Feature.WTP_Onboard, true, false, new Runnable() {
            @Override
            public void run() {
                permissionIndex = -1;
                int nextPermission = getNextPermission();
                handlePermissionRequest(nextPermission);
            }
        });
    }

    /**
     * Accessibility requests show an explanatory dialog first and start polling only when it is
     * confirmed. Overlay requests start polling at once. Every other code is just requested, and
     * onPermissionResult carries the flow on.
     */
    private void handlePermissionRequest(int requestCode) {
        switch(requestCode) {
            case Permission.REQUEST_CODE_ACCESSIBILITY:
                DialogUtils.showAccessibilityDialog(this,getString(R.string.permission_wtp_accessibility_dialog_title),
                        getString(R.string.permission_wtp_accessibility_dialog_desc),
                        () -> {
                            // The observer starts before the grant call, so polling is already
                            // running when the request is made.
                            startPermissionObserver(Permission.REQUEST_CODE_ACCESSIBILITY);
                            Permission.grantPermission(this, Permission.REQUEST_CODE_ACCESSIBILITY);
                        });
                break;
            case Permission.REQUEST_CODE_OVERLAY:
                startPermissionObserver(Permission.REQUEST_CODE_OVERLAY);
                Permission.grantPermission(this, Permission.REQUEST_CODE_OVERLAY);
                break;
            default:
                Permission.grantPermission(this, requestCode);
                break;
        }
    }

    @Override
    protected int getNextPermission() {
        // Scans forward from the entry after permissionIndex and skips granted codes. With list
        // [A, B, C], index -1 and A granted, it stops at B, sets the index to 1 and returns B. If
        // every remaining entry is granted, it returns 0 and leaves the index unchanged, so no
        // real permission code can be 0.
        int next = permissionIndex;
        do {
            next++;
            if (next >= permissions.size()) {
                return 0;
            }
        } while (Permission.checkPermission(permissions.get(next)));
        permissionIndex = next;
        return permissions.get(permissionIndex);
    }

    // Polls every 100 ms until the permission is granted, then brings this screen back to the front.
    private void startPermissionObserver(final int permission) {
        // One Handler is reused and its queue cleared, so only a single poll chain is alive even
        // if a new observer starts before the old one ends.
        if (executer == null) {
            executer = new Handler();
        } else {
            executer.removeCallbacksAndMessages(null);
        }
        executer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Permission.checkPermission(permission)) {
                    // Once the grant is seen, this screen is brought back to the front and any
                    // activities stacked above it are removed.
                    Intent intent = new Intent(OnBoardPermissionWTPActivity.this, OnBoardPermissionWTPActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // Only a granted accessibility permission turns WTP on and dismisses the
                    // tutorial popup.
                    if (permission == Permission.REQUEST_CODE_ACCESSIBILITY) {
                        Utils.enableWTP(true);
                        TutorialBottomSheetPopupView.getInstance().dismiss();
                    }
                } else {
                    // The permission is not granted yet, so the check schedules itself again. It
                    // stops only when the permission is granted or the Handler's queue is cleared.
                    startPermissionObserver(permission);
                }

            }
        }, 100);
    }
}
