/*
 * Runs the redeem-code screen, where the user types a code or receives one prefilled from the
 * launching intent, and pressing Next sends it down one of two paths. A code of exactly six digits
 * takes the invitation path: it makes sure a device account and an AppID exist, redeems the
 * invitation through TMCHelper, installs the returned access token as the session, logs in,
 * applies the license state, and then opens the invited intro screen. Any other code is activated
 * as a license, followed by seat registration and license-state execution. A LicenseEvent arriving
 * on the EventBus while the processing flag is set finishes either path, and the handler uses
 * redeemCodeResult to tell which path is running.
 */
package com.pelsavio.callblock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.ui.CaringCircleInvitedIntroActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.event.LicenseEvent;
import com.pelsavio.license.response.ActiveRedeemCodeResponse;
import com.pelsavio.license.response.GetBizEntityInfoResponse;
import com.pelsavio.license.response.Response;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.RedeemCodeResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.util.Date;
import java.util.Locale;

import net.openid.appauth.TokenResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that lets the user fill in a redeem code.
 * <p>
 * If Intent extra data {@link #EXTRA_INVITE_CODE} is present and not empty, this activity
 * will start with the input prefilled with that data.
 */

public class RedeemCodeActivity extends BaseAppCompatActivity {

    /**
     * Instance field rather than a constant, so it takes the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Request code for callers that start this screen for a result; only redeemSuccess sets
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_REDEEM = 737;
    /**
     * Intent extra key; a non-empty value is put into the input field in onCreate.
     */
    public static final String EXTRA_INVITE_CODE = "EXTRA_INVITE_CODE";
    /**
     * Mirrors the input field and is refreshed on every edit. The business-entity callbacks read
     * this field when they run, not when Next was pressed.
     */
    String redeemInput = "";
    /**
     * Set only by the license path, on a 409 or on a successful activation, and never set back to
     * null here. Non-null tells onMessageEvent to take the license branch, and null means the
     * invitation branch.
     */
    ActiveRedeemCodeResponse redeemCodeResult = null;
    /**
     * True from a Next press until the flow ends or fails. onMessageEvent ignores LicenseEvents
     * while it is false, so every early exit clears it.
     */
    boolean processing = false;
    /**
     * Captured at the start of activeRedeemCode so that redeemSuccess stores the code that began
     * this run.
     */
    String processRedeemCode = ""; // record input redeem code which start process

    /**
     * Bound in onCreate. showErrorMessage dereferences rlError, tvErrorMessage and rlRedeemCode
     * without checks, so it must not run before that.
     */
    TextView tvErrorMessage;
    ImageView ivBack;
    RelativeLayout rlError;
    RelativeLayout rlRedeemCode;
    EditText etRedeemCode;
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_redeem_code);//setup layout
        // The screen draws its own back arrow in ivBack, so the action bar is hidden.
        getSupportActionBar().hide();

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so that the EventBus unregistration there also runs
                // for the arrow.
                onBackPressed();
            }
        });


        // Enable the Next button only while a redeem code is entered
        rlRedeemCode = findViewById(R.id.rlRedeemCode);
        etRedeemCode = findViewById(R.id.etRedeemCode);
        // Cleared before the watcher is attached, so this does not trigger any listener.
        etRedeemCode.setText("");
        etRedeemCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Reads the field itself rather than s; both hold the same text at this point.
                redeemInput = etRedeemCode.getText().toString();
                // For example, deleting the last character gives "", which disables Next and dims
                // it to half alpha.
                setBtnNextEnable(!TextUtils.isEmpty(redeemInput));
                // Any edit hides the error banner and restores the normal input background,
                // including the red outline left by showCCCodeErrorForSignedInUser.
                showErrorMessage(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rlError = findViewById(R.id.rlError);
        tvErrorMessage = findViewById(R.id.tvErrorMessage);

        // Process the redeem code
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event fires on every press, before the code is classified.
                EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_Redeem_EnterCode"));

                // Must be set before any request starts, or the LicenseEvent that ends the flow
                // would be dropped.
                processing = true;

                // Check if this is a Caring Circle invitation code
                if (isCaringCircleInvitationCode(redeemInput)) {
                    // Check if user is signed in
                    if (!LicenseHelper.isDeviceBaseAccount()) {
                        // User is already signed in - show error
                        Log.d(TAG, "CC invite code entered but user is already signed in (not device base)");
                        // No request is made on this branch, so the flag is cleared to keep a
                        // later unrelated LicenseEvent from being acted on.
                        processing = false;
                        // Only a dialog is shown here; no network call happens for this case.
                        showCCCodeErrorForSignedInUser();
                        return;
                    }

                    // User is device base or not signed in yet - proceed with CC flow
                    Log.d(TAG, "CC invite code detected, checking device account");
                    // The invitation path always goes through checkDeviceAccount, even when the
                    // user is authorized, so a business entity UID is resolved first.
                    // checkDeviceAccount shows its own progress dialog.
                    checkDeviceAccount();

                } else {
                    // Regular redeem code - original flow
                    if (LicenseHelper.isAuthorized()) {
                        // The click listener already runs on the main thread, where runOnUiThread
                        // executes the Runnable at once, so the dialog appears before the request
                        // starts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.showProgressDlg(RedeemCodeActivity.this);
                            }
                        });
                        // Authorized users skip the business-entity lookup and go straight to
                        // activation.
                        activeRedeemCode(redeemInput);
                    } else {
                        // Unauthorized users get an existing or newly created device account
                        // before activation.
                        checkDeviceAccount();
                    }
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_INVITE_CODE)) {
            String inviteCode = intent.getStringExtra(EXTRA_INVITE_CODE);
            if (!TextUtils.isEmpty(inviteCode)) {
                // setText fires the TextWatcher, which already updates redeemInput and the button;
                // the next two lines repeat that directly.
                etRedeemCode.setText(inviteCode);   // prefill with redeem code from the intent
                redeemInput = inviteCode;
                setBtnNextEnable(true);
            }
        }

        // Without a prefilled extra, redeemInput is still "" here, so Next starts disabled.
        setBtnNextEnable(!TextUtils.isEmpty(redeemInput));
        // register EventBus at onCreate
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.d(TAG, "EventBus register");
            // Guarded because EventBus throws when the same subscriber registers twice.
            // Unregistration happens on back, in onDestroy and before each finish.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Unregistered before leaving so that no LicenseEvent reaches an activity that is closing.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Guarded because the success and navigation paths may already have unregistered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the analytics page name on every resume, including returns from dialogs and other
        // screens.
        EventHelper.getInstanse().setPage("EV_Screen_RedeemCode");
    }

    @Override
    protected void onStart() {
        // fillWindowHandled is an inherited flag. Once the helper reports success, the window
        // adjustment is not repeated on later starts of this instance.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    //region EventBus handlers

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(LicenseEvent event) {
        // With ThreadMode.BACKGROUND this may run off the main thread, which is why all UI work
        // below is posted with runOnUiThread.
        Log.d(TAG, "onMessageEvent");
        Log.d(TAG, "LicenseEvent : " + event.type.name());
        // Events that arrive while no redeem is in flight are skipped entirely.
        if (processing) {
            // Check if this is Caring Circle flow (no redeemCodeResult) or regular redeem flow
            if (redeemCodeResult != null) {
                // Regular redeem code flow
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Runnable reads redeemCodeResult when it runs on the UI thread. A 409
                        // response usually lacks plan details, which is why that case is checked
                        // here.
                        if (redeemCodeResult.getActivate() == null ||
                                redeemCodeResult.getPlan() == null) {
                            // A 409 is treated as success with empty values. The empty unit and
                            // name make redeemSuccess show the generic title2/desc2 dialog, unless
                            // the socio feature is eligible.
                            if (redeemCodeResult.getStatusCode() == 409) {
                                redeemSuccess(0, "", "");
                            } else {
                                // Closes without calling setResult, so a caller waiting on
                                // REQUEST_CODE_REDEEM receives the default cancelled result.
                                if (EventBus.getDefault().isRegistered(RedeemCodeActivity.this)) {
                                    EventBus.getDefault().unregister(RedeemCodeActivity.this);
                                }
                                finish();
                            }
                        } else {
                            // For example, period 1, unit "year" and a partner name lead to the
                            // singular year text inside the success dialog.
                            redeemSuccess(redeemCodeResult.getPlan().getPlanPeriodValue(),
                                    redeemCodeResult.getPlan().getPlanPeriodUnit(),
                                    redeemCodeResult.getActivate().getPartnerName());
                        }
                    }
                });
            } else {
                // Caring Circle flow - license setup completed
                Log.d(TAG, "Caring Circle invite license setup completed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Invitation path: the license setup triggered by checkUserLicense has
                        // produced this event.
                        ProgressDialogUtil.dismissProgressDlg();
                        navigateToMainActivity();
                    }
                });
            }
        }
        // Cleared after every event, including ignored ones. The Runnables posted above do not
        // read the flag.
        processing = false;
    }

    //endregion

    //region Functions

    private void checkDeviceAccount() {
        // Called from the click listener or from onCreate's flow on the main thread, so the dialog
        // shows immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDlg(RedeemCodeActivity.this);
            }
        });

        // Looks up an existing business entity. On success it stores the UID when info is present
        // and then redeems. An error string or a null response falls back to createDeviceAccount.
        LicenseHelper.getInstance().getBizEntityUid(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response result) {
                if (result != null) {
                    // The callback is assumed to deliver a GetBizEntityInfoResponse; any other
                    // type would fail the cast.
                    GetBizEntityInfoResponse response = (GetBizEntityInfoResponse) result;
                    if (TextUtils.isEmpty(response.getError())) {//success
                        // When the info object is null, nothing is stored, but redemption still
                        // proceeds.
                        if (response.getBizEntityInfo() != null)
                            SharedPrefHelper.setBusinessEntityUID(response.getBizEntityInfo().getBusinessEntityUid());
                        activeRedeemCode(redeemInput);
                    } else {
                        createDeviceAccount();
                    }
                } else {
                    createDeviceAccount();
                }
            }
        });
    }

    private void createDeviceAccount() {
        // Creates a business entity. On success it stores the UID and redeems. On either failure
        // branch it only logs and dismisses the progress dialog, and no error banner appears.
        LicenseHelper.getInstance().createBizEntityUid(new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    GetBizEntityInfoResponse createReponse = (GetBizEntityInfoResponse) response;
                    if (TextUtils.isEmpty(createReponse.getError())) {
                        SharedPrefHelper.setBusinessEntityUID(createReponse.getBizEntityInfo().getBusinessEntityUid());
                        activeRedeemCode(redeemInput);
                    } else {
                        Log.e(TAG, "createBizEntityUid error : " + createReponse.getError());
                        ProgressDialogUtil.dismissProgressDlg();
                    }
                } else {
                    Log.e(TAG, "createBizEntityUid error response is null");
                    ProgressDialogUtil.dismissProgressDlg();
                }
            }
        });
    }

    private void activeRedeemCode(String redeemCode) {
        // Recorded before either path branches, so both paths leave the code in place for
        // redeemSuccess.
        processRedeemCode = redeemCode;

        // Check if this is a Caring Circle invitation code (exactly 6 digits)
        boolean isCCCode = isCaringCircleInvitationCode(redeemCode);

        if (isCCCode) {
            // Caring Circle invitation code flow
            Log.d(TAG, "Detected Caring Circle invitation code (pure digits): " + redeemCode);
            // Six digits, for example "123456", always go to the invitation API and never to
            // license activation.
            redeemCaringCircleInvitationCode(redeemCode);
        } else {
            // Check and persist bank eligibility first, then proceed with activation
            SocioFeatureManager.getInstance(this)
                .checkAndPersistBankEligibilityForRedeemCode(redeemCode, () -> {
                    runOnUiThread(() -> activeRedeemCodeAfterEligibilityCheck(redeemCode));
                });
        }
    }

    private void activeRedeemCodeAfterEligibilityCheck(String redeemCode) {
        // Regular/License redeem code flow
        Log.d(TAG, "Detected license redeem code (alphanumeric): " + redeemCode);

        // The response is cast to ActiveRedeemCodeResponse without a type check.
        LicenseHelper.getInstance().activeRedeemCode(redeemCode, new LicenseHelper.OnResponse() {
            @Override
            public void onResponse(Response data) {
                ActiveRedeemCodeResponse result = (ActiveRedeemCodeResponse) data;
                Log.e(TAG, "activeRedeemCode status code : " + result.getStatusCode());
                // The code is accepted on a 409 status or when both activate and plan are present.
                // For example, a response carrying a plan but a null activate goes to
                // redeemFailed.
                if (result.getStatusCode() == 409 || (result.getActivate() != null && result.getPlan() != null)) {
                    if (result.getStatusCode() == 409) {
                        // Must be stored before the license state runs so that the resulting
                        // LicenseEvent is handled as the license path, not the invitation path.
                        redeemCodeResult = result;
                        LicenseState.getState("Redeem Code", false, false, new LicenseState.OnStateReadyHandler() {
                            @Override
                            public void onComplete(LicenseState.State state) {
                                switch (state) {
                                    case DIFFERENT_DEVICE_ID:
                                        // A DIFFERENT_DEVICE_ID state is executed as NOT_REGISTER;
                                        // every other state is executed as returned.
                                        LicenseState.executeState(LicenseState.State.NOT_REGISTER, "Redeem Code", false, false);
                                        break;
                                    default:
                                        LicenseState.executeState(state, "Redeem Code", false, false);
                                }
                            }
                        });
                    } else {
                        // Even with plan and activate present, a non-empty error string counts as
                        // a failure.
                        if (TextUtils.isEmpty(result.getError())) {
                            // Set before registerSeat for the same reason as on the 409 branch:
                            // the later LicenseEvent must see it as non-null.
                            redeemCodeResult = result;
                            //Redeem code success then call registerSeat
                            LicenseHelper.getInstance().registerSeat(result.getActivate().getSubscriptionEid(), new LicenseHelper.OnResponse() {
                                @Override
                                public void onResponse(Response data) {
                                    LicenseState.getState("Redeem Code Register Seat", false, false, new LicenseState.OnStateReadyHandler() {
                                        @Override
                                        public void onComplete(LicenseState.State state) {
                                            LicenseState.executeState(state, "Redeem Code Register Seat", false, false);
                                        }
                                    });
                                }
                            });
                        } else {
                            // redeemFailed touches views, so it is posted to the UI thread from
                            // the network callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    redeemFailed();
                                }
                            });
                        }
                    }
                } else {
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


    private void redeemSuccess(int period, String planPeriodUnit, String name) {
        // The stored value is the code captured in activeRedeemCode, not the current input text.
        SharedPrefHelper.setLastRedeemCode(processRedeemCode); // record input redeem code which start process
        ProgressDialogUtil.dismissProgressDlg();
        // Called before any return, so every success exit reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        SharedPrefHelper.setV2EulaAccepted(true);

        // For socio feature eligible redeem codes, skip showing any dialog and return directly
        SocioFeatureManager socioFeatureManager = SocioFeatureManager.getInstance(this);
        // When the socio feature is eligible, the screen closes at once with no dialog, after
        // unregistering from the EventBus.
        if (socioFeatureManager.isEligible()) {
            Log.d(TAG, "[SOCIO_FEATURE] Skipping redeem success dialog for eligible redeem code");
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            finish();
            return;
        }

        // Reached by the 409 case, which passes "" for both values, and by any plan with an empty
        // unit or partner name.
        if (TextUtils.isEmpty(planPeriodUnit) || TextUtils.isEmpty(name)) {
            DialogUtils.showRedeemSuccessDialog(this, getString(R.string.redeem_success_dialog_title2),
                    getString(R.string.redeem_success_dialog_desc2), new Runnable() {
                        @Override
                        public void run() {
                            if (EventBus.getDefault().isRegistered(RedeemCodeActivity.this))
                                EventBus.getDefault().unregister(RedeemCodeActivity.this);
                            finish();
                        }
                    });
            return;
        }
        // Returns "" for an unknown unit such as "week", and the description is still formatted
        // with it.
        String periodString = composePeriodString(period, planPeriodUnit);
        String desc = null;
        String currentLan = Locale.getDefault().getLanguage();
        Log.e("Locale.getDefault().getLanguage()=" + currentLan);
        // The localized format string takes its two arguments in a different order for Japanese,
        // so name and period are swapped there.
        if (currentLan.equalsIgnoreCase("ja")) {
            desc = String.format(Locale.getDefault(), getString(R.string.redeem_success_dialog_desc), name, periodString);
        } else {
            desc = String.format(Locale.getDefault(), getString(R.string.redeem_success_dialog_desc), periodString, name);
        }
        DialogUtils.showRedeemSuccessDialog(this, getString(R.string.redeem_success_dialog_title), desc,
                new Runnable() {
                    @Override
                    public void run() {
                        if (EventBus.getDefault().isRegistered(RedeemCodeActivity.this))
                            EventBus.getDefault().unregister(RedeemCodeActivity.this);
                        finish();
                    }
                });
    }

    /**
     * Picks a singular or plural resource per unit and formats the period into it. For example,
     * (3, "month") uses redeem_months with 3, while (1, "day") and (0, "year") use the singular
     * forms. Unit matching is case-sensitive, so "Year" returns "". The method is static, so it
     * uses Global.sharedContext for strings.
     */
    private static String composePeriodString(int period, String planPeriodUnit) {
        if (TextUtils.equals(planPeriodUnit, "year")) {
            if (period > 1) {
                return String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_years), period);
            } else {
                return String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_year), period);
            }
        } else if (TextUtils.equals(planPeriodUnit, "month")) {
            if (period > 1) {
                return String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_months), period);
            } else {
                return String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_month), period);
            }
        } else if (TextUtils.equals(planPeriodUnit, "day")) {
            if (period > 1) {
                return String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_days), period);
            } else {
                return String.format(Locale.getDefault(), Global.sharedContext.getString(R.string.redeem_day), period);
            }
        } else {
            return "";
        }
    }


    /**
     * Must run on the UI thread. It clears the flag so the next press starts clean, and it shows
     * the default error text.
     */
    private void redeemFailed() {
        processing = false;
        ProgressDialogUtil.dismissProgressDlg();
        showErrorMessage(true);
    }


    private void setBtnNextEnable(boolean enable) {
        // Returns early when called before btnNext is bound in onCreate.
        if (btnNext == null) return;
        btnNext.setEnabled(enable);
        if (enable) {
            btnNext.setAlpha(1.0f);
        } else {
            btnNext.setAlpha(0.5f);
        }
    }

    /**
     * true shows the default redeem error string; false hides the banner.
     */
    private void showErrorMessage(boolean show) {
        if (show) {
            showErrorMessage(getString(R.string.redeem_page_code_error));
        } else {
            showErrorMessage(null);
        }
    }

    /**
     * A null or empty message hides the banner and restores the normal background. Any other text
     * is shown with the red error background.
     */
    private void showErrorMessage(String message) {
        if (message == null || message.isEmpty()) {
            rlError.setVisibility(View.GONE);
            rlRedeemCode.setBackgroundResource(R.drawable.bg_redeem_input);
        } else {
            tvErrorMessage.setText(message);
            rlError.setVisibility(View.VISIBLE);
            rlRedeemCode.setBackgroundResource(R.drawable.bg_redeem_input_error);
        }
    }

    /**
     * Check if the input code is a Caring Circle invitation code.
     * Caring Circle codes are exactly 6 digits, e.g., "123456".
     *
     * @param code The redeem code to check
     * @return true if the code is a 6-digit Caring Circle invitation code
     */
    private boolean isCaringCircleInvitationCode(String code) {
        // Null or empty returns false. matches needs the whole string to fit, so "123456" is true,
        // while "12345", "1234567", "12a456" and " 123456" are false. Input is not trimmed.
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        // Caring Circle invitation code is exactly 6 digits (0-9)
        return code.matches("[0-9]{6}");
    }

    /**
     * Redeem a Caring Circle invitation code.
     * Registers the mobile token first if no AppID is stored, then calls redeemInvitationCode().
     *
     * @param invitationCode The 6-digit invitation code
     */
    private void redeemCaringCircleInvitationCode(String invitationCode) {
        Log.d(TAG, "Redeeming Caring Circle invitation code: " + invitationCode);

        // Check if AppID is empty, if yes, register mobile token first
        if (TextUtils.isEmpty(SharedPrefHelper.getAppId())) {
            // Without an AppID, the mobile token must be registered first, and that requires a
            // stored push token.
            Log.d(TAG, "AppID is empty, need to register mobile token first");

            // Check if push token is empty
            if (TextUtils.isEmpty(SharedPrefHelper.getFirebaseToken())) {
                Log.e(TAG, "Push token is also empty, cannot register - show common error");
                // Cleared because the flow ends here, and the failure code 0 maps to the generic
                // error text.
                processing = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        onCaringCircleRedeemFailed(0);
                    }
                });
                return;
            }

            // Register mobile token first using ensureAppIdReady
            CustomFirebaseMessagingService.ensureAppIdReady(
                // On Success: continue with redeemInvitationCode
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "registerMobileToken success, now calling redeemInvitationCode");
                        // Runs only after token registration succeeds; from here the flow is the
                        // same as when an AppID already exists.
                        callRedeemInvitationCodeAPI(invitationCode);
                    }
                },
                // On Failure: show common error
                new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "registerMobileToken failed");
                        // The failure callback clears the flag and posts the UI work, because it
                        // may not run on the main thread.
                        processing = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismissProgressDlg();
                                onCaringCircleRedeemFailed(0);
                            }
                        });
                    }
                }
            );
        } else {
            // AppID exists, proceed directly with redeemInvitationCode
            callRedeemInvitationCodeAPI(invitationCode);
        }
    }

    /**
     * Call redeemInvitationCode API
     */
    private void callRedeemInvitationCodeAPI(String invitationCode) {
        // Passes the code, a true flag, the current time in milliseconds and Integer.MAX_VALUE.
        // Success continues on the UI thread with the parsed response, and failure reports an
        // error code.
        TMCHelper.getsInstance(this).redeemInvitationCode(
            invitationCode,
            true,
            new Date().getTime(),
            Integer.MAX_VALUE,
            new TMCHelper.OnCompleteHandler() {
                @Override
                public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response data) {
                    // Success data is cast to RedeemCodeResponse; its public fields carry the
                    // circle, profile and token.
                    RedeemCodeResponse response = (RedeemCodeResponse) data;
                    Log.d(TAG, "Caring Circle redeem success: circleId=" + response.circleId + ", profileId=" + response.profileId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismissProgressDlg();
                            onCaringCircleRedeemSuccess(response);
                        }
                    });
                }

                @Override
                public void onFailed(com.pelsavio.tmcmodule.data.Response.Response data) {
                    processing = false;
                    Log.e(TAG, "Caring Circle redeem failed");
                    // Stays 0 unless the failure is an ErrorResponse. For example, an
                    // ErrorResponse with 429 yields the limit message, while anything else gives
                    // the generic text.
                    int errorCode = 0;
                    if (data instanceof ErrorResponse) {
                        ErrorResponse errorResponse = (ErrorResponse) data;
                        errorCode = errorResponse.getErrorCode();
                        Log.e(TAG, "Error code: " + errorCode + ", message: " + errorResponse.getErrorMessage());
                    }
                    // Copied into a final local so the anonymous Runnable can capture it.
                    final int finalErrorCode = errorCode;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismissProgressDlg();
                            onCaringCircleRedeemFailed(finalErrorCode);
                        }
                    });
                }
            });
    }

    /**
     * Handle successful redemption of Caring Circle invitation code.
     * Stores circleId and profileId, then processes the received accessToken.
     *
     * @param response The RedeemCodeResponse containing circleId, profileId, and accessToken
     */
    private void onCaringCircleRedeemSuccess(RedeemCodeResponse response) {
        Log.i(TAG, "Caring Circle redeem successful!");
        Log.i(TAG, "CircleId: " + response.circleId);
        Log.i(TAG, "ProfileId: " + response.profileId);
        Log.i(TAG, "AccessToken received");

        // Save values as local variables BEFORE any async operations
        // These must be effectively final for use in lambda/anonymous inner classes
        final String accessToken = response.accessToken;
        final String circleId = response.circleId;
        final String profileId = response.profileId;

        // Called on the UI thread from callRedeemInvitationCodeAPI, so showing the error banner
        // here is allowed. An empty token ends the flow with the generic message.
        if (TextUtils.isEmpty(accessToken)) {
            Log.e(TAG, "AccessToken is empty, cannot proceed");
            processing = false;
            onCaringCircleRedeemFailed(0);
            return;
        }

        // Save circle and profile IDs to SharedPreferences
        SharedPrefHelper.setCaringCircleInviteId(circleId);
        // The IDs are stored before the token is processed, so they are saved even if the later
        // login fails.
        SharedPrefHelper.setCaringCircleInviteProfileId(profileId);
        Log.d(TAG, "Saved circleId and profileId to SharedPreferences");

        // The caller dismissed the dialog just before, so it is shown again for the token
        // processing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.showProgressDlg(RedeemCodeActivity.this);
            }
        });

        // Delay 100ms before processing the token
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after 100 ms, so processInvitedUserToken and its
                // synchronous steps run there.
                processInvitedUserToken(accessToken, circleId, profileId);
            }
        }, 100);
    }

    /**
     * Process the invited user's accessToken and complete the login flow.
     * Skips the normal Authorization Code → Token Exchange flow and uses the accessToken directly.
     *
     * @param accessToken The access token received from redeemInvitationCode API
     * @param circleId The circle ID
     * @param profileId The profile ID
     */
    private void processInvitedUserToken(final String accessToken, final String circleId, final String profileId) {
        // The returned token stands in for a normal sign-in; the steps below must keep their order
        // because each reads what the previous one stored.
        Log.i(TAG, "Processing invited user token (skip token exchange)");

        // Step 1: Store accessToken in SharedPreferences
        SharedPrefHelper.setAuthToken(accessToken);

        // Step 2: Create a fake TokenResponse to make it compatible with AuthHelper
        TokenResponse request = AuthHelper.createFakeTokenResponse(accessToken);

        // Update AuthState to indicate successful "authentication"
        AuthHelper.mAuthState.update(request, null);
        // Serialized after the update so the persisted auth state includes the new token.
        SharedPrefHelper.setAuthState(AuthHelper.mAuthState.jsonSerializeString());

        // Step 3: Extract email from token
        AuthHelper.extractEmailFromToken(accessToken);

        // Step 4: Update TMC authorization
        TMCHelper.getsInstance(Global.sharedContext).setAuthorization(SharedPrefHelper.getAuthToken());

        // Step 5: Notify socio feature manager
        SocioFeatureManager.getInstance(Global.sharedContext).onAuthenticationSessionChanged();

        // Logged only; the circle and profile IDs were already saved in
        // onCaringCircleRedeemSuccess.
        Log.d(TAG, "Ready to join circle: " + circleId + ", profile: " + profileId);

        // Step 6: Call userLogin() to process backend authentication
        LicenseHelper.userLogin(false, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(com.pelsavio.tmcmodule.data.Response.Response data) {
                // Only a successful backend login moves on to the license check.
                Log.d(TAG, "userLogin success, now checking license");
                // Step 7: Call checkUserLicense to verify license status
                checkUserLicense();
            }

            @Override
            public void onFailed(com.pelsavio.tmcmodule.data.Response.Response data) {
                Log.e(TAG, "userLogin failed");
                // On login failure the user sees a server-error toast rather than the inline
                // banner, and the flag is cleared.
                processing = false;
                // Show error
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        ToastUtil.showToast(RedeemCodeActivity.this, "",
                            Global.sharedContext.getString(R.string.error_dialog_server_failed_desc),
                            ToastUtil.Style.WHITE);
                    }
                });
            }
        });
    }

    /**
     * Check user license after backend authentication.
     * After user logged in, request the license state and execute it.
     */
    private void checkUserLicense() {
        // Requests the license state and executes it, mapping DIFFERENT_DEVICE_ID to NOT_REGISTER.
        // Only onMessageEvent, with redeemCodeResult still null, moves this path on to
        // navigateToMainActivity.
        LicenseState.getState("CC Invite Redeem", false, false, new LicenseState.OnStateReadyHandler() {
            @Override
            public void onComplete(LicenseState.State state) {
                // Logs the state name for diagnosis.
                Log.e(TAG, "License state: " + state.name());
                switch(state) {
                    case DIFFERENT_DEVICE_ID:
                        // This mapped branch passes no failure Runnable, so no toast appears if
                        // executing that state fails.
                        LicenseState.executeState(LicenseState.State.NOT_REGISTER, "CC Invite Redeem", false, false);
                        break;
                    default:
                        LicenseState.executeState(state, "CC Invite Redeem", false, false, new Runnable() {
                            @Override
                            public void run() {
                                // On failure
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Failure while executing the state dismisses the dialog
                                        // and shows the server-error toast. The screen stays open.
                                        ProgressDialogUtil.dismissProgressDlg();
                                        ToastUtil.showToast(RedeemCodeActivity.this, "",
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
     * Handle failed Caring Circle redemption.
     *
     * @param errorCode The error code from the API, or 0 if not available
     */
    private void onCaringCircleRedeemFailed(int errorCode) {
        // Callers dismiss the progress dialog and clear processing before calling this, except the
        // empty-token case, which clears only processing.
        Log.e(TAG, "Caring Circle redeem failed with error code: " + errorCode);

        // Handle different error scenarios
        String errorMessage;
        // For example, 429 selects the limit message, while 0 or any other code uses the generic
        // one.
        if (errorCode == 429) {
            errorMessage = getString(R.string.redeem_page_code_error_limit);
        } else {
            errorMessage = getString(R.string.redeem_page_code_error);
        }

        // Show error message
        showErrorMessage(errorMessage);
    }

    /**
     * Show error dialog when signed-in user tries to use Caring Circle code.
     * This blocks signed-in users from using CC invitation codes.
     */
    private void showCCCodeErrorForSignedInUser() {
        // Show error as dialog only (no red error message below input)
        rlRedeemCode.setBackgroundResource(R.drawable.bg_redeem_input_error);

        // An OK-only dialog with no callback. The red outline stays until the next edit, when the
        // TextWatcher resets it.
        DialogUtils.showInfoDialog(this,
            getString(R.string.redeem_cc_error_already_signed_in_title),
            getString(R.string.redeem_cc_error_already_signed_in_desc),
            getString(R.string.ok),
            null);
    }

    /**
     * Called when license setup completes during the CC invitation code flow.
     * Refreshes the license state, fetches Caring Circle data and then opens
     * CaringCircleInvitedIntroActivity, whether the fetch succeeds or not.
     */
    private void navigateToMainActivity() {
        // Reached only from onMessageEvent on the invitation path, already on the UI thread.
        Log.d(TAG, "CC invite license setup completed, fetching circle data before showing intro");

        // Unregister from EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistered first, because both branches below end in finish and no later
            // LicenseEvent should be handled.
            EventBus.getDefault().unregister(this);
        }

        // Clear the cached CC invite code from SharedPrefHelper
        SharedPrefHelper.setCCInviteCode("");
        // Emptied on every arrival here, whether or not the fetch below succeeds.
        Log.d(TAG, "Cleared CC invite code from SharedPreferences");

        // Check if user is device base account or signed in
        boolean isDeviceBase = LicenseHelper.isDeviceBaseAccount();
        // The value is used only for this log line.
        Log.d(TAG, "isDeviceBaseAccount: " + isDeviceBase);

        // Show loading dialog
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onMessageEvent dismissed the dialog just before calling this, so it is shown
                // again for the fetch.
                ProgressDialogUtil.showProgressDlg(RedeemCodeActivity.this);
            }
        });

        // Before calling fetchCaringCircleData, refresh the license state
        LicenseState.getState("CC Invite Redeem - Fetch Circle", false, false, new LicenseState.OnStateReadyHandler() {
            @Override
            public void onComplete(LicenseState.State state) {
                // The state is refreshed before the fetch, whatever state comes back.
                Log.d(TAG, "License state refreshed before fetchCaringCircleData: " + state.name());

                // Step 1: Fetch Caring Circle data to get the owner profile info
                CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(RedeemCodeActivity.this);

                // Both callbacks hop to the UI thread, dismiss the dialog, open the intro screen
                // and finish, so the fetch result affects only the logging.
                dataManager.fetchCaringCircleData(
                    RedeemCodeActivity.this,
                    // Success callback: open CaringCircleInvitedIntroActivity
                    new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDlg();

                                    Log.d(TAG, "fetchCaringCircleData success, opening CaringCircleInvitedIntroActivity");

                                    // Step 2: Log the owner profile info
                                    String ownerProfileId = dataManager.getOwnerProfileId();
                                    // The owner profile values are read only to log them.
                                    String ownerProfileName = dataManager.getOwnerProfileName();

                                    // These logs record which owner profile the invitation belongs
                                    // to.
                                    Log.d(TAG, "Owner profile ID: " + ownerProfileId);
                                    Log.d(TAG, "Owner name: " + ownerProfileName);

                                    // Always open CaringCircleInvitedIntroActivity
                                    Intent intent = new Intent(RedeemCodeActivity.this, CaringCircleInvitedIntroActivity.class);
                                    // finish follows startActivity so that Back from the intro
                                    // does not return to this screen.
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    },
                    // Failure callback: open CaringCircleInvitedIntroActivity anyway
                    new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.dismissProgressDlg();

                                    Log.e(TAG, "fetchCaringCircleData failed, but still opening CaringCircleInvitedIntroActivity");

                                    // Diagnostic logging when fetchCaringCircleData fails
                                    boolean isDeviceBase = LicenseHelper.isDeviceBaseAccount();
                                    // Read only for the diagnostic log on failure.
                                    boolean userLoginCompleted = SharedPrefHelper.getUserLoginCompleted();
                                    Log.e(TAG, "isDeviceBaseAccount: " + isDeviceBase + ", userLoginCompleted: " + userLoginCompleted);

                                    // Opened even on failure, matching the success branch.
                                    Intent intent = new Intent(RedeemCodeActivity.this, CaringCircleInvitedIntroActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    }
                );
            }
        });
    }
    //endregion
}
