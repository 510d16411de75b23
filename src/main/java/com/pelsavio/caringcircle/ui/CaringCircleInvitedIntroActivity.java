/*
 * Greets a user who arrived through a Caring Circle invitation and lets them join or decline, with
 * the circle owner's name from CaringCircleDataManager in the texts. Joining reads the invited
 * profile id from SharedPrefHelper, calls addDevice on CaringCircleApiService, then refreshes
 * circle data and shows a non-cancelable confirmation dialog. Declining, a missing profile id and
 * the dialog's button all go through finishAndContinueFlow. That method marks the Caring Circle
 * flow complete, clears the stored invitation values and opens the onboarding permission screen.
 * Back is ignored, and a failed addDevice leaves the user here with a toast.
 */
package com.pelsavio.caringcircle.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionBaseActivity;
import com.pelsavio.callblock.customview.SingleButtonDialog;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.api.CaringCircleApiService;
import com.pelsavio.caringcircle.api.data.CCSResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

/**
 * Activity shown when a user is invited to join a Caring Circle.
 * <p>
 * This activity displays an invitation screen with options to join or decline.
 * <p>
 * Flow:
 * 1. User clicks "Join Circle" -> Call CCS addDevice API -> Refresh CaringCircleData -> Show success dialog
 * 2. User clicks the button in the success dialog -> Navigate to next flow
 * 3. User clicks "No thanks" -> Clear invitation params from SharedPrefHelper -> Navigate to next flow
 */
public class CaringCircleInvitedIntroActivity extends BaseActivity {

    private ImageView ivCircle;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvInfoTitle;
    private TextView btnJoinCircle;
    private TextView btnNoThanks;
    /**
     * Kept so the dialog's own button can dismiss it; null until showMemberJoinedDialog first
     * runs.
     */
    private AlertDialog memberJoinedDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_invited_intro);

        // Initialize views
        ivCircle = findViewById(R.id.ivCircle);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        tvInfoTitle = findViewById(R.id.tvInfoTitle);
        btnJoinCircle = findViewById(R.id.btnJoinCircle);
        btnNoThanks = findViewById(R.id.btnNoThanks);

        // Set bold style for title
        Utils.setTextViewBold(tvTitle);

        // Set texts with organizer's profile name
        String organizerName = CaringCircleDataManager.getInstance(this).getOwnerProfileName();
        // The same owner name fills the title, the description and the info heading as a format
        // argument of each string resource.
        tvTitle.setText(getString(R.string.caring_circle_invited_title, organizerName));
        tvDescription.setText(getString(R.string.caring_circle_invited_desc, organizerName));
        tvInfoTitle.setText(getString(R.string.caring_circle_invited_info_title, organizerName));

        // Set button click listeners
        btnJoinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the join starts, so it counts taps whatever
                // the API result.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Member_Join"));
                joinCircle();
            }
        });

        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Member_Join_Reject"));
                finishAndContinueFlow();
            }
        });
    }

    /**
     * Join the circle by calling CCS addDevice API
     */
    private void joinCircle() {
        // The profile id comes from invitation values stored earlier in SharedPrefHelper, not from
        // the Intent.
        String profileId = SharedPrefHelper.getCaringCircleInviteProfileId();

        // Without a profile id there is nothing to join, so the screen treats this like a decline
        // and makes no API call.
        if (profileId == null || profileId.isEmpty()) {
            Log.e("CaringCircleInvitedIntroActivity", "No profile ID found in invite parameters");
            finishAndContinueFlow();
            return;
        }

        // Show progress dialog
        ProgressDialogUtil.showProgressDlg(this);

        CaringCircleApiService apiService = new CaringCircleApiService(this);
        apiService.addDevice(profileId, new CaringCircleApiService.OnCompleteHandler() {
            @Override
            public void onSuccess(CCSResponse result) {
                Log.i("CaringCircleInvitedIntroActivity", "addDevice API success");

                // Refresh CaringCircleData
                CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(CaringCircleInvitedIntroActivity.this);
                // The addDevice result alone decides that the user joined. Both refresh handlers
                // dismiss the progress dialog and show the joined dialog; only their log lines
                // differ.
                dataManager.fetchCaringCircleData(
                        CaringCircleInvitedIntroActivity.this,
                        // Success handler
                        new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread so that the dialog work runs there
                                // whichever thread calls this Runnable.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogUtil.dismissProgressDlg();
                                        Log.i("CaringCircleInvitedIntroActivity", "fetchCaringCircleData after join success");
                                        showMemberJoinedDialog();
                                    }
                                });
                            }
                        },
                        // Failed handler
                        new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogUtil.dismissProgressDlg();
                                        Log.e("CaringCircleInvitedIntroActivity", "fetchCaringCircleData after join failed");
                                        // Still show dialog even if fetch failed
                                        showMemberJoinedDialog();
                                    }
                                });
                            }
                        }
                );
            }

            @Override
            public void onFailed(CCSResponse result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        Log.e("CaringCircleInvitedIntroActivity", "addDevice API failed: " + result);
                        // Any addDevice failure shows the no-network description and keeps the
                        // screen open, so the user can tap Join again or decline.
                        ToastUtil.showToast(CaringCircleInvitedIntroActivity.this,
                                "",
                                getString(R.string.error_dialog_no_network_desc),
                                ToastUtil.Style.WHITE);
                    }
                });
            }
        });
    }

    /**
     * Show dialog notifying that user has joined the circle
     */
    private void showMemberJoinedDialog() {
        // Read again rather than reused from onCreate, so any value updated by the refresh is used
        // in the title.
        String organizerName = CaringCircleDataManager.getInstance(this).getOwnerProfileName();
        String title = getString(R.string.caring_circle_member_joined_title, organizerName);
        String description = getString(R.string.caring_circle_member_joined_desc);
        String btnOkText = getString(R.string.caring_circle_member_joined_button);

        // SingleButtonDialog only supplies the content view; the AlertDialog built from it is the
        // one shown and later dismissed.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Dialog);
        SingleButtonDialog singleButtonDialog = new SingleButtonDialog(this);
        singleButtonDialog.setTitle(title);
        singleButtonDialog.setMessage(description);
        singleButtonDialog.setBtnAction(btnOkText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberJoinedDialog != null && memberJoinedDialog.isShowing()) {
                    memberJoinedDialog.dismiss();
                }
                finishAndContinueFlow();
            }
        });

        alertDialogBuilder.setView(singleButtonDialog.getRootView());
        // Not cancelable, so neither touching outside nor pressing Back closes it, and its button
        // is the only way on.
        alertDialogBuilder.setCancelable(false);
        memberJoinedDialog = alertDialogBuilder.show();

        Log.i("CaringCircleInvitedIntroActivity", "Showing member joined dialog for organizer: " + organizerName);
    }

    /**
     * Finish this activity and continue to the next flow
     * Clears invitation params from SharedPrefHelper
     */
    private void finishAndContinueFlow() {
        // Mark Caring Circle flow as completed and clear invite params
        SharedPrefHelper.setCaringCircleFlowCompleted(true);
        // Storing empty strings makes the profile id check in joinCircle fail from now on, until
        // something stores new invitation values.
        SharedPrefHelper.setCaringCircleInviteId("");
        SharedPrefHelper.setCaringCircleInviteProfileId("");
        SharedPrefHelper.setCaringCircleInviteAccessToken("");
        SharedPrefHelper.setCaringCircleInviteValidTime("");

        // finish only schedules the close, so the activity is still a usable context for launching
        // onboarding just after.
        finish();
        // Launch the onboarding permission activity
        OnBoardPermissionBaseActivity.launchOnBoardPermissionActivity(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_CC_MemberJoinPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Utils.handleFillWindow is called on each start until it returns true; after that the
        // flag skips it.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, false);
        }
        super.onStart();
    }

    /**
     * An empty override drops the Back key, so the user must join or decline.
     */
    @Override
    public void onBackPressed() {
        // Disable back button in this activity
    }
}
