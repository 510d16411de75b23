/*
 * Builds a read-only review screen from values stored in SocioFeatureManager and submits the
 * personal-info payload when the user confirms. onCreate records the confirm step and appends
 * cards to a container. The personal card is always added, the trusted-contact card only when any
 * of its three fields is set, and the bank card shows the branch name found by the selected id. A
 * submitting flag plus a disabled button keeps one request in flight. Callbacks hop to the UI
 * thread: failure re-arms the button, and success sends events and then navigates according to
 * whether the bank-account-protection flow is active.
 */
package com.pelsavio.callblock.sociofeature;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.util.EventHelper;

import java.util.Map;

/**
 * Shows a read-only summary of personal info, trusted contact, and bank selection.
 */
public class SocioFeatureConfirmActivity extends AppCompatActivity {

    /**
     * Set by a confirm tap and cleared only on failure; after a success it stays true, so the
     * button stays disabled when this screen is shown again.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_socio_confirm);
        SocioFeatureHeaderHelper.applyProtectionHeaderIfNeeded(this);
        // Outside the protection flow the window draws behind a transparent status bar, and the
        // gradient header is padded for the top inset, with 149 passed through to the helper.
        if (!SocioFeatureManager.getInstance(this).isBankAccountProtectionFlow()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            SocioFeatureInsetsHelper.applyGradientHeaderTopInset(this, R.id.socioGradientHeader, 149);
        }
        SocioFeatureInsetsHelper.applyNavigationBarInset(this);

        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
        // The step is recorded on open and recorded again after a successful submit.
        manager.setStep(SocioFeatureManager.STEP_CONFIRM);

        findViewById(R.id.btnSocioConfirmBack).setOnClickListener(v -> finish());

        // Build the review card from stored data
        LinearLayout container = (LinearLayout) findViewById(R.id.llSocioConfirmContainer);

        // Personal Info Section
        LinearLayout personalSection = makeSectionCard(getString(R.string.socio_confirm_your_info));
        container.addView(personalSection);
        // Shows the last name, a space, then the first name.
        personalSection.addView(makeValueRow(getString(R.string.socio_field_name),
                manager.getPersonalLastName() + " " + manager.getPersonalFirstName()));
        String formattedDob = formatDob(manager.getPersonalDob());
        // An empty or missing date shows as an em dash.
        String dobDisplay = formattedDob.isEmpty() ? "\u2014" : formattedDob;
        personalSection.addView(makeValueRow(getString(R.string.socio_field_dob), dobDisplay));
        personalSection.addView(makeValueRow(getString(R.string.socio_field_mobile),
                manager.getPhoneNumber()));
        personalSection.addView(makeValueRow(getString(R.string.socio_field_postal),
                manager.getPersonalPostal()));

        // Trusted Contact Section
        if (!manager.getTrustedContactLastName().isEmpty()
                || !manager.getTrustedContactFirstName().isEmpty()
                || !manager.getTrustedContactPhoneNumber().isEmpty()) {
            // The trusted name is trimmed so a missing half leaves no stray space: "" + " " +
            // "Ken" becomes "Ken".
            LinearLayout trustedSection = makeSectionCard(getString(R.string.socio_confirm_trusted));
            container.addView(trustedSection);
            trustedSection.addView(makeValueRow(getString(R.string.socio_field_name),
                    (manager.getTrustedContactLastName() + " " + manager.getTrustedContactFirstName()).trim()));
            trustedSection.addView(makeValueRow(getString(R.string.socio_field_phone_short),
                    manager.getTrustedContactPhoneNumber()));
        }

        // Bank Section
        LinearLayout bankSection = makeSectionCard(getString(R.string.socio_confirm_bank_details));
        container.addView(bankSection);
        bankSection.addView(makeValueRow(getString(R.string.socio_field_bank),
                manager.getBankName()));
        // Find selected branch display name
        String branchDisplayName = "";
        // Linear scan for the first branch whose "branchId" string equals the selected id; only
        // this one key is compared here. With no match the name stays empty, and the row shows a
        // dash.
        for (Map<String, Object> b : manager.getBranchInfoList()) {
            Object bId = b.get("branchId");
            if (bId != null && bId.toString().equals(manager.getSelectedBranchId())) {
                Object dn = b.get("displayName");
                branchDisplayName = dn != null ? dn.toString() : "";
                break;
            }
        }
        bankSection.addView(makeValueRow(getString(R.string.socio_field_branch), branchDisplayName));

        // Confirm button — submit personal info to backend then navigate
        Button btnConfirm = (Button) findViewById(R.id.btnSocioConfirm);
        btnConfirm.setOnClickListener(v -> {
            // Taps made while a request is running are ignored; the disabled button covers the
            // same case visually.
            if (submitting) return;
            submitting = true;
            btnConfirm.setEnabled(false);
            ProgressDialogUtil.showProgressDlg(this, 10000L);
            SocioFeatureApiClient.getInstance().submitPersonalInfo(
                    manager.personalInfoPayload(), new SocioFeatureApiClient.Callback() {
                        @Override
                        public void onSuccess(Map<String, Object> response) {
                            // The API callback may run off the main thread, so all view and dialog
                            // work is posted to the UI thread.
                            runOnUiThread(() -> {
                                ProgressDialogUtil.dismissProgressDlg();
                                // The phone-confirmed event fires only while the pending flag is
                                // set, then the flag is cleared so it is not sent again; the
                                // info-confirmed event fires on every success.
                                if (manager.isPersonalInfoSavePending()) {
                                    manager.setPersonalInfoSavePending(false);
                                    EventHelper.getInstanse().sendEvent(
                                            EventHelper.getInstanse().createEvent("EV_Socio_Phone_Comfirmed"));
                                }
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_Socio_Info_Comfirmed"));
                                manager.setStep(SocioFeatureManager.STEP_CONFIRM);
                                // In the protection flow, CLEAR_TOP|SINGLE_TOP returns to an
                                // existing edit screen and this activity finishes. Otherwise the
                                // intro screen opens on top, and this screen stays on the back
                                // stack.
                                if (manager.isBankAccountProtectionFlow()) {
                                    Intent ret = new Intent(SocioFeatureConfirmActivity.this,
                                            SocioFeatureEditActivity.class);
                                    ret.putExtra("socio_edit_from_protection", true);
                                    ret.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(ret);
                                    finish();
                                } else {
                                    startActivity(new Intent(SocioFeatureConfirmActivity.this,
                                            SocioFeatureProtectionIntroActivity.class));
                                }
                            });
                        }

                        @Override
                        public void onFailure(Exception e) {
                            runOnUiThread(() -> {
                                ProgressDialogUtil.dismissProgressDlg();
                                // The flag is cleared and the button re-enabled so the user can
                                // retry after a failure.
                                submitting = false;
                                btnConfirm.setEnabled(true);
                            });
                        }
                    });
        });

        SocioFeatureDebugHelper.addSkipButton(this,
                v -> startActivity(new Intent(this, SocioFeatureProtectionIntroActivity.class)));
    }

    /**
     * Each card is vertical, has 16dp padding, a light-grey background with 12dp corners and a
     * 16dp top margin, and gets its header first so value rows appear below it.
     */
    private LinearLayout makeSectionCard(String title) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF5F5F7);
        bg.setCornerRadius(dp(12));
        card.setBackground(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(16);
        card.setLayoutParams(params);

        TextView header = makeSectionHeader(title);
        card.addView(header);
        return card;
    }

    private TextView makeSectionHeader(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
        tv.setTextColor(0xFF8E8E8E);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 0;
        params.bottomMargin = dp(8);
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * The row weights are 1 for the label and 1.4 for the value, so the label takes about 1/2.4 ≈
     * 42% of the width and the value about 58%.
     */
    private android.view.ViewGroup makeValueRow(String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(rowParams);

        // Label column — weight 1, grey
        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextSize(14);
        tvLabel.setTextColor(0xFF777777);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        tvLabel.setLayoutParams(labelParams);

        // Value column — weight 1.4, right-aligned, bold dark (can wrap to 3 lines)
        TextView tvValue = new TextView(this);
        // Empty values show as an em dash, so callers may pass "" for missing data.
        tvValue.setText(value.isEmpty() ? "\u2014" : value);
        tvValue.setTextSize(14);
        tvValue.setTextColor(0xFF222222);
        tvValue.setTypeface(tvValue.getTypeface(), android.graphics.Typeface.BOLD);
        tvValue.setGravity(Gravity.END);
        tvValue.setMaxLines(3);
        // With no ellipsize, text longer than three lines is cut off without a trailing "…".
        tvValue.setEllipsize(null);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.4f);
        tvValue.setLayoutParams(valueParams);

        row.addView(tvLabel);
        row.addView(tvValue);
        return row;
    }

    /** Normalize stored dob (YYYY/MM/DD or YYYY-MM-DD) to zero-padded YYYY/MM/DD for display. */
    private String formatDob(String rawDob) {
        // rawDob must not be null. The value is split on "/" or "-", and each part is padded:
        // "1990-1-5" becomes "1990/01/05". A wrong part count or a non-numeric part returns the
        // input unchanged.
        if (rawDob.isEmpty()) return "";
        String[] parts = rawDob.split("[/\\-]");
        if (parts.length != 3) return rawDob;
        try {
            return String.format(java.util.Locale.US, "%04d/%02d/%02d",
                    Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return rawDob;
        }
    }

    /**
     * Rounds to the nearest pixel: dp(12) at density 2.625 gives 31.5 + 0.5 = 32.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
