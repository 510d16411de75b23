/*
 * Runs the onboarding entry screen, where the user picks one of three paths: sign in with an
 * existing purchase, redeem a family invite, or start a free trial. Each path records an analytics
 * event first. Each also pushes the stored Firebase token to the server when no app id is saved
 * yet. Sign in goes through OAuth and then checkUserLicense. The trial path calls
 * initAndStartTrial and routes the license state through handleLicenseState. The invite path makes
 * sure a business entity exists and then opens RedeemCodeActivity. Successful paths meet in
 * authorizedAction, which marks the EULAs accepted, logs in, and picks the next screen in
 * gotoNextPage. A LicenseEvent arriving over EventBus while this screen is on top also triggers
 * authorizedAction.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;

import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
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
import com.pelsavio.license.response.GetBizEntityInfoResponse;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.license.response.Response;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

import net.openid.appauth.AuthState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Onboarding entry screen - offers sign in, family invite redeem and free trial
 */
public class EulaOnboardingActivity extends BaseAppCompatActivity {

    /**
     * Built at runtime from the class's simple name and used only as the log tag; it is an
     * instance field, so each activity instance computes it again.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * View fields stay null until initViews binds them, so nothing may touch them before onCreate
     * has inflated the layout.
     */
    private ImageView btnBack;
    private TextView tvTitle;
    private CardView cardAlreadyPurchased;
    private TextView tvAlreadyPurchasedTitle;
    private CardView cardInvitedByFamily;
    private TextView tvInvitedByFamilyTitle;
    private TextView tvOr;
    private TextView tvTryNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // Hide the action bar
        if (getSupportActionBar() != null) {
            // The layout supplies its own back button and title, so the theme's action bar is
            // hidden rather than shown twice.
            getSupportActionBar().hide();
        }

        // The order matters: the layout must be inflated before initViews, or findViewById returns
        // null. initViews must run before setupListeners, which dereferences the bound views.
        setContentView(R.layout.activity_eula_onboarding);

        initViews();
        setupListeners();

        // Set text views to bold
        Utils.setTextViewBold(tvTitle);
        Utils.setTextViewBold(tvAlreadyPurchasedTitle);
        Utils.setTextViewBold(tvInvitedByFamilyTitle);
        Utils.setTextViewBold(tvOr);
        Utils.setTextViewBold(tvTryNow);
        // The try-now text is bolded and underlined so it reads as a link rather than a third
        // card.
        Utils.setTextViewUnderline(tvTryNow);

        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // matching unregister happens on login success, on a redeem result, or in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            Log.d(TAG, "EventBus register");
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Initialize views
     */
    private void initViews() {
        btnBack = findViewById(R.id.btnBack);
        tvTitle = findViewById(R.id.tvTitle);

        // Card views
        cardAlreadyPurchased = findViewById(R.id.cardAlreadyPurchased);
        tvAlreadyPurchasedTitle = findViewById(R.id.tvAlreadyPurchasedTitle);

        cardInvitedByFamily = findViewById(R.id.cardInvitedByFamily);
        tvInvitedByFamilyTitle = findViewById(R.id.tvInvitedByFamilyTitle);

        tvOr = findViewById(R.id.tvOr);

        tvTryNow = findViewById(R.id.tvTryNow);
    }

    /**
     * Setup click listeners
     */
    private void setupListeners() {
        // Back button
        btnBack.setOnClickListener(v -> {
            Log.d(TAG, "Back button clicked");
            // Finishing without calling setResult leaves the caller with the default canceled
            // result.
            finish();
        });

        // Already purchased card
        cardAlreadyPurchased.setOnClickListener(v -> {
            Log.d(TAG, "Already purchased clicked - sign in action");
            signInAction();
        });

        // Invited by family card
        cardInvitedByFamily.setOnClickListener(v -> {
            Log.d(TAG, "Invited by family clicked - redeem trial action");
            redeemTrialAction();
        });

        // Try now link
        tvTryNow.setOnClickListener(v -> {
            Log.d(TAG, "Try now clicked - free trial action");
            freeTrialAction();
        });
    }

    /**
     * Handles Try Now button click - signs in with the referrer access token if one is stored,
     * otherwise starts the free trial flow
     */
    private void freeTrialAction() {
        // All three entry actions set this flag to true before doing anything else.
        SharedPrefHelper.setHelpImprove(true);

        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Entry_Try_Now"));

        // Ensure Firebase token is sent to server if needed
        if (SharedPrefHelper.getAppId().isEmpty()) {
            // The notification-permission state is only logged for diagnostics; it does not affect
            // the flow.
            Log.d(TAG, "Notification enabled : " + NotificationManagerCompat.from(Global.sharedContext).areNotificationsEnabled());
            if (SharedPrefHelper.getFirebaseToken() != null && !SharedPrefHelper.getFirebaseToken().isEmpty()) {
                CustomFirebaseMessagingService.sendRegistrationToServer(SharedPrefHelper.getFirebaseToken());
            }
        }

        // Check if we have an access token from referrer URL
        String accessToken = SharedPrefHelper.getAccessTokenByReferrer();

        if (!accessToken.isEmpty()) {
            // Auto Sign In Flow
            ProgressDialogUtil.showProgressDlg(this);

            // Posting with a zero delay queues the sign-in behind the current click handling on
            // the main looper, so the progress dialog is shown first.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> AuthHelper.signInWithAccessToken(this, accessToken, new AuthHelper.OnAuthStateReadyHandler() {
                        @Override
                        public void onComplete(AuthState authState) {
                            // An authorized state dismisses the spinner so the success dialog is
                            // visible. The dialog's runnable shows the spinner again and joins the
                            // normal sign-in path at checkUserLicense.
                            if (authState.isAuthorized()) {
                                ProgressDialogUtil.dismissProgressDlg();
                                DialogUtils.showRedeemSuccessDialog(EulaOnboardingActivity.this,
                                        getString(R.string.mob_auto_signin_success_dialog_title), "",
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                ProgressDialogUtil.showProgressDlg(EulaOnboardingActivity.this);
                                                checkUserLicense();
                                            }
                                        });
                            } else {
                                ProgressDialogUtil.dismissProgressDlg();
                                // The toast is posted through runOnUiThread so it reaches the main
                                // thread whichever thread delivers the auth callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                                "Server to client SSO failed", ToastUtil.Style.WHITE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed() {
                            ProgressDialogUtil.dismissProgressDlg();
                            Log.d(TAG, "Server error");
                            ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                    Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                    ToastUtil.Style.WHITE);
                        }
                    }), 0L);
        } else {
            // Normal Flow (no referrer token)
            initTrialFlow();
        }
    }

    /**
     * Handles Already Purchased button - starts sign in flow
     */
    private void signInAction() {
        SharedPrefHelper.setHelpImprove(true);

        // Ensure Firebase token is sent to server if needed
        if (SharedPrefHelper.getAppId().isEmpty()) {
            Log.d(TAG, "Notification enabled : " + NotificationManagerCompat.from(Global.sharedContext).areNotificationsEnabled());
            if (SharedPrefHelper.getFirebaseToken() != null && !SharedPrefHelper.getFirebaseToken().isEmpty()) {
                CustomFirebaseMessagingService.sendRegistrationToServer(SharedPrefHelper.getFirebaseToken());
            }
        }

        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Entry_Already_Purchased"));

        // An existing authorization skips the OAuth step and goes straight to the license check.
        // Otherwise performAuthorization starts the flow, and its result comes back in
        // onActivityResult under AuthHelper.RC_AUTH.
        if (AuthHelper.isAuthorized()) {
            checkUserLicense();
        } else {
            runOnUiThread(() -> {
                AuthHelper.performAuthorization(this);
            });
        }
    }

    /**
     * Handles Redeem Trial button - starts redeem trial flow
     */
    private void redeemTrialAction() {
        SharedPrefHelper.setHelpImprove(true);

        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Entry_Family_Invite"));

        if (SharedPrefHelper.getAppId().isEmpty()) {
            Log.d(TAG, "Notification enabled : " + NotificationManagerCompat.from(Global.sharedContext).areNotificationsEnabled());
            if (SharedPrefHelper.getFirebaseToken() != null && !SharedPrefHelper.getFirebaseToken().isEmpty()) {
                CustomFirebaseMessagingService.sendRegistrationToServer(SharedPrefHelper.getFirebaseToken());
            }
        }

        // The invite path always checks for a device account first; the redeem screen only opens
        // once a business entity is known.
        checkDeviceAccount();
    }

    /**
     * Initialize trial flow for Try Now
     */
    private void initTrialFlow() {
        // The spinner is shown through runOnUiThread. It stays up until a later step dismisses it
        // on error or before navigation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDlg(EulaOnboardingActivity.this);
            }
        });

        Log.d(TAG, "initTrialFlow: Calling init_and_start_trial");
        LicenseHelper.getInstance().initAndStartTrial(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response response) {
                // A null response is treated as a server failure: the spinner is dismissed and the
                // generic error toast is shown, with no retry.
                if (response == null) {
                    Log.e(TAG, "initTrialFlow: initAndStartTrial response is null");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismissProgressDlg();
                            ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                    Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                    ToastUtil.Style.WHITE);
                        }
                    });
                } else {
                    // The cast assumes initAndStartTrial always delivers a GetLicenseResponse; any
                    // other Response subtype would throw ClassCastException here.
                    LicenseState.State state = LicenseState.processLicenseResponse((GetLicenseResponse) response);
                    handleLicenseState(state);
                }
            }
        });
    }

    /**
     * Handle license state for trial flow
     */
    private void handleLicenseState(LicenseState.State state) {
        // Every license state that carries a license counts as success, including both expired
        // ones. For example, LICENSE_TRIAL_EXPIRED still reaches authorizedAction and leaves the
        // spinner up for the login step.
        switch (state) {
            case LICENSE_FREE:
            case LICENSE_TRIAL:
            case LICENSE_FULL:
            case LICENSE_FULL_NO_RENEW:
            case LICENSE_TRIAL_EXPIRED:
            case LICENSE_FULL_EXPIRED:
                authorizedAction();
                break;
            case NOT_SUBSCRIPTION:
                // NOT_SUBSCRIPTION is handed to executeState just like the default case. The
                // runnable it receives only dismisses the spinner and shows the server-failure
                // toast.
                LicenseState.executeState(state, "initTrialFlow", false, false, new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                        Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                        ToastUtil.Style.WHITE);
                            }
                        });
                    }
                });
                break;
            case NOT_REGISTER:
            case DIFFERENT_DEVICE_ID:
                // The registerSeat response is ignored. The state is always read again through
                // getLicense, whose label records that it came from the trial flow's seat
                // registration.
                LicenseHelper.getInstance().registerSeat(SharedPrefHelper.getSubscriptionEid(), new LicenseHelper.OnResponse() {
                    @Override
                    public void onResponse(Response response) {
                        getLicense("initTrialFlow Register Seat");
                    }
                });
                break;
            case ERROR:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                ToastUtil.Style.WHITE);
                    }
                });
                break;
            default:
                // Any state not listed above goes to executeState with the same spinner-dismissing
                // error runnable used for NOT_SUBSCRIPTION.
                LicenseState.executeState(state, "initTrialFlow", false, false, new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                        Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                        ToastUtil.Style.WHITE);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Check user license for sign in flow
     */
    private void checkUserLicense() {
        // This method reads the current license state and acts on it for the sign-in flow.
        LicenseState.getState("Sign in", false, false, state -> {
            Log.e("LicenseState", "getState : " + state.name());
            switch (state) {
                // A license bound to another device is executed as NOT_REGISTER, and no error
                // runnable is passed for that call.
                case DIFFERENT_DEVICE_ID:
                    LicenseState.executeState(LicenseState.State.NOT_REGISTER, "Sign in", false, false);
                    break;
                default:
                    // Every other state goes through executeState. If that fails, the runnable
                    // dismisses the spinner and shows the server-failure toast on the main thread.
                    LicenseState.executeState(state, "Sign in", false, false, () -> {
                        Log.d(TAG, "Server error");
                        runOnUiThread(() -> {
                            ProgressDialogUtil.dismissProgressDlg();
                            ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                    Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                    ToastUtil.Style.WHITE);
                        });
                    });
                    break;
            }

            // This runs after the state has been handed off, whatever the state was. When the
            // alert service flag is set, the emergency contacts are fetched and stored; a failed
            // fetch is only logged.
            if (SharedPrefHelper.getContainAlertService()) {
                ScamAlertHelper scamAlertHelper = new ScamAlertHelper();
                scamAlertHelper.getSagaContacts(new ScamAlertHelper.ContactCallback() {
                    @Override
                    public void onSuccess(ArrayList<EmergencyContact> contacts) {
                        CallblockSettings.setContacts(contacts);
                    }

                    @Override
                    public void onError(String error) {
                        Log.e(TAG, "getSagaContacts error " + error);
                    }
                });
            }
        });
    }

    /**
     * Check device account for redeem trial flow
     */
    private void checkDeviceAccount() {
        // This method looks up an existing business entity before redeeming.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDlg(EulaOnboardingActivity.this);
            }
        });
        LicenseHelper.getInstance().getBizEntityUid(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response response) {
                // Any non-null response with an empty error counts as found. The UID is stored
                // only when entity info is present, so a response with no error and null info
                // still opens the redeem screen without storing a UID. A null response or a
                // non-empty error falls through to createDeviceAccount.
                if (response != null) {
                    final GetBizEntityInfoResponse bizEntityInfoResponse = (GetBizEntityInfoResponse) response;
                    if (TextUtils.isEmpty(bizEntityInfoResponse.getError())) {
                        if (bizEntityInfoResponse.getBizEntityInfo() != null) {
                            SharedPrefHelper.setBusinessEntityUID(bizEntityInfoResponse.getBizEntityInfo().getBusinessEntityUid());
                        }
                        activeRedeemCode();
                        return;
                    }
                }
                createDeviceAccount();
            }
        });
    }

    /**
     * Create device account for redeem trial flow
     */
    private void createDeviceAccount() {
        // This check is stricter than checkDeviceAccount: the redeem screen opens only when the
        // error is empty and entity info is present. Otherwise the error is logged, which can be
        // an empty string when only the info was missing, and a toast is shown.
        LicenseHelper.getInstance().createBizEntityUid(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    final GetBizEntityInfoResponse bizEntityInfoResponse = (GetBizEntityInfoResponse) response;
                    if (TextUtils.isEmpty(bizEntityInfoResponse.getError())) {
                        if (bizEntityInfoResponse.getBizEntityInfo() != null) {
                            SharedPrefHelper.setBusinessEntityUID(bizEntityInfoResponse.getBizEntityInfo().getBusinessEntityUid());
                            activeRedeemCode();
                            return;
                        }
                    }
                    Log.e(TAG, "createBizEntityUid error : " + bizEntityInfoResponse.getError());
                    runOnUiThread(() -> {
                        ProgressDialogUtil.dismissProgressDlg();
                        ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                ToastUtil.Style.WHITE);
                    });
                } else {
                    // A null response from the create call gets the same dismissal and toast, with
                    // nothing logged.
                    runOnUiThread(() -> {
                        ProgressDialogUtil.dismissProgressDlg();
                        ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                ToastUtil.Style.WHITE);
                    });
                }
            }
        });
    }

    /**
     * Activate redeem code for redeem trial flow
     */
    private void activeRedeemCode() {
        // The spinner is dismissed before the redeem screen covers this one. Request code 737 is
        // matched again in onActivityResult.
        ProgressDialogUtil.dismissProgressDlg();

        Intent intent = new Intent(EulaOnboardingActivity.this, RedeemCodeActivity.class);
        startActivityForResult(intent, 737);
    }

    /**
     * Get license from server
     */
    private void getLicense(final String from) {
        // This method reads the license state, registers a seat when needed, and then calls
        // itself. Each pass appends " Register Seat" to the label, so a second round after the
        // trial flow logs "initTrialFlow Register Seat Register Seat".
        LicenseState.getState(from, false, false, new LicenseState.OnStateReadyHandler() {
            @Override
            public void onComplete(LicenseState.State state) {
                switch (state) {
                    case LICENSE_FREE:
                    case LICENSE_TRIAL:
                    case LICENSE_FULL:
                    case LICENSE_FULL_NO_RENEW:
                    case LICENSE_TRIAL_EXPIRED:
                    case LICENSE_FULL_EXPIRED:
                        // Unlike handleLicenseState, a license-bearing state here does not call
                        // authorizedAction; it only ends the register-and-recheck loop.
                        break;
                    case NOT_REGISTER:
                    case DIFFERENT_DEVICE_ID:
                        LicenseHelper.getInstance().registerSeat(SharedPrefHelper.getSubscriptionEid(), new LicenseHelper.OnResponse() {
                            @Override
                            public void onResponse(Response response) {
                                getLicense(from + " Register Seat");
                            }
                        });
                        break;
                    case ERROR:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismissProgressDlg();
                                ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                        Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                        ToastUtil.Style.WHITE);
                            }
                        });
                        break;
                    default:
                        // The label passed in is forwarded, so executeState sees which flow and
                        // how many registration rounds led here.
                        LicenseState.executeState(state, from, false, false, new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismissProgressDlg();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                                Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                                ToastUtil.Style.WHITE);
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Handle authorized action
     */
    private void authorizedAction() {
        // This method is reached from the trial flow, from a successful redeem result, and from
        // the EventBus subscriber, which runs on a background thread. Nothing here touches views
        // directly; userLogin switches to the UI thread in its callbacks.
        Log.d(TAG, "authorizedAction");
        EventHelper.getInstanse().sendWSEEvent("Success", "MainUI");
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Login_Success"));

        // Set all EULA as accepted
        SharedPrefHelper.setEulaAccepted(true);
        SharedPrefHelper.setV2EulaAccepted(true);

        // The login is deferred until a Firebase token exists. waitToken runs userLogin once one
        // arrives; otherwise the login starts immediately.
        if (SharedPrefHelper.getFirebaseToken().isEmpty()) {
            CustomFirebaseMessagingService.waitToken(new Runnable() {
                @Override
                public void run() {
                    userLogin();
                }
            });
        } else {
            userLogin();
        }
    }

    /**
     * User login for tmc service
     */
    private void userLogin() {
        // This method passes whether the account is device-based and reacts to the TMC login
        // result on the main thread.
        LicenseHelper.userLogin(LicenseHelper.isDeviceBaseAccount(), new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response response) {
                runOnUiThread(() -> {
                    // Transfer socio data to account if needed using SocioFeatureManager
                    SocioFeatureManager.getInstance(EulaOnboardingActivity.this).transferSocioDataToAccountIfNeeded();

                    // Unregistering before navigating stops a later LicenseEvent from starting a
                    // second authorizedAction while this activity is finishing.
                    EventBus.getDefault().unregister(EulaOnboardingActivity.this);
                    gotoNextPage();

                    // For a VALID invite, gotoNextPage finishes the activity later from its fetch
                    // callback. So only the other outcomes dismiss the spinner and finish here.
                    if (FlowManager.checkInviteStatus() != FlowManager.InviteStatus.VALID) {
                        ProgressDialogUtil.dismissProgressDlg();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(com.pelsavio.tmcmodule.data.Response.Response response) {
                runOnUiThread(() -> {
                    // A failed login leaves the user on this screen with the generic server error
                    // toast, able to pick a path again.
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.d(TAG, "Server error");
                    ToastUtil.showToast(EulaOnboardingActivity.this, "",
                            Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                            ToastUtil.Style.WHITE);
                });
            }
        });
    }

    /**
     * Navigate to next page after successful login
     */
    private void gotoNextPage() {
        // There are three outcomes. A VALID invite fetches caring-circle data and opens the invite
        // intro. Otherwise, an unfinished intro with a valid license starts the first incomplete
        // flow. Anything else marks the intro done and opens MainActivity.
        if (FlowManager.checkInviteStatus() == FlowManager.InviteStatus.VALID) {
            ProgressDialogUtil.showProgressDlg(this);
            // Both callbacks passed to fetchCaringCircleData do the same thing, so the intro
            // screen opens whichever one runs.
            CaringCircleDataManager.getInstance(this).fetchCaringCircleData(this, new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismissProgressDlg();
                            Intent intent = new Intent(EulaOnboardingActivity.this, CaringCircleInvitedIntroActivity.class);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismissProgressDlg();
                            Intent intent = new Intent(EulaOnboardingActivity.this, CaringCircleInvitedIntroActivity.class);
                            startActivity(intent);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            });

        } else if (!SharedPrefHelper.getIntroPageDone() && LicenseState.isValidLicense()) {
            // The intro-done flag is not set on this branch. The next launch can therefore reach
            // this branch again until the flows complete.
            FlowManager.startFirstIncompleteFlow(this);
            setResult(RESULT_OK);
            finish();
        } else {
            SharedPrefHelper.setIntroPageDone(true);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity in its task, and
            // NEW_TASK lets the launch start or reuse a task. Together they keep onboarding
            // screens off the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    // Event Bus Receiver
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(LicenseEvent event) {
        Log.d(TAG, "onMessageEvent");
        Log.d(TAG, "LicenseEvent : " + event.type.name());

        if (MainApplication.getTopActivity() != null && MainApplication.getTopActivity() instanceof EulaOnboardingActivity) {
            authorizedAction();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AuthHelper.RC_AUTH) {
            String authResult = SharedPrefHelper.getAuthResult();
            // The code proceeds either on RESULT_OK or when an auth result was saved to
            // preferences, so a canceled result code with a stored result still completes sign-in.
            if (resultCode == RESULT_OK || !authResult.isEmpty()) {
                ProgressDialogUtil.showProgressDlg(EulaOnboardingActivity.this);
                AuthHelper.handleAuthorizationResponse(data, new AuthHelper.OnAuthStateReadyHandler() {
                    @Override
                    public void onComplete(AuthState authState) {
                        // An unauthorized state is routed into the same onFailed handler, so both
                        // cases dismiss the spinner and show one error toast.
                        if (authState.isAuthorized()) {
                            checkUserLicense();
                        } else {
                            onFailed();
                        }
                    }

                    @Override
                    public void onFailed() {
                        ProgressDialogUtil.dismissProgressDlg();
                        Log.d(TAG, "Server error");
                        ToastUtil.showToast(EulaOnboardingActivity.this, "",
                                Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                                ToastUtil.Style.WHITE);
                    }
                });
            }
        } else if (requestCode == 737) {
            // Only RESULT_OK from the redeem screen continues. Any other result leaves the user
            // here with EventBus still registered. The unregister comes first so a LicenseEvent
            // during login cannot call authorizedAction twice.
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().unregister(EulaOnboardingActivity.this);
                authorizedAction();
            }
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // The analytics page name is set on every resume, so returning from the OAuth or redeem
        // screen attributes events to this page again.
        EventHelper.getInstanse().setPage("EV_Screen_Entry_Point");
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // The success paths may already have unregistered, so the check avoids unregistering a
        // subscriber EventBus no longer holds.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
