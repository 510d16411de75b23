/*
 * Main tab for web protection: it shows an on/off status animation, the counts of blocked and
 * approved websites, links to the list and history screens, and a bar that asks for missing
 * permissions. initView inflates the view once and sets an initial mState from the permission
 * checks, so the first sendUBM call reports the right page. On each onResume, refreshUI checks the
 * permissions again, updates the bar through changeState, reloads both counts, and redraws the
 * status with setStatus. Every tap goes through LicenseState.actionNeedLicense and does its work
 * in the callback that this method is given.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.ApprovedWebsiteDBHelper;
import com.pelsavio.callblock.BlockedWebsiteDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.ApprovedWebsiteActivity;
import com.pelsavio.callblock.activity.BlockedWebsiteActivity;
import com.pelsavio.callblock.activity.WebsiteHistoryActivity;
import com.pelsavio.callblock.activity.WtpActivity;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

public class WtpFragment extends MainTabFragmentBase {

    private String TAG = getClass().getSimpleName();
    private FragmentActivity mContext;
    protected View rootView;
    RelativeLayout rlContainer;
    TextView tvStatusTitle;
    TextView tvStatus;
    LottieAnimationView ivStatus;
    TextView tvOn;
    TextView tvOff;
    RelativeLayout rlPermissionBar;
    TextView tvPermissionBarDesc;
    RelativeLayout rlBlockedWebsites;
    TextView tvBlockedDesc;
    RelativeLayout rlApprovedWebsites;
    TextView tvApprovedDesc;
    RelativeLayout rlHistory;

    public enum State {
        PERMISSION,
        PERMISSION_OVERLAY,
        NORMAL
    }

    /**
     * Which permission step blocks the feature. It starts at NORMAL and is set by initView and
     * changeState; sendUBM reads it to choose the page name.
     */
    State mState = State.NORMAL;
    /**
     * The on/off value that setStatus showed last. setStatus compares the new value against it to
     * decide between playing the animation and jumping to its end.
     */
    boolean mStatus = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if (rootView == null) {
            initView(inflater, container);
        }
        // Runs on every onCreateView, even when the view is reused, so the page is reported again
        // each time the view is attached.
        sendUBM();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_wtp, container, false);
        rlContainer = rootView.findViewById(R.id.rlContainer);

        tvStatusTitle = rootView.findViewById(R.id.tvStatusTitle);
        Utils.setTextViewBold(tvStatusTitle);

        tvStatus = rootView.findViewById(R.id.tvStatus);
        ivStatus = rootView.findViewById(R.id.ivStatus);
        // A repeat count of 0 makes each playAnimation call play the clip once, so it stops on its
        // final frame.
        ivStatus.setRepeatCount(0);
        ivStatus.setOnClickListener(v -> {
            LicenseState.actionNeedLicense(mContext, "", (licenseState) -> {
                // Flips the stored enable flag and then reads it back. For example, a stored false
                // leads to enableWTP(true); the read then returns true, so the setup event is
                // sent. refreshUI then redraws the status with the new value.
                Utils.enableWTP(!SharedPrefHelper.getEnableWTP());
                if (SharedPrefHelper.getEnableWTP()) {
                    EventHelper.getInstanse().sendEvent(
                            EventHelper.getInstanse().createEvent("EV_WTP_SetupDone"));
                }
                refreshUI();
            }, null);
        });

        tvOn = rootView.findViewById(R.id.tvOn);
        Utils.setTextViewBold(tvOn);
        tvOff = rootView.findViewById(R.id.tvOff);
        Utils.setTextViewBold(tvOff);

        rlPermissionBar = rootView.findViewById(R.id.rlPermissionBar);
        tvPermissionBarDesc = rootView.findViewById(R.id.tvPermissionBarDesc);

        rlBlockedWebsites = rootView.findViewById(R.id.rlBlockedWebsites);
        rlBlockedWebsites.setOnClickListener(v -> {
            LicenseState.actionNeedLicense(mContext, "", (licenseState) ->
                    startActivity(new Intent(mContext, BlockedWebsiteActivity.class)), null);
        });
        tvBlockedDesc = rootView.findViewById(R.id.tvBlockedDesc);
        // The approved count below uses this same format string.
        tvBlockedDesc.setText(String.format(getString(R.string.main_wtp_blocked_websites_detail), BlockedWebsiteDBHelper.getInstance().getBlockedCount()));

        rlApprovedWebsites = rootView.findViewById(R.id.rlApprovedWebsites);
        rlApprovedWebsites.setOnClickListener(v -> {
            LicenseState.actionNeedLicense(mContext, "", (licenseState) ->
                    startActivity(new Intent(mContext, ApprovedWebsiteActivity.class)), null);
        });
        tvApprovedDesc = rootView.findViewById(R.id.tvApprovedDesc);
        tvApprovedDesc.setText(String.format(getString(R.string.main_wtp_blocked_websites_detail), ApprovedWebsiteDBHelper.getInstance().getApprovedCount()));

        rlHistory = rootView.findViewById(R.id.rlHistory);
        rlHistory.setOnClickListener(v -> {
            LicenseState.actionNeedLicense(mContext, "", (licenseState) ->
                    startActivity(new Intent(mContext, WebsiteHistoryActivity.class)), null);
        });

        // The WTP permission check comes before the overlay check, so a missing WTP permission
        // gives PERMISSION even when the overlay permission is also missing.
        if (!Permission.checkPermission(Permission.Feature.WTP)) {
            mState = State.PERMISSION;
            return;
        }
        if (!Permission.checkOverlayPermission()) {
            mState = State.PERMISSION_OVERLAY;
            return;
        }
        mState = State.NORMAL;
    }

    /**
     * Colours the active label with the on or off colour and greys out the other one. The content
     * descriptions get an _enabled suffix for the active label and _disabled for the other.
     */
    private void setStatus(boolean on) {

        if (on) {
            tvStatus.setText(R.string.on);
            tvStatus.setTextColor(mContext.getColor(R.color.wtp_on));
            tvOn.setTextColor(mContext.getColor(R.color.wtp_on));
            tvOn.setContentDescription(getString(R.string.label_wtp_on_status) + "_enabled");
            tvOff.setTextColor(mContext.getColor(R.color.wtp_grey_out));
            tvOff.setContentDescription(getString(R.string.label_wtp_off_status) + "_disabled");

            ivStatus.setAnimation(R.raw.lottie_web_guard_on);
        } else {
            tvStatus.setText(R.string.off);
            tvStatus.setTextColor(mContext.getColor(R.color.wtp_off));
            tvOn.setTextColor(mContext.getColor(R.color.wtp_grey_out));
            tvOn.setContentDescription(getString(R.string.label_wtp_on_status) + "_disabled");
            tvOff.setTextColor(mContext.getColor(R.color.wtp_off));
            tvOff.setContentDescription(getString(R.string.label_wtp_off_status) + "_enabled");
            ivStatus.setAnimation(R.raw.lottie_web_guard_off);

        }
        // Animate only when the status actually changed; otherwise jump to the final frame
        if (mStatus != on) {
            ivStatus.playAnimation();
        } else {
            ivStatus.setProgress(1.0f);
        }

        // Stored for the next call. Example: mStatus starts as false, so a first call with false
        // jumps straight to the final frame. A later call with true plays the on animation.
        mStatus = on;
    }

    /**
     * Sends the page event only when the state changes. It then always sets the bar's visibility
     * and whether the status icon responds to taps; in the PERMISSION state the icon does not
     * respond.
     */
    private void changeState(State state) {
        Log.d(TAG, "changeState : " + state.name());

        if (state != mState) {
            mState = state;
            sendUBM();
        }
        mState = state;
        switch (mState) {
            case PERMISSION: {
                rlPermissionBar.setVisibility(View.VISIBLE);
                tvPermissionBarDesc.setText(R.string.main_wtp_permission_desc);
                ivStatus.setClickable(false);
            }
            break;
            case PERMISSION_OVERLAY: {
                rlPermissionBar.setVisibility(View.VISIBLE);
                tvPermissionBarDesc.setText(R.string.main_wtp_permission_desc2);
                ivStatus.setClickable(true);
            }
            break;
            case NORMAL: {
                rlPermissionBar.setVisibility(View.GONE);
                ivStatus.setClickable(true);
            }
            break;
        }
    }

    private void refreshUI() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no host activity, so it returns early, before getString and the
        // listeners below would need one.
        if (activity == null) {
            return;
        }
        if (!Permission.checkPermission(Permission.Feature.WTP)) {
            changeState(State.PERMISSION);
        } else if (!Permission.checkOverlayPermission()) {
            changeState(State.PERMISSION_OVERLAY);
        } else {
            changeState(State.NORMAL);
        }
        tvBlockedDesc.setText(String.format(getString(R.string.main_wtp_blocked_websites_detail), BlockedWebsiteDBHelper.getInstance().getBlockedCount()));
        tvApprovedDesc.setText(String.format(getString(R.string.main_wtp_blocked_websites_detail), ApprovedWebsiteDBHelper.getInstance().getApprovedCount()));

        // In PERMISSION the status always shows off. In the other two states it shows the stored
        // flag only when the license is valid, and off otherwise.
        switch (mState) {
            case PERMISSION: {
                setStatus(false);
                // Each refresh sets a new listener, which replaces the one set by the previous
                // refresh.
                rlPermissionBar.setOnClickListener(v -> {
                    LicenseState.actionNeedLicense(mContext, "", (licenseState) -> {
                        Log.d(TAG, "rlPermissionBar clicked");
                        // Permission gives the next request code still needed for WTP. Code 1014
                        // first shows the accessibility dialog and grants only from that dialog's
                        // confirm callback. Code 1011 is granted directly after the observer
                        // starts. Any other code is granted directly.
                        int request = Permission.getNextPermissionRequest(Permission.Feature.WTP);
                        Log.d(TAG, "rlPermissionBar request = " + request);
                        if (request == 1014) {
                            // The observer starts only when the host is a WtpActivity; instanceof
                            // is false for a null activity, so the call is then skipped.
                            if (getActivity() instanceof WtpActivity) {
                                ((WtpActivity) getActivity()).startPermissionObserver(1014);
                            }
                            DialogUtils.showAccessibilityDialog(mContext,
                                    getString(R.string.permission_wtp_accessibility_dialog_title),
                                    getString(R.string.permission_wtp_accessibility_dialog_desc),
                                    () -> Permission.grantPermission(mContext, 1014));
                        } else {
                            if (request == 1011) {
                                if (getActivity() instanceof WtpActivity) {
                                    ((WtpActivity) getActivity()).startPermissionObserver(1011);
                                }
                            }
                            Permission.grantPermission(mContext, request);
                        }
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_SetupNow")
                                .addAttribute("type", "WTP"));
                    }, null);
                });
            }
            break;
            case PERMISSION_OVERLAY: {
                if (!LicenseState.isValidLicense()) {
                    setStatus(false);
                } else {
                    setStatus(SharedPrefHelper.getEnableWTP());
                }
                rlPermissionBar.setOnClickListener(v -> {
                    LicenseState.actionNeedLicense(mContext, "", (licenseState) -> {
                        Log.d(TAG, "rlPermissionBar clicked");
                        // In this state the feature permission is already granted, so the code
                        // always requests 1011 instead of asking Permission for the next request
                        // code.
                        int request = 1011;
                        Log.d(TAG, "rlPermissionBar request = " + request);
                        if (request == 1011) {
                            if (getActivity() instanceof WtpActivity) {
                                ((WtpActivity) getActivity()).startPermissionObserver(1011);
                            }
                        }
                        Permission.grantPermission(mContext, request);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Permission_SetupNow")
                                .addAttribute("type", "WTP"));
                    }, null);
                });
            }
            break;
            case NORMAL: {
                if (!LicenseState.isValidLicense()) {
                    setStatus(false);
                } else {
                    setStatus(SharedPrefHelper.getEnableWTP());
                }
            }
            break;
        }
    }

    /**
     * Does nothing until the view exists, so it is safe to call before onCreateView has run.
     */
    public void setVisibility(int nVisibility) {
        if (rootView != null)
            rootView.setVisibility(nVisibility);
    }


    /**
     * PERMISSION reports the permission page; PERMISSION_OVERLAY and NORMAL both report the main
     * WTP page.
     */
    public void sendUBM() {
        switch (mState) {
            case PERMISSION: {
                EventHelper.getInstanse().setPage("EV_Screen_WTP_Permission");
            }
            break;
            case PERMISSION_OVERLAY:
            case NORMAL: {
                EventHelper.getInstanse().setPage("EV_Screen_WTP");
            }
            break;
        }
    }
}
