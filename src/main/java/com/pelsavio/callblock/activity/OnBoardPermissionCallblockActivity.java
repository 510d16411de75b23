/*
 * Runs the call-block onboarding step with the base class's PERMISSION and DONE states. In
 * PERMISSION, the action button completes at once when every call-block permission is already
 * granted. Otherwise it shows an info dialog and then requests the first missing permission, and
 * results go to the base handleCommonPermissionResult. getNextPermission walks the permission list
 * forward from permissionIndex, skipping entries already granted or whose prerequisite is not yet
 * granted. In DONE the button moves to the next activity.
 */
package com.pelsavio.callblock.activity;

import android.os.Bundle;
import android.view.View;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;

public class OnBoardPermissionCallblockActivity extends OnBoardPermissionBaseActivity {
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ordered list of request codes that getNextPermission walks through.
        permissions = Permission.getPermissionList(Permission.Feature.CallBlock_Onboard);
        initializeStepAnimation("lottie_callBlock");
        EventHelper.getInstanse().setPage("EV_Screen_Onboard_CALL");
    }

    /**
     * Every permission result, whatever its code, is handled by the shared base logic.
     */
    @Override
    protected void onPermissionResult(int requestCode) {
        handleCommonPermissionResult(requestCode);
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        switch (state) {
            case PERMISSION:
                tvTactic.setVisibility(View.VISIBLE);
                tvLater.setVisibility(View.VISIBLE);
                btnAction.setText(R.string.onboard_permission_tactics_setup);
                tvTacticTitle.setText(R.string.onboard_permission_tactic_callblock_title);
                tvTacticDesc.setText(R.string.onboard_permission_tactic_callblock_desc);
                // The step icon shows "in progress" for PERMISSION and "done" for DONE.
                ivStepCallblock.setImageResource(R.drawable.icon_step_callblock_progress);
                break;

            case DONE:
                tvTactic.setVisibility(View.GONE);
                tvLater.setVisibility(View.GONE);
                btnAction.setText(R.string.onboard_permission_tactics_next);
                tvTacticTitle.setText(R.string.onboard_permission_callblock_title);
                tvTacticDesc.setText(R.string.onboard_permission_callblock_desc);
                ivStepCallblock.setImageResource(R.drawable.icon_step_callblock_done);
                break;
        }
    }

    @Override
    protected void onActionButton() {

        switch (state) {
            case PERMISSION:
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CallBlock_SetupNow"));
                // Checks the whole call-block feature; if everything is already granted, the
                // dialog and requests are skipped.
                if (Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
                    onPermissionDone();
                } else {
                    startPermissionFlow(false);
                }
                break;

            case DONE:
                gotoNextActivity(false);
                break;
        }
    }

    @Override
    protected void onCancelAction() {
        super.onCancelAction();
    }

    /**
     * Base skip handling runs first, then the skip event tagged "callblock" is sent.
     */
    @Override
    protected void onSkipAction() {
        super.onSkipAction();
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Onboard_Skip")
                .addAttribute("feature", "callblock"));
    }

    @Override
    protected Step getStep() {
        return Step.CALLBLOCK;
    }

    private void startPermissionFlow(boolean skippable) {
        DialogUtils.showPermissionInfoDialog(this, Permission.Feature.CallBlock_Onboard, true, false, new Runnable() {
            @Override
            public void run() {
                // Reset to -1 so the search in getNextPermission starts again at the first list
                // entry.
                permissionIndex = -1;
                int permisionId = getNextPermission();
                Permission.grantPermission(OnBoardPermissionCallblockActivity.this, permisionId);
            }
        });
    }

    /**
     * Moves the index forward from permissionIndex and returns the first request code that is not
     * granted and whose prerequisite is met. It also stores that position in permissionIndex and
     * returns 0 when none is left. For example, with list [A, OVERLAY, C], index -1, A granted and
     * default caller ID not granted: A is skipped, OVERLAY is skipped for its prerequisite, and C
     * is returned with permissionIndex 2. Entries skipped this way lie behind the index and are
     * not revisited until it is reset.
     */
    @Override
    protected int getNextPermission() {
        int ret = 0;
        int index = permissionIndex;
        while (true) {
            if (++index >= permissions.size()) {
                break;
            }
            if (Permission.checkPermission(permissions.get(index))) {
                continue;
            }

            // Skip permissions whose prerequisite permission is not granted yet
            if (!Permission.checkPermission(Permission.REQUEST_CODE_DEFAULT_CALLER_ID) && permissions.get(index) == Permission.REQUEST_CODE_OVERLAY) {
                continue;
            } else if (!Permission.checkPermission(Permission.REQUEST_CODE_PHONE) &&
                    (permissions.get(index) == Permission.REQUEST_CODE_PHONE_STATE ||
                     permissions.get(index) == Permission.REQUEST_CODE_ANSWER_PHONE_CALL)) {
                continue;
            }

            permissionIndex = index;
            ret = permissions.get(permissionIndex);
            break;
        }
        Log.d("getNextPermission : " + ret);
        return ret;
    }
}
