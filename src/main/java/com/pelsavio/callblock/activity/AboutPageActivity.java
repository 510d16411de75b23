package com.pelsavio.callblock.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.autofeedback.AutoFeedbackModule;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ReportBaseDialog;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.base.File;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class AboutPageActivity extends BaseAppCompatActivity {

    private final static String TAG = "AboutPageActivity";
    private TextView tvVersion;
    private TextView tvPatternVersion;
    private TextView tvCopyright;
    private TextView tvLicenseLink;
    private TextView tvPrivacyLink;
    private TextView tvDataCollectionLink;
    private TextView tvPrivacyProcedureLink;
    private TextView tv3rdPartyLink;
    ImageView ivBack;
    private ImageView ivLogo;
    private ImageView ivAppIcon;
    /**
     * Holds whichever ReportBaseDialog-based dialog was shown last, because showLogSentDialog and
     * showMtDisclaimerDialog both assign it from builder.show().
     */
    private AlertDialog alertDialog;
    private TextView tvCollectLog;
    private TextView tvMtDisclaimer;
    /**
     * Filled by showAppIdDialog and read later by copyAppIdAction, so the copied text reuses the
     * BizID fetched when the dialog opened; it stays empty until the dialog is first shown.
     */
    String bizId = "";
    /**
     * Time in milliseconds of the previous copy tap. Because it starts at 0, the gap on the first
     * tap is far above doubleClickDelay, so the first tap always counts as a single tap.
     */
    long clickCopyTimeStamp = 0;
    /**
     * Window in milliseconds within which a second copy tap counts as a double tap.
     */
    long doubleClickDelay = 300;
    /**
     * Created lazily on the first copy tap; it holds the delayed app-ID copy so that a following
     * tap can cancel it.
     */
    Handler actionHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().hide();
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutPageActivity.this.onBackPressed();
            }
        });

        ivAppIcon = findViewById(R.id.ivAppIcon);
        ivAppIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // In debug builds the test panel opens first, and its callback then shows the same
                // ID dialog. Otherwise the ID dialog opens directly. Returning false leaves the
                // long press unconsumed.
                if (Utils.isDebugBuild()) {
                    showTestOptionDialog();
                } else {
                    showAppIdDialog();
                }
                return false;
            }
        });

        ivLogo = findViewById(R.id.ivLogo);
        if (Utils.isDebugBuild()) {
            Log.d(TAG, "Setting up long press listener for ivLogo - Debug build detected");
            // This listener is attached only in debug builds, so in other builds a long press on
            // the logo does nothing here.
            ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Log.d(TAG, "ivLogo long press detected - launching moreDebugActivity");
                    Intent intent = new Intent(AboutPageActivity.this, moreDebugActivity.class);
                    startActivity(intent);
                    return true;
                }
            });
        } else {
            Log.d(TAG, "Not a debug build - ivLogo long press listener not set");
        }

        tvVersion = findViewById(R.id.tvVersion);
        // The version shown is a fixed literal passed into the about_version format string, not a
        // value read at runtime.
        tvVersion.setText(String.format(getString(R.string.about_version), "2.0.2649.1202649"));

        try {
            tvPatternVersion = findViewById(R.id.tvPatternVersion);
            // The row starts invisible, which keeps its layout space, and becomes visible only
            // when the stored JSON parses into a File with a non-empty version. Any exception
            // while parsing leaves it invisible.
            tvPatternVersion.setVisibility(View.INVISIBLE);

            // Parse the stored pattern file JSON
            JSONObject fileJson = new JSONObject(SharedPrefHelper.getLastPatternFile());
            File patternFile = File.parseJson(fileJson);
            if (patternFile != null && patternFile.version != null && !patternFile.version.isEmpty()) {
                // Format pattern version display
                tvPatternVersion.setText(String.format(getString(R.string.about_pattern_version), patternFile.version));
                tvPatternVersion.setVisibility(View.VISIBLE);
            } else {
                tvPatternVersion.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
        }

        tvCopyright = findViewById(R.id.tvCopyright);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        tvCopyright.setText(String.format(getString(R.string.about_copyright), year));

        tvLicenseLink = findViewById(R.id.tvLicenseLink);
        // Html.fromHtml renders the markup in the string resource, and the empty string fills its
        // format argument.
        tvLicenseLink.setText(Html.fromHtml(getString(R.string.about_eula_link, "")));
        tvLicenseLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is sent before the URL opens; the item_id distinguishes
                // which link was tapped.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("item_clicked").addAttribute("item_id", "LinkLicense"));
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.LICENSE_AGREEMENT));
            }
        });

        tvPrivacyLink = findViewById(R.id.tvPrivacyLink);
        tvPrivacyLink.setText(Html.fromHtml(getString(R.string.about_eula_privacy, "")));
        tvPrivacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("item_clicked").addAttribute("item_id", "LinkPrivacy"));
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.PRIVACY_POLICY));
            }
        });

        tvDataCollectionLink = findViewById(R.id.tvDataCollectionLink);
        tvDataCollectionLink.setText(Html.fromHtml(getString(R.string.about_data_collection, "")));
        tvDataCollectionLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("item_clicked").addAttribute("item_id", "LinkDataCollection"));
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.DCN));

            }
        });

        tvPrivacyProcedureLink = findViewById(R.id.tvPrivacyProcedureLink);
        tvPrivacyProcedureLink.setText(Html.fromHtml(getString(R.string.about_privacy_procedure, "")));
        tvPrivacyProcedureLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("item_clicked").addAttribute("item_id", "LinkPrivacyProcedure"));
                Utils.openURL(Utils.getIkbLink(Utils.Ikb.PRIVACY_NOTICE));
            }
        });

        tv3rdPartyLink = findViewById(R.id.tv3rdPartyLink);
        tv3rdPartyLink.setText(Html.fromHtml(getString(R.string.about_3rd_party, "")));
        tv3rdPartyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("item_clicked").addAttribute("item_id", "Link3rdParty"));

                // The package name is added as an intent category alongside the explicit target
                // class.
                Intent intent = new Intent(AboutPageActivity.this, ThirdPartyLicenseActivity.class);
                intent.addCategory(
                        getPackageName());
                AboutPageActivity.this.startActivity(intent);
            }
        });

        //hide privacy procedure link and adjust position of third party link for non-Japanese
        if (!Locale.getDefault().getLanguage().equals("ja")) {
            tvPrivacyProcedureLink.setVisibility(View.GONE);
            // With the privacy procedure row gone, the third-party row is anchored below the data
            // collection row so that it follows the rows still visible.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv3rdPartyLink.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tvDataCollectionLink);
            tv3rdPartyLink.setLayoutParams(layoutParams);
        }

        tvCollectLog = findViewById(R.id.tvCollectLog);
        tvCollectLog.setText(Html.fromHtml(getString(R.string.about_collect_log, "")));
        tvCollectLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is shown first, and then a feedback report of type
                // "Manual" is sent.
                showLogSentDialog();
                AutoFeedbackModule.getInstance().sendFeedbackWithType("Manual");
            }
        });

        tvMtDisclaimer = findViewById(R.id.tvMtDisclaimer);
        if (needShowMTDisclaimer()) {
            tvMtDisclaimer.setText(Html.fromHtml(getString(R.string.mt_disclaimer_title)));
            tvMtDisclaimer.setVisibility(View.VISIBLE);
            tvMtDisclaimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMtDisclaimerDialog();
                }
            });
        } else {
            tvMtDisclaimer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour; the back icon's click listener routes through
        // this method.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the analytics page name on every resume, so returning from a link or sub-screen
        // reports this page again.
        EventHelper.getInstanse().setPage("EV_Screen_About");
    }

    private void showLogSentDialog() {
        String title = com.pelsavio.util.Global.sharedContext.getString(R.string.send_autofeedback_debug_log_alert_dialog_title);
        String deviceId = Utils.guidGenerate(com.pelsavio.util.Global.sharedContext);
        // Only the first 8 characters of the generated device GUID appear in the message.
        String message = String.format(getString(R.string.send_autofeedback_debug_log_alert_dialog_message), deviceId.substring(0, 8));
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        final ReportBaseDialog reportBaseDialog = new ReportBaseDialog(this);
        reportBaseDialog.setTitle(title)
                .setMessage(message)
                .setBtn1(com.pelsavio.util.Global.sharedContext.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses through the shared alertDialog field, which is assigned by
                        // builder.show() below, after this listener is registered.
                        alertDialog.dismiss();
                    }
                });
        builder.setView(reportBaseDialog.getRootView());
        alertDialog = builder.show();
    }

    private void showTestOptionDialog() {
        DialogUtils.showTestPanelDialog(this, new Runnable() {
            @Override
            public void run() {
                showAppIdDialog();
            }
        });
    }

    private void showAppIdDialog() {
        try {
            // If the license lookup throws, the placeholder is stored in the field, and
            // copyAppIdAction later copies that placeholder too.
            bizId = LicenseHelper.getBusinessEntityUID();
        } catch (Exception e) {
            bizId = "Not available";
        }
        
        // Get FCM token from SharedPreferences
        String fcmToken = SharedPrefHelper.getFirebaseToken();
        if (fcmToken == null || fcmToken.isEmpty()) {
            fcmToken = "Not available";
            Log.w(TAG, "FCM Token not found in SharedPreferences");
        } else {
            Log.d(TAG, "FCM Token retrieved from SharedPreferences");
        }

        // Get current device profile ID
        String profileId;
        // Profile ID has three outcomes: the current device profile's id, "Not in circle" when no
        // profile is returned, or "Error: " followed by the exception message.
        try {
            CaringCircleDataManager caringCircleDataManager = CaringCircleDataManager.getInstance(this);
            Profile currentDeviceProfile = caringCircleDataManager.getCurrentDeviceProfile();
            if (currentDeviceProfile != null) {
                profileId = currentDeviceProfile.getId();
                Log.d(TAG, "Current device profile ID: " + profileId);
            } else {
                profileId = "Not in circle";
                Log.d(TAG, "Current device is not in any Caring Circle profile");
            }
        } catch (Exception e) {
            profileId = "Error: " + e.getMessage();
            Log.e(TAG, "Failed to get current device profile ID", e);
        }

        // The final lambda is the copy action of the info dialog; each tap runs it, and timing
        // picks what gets copied.
        DialogUtils.showInfoDialog(this,
                "App ID / Device ID / BizID / FCM Token",
                String.format("App ID:\n%s\nDevice ID:\n%s\nBizID:\n%s\nFCM Token:\n%s\nProfile ID:\n%s\n",
                        TMCHelper.getsInstance(this).getAppId(), Utils.guidGenerate(this), bizId, fcmToken, profileId),
                getString(R.string.ok),
                null,
                () -> {
                    if (actionHandler == null) {
                        actionHandler = new Handler();
                    }
                    // Clearing pending callbacks cancels any app-ID copy still scheduled, so a
                    // quick second tap replaces it. For example, a tap at 1000 ms schedules an
                    // app-ID copy at 1300 ms; a tap at 1200 ms cancels it, and since 200 < 300
                    // only the device ID is copied.
                    actionHandler.removeCallbacksAndMessages(null);
                    if (new Date().getTime() - clickCopyTimeStamp < doubleClickDelay) {
                        copyDeviceIdAction();
                    } else {
                        // For a single tap the copy is deferred by doubleClickDelay, so it runs
                        // only if no second tap arrives in that window. A gap of exactly 300 ms is
                        // not less than 300, so it counts as a new single tap.
                        actionHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                copyAppIdAction();
                            }
                        }, doubleClickDelay);
                    }
                    // Updated after every tap, double taps included, so in a rapid triple tap the
                    // third tap also falls within the window and copies the device ID again.
                    clickCopyTimeStamp = new Date().getTime();
                });
    }

    private void copyAppIdAction() {
        // The clipboard text lists App ID, Device ID, BizID and FCM token. Unlike the dialog, it
        // has no Profile ID line, and BizID comes from the field set when the dialog opened.
        ClipboardManager mgr = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        
        // Get FCM token from SharedPreferences
        String fcmToken = SharedPrefHelper.getFirebaseToken();
        // The FCM token is read again at copy time, with the same "Not available" placeholder the
        // dialog uses.
        if (fcmToken == null || fcmToken.isEmpty()) {
            fcmToken = "Not available";
        }
        
        mgr.setPrimaryClip(ClipData.newPlainText("", String.format("App ID:\n%s\nDevice ID:\n%s\nBizID:\n%s\nFCM Token:\n%s\n", TMCHelper.getsInstance(this).getAppId(), Utils.guidGenerate(this), bizId, fcmToken)));
        ToastUtil.showToast(this, "", Global.sharedContext.getString(R.string.send_message_text_copied) + " : App ID", ToastUtil.Style.WHITE);
    }

    private void copyDeviceIdAction() {
        ClipboardManager mgr = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies only the raw device GUID, with no label text.
        mgr.setPrimaryClip(ClipData.newPlainText("", Utils.guidGenerate(this)));
        ToastUtil.showToast(this, "", Global.sharedContext.getString(R.string.send_message_text_copied) + " : Device ID", ToastUtil.Style.WHITE);
    }

    private boolean needShowMTDisclaimer() {
        // Compares only the language code of the default locale, so any regional variant of German
        // or French also shows the disclaimer.
        String language = Locale.getDefault().getLanguage();
        return "de".equals(language) ||
                "fr".equals(language);
    }

    private void showMtDisclaimerDialog() {
        String titleText = getString(R.string.mt_disclaimer_title);
        String appName = getString(R.string.app_name);
        // The app name fills the format argument of the disclaimer message.
        String mtMessage = getString(R.string.mt_disclaimer_message, appName);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
        final ReportBaseDialog reportBaseDialog = new ReportBaseDialog(this);
        reportBaseDialog
                .setTitle(titleText)
                .setMessage(mtMessage)
                .setBtn1(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards the shared field before dismissing.
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
        builder.setView(reportBaseDialog.getRootView());
        // Overwrites alertDialog, replacing any dialog reference stored by showLogSentDialog.
        alertDialog = builder.show();
    }
}
