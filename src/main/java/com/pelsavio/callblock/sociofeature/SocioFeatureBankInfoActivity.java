/*
 * Lets the user confirm their bank and pick a branch, then submits personal info. On create it
 * reads the bank name, the selected branch id and the cached branch list from SocioFeatureManager,
 * and fetches the list from the server when none is cached. Picking a branch stores its id in the
 * manager and enables Next. Next submits the personal-info payload, with or without the phone
 * depending on the manager's pending flag. On success the edit flow returns to the edit screen,
 * while onboarding records the confirm step and opens the confirmation screen.
 */
package com.pelsavio.callblock.sociofeature;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Bank and branch selection step of the socio feature flow. */
public class SocioFeatureBankInfoActivity extends AppCompatActivity {

    /** Intent extra: true when opened from the edit screen. */
    public static final String EXTRA_FROM_EDIT = "socio_bank_info_from_edit";

    /**
     * Branch maps shown in the picker and searched for the selected id; replaced by the manager's
     * list after a server fetch.
     */
    private List<Map<String, Object>> branchInfoList;
    private EditText branchTextField;
    private Button nextButton;
    /**
     * Set while a submit is in flight, so repeated taps on Next send only one request; cleared on
     * failure and on onboarding success.
     */
    private boolean submitting;
    private boolean fromEditFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_socio_bank_info);
        // Bank account protection flow uses the protection header; other flows use the gradient header.
        SocioFeatureHeaderHelper.applyProtectionHeaderIfNeeded(this);
        // Outside the protection flow the status bar becomes transparent and the layout is laid
        // out fullscreen, so the content extends under the status bar.
        if (!SocioFeatureManager.getInstance(this).isBankAccountProtectionFlow()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            SocioFeatureInsetsHelper.applyGradientHeaderTopInset(this, R.id.socioGradientHeader, 149);
        }

        fromEditFlow = getIntent().getBooleanExtra(EXTRA_FROM_EDIT, false);
        if (fromEditFlow) {
            ((TextView) findViewById(R.id.tvSocioBankHeaderTitle))
                    .setText(R.string.socio_edit_bank_title);
            // The compact title may be missing from the layout, so it is null-checked; the header
            // title is not.
            TextView socioCompactTitle = findViewById(R.id.socioCompactTitle);
            if (socioCompactTitle != null) {
                socioCompactTitle.setText(R.string.socio_edit_bank_title);
            }
        }

        SocioFeatureInsetsHelper.applyNavigationBarInset(this);
        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
        if (!fromEditFlow) {
            // The edit flow does not record an onboarding step.
            manager.setStep(SocioFeatureManager.STEP_BANK_INFO);
        }
        // Must be read before the branch lookup below, which iterates this list.
        branchInfoList = manager.getBranchInfoList();

        EditText bankNameField = findViewById(R.id.etSocioBankName);
        String bankName = manager.getBankName();
        // The bank name is shown read-only, with "-" when none is stored.
        bankNameField.setText(TextUtils.isEmpty(bankName) ? "-" : bankName);
        bankNameField.setEnabled(false);

        branchTextField = findViewById(R.id.etSocioBranch);
        String selectedBranch = displayNameForSelectedBranchId(manager);
        // A null result means there is no selection or no matching branch, and the field is left
        // untouched.
        if (selectedBranch != null) {
            branchTextField.setText(selectedBranch);
        }
        branchTextField.setOnClickListener(v -> showBranchPicker(manager));
        findViewById(R.id.btnSocioBankBack).setOnClickListener(v -> finish());
        // Not focusable but clickable, so a tap opens the picker instead of placing a cursor or
        // raising the keyboard.
        branchTextField.setFocusable(false);
        branchTextField.setClickable(true);

        nextButton = findViewById(R.id.btnSocioBankNext);
        if (fromEditFlow) {
            nextButton.setText(R.string.socio_update);
        }
        // Next starts disabled unless a branch id is already stored.
        updateNextButtonState(manager);

        // This action opens the confirmation screen directly, without submitting or changing the
        // step.
        SocioFeatureDebugHelper.addSkipButton(this, v ->
                startActivity(new Intent(this, SocioFeatureConfirmActivity.class)));

        nextButton.setOnClickListener(v -> {
            // Ignores taps while a submit is pending or when no branch is selected.
            if (submitting || TextUtils.isEmpty(manager.getSelectedBranchId())) {
                return;
            }
            submitting = true;
            // Read before the request, so the success handler clears the pending flag and sends
            // the confirmation event only when the phone was actually sent.
            boolean submitPhone = manager.isPersonalInfoSavePending();
            ProgressDialogUtil.showProgressDlg(this, 10 * 1000L);
            SocioFeatureApiClient.getInstance().submitPersonalInfo(
                    submitPhone ? manager.personalInfoPayload() : manager.personalInfoPayloadWithoutPhone(),
                    new SocioFeatureApiClient.Callback() {
                        @Override
                        public void onSuccess(Map<String, Object> body) {
                            runOnUiThread(() -> {
                                ProgressDialogUtil.dismissProgressDlg();
                                if (submitPhone) {
                                    manager.setPersonalInfoSavePending(false);
                                    EventHelper.getInstanse().sendEvent(
                                            EventHelper.getInstanse().createEvent("EV_Socio_Phone_Comfirmed"));
                                }
                                if (fromEditFlow) {
                                    // Bank account updated: broadcast the change and return to the edit screen
                                    sendBroadcast(new Intent("com.pelsavio.callblock.SOCIO_PROFILE_DID_CHANGE"));
                                    android.content.Intent edit = new android.content.Intent(
                                            SocioFeatureBankInfoActivity.this, SocioFeatureEditActivity.class);
                                    // CLEAR_TOP with SINGLE_TOP brings an existing edit screen
                                    // forward and removes the activities above it instead of
                                    // stacking a new copy; this screen then finishes.
                                    edit.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(edit);
                                    finish();
                                } else {
                                    manager.setStep(SocioFeatureManager.STEP_CONFIRM);
                                    startActivity(new Intent(SocioFeatureBankInfoActivity.this,
                                            SocioFeatureConfirmActivity.class));
                                    // Only onboarding resets submitting, because this screen stays
                                    // on the stack under the confirmation screen; the edit path
                                    // finishes instead.
                                    submitting = false;
                                }
                            });
                        }

                        @Override
                        public void onFailure(Exception e) {
                            runOnUiThread(() -> {
                                ProgressDialogUtil.dismissProgressDlg();
                                submitting = false;
                                // Re-enables Next so the user can retry after the failed submit.
                                nextButton.setEnabled(true);
                            });
                        }
                    });
        });

        loadBranchListIfNeeded(manager);
    }

    /** Loads the branch list and bank display name from the server when no branches are held yet. */
    private void loadBranchListIfNeeded(SocioFeatureManager manager) {
        // Returns early, with no request and no progress dialog, when branches are already cached
        // or no bank id is stored.
        if (manager.getBranchInfoList().size() > 0) {
            return;
        }
        String bankId = manager.getBankId();
        if (bankId == null || bankId.isEmpty()) {
            return;
        }
        ProgressDialogUtil.showProgressDlg(this, 10 * 1000L);
        SocioFeatureApiClient.getInstance().getBankBranchList(bankId,
                new SocioFeatureApiClient.Callback() {
                    @Override
                    public void onSuccess(Map<String, Object> body) {
                        runOnUiThread(() -> {
                            ProgressDialogUtil.dismissProgressDlg();
                            Object branchList = body.get("branchList");
                            // A missing or non-list branchList leaves the cached list and the
                            // screen unchanged; items that are not maps are skipped.
                            if (branchList instanceof List) {
                                List<Map<String, Object>> branches = new ArrayList<>();
                                for (Object item : (List<?>) branchList) {
                                    if (item instanceof Map) {
                                        branches.add((Map<String, Object>) item);
                                    }
                                }
                                manager.setBranchInfoList(branches);
                                // Read back from the manager after storing, the same source
                                // onCreate used, so the picker and the lookup see what the manager
                                // holds.
                                branchInfoList = manager.getBranchInfoList();

                                // Update bank display name if server provides fresh value
                                Object freshBankName = body.get("bankDisplayName");
                                // The fresh name is only displayed; it is not written back to the
                                // manager.
                                if (freshBankName != null) {
                                    EditText bankNameField = findViewById(R.id.etSocioBankName);
                                    if (bankNameField != null) {
                                        bankNameField.setText(freshBankName.toString());
                                    }
                                }

                                // Refresh the displayed branch name
                                String updated = displayNameForSelectedBranchId(manager);
                                if (updated != null) {
                                    branchTextField.setText(updated);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        runOnUiThread(() -> {
                            ProgressDialogUtil.dismissProgressDlg();
                            // Nothing is retried; the list stays empty, and the next onCreate
                            // tries the fetch again.
                            Log.d("SocioFeatureBankInfo", "branch fetch failed");
                        });
                    }
                });
    }

    /**
     * E.g. with "B2" selected and branches [{branchId:"B1"}, {branchID:"B2", displayName:"Main"}],
     * it returns "Main".
     */
    private String displayNameForSelectedBranchId(SocioFeatureManager manager) {
        String id = manager.getSelectedBranchId();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (Map<String, Object> branch : branchInfoList) {
            String bid = branchId(branch);
            if (bid != null && bid.equals(id)) {
                Object dn = branch.get("displayName");
                // A matching branch without displayName yields "", which clears the field, rather
                // than null, which leaves the field untouched.
                if (dn == null) {
                    return "";
                }
                return dn.toString();
            }
        }
        return null;
    }

    private void showBranchPicker(SocioFeatureManager manager) {
        SocioFeatureBranchPicker.show(this, branchInfoList, selected -> {
            // A branch without a usable id stores "", which keeps Next disabled.
            manager.setSelectedBranchId(branchId(selected));
            Object name = selected.get("displayName");
            branchTextField.setText(name == null ? "" : name.toString());
            updateNextButtonState(manager);
        });
    }

    private void updateNextButtonState(SocioFeatureManager manager) {
        nextButton.setEnabled(!TextUtils.isEmpty(manager.getSelectedBranchId()));
    }

    private String branchId(Map<String, Object> branch) {
        // Tries the three key spellings in order and returns the first non-empty value as text;
        // e.g. {"branchID": 42} gives "42". If none is present it returns "", never null.
        for (String key : new String[]{"branchId", "branchID", "BranchId"}) {
            Object value = branch.get(key);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                return value.toString();
            }
        }
        return "";
    }
}
