/*
 * Runs a settings screen. onCreate attaches each row's click handler and fills in the region,
 * account and activation-key rows. checkLicenseState runs from onCreate and again through
 * refreshUI on every resume, and sets rows to visible, invisible or gone from the last license
 * state, the account type and the caring-circle role. Sign-in, purchase, redeem, overlay and
 * sign-out results come back through onActivityResult, where an authorized sign-in leads to
 * checkUserLicense. That method registers this activity on the default EventBus, so a later
 * LicenseEvent dismisses the progress dialog and leaves the screen.
 */
package com.pelsavio.callblock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.event.ShowToastEvent;
import com.pelsavio.callblock.scamAlert.ScamAlertHelper;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.iap.IAPHelper;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.event.LicenseEvent;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import net.openid.appauth.AuthState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseAppCompatActivity {
    TextView tvTitle;
    ImageView ivBack;
    LinearLayout llRegion, llRegionTitle;
    RelativeLayout rlRegion;
    RelativeLayout rlWtp;
    LinearLayout llWtp, llWtpTitle;
    RelativeLayout rlAbout, rlShare, rlHelpCenter;
    TextView tvRegion;
    RelativeLayout rlRedeemCode, rlIAP, rlMgmtSubscription, rlDeleteAccount;
    RelativeLayout rlAccountContainer, rlKeyDisplay, rlLicense, rlExpirationTitle;
    TextView tvAccountDisplay, tvKeyDisplay, tvLicenseTitle, tvLicenseDesc, tvExpireDate;
    LinearLayout llAuthTitle, llAuth;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives exactly as
     * long as the activity.
     */
    DialogCallbackReceiver mDialogCallbackReceiver;

    /**
     * Receives only the SMS-filter dialog action. It rechecks the SMS feature permission and posts
     * a Runnable to the UI thread only while that permission is still denied.
     */
    public class DialogCallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("com.pelsavio.callblock.permission.ACTION_SMS_FILTER_DCN_DIALOG".equals(intent.getAction())) {
                boolean granted = Permission.checkPermission(Permission.FEATURE_SMS_ENABLED);
                if (!granted) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // requireNonNull throws NullPointerException if the theme supplies no support action bar,
        // so this screen depends on one existing before it hides it.
        Objects.requireNonNull(getSupportActionBar()).hide(); //hide the title bar
        setContentView(R.layout.activity_setting);

        tvTitle = findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llRegionTitle = findViewById(R.id.llRegionTitle);
        llRegion = findViewById(R.id.llRegion);
        tvRegion = findViewById(R.id.tvRegion);
        // The stored SIM country code is a calling-code string, and Integer.parseInt throws
        // NumberFormatException if it is empty or not numeric. PhoneNumberUtil maps the number to
        // a region code. Pairing that region with the device language makes getDisplayCountry
        // return the country name in the user's language.
        Locale locale = new Locale(Locale.getDefault().getLanguage(), PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(SharedPrefHelper.getSimCardCountryCode())));
        tvRegion.setText(locale.getDisplayCountry());
        rlRegion = findViewById(R.id.rlRegion);
        rlRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Settings_CBRegion"));

                // showRegionMenu hands back the picked region code c. Nothing is stored until the
                // user confirms the follow-up dialog, and the cancel action does nothing.
                DialogUtils.showRegionMenu(SettingActivity.this, (c) -> {
                    DialogUtils.showSimpleActionDialog(SettingActivity.this,
                            getString(R.string.change_country_dialog_title),
                            getString(R.string.change_country_dialog_desc),
                            getString(R.string.change_country_dialog_yes),
                            getColor(R.color.red_ED1C24),
                            new Runnable() {
                                @Override
                                public void run() {
                                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Settings_CBRegion_Confirmed"));

                                    // This reverses the lookup used when the screen opened: the
                                    // region code becomes its calling code, stored as a string, so
                                    // the same parse-and-map path redisplays the name.
                                    String code = String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(c));
                                    SharedPrefHelper.setSimCardCountryCode(code);
                                    DialogUtils.dismissRegionMenu();
                                    Locale locale = new Locale(Locale.getDefault().getLanguage(), PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(code)));
                                    tvRegion.setText(locale.getDisplayCountry());
                                    // updatePattern runs only after the new code is saved, so it
                                    // sees the new country. The closing info dialog's OK then
                                    // finishes this activity.
                                    Utils.updatePattern();
                                    DialogUtils.showInfoDialog(
                                            SettingActivity.this,
                                            getString(R.string.change_country_dialog_finish_title),
                                            getString(R.string.change_country_dialog_finish_desc),
                                            getString(R.string.ok),
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            });
                                }
                            },
                            getString(R.string.cancel),
                            new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                });
            }
        });

        // When callblock is unsupported, both the region header and the region row are removed
        // from the layout.
        if (!Utils.supportCallblock()) {
            llRegionTitle.setVisibility(View.GONE);
            llRegion.setVisibility(View.GONE);
        }
        llWtpTitle = findViewById(R.id.llWtpTitle);
        llWtp = findViewById(R.id.llWtp);
        rlWtp = findViewById(R.id.rlWtp);
        // Both WTP rows are hidden unconditionally and nothing in this class shows them again, so
        // the WtpActivity listener is reachable only if the rows become visible by other means.
        llWtpTitle.setVisibility(View.GONE);
        llWtp.setVisibility(View.GONE);
        rlWtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, WtpActivity.class);
                startActivity(intent);
            }
        });

        rlAbout = (RelativeLayout) findViewById(R.id.rlAbout);
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, AboutPageActivity.class);
                startActivity(intent);
            }
        });

        rlShare = findViewById(R.id.rlShare);
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Settings_ShareTo"));
                // The share body is setting_share_desc formatted with the app name first and the
                // current language tag second.
                Utils.shareTextToOtherApp(SettingActivity.this,
                        getString(R.string.setting_share_title),
                        String.format(getString(R.string.setting_share_desc), getString(R.string.app_name), Utils.getLanguageTag()));
            }
        });

        rlHelpCenter = findViewById(R.id.rlHelpCenter);
        rlHelpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Settings_HelpCenter"));
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.HELP_CENTER));
            }
        });

        // The police-report row starts in whatever visibility the layout gives it and is shown
        // only for country code 886 with the stored TW165 flag on. refreshUI rechecks both
        // conditions on every resume and hides the row when either is false.
        RelativeLayout rlReport165 = findViewById(R.id.rlReport165);
        if ((Utils.getCountryCode() == 886) && SharedPrefHelper.getEnableTW165Report()) {
            rlReport165.setVisibility(View.VISIBLE);
        }

        rlReport165.setOnClickListener(v -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Settings_PoliceReport"));
            Utils.openURL("https://165.npa.gov.tw/#/report/statement");
        });

        // When the necessary SMS-filter permissions are not all granted, the stored SMS-filter
        // flag is switched off, so the stored setting never stays on without them.
        if (!Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
            SharedPrefHelper.setSMSFilterEnabled(false);
        }
        rlRedeemCode = (RelativeLayout) findViewById(R.id.rlRedeemCode);
        rlRedeemCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Settings_RedeemCode"));
                Intent intent = new Intent(SettingActivity.this, RedeemCodeActivity.class);
                // onActivityResult accepts REQUEST_CODE_REDEEM without acting; the license rows
                // update through refreshUI when this screen resumes.
                startActivityForResult(intent, RedeemCodeActivity.REQUEST_CODE_REDEEM);
            }
        });
        rlIAP = (RelativeLayout) findViewById(R.id.rlIAP);
        rlIAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PurchaseActivity.class);
                // valueOf throws IllegalArgumentException if the stored string is not a State
                // name. Only the trial state tags the launch as "settings"; every other state,
                // including full and expired, tags it "expsettings".
                LicenseState.State lastState = LicenseState.State.valueOf(SharedPrefHelper.getLicenseState());
                if (lastState == LicenseState.State.LICENSE_TRIAL) {
                    intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "settings");
                } else {
                    intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expsettings");
                }
                // Request code 736 is matched in onActivityResult, where RESULT_OK closes this
                // screen.
                startActivityForResult(intent, 736);
            }
        });
        IntentFilter intentFilter = new IntentFilter("com.pelsavio.callblock.permission.ACTION_SMS_FILTER_DCN_DIALOG");
        mDialogCallbackReceiver = new DialogCallbackReceiver();
        // RECEIVER_EXPORTED accepts broadcasts from other apps, but the permission argument
        // delivers only those whose sender holds the app's receive-broadcast permission.
        registerReceiver(mDialogCallbackReceiver, intentFilter, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST", null, Context.RECEIVER_EXPORTED);
        llAuthTitle = findViewById(R.id.llAuthTitle);
        llAuth = findViewById(R.id.llAuth);
        rlAccountContainer = findViewById(R.id.rlAccount);
        tvAccountDisplay = findViewById(R.id.tvAccountDisplay);
        rlKeyDisplay = findViewById(R.id.rlKeyDisplay);
        tvKeyDisplay = findViewById(R.id.tvKeyDisplay);
        rlLicense = findViewById(R.id.rlLicense);
        tvLicenseTitle = findViewById(R.id.tvLicenseTitle);
        tvLicenseDesc = findViewById(R.id.tvLicenseDesc);
        rlExpirationTitle = findViewById(R.id.rlExpirationTitle);
        tvExpireDate = findViewById(R.id.tvExpirationTitle);
        rlDeleteAccount = findViewById(R.id.rlDeleteAccount);

        // Circle membership is read once here, for the account label only; joining or leaving a
        // circle later does not change the label until onCreate runs again.
        CaringCircleDataManager ccDataManager = CaringCircleDataManager.getInstance(this);
        boolean bHasCircle = ccDataManager.hasCircle();
        boolean bDeviceInCircle = ccDataManager.isDeviceInMemberProfile(SettingActivity.this);

        // Device-based accounts have no signed-in identity, so the row invites sign-in and the
        // expiration, delete-account and key rows are hidden; checkLicenseState can change the
        // expiration and delete rows again afterwards.
        if (LicenseHelper.isDeviceBaseAccount()) {
            tvAccountDisplay.setText(R.string.setting_account_sign_in);

            rlExpirationTitle.setVisibility(View.GONE);
            rlDeleteAccount.setVisibility(View.GONE);
            rlKeyDisplay.setVisibility(View.GONE);
        } else {
            // A device that is a member of an existing circle shows the organizer's name inside
            // setting_account_member_device. If the organizer profile is missing, or the device is
            // not in a circle, the signed-in email is shown instead.
            if (bHasCircle && bDeviceInCircle) {
                String organizerId = ccDataManager.getOwnerProfileId();
                Profile profile = ccDataManager.getProfileById(organizerId);
                if (profile != null) {
                    String name = profile.getName();

                    String formattedString = getString(R.string.setting_account_member_device, name);
                    tvAccountDisplay.setText(formattedString);
                } else {
                    String account = AuthHelper.getAccountEmail();
                    tvAccountDisplay.setText(account);
                }
            } else {
                String account = AuthHelper.getAccountEmail();
                tvAccountDisplay.setText(account);
            }

            // The cached license response supplies the activation key. The key row appears only
            // when the key is non-empty and the response reports CESSP, and only the key itself is
            // bolded inside the formatted text.
            GetLicenseResponse res = new GetLicenseResponse(SharedPrefHelper.getLicenseResponse());
            String key = res.getLicenseActivationKey();
            if (!TextUtils.isEmpty(key) && res.isCESSP()) {
                String formattedString = String.format(getString(R.string.setting_activation_code), key);
                tvKeyDisplay.setText(formattedString);
                Utils.setTextViewSubStringBold(tvKeyDisplay, key);
                rlKeyDisplay.setVisibility(View.VISIBLE);
            } else {
                rlKeyDisplay.setVisibility(View.GONE);
            }
        }
        // A tap starts authorization only for device-based accounts; taps on signed-in accounts do
        // nothing. onActivityResult handles the RC_AUTH result.
        rlAccountContainer.setOnClickListener(view -> {
            if (LicenseHelper.isDeviceBaseAccount()) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Settings_SignInAccount"));
                runOnUiThread(() -> {
                    AuthHelper.performAuthorization(SettingActivity.this);
                });
            }
        });
        // A long press signs out only signed-in accounts. Returning true consumes the long press,
        // so a click does not also fire; RC_END_SESSION results are handled in onActivityResult.
        rlAccountContainer.setOnLongClickListener(view -> {
            if (!LicenseHelper.isDeviceBaseAccount()) {
                AuthHelper.performSignOut(SettingActivity.this);
            }
            return true;
        });

        rlMgmtSubscription = findViewById(R.id.rlMgmtSubscription);
        rlDeleteAccount.setOnClickListener(view -> {
            Utils.openURL(getString(R.string.delete_account_url));
        });
        // checkLicenseState runs here and again from onResume through refreshUI, so the license
        // rows are evaluated twice when the screen first opens.
        checkLicenseState();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Re-reads the license state and the police-report conditions each time the screen
        // returns, for example after a purchase or a redeem.
        refreshUI();
        EventHelper.getInstanse().setPage("EV_Screen_Setting");
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate must be released here, or the system keeps a
        // reference to this destroyed activity.
        if (mDialogCallbackReceiver != null) {
            this.unregisterReceiver(mDialogCallbackReceiver);
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode : " + requestCode + " , resultCode : " + resultCode);
        switch (requestCode) {
            // Returning from the overlay permission page clears the stored flag that asks for that
            // page to be opened.
            case Permission.REQUEST_CODE_OVERLAY:
                SharedPrefHelper.setNeedOpenOverlayPermissionSetting(false);
                break;
            case RedeemCodeActivity.REQUEST_CODE_REDEEM:
                break;
            // A successful purchase finishes this screen first. Half a second later a
            // ShowToastEvent goes to the default EventBus for whatever subscriber displays it;
            // Handler() binds to the current thread's looper.
            case 736:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ShowToastEvent(getString(R.string.iap_success_toast)));
                        }
                    }, 500);
                }
                break;
            case AuthHelper.RC_AUTH:
                // A stored auth result lets the response be processed even when resultCode is not
                // RESULT_OK; with neither, nothing happens. getAuthResult must not return null,
                // because isEmpty is called on it.
                String authResult = SharedPrefHelper.getAuthResult();
                if (resultCode == Activity.RESULT_OK || !authResult.isEmpty()) {
                    ProgressDialogUtil.showProgressDlg(this);
                    // The progress dialog stays up while the state is authorized, and
                    // checkUserLicense's error path or onMessageEvent dismisses it. An
                    // unauthorized state or a failure dismisses it here, and a failure also shows
                    // the server-error toast.
                    AuthHelper.handleAuthorizationResponse(data, new AuthHelper.OnAuthStateReadyHandler() {
                        @Override
                        public void onComplete(AuthState authState) {
                            if (authState.isAuthorized()) {
                                checkUserLicense();
                            } else {
                                ProgressDialogUtil.dismissProgressDlg();
                            }
                        }

                        @Override
                        public void onFailed() {
                            ProgressDialogUtil.dismissProgressDlg();
                            Log.d(TAG, "Server error");
                            ToastUtil.showToast(SettingActivity.this, "", Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
                        }
                    });
                }
                break;
            // On a confirmed end-session, the response is handled first, then the auth shared
            // preferences and the referrer access token are cleared; any other result code leaves
            // local data untouched.
            case AuthHelper.RC_END_SESSION:
                if (resultCode == Activity.RESULT_OK) {
                    AuthHelper.handleEndSessionResponse(data, "SettingActivity");
                    //Start Remove data
                    AuthHelper.cleanupSharedPref(this);
                    SharedPrefHelper.setAccessTokenByReferrer(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        switch (requestCode) {
            case Permission.REQUEST_CODE_READ_SMS:
            case Permission.REQUEST_CODE_RECEIVE_SMS:
            case Permission.REQUEST_CODE_RECEIVE_MMS:
            case Permission.REQUEST_CODE_READ_CONTACT:
                // All four SMS and contact requests share this path. A grant moves on to the next
                // permission still required by the SMS filter. An empty grantResults array counts
                // as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    Permission.grantPermission(this, Permission.getNextPermissionRequest(Permission.Feature.SMSFilter_Necessary));
                } else {
                    if (grantResults.length > 0)
                        Log.d(TAG, "onRequestPermissionsResult result is " + grantResults[0]);
                    else
                        Log.d(TAG, "onRequestPermissionsResult grantResults.length is 0");
                    // Milliseconds between this denial and the time this request code was
                    // recorded. For example, requested at 10000 and denied at 10300 gives 300,
                    // which is below 500, so the app's permission page opens. A denial at 10800
                    // gives 800, so SMS filtering is switched off instead.
                    long timePeriod = (new Date().getTime() - Permission.getPermissionRequestedTime(requestCode));
                    if (timePeriod < 500) {
                        Permission.openPermissionPage(this, requestCode);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedPrefHelper.setSMSFilterEnabled(false);
                            }
                        });
                    }
                }
                break;
        }
    }
    /**
     * Returns true only when the license includes the caring-circle feature, a circle exists, and
     * this device has no profile or a profile that is not the organizer. Example: a member device
     * in an existing circle gets true, so the delete-account and manage-subscription rows are
     * hidden.
     */
    private boolean shouldHideForCaringCircle() {
        if (LicenseHelper.hasCaringCircleFeature()) {
            CaringCircleDataManager manager = CaringCircleDataManager.getInstance(this);
            if (manager.hasCircle()) {
                Profile p = manager.getCurrentDeviceProfile();
                if (p == null || !p.isOrganizer()) return true;
            }
        }
        return false;
    }
    private void checkLicenseState() {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so each
        // branch's view changes work whichever thread delivers the state.
        LicenseState.getLastState(state -> {
            Log.d(TAG, "checkLicenseState : " + state.name());
            switch (state) {
                case LICENSE_TRIAL:
                    runOnUiThread(() -> {
                        llAuth.setVisibility(View.VISIBLE);
                        rlMgmtSubscription.setVisibility(View.GONE);
                        rlIAP.setVisibility(View.VISIBLE);
                        rlRedeemCode.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the expiration row's space. setExpirationTime then fills
                        // in the date and shows the row once cached license info arrives.
                        rlExpirationTitle.setVisibility(View.INVISIBLE);
                        tvLicenseTitle.setText(R.string.setting_account_license_holder_trial);
                        tvLicenseDesc.setText(R.string.setting_account_license_holder_desc);
                        if (LicenseHelper.isDeviceBaseAccount()) {
                            rlDeleteAccount.setVisibility(View.GONE);
                        } else {
                            if (shouldHideForCaringCircle()) {
                                rlDeleteAccount.setVisibility(View.GONE);
                            } else {
                                rlDeleteAccount.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    setExpirationTime();
                    break;
                // Full license hides purchase and redeem. For device-based accounts, the manage
                // row depends only on the caring-circle check. Signed-in accounts show it when the
                // plan's sub channel type is "1" and the circle check allows it, and any exception
                // while reading the plan hides it.
                case LICENSE_FULL:
                    runOnUiThread(() -> {
                        // This only attaches the click listener; the branches below decide whether
                        // the manage row is visible.
                        setNaviMgmtSub();
                        rlExpirationTitle.setVisibility(View.GONE);
                        rlIAP.setVisibility(View.GONE);
                        rlRedeemCode.setVisibility(View.GONE);
                        tvLicenseTitle.setText(R.string.setting_account_license_holder_premium);
                        tvLicenseDesc.setText(R.string.setting_account_license_holder_desc);
                        rlAccountContainer.setVisibility(View.VISIBLE);
                        if (LicenseHelper.isDeviceBaseAccount()) {
                            rlDeleteAccount.setVisibility(View.GONE);
                            if (shouldHideForCaringCircle()) {
                                rlMgmtSubscription.setVisibility(View.GONE);
                            } else {
                                rlMgmtSubscription.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (shouldHideForCaringCircle()) {
                                rlDeleteAccount.setVisibility(View.GONE);
                            } else {
                                rlDeleteAccount.setVisibility(View.VISIBLE);
                            }
                            try {
                                GetLicenseResponse license = new GetLicenseResponse(SharedPrefHelper.getLicenseResponse());
                                if (license.getPlanInfo().getSubChannelType().equals("1")) {
                                    setNaviMgmtSub();
                                    if (shouldHideForCaringCircle()) {
                                        rlMgmtSubscription.setVisibility(View.GONE);
                                    } else {
                                        rlMgmtSubscription.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rlMgmtSubscription.setVisibility(View.GONE);
                                }
                            } catch (Exception exception) {
                                rlMgmtSubscription.setVisibility(View.GONE);
                            }
                        }
                    });
                    break;
                // A non-renewing full license mirrors the full case, except that signed-in
                // accounts may show the expiration row. During a grace period it shows the
                // activated text in place of a date; otherwise setExpirationTime below fills in
                // the date.
                case LICENSE_FULL_NO_RENEW:
                    runOnUiThread(() -> {
                        setNaviMgmtSub();
                        rlIAP.setVisibility(View.GONE);
                        rlRedeemCode.setVisibility(View.GONE);
                        tvLicenseTitle.setText(R.string.setting_account_license_holder_premium);
                        tvLicenseDesc.setText(R.string.setting_account_license_holder_desc);
                        rlAccountContainer.setVisibility(View.VISIBLE);
                        if (LicenseHelper.isDeviceBaseAccount()) {
                            rlExpirationTitle.setVisibility(View.GONE);
                            rlDeleteAccount.setVisibility(View.GONE);
                            if (shouldHideForCaringCircle()) {
                                rlMgmtSubscription.setVisibility(View.GONE);
                            } else {
                                rlMgmtSubscription.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlExpirationTitle.setVisibility(View.INVISIBLE);
                            if (shouldHideForCaringCircle()) {
                                rlDeleteAccount.setVisibility(View.GONE);
                            } else {
                                rlDeleteAccount.setVisibility(View.VISIBLE);
                            }
                            GetLicenseResponse res = new GetLicenseResponse(SharedPrefHelper.getLicenseResponse());
                            if (res.getPlanInfo().getSubChannelType().equals("1")) {
                                setNaviMgmtSub();
                                if (shouldHideForCaringCircle()) {
                                    rlMgmtSubscription.setVisibility(View.GONE);
                                } else {
                                    rlMgmtSubscription.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rlMgmtSubscription.setVisibility(View.GONE);
                            }

                            if (res.isGracePeriod()) {
                                tvExpireDate.setText(getString(R.string.setting_account_license_activated));
                                rlExpirationTitle.setVisibility(View.VISIBLE);
                            } else {
                                rlExpirationTitle.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    // The grace period is read again outside the UI block; the cached expiration
                    // date is requested only when not in grace.
                    GetLicenseResponse license = new GetLicenseResponse(SharedPrefHelper.getLicenseResponse());
                    if (!license.isGracePeriod()) {
                        setExpirationTime();
                    }
                    break;
                // Both expired states share one layout: purchase and redeem are offered, the
                // manage and expiration rows are removed, and the expired wording is shown.
                case LICENSE_TRIAL_EXPIRED:
                case LICENSE_FULL_EXPIRED:
                    runOnUiThread(() -> {
                        llAuth.setVisibility(View.VISIBLE);
                        rlMgmtSubscription.setVisibility(View.GONE);
                        rlIAP.setVisibility(View.VISIBLE);
                        rlRedeemCode.setVisibility(View.VISIBLE);
                        rlExpirationTitle.setVisibility(View.GONE);
                        tvLicenseTitle.setText(R.string.setting_account_license_holder_expired);
                        tvLicenseDesc.setText(R.string.setting_account_license_holder_expired_desc);
                        if (LicenseHelper.isDeviceBaseAccount()) {
                            rlDeleteAccount.setVisibility(View.GONE);
                        } else {
                            if (shouldHideForCaringCircle()) {
                                rlDeleteAccount.setVisibility(View.GONE);
                            } else {
                                rlDeleteAccount.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        });
    }

    private void refreshUI() {
        checkLicenseState();
        // The null check lets the refresh run even when the layout has no police-report row.
        RelativeLayout rlReport165 = findViewById(R.id.rlReport165);
        if (rlReport165 != null) {
            if ((Utils.getCountryCode() == 886) && SharedPrefHelper.getEnableTW165Report()) {
                rlReport165.setVisibility(View.VISIBLE);
            } else {
                rlReport165.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from the full-license branches. The listener asks IAPHelper for active subscriptions
     * and opens the store's subscription page, linked to a specific product when a purchase
     * supplies one.
     */
    private void setNaviMgmtSub() {
        rlMgmtSubscription.setOnClickListener(v -> {
            IAPHelper.getInstance().queryActiveSubscription(purchases -> {
                Uri link = Uri.parse("https://play.google.com/store/account/subscriptions");
                if (purchases != null && !purchases.isEmpty()) {
                    if (purchases.get(0).getProducts()!=null && !purchases.get(0).getProducts().isEmpty()) {
                        String subProductId = purchases.get(0).getProducts().get(0);
                        if (!TextUtils.isEmpty(subProductId)) {
                            // Only the first product of the first purchase is used. For example,
                            // product "premium_yearly" adds sku=premium_yearly plus this app's
                            // package name; no purchases, no products or an empty id leave the
                            // general subscriptions page.
                            link = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + subProductId + "&package=" + getPackageName());
                        }
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, link);
                // The view intent is started in a new task, so the store page opens outside this
                // activity's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        });
    }

    /**
     * Reads cached license info. A null response leaves the row as it was.
     */
    private void setExpirationTime() {
        LicenseHelper.getCachedLicenseInfo(response -> {
            GetLicenseResponse res = (GetLicenseResponse) response;
            if (res == null) {
                return;
            }
            //set the expiration time
            long t = res.getExpireTime();
            Date date = new Date(t);
            // The expire time is treated as epoch milliseconds by Date and formatted with the
            // time_format_any pattern in the default locale, then inserted into
            // setting_account_expiration.
            String formattedString = String.format(getString(R.string.setting_account_expiration),
                    new SimpleDateFormat(getString(R.string.time_format_any)).format(date));
            tvExpireDate.setText(formattedString);
            rlExpirationTitle.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Runs only after authorization yields an authorized state. It moves socio data into the
     * account if needed and then hydrates the profile, logs the login events, listens for
     * LicenseEvent, starts sign-in completion, and refreshes emergency contacts when the alert
     * service is included.
     */
    private void checkUserLicense() {
        SocioFeatureManager socioFeatureManager = SocioFeatureManager.getInstance(SettingActivity.this);
        socioFeatureManager.transferSocioDataToAccountIfNeeded(socioFeatureManager::hydrateProfileOnceFromMain);
        EventHelper.getInstanse().sendWSEEvent("Success", "MainUI");
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Login_Success"));
        // EventBus.register throws if this subscriber is already registered, which repeated
        // sign-ins would otherwise cause. Registering before handleSignInComplete means the
        // subscriber is in place before completion starts.
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.d(TAG, "EventBus register");
            EventBus.getDefault().register(this);
        }
        // The callback is the server-error path: it dismisses the progress dialog and shows the
        // server-error toast on the UI thread.
        LicenseState.handleSignInComplete("Setting", () -> {
            Log.d(TAG, "Server error");
            runOnUiThread(() -> {
                ProgressDialogUtil.dismissProgressDlg();
                ToastUtil.showToast(SettingActivity.this, "", Global.sharedContext.getString(R.string.error_dialog_server_failed_desc), ToastUtil.Style.WHITE);
            });
        });
        // Emergency contacts are fetched only when the stored flag says the alert service is
        // included. Success replaces the stored contacts; an error is only logged.
        if (SharedPrefHelper.getContainAlertService()) {
            ScamAlertHelper scamAlertHelper = new ScamAlertHelper();
            scamAlertHelper.getSagaContacts(new ScamAlertHelper.ContactCallback() {
                @Override
                public void onSuccess(ArrayList<EmergencyContact> contacts) {
                    CallblockSettings.setContacts(contacts);
                }

                @Override
                public void onError(String msg) {
                    Log.e(TAG, "getSagaContacts error " + msg);
                }
            });
        }
    }

    // This method will be called when a LicenseEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LicenseEvent event) {
        // ThreadMode.MAIN delivers on the main thread, so the views can be touched directly. Every
        // event type closes the progress dialog and backs out of the screen; the type is only
        // logged.
        Log.d(TAG, "onMessageEvent");
        Log.d(TAG, "LicenseEvent : " + event.type.name());
        ProgressDialogUtil.dismissProgressDlg();
        onBackPressed();
    }
}
