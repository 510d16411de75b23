/*
 * Shows the agreement screen with its legal links and start buttons, then takes the user from
 * acceptance to a signed-in, licensed state and on to the next screen. onCreate picks the start
 * path from stored values: a pending invite code, the static redeem code, a referrer access token,
 * or none of these. Each path sets up the buttons and the bottom panel height. Clicks start
 * asynchronous account, license and sign-in calls. Their callbacks and EventBus LicenseEvents lead
 * to authorizedAction, which waits for a Firebase token, logs in through LicenseHelper and calls
 * gotoNextPage. When notifications are off, the step waiting to run is stored in flow and resumed
 * from onRequestPermissionsResult. The activity registers with EventBus in onCreate, and each
 * success path that leaves the screen unregisters it just before navigating.
 */
package com.pelsavio.callblock.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.pelsavio.autofeedback.AutoFeedbackModule;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ReportBaseDialog;
import com.pelsavio.callblock.event.OneLinkDataReadyEvent;
import com.pelsavio.callblock.flow.FlowManager;
import com.pelsavio.callblock.scamAlert.ScamAlertHelper;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.ui.CaringCircleInvitedIntroActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.event.LicenseEvent;
import com.pelsavio.license.event.SignInActionEvent;
import com.pelsavio.license.response.ActiveRedeemCodeResponse;
import com.pelsavio.license.response.GetBizEntityInfoResponse;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.license.response.GetPlanInfoResponse;
import com.pelsavio.license.response.PlanInfo;
import com.pelsavio.license.response.Response;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

import net.openid.appauth.AuthState;
import net.openid.appauth.TokenResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EulaActivity extends BaseAppCompatActivity {
    /**
     * Request code for EulaOnboardingActivity. onActivityResult finishes this activity only when a
     * result with this code comes back as RESULT_OK, and returns early for any other result with
     * this code.
     */
    private static final int REQUEST_CODE_EULA_ONBOARDING = 1001;

    /**
     * Holds the step to resume once the notification permission dialog closes.
     * onRequestPermissionsResult switches on it and has a case for each of the seven values, so a
     * new value needs a matching case there.
     */
    enum Flow {
        NormalFlow,
        RedeemTrial,
        RedeemSuccess,
        RestoreSuccess,
        RedeemPageSuccess,
        SignInSuccess,
        InvitedUser
    }

    private String TAG = getClass().getSimpleName();
    /**
     * Counts taps on the animation. The eleventh tap passes the "> 10" test, resets the count to
     * zero, shows the log dialog and sends a "Manual" feedback log. After that, another eleven
     * taps are needed.
     */
    private int iconClickCount = 0;
    /**
     * Set by showLogSentDialog from builder.show(), so that the OK button listener can dismiss
     * that same dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Set whenever a notification permission request is made here. Several post-license branches
     * test it together with areNotificationsEnabled(). Once a request has been made, those
     * branches go straight to authorizedAction and do not prompt again.
     */
    private boolean notificationShown = false;
    /**
     * Assigned in activeRedeemCodeAfterEligibilityCheck before any license call, either on a 409
     * status or on a full activation with no error. A non-null value makes
     * onMessageEvent(LicenseEvent) take the redeem branch ahead of the restore and sign-in
     * branches.
     */
    private ActiveRedeemCodeResponse redeemCodeResult = null;

    /**
     * Static, so a value stored before this activity is created selects the redeem UI in onCreate.
     * activeRedeemCode and redeemSuccess both read it when redeeming and when saving the last
     * code.
     */
    public static String redeemCode = "";
    /**
     * Static, and set true only when the user confirms the restore dialog in getLicense. It is not
     * reset here, so it keeps its value for later instances in the same process. onMessageEvent
     * checks it after redeemCodeResult.
     */
    private static boolean isRestoreFlow = false;
    /**
     * Public and static. This class only writes it, setting it false at the start of
     * freeTrialAction.
     */
    public static boolean isCheckingRestore;

    // CC Invite Flow: Track if we're in the invited user flow
    private boolean isInvitedUser = false;

    //UI
    LottieAnimationView dlaKeyImage;
    Button btnFreeTrial;
    Button btnRedeemTrial;
    TextView tvPromoTitle;
    TextView tvLicenseLink;
    TextView tvPrivacyLink;
    TextView tvDCNLink;
    TextView tvPrivacyProcedureLink;
    /**
     * Bottom container whose height each use*UI method sets in dp, converted to pixels with the
     * display density.
     */
    RelativeLayout rlBottomPanel;

    /**
     * Starts as NormalFlow. Every button handler overwrites it before it may ask for permission,
     * so the permission result resumes the path that was actually tapped.
     */
    Flow flow = Flow.NormalFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_eula);

        dlaKeyImage = findViewById(R.id.dlaKeyImage);
        // Hidden trigger. Taps are counted across the activity's life, and only a run of more than
        // ten opens the debug log dialog and sends feedback.
        dlaKeyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconClickCount++;
                if (iconClickCount > 10) {
                    iconClickCount = 0;
                    showLogSentDialog();
                    AutoFeedbackModule.getInstance().sendFeedbackWithType("Manual");
                }
            }
        });

        // Loading and starting the looping animation is posted to the main looper with a 100 ms
        // delay instead of running inline. It repeats until gotoNextPage cancels it.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dlaKeyImage.setAnimation("lottie_eula.json");
                dlaKeyImage.setRepeatCount(LottieDrawable.INFINITE);
                dlaKeyImage.playAnimation();
            }
        }, 100);

        tvPromoTitle = findViewById(R.id.tvPromoTitle);
        Utils.setTextViewBold(tvPromoTitle);

        tvLicenseLink = findViewById(R.id.tvLicenseLink);
        // Each link label is an HTML string resource formatted with an empty argument, and
        // Html.fromHtml renders it. Each click opens the matching link from Utils.getIkbLink. The
        // same pattern repeats for the four links.
        tvLicenseLink.setText(Html.fromHtml(getString(R.string.eula_license_agreement, "")));
        tvLicenseLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.LICENSE_AGREEMENT));
            }
        });

        tvPrivacyLink = findViewById(R.id.tvPrivacyLink);
        tvPrivacyLink.setText(Html.fromHtml(getString(R.string.eula_privacy_notice, "")));
        tvPrivacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.PRIVACY_POLICY));
            }
        });

        tvDCNLink = findViewById(R.id.tvDCNLink);
        tvDCNLink.setText(Html.fromHtml(getString(R.string.eula_data_collection, "")));
        tvDCNLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.DCN));
            }
        });

        tvPrivacyProcedureLink = findViewById(R.id.tvPrivacyProcedureLink);
        tvPrivacyProcedureLink.setText(Html.fromHtml(getString(R.string.eula_privacy_procedure, "")));
        tvPrivacyProcedureLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.PRIVACY_NOTICE));
            }
        });

        rlBottomPanel = findViewById(R.id.rlBottomPanel);

        btnFreeTrial = findViewById(R.id.btnFreeTrial);
        // Default start handler. It sends the accept events only while the agreement is not yet
        // stored as accepted. It then either asks for notifications, with flow resumed later as
        // NormalFlow, or opens EulaOnboardingActivity for a result. useServerToClientSssoUI and
        // useInvitedUI replace this listener.
        btnFreeTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flow = Flow.NormalFlow; // switching flow between get started and redeem code flow.
                if (!SharedPrefHelper.getEulaAccepted()) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_Accept"));
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_ClickStartTrial"));
                }
                if (!Permission.areNotificationsEnabled()) {
                    Permission.grantPermission(EulaActivity.this, Permission.REQUEST_CODE_NOTIFICATION);
                    notificationShown = true;
                } else {
                    Intent intent = new Intent(EulaActivity.this, EulaOnboardingActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_EULA_ONBOARDING);
                }
            }
        });
        btnRedeemTrial = findViewById(R.id.btnRedeemTrial);
        // Redeem handler. flow becomes RedeemTrial first, so if the permission dialog appears,
        // onRequestPermissionsResult calls redeemTrialAction once it closes.
        btnRedeemTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flow = Flow.RedeemTrial; // switching flow between get started and redeem code flow.
                if (!Permission.areNotificationsEnabled()) {
                    Permission.grantPermission(EulaActivity.this, Permission.REQUEST_CODE_NOTIFICATION);
                    notificationShown = true;
                } else {
                    redeemTrialAction();
                }
            }
        });

        // CC Invite Flow: Check for pending invite code from OneLink deeplink
        String ccInviteCode = SharedPrefHelper.getCCInviteCode();
        // Priority order is a stored invite code, then a non-empty static redeemCode, then a
        // referrer access token, then the normal UI. For example, when both an invite code and a
        // redeem code are stored, the invited UI wins and the redeem code is not shown.
        if (!TextUtils.isEmpty(ccInviteCode)) {
            Log.d(TAG, "[CCInvite] Found ccInviteCode in EulaActivity: " + ccInviteCode);

            // Enable invited user mode - replaces normal UI with invited version
            useInvitedUI();
        } else {
            String accessTokenByReferrer = SharedPrefHelper.getAccessTokenByReferrer();
            if (!TextUtils.isEmpty(redeemCode)) {
                //show redeem ui
                useRedeemUI();
            } else if(!accessTokenByReferrer.isEmpty()) {
                useServerToClientSssoUI();
            } else {
                //show normal UI
                useNormalUI();
            }
        }

        // The isRegistered guard matters because greenrobot EventBus throws if the same subscriber
        // registers twice. LicenseEvent is delivered on a background thread, and SignInActionEvent
        // and OneLinkDataReadyEvent on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.d(TAG, "EventBus register");
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only Permission.REQUEST_CODE_NOTIFICATION is handled. grantResults is never read, so the
        // stored step resumes whether the user granted or denied the permission.
        if (requestCode == Permission.REQUEST_CODE_NOTIFICATION) {
            switch (flow) {
                case NormalFlow:
                    // NormalFlow is set by both the default handler and the auto sign-in handler.
                    // A stored referrer token marks the auto sign-in case, which signs in
                    // directly. Without one, onboarding opens, as it does in the default handler.
                    if (!TextUtils.isEmpty(SharedPrefHelper.getAccessTokenByReferrer())) {
                        freeTrialAction();
                    } else {
                        Intent intent = new Intent(EulaActivity.this, EulaOnboardingActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_EULA_ONBOARDING);
                    }
                    break;
                case RedeemTrial:
                    redeemTrialAction();
                    break;
                case RedeemSuccess:
                    // Redeem and sign-in resumes pass LicenseHelper.isDeviceBaseAccount() to
                    // authorizedAction, while RestoreSuccess always passes true for both the
                    // device-account and restore arguments.
                    authorizedAction(LicenseHelper.isDeviceBaseAccount(), false);
                    break;
                case RestoreSuccess:
                    authorizedAction(true, true);
                    break;
                case RedeemPageSuccess:
                    // Mirrors the request-737 branch of onActivityResult. The activity unregisters
                    // from EventBus before navigating, so no LicenseEvent is handled while it
                    // finishes.
                    EventBus.getDefault().unregister(this);
                    gotoNextPage(true, false);
                    finish();
                    break;
                case SignInSuccess:
                    authorizedAction(LicenseHelper.isDeviceBaseAccount(), false);
                    break;
                case InvitedUser:
                    freeTrialAction();
                    break;
            }
        }
    }

    /**
     * Auto sign-in variant, used when a referrer access token is stored. It hides the redeem
     * button, relabels the start button, and replaces its listener so the tap calls
     * freeTrialAction instead of opening onboarding.
     */
    private void useServerToClientSssoUI() {
        btnFreeTrial.setVisibility(View.VISIBLE);
        btnFreeTrial.setText(getString(R.string.eula_get_started_auto_sign_in));
        btnRedeemTrial.setVisibility(View.GONE);
        btnFreeTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flow = Flow.NormalFlow; // switching flow between get started and redeem code flow.
                if (!SharedPrefHelper.getEulaAccepted()) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_Accept"));
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_ClickStartTrial"));
                }
                if (!Permission.areNotificationsEnabled()) {
                    Permission.grantPermission(EulaActivity.this, Permission.REQUEST_CODE_NOTIFICATION);
                    notificationShown = true;
                } else {
                    freeTrialAction();
                }
            }
        });

        // Panel height in dp. A Japanese locale shows the extra privacy procedure link and raises
        // the height to 340. At density 2.0 that gives 560 or 680 pixels.
        int height = 280;//, default height

        if (!Locale.getDefault().getLanguage().equals("ja")) {
            tvPrivacyProcedureLink.setVisibility(View.GONE);
        } else {
            //show privacy link
            tvPrivacyProcedureLink.setVisibility(View.VISIBLE);
            height = 340;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBottomPanel.getLayoutParams();
        // The int cast truncates. For example, 280 dp at density 2.625 gives 735 px, and 340 dp at
        // density 1.5 gives 510 px.
        layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
        rlBottomPanel.setLayoutParams(layoutParams);
    }

    /**
     * Redeem variant. Only the relabeled redeem button is visible, and it keeps the listener set
     * in onCreate, which leads to redeemTrialAction.
     */
    private void useRedeemUI() {
        btnFreeTrial.setVisibility(View.GONE);
        btnRedeemTrial.setVisibility(View.VISIBLE);
        btnRedeemTrial.setText(getString(R.string.eula_get_started_reedeem_ui));

        int height = 280;//, default height

        if (!Locale.getDefault().getLanguage().equals("ja")) {
            tvPrivacyProcedureLink.setVisibility(View.GONE);
        } else {
            //show privacy link
            tvPrivacyProcedureLink.setVisibility(View.VISIBLE);
            height = 340;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBottomPanel.getLayoutParams();
        layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
        rlBottomPanel.setLayoutParams(layoutParams);
    }

    /**
     * Default layout, also restored by the error dialog callbacks in redeemFailed and
     * serverToClientSsoFailed. It changes only visibility and panel height, not button text or
     * listeners.
     */
    private void useNormalUI() {
        btnFreeTrial.setVisibility(View.VISIBLE);
        btnRedeemTrial.setVisibility(View.GONE);

        int height = 280;//, default height

        if (!Locale.getDefault().getLanguage().equals("ja")) {
            // Hide privacy procedure link
            tvPrivacyProcedureLink.setVisibility(View.GONE);
        } else {
            // Show privacy procedure link
            tvPrivacyProcedureLink.setVisibility(View.VISIBLE);
            height = 340;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBottomPanel.getLayoutParams();
        layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
        rlBottomPanel.setLayoutParams(layoutParams);
    }

    /**
     * Configure UI for CC Invited User flow.
     * With a pending invite code the button opens RedeemCodeActivity, otherwise it starts the sign-in.
     */
    private void useInvitedUI() {
        // Marks this instance as invited, which changes later steps. Restore skips its success
        // dialog, auto sign-in skips its dialog, and gotoNextPage routes to the Caring Circle
        // intro. onResume and onOneLinkDataReady test the flag so they do not rebuild this UI
        // again.
        isInvitedUser = true;

        btnFreeTrial.setVisibility(View.VISIBLE);
        btnFreeTrial.setText(getString(R.string.eula_get_started_invited));
        btnFreeTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite code is read again at click time instead of being captured when the
                // UI is built, so the branch matches the stored value when the user taps. With a
                // code, the user is handed to RedeemCodeActivity. Without one, sign-in starts
                // through freeTrialAction with flow InvitedUser.
                String ccInviteCode=SharedPrefHelper.getCCInviteCode();
                if (!TextUtils.isEmpty(ccInviteCode)) {
                    //pending invite code, jump to invite page
                    if (!SharedPrefHelper.getEulaAccepted()) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_Accept"));
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_ClickStartTrial"));
                    }

                    Log.d(TAG, "[CCInvite] Button clicked, opening RedeemCodeActivity with code: " + ccInviteCode);

                    // Both acceptance flags are set here because this branch finishes without
                    // reaching authorizedAction, which is the only other place in this class that
                    // stores an acceptance flag, and it stores only the V2 one.
                    SharedPrefHelper.setEulaAccepted(true);
                    SharedPrefHelper.setV2EulaAccepted(true);

                    Intent intent = new Intent(EulaActivity.this, RedeemCodeActivity.class);
                    // RedeemCodeActivity gets the code under the "EXTRA_INVITE_CODE" key. finish()
                    // follows, so returning from there does not come back to this screen.
                    intent.putExtra("EXTRA_INVITE_CODE", ccInviteCode);
                    startActivity(intent);
                    finish();
                } else {
                    flow = Flow.InvitedUser;
                    // SSO signIn
                    if (!Permission.areNotificationsEnabled()) {
                        Permission.grantPermission(EulaActivity.this, Permission.REQUEST_CODE_NOTIFICATION);
                        notificationShown = true;
                    } else {
                        freeTrialAction();
                    }
                }
            }
        });
        // Keep redeem trial button hidden for invited users
        btnRedeemTrial.setVisibility(View.GONE);

        // The invited panel is 60 dp shorter than the other variants: 220 dp, or 280 dp when the
        // Japanese privacy link is shown.
        int height = 220;//, default height
        if (!Locale.getDefault().getLanguage().equals("ja")) {
            // Hide privacy procedure link
            tvPrivacyProcedureLink.setVisibility(View.GONE);
        } else {
            // Show privacy procedure link
            tvPrivacyProcedureLink.setVisibility(View.VISIBLE);
            height = 280;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBottomPanel.getLayoutParams();
        layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
        rlBottomPanel.setLayoutParams(layoutParams);
    }

    /**
     * Show dialog indicating invite link has expired.
     */
    private void showInviteExpiredDialog() {
        // Info dialog built from the invite-expired strings. Its only callback does nothing, so
        // closing it leaves the screen and state as they were.
        DialogUtils.showInfoDialog(EulaActivity.this,
            getString(R.string.caring_circle_invite_expired_title),
            getString(R.string.caring_circle_invite_expired_desc),
            false,
            getString(R.string.caring_circle_invite_expired_ok),
            new Runnable() {
                @Override
                public void run() {
                    // Just dismiss
                }
            });
    }

    /**
     * Shared end point of the success paths. Only non-device accounts send the login success and
     * "Success" events. The V2 acceptance flag is stored before login. Restore, trial and
     * license-state paths pass true for isDeviceAccount, and redeem and sign-in resumes ask
     * LicenseHelper.
     */
    private void authorizedAction(boolean isDeviceAccount, boolean isRestore) {
        Log.d(TAG, "authorizedAction");
        if (!isDeviceAccount) {
            //wse event -start
            EventHelper.getInstanse().sendWSEEvent("Success", "MainUI");
            //wse event -end
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Login_Success"));
        }

        SharedPrefHelper.setV2EulaAccepted(true);

        // If no Firebase token is stored yet, userLogin is deferred to the callback handed to
        // CustomFirebaseMessagingService.waitToken. Otherwise it runs right away. Both paths pass
        // the same two flags through unchanged.
        if (SharedPrefHelper.getFirebaseToken().isEmpty()) {
            CustomFirebaseMessagingService.waitToken(new Runnable() {
                @Override
                public void run() {
                    userLogin(isDeviceAccount, isRestore);
                }
            });
        } else {
            userLogin(isDeviceAccount, isRestore);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult requestCode="+requestCode+" resultCode="+resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // The onboarding result is handled first and returns, so this request code never falls
        // through to the auth or redeem-page branches. RESULT_OK finishes this activity. Any other
        // result leaves the user here to try again.
        if (requestCode == REQUEST_CODE_EULA_ONBOARDING) {
            // EulaOnboardingActivity finished
            if (resultCode == RESULT_OK) {
                // Onboarding completed successfully - close EulaActivity
                Log.d(TAG, "EulaOnboardingActivity completed, finishing EulaActivity");
                finish();
            }
            // If canceled, stay in EulaActivity (user can try again)
            return;
        }

        if (requestCode == AuthHelper.RC_AUTH) {
            String authResoult = SharedPrefHelper.getAuthResult();
            // The sign-in result is handled on RESULT_OK, or on any result code when a non-empty
            // auth result string is stored. An authorized state moves on to checkUserLicense. An
            // unauthorized state reuses onFailed to hide progress and show the server error toast.
            if(resultCode == RESULT_OK || !authResoult.isEmpty()) {
                ProgressDialogUtil.showProgressDlg(EulaActivity.this);
                AuthHelper.handleAuthorizationResponse(data, new AuthHelper.OnAuthStateReadyHandler() {
                    @Override
                    public void onComplete(AuthState authState) {
                        if(authState.isAuthorized()) {
                            checkUserLicense();
                        } else {
                            onFailed();
                        }
                    }

                    @Override
                    public void onFailed() {
                        ProgressDialogUtil.dismissProgressDlg();
                        Log.d(TAG, "Server error");
                        ToastUtil.showToast(EulaActivity.this, "",
                                Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
                    }
                });
            }
        }
        else if (requestCode == 737 && resultCode == RESULT_OK) {
            // Request code 737 with RESULT_OK leaves as a device account through gotoNextPage.
            // When notifications are off, flow records RedeemPageSuccess and the permission is
            // requested with code 1015. The unregister, navigate and finish sequence then runs
            // from onRequestPermissionsResult when that code matches
            // Permission.REQUEST_CODE_NOTIFICATION.
            flow = Flow.RedeemPageSuccess;
            if (!Permission.areNotificationsEnabled()) {
                Permission.grantPermission(this, 1015);
                notificationShown = true;
            } else {
                EventBus.getDefault().unregister(this);
                gotoNextPage(true, false);
                finish();
            }
        }
    }

    private void checkUserLicense() {
        // Looks up the license after sign-in under the "Sign in" label. A seat tied to a different
        // device id is executed as NOT_REGISTER so that this device registers a seat. Every other
        // state runs with an error callback that hides progress and shows a toast.
        LicenseState.getState("Sign in", false, false, state -> {
            Log.e("LicenseState", "getState : " + state.name());
            switch (state) {
                case DIFFERENT_DEVICE_ID:
                    //register seat
                    LicenseState.executeState(LicenseState.State.NOT_REGISTER,
                            "Sign in", false, false);
                    break;
                default:
                    LicenseState.executeState(state, "Sign in",
                            false,false, () -> {
                                Log.d(TAG, "Server error");
                                // The error callback touches the progress dialog and shows a
                                // toast, so it is posted to the UI thread.
                                runOnUiThread( () -> {
                                    ProgressDialogUtil.dismissProgressDlg();
                                    ToastUtil.showToast(EulaActivity.this, "",
                                            Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
                                });
                            }
                    );
                    break;
            }

            // Runs after executeState returns, whatever state was found. When the stored
            // alert-service flag is set, emergency contacts are fetched and saved into
            // CallblockSettings. Errors are only logged.
            if (SharedPrefHelper.getContainAlertService()) {
                ScamAlertHelper scamAlertHelper = new ScamAlertHelper();
                scamAlertHelper.getSagaContacts(new ScamAlertHelper.ContactCallback() {
                    @Override
                    public void onSuccess(ArrayList<EmergencyContact> newContacts) {
                        CallblockSettings.setContacts(newContacts);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.e(TAG, "getSagaContacts error " + errorMessage);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(LicenseEvent event) {
        Log.d(TAG, "onMessageEvent");
        Log.d(TAG,"LicenseEvent : "+event.type.name());
        if (MainApplication.getTopActivity() != null && MainApplication.getTopActivity() instanceof EulaActivity) {
            if (redeemCodeResult != null) {//redeem
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Full activation data opens the plan-specific success dialog. A 409
                        // without data calls redeemSuccess(0, "", ""), which shows the generic
                        // dialog because the unit and name are empty. For example, a 12-month plan
                        // from a partner becomes redeemSuccess(12, "month", partnerName).
                        if (redeemCodeResult.getActivate() != null && redeemCodeResult.getPlan() != null) {
                            redeemSuccess(redeemCodeResult.getPlan().getPlanPeriodValue(),
                                    redeemCodeResult.getPlan().getPlanPeriodUnit(),
                                    redeemCodeResult.getActivate().getPartnerName());
                        } else {
                            if (redeemCodeResult.getStatusCode() == 409) {
                                redeemSuccess(0, "", "");
                            } else {
                                flow = Flow.RedeemSuccess;
                                // Prompts only once. If a request was already made, it continues
                                // to authorizedAction even though notifications are still off.
                                if (!Permission.areNotificationsEnabled() && !notificationShown) {
                                    Permission.grantPermission(EulaActivity.this, 1015);
                                    notificationShown = true;
                                } else {
                                    authorizedAction(LicenseHelper.isDeviceBaseAccount(), false);
                                }
                            }
                        }
                    }
                });
            } else if (isRestoreFlow) {//restore
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // CC Invited user doesn't need restore success dialog
                        if (isInvitedUser) {
                            flow = Flow.RestoreSuccess;
                            if (!Permission.areNotificationsEnabled()) {
                                Permission.grantPermission(EulaActivity.this, 1015);
                                notificationShown = true;
                            } else {
                                authorizedAction(true, true);
                            }
                            return;
                        }
                        DialogUtils.showInfoDialog(EulaActivity.this, getString(R.string.eula_redeem_dialog_restore_success), "",
                                false, getString(R.string.ok), new Runnable() {
                                    @Override
                                    public void run() {
                                        flow = Flow.RestoreSuccess;
                                        if (!Permission.areNotificationsEnabled()) {
                                            Permission.grantPermission(EulaActivity.this, 1015);
                                            notificationShown = true;
                                        } else {
                                            authorizedAction(true, true);
                                        }
                                    }
                                });
                    }
                });
            } else {//sign in
                // The sign-in branch runs directly on the background delivery thread, without
                // runOnUiThread.
                flow = Flow.SignInSuccess;
                if (!Permission.areNotificationsEnabled()) {
                    Permission.grantPermission(this, 1015);
                    notificationShown = true;
                } else {
                    authorizedAction(LicenseHelper.isDeviceBaseAccount(), false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SignInActionEvent event) {
        // Progress is hidden whenever this event arrives. A dialog follows only when LicenseState
        // holds a restore account name. Accepting prefills that email and starts authorization,
        // whose result comes back through onActivityResult as AuthHelper.RC_AUTH. Cancel does
        // nothing.
        ProgressDialogUtil.dismissProgressDlg();
        if (!TextUtils.isEmpty(LicenseState.restoreAccount)) {
            // String.format inserts the restore account into the description resource before the
            // dialog is built.
            final String desc = String.format(getString(R.string.restore_dialog_sign_in_desc), LicenseState.restoreAccount);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSimpleActionDialog(EulaActivity.this, getString(R.string.restore_dialog_sign_in_title), desc,
                            getString(R.string.restore_dialog_sign_in_action), new Runnable() {
                                @Override
                                public void run() {
                                    AuthHelper.setPrefillEmail(LicenseState.restoreAccount);
                                    AuthHelper.performAuthorization(EulaActivity.this);
                                }
                            }, getString(R.string.restore_dialog_cancel), new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                }
            });
        }
    }

    /**
     * Handle OneLinkDataReadyEvent - switch to the invited UI when an access_token arrives
     * after EulaActivity has started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneLinkDataReady(OneLinkDataReadyEvent event) {
        // Only process for normal flow (not already invited user)
        if (flow == Flow.NormalFlow && !isInvitedUser && !TextUtils.isEmpty(event.accessToken)) {
            // Switches only from the untouched normal state. Storing the token first matters: the
            // invited button, finding no invite code, calls freeTrialAction, which reads this
            // stored token and, with flow InvitedUser, uses it directly instead of exchanging it.
            Log.d(TAG, "[CCInvite] onOneLinkDataReady: access_token arrived after EulaActivity started, source=" + event.source);
            SharedPrefHelper.setAccessTokenByReferrer(event.accessToken);
            // switch to invited user mode
            useInvitedUI();
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // The page name and the PageView event are sent on every resume, not just the first.
        EventHelper.getInstanse().setPage("EV_Screen_EULA");

        //wse event -start
        EventHelper.getInstanse().sendWSEEvent("PageView", "EULA");
        //wse event -end

        // CC Invite Flow: Check for pending invite code when activity resumes
        String ccInviteCode = SharedPrefHelper.getCCInviteCode();
        // Picks up an invite code stored while the activity was in the background. The
        // isInvitedUser test stops useInvitedUI from running again on every resume once it has
        // been applied.
        if (!TextUtils.isEmpty(ccInviteCode) && !isInvitedUser) {
            Log.d(TAG, "[CCInvite] Found ccInviteCode in onResume, switching to invited UI: " + ccInviteCode);
            useInvitedUI();
        }
    }

    private void checkDeviceAccount(boolean isRestore, boolean isRedeem) {
        // Progress is posted to the UI thread because this can be reached from callbacks. A
        // successful lookup stores the entity uid when present, then continues to redeem or
        // getLicense. An error string or a null response falls back to createDeviceAccount.
        // Progress stays up for the later steps to dismiss.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDlg(EulaActivity.this);
            }
        });
        LicenseHelper.getInstance().getBizEntityUid(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    // The generic response is cast to GetBizEntityInfoResponse. An empty error
                    // string counts as success even when the entity info is null, in which case no
                    // uid is stored.
                    GetBizEntityInfoResponse response1 = (GetBizEntityInfoResponse) response;
                    if (TextUtils.isEmpty(response1.getError())) {
                        if (response1.getBizEntityInfo() != null) {
                            SharedPrefHelper.setBusinessEntityUID(response1.getBizEntityInfo().getBusinessEntityUid());
                        }
                        if (isRedeem) {
                            activeRedeemCode();
                        } else {
                            getLicense("Get Device Account", isRestore);
                        }
                    } else {
                        createDeviceAccount(isRestore, isRedeem);
                    }
                } else {
                    createDeviceAccount(isRestore, isRedeem);
                }
            }
        });
    }

    private void createDeviceAccount(boolean isRestore, boolean isRedeem) {
        // Creates the business entity when the lookup failed. Success needs both an empty error
        // and non-null entity info, then continues like checkDeviceAccount. On failure progress is
        // hidden, and only a restore also shows the restore-failed dialog. Other callers just stay
        // on screen.
        LicenseHelper.getInstance().createBizEntityUid(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    GetBizEntityInfoResponse response1 = (GetBizEntityInfoResponse) response;
                    if (TextUtils.isEmpty(response1.getError()) && response1.getBizEntityInfo() != null) {
                        SharedPrefHelper.setBusinessEntityUID(response1.getBizEntityInfo().getBusinessEntityUid());

                        if (isRedeem) {
                            activeRedeemCode();
                        } else {
                            getLicense("Create Device Account", isRestore);
                        }
                    } else {
                        Log.e(TAG, "createBizEntityUid error : " + response1.getError());
                        ProgressDialogUtil.dismissProgressDlg();
                        if (isRestore) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showErrorDialog(EulaActivity.this, DialogUtils.ErrorType.RESTORE_FAILED);
                                }
                            });
                        }
                    }
                } else {
                    Log.e(TAG, "createBizEntityUid error response is null");
                    ProgressDialogUtil.dismissProgressDlg();
                    if (isRestore) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showErrorDialog(EulaActivity.this, DialogUtils.ErrorType.RESTORE_FAILED);
                            }
                        });
                    }
                }
            }
        });
    }

    private void getLicense(String from, boolean isRestore) {
        // isRestore is passed for both state flags. Valid license states authorize. NOT_SIGN_IN
        // offers a restore sign-in. RESTORE asks before executing. NOT_SUBSCRIPTION creates a
        // subscription, and seat states register a seat, before retrying. The label grows with
        // each retry, for example "Get Device Account" then "Get Device Account Register Seat".
        LicenseState.getState(from, isRestore, isRestore, new LicenseState.OnStateReadyHandler() {
            @Override
            public void onComplete(LicenseState.State state) {
                switch (state) {
                    // Expired trial and full licenses fall in here too, so an account with an
                    // expired license still goes on to login. The restore and non-restore
                    // sub-branches differ only in the success dialog and the flow value they
                    // record.
                    case LICENSE_FREE:
                    case LICENSE_TRIAL:
                    case LICENSE_FULL:
                    case LICENSE_FULL_NO_RENEW:
                    case LICENSE_TRIAL_EXPIRED:
                    case LICENSE_FULL_EXPIRED:
                        if (isRestore) {//restore success
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // CC Invited user doesn't need restore success dialog
                                    if (isInvitedUser) {
                                        flow = Flow.RestoreSuccess;
                                        if (!Permission.areNotificationsEnabled() && !notificationShown) {
                                            Permission.grantPermission(EulaActivity.this, 1015);
                                            notificationShown = true;
                                        } else {
                                            authorizedAction(true, isRestore);
                                        }
                                        return;
                                    }
                                    // Non-invited user: show restore success dialog
                                    DialogUtils.showInfoDialog(EulaActivity.this, getString(R.string.eula_redeem_dialog_restore_success), "",
                                            false, getString(R.string.ok), new Runnable() {
                                                @Override
                                                public void run() {
                                                    flow = Flow.RestoreSuccess;
                                                    if (!Permission.areNotificationsEnabled() && !notificationShown) {
                                                        Permission.grantPermission(EulaActivity.this, 1015);
                                                        notificationShown = true;
                                                    } else {
                                                        authorizedAction(true, isRestore);
                                                    }
                                                }
                                            });
                                }
                            });
                        } else {
                            // The non-restore path records SignInSuccess. If the permission dialog
                            // is shown, the resume calls authorizedAction with
                            // LicenseHelper.isDeviceBaseAccount() instead of the true passed here.
                            flow = Flow.SignInSuccess;
                            if (!Permission.areNotificationsEnabled() && !notificationShown) {
                                Permission.grantPermission(EulaActivity.this, 1015);
                                notificationShown = true;
                            } else {
                                authorizedAction(true, isRestore);
                            }
                        }
                        break;
                    case NOT_SIGN_IN:
                        // Progress is hidden first. With no restore account name nothing else
                        // happens, and the user stays on this screen. Cancel on the sign-in dialog
                        // hides progress again.
                        ProgressDialogUtil.dismissProgressDlg();
                        if (!TextUtils.isEmpty(LicenseState.restoreAccount)) {
                            final String desc = String.format(getString(R.string.restore_dialog_sign_in_desc), LicenseState.restoreAccount);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showSimpleActionDialog(EulaActivity.this, getString(R.string.restore_dialog_sign_in_title), desc,
                                            getString(R.string.restore_dialog_sign_in_action), new Runnable() {
                                                @Override
                                                public void run() {
                                                    AuthHelper.setPrefillEmail(LicenseState.restoreAccount);
                                                    AuthHelper.performAuthorization(EulaActivity.this);
                                                }
                                            }, getString(R.string.restore_dialog_cancel), new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressDialogUtil.dismissProgressDlg();
                                                }
                                            });
                                }
                            });
                        }
                        break;
                    case RESTORE:
                        // Confirming sets isRestoreFlow before executeState, so a later
                        // LicenseEvent takes the restore branch of onMessageEvent. Cancel only
                        // hides progress. The RESTORE state and label captured by this switch are
                        // what get executed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showSimpleActionDialog(EulaActivity.this, getString(R.string.restore_dialog_title), getString(R.string.restore_dialog_desc),
                                        getString(R.string.restore_dialog_restore), new Runnable() {
                                            @Override
                                            public void run() {
                                                isRestoreFlow = true;
                                                LicenseState.executeState(state, from, isRestore, isRestore);
                                            }
                                        }, getString(R.string.restore_dialog_cancel), new Runnable() {
                                            @Override
                                            public void run() {
                                                ProgressDialogUtil.dismissProgressDlg();
                                            }
                                        });
                            }
                        });

                        break;
                    case NOT_SUBSCRIPTION:
                        // The plan list is requested for the stored subscription type, and the
                        // first plan is used. Its uid string is parsed as a long, so "1024"
                        // becomes 1024L. After the subscription is created, getLicense runs again
                        // with " NOT SUBSCRIPTION" appended. A null response, an error or an empty
                        // list shows the server error toast.
                        LicenseHelper.getInstance().getPlanInfo(SharedPrefHelper.getSubscriptionType(), new LicenseHelper.OnResponse() {
                            @Override
                            public void onResponse(Response response) {
                                GetPlanInfoResponse response1 = (GetPlanInfoResponse) response;
                                if (response1.getPlanInfo() != null && !response1.getPlanInfo().isEmpty() &&
                                        response1.getPlanInfo().get(0) != null) {
                                    long uid = Long.parseLong(((PlanInfo) response1.getPlanInfo().get(0)).getPlanUid());
                                    LicenseHelper.getInstance().createSubscription(uid, new LicenseHelper.OnResponse() {
                                        @Override
                                        public void onResponse(Response r) {
                                            if (r == null) {
                                                runOnUiThread(() -> {
                                                    ProgressDialogUtil.dismissProgressDlg();
                                                    ToastUtil.showToast(EulaActivity.this, "",
                                                            Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
                                                });
                                            } else {
                                                GetLicenseResponse response = (GetLicenseResponse) r;
                                                if (!TextUtils.isEmpty(response.getError())) {
                                                    runOnUiThread(() -> {
                                                        ProgressDialogUtil.dismissProgressDlg();
                                                        ToastUtil.showToast(EulaActivity.this, "",
                                                                Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
                                                    });
                                                } else {
                                                    getLicense(from + " NOT SUBSCRIPTION", isRestore);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    runOnUiThread(() -> {
                                        ProgressDialogUtil.dismissProgressDlg();
                                        ToastUtil.showToast(EulaActivity.this, "",
                                                Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
                                    });
                                }
                            }
                        });
                        break;
                    case NOT_REGISTER:
                    case DIFFERENT_DEVICE_ID:
                        // The seat is registered with the stored subscription EID. The
                        // registration result is not inspected: getLicense runs again with "
                        // Register Seat" appended, whatever the response.
                        LicenseHelper.getInstance().registerSeat(SharedPrefHelper.getSubscriptionEid(), new LicenseHelper.OnResponse() {
                            @Override
                            public void onResponse(Response response) {
                                getLicense(from + " Register Seat", isRestore);
                            }
                        });
                        break;
                    default:
                        // Any other state goes to LicenseState.executeState with the current label
                        // and the restore flag for both arguments, without an error callback.
                        LicenseState.executeState(state, from, isRestore, isRestore);
                        break;
                }
            }
        });
    }

    private void activeRedeemCode() {
        // Activation starts only from the eligibility check's completion callback, posted to the
        // UI thread, so the check's stored result is in place before the code is activated.
        SocioFeatureManager.getInstance(this)
                .checkAndPersistBankEligibilityForRedeemCode(redeemCode, () -> runOnUiThread(this::activeRedeemCodeAfterEligibilityCheck));
    }

    private void activeRedeemCodeAfterEligibilityCheck() {
        // There are three outcomes. A 409 stores the response and re-reads the license state under
        // "Redeem Code", with DIFFERENT_DEVICE_ID executed as NOT_REGISTER. A full activation with
        // no error stores the response, registers a seat with the returned EID and executes the
        // new state. Anything else calls redeemFailed on the UI thread.
        LicenseHelper.getInstance().activeRedeemCode(redeemCode, new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response result) {
                ActiveRedeemCodeResponse response = (ActiveRedeemCodeResponse) result;
                Log.e(TAG, "activeRedeemCode status code : " + response.getStatusCode());
                // A 409 is grouped with a full activation, so an already-activated code still
                // moves on to license refresh instead of failing.
                if (response.getStatusCode() == 409 || (response.getActivate() != null && response.getPlan() != null)) {//activated
                    if (response.getStatusCode() == 409) {
                        redeemCodeResult = response;
                        LicenseState.getState("Redeem Code", false, false, new LicenseState.OnStateReadyHandler() {
                            @Override
                            public void onComplete(LicenseState.State state) {
                                switch (state) {
                                    case DIFFERENT_DEVICE_ID:
                                        //register seat
                                        LicenseState.executeState(LicenseState.State.NOT_REGISTER,
                                                "Redeem Code", false, false);
                                        break;
                                    default:
                                        LicenseState.executeState(state, "Redeem Code",
                                                false,false);
                                        break;
                                }
                            }
                        });
                    } else if (TextUtils.isEmpty(response.getError())) {
                        redeemCodeResult = response;
                        // The seat result is ignored. The license state is read and executed under
                        // "Redeem Code Register Seat" whatever the response. The resulting
                        // LicenseEvent then finds redeemCodeResult already set.
                        LicenseHelper.getInstance().registerSeat(redeemCodeResult.getActivate().getSubscriptionEid(), new LicenseHelper.OnResponse() {
                            @Override
                            public void onResponse(Response response) {
                                LicenseState.getState("Redeem Code Register Seat", false, false, new LicenseState.OnStateReadyHandler() {
                                    @Override
                                    public void onComplete(LicenseState.State state) {
                                        LicenseState.executeState(state, "Redeem Code Register Seat", false, false);
                                    }
                                });
                            }
                        });
                    } else {//code error
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                redeemFailed();
                            }
                        });
                    }
                } else {//fail
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            redeemFailed();
                        }
                    });
                }
            }
        });
    }

    private void redeemSuccess(int planPeriod, String planPeriodUnit, String name) {
        // Saves the current code as the last redeemed one and hides progress. Codes that
        // SocioFeatureManager marks eligible skip every dialog and authorize at once. An empty
        // unit or partner name shows the generic dialog. Otherwise the plan dialog is shown. Each
        // dialog's OK sets RedeemSuccess, then prompts or authorizes.
        SharedPrefHelper.setLastRedeemCode(redeemCode);
        ProgressDialogUtil.dismissProgressDlg();

        if (SocioFeatureManager.getInstance(this).isEligible()) {
            Log.d(TAG, "[SOCIO_FEATURE] Skipping redeem success dialog for eligible redeem code");
            flow = Flow.RedeemSuccess;
            authorizedAction(LicenseHelper.isDeviceBaseAccount(), false);
            return;
        }

        if (TextUtils.isEmpty(planPeriodUnit) || TextUtils.isEmpty(name)) {
            //display a new dialog and do not use plan info
            DialogUtils.showRedeemSuccessDialog(EulaActivity.this, getString(R.string.redeem_success_dialog_title2),
                    getString(R.string.redeem_success_dialog_desc2), new Runnable() {
                        @Override
                        public void run() {
                            flow = Flow.RedeemSuccess;
                            if (!Permission.areNotificationsEnabled()) {
                                Permission.grantPermission(EulaActivity.this, 1015);
                                notificationShown = true;
                            } else {
                                authorizedAction(LicenseHelper.isDeviceBaseAccount(), false);
                            }
                        }
                    });
        } else {
            String period = composePeriodString(planPeriod, planPeriodUnit);
            String desc;
            String lang = Locale.getDefault().getLanguage();
            Log.e("Locale.getDefault().getLanguage()=" + lang);
            // The same format resource gets its arguments in a different order by locale. Japanese
            // passes the partner name then the period, and other languages pass the period then
            // the name. For example, (12, "month", name) gives the plural month text formatted
            // with 12.
            if (lang.equalsIgnoreCase("ja")) {
                desc =  String.format(Locale.getDefault(), getString(R.string.redeem_success_dialog_desc), name, period);
            }else{
                desc =  String.format(Locale.getDefault(), getString(R.string.redeem_success_dialog_desc), period, name);
            }

            DialogUtils.showRedeemSuccessDialog(EulaActivity.this, getString(R.string.redeem_success_dialog_title), desc, new Runnable() {
                @Override
                public void run() {
                    flow = Flow.RedeemSuccess;
                    if (!Permission.areNotificationsEnabled()) {
                        Permission.grantPermission(EulaActivity.this, 1015);
                        notificationShown = true;
                    } else {
                        authorizedAction(LicenseHelper.isDeviceBaseAccount(), false);
                    }
                }
            });
        }
    }

    /**
     * Chooses the plural resource when the value is above 1 and the singular resource otherwise,
     * for "year", "month" and "day" only. Matching is exact: 1 "day" uses redeem_day, 0 "year"
     * uses the singular redeem_year, and "Year" or any other unit returns "".
     */
    private static String composePeriodString(int periodValue, String unit) {
        String period = "";

        if (TextUtils.equals(unit, "year")) {
            if (periodValue > 1) {
                period = String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_years), periodValue);
            } else {
                period = String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_year), periodValue);
            }
        } else if (TextUtils.equals(unit, "month")) {
            if (periodValue > 1) {
                period = String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_months), periodValue);
            } else {
                period = String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_month), periodValue);
            }
        } else if (TextUtils.equals(unit, "day")) {
            if (periodValue > 1) {
                period = String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_days), periodValue);
            } else {
                period = String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_day), periodValue);
            }
        }

        return period;
    }

    private void redeemFailed() {
        // Hides progress, then shows the redeem error. Its callback switches to the normal UI,
        // which shows the start button and hides the redeem button.
        ProgressDialogUtil.dismissProgressDlg();
        DialogUtils.showErrorDialog(EulaActivity.this, DialogUtils.ErrorType.REDEEM_FAILED, new Runnable() {
            @Override
            public void run() {
                //show default button
                useNormalUI();
            }
        });
    }

    private void serverToClientSsoFailed() {
        // Auto sign-in failure. Progress is hidden, the sign-in error is shown, and closing it
        // switches to the normal layout.
        ProgressDialogUtil.dismissProgressDlg();
        DialogUtils.showErrorDialog(EulaActivity.this, DialogUtils.ErrorType.SERVER_TO_CLIENT_SSO_FAILED, new Runnable() {
            @Override
            public void run() {
                //show default button
                useNormalUI();
            }
        });
    }

    private void gotoNextPage(boolean isDeviceAccount, boolean isRestore) {
        // Stops the animation. Invited users, or a valid pending invite, fetch Caring Circle data
        // with progress shown, then open the invited intro and finish whether the fetch works or
        // fails. Other users go to the first incomplete flow or to MainActivity. Outside the
        // invite branch this method does not finish the activity itself.
        if (dlaKeyImage != null) {
            dlaKeyImage.cancelAnimation();
        }

        // CC Invited User (or a valid pending invite) goes directly to Caring Circle
        if (isInvitedUser || FlowManager.checkInviteStatus() == FlowManager.InviteStatus.VALID) {
            // Show progress while fetching caring circle data
            ProgressDialogUtil.showProgressDlg(this);
            CaringCircleDataManager.getInstance(this).fetchCaringCircleData(this, new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismiss progress dialog before navigating
                            ProgressDialogUtil.dismissProgressDlg();
                            // Navigate directly to Caring Circle Invited Intro Activity
                            Intent intent = new Intent(EulaActivity.this, CaringCircleInvitedIntroActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // On error, still navigate
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismissProgressDlg();
                            Intent intent = new Intent(EulaActivity.this, CaringCircleInvitedIntroActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            });
            return;
        }

        // Only a first run that is not a restore and has a valid license goes to FlowManager. For
        // example, a restore goes to MainActivity and marks the intro done, even if the intro was
        // never completed. In both cases progress is hidden only for device accounts.
        if (!SharedPrefHelper.getIntroPageDone() && !isRestore && LicenseState.isValidLicense()) {
            if (isDeviceAccount) {
                ProgressDialogUtil.dismissProgressDlg();
            }
            FlowManager.startFirstIncompleteFlow(this);
        } else {
            if (isDeviceAccount) {
                ProgressDialogUtil.dismissProgressDlg();
            }
            SharedPrefHelper.setIntroPageDone(true);
            Intent intent = new Intent(EulaActivity.this, MainActivity.class);
            // NEW_TASK with CLEAR_TOP: if MainActivity is already in the task, the activities
            // above it are cleared when it is brought forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void showLogSentDialog() {
        String title = Global.sharedContext.getString(R.string.send_autofeedback_debug_log_alert_dialog_title);
        // The message is formatted with the first eight characters of the id from
        // Utils.guidGenerate.
        String message = String.format(getString(R.string.send_autofeedback_debug_log_alert_dialog_message), Utils.guidGenerate(Global.sharedContext).substring(0, 8));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        ReportBaseDialog dialogManager = new ReportBaseDialog(this);
        dialogManager.setTitle(title)
                .setMessage(message)
                .setBtn1(Global.sharedContext.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        builder.setView(dialogManager.getRootView());
        // builder.show() returns the dialog that the OK listener set above dismisses through this
        // field.
        alertDialog = builder.show();
    }

    private void userLogin(boolean isDeviceAccount, boolean isRestore) {
        // On success the activity unregisters from EventBus before navigating, so no further
        // LicenseEvent is handled. Non-invited users without a valid invite then hide progress and
        // finish here. The invite branch of gotoNextPage keeps progress up and finishes after its
        // fetch. Failure shows a toast and stays on this screen.
        LicenseHelper.userLogin(isDeviceAccount, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response response) {
                runOnUiThread(() -> {
                    EventBus.getDefault().unregister(EulaActivity.this);
                    gotoNextPage(isDeviceAccount, isRestore);
                    // CC Invited User & invited user edge case: Keep progress and wait for page transition
                    // Non-invited user: finish EulaActivity after progress dismisses
                    if (!isInvitedUser && FlowManager.checkInviteStatus() != FlowManager.InviteStatus.VALID) {
                        ProgressDialogUtil.dismissProgressDlg();
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(com.pelsavio.tmcmodule.data.Response.Response response) {
                runOnUiThread(() -> {
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.d(TAG, "Server error");
                    ToastUtil.showToast(EulaActivity.this, "",
                            Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
                });
            }
        });
    }

    private void freeTrialAction() {
        // Clears the restore check flag, turns on help-improve and sends the accept event. When no
        // app id is stored, a stored Firebase token is sent to the server. With a referrer token
        // it signs in using that token, and otherwise it starts the trial.
        isCheckingRestore = false;
        SharedPrefHelper.setHelpImprove(true);

        //wse event -start
        EventHelper.getInstanse().sendWSEEvent("AcceptEula", "EULA");
        //wse event -end

        if (!SharedPrefHelper.getEulaAccepted()) {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_Accept"));
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_ClickStartTrial"));
        }
        if (SharedPrefHelper.getAppId().isEmpty()) {
            // If the app not confirmed with the server, we will
            // send the registration id to server.
            boolean isNotificationEnabled = NotificationManagerCompat.from(Global.sharedContext).areNotificationsEnabled();
            Log.d(TAG, "Notification enabled : " + isNotificationEnabled);

            if (SharedPrefHelper.getFirebaseToken() != null && !SharedPrefHelper.getFirebaseToken().isEmpty()) {
                CustomFirebaseMessagingService.sendRegistrationToServer(SharedPrefHelper.getFirebaseToken());
            }
        }

        String accessTokenByReferrer = SharedPrefHelper.getAccessTokenByReferrer();
        if (!accessTokenByReferrer.isEmpty()) {
            ProgressDialogUtil.showProgressDlg(EulaActivity.this);
            // Progress is shown first. The sign-in work is then posted to the main looper with
            // zero delay instead of running inline.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Invited members skip the token exchange. The referrer token is stored as the
                // auth token, wrapped in a TokenResponse, merged into the shared AuthState and
                // saved, and then its email is extracted. The TMC authorization and session notice
                // follow before the license check. Saving happens after update so the stored state
                // includes the token.
                if (flow == Flow.InvitedUser) {
                    //invited member, skip exchange token
                    Log.i(TAG, "invited member, skip exchange token");
                    SharedPrefHelper.setAuthToken(accessTokenByReferrer);
                    TokenResponse tokenResponse = AuthHelper.createFakeTokenResponse(accessTokenByReferrer);
                    AuthHelper.mAuthState.update(tokenResponse, null);
                    SharedPrefHelper.setAuthState(AuthHelper.mAuthState.jsonSerializeString());
                    AuthHelper.extractEmailFromToken(accessTokenByReferrer);
                    TMCHelper.getsInstance(Global.sharedContext).setAuthorization(SharedPrefHelper.getAuthToken());
                    SocioFeatureManager.getInstance(Global.sharedContext).onAuthenticationSessionChanged();
                    checkUserLicense();
                } else {
                    //regular member, signin with access token
                    AuthHelper.signInWithAccessToken(EulaActivity.this, accessTokenByReferrer, new AuthHelper.OnAuthStateReadyHandler() {
                        @Override
                        public void onComplete(AuthState authState) {
                            if (authState.isAuthorized()) {
                                // Invited users go straight to checkUserLicense with progress
                                // still showing. Others see a success dialog, whose button shows
                                // progress again before checking the license.
                                if (isInvitedUser) {
                                    // CC Invited User: skip success dialog, go directly to license check
                                    checkUserLicense();
                                } else {
                                    ProgressDialogUtil.dismissProgressDlg();
                                    DialogUtils.showRedeemSuccessDialog(EulaActivity.this,
                                            getString(R.string.mob_auto_signin_success_dialog_title), "",
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressDialogUtil.showProgressDlg(EulaActivity.this);
                                                    checkUserLicense();
                                                }
                                            });
                                }
                            } else {
                                // An unauthorized result goes through serverToClientSsoFailed,
                                // which shows its error and falls back to the normal layout.
                                // onFailed instead shows only the server error toast.
                                ProgressDialogUtil.dismissProgressDlg();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        serverToClientSsoFailed();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed() {
                            ProgressDialogUtil.dismissProgressDlg();
                            Log.d(TAG, "Server error");
                            ToastUtil.showToast(EulaActivity.this, "",
                                    Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
                        }
                    });
                }
            }, 0);
        } else {
            initTrialFlow();
        }
    }

    private void redeemTrialAction() {
        // Same preparation as freeTrialAction, except only the accept event is sent and
        // isCheckingRestore is left as it was. It then checks the device account with isRestore
        // false and isRedeem true, which leads to activeRedeemCode.
        SharedPrefHelper.setHelpImprove(true);
        //wse event -start
        EventHelper.getInstanse().sendWSEEvent("AcceptEula", "EULA");
        //wse event -end

        if (!SharedPrefHelper.getEulaAccepted()) {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_EULA_Accept"));
        }
        if (SharedPrefHelper.getAppId().isEmpty()) {
            // If the app not confirmed with the server, we will
            // send the registration id to server.
            boolean isNotificationEnabled = NotificationManagerCompat.from(Global.sharedContext).areNotificationsEnabled();
            Log.d(TAG, "Notification enabled : " + isNotificationEnabled);

            if (SharedPrefHelper.getFirebaseToken() != null && !SharedPrefHelper.getFirebaseToken().isEmpty()) {
                CustomFirebaseMessagingService.sendRegistrationToServer(SharedPrefHelper.getFirebaseToken());
            }
        }
        checkDeviceAccount(false, true);
    }

    /**
     * Starts the trial for a new user and handles the resulting license state.
     */
    private void initTrialFlow() {
        // Progress is posted to the UI thread, then the trial is started. A null response hides
        // progress and shows the network error. Otherwise the response is turned into a state by
        // LicenseState.processLicenseResponse and routed by handleLicenseState with
        // fromActiveLicense false.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDlg(EulaActivity.this);
            }
        });
        Log.d(TAG, "initTrialFlow: Calling init_and_start_trial");
        LicenseHelper.getInstance().initAndStartTrial(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response response) {
                if (response == null) {
                    Log.e(TAG, "initTrialFlow: initAndStartTrial response is null");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismissProgressDlg();
                            DialogUtils.showErrorDialog(EulaActivity.this, DialogUtils.ErrorType.NETWORK);
                        }
                    });
                    return;
                }

                GetLicenseResponse licenseResponse = (GetLicenseResponse) response;
                LicenseState.State state = LicenseState.processLicenseResponse(licenseResponse);

                handleLicenseState(state, false);
            }
        });
    }

    /**
     * Handle license state returned by the trial start.
     */
    private void handleLicenseState(LicenseState.State state, boolean fromActiveLicense) {
        // cases are keyed by the ordinal of LicenseState.State
        switch (state.ordinal()) {
            // Routing depends on enum position, so reordering LicenseState.State changes which
            // states land here. The state at ordinal 1 is executed with a callback that shows the
            // network error. Ordinals 7 to 12 go on to login, and every other state shows the
            // network error.
            case 1:
                LicenseState.executeState(state, "initTrialFlow", false, fromActiveLicense, new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showErrorDialog(EulaActivity.this, DialogUtils.ErrorType.NETWORK);
                            }
                        });
                    }
                });
                break;

            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                // Records SignInSuccess. If the permission dialog is shown, the resume calls
                // authorizedAction with LicenseHelper.isDeviceBaseAccount() instead of the true
                // passed here.
                flow = Flow.SignInSuccess;
                if (!Permission.areNotificationsEnabled() && !notificationShown) {
                    Permission.grantPermission(this, 1015);
                    notificationShown = true;
                } else {
                    authorizedAction(true, fromActiveLicense);
                }
                break;

            default:
                // Progress is hidden on the current thread, and only the error dialog is posted to
                // the UI thread.
                ProgressDialogUtil.dismissProgressDlg();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showErrorDialog(EulaActivity.this, DialogUtils.ErrorType.NETWORK);
                    }
                });
                break;
        }
    }

}
