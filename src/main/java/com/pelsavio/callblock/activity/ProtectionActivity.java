/*
 * Shows the protection screen, where each call-block, WTP, SMS and app-scan row is marked set up
 * or not, plus a bank-account card. The screen is rebuilt on create and on every resume by
 * refreshCards. That method restyles each row, decides whether the bank cards and their header
 * show, puts rows that still need setup first, and sets the progress image and text. A setup
 * button starts a permission flow: startPermissionFlow sets currentFlow and resets
 * permissionIndex, and getNextPermission picks the next missing permission. Each activity or
 * runtime-permission result goes to onPermissionResult, which requests the next permission or ends
 * with the finish page or the unfinished dialog. For overlay and accessibility,
 * startPermissionObserver polls on the shared executer Handler and brings this screen back once
 * the permission is granted.
 */
package com.pelsavio.callblock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;

import com.pelsavio.callblock.AppScanUpgradePromoHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.TutorialBottomSheetPopupView;
import com.pelsavio.callblock.service.JobSchedulerService;
import com.pelsavio.callblock.sociofeature.SocioFeatureBankAccountIntroActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureEditActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.scan.ui.AppScanFeatureActivity;
import com.pelsavio.scan.ui.AppScanHelper;
import com.pelsavio.scan.ui.AppScanIntroActivity;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class ProtectionActivity extends BaseAppCompatActivity {
  /**
   * Log tag built from the runtime class name, so the permission-result logs below are labelled
   * with this screen's class.
   */
  private String TAG = getClass().getSimpleName();

  /**
   * Parent of the four feature rows and their dividers; sortCards detaches them and re-appends
   * them in status order on every refresh.
   */
  LinearLayout llContainer;
  ImageView ivBack;
  ImageView ivKeyImage;

  TextView tvDesc;
  RelativeLayout rlCallblock;
  TextView tvCallblockTitle;
  TextView tvCallblockDesc;
  ImageView ivCallblockStatus;
  RelativeLayout rlCallblockScamAlertDesc;
  ImageView ivCallblockNext;
  Button btnCallblockSetupAction;
  /**
   * The three dividers are not tied to any row: sortCards hands them out in order, one between
   * each pair of adjacent rows.
   */
  View vDivider;

  RelativeLayout rlWTP;
  TextView tvWTPTitle;
  TextView tvWTPDesc;
  ImageView ivWTPStatus;
  ImageView ivWTPNext;
  Button btnWTPSetupAction;
  View vDivider2;

  View vDivider3;
  RelativeLayout rlSMS;
  TextView tvSMSTitle;
  TextView tvSMSDesc;
  ImageView ivSMSStatus;
  ImageView ivSMSNext;
  Button btnSMSSetupAction;

  TextView tvAdditionalProtectionHeader;
  RelativeLayout rlAppScan;
  TextView tvAppScanTitle;
  TextView tvAppScanDesc;
  ImageView ivAppScanStatus;
  ImageView ivAppScanNext;
  Button btnAppScanSetupAction;

  CardView cvBankAccount;
  CardView cvBankAccountMoreProtection;
  TextView tvBankAccountTitle;
  TextView tvBankAccountDesc;
  /**
   * Index into the current feature's permission list of the last entry requested. -1 makes
   * getNextPermission start at the first entry, and startPermissionFlow resets it to -1 for each
   * new flow.
   */
  private int permissionIndex = -1;
  /**
   * Feature whose permission flow is running. onPermissionResult reads it to pick the next request
   * and the final page or dialog. It stays None until a setup button is pressed.
   */
  private Permission.Feature currentFlow = Permission.Feature.None;

  /**
   * Handler for the permission polling loop, created on the first startPermissionObserver call. It
   * is a field so that a permission result or onDestroy can cancel pending polls by removing all
   * of its callbacks.
   */
  Handler executer = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_protection);
    // The layout supplies its own back ImageView, so the action bar is hidden.
    getSupportActionBar().hide();
    ivBack = findViewById(R.id.ivBack);
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    ivKeyImage = findViewById(R.id.ivKeyImage);
    tvDesc = findViewById(R.id.tvDesc);
    llContainer = findViewById(R.id.llContainer);
    rlCallblock = findViewById(R.id.rlCallblock);
    tvCallblockTitle = findViewById(R.id.tvCallblockTitle);
    tvCallblockDesc = findViewById(R.id.tvCallblockDesc);
    ivCallblockStatus = findViewById(R.id.ivCallblockStatus);
    rlCallblockScamAlertDesc = findViewById(R.id.rlCallblockScamAlertDesc);
    ivCallblockNext = findViewById(R.id.ivCallblockNext);
    btnCallblockSetupAction = findViewById(R.id.btnCallblockSetupAction);
    vDivider = findViewById(R.id.vDivider);
    rlWTP = findViewById(R.id.rlWTP);
    tvWTPTitle = findViewById(R.id.tvWTPTitle);
    tvWTPDesc = findViewById(R.id.tvWTPDesc);
    ivWTPStatus = findViewById(R.id.ivWTPStatus);
    ivWTPNext = findViewById(R.id.ivWTPNext);
    btnWTPSetupAction = findViewById(R.id.btnWTPSetupAction);
    vDivider2 = findViewById(R.id.vDivider2);
    vDivider3 = findViewById(R.id.vDivider3);
    rlSMS = findViewById(R.id.rlSMS);
    tvSMSTitle = findViewById(R.id.tvSMSTitle);
    tvSMSDesc = findViewById(R.id.tvSMSDesc);
    ivSMSStatus = findViewById(R.id.ivSMSStatus);
    ivSMSNext = findViewById(R.id.ivSMSNext);
    btnSMSSetupAction = findViewById(R.id.btnSMSSetupAction);
    tvAdditionalProtectionHeader = findViewById(R.id.tvAdditionalProtectionHeader);
    rlAppScan = findViewById(R.id.rlAppScan);
    tvAppScanTitle = findViewById(R.id.tvAppScanTitle);
    tvAppScanDesc = findViewById(R.id.tvAppScanDesc);
    ivAppScanStatus = findViewById(R.id.ivAppScanStatus);
    ivAppScanNext = findViewById(R.id.ivAppScanNext);
    btnAppScanSetupAction = findViewById(R.id.btnAppScanSetupAction);
    cvBankAccount = findViewById(R.id.cvBankAccount);
    cvBankAccountMoreProtection = findViewById(R.id.cvBankAccountMoreProtection);
    tvBankAccountTitle = findViewById(R.id.tvBankAccountTitle);
    tvBankAccountDesc = findViewById(R.id.tvBankAccountDesc);
    // The bank card is filled here and again by each refreshCards call. Its state depends on
    // stored flags, the socio setup state and the stored license response.
    refreshBankAccountCard();
    Utils.setTextViewBold(tvCallblockTitle);
    Utils.setTextViewBold(tvWTPTitle);
    Utils.setTextViewBold(tvSMSTitle);
    Utils.setTextViewBold(tvAppScanTitle);
    // setOnClickListener marks the row clickable. refreshCards, run after all listeners are
    // attached, sets the flag again from the permission state, so the row responds only once call
    // block is enabled.
    rlCallblock.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE",
                MainActivity.State.CALLBLOCK);
        // The row does not open a screen of its own. It asks the running MainActivity to switch to
        // its call-block state, then closes this screen.
        MainActivity.getInstance().gotoState(intent);
        finish();
      }
    });

    rlWTP.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Unlike the call-block and SMS rows, the WTP row opens its own activity and keeps this
        // screen on the back stack.
        Intent intent = new Intent(ProtectionActivity.this, WtpActivity.class);
        startActivity(intent);
      }
    });

    rlSMS.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE",
                MainActivity.State.SMSFILTER);
        MainActivity.getInstance().gotoState(intent);
        finish();
      }
    });
    // The scam-alert line shows only when the alert-service flag is set and the caring circle has
    // no profiles or this user is its organizer. Example: flag set, two profiles, not organizer,
    // so the line is hidden. This is checked only in onCreate, so it does not change on resume.
    if (SharedPrefHelper.getContainAlertService() && (CaringCircleDataManager.getInstance(
            ProtectionActivity.this).getAllProfiles().isEmpty() ||
            CaringCircleDataManager.getInstance(ProtectionActivity.this).isOrganizer())) {
      rlCallblockScamAlertDesc.setVisibility(View.VISIBLE);
    } else {
      rlCallblockScamAlertDesc.setVisibility(View.GONE);
    }
    btnCallblockSetupAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Tutorial_CallBlock"));
        startPermissionFlow(Permission.Feature.CallBlock_Onboard);
      }
    });
    btnWTPSetupAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Tutorial_Web_Guard"));
        startPermissionFlow(Permission.Feature.WTP_Onboard);
      }
    });
    btnSMSSetupAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Tutorial_SMSFilter"));
        startPermissionFlow(Permission.Feature.SMSFilter_Onboard);
      }
    });
    // The row and its button both route through openAppScanSetup. Only the button also sends a
    // tutorial event.
    rlAppScan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openAppScanSetup();
      }
    });
    btnAppScanSetupAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Tutorial_Appscan"));
        openAppScanSetup();
      }
    });

    // Runs after every listener is set, so the clickable flags it sets are the ones that take
    // effect.
    refreshCards();
    EventHelper.getInstanse().setPage("EV_Screen_ProtectPage");
    // Handles the promo flag on the launching intent. onNewIntent does the same for intents
    // delivered to an existing instance.
    handleUpgradePromoIntent(getIntent());
  }

  /**
   * Which screen opens is decided inside the callback given to LicenseState.actionNeedLicense. The
   * app-scan setup state is therefore read when the callback runs, not when the click happens.
   * Setup done leads to the feature screen; otherwise the intro screen opens.
   */
  private void openAppScanSetup() {
    LicenseState.actionNeedLicense(this, "expappscan", (state) -> {
      if (AppScanHelper.INSTANCE.isAppScanSetupDone()) {
        startActivity(new Intent(this, AppScanFeatureActivity.class));
      } else {
        startActivity(new Intent(this, AppScanIntroActivity.class));
      }
    }, null);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so that later getIntent calls see the newly delivered one.
    setIntent(intent);
    handleUpgradePromoIntent(intent);
  }

  private void handleUpgradePromoIntent(Intent intent) {
    if (intent == null || !intent.getBooleanExtra(
            "com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO", false)) {
      return;
    }
    // The flag is removed from the Intent before the dialog is scheduled, so handling the same
    // Intent object again returns early and shows the promo only once.
    intent.removeExtra("com.pelsavio.callblock.AppScanUpgradePromoHelper.EXTRA_SHOW_APP_SCAN_UPGRADE_PROMO");
    // The promo dialog is posted 300 ms later on a new Handler, not on executer, so onDestroy does
    // not cancel it. The isFinishing check skips the dialog when the screen is already closing.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isFinishing()) {
          return;
        }
        // The dialog's action runs the same license-checked routing as the app-scan row.
        AppScanUpgradePromoHelper.showPromoDialog(ProtectionActivity.this, new Runnable() {
          @Override
          public void run() {
            openAppScanSetup();
          }
        });
      }
    }, 300);
  }

  @Override
  public void onBackPressed() {
    // Dismisses the shared tutorial bottom sheet first, so it does not stay on screen after this
    // activity closes.
    TutorialBottomSheetPopupView.getInstance().dismiss();
    super.onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The user often returns here from system settings or a feature screen with changed
    // permissions, so every card is recomputed.
    refreshCards();
  }

  @Override
  protected void onDestroy() {
    // Stops the polling loop. Otherwise a later poll could still find the permission granted and
    // start this activity after it was destroyed.
    if (executer != null) {
      executer.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG, "onActivityResult requestCode : " + requestCode);
    // The result code and data are ignored; onPermissionResult reads the permission state again
    // through Permission.checkPermission.
    onPermissionResult(requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.d(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
    // grantResults are ignored here too. Runtime and settings-based requests share one path keyed
    // only by requestCode.
    onPermissionResult(requestCode);
  }

  private void showFinishPage(Permission.Feature feature) {
    Intent intent = new Intent(this, ProtectionPermissionFinishActivity.class);
    // The feature is passed as its enum constant name string.
    intent.putExtra("com.pelsavio.callblock.activity.ProtectionPermissionFinishActivity.EXTRA_FEATURE",
            feature.name());
    startActivity(intent);
  }

  private void showUnFinishDialog(Permission.Feature feature) {
    // Shown when a flow ends with permissions still missing. Its action re-requests through
    // Permission.getNextPermissionRequest, not getNextPermission, so permissionIndex is neither
    // read nor moved.
    DialogUtils.showPermissionInfoDialog(ProtectionActivity.this, feature, true, true,
            new Runnable() {
              @Override
              public void run() {
                switch (feature) {
                  case CallBlock_Onboard:
                  case SMSFilter_Onboard:
                    // Polling starts before the overlay request so that granting it in system
                    // settings brings this screen back. Any other code is requested directly, and
                    // its result comes back through onPermissionResult.
                    int request = Permission.getNextPermissionRequest(feature);
                    if (request == Permission.REQUEST_CODE_OVERLAY) {
                      startPermissionObserver(Permission.REQUEST_CODE_OVERLAY);
                      Permission.grantPermission(ProtectionActivity.this, request);
                    } else {
                      Permission.grantPermission(ProtectionActivity.this, request);
                    }
                    break;
                  case WTP_Onboard:
                    // For WTP only the overlay and accessibility codes are acted on. Any other
                    // next code leaves the dialog action with no effect.
                    switch (Permission.getNextPermissionRequest(feature)) {
                      case Permission.REQUEST_CODE_OVERLAY:
                        startPermissionObserver(Permission.REQUEST_CODE_OVERLAY);
                        Permission.grantPermission(ProtectionActivity.this, Permission.REQUEST_CODE_OVERLAY);
                        break;
                      case Permission.REQUEST_CODE_ACCESSIBILITY:
                        startPermissionObserver(Permission.REQUEST_CODE_ACCESSIBILITY);
                        Permission.grantPermission(ProtectionActivity.this, Permission.REQUEST_CODE_ACCESSIBILITY);
                        break;
                    }
                    break;
                }
              }
            });
  }

  /**
   * Reports whether call block (counted only where Utils.supportCallblock holds), WTP and SMS
   * filter are all enabled. App scan and the bank card are ignored. Example: call block
   * unsupported, WTP and SMS granted, so the result is true.
   */
  private boolean areAllOtherProtectionFeaturesEnabled() {
    boolean isAllEnabled = true;
    if (Utils.supportCallblock() && !Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
      isAllEnabled = false;
    }
    boolean protectionWEBEnabled = Permission.checkPermission(Permission.Feature.WTP_Onboard);
    boolean protectionSMSEnabled = Permission.checkPermission(Permission.Feature.SMSFilter_Onboard);
    if (isAllEnabled &&
            protectionWEBEnabled &&
            protectionSMSEnabled) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Each of the three permission rows switches between two looks. Enabled means clickable, a done
   * icon and a next arrow. Not enabled means not clickable, an undone icon and a setup button. The
   * later steps depend on this order. sortCards and updateProgress read rlAppScan's visibility,
   * set by refreshAppScanCard. refreshAdditionalProtectionSection reads cvBankAccount's
   * visibility, set by refreshBankAccountCard.
   */
  private void refreshCards() {
    if (Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
      rlCallblock.setClickable(true);
      tvCallblockDesc.setText(R.string.protection_callblock_desc_enabled);
      ivCallblockStatus.setImageResource(R.drawable.icon_step_callblock_done);
      ivCallblockNext.setVisibility(View.VISIBLE);
      btnCallblockSetupAction.setVisibility(View.GONE);
    } else {
      rlCallblock.setClickable(false);
      tvCallblockDesc.setText(R.string.protection_callblock_desc);
      ivCallblockStatus.setImageResource(R.drawable.icon_step_callblock_undone);
      ivCallblockNext.setVisibility(View.GONE);
      btnCallblockSetupAction.setVisibility(View.VISIBLE);
    }

    if (Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
      rlWTP.setClickable(true);
      tvWTPDesc.setText(R.string.protection_wtp_desc_enabled);
      ivWTPStatus.setImageResource(R.drawable.icon_step_webguard_done);
      ivWTPNext.setVisibility(View.VISIBLE);
      btnWTPSetupAction.setVisibility(View.GONE);
    } else {
      rlWTP.setClickable(false);
      tvWTPDesc.setText(R.string.protection_wtp_desc);
      ivWTPStatus.setImageResource(R.drawable.icon_step_webguard_undone);
      ivWTPNext.setVisibility(View.GONE);
      btnWTPSetupAction.setVisibility(View.VISIBLE);
    }

    if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
      rlSMS.setClickable(true);
      // An enabled SMS filter shows different text depending on whether this app is the default
      // SMS app.
      if (Permission.checkDefaultSMS()) {
        tvSMSDesc.setText(R.string.protection_sms_desc_default_sms);
      } else {
        tvSMSDesc.setText(R.string.protection_sms_desc_enabled);
      }
      ivSMSStatus.setImageResource(R.drawable.icon_step_smsfilter_done);
      ivSMSNext.setVisibility(View.VISIBLE);
      btnSMSSetupAction.setVisibility(View.GONE);
    } else {
      rlSMS.setClickable(false);
      tvSMSDesc.setText(R.string.protection_sms_desc);
      ivSMSStatus.setImageResource(R.drawable.icon_step_smsfilter_undone);
      ivSMSNext.setVisibility(View.GONE);
      btnSMSSetupAction.setVisibility(View.VISIBLE);
    }
    refreshAppScanCard();

    refreshBankAccountCard();
    refreshAdditionalProtectionSection();
    sortCards();

    updateProgress();
  }

  /**
   * The status icon, button and arrow are looked up on every call because they are not fields. The
   * card is hidden when the stored flag is off, the socio feature is unavailable for protection,
   * or the license has expired. That early return leaves the text and listeners from any earlier
   * pass in place.
   */
  private void refreshBankAccountCard() {
    ImageView ivBankAccountStatus = findViewById(R.id.ivBankAccountStatus);
    Button btnBankAccountSetupAction = findViewById(R.id.btnBankAccountSetupAction);
    ImageView ivBankAccountNext = findViewById(R.id.ivBankAccountNext);

    boolean flagEnabled = SharedPrefHelper.getEnableBankAccountProtection();
    boolean available = SocioFeatureManager.getInstance(this).isSocioFeatureAvailableForProtection();

    if (!flagEnabled || !available || isLicenseExpired()) {
      cvBankAccount.setVisibility(View.GONE);
      return;
    }

    Utils.setTextViewBold(tvBankAccountTitle);
    SocioFeatureManager socioFeatureManager = SocioFeatureManager.getInstance(this);
    String bankName = socioFeatureManager.getBankName();
    boolean isSocioSetupCompleted = socioFeatureManager.isSocioSetupCompleted();
    Log.d("[SOCIO_P9_DEBUG]",
            "available=" + available + " hydrationStatus=" + socioFeatureManager.getSocioProfileHydrationStatus());

    // Icon, description, button and arrow all follow one value: whether socio setup is completed.
    ivBankAccountStatus.setImageResource(isSocioSetupCompleted ? R.drawable.socio_function_5 : R.drawable.socio_function_7);

    if (isSocioSetupCompleted) {
      // A completed setup gets one text when call block, WTP and SMS are also all on, and another
      // when some are off. Every text is formatted with the bank name, or "-" when the name is
      // null or empty.
      int descRes = areAllOtherProtectionFeaturesEnabled()
              ? R.string.bank_account_protection_complete_desc
              : R.string.bank_account_protection_on_desc;
      tvBankAccountDesc.setText(String.format(getString(descRes),
              TextUtils.isEmpty(bankName) ? "-" : bankName));
    } else {
      tvBankAccountDesc.setText(String.format(getString(R.string.bank_account_protection_setup_desc),
              TextUtils.isEmpty(bankName) ? "-" : bankName));
    }

    cvBankAccount.setVisibility(View.VISIBLE);
    Log.d("[SOCIO_PROTECTION]", "bankCard=" + cvBankAccount.getVisibility()
            + " setupCompleted=" + isSocioSetupCompleted);
    btnBankAccountSetupAction.setVisibility(isSocioSetupCompleted ? View.GONE : View.VISIBLE);
    ivBankAccountNext.setVisibility(isSocioSetupCompleted ? View.VISIBLE : View.GONE);

    // Listeners are set again on every refresh, replacing the previous ones. The setup button
    // forwards to the card's click, so both share one routing decision.
    btnBankAccountSetupAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cvBankAccount.performClick();
      }
    });
    cvBankAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sets the bank-account protection flow flag before routing. A completed setup opens the
        // edit screen; otherwise the bank-account intro opens.
        SocioFeatureManager manager = SocioFeatureManager.getInstance(ProtectionActivity.this);
        manager.setBankAccountProtectionFlow(true);
        boolean completed = manager.isSocioSetupCompleted();
        Log.d("[SOCIO_P9_DEBUG]", "final route=" + (completed ? "P9" : "P20"));
        if (completed) {
          startActivity(new Intent(ProtectionActivity.this, SocioFeatureEditActivity.class));
        } else {
          startActivity(new Intent(ProtectionActivity.this, SocioFeatureBankAccountIntroActivity.class));
        }
      }
    });
  }

  /**
   * A missing or empty stored license response counts as not expired. Otherwise the stored string
   * is parsed into a GetLicenseResponse on each call, and refreshCards calls this at least twice
   * per pass.
   */
  private boolean isLicenseExpired() {
    String licenseResponse = SharedPrefHelper.getLicenseResponse();
    if (TextUtils.isEmpty(licenseResponse)) {
      return false;
    }
    GetLicenseResponse response = new GetLicenseResponse(licenseResponse);
    return response.getIsExpired();
  }

  /**
   * Relies on refreshBankAccountCard having run first, because it reads the bank card's
   * visibility. Example: license valid, bank card shown, setup completed, SMS still off, so the
   * more-protection card shows. With every other feature on, it hides. The section header follows
   * the bank card's visibility.
   */
  private void refreshAdditionalProtectionSection() {
    boolean licenseExpired = isLicenseExpired();
    if (licenseExpired) {
      cvBankAccount.setVisibility(View.GONE);
      cvBankAccountMoreProtection.setVisibility(View.GONE);
    } else if (cvBankAccount.getVisibility() == View.VISIBLE) {
      boolean socioSetupCompleted = SocioFeatureManager.getInstance(this).isSocioSetupCompleted();
      boolean allOthersEnabled = areAllOtherProtectionFeaturesEnabled();
      boolean showMoreProtection = socioSetupCompleted && !allOthersEnabled;
      cvBankAccountMoreProtection.setVisibility(showMoreProtection ? View.VISIBLE : View.GONE);
      Log.d("[SOCIO_PROTECTION]", "socioSetupCompleted=" + socioSetupCompleted
              + " moreProtectionNeeded=" + showMoreProtection
              + " moreProtectionCard=" + cvBankAccountMoreProtection.getVisibility());
    } else {
      cvBankAccountMoreProtection.setVisibility(View.GONE);
    }

    // The header is decided only by the bank card. The more-protection card never shows without
    // the bank card in any branch above.
    tvAdditionalProtectionHeader.setVisibility(cvBankAccount.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
  }

  /**
   * The row is always made visible and clickable, so isAppScanAvailable returns true after every
   * refreshCards pass. Once setup is done, the text depends on whether the app may post
   * notifications.
   */
  private void refreshAppScanCard() {
    rlAppScan.setVisibility(View.VISIBLE);
    rlAppScan.setClickable(true);
    boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
    if (AppScanHelper.INSTANCE.isAppScanSetupDone()) {
      ivAppScanStatus.setImageResource(R.drawable.icon_step_appscan_done_s);
      ivAppScanNext.setVisibility(View.VISIBLE);
      btnAppScanSetupAction.setVisibility(View.GONE);
      tvAppScanDesc.setText(notificationsEnabled
              ? R.string.app_scan_desc_scan_device
              : R.string.app_scan_desc_notification_off);
    } else {
      ivAppScanStatus.setImageResource(R.drawable.icon_step_appscan_undone_s);
      ivAppScanNext.setVisibility(View.GONE);
      btnAppScanSetupAction.setVisibility(View.VISIBLE);
      tvAppScanDesc.setText(R.string.app_scan_desc);
    }
  }

  /**
   * Rows are detached and re-appended at the end of llContainer. Rows not visible yet come first,
   * then enabled ones, each group keeping call block, WTP, SMS, app scan order. On devices without
   * call-block support, that row stays detached. Example: WTP on, SMS off, app scan done gives
   * SMS, WTP, app scan.
   */
  private void sortCards() {
    View[] validCards = {rlCallblock, rlWTP, rlSMS, rlAppScan};
    View[] validDividers = {vDivider, vDivider2, vDivider3};

    // First, remove all views from LinearLayout
    for (View v : validCards) {
      llContainer.removeView(v);
    }
    for (View d : validDividers) {
      llContainer.removeView(d);
    }

    //All enabled views will be placed at the bottom of the screen, while the ones that are disabled
    //will remain in the top
    ArrayList<View> notEnabled = new ArrayList<>();
    ArrayList<View> enabled = new ArrayList<>();

    // Call block gets a place only when the device supports it; otherwise its row is left out of
    // the container.
    if (Utils.supportCallblock()) addRowByState(rlCallblock, Permission.Feature.CallBlock_Onboard, notEnabled, enabled);
    addRowByState(rlWTP, Permission.Feature.WTP_Onboard, notEnabled, enabled);
    addRowByState(rlSMS, Permission.Feature.SMSFilter_Onboard, notEnabled, enabled);

    if (isAppScanAvailable()) {
      if (AppScanHelper.INSTANCE.isAppScanSetupDone()) {
        enabled.add(rlAppScan);
      } else {
        notEnabled.add(rlAppScan);
      }
    }

    //Create and fill the list
    ArrayList<View> sortedCardsList = new ArrayList<>(notEnabled);
    sortedCardsList.addAll(enabled);

    //Now, add the views to the linear layout, with dividers, except for the last one
    int dividerCount = 0;
    // Each row except the last is followed by the next unused divider. Example: three rows become
    // row, vDivider, row, vDivider2, row, and vDivider3 stays detached. Four rows use all three
    // dividers, so the length check never runs short.
    for (int i = 0; i < sortedCardsList.size(); i++) {
      llContainer.addView(sortedCardsList.get(i));
      if (i < sortedCardsList.size() - 1 && dividerCount < validDividers.length) {
        llContainer.addView(validDividers[dividerCount]);
        dividerCount++;
      }
    }
  }

  /**
   * A null row is dropped. Otherwise the row goes to the enabled or not-enabled list by the
   * feature's permission state.
   */
  private void addRowByState(View row, Permission.Feature feature, ArrayList<View> notEnabled, ArrayList<View> enabled) {
    if (row == null) {
      return;
    }
    if (Permission.checkPermission(feature)) {
      enabled.add(row);
    } else {
      notEnabled.add(row);
    }
  }

  /**
   * Reads the visibility that refreshAppScanCard sets, so it must run after that method in a
   * refresh.
   */
  private boolean isAppScanAvailable() {
    return rlAppScan != null && rlAppScan.getVisibility() == View.VISIBLE;
  }

  /**
   * Extends areAllOtherProtectionFeaturesEnabled with app scan, but only while its row is
   * available.
   */
  private boolean areAllProtectionFeaturesEnabled() {
    if (!areAllOtherProtectionFeaturesEnabled()) {
      return false;
    }
    return !isAppScanAvailable() || AppScanHelper.INSTANCE.isAppScanSetupDone();
  }

  /**
   * Counts call block (when supported), SMS, WTP and app scan (when available), so the total is 2,
   * 3 or 4. The completed count never exceeds it.
   */
  private void updateProgress() {
    int totalFeatures = 0;
    int completedFeatures = 0;

    if (Utils.supportCallblock()) {
      totalFeatures++;
      if (Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
        completedFeatures++;
      }
    }
    totalFeatures++;
    if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
      completedFeatures++;
    }
    totalFeatures++;
    if (Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
      completedFeatures++;
    }
    if (isAppScanAvailable()) {
      totalFeatures++;
      if (AppScanHelper.INSTANCE.isAppScanSetupDone()) {
        completedFeatures++;
      }
    }

    // This holds exactly when every counted feature is done, so the image ladders below stop one
    // short of their totals. Example: total 4 with 4 done returns here with the 100 image.
    if (areAllProtectionFeaturesEnabled()) {
      ivKeyImage.setImageResource(R.drawable.img_progress_100_lg);
      tvDesc.setText(R.string.protection_finish_desc);
      return;
    }

    // The call-block-only text needs exactly one completed feature, and that one must be call
    // block. Example: only SMS done, so the generic text is used.
    boolean callBlockEnabled = Utils.supportCallblock() && Permission.checkPermission(Permission.Feature.CallBlock_Onboard);
    if (completedFeatures == 0) {
      tvDesc.setText(R.string.protection_desc_no_protection);
    } else if (callBlockEnabled && completedFeatures == 1) {
      tvDesc.setText(R.string.protection_desc_call_block_only);
    } else {
      tvDesc.setText(R.string.protection_desc);
    }

    // Picks the image from completed over total. Examples: 2 of 4 gives the 50 image, 2 of 3 the
    // 66 image, and 1 of 2 (the final branch) the 50 image.
    if (totalFeatures == 4) {
      if (completedFeatures == 0) {
        ivKeyImage.setImageResource(R.drawable.img_progress_0_lg);
      } else if (completedFeatures == 1) {
        ivKeyImage.setImageResource(R.drawable.img_progress_25_lg);
      } else if (completedFeatures == 2) {
        ivKeyImage.setImageResource(R.drawable.img_progress_50_lg);
      } else if (completedFeatures == 3) {
        ivKeyImage.setImageResource(R.drawable.img_progress_75_lg);
      }
    } else if (totalFeatures == 3) {
      if (completedFeatures == 0) {
        ivKeyImage.setImageResource(R.drawable.img_progress_0_lg);
      } else if (completedFeatures == 1) {
        ivKeyImage.setImageResource(R.drawable.img_progress_33_lg);
      } else if (completedFeatures == 2) {
        ivKeyImage.setImageResource(R.drawable.img_progress_66_lg);
      }
    } else {
      if (completedFeatures == 0) {
        ivKeyImage.setImageResource(R.drawable.img_progress_0_lg);
      } else if (completedFeatures == 1) {
        ivKeyImage.setImageResource(R.drawable.img_progress_50_lg);
      }
    }
  }

  /**
   * Start permission flow
   */
  private void startPermissionFlow(final Permission.Feature feature) {
    // Resets the index and records the feature before the dialog opens, so later results in
    // onPermissionResult continue this feature's list from its first entry.
    permissionIndex = -1;
    currentFlow = feature;
    DialogUtils.showPermissionInfoDialog(ProtectionActivity.this, feature, true, false,
            new Runnable() {
              @Override
              public void run() {
                switch (feature) {
                  case CallBlock_Onboard:
                  case SMSFilter_Onboard:
                    // getNextPermission advances permissionIndex here, so the result that comes
                    // back continues after this entry.
                    final int request = getNextPermission(feature);
                    if (request == Permission.REQUEST_CODE_DEFAULT_SMS) {
                      // Default SMS needs an extra explanation sheet. Confirming stores the
                      // SMS-filter flag and then requests the role. Declining ends the flow with
                      // the unfinished dialog and a refresh.
                      DialogUtils.showBottomInfoDialog(ProtectionActivity.this,
                              getString(R.string.sms_list_permission_info_dialog_title),
                              getString(R.string.sms_list_permission_info_dialog_desc),
                              getString(R.string.in_app_survey_next),
                              new Runnable() {
                                @Override
                                public void run() {
                                  SharedPrefHelper.setSMSFilterEnabled(true);
                                  Permission.grantPermission(ProtectionActivity.this, request);
                                }
                              },
                              new Runnable() {
                                @Override
                                public void run() {
                                  showUnFinishDialog(currentFlow);
                                  refreshCards();
                                }
                              });
                    } else {
                      // Polling starts before the overlay request because that permission is
                      // granted outside this screen.
                      if (request == Permission.REQUEST_CODE_OVERLAY) {
                        startPermissionObserver(Permission.REQUEST_CODE_OVERLAY);
                      }
                      Permission.grantPermission(ProtectionActivity.this, request);
                    }
                    break;
                  case WTP_Onboard:
                    final int wtpRequest = getNextPermission(feature);
                    switch (wtpRequest) {
                      case Permission.REQUEST_CODE_ACCESSIBILITY:
                        // Accessibility gets its own explanation dialog. Polling and the request
                        // start only when the user confirms it.
                        DialogUtils.showAccessibilityDialog(ProtectionActivity.this,
                                getString(R.string.permission_wtp_accessibility_dialog_title),
                                getString(R.string.permission_wtp_accessibility_dialog_desc), new Runnable() {
                                  @Override
                                  public void run() {
                                    startPermissionObserver(Permission.REQUEST_CODE_ACCESSIBILITY);
                                    Permission.grantPermission(ProtectionActivity.this, wtpRequest);
                                  }
                                });
                        break;
                      case Permission.REQUEST_CODE_OVERLAY:
                        startPermissionObserver(Permission.REQUEST_CODE_OVERLAY);
                        Permission.grantPermission(ProtectionActivity.this, wtpRequest);
                        break;
                      default:
                        Permission.grantPermission(ProtectionActivity.this, wtpRequest);
                        break;
                    }
                    break;
                }
              }
            });
  }

  /**
   * Check next permission need to grant
   *
   * @return permission will grant next, or 0 if none is left
   */
  private int getNextPermission(Permission.Feature feature) {
    int result = 0;
    ArrayList<Integer> list = Permission.getPermissionList(feature);
    int index = permissionIndex;
    while (++index < list.size()) {
      if (Permission.checkPermission(list.get(index))) {
        continue;
      } else {
        if (feature == Permission.Feature.CallBlock_Onboard) {
          // these requests are skipped until their prerequisite permission is granted
          if (!Permission.checkPermission(Permission.REQUEST_CODE_DEFAULT_CALLER_ID)
                  && list.get(index) == Permission.REQUEST_CODE_OVERLAY) {
            continue;
          }

          if (!Permission.checkPermission(Permission.REQUEST_CODE_PHONE)
                  && (list.get(index) == Permission.REQUEST_CODE_PHONE_STATE
                        || list.get(index) == Permission.REQUEST_CODE_ANSWER_PHONE_CALL)) {
            continue;
          }
        } else if (feature == Permission.Feature.SMSFilter_Onboard) {
          if (!Permission.checkPermission(Permission.REQUEST_CODE_READ_SMS)
                  && (list.get(index) == Permission.REQUEST_CODE_RECEIVE_SMS
                          || list.get(index) == Permission.REQUEST_CODE_RECEIVE_MMS)) {
            continue;
          }
        }

        // The chosen position is saved so the next call starts after it, whether this request ends
        // up granted or denied.
        permissionIndex = index;
        result = list.get(index);
        break;
      }
    }
    Log.d("getNextPermission : " + result);
    return result;
  }

  private void onPermissionResult(int requestCode) {
    // Any result cancels a running poll, so only the request made next can start a new one.
    if (executer != null) {
      executer.removeCallbacksAndMessages(null);
    }
    // The request code doubles as the permission id passed to checkPermission. Both activity
    // results and runtime permission results end up here. A denied entry is not retried: the flow
    // moves on to the next one as after a grant, and the unfinished dialog appears when none are
    // left.
    if (Permission.checkPermission(requestCode)
            || (new Date().getTime() - Permission.getPermissionRequestedTime(requestCode)) >= 500) {
      // Example: a result 800 ms after the request moves on even if denied, while one at 200 ms
      // that is still denied falls to the else branch.
      final int request = getNextPermission(currentFlow);
      Log.d(TAG, "onPermissionResult requestCode" + " : " + requestCode + " next : " + request);
      if (request == Permission.REQUEST_CODE_DEFAULT_SMS) {
        DialogUtils.showBottomInfoDialog(ProtectionActivity.this,
                getString(R.string.sms_list_permission_info_dialog_title),
                getString(R.string.sms_list_permission_info_dialog_desc),
                getString(R.string.in_app_survey_next),
                new Runnable() {
                  @Override
                  public void run() {
                    SharedPrefHelper.setSMSFilterEnabled(true);
                    Permission.grantPermission(ProtectionActivity.this, request);
                  }
                },
                new Runnable() {
                  @Override
                  public void run() {
                    showUnFinishDialog(currentFlow);
                    refreshCards();
                  }
                });
      } else if (request == 0) {
        // With nothing left to request, the feature's overall check decides the outcome. If it
        // passes, the finish page opens and settings are sent through JobSchedulerService. If not,
        // the unfinished dialog appears. Both cases refresh the cards.
        if (Permission.checkPermission(currentFlow)) {
          showFinishPage(currentFlow);
          JobSchedulerService.checkAndSendSettings(true);
        } else {
          showUnFinishDialog(currentFlow);
        }
        refreshCards();
      } else {
        if (request == Permission.REQUEST_CODE_OVERLAY) {
          startPermissionObserver(request);
        }
        // The accessibility request is posted 1000 ms after polling starts, on a separate Handler.
        // Removing executer's callbacks does not cancel it.
        if (request == Permission.REQUEST_CODE_ACCESSIBILITY) {
          startPermissionObserver(request);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              Permission.grantPermission(ProtectionActivity.this, request);
            }
          }, 1000);
        } else {
          Permission.grantPermission(ProtectionActivity.this, request);
        }
      }
    } else { // permission not granted
      // a result arriving right after the request means no dialog was shown, so open the permission page
      Permission.openPermissionPage(this, requestCode);
    }
  }

  /**
   * Only one poll chain exists at a time: an existing Handler is cleared before a new poll is
   * posted. Polls run every 100 ms and end only when the permission is granted or
   * onPermissionResult or onDestroy removes them.
   */
  private void startPermissionObserver(final int permission) {
    if (executer == null) {
      executer = new Handler();
    } else {
      executer.removeCallbacksAndMessages(null);
    }

    // poll until the permission is granted, then bring this screen back
    executer.postDelayed(new Runnable() {
        @Override
        public void run() {
            if (Permission.checkPermission(permission)) {
              Intent intent = new Intent(ProtectionActivity.this, ProtectionActivity.class);
              // NEW_TASK and CLEAR_TOP bring this screen back in front of the system settings page
              // where the permission was granted.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(intent);

              //Handlings specific to accessibility permission
              if (permission == Permission.REQUEST_CODE_ACCESSIBILITY) {
                // For accessibility, granting also turns WTP on and dismisses the tutorial bottom
                // sheet.
                Utils.enableWTP(true);
                TutorialBottomSheetPopupView.getInstance().dismiss();
              }
            } else {
              // Rescheduling goes through startPermissionObserver, so pending callbacks are
              // cleared before the next 100 ms poll is posted.
              startPermissionObserver(permission);
            }
        }
    }, 100);
  }
}
