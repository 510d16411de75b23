/*
 * Consent screen where the agree button is enabled only while the checkbox is ticked. Tapping
 * agree records consent with the stored bank id, then opens the personal-info screen. A
 * consentSubmitting flag blocks repeat taps and stops onResume from re-enabling the button
 * mid-request. Success stores both the consent and setup-completed flags in SocioFeatureManager,
 * and failure restores the button to match the checkbox. The later button marks the flow as
 * skipped and completed, opens the protection intro and finishes.
 */
package com.pelsavio.callblock.sociofeature;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.flow.FlowManager;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Page 2 - individual consent.
 */
public class SocioFeatureConsentActivity extends AppCompatActivity {

    /**
     * True only while recordConsent is in flight; it is read by the click handler and by onResume.
     */
    private boolean consentSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_socio_consent);
        SocioFeatureHeaderHelper.applyProtectionHeaderIfNeeded(this);
        if (!SocioFeatureManager.getInstance(this).isBankAccountProtectionFlow()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            SocioFeatureInsetsHelper.applyGradientHeaderTopInset(this, R.id.socioGradientHeader, 149);
        }
        SocioFeatureInsetsHelper.applyNavigationBarInset(this);

        EventHelper.getInstanse().setPage("EV_Screen_Socio_Consent");

        findViewById(R.id.btnSocioConsentBack).setOnClickListener(v -> finish());

        CheckBox cbConsent = (CheckBox) findViewById(R.id.cbSocioConsent);
        Button btnAgree = (Button) findViewById(R.id.btnSocioConsentAgree);
        Button btnLater = (Button) findViewById(R.id.btnSocioConsentLater);
        // In the protection flow the later button is hidden, and the agree button gets a 32dp
        // bottom margin (96 px at density 3).
        if (SocioFeatureManager.getInstance(this).isBankAccountProtectionFlow()) {
            btnLater.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams agreeLp = (ViewGroup.MarginLayoutParams)
                    btnAgree.getLayoutParams();
            agreeLp.bottomMargin = (int) (32 * getResources().getDisplayMetrics().density + 0.5f);
            btnAgree.setLayoutParams(agreeLp);
        }
        // A returning user sees the stored consent already ticked, with the agree button enabled
        // to match.
        boolean consentAccepted = SocioFeatureManager.getInstance(this).isConsentAccepted();
        cbConsent.setChecked(consentAccepted);
        btnAgree.setEnabled(consentAccepted);

        cbConsent.setOnCheckedChangeListener((buttonView, isChecked) ->
                btnAgree.setEnabled(isChecked));

        btnAgree.setOnClickListener(v -> {
            if (consentSubmitting) {
                return;
            }
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_Socio_Consent_Agree"));
            consentSubmitting = true;
            btnAgree.setEnabled(false);
            ProgressDialogUtil.showProgressDlg(this, 10000L);
            Map<String, Object> consentPayload = new HashMap<>();
            consentPayload.put("bankId", SocioFeatureManager.getInstance(this).getBankId());
            SocioFeatureApiClient.getInstance().recordConsent(consentPayload,
                    new SocioFeatureApiClient.Callback() {
                        @Override
                        public void onSuccess(Map<String, Object> response) {
                            runOnUiThread(() -> {
                                ProgressDialogUtil.dismissProgressDlg();
                                SocioFeatureManager.getInstance(SocioFeatureConsentActivity.this)
                                        .setConsentAccepted(true);
                                SocioFeatureManager.getInstance(SocioFeatureConsentActivity.this)
                                        .setSocioSetupCompleted(true);
                                // The flag is cleared but the button stays disabled. This activity
                                // is not finished, so going back to it lets onResume re-enable the
                                // button from the checkbox.
                                consentSubmitting = false;
                                navigateToPersonalInfo("recordConsent success");
                            });
                        }

                        @Override
                        public void onFailure(Exception e) {
                            runOnUiThread(() -> {
                                ProgressDialogUtil.dismissProgressDlg();
                                consentSubmitting = false;
                                // The button is re-enabled only if the box is still ticked.
                                btnAgree.setEnabled(cbConsent.isChecked());
                            });
                        }
                    });
        });

        btnLater.setOnClickListener(v -> {
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse().createEvent("EV_Socio_Consent_Skip"));
            finishFlow();
        });

        SocioFeatureDebugHelper.addSkipButton(this,
                v -> navigateToPersonalInfo("DEBUG skip API"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckBox cbConsent = (CheckBox) findViewById(R.id.cbSocioConsent);
        Button btnAgree = (Button) findViewById(R.id.btnSocioConsentAgree);
        // Re-syncs the button with the checkbox on every resume, except while a request is running
        // so a second submit cannot start.
        if (cbConsent != null && btnAgree != null && !consentSubmitting) {
            btnAgree.setEnabled(cbConsent.isChecked());
        }
    }

    private void navigateToPersonalInfo(String reason) {
        // Skips navigation if a callback arrives after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        Log.d("SocioFeatureConsent", "[SOCIO_NAV] Page 2 -> Page 3, reason=" + reason);
        startActivity(new Intent(this, SocioFeaturePersonalInfoActivity.class));
    }

    /**
     * Marks the flow skipped and completed before opening the intro, then removes this screen from
     * the back stack.
     */
    private void finishFlow() {
        SocioFeatureManager.getInstance(this).setSkipped(true);
        FlowManager.markFlowCompleted(FlowManager.Flow.SOCIO_FEATURE);
        startActivity(new Intent(this, SocioFeatureProtectionIntroActivity.class));
        finish();
    }
}
