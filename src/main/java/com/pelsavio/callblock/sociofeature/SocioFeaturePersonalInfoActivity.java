/*
 * Collects a katakana name, birth date, phone number and postal code, checks them as they are
 * typed, saves them through SocioFeatureManager and sends them with SocioFeatureApiClient before
 * moving on to the OTP or trusted-contact screen. onCreate fills the fields from the manager and
 * attaches text watchers. In the first-run flow it also fetches stored values from the backend to
 * fill any field that is still empty. Every watcher ends in updateNextButtonState, which
 * recomputes validity, toggles the next button and refreshes the error rows; those in turn call
 * scrollFocusedFieldIntoView to keep the focused field and its error visible above the keyboard.
 * The EXTRA_FROM_EDIT intent flag switches titles, skips step bookkeeping and the backend fetch,
 * and changes how a changed phone number is saved and where submit leads.
 */
package com.pelsavio.callblock.sociofeature;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

import java.util.Calendar;
import java.util.Map;
import java.util.regex.Pattern;

public class SocioFeaturePersonalInfoActivity extends AppCompatActivity {

    private static final String TAG = "SocioFeaturePersonalInfo";
    /**
     * Boolean intent extra read once in onCreate into fromEditFlow; absent means the first-run
     * flow.
     */
    public static final String EXTRA_FROM_EDIT = "socio_personal_info_from_edit";

    private EditText last, first, dob, phone, postal;
    private TextView postalError, phoneError;
    private View postalErrorRow, phoneErrorRow, nameErrorRow;
    private Button nextButton;
    private TextView countryToggle;
    private View rootView;
    /**
     * Bottom padding of the root as laid out, captured before the insets listener is installed, so
     * each insets pass sets base plus inset instead of adding to padding it already grew.
     */
    private int rootBasePaddingBottom;
    /**
     * Set while a submit request is in flight so repeated taps on the next button return early; it
     * is cleared on both success and failure.
     */
    private boolean personalInfoSubmitting;
    private boolean fromEditFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_socio_personal_info);

        SocioFeatureHeaderHelper.applyProtectionHeaderIfNeeded(this);

        // Gradient header flow: transparent status bar
        if (!SocioFeatureManager.getInstance(this).isBankAccountProtectionFlow()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            SocioFeatureInsetsHelper.applyGradientHeaderTopInset(this, R.id.socioGradientHeader, 149);
        }

        fromEditFlow = getIntent().getBooleanExtra(EXTRA_FROM_EDIT, false);
        // In edit mode both the large header title and the compact title, when present, show the
        // edit title instead of the default one.
        if (fromEditFlow) {
            ((android.widget.TextView) findViewById(R.id.tvSocioPersonalHeaderTitle)).setText(R.string.socio_edit_info_title);
            // Also update compact title
            android.widget.TextView compactTitle = findViewById(R.id.socioCompactTitle);
            if (compactTitle != null) compactTitle.setText(R.string.socio_edit_info_title);
        }

        SocioFeatureInsetsHelper.applyNavigationBarInset(this);
        rootView = findViewById(R.id.socioPersonalInfoRoot);
        // Read after applyNavigationBarInset and before setupKeyboardAvoidance, so the base
        // excludes the keyboard inset that the listener adds later.
        rootBasePaddingBottom = rootView.getPaddingBottom();
        setupKeyboardAvoidance();

        findViewById(R.id.btnSocioPersonalBack).setOnClickListener(v -> finish());

        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
        if (!fromEditFlow) {
            // Only the first-run flow records this screen as the current step; editing an existing
            // profile leaves the saved step untouched.
            manager.setStep(SocioFeatureManager.STEP_PERSONAL_INFO);
        }

        last = findViewById(R.id.etSocioLastName);
        first = findViewById(R.id.etSocioFirstName);
        dob = findViewById(R.id.etSocioDob);
        phone = findViewById(R.id.etSocioPhone);
        postal = findViewById(R.id.etSocioPostal);

        // The fields are filled before any watcher is attached, so these setText calls neither
        // reformat nor run validation yet.
        last.setText(manager.getPersonalLastName());
        first.setText(manager.getPersonalFirstName());
        dob.setText(manager.getPersonalDob());
        String existingPhone = manager.getPersonalPhone();
        // A stored phone number is shown only when the manager reports it as already verified; any
        // other stored number is left out and the field starts empty.
        if (manager.isPhoneNumberAlreadyVerified(existingPhone)) {
            phone.setText(formatJapanPhoneNumber(existingPhone));
        } else {
            phone.setText("");
        }
        postal.setText(formatPostalCodeForCurrentCountry(manager.getPersonalPostal()));

        postalError = findViewById(R.id.tvSocioPostalError);
        phoneError = findViewById(R.id.tvSocioPhoneError);
        postalErrorRow = findViewById(R.id.rowSocioPostalError);
        phoneErrorRow = findViewById(R.id.rowSocioPhoneError);
        nameErrorRow = findViewById(R.id.rowSocioNameError);

        // Link to Japan Post address lookup
        TextView postalLink = findViewById(R.id.tvSocioPostalLink);
        if (postalLink != null) {
            postalLink.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.post.japanpost.jp/service/search/zipcode/"))));
        }

        // Shared by the name and birth-date fields; it only re-runs validation, since these fields
        // need no reformatting.
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButtonState();
            }
            @Override public void afterTextChanged(Editable s) {}
        };
        last.addTextChangedListener(watcher);
        first.addTextChangedListener(watcher);
        dob.addTextChangedListener(watcher);
        dob.setOnClickListener(v -> showDobPicker());

        phone.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // The formatting flag stops recursion: phone.setText below fires this same
                // callback again, and the flag makes that nested call skip reformatting.
                // Reformatting happens only when the SIM country is Japan.
                if (!formatting && isJapanPhoneFlow()) {
                    String formatted = formatJapanPhoneNumber(s.toString());
                    if (!formatted.equals(s.toString())) {
                        formatting = true;
                        phone.setText(formatted);
                        // Moves the cursor to the end, because replacing the whole text would
                        // otherwise leave it at the start, e.g. typing a fourth digit turns "090"
                        // into "090-1" with the cursor after the 1.
                        phone.setSelection(formatted.length());
                        formatting = false;
                    }
                }
                updatePhoneError();
                updateNextButtonState();
            }
        });

        postal.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Same recursion guard as the phone watcher, but postal codes are reformatted
                // regardless of the SIM country.
                if (!formatting) {
                    String formatted = formatPostalCodeForCurrentCountry(s.toString());
                    if (!formatted.equals(s.toString())) {
                        formatting = true;
                        postal.setText(formatted);
                        postal.setSelection(formatted.length());
                        formatting = false;
                    }
                }
                updatePostalError();
                updateNextButtonState();
            }
        });

        nextButton = findViewById(R.id.btnSocioPersonalNext);
        if (fromEditFlow) {
            nextButton.setText(R.string.socio_update);
        }
        // First evaluation of the form now that nextButton exists; earlier calls return early
        // because nextButton is still null.
        updateNextButtonState();
        nextButton.setOnClickListener(v -> submit(nextButton));

        if (!fromEditFlow) {
            // Backend values are merged only in the first-run flow; the edit flow relies on what
            // the manager already holds.
            hydrateFromBackend();
        }

        SocioFeatureDebugHelper.addSkipButton(this, v ->
                navigateTo(SocioFeatureOtpActivity.class, "DEBUG skip API"));
    }

    private void onCountryToggleClicked(View view) { showCountryPicker(); }

    private void hydrateFromBackend() {
        // The progress dialog is dismissed in both callbacks below.
        ProgressDialogUtil.showProgressDlg(this, 10000L);
        SocioFeatureApiClient.getInstance().getPersonalInfo(new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                // The dialog is dismissed on the callback's own thread, while the view updates
                // below are posted to the UI thread.
                ProgressDialogUtil.dismissProgressDlg();
                final String familyName = toStringOrEmpty(response.get("familyName"));
                final String givenName = toStringOrEmpty(response.get("givenName"));
                final String phoneNum = toStringOrEmpty(response.get("phoneNum"));
                final String zipCode = toStringOrEmpty(response.get("zipCode"));
                final String birthDate = toStringOrEmpty(response.get("birthDate"));
                final String branchIdFromApi = toStringOrEmpty(response.get("branchId"));
                // Each field is filled only when it is still empty on screen and the server value
                // is non-empty, so anything the user typed or the manager restored wins. Each save
                // re-reads the other four values from the manager, so earlier saves in this block
                // are kept.
                runOnUiThread(() -> {
                    SocioFeatureManager manager = SocioFeatureManager.getInstance(SocioFeaturePersonalInfoActivity.this);
                    if (last.getText().length() == 0 && !TextUtils.isEmpty(familyName)) {
                        last.setText(familyName);
                        manager.savePersonalInfo(familyName, manager.getPersonalFirstName(), manager.getPersonalDob(), manager.getPersonalPhone(), manager.getPersonalPostal());
                    }
                    if (first.getText().length() == 0 && !TextUtils.isEmpty(givenName)) {
                        first.setText(givenName);
                        manager.savePersonalInfo(manager.getPersonalLastName(), givenName, manager.getPersonalDob(), manager.getPersonalPhone(), manager.getPersonalPostal());
                    }
                    if (phone.getText().length() == 0 && !TextUtils.isEmpty(phoneNum)) {
                        // setText runs the phone watcher, which in the Japan flow reformats the
                        // text; reading the text back therefore stores and marks as verified the
                        // hyphenated form, e.g. "09012345678" becomes "090-1234-5678".
                        phone.setText(phoneNum);
                        String normalized = phone.getText().toString();
                        manager.savePersonalInfo(manager.getPersonalLastName(), manager.getPersonalFirstName(), manager.getPersonalDob(), normalized, manager.getPersonalPostal());
                        // Treat the phone number from the server as verified
                        manager.setOtpVerified(true, normalized);
                    }
                    if (postal.getText().length() == 0 && !TextUtils.isEmpty(zipCode)) {
                        postal.setText(zipCode);
                        manager.savePersonalInfo(manager.getPersonalLastName(), manager.getPersonalFirstName(), manager.getPersonalDob(), manager.getPersonalPhone(), zipCode);
                    }
                    if (dob.getText().length() == 0 && !TextUtils.isEmpty(birthDate)) {
                        dob.setText(birthDate);
                        manager.savePersonalInfo(manager.getPersonalLastName(), manager.getPersonalFirstName(), birthDate, manager.getPersonalPhone(), manager.getPersonalPostal());
                    }
                    // A branch returned by the server is adopted only when no branch has been
                    // chosen locally.
                    if (TextUtils.isEmpty(manager.getSelectedBranchId()) && !TextUtils.isEmpty(branchIdFromApi)) {
                        manager.setSelectedBranchId(branchIdFromApi);
                    }
                    updateNextButtonState();
                });
            }

            @Override
            public void onFailure(Exception e) {
                ProgressDialogUtil.dismissProgressDlg();
                // On failure the fields keep whatever the manager restored, and the user can still
                // fill them by hand.
                Log.d(TAG, "personalInfo lookup failed");
            }
        });
    }

    /**
     * Turns a missing map entry into "" so the TextUtils.isEmpty checks above treat it as no
     * value.
     */
    private String toStringOrEmpty(Object value) { return value == null ? "" : value.toString(); }

    private void showDobPicker() {
        // Fixed fallback date used when the field is empty or its text cannot be parsed.
        final Calendar defaultCalendar = Calendar.getInstance();
        defaultCalendar.set(1980, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar calendar = Calendar.getInstance();

        String dobText = dob.getText().toString();
        if (!TextUtils.isEmpty(dobText)) {
            try {
                // Accepts slash- or dash-separated year, month and day. Calendar months are
                // zero-based, so parts Y, 5 and 3 open the picker at month index 4, day 3. Text
                // that does not split into exactly three parts leaves the picker on today's date,
                // while non-numeric parts throw and fall back to the default.
                String[] parts = dobText.split("[/\\-]");
                if (parts.length == 3) {
                    calendar.set(Integer.parseInt(parts[0]),
                            Integer.parseInt(parts[1]) - 1,
                            Integer.parseInt(parts[2]));
                }
            } catch (Exception e) {
                calendar = (Calendar) defaultCalendar.clone();
            }
        } else {
            calendar = (Calendar) defaultCalendar.clone();
        }

        DatePickerDialog picker = new DatePickerDialog(this, (view, year, month, day) -> {
            // Writes year/month/day without zero padding, a form the parser above reads back when
            // the picker is reopened.
            dob.setText(year + "/" + (month + 1) + "/" + day);
            updateNextButtonState();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        Calendar min = Calendar.getInstance();
        min.set(1906, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(2012, Calendar.DECEMBER, 31, 23, 59, 59);

        // The picker enforces fixed lower and upper bounds, so birth dates chosen this way stay
        // inside that range; text loaded from the manager or backend is not checked against it.
        picker.getDatePicker().setMinDate(min.getTimeInMillis());
        picker.getDatePicker().setMaxDate(max.getTimeInMillis());
        picker.show();
    }

    private void showCountryPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("SIM Country (debug)");
        builder.setItems(new CharSequence[]{"JP", "TW"}, (d, which) -> {
            SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
            // Index 1 selects Taiwan's calling code 886 and any other choice selects Japan's 81.
            // The change re-runs postal and button validation because the phone rules depend on
            // the country code.
            manager.setSimCardCountryCode(which == 1 ? "886" : "81");
            countryToggle.setText(which == 1 ? "TW ▾" : "JP ▾");
            updatePostalError();
            updateNextButtonState();
            Log.d(TAG, "[SOCIO_FEATURE][DEBUG] Country switched -> "
                    + (which == 1 ? "TW (886)" : "JP (81)"));
        });
        builder.show();
    }

    /**
     * The country code is read from the manager on every call, so switching the SIM country takes
     * effect on the next validation without restarting the screen.
     */
    private boolean isJapanPhoneFlow() {
        return "81".equals(SocioFeatureManager.getInstance(this).getSimCardCountryCode());
    }

    /**
     * Keeps only digits, caps them at 11 and puts a hyphen before the 4th and 8th digit, e.g.
     * "09012345678" gives "090-1234-5678" and "0901" gives "090-1". Because a hyphen is only added
     * ahead of a digit, the result never ends with one, and empty input gives "".
     */
    private String formatJapanPhoneNumber(String rawPhone) {
        String digits = rawPhone.replaceAll("[^0-9]", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append('-');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * Every country currently gets the Japanese seven-digit format.
     */
    private String formatPostalCodeForCurrentCountry(String raw) {
        return formatJapanPostalCode(raw);
    }

    /**
     * Keeps only digits, caps them at 7 and puts a hyphen before the 4th, e.g. "1234567" gives
     * "123-4567" and "12345" gives "123-45".
     */
    private String formatJapanPostalCode(String raw) {
        String digits = raw.replaceAll("[^0-9]", "");
        if (digits.length() > 7) {
            digits = digits.substring(0, 7);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3) {
                formatted.append('-');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    private boolean isFormValid() {
        boolean japanPhoneFlow = isJapanPhoneFlow();
        // Outside the Japan flow the phone field is not required at all; the postal code and both
        // names are always required.
        boolean phoneOk = !japanPhoneFlow || isPhoneNumberValid();
        return last.length() > 0
                && first.length() > 0
                && dob.length() > 0
                && phoneOk
                && isPostalCodeValid()
                && isNameValid(last)
                && isNameValid(first)
                ;
    }

    /**
     * Matches one or more characters from the Katakana Unicode block only, so spaces, Latin
     * letters and hiragana all fail.
     */
    private static final java.util.regex.Pattern KATAKANA_ONLY =
        java.util.regex.Pattern.compile("^[゠-ヿ]+$");

    private boolean isNameValid(EditText field) {
        return KATAKANA_ONLY.matcher(field.getText().toString()).matches();
    }

    private void updateNameError() {
        if (nameErrorRow == null) return;
        // A field is flagged only when it is non-empty and invalid, so blank fields keep the
        // normal background while the button stays disabled.
        boolean lastInvalid  = last.length()  > 0 && !isNameValid(last);
        boolean firstInvalid = first.length() > 0 && !isNameValid(first);
        boolean hasError = lastInvalid || firstInvalid;

        nameErrorRow.setVisibility(hasError ? View.VISIBLE : View.GONE);
        last.setBackgroundResource(lastInvalid  ? R.drawable.socio_input_error : R.drawable.socio_input);
        first.setBackgroundResource(firstInvalid ? R.drawable.socio_input_error : R.drawable.socio_input);
        if (hasError) scrollFocusedFieldIntoView();
    }

    private void updateNextButtonState() {
        // Guards calls that arrive before onCreate has found the button and fields.
        if (nextButton == null || last == null) return;
        boolean valid = isFormValid();
        nextButton.setEnabled(valid);
        // The disabled button is also dimmed to half opacity as a visual cue.
        nextButton.setAlpha(valid ? 1f : 0.5f);
        if (phoneError != null) updatePhoneError();
        if (postalError != null) updatePostalError();
        updateNameError();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on return to the screen, since the country code and verification state come
        // from the manager and may have changed on another screen.
        if (nextButton != null) updateNextButtonState();
    }

    private void setupKeyboardAvoidance() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            // While the keyboard is up its inset already covers the navigation bar, so the larger
            // of the two bottoms is used rather than their sum.
            int bottomInset = Math.max(navigationInsets.bottom, imeInsets.bottom);
            v.setPadding(
                    v.getPaddingLeft(),
                    v.getPaddingTop(),
                    v.getPaddingRight(),
                    rootBasePaddingBottom + bottomInset);
            if (imeInsets.bottom > 0) {
                scrollFocusedFieldIntoView();
            }
            // Insets are returned unconsumed so child views still receive them.
            return insets;
        });
    }

    /**
     * Scrolling is deferred until the next global layout, so error-row visibility changes and the
     * new bottom padding are measured first. The listener removes itself on its first call, making
     * each request one-shot.
     */
    private void scrollFocusedFieldIntoView() {
        View focused = getCurrentFocus();
        if (focused == null) return;
        // Extra scroll compensation so the visible error row below the field is shown too
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View errorRow = null;
                if (focused == phone) errorRow = phoneErrorRow;
                else if (focused == postal) errorRow = postalErrorRow;
                else if (focused == last || focused == first) errorRow = nameErrorRow;
                int extraBottom = 0;
                if (errorRow != null && errorRow.getVisibility() == View.VISIBLE) {
                    int[] fieldLoc = new int[2];
                    int[] rowLoc = new int[2];
                    focused.getLocationOnScreen(fieldLoc);
                    errorRow.getLocationOnScreen(rowLoc);
                    int rowBottom = rowLoc[1] + errorRow.getHeight();
                    int fieldBottom = fieldLoc[1] + focused.getHeight();
                    // Extends the rectangle by the distance from the field's bottom to the error
                    // row's bottom, e.g. a field ending at y 800 and a row ending at y 850 add 50
                    // pixels so the message is scrolled into view too.
                    extraBottom = Math.max(0, rowBottom - fieldBottom);
                }
                focused.requestRectangleOnScreen(
                        new Rect(0, 0, focused.getWidth(), focused.getHeight() + extraBottom),
                        true);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the focused text field clears its focus and hides the keyboard. The
        // event is still passed on afterwards, so the tapped view receives it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isPostalCodeValid() {
        // Accepts exactly three digits, a hyphen and four digits, the form the formatter produces
        // from seven digits; partial codes such as "123-45" fail.
        return postal.getText().toString().matches("[0-9]{3}-[0-9]{4}");
    }

    private void updatePostalError() {
        String value = postal.getText().toString();
        // Empty input is not shown as an error, even though isFormValid still rejects it.
        boolean invalid = value.length() > 0 && !isPostalCodeValid();
        if (postalErrorRow != null) {
            postalErrorRow.setVisibility(invalid ? View.VISIBLE : View.GONE);
        }
        if (postal != null) {
            postal.setBackgroundResource(invalid ? R.drawable.socio_input_error : R.drawable.socio_input);
        }
        if (invalid) scrollFocusedFieldIntoView();
    }

    private void updatePhoneError() {
        String value = phone.getText().toString();
        // Phone errors are shown only in the Japan flow; other countries never flag the field.
        boolean invalid = isJapanPhoneFlow() && value.length() > 0 && !isPhoneNumberValid();
        if (phoneErrorRow != null) {
            phoneErrorRow.setVisibility(invalid ? View.VISIBLE : View.GONE);
        }
        if (phone != null) {
            phone.setBackgroundResource(invalid ? R.drawable.socio_input_error : R.drawable.socio_input);
        }
        if (invalid) scrollFocusedFieldIntoView();
    }

    private boolean isPhoneNumberValid() {
        if (!isJapanPhoneFlow()) return true;
        String value = phone.getText().toString();
        // JP format: 0XX-XXXX-XXXX or 0XXXXXXXXXX
        return value.matches("0[0-9]{2}-[0-9]{4}-[0-9]{4}")
                || value.matches("0[0-9]{10}");
    }

    private void submit(Button nextButton) {
        // Ignores taps while a request is running, in addition to the button being disabled.
        if (personalInfoSubmitting) return;

        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
        String knownMobile = manager.getPhoneNumber();
        String enteredPhone = phone.getText().toString();
        // Compares digits only, so "090-1234-5678" and "09012345678" count as the same number, and
        // a null known number compares as "".
        boolean phoneChanged = !normalizePhone(knownMobile).equals(normalizePhone(enteredPhone));
        // Uses the saved-but-unsent path only when a pending save exists and the entered number is
        // already verified. A pending save for any other number is dropped and the OTP
        // verification is reset, forcing a new verification.
        boolean pendingSave = manager.isPersonalInfoSavePending()
                && manager.isPhoneNumberAlreadyVerified(enteredPhone);
        if (manager.isPersonalInfoSavePending() && !pendingSave) {
            manager.setPersonalInfoSavePending(false);
            manager.setOtpVerified(false, "");
        }
        // When editing a profile with a new number, the old number stays in the saved profile and
        // the new one is kept as pending until OTP confirms it.
        String phoneToSave = (fromEditFlow && phoneChanged) ? knownMobile : enteredPhone;
        // Input is saved before validation, so even incomplete values survive leaving this screen.
        manager.savePersonalInfo(last.getText().toString(), first.getText().toString(),
                dob.getText().toString(), phoneToSave,
                postal.getText().toString());
        if (fromEditFlow && phoneChanged) {
            manager.setPendingPhoneNumber(enteredPhone);
        } else if (fromEditFlow) {
            manager.clearPendingPhoneNumber();
        }

        boolean allValid = last.length() > 0
                && first.length() > 0
                && dob.length() > 0
                && isPhoneNumberValid()
                && isPostalCodeValid()
                && isNameValid(last)
                && isNameValid(first)
                ;
        if (!allValid) {
            Toast.makeText(this, R.string.socio_complete_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        // A branch list must be loaded before submitting
        if (manager.getBranchInfoList().isEmpty()) {
            Toast.makeText(this, R.string.socio_select_branch_prompt, Toast.LENGTH_SHORT).show();
            return;
        }

        nextButton.setEnabled(false);
        personalInfoSubmitting = true;
        ProgressDialogUtil.showProgressDlg(this, 10000L);
        final String phoneValue = phone.getText().toString();
        if (!fromEditFlow) {
            // Only the first-run flow replaces the manager's phone number; edit mode keeps it and
            // relies on the pending number stored above.
            manager.setPhoneNumber(phoneValue);
        }

        // The phone is sent only when a verified pending save is being completed. In the first-run
        // flow without one, branchId is also removed from the payload.
        Map<String, Object> payload = pendingSave
                ? manager.personalInfoPayload()
                : manager.personalInfoPayloadWithoutPhone();
        if (!fromEditFlow && !pendingSave) {
            payload.remove("branchId");
        }
        SocioFeatureApiClient.getInstance().submitPersonalInfo(payload, new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(java.util.Map<String, Object> response) {
                runOnUiThread(() -> {
                    ProgressDialogUtil.dismissProgressDlg();
                    personalInfoSubmitting = false;
                    if (fromEditFlow) {
                        // Completing a pending save clears the flag, records the confirmation
                        // event and broadcasts the profile change.
                        if (pendingSave) {
                            manager.setPersonalInfoSavePending(false);
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Socio_Phone_Comfirmed"));
                            sendBroadcast(new android.content.Intent("com.pelsavio.callblock.SOCIO_PROFILE_DID_CHANGE"));
                        }
                        // A changed number opens the OTP screen in edit mode instead of finishing;
                        // otherwise the edit ends, broadcasting the change unless the pending-save
                        // branch already did.
                        if (phoneChanged) {
                            Intent intent = new Intent(SocioFeaturePersonalInfoActivity.this, SocioFeatureOtpActivity.class);
                            intent.putExtra("socio_otp_from_edit", true);
                            startActivity(intent);
                        } else {
                            if (!pendingSave) {
                                sendBroadcast(new android.content.Intent("com.pelsavio.callblock.SOCIO_PROFILE_DID_CHANGE"));
                            }
                            finish();
                        }
                        return;
                    }

                    if (pendingSave) {
                        manager.setPersonalInfoSavePending(false);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Socio_Phone_Comfirmed"));
                        sendBroadcast(new android.content.Intent("com.pelsavio.callblock.SOCIO_PROFILE_DID_CHANGE"));
                    }

                    // A number that is already verified skips OTP and advances the saved step to
                    // the trusted-contact screen directly.
                    boolean skipOtp = manager.isPhoneNumberAlreadyVerified(phoneValue);
                    Class<?> next = skipOtp
                            ? SocioFeatureTrustedContactActivity.class
                            : SocioFeatureOtpActivity.class;
                    if (skipOtp) {
                        manager.setStep(SocioFeatureManager.STEP_TRUSTED_CONTACT);
                    }
                    navigateTo(next, "submitPersonalInfo success");
                });
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> handlePersonalInfoFailure(nextButton, e));
            }
        });
    }

    /**
     * Undoes the in-flight state so the user can tap the button again; the entered values stay
     * saved in the manager.
     */
    private void handlePersonalInfoFailure(Button nextButton, Exception e) {
        ProgressDialogUtil.dismissProgressDlg();
        personalInfoSubmitting = false;
        nextButton.setEnabled(true);
    }

    private String normalizePhone(String value) {
        // Null becomes "" and every non-digit is removed, e.g. "090-1234-5678" gives
        // "09012345678".
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    /**
     * Starts the next screen without finishing this one, so going back returns here; nothing is
     * started once the activity is finishing.
     */
    private void navigateTo(Class<?> targetActivity, String reason) {
        if (isFinishing()) {
            return;
        }
        Log.d(TAG, "[SOCIO_NAV] Page 3 -> " + targetActivity.getSimpleName() + ", reason=" + reason);
        startActivity(new Intent(this, targetActivity));
    }
}
