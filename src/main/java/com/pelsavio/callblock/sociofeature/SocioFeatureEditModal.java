/*
 * Builds and shows a bottom-sheet editor for one of three record kinds, chosen by the type
 * constant passed to show: personal info, a trusted contact, or a bank branch choice. show fills
 * the sheet's field container with generated rows seeded from SocioFeatureManager. It adds text
 * watchers that reformat input when the SIM country code is 81 and that recompute whether Update
 * is enabled. On Update the new values are written into the manager first and then submitted
 * through SocioFeatureApiClient. The savePersonalInfo and saveTrustedContact helpers dismiss the
 * sheet on success; on failure they run a restore action that puts back the manager's earlier
 * values.
 */
package com.pelsavio.callblock.sociofeature;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;

import java.util.Map;

/**
 * Reusable bottom-sheet modals for editing socio-feature info.
 *
 * Each modal contains editable fields plus an update button that submits to the API
 * and calls back on save.
 */
public final class SocioFeatureEditModal {

    /**
     * Called on the UI thread after a successful save closes the sheet; it is not called when a
     * phone change hands off to OTP verification instead.
     */
    public interface Callback {
        void onSaved();
    }

    /**
     * Values for the type argument of show; any other value leaves the field list empty and the
     * Update button without a click handler, though the sheet still opens.
     */
    public static final int TYPE_YOUR_INFO       = 0;
    public static final int TYPE_TRUSTED_CONTACT = 1;
    public static final int TYPE_BANK_DETAILS    = 2;

    /**
     * Builds views, so it runs on the UI thread; the activity supplies the context, system
     * services and runOnUiThread for the API results, and callback may be null.
     */
    public static void show(final AppCompatActivity activity, int type, final Callback callback) {
        final SocioFeatureManager mgr = SocioFeatureManager.getInstance(activity);

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.dialog_socio_edit_modal);
        
        // Keep the keyboard from resizing or panning the window
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // Close keyboard when tapping outside of EditText
        View rootView = dialog.findViewById(android.R.id.content);
        if (rootView != null) {
            // A press outside the focused EditText's visible rectangle clears its focus and hides
            // the keyboard; the raw event coordinates are compared with that rectangle.
            rootView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View currentFocus = dialog.getCurrentFocus();
                    if (currentFocus instanceof EditText) {
                        Rect outRect = new Rect();
                        currentFocus.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            currentFocus.clearFocus();
                            InputMethodManager imm = (InputMethodManager)
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so normal dispatch of the event
                // continues.
                return false;
            });
        }

        TextView title = dialog.findViewById(R.id.tvSocioEditModalTitle);
        View close = dialog.findViewById(R.id.ivSocioEditModalClose);
        LinearLayout fields = dialog.findViewById(R.id.llSocioEditModalFields);
        Button updateBtn = dialog.findViewById(R.id.btnSocioEditModalUpdate);

        if (close != null) {
            close.setOnClickListener(v -> dialog.dismiss());
        }

        // Held in an array so the click lambdas and the submit helpers can change the same flag;
        // it is true from a tap on Update until the API result is handled on the UI thread, and
        // blocks a second submit meanwhile.
        final boolean[] isSubmitting = {false};

        if (type == TYPE_YOUR_INFO) {
            title.setText(R.string.socio_edit_info_title);

            final EditText etLast = makeField(activity, "%Last%", mgr.getPersonalLastName());
            final EditText etFirst = makeField(activity, "%First%", mgr.getPersonalFirstName());
            LinearLayout nameRow = new LinearLayout(activity);
            nameRow.setOrientation(LinearLayout.HORIZONTAL);
            // Zero width with weight 1 splits the row evenly between the two name fields; each
            // field gets its own copy of these params.
            LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            etLast.setLayoutParams(new LinearLayout.LayoutParams(hlp));
            etFirst.setLayoutParams(new LinearLayout.LayoutParams(hlp));
            nameRow.addView(etLast);
            nameRow.addView(etFirst);
            fields.addView(makeLabeledRow(activity,
                    activity.getString(R.string.socio_field_name_kana), nameRow));

            // Not focusable, so no keyboard opens; a tap opens the date picker, whose setText then
            // triggers the shared change watcher.
            final EditText etDob = makeField(activity, "%YYYY/MM/DD%", mgr.getPersonalDob());
            etDob.setFocusable(false);
            etDob.setClickable(true);
            etDob.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    android.R.drawable.arrow_down_float, 0);
            etDob.setOnClickListener(v -> showDobPicker(activity, etDob));
            fields.addView(makeLabeledRow(activity,
                    activity.getString(R.string.socio_field_dob), etDob));

            // The formatter is registered before the state watcher, so a reformat is already in
            // the text when Update's state is recomputed.
            final EditText etPhone = makeField(activity, "%PhoneNumber%", mgr.getPhoneNumber());
            etPhone.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
            addPhoneAutoFormat(etPhone, activity);
            fields.addView(makeLabeledRow(activity,
                    activity.getString(R.string.socio_field_phone), etPhone));
            final TextView error = makeInlineError(activity, R.string.socio_personal_info_phone_error);
            fields.addView(error);

            // The stored postal code is shown already hyphenated, so the original captured below
            // is the formatted form; the change check compares digits only in any case.
            final EditText etPostal = makeField(activity, "%PostalCode%",
                    formatJapanPostalCode(mgr.getPersonalPostal()));
            etPostal.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            etPostal.addTextChangedListener(new TextWatcher() {
                private boolean formatting;
                public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                public void onTextChanged(CharSequence s, int a, int b, int c) {}
                @Override public void afterTextChanged(Editable s) {
                    // Reformats only when the SIM country code is 81; the formatting flag stops
                    // the setText below from re-entering this method. For example, typing 1234567
                    // shows 123-4567, and an eighth digit is dropped.
                    if (formatting || !"81".equals(mgr.getSimCardCountryCode())) return;
                    String digits = s.toString().replaceAll("[^0-9]", "");
                    if (digits.length() > 7) digits = digits.substring(0, 7);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < digits.length(); i++) {
                        if (i == 3) sb.append('-');
                        sb.append(digits.charAt(i));
                    }
                    String formatted = sb.toString();
                    if (!formatted.equals(s.toString())) {
                        formatting = true;
                        etPostal.setText(formatted);
                        // setText resets the cursor, so it is moved to the end of the new text.
                        etPostal.setSelection(formatted.length());
                        formatting = false;
                    }
                }
            });
            fields.addView(makeLabeledRow(activity,
                    activity.getString(R.string.socio_field_postal), etPostal));
            TextView tvPostalCodeLink = new TextView(activity);
            tvPostalCodeLink.setText(R.string.socio_personal_info_postal_code_link);
            tvPostalCodeLink.setTextColor(0xFF006BD6);
            tvPostalCodeLink.setTextSize(13f);
            tvPostalCodeLink.setPadding(0, dp(activity, 6), 0, 0);
            // Opens an external postal-code lookup page through an ACTION_VIEW intent.
            tvPostalCodeLink.setOnClickListener(v ->
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.post.japanpost.jp/service/search/zipcode/"))));
            fields.addView(tvPostalCodeLink);
            final TextView postalError = makeInlineError(activity, R.string.socio_personal_info_postal_code_error);
            fields.addView(postalError);

            // Originals are read back from the fields after seeding, so a change is measured
            // against what the sheet first showed rather than against the manager.
            final String originalLast = etLast.getText().toString();
            final String originalFirst = etFirst.getText().toString();
            final String originalDob = etDob.getText().toString();
            final String originalPhone = etPhone.getText().toString();
            final String originalPostal = etPostal.getText().toString();
            final Runnable updateButtonState = () -> {
                String phoneDigits = etPhone.getText().toString().trim();
                String postalDigits = etPostal.getText().toString().trim();
                // Validation applies only in the country-code-81 flow, and an empty field counts
                // as valid. 090-1234-5678 and 09012345678 pass; a ten-digit 0901234567 fails both
                // patterns.
                boolean phoneValid = !isJapanPhoneFlow(activity) || phoneDigits.isEmpty() ||
                        phoneDigits.matches("0[0-9]{2}-[0-9]{4}-[0-9]{4}") ||
                        phoneDigits.matches("0[0-9]{10}");
                boolean postalValid = !isJapanPhoneFlow(activity) || postalDigits.isEmpty()
                        || postalDigits.matches("[0-9]{3}-[0-9]{4}");
                // Phone and postal are compared as digits, so the hyphens added by formatting do
                // not by themselves enable Update; names and date are compared as exact, untrimmed
                // text.
                boolean changed = !etLast.getText().toString().equals(originalLast) ||
                        !etFirst.getText().toString().equals(originalFirst) ||
                        !etDob.getText().toString().equals(originalDob) ||
                        !normalizedPhone(etPhone.getText().toString()).equals(normalizedPhone(originalPhone)) ||
                        !normalizedPostal(etPostal.getText().toString()).equals(normalizedPostal(originalPostal));
                // Update needs at least one change and both checks passing.
                boolean enabled = changed && phoneValid && postalValid;
                updateBtn.setEnabled(enabled);
                updateBtn.setAlpha(enabled ? 1f : 0.5f);
                // Errors switch alpha rather than visibility, so their space stays reserved and
                // the rows below do not shift.
                error.setAlpha(phoneValid ? 0f : 1f);
                postalError.setAlpha(postalValid ? 0f : 1f);
            };
            // One watcher is shared by all five fields; it also fires for each formatter setText,
            // so the state always reflects the formatted text.
            TextWatcher watcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                public void onTextChanged(CharSequence s, int a, int b, int c) {}
                @Override public void afterTextChanged(Editable s) { updateButtonState.run(); }
            };
            etLast.addTextChangedListener(watcher);
            etFirst.addTextChangedListener(watcher);
            etDob.addTextChangedListener(watcher);
            etPhone.addTextChangedListener(watcher);
            etPostal.addTextChangedListener(watcher);
            // Sets the starting state; with nothing changed yet, Update starts disabled.
            updateButtonState.run();

            updateBtn.setOnClickListener(v -> {
                if (isSubmitting[0]) return;

                // The trimmed values are what is saved; the manager is written before the request
                // so that the payload builders read the new values.
                String enteredPhone = etPhone.getText().toString().trim();
                String postal = etPostal.getText().toString().trim();
                isSubmitting[0] = true;

                // A changed phone number is kept pending until OTP verification
                String currentPhone = mgr.getPhoneNumber();
                // Phone numbers are compared as digits only, so adding or removing hyphens is not
                // a change: "090-1234-5678" and "09012345678" both become "09012345678".
                boolean phoneNumberChanged = !normalizedPhone(currentPhone).equals(normalizedPhone(enteredPhone));
                // What the manager holds now, put back if the submission fails
                final String[] stored = {mgr.getPersonalLastName(), mgr.getPersonalFirstName(),
                        mgr.getPersonalDob(), mgr.getPersonalPhone(), mgr.getPersonalPostal(), mgr.getPendingPhoneNumber()};
                // If the phone changed, the confirmed phone stays current and the entered number
                // goes to pending, so the request omits the phone and success leads to OTP.
                // Example: stored 09011112222 and entered 090-3333-4444 leave the phone at
                // 09011112222, with 090-3333-4444 pending.
                mgr.savePersonalInfo(
                        etLast.getText().toString().trim(),
                        etFirst.getText().toString().trim(),
                        etDob.getText().toString().trim(),
                        phoneNumberChanged ? currentPhone : enteredPhone,
                        postal);
                
                if (phoneNumberChanged) {
                    mgr.setPendingPhoneNumber(enteredPhone);
                } else {
                    mgr.setPhoneNumber(enteredPhone);
                }
                
                // If the request fails, the restore action writes the snapshot taken above back
                // into the manager, together with the phone that was current before.
                savePersonalInfo(activity, dialog, callback, isSubmitting, phoneNumberChanged, () -> {
                    mgr.savePersonalInfo(stored[0], stored[1], stored[2], stored[3], stored[4]);
                    mgr.setPhoneNumber(currentPhone);
                    mgr.setPendingPhoneNumber(stored[5]);
                });
            });

        } else if (type == TYPE_TRUSTED_CONTACT) {
            title.setText(R.string.socio_edit_trusted_title);

            // Same layout as the personal-info names, but seeded from the trusted-contact values.
            final EditText etLast = makeField(activity, "%Last%", mgr.getTrustedContactLastName());
            final EditText etFirst = makeField(activity, "%First%", mgr.getTrustedContactFirstName());
            LinearLayout nameRow = new LinearLayout(activity);
            nameRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams hlp2 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            etLast.setLayoutParams(new LinearLayout.LayoutParams(hlp2));
            etFirst.setLayoutParams(new LinearLayout.LayoutParams(hlp2));
            nameRow.addView(etLast);
            nameRow.addView(etFirst);
            fields.addView(makeLabeledRow(activity,
                    activity.getString(R.string.socio_field_name_kana), nameRow));

            final EditText etPhone2 = makeField(activity, "%PhoneNumber%",
                    mgr.getTrustedContactPhoneNumber());
            etPhone2.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
            addPhoneAutoFormat(etPhone2, activity);
            fields.addView(makeLabeledRow(activity,
                    activity.getString(R.string.socio_field_phone), etPhone2));

            final String originalLast2 = etLast.getText().toString();
            final String originalFirst2 = etFirst.getText().toString();
            final String originalPhone2 = etPhone2.getText().toString();
            // Unlike the personal-info sheet, there is no inline error here; an invalid phone only
            // keeps Update disabled.
            final Runnable updateButtonState2 = () -> {
                boolean changed = !etLast.getText().toString().equals(originalLast2) ||
                        !etFirst.getText().toString().equals(originalFirst2) ||
                        !normalizedPhone(etPhone2.getText().toString()).equals(normalizedPhone(originalPhone2));
                // Both names must be non-blank after trimming; the phone may be empty, and outside
                // the 81 flow any phone text passes.
                boolean fieldsFilled = !etLast.getText().toString().trim().isEmpty() &&
                        !etFirst.getText().toString().trim().isEmpty();
                boolean phoneValid = !phoneNumberIsInvalid(activity, etPhone2);
                boolean enabled = changed && fieldsFilled && phoneValid;
                updateBtn.setEnabled(enabled);
                updateBtn.setAlpha(enabled ? 1f : 0.5f);
            };
            // Three watchers run the same check; because the phone formatter was registered first,
            // its setText already re-runs this check with the formatted text.
            etPhone2.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                public void onTextChanged(CharSequence s, int a, int b, int c) {}
                @Override public void afterTextChanged(Editable s) { updateButtonState2.run(); }
            });
            etLast.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                public void onTextChanged(CharSequence s, int a, int b, int c) {}
                @Override public void afterTextChanged(Editable s) { updateButtonState2.run(); }
            });
            etFirst.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                public void onTextChanged(CharSequence s, int a, int b, int c) {}
                @Override public void afterTextChanged(Editable s) { updateButtonState2.run(); }
            });
            updateButtonState2.run();

            updateBtn.setOnClickListener(v -> {
                if (isSubmitting[0]) return;
                isSubmitting[0] = true;
                // The manager is written first because saveTrustedContact builds its payload from
                // the manager's getters; the restore lambda writes back the texts the sheet opened
                // with.
                mgr.saveTrustedContact(
                        etLast.getText().toString().trim(),
                        etFirst.getText().toString().trim(),
                        etPhone2.getText().toString().trim());
                saveTrustedContact(activity, dialog, callback, isSubmitting,
                        () -> mgr.saveTrustedContact(originalLast2, originalFirst2, originalPhone2));
            });

        } else if (type == TYPE_BANK_DETAILS) {
            title.setText(R.string.socio_edit_bank_title);

            // Bank name is read-only.
            final EditText etBank = makeField(activity, "%BankName%", mgr.getBankName());
            // Disabled with grey text, so it shows the bank but takes no input.
            etBank.setEnabled(false);
            etBank.setTextColor(0xFF8E8E8E);
            fields.addView(makeLabeledRow(activity,
                    activity.getString(R.string.socio_field_bank), etBank));

            // Branch is chosen through the SocioFeatureBranchPicker bottom sheet.
            final EditText[] etBranch = new EditText[1];
            // The picked id starts as the stored id and changes only through the picker callback.
            etBranch[0] = makeField(activity, "%BranchName%", branchName(mgr));
            final String originalBranchId = mgr.getSelectedBranchId();
            final String[] pickedBranchId = {originalBranchId};
            etBranch[0].setFocusable(false);
            etBranch[0].setClickable(true);
            etBranch[0].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    android.R.drawable.arrow_down_float, 0);
            final Runnable updateBranchState = () -> {
                // Enabled only when the picked id differs from the one at opening, so picking the
                // original branch again disables Update.
                boolean changed = !pickedBranchId[0].equals(originalBranchId);
                updateBtn.setEnabled(changed);
                updateBtn.setAlpha(changed ? 1f : 0.5f);
            };
            // The picker gets the manager's branch list and hands back the chosen branch as a map.
            etBranch[0].setOnClickListener(v -> SocioFeatureBranchPicker.show(
                    activity, mgr.getBranchInfoList(), branch -> {
                        // The new branch id is kept in the sheet and written to the manager only
                        // on Update. Closing the sheet without updating leaves the manager as is.
                        pickedBranchId[0] = branchId(branch);
                        // A null displayName clears the field; this field has no text watcher, so
                        // the state is refreshed explicitly below.
                        Object name = branch.get("displayName");
                        etBranch[0].setText(name == null ? "" : name.toString());
                        updateBranchState.run();
                    }));
            fields.addView(makeLabeledRow(activity,
                    activity.getString(R.string.socio_field_branch), etBranch[0]));

            // Initial state on open: disabled until the branch changes.
            updateBranchState.run();

            updateBtn.setOnClickListener(v -> {
                if (isSubmitting[0]) return;
                isSubmitting[0] = true;
                // The branch id reaches the manager only here, and is then sent through the
                // personal-info submit without OTP; on failure the id from opening is put back.
                mgr.setSelectedBranchId(pickedBranchId[0]);
                savePersonalInfo(activity, dialog, callback, isSubmitting, false,
                        () -> mgr.setSelectedBranchId(originalBranchId));
            });
        }

        dialog.show();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static EditText makeField(Context ctx, String hint, String value) {
        EditText et = new EditText(ctx);
        et.setHint(hint);
        et.setText(value);
        et.setSingleLine(true);
        et.setTextSize(16f);
        return et;
    }

    /**
     * Visible but at alpha 0, so it takes up its height from the start and only becomes opaque
     * when a check fails.
     */
    private static TextView makeInlineError(Context ctx, int resId) {
        TextView error = new TextView(ctx);
        error.setText(resId);
        error.setTextColor(0xFFED0008);
        error.setTextSize(12f);
        error.setVisibility(View.VISIBLE);
        error.setAlpha(0f);
        return error;
    }

    /**
     * Stacks a bold label, the given field and a 1px grey divider vertically; the field keeps any
     * layout params the caller already set.
     */
    private static LinearLayout makeLabeledRow(Context ctx, String labelText, android.view.View field) {
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);

        TextView label = new TextView(ctx);
        label.setText(labelText);
        label.setTextSize(15f);
        label.setTypeface(label.getTypeface(), android.graphics.Typeface.BOLD);
        row.addView(label);
        row.addView(field);

        View div = new View(ctx);
        LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        div.setLayoutParams(dlp);
        div.setBackgroundColor(0xFFE0E0E0);
        row.addView(div);

        return row;
    }

    private static void showDobPicker(Context ctx, EditText etDob) {
        // Starts from a fixed default date. It uses the field's date instead when the text splits
        // on / or - into three integers; a parse failure leaves the default.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(1980, java.util.Calendar.JANUARY, 1);

        String existing = etDob.getText().toString();
        if (!existing.isEmpty()) {
            try {
                String[] parts = existing.split("[/\\-]");
                if (parts.length == 3) {
                    int y = Integer.parseInt(parts[0]);
                    // Calendar months are zero-based, so one is subtracted here and added back
                    // when the picked date is formatted.
                    int m = Integer.parseInt(parts[1]) - 1;
                    int d = Integer.parseInt(parts[2]);
                    cal.set(y, m, d);
                }
            } catch (Exception ignored) {}
        }

        // Locale.US keeps ASCII digits, and the fields are zero-padded, so month index 2 and day 5
        // are written as 03 and 05.
        DatePickerDialog dialog = new DatePickerDialog(ctx, (view, year, month, dayOfMonth) -> {
            String formatted = String.format(java.util.Locale.US,
                    "%04d/%02d/%02d",
                    year, month + 1, dayOfMonth);
            etDob.setText(formatted);
        }, cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DAY_OF_MONTH));

        // The picker is bounded by fixed earliest and latest days; the maximum is set to the last
        // second of its day so that day itself can still be picked.
        java.util.Calendar minCal = java.util.Calendar.getInstance();
        minCal.set(1906, java.util.Calendar.JANUARY, 1);
        java.util.Calendar maxCal = java.util.Calendar.getInstance();
        maxCal.set(2012, java.util.Calendar.DECEMBER, 31, 23, 59, 59);

        dialog.getDatePicker().setMinDate(minCal.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());

        dialog.show();
    }

    /** Display name of the selected branch. Empty string when unset or not found. */
    private static String branchName(SocioFeatureManager mgr) {
        // An empty selection short-circuits to empty. Otherwise the list is scanned for the first
        // entry whose branchId value, as text, equals the selection.
        String sel = mgr.getSelectedBranchId();
        if (sel.isEmpty()) return "";
        for (java.util.Map<String, Object> b : mgr.getBranchInfoList()) {
            Object bid = b.get("branchId");
            if (bid != null && bid.toString().equals(sel)) {
                Object displayName = b.get("displayName");
                return displayName == null ? "" : displayName.toString();
            }
        }
        return "";
    }

    /** Safe accessor — tolerates alternate casings of the branch id key. */
    private static String branchId(java.util.Map<String, Object> branch) {
        // The keys are tried in this order and the first non-empty value wins; the result is an
        // empty string when none match.
        String[] candidates = {"branchId", "branchID", "BranchId"};
        for (String k : candidates) {
            Object v = branch.get(k);
            if (v != null && !v.toString().isEmpty()) return v.toString();
        }
        return "";
    }

    /**
     * Unlike the watcher, this formats regardless of country code: at most seven digits, with a
     * hyphen after the third, so 1234567 becomes 123-4567, 123 stays 123, and null gives an empty
     * string.
     */
    private static String formatJapanPostalCode(String postalCode) {
        String digits = postalCode == null ? "" : postalCode.replaceAll("[^0-9]", "");
        if (digits.length() > 7) digits = digits.substring(0, 7);
        if (digits.length() > 3) return digits.substring(0, 3) + "-" + digits.substring(3);
        return digits;
    }

    private static int dp(AppCompatActivity activity, int value) {
        // Rounds to the nearest whole pixel: 6dp at density 2.75 is 16.5 + 0.5 = 17px.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static boolean isJapanPhoneFlow(AppCompatActivity activity) {
        // Reads the manager each call, so a change of country code takes effect at the next
        // keystroke or state check.
        return "81".equals(SocioFeatureManager.getInstance(activity).getSimCardCountryCode());
    }

    private static void showCountryPicker(AppCompatActivity activity, TextView toggle, Runnable afterChange) {
        // The second option writes 886 and the first writes 81 to the manager; the toggle label is
        // updated and afterChange then lets the caller re-evaluate.
        String[] options = {"JP", "TW"};
        new android.app.AlertDialog.Builder(activity)
                .setTitle("SIM Country (debug)")
                .setItems(options, (d, which) -> {
                    String newCode = (which == 1) ? "886" : "81";
                    SocioFeatureManager.getInstance(activity).setSimCardCountryCode(newCode);
                    toggle.setText(which == 1 ? "TW \u25be" : "JP \u25be");
                    afterChange.run();
                })
                .show();
    }

    /**
     * Returns the opposite of the personal-info phone check: empty text, or any text outside the
     * 81 flow, is never invalid.
     */
    private static boolean phoneNumberIsInvalid(AppCompatActivity activity, EditText etPhone) {
        String phone = etPhone.getText().toString().trim();
        return !phone.isEmpty() && isJapanPhoneFlow(activity)
                && !phone.matches("0[0-9]{2}-[0-9]{4}-[0-9]{4}")
                && !phone.matches("0[0-9]{10}");
    }

    /**
     * Keeps digits only and turns null into an empty string, so hyphen placement never counts as a
     * change.
     */
    private static String normalizedPhone(String number) {
        if (number == null) return "";
        return number.replaceAll("[^0-9]", "");
    }

    /**
     * Same digit-only reduction as normalizedPhone, applied to postal codes so 123-4567 and
     * 1234567 compare equal.
     */
    private static String normalizedPostal(String postalCode) {
        if (postalCode == null) return "";
        return postalCode.replaceAll("[^0-9]", "");
    }

    /**
     * Keeps at most eleven digits and hyphenates after the third and seventh digits: 09012345678
     * becomes 090-1234-5678, and 0312345 becomes 031-2345.
     */
    private static String formatJapanPhoneNumber(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("[^0-9]", "");
        if (digits.length() > 11) digits = digits.substring(0, 11);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) out.append('-');
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /**
     * The formatting flag blocks the recursive afterTextChanged caused by setText. After each
     * reformat the cursor moves to the end, even when the user was editing in the middle.
     */
    private static void addPhoneAutoFormat(final EditText etPhone, AppCompatActivity activity) {
        etPhone.addTextChangedListener(new TextWatcher() {
            private boolean formatting;
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (formatting || !isJapanPhoneFlow(activity)) return;
                String formatted = formatJapanPhoneNumber(s.toString());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    etPhone.setText(formatted);
                    etPhone.setSelection(formatted.length());
                    formatting = false;
                }
            }
        });
    }

    /**
     * showOtpAfterSave picks the payload without the phone and, on success, opens the OTP activity
     * instead of broadcasting and calling back.
     */
    private static void savePersonalInfo(final AppCompatActivity activity,
                                          final BottomSheetDialog  dialog,
                                          final Callback           callback,
                                          final boolean[]          isSubmitting,
                                          final boolean            showOtpAfterSave,
                                          final Runnable           restoreStored) {
        SocioFeatureManager mgr = SocioFeatureManager.getInstance(activity);
        Map<String, Object> payload = showOtpAfterSave
                ? mgr.personalInfoPayloadWithoutPhone()
                : mgr.personalInfoPayload();
        SocioFeatureApiClient.getInstance().submitPersonalInfo(payload,
                new SocioFeatureApiClient.Callback() {
                    @Override public void onSuccess(Map<String, Object> r) {
                        // Each result is posted with runOnUiThread before the dialog, the flag or
                        // the manager is touched.
                        activity.runOnUiThread(() -> {
                            isSubmitting[0] = false;
                            dialog.dismiss();
                            // With a null callback, a save without OTP just closes the sheet, with
                            // no broadcast.
                            if (showOtpAfterSave) {
                                Intent intent = new Intent(activity, SocioFeatureOtpActivity.class);
                                intent.putExtra("socio_otp_from_edit", true);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.socio_sheet_enter, R.anim.socio_sheet_stay);
                            } else if (callback != null) {
                                // broadcast that the profile changed
                                activity.sendBroadcast(new android.content.Intent(
                                        "com.pelsavio.callblock.SOCIO_PROFILE_DID_CHANGE"));
                                callback.onSaved();
                            }
                        });
                    }
                    @Override public void onFailure(Exception e) {
                        // On failure the flag is reset and the manager gets back the values it
                        // held before Update. The sheet stays open with its edits so the user can
                        // tap Update again.
                        activity.runOnUiThread(() -> {
                            isSubmitting[0] = false;
                            restoreStored.run();
                        });
                    }
                });
    }

    private static void saveTrustedContact(final AppCompatActivity activity,
                                            final BottomSheetDialog  dialog,
                                            final Callback           callback,
                                            final boolean[]          isSubmitting,
                                            final Runnable           restoreStored) {
        // The payload is rebuilt from the manager, which the click handler has already updated.
        // The number is sent as digits only inside a one-entry contactList, so 090-1234-5678 is
        // sent as 09012345678.
        SocioFeatureManager mgr = SocioFeatureManager.getInstance(activity);
        java.util.ArrayList<java.util.Map<String, Object>> list = new java.util.ArrayList<>();
        java.util.Map<String, Object> entry = new java.util.HashMap<>();
        entry.put("firstName", mgr.getTrustedContactFirstName());
        entry.put("lastName",  mgr.getTrustedContactLastName());
        entry.put("number",    mgr.getTrustedContactPhoneNumber().replaceAll("[^0-9]", ""));
        list.add(entry);
        java.util.Map<String, Object> payload = new java.util.HashMap<>();
        payload.put("contactList", list);
        SocioFeatureApiClient.getInstance().submitTrustedContact(payload,
                new SocioFeatureApiClient.Callback() {
                    @Override public void onSuccess(Map<String, Object> r) {
                        activity.runOnUiThread(() -> {
                            isSubmitting[0] = false;
                            dialog.dismiss();
                            if (callback != null) callback.onSaved();
                        });
                    }
                    // Clears the flag and restores the manager's earlier trusted-contact values,
                    // leaving the sheet open so Update can be tapped again.
                    @Override public void onFailure(Exception e) {
                        activity.runOnUiThread(() -> {
                            isSubmitting[0] = false;
                            restoreStored.run();
                        });
                    }
                });
    }
}
