/*
 * Sends an SMS code to a phone number and checks the six-digit code the user types into one
 * EditText, whose text is mirrored into six display cells. Verify-time callbacks run only while
 * the authentication session captured at tap time is still current. On success the verified number
 * is stored and personal info is submitted. Only after that submit succeeds does the screen go
 * back to the edit screen or on to the trusted-contact step. A resend cooldown end time is saved
 * in the manager together with the phone it belongs to. Reopening the screen for the same number
 * resumes that cooldown instead of sending a new SMS.
 */
package com.pelsavio.callblock.sociofeature;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

import java.util.HashMap;
import java.util.Map;

/** SMS verification screen with six one-digit boxes. */
public class SocioFeatureOtpActivity extends AppCompatActivity {

    private static final String TAG = "SocioFeatureOtp";
    /** Set when the screen is opened from the edit screen. */
    public static final String EXTRA_FROM_EDIT = "socio_otp_from_edit";

    /**
     * Holds the real digits; the six cells only display its characters by index.
     */
    private EditText code;
    private TextView[] otpCells;
    private TextView countdown;
    private TextView error;
    private Button verify;
    private CountDownTimer countDownTimer;
    /**
     * True from a verify tap until its callback runs; it blocks a second submit and keeps the
     * verify button disabled meanwhile.
     */
    private boolean verifying;
    private boolean fromEditFlow;
    private View rootView;
    /**
     * Bottom padding read once before any insets, so the insets listener always adds to the
     * original value instead of piling up on earlier results.
     */
    private int rootBasePaddingBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_socio_otp);
        SocioFeatureHeaderHelper.applyProtectionHeaderIfNeeded(this);
        // Outside the bank-account protection flow, the layout is drawn behind a transparent
        // status bar and the gradient header gets a top inset.
        if (!SocioFeatureManager.getInstance(this).isBankAccountProtectionFlow()) {
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            SocioFeatureInsetsHelper.applyGradientHeaderTopInset(this, R.id.socioGradientHeader, 149);
        }
        SocioFeatureInsetsHelper.applyNavigationBarInset(this);

        findViewById(R.id.btnSocioOtpBackHeader).setOnClickListener(v -> {
            // From the edit screen, backing out drops the pending number and returns to the
            // existing edit screen via CLEAR_TOP|SINGLE_TOP. Either way this screen finishes.
            if (getIntent().getBooleanExtra(EXTRA_FROM_EDIT, false)) {
                // Abandoning the OTP step: drop the pending new number so Edit never shows it.
                SocioFeatureManager.getInstance(this).clearPendingPhoneNumber();
                Intent intent = new Intent(this, SocioFeatureEditActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            finish();
        });

        fromEditFlow = getIntent().getBooleanExtra(EXTRA_FROM_EDIT, false);
        TextView headerTitle = (TextView) findViewById(R.id.tvSocioOtpHeaderTitle);
        if (fromEditFlow) {
            headerTitle.setText(R.string.socio_otp_edit_title);
            TextView compactTitle = (TextView) findViewById(R.id.socioCompactTitle);
            if (compactTitle != null) {
                compactTitle.setText(R.string.socio_otp_title);
            }
        }

        // Resolves the content view through the window root, falling back to a direct lookup if
        // that returns null.
        rootView = findViewById(android.R.id.content).getRootView().findViewById(android.R.id.content);
        if (rootView == null) {
            rootView = findViewById(android.R.id.content);
        }
        rootBasePaddingBottom = rootView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insetsCompat) -> {
            Insets ime = insetsCompat.getInsets(WindowInsetsCompat.Type.ime());
            Insets nav = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Bottom padding is max(base, keyboard) + navigation bar. For example, base 16,
            // keyboard 800 and nav 48 give 848; with the keyboard hidden it is 16 + 48 = 64.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                    Math.max(rootBasePaddingBottom, ime.bottom) + nav.bottom);
            // Insets are returned unconsumed, so child views still receive them.
            return insetsCompat;
        });

        code = (EditText) findViewById(R.id.etSocioOtpCode);
        // Array order matches character index: cell 1 shows char 0 and cell 6 shows char 5.
        otpCells = new TextView[] {
                (TextView) findViewById(R.id.tvSocioOtpCell1),
                (TextView) findViewById(R.id.tvSocioOtpCell2),
                (TextView) findViewById(R.id.tvSocioOtpCell3),
                (TextView) findViewById(R.id.tvSocioOtpCell4),
                (TextView) findViewById(R.id.tvSocioOtpCell5),
                (TextView) findViewById(R.id.tvSocioOtpCell6),
        };
        code.addTextChangedListener(new TextWatcher() {
            // Last accepted value, used to tell a mid-string insertion from an append or paste.
            private String previousText = "";
            private int changeStart;
            private boolean selfEditing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the edit begins, because afterTextChanged no longer receives the
                // position.
                changeStart = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below fires this watcher again; this flag makes that nested call a
                // no-op.
                if (selfEditing) {
                    return;
                }
                String raw = s.toString();
                String result = null;
                int selection = -1;
                // A single character typed before the end overwrites the digit at that position
                // instead of shifting the others. For example, with "1234" and the cursor at 1,
                // typing 9 gives raw "19234" and changeStart 1, so the result is "1934" with the
                // cursor at 2.
                if (raw.length() == previousText.length() + 1
                        && changeStart < previousText.length()) {
                    StringBuilder replaced = new StringBuilder(previousText);
                    replaced.setCharAt(changeStart, raw.charAt(changeStart));
                    result = replaced.toString();
                    selection = Math.min(changeStart + 1, result.length());
                } else if (raw.length() > 6) {
                    result = raw.substring(0, 6);
                    selection = result.length();
                }
                if (result != null) {
                    selfEditing = true;
                    s.replace(0, s.length(), result);
                    selfEditing = false;
                    code.setSelection(selection);
                    raw = result;
                }
                // Updated on every change, including deletions, so the next comparison uses the
                // current text.
                previousText = raw;
                updateOtpCells(raw);
                // The cursor index picks the highlighted cell; with six digits the cursor is at 6,
                // which matches no cell, so none is highlighted.
                highlightActiveCell(code.getSelectionStart());
                if (verify != null) {
                    verify.setEnabled(raw.length() == 6 && !verifying);
                }
            }
        });
        code.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // -1 matches no cell, so losing focus clears every highlight.
                highlightActiveCell(-1);
            }
        });
        // Tapping the row puts the cursor after the last digit; tapping a cell asks for that
        // cell's index, which focusOtpCode clamps to the text length.
        findViewById(R.id.llSocioOtpCells).setOnClickListener(v -> focusOtpCode(code.length()));
        for (int i = 0; i < otpCells.length; i++) {
            final int position = i;
            otpCells[i].setOnClickListener(v -> focusOtpCode(position));
        }
        countdown = (TextView) findViewById(R.id.tvSocioOtpCountdown);
        error = (TextView) findViewById(R.id.tvSocioOtpError);
        verify = (Button) findViewById(R.id.btnSocioOtpVerify);
        // Stays disabled until the watcher sees exactly six characters.
        verify.setEnabled(false);

        // The debug skip bypasses verification entirely and jumps to the trusted-contact step.
        SocioFeatureDebugHelper.addSkipButton(this, v -> {
            SocioFeatureManager.getInstance(this).setStep(SocioFeatureManager.STEP_TRUSTED_CONTACT);
            startActivity(new Intent(this, SocioFeatureTrustedContactActivity.class));
        });

        verify.setOnClickListener(v -> {
            if (verifying || code.length() != 6) {
                return;
            }
            verifying = true;
            verify.setEnabled(false);
            SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
            // Every callback below compares against this value and drops its result once the
            // session is no longer current.
            final long verifyTs = manager.captureAuthenticationSession();
            Map<String, Object> body = new HashMap<>();
            body.put("code", code.getText().toString());
            SocioFeatureApiClient.getInstance().verifyOtp(body, new SocioFeatureApiClient.Callback() {
                @Override
                public void onSuccess(Map<String, Object> response) {
                    runOnUiThread(() -> {
                        if (!manager.isAuthenticationSessionCurrent(verifyTs)) {
                            return;
                        }
                        verifying = false;
                        // In the edit flow, the pending number becomes the saved phone before it
                        // is marked verified, so setOtpVerified records the new number.
                        if (fromEditFlow && !manager.getPendingPhoneNumber().isEmpty()) {
                            manager.setPhoneNumber(manager.getPendingPhoneNumber());
                            manager.clearPendingPhoneNumber();
                        }
                        manager.setOtpVerified(true, manager.getPhoneNumber());
                        manager.setPersonalInfoSavePending(true);
                        manager.clearOtpCooldown();
                        // The payload is copied now, so every retry in submitPersonalInfoAfterOtp
                        // sends the same data.
                        final java.util.Map<String, Object> verifiedPayload =
                                new java.util.HashMap<>(manager.personalInfoPayload());
                        // Navigation waits until the personal info submit succeeds; the verify
                        // button, disabled at tap time, is not re-enabled on this path.
                        submitPersonalInfoAfterOtp(manager, verifyTs, verifiedPayload, () -> {
                            if (fromEditFlow) {
                                Log.d(TAG, "[SOCIO_NAV] OTP finish -> Edit (fromEditFlow)");
                                Intent intent = new Intent(SocioFeatureOtpActivity.this, SocioFeatureEditActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                                return;
                            }
                            manager.setStep(SocioFeatureManager.STEP_TRUSTED_CONTACT);
                            startActivity(new Intent(SocioFeatureOtpActivity.this, SocioFeatureTrustedContactActivity.class));
                            finish();
                        });
                    });
                }

                @Override
                public void onFailure(Exception e) {
                    // Read on the callback thread; 0 when the exception carries no HTTP status.
                    int status = statusCodeOf(e);
                    runOnUiThread(() -> {
                        if (!manager.isAuthenticationSessionCurrent(verifyTs)) {
                            return;
                        }
                        verifying = false;
                        verify.setEnabled(code.length() == 6);
                        // Only 400 and 403 show the wrong-code message; other failures just
                        // re-enable the button.
                        if (status == 400 || status == 403) {
                            showError(getString(R.string.socio_otp_wrong_code));
                        }
                    });
                }
            });
        });

        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
        // Edit flow must use the NEW number entered on Edit (pending), not the saved phone.
        String rawPhone = fromEditFlow && !manager.getPendingPhoneNumber().isEmpty()
                ? manager.getPendingPhoneNumber()
                : manager.getPhoneNumber();
        // Dashes are removed because the cooldown phone is saved without them, so the equality
        // check below can match.
        String currentPhone = rawPhone.replace("-", "");
        // Resume a cooldown that is still running for the number the last SMS went to.
        long cooldownEnd = manager.getOtpCooldownEnd();
        String cooldownPhone = manager.getOtpCooldownPhone();
        // Rounds the remaining time up to whole seconds. For example, 1500 ms left gives (1500 +
        // 999) / 1000 = 2, 0 ms gives 0, and an end time in the past gives a value of zero or
        // less.
        long remaining = (cooldownEnd - System.currentTimeMillis() + 999) / 1000;
        // A running cooldown is resumed only when it was recorded for currentPhone.
        boolean sameNumber = !cooldownPhone.isEmpty() && cooldownPhone.equals(currentPhone)
                && remaining > 0;
        // sameNumber requires cooldownPhone to equal currentPhone, so both branches yield the same
        // digits.
        activeOtpPhone = sameNumber ? cooldownPhone : currentPhone;

        // Show the number the SMS is sent to (digits, no dashes).
        TextView sent = (TextView) findViewById(R.id.tvSocioOtpSent);
        if (sent != null) {
            sent.setText(String.format(getString(R.string.socio_otp_sent), activeOtpPhone));
        }
        if (sameNumber) {
            startCooldown(remaining);
        } else {
            // No resumable cooldown, so any stale record is cleared and a new SMS is sent as soon
            // as the screen opens.
            manager.clearOtpCooldown();
            sendOtp();
        }
    }

    /**
     * Prevents overlapping send requests from the countdown link; every callback path resets it on
     * the UI thread.
     */
    private boolean resendSending;

    private void sendOtp() {
        if (resendSending) {
            return;
        }
        resendSending = true;
        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
        Map<String, Object> body = new HashMap<>();
        body.put("simCardCountryCode", manager.getSimCardCountryCode());
        // Use the pending NEW number (our OTP target), not the previously saved one.
        String phone = activeOtpPhone != null && !activeOtpPhone.isEmpty()
                ? activeOtpPhone
                : fromEditFlow && !manager.getPendingPhoneNumber().isEmpty()
                ? manager.getPendingPhoneNumber()
                : manager.getPhoneNumber();
        body.put("phoneNum", phone.replace("-", ""));
        SocioFeatureApiClient.getInstance().sendOtp(body, new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> response) {
                // Parsed on the callback thread; a value of zero or less falls back to 120
                // seconds.
                long cooldown = parseCooldown(response.get("cooldown"));
                runOnUiThread(() -> {
                    resendSending = false;
                    long seconds = cooldown > 0 ? cooldown : DEFAULT_COOLDOWN_SECONDS;
                    rememberCooldown(seconds);
                    startCooldown(seconds);
                });
            }

            @Override
            public void onFailure(Exception e) {
                int status = statusCodeOf(e);
                // A 403 still carries a server cooldown; it is recorded and counted down like a
                // normal send, with 120 seconds when the server gives none.
                if (status == 403) {
                    long cooldown = cooldownOf(e);
                    if (cooldown <= 0) {
                        cooldown = DEFAULT_COOLDOWN_SECONDS;
                    }
                    long finalCooldown = cooldown;
                    runOnUiThread(() -> {
                        resendSending = false;
                        rememberCooldown(finalCooldown);
                        startCooldown(finalCooldown);
                        // Runs after startCooldown, which hides the error view, so this message
                        // stays visible.
                        showError("sendCode failed (HTTP " + status + "): cooldown "
                                + finalCooldown + " seconds");
                    });
                } else if (status == 420) {
                    runOnUiThread(() -> {
                        resendSending = false;
                        showError("sendCode failed (HTTP " + status + "): daily limit");
                    });
                } else {
                    runOnUiThread(() -> {
                        resendSending = false;
                        showError("sendCode failed (HTTP " + status + ")");
                    });
                }
            }
        });
    }

    /**
     * Returns 0 for any exception that is not a SocioFeatureException.
     */
    private int statusCodeOf(Exception e) {
        if (e instanceof SocioFeatureApiClient.SocioFeatureException) {
            return ((SocioFeatureApiClient.SocioFeatureException) e).statusCode;
        }
        return 0;
    }

    /**
     * Posts the verified payload and calls onDone only after the server accepts it. Results are
     * ignored if the session changed meanwhile. On failure, OK retries with the same payload and
     * callback. Cancel leaves the user here with the save-pending flag still set.
     */
    private void submitPersonalInfoAfterOtp(SocioFeatureManager manager, long verifyTs,
            java.util.Map<String, Object> verifiedPayload, Runnable onDone) {
        if (!manager.isAuthenticationSessionCurrent(verifyTs)) {
            return;
        }
        ProgressDialogUtil.showProgressDlg(this, 10000L);
        SocioFeatureApiClient.getInstance().submitPersonalInfo(verifiedPayload,
                new SocioFeatureApiClient.Callback() {
                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        runOnUiThread(() -> {
                            if (!manager.isAuthenticationSessionCurrent(verifyTs)) {
                                return;
                            }
                            ProgressDialogUtil.dismissProgressDlg();
                            // Cleared only after a confirmed save, so a failed or cancelled submit
                            // leaves the flag set for other code to see.
                            manager.setPersonalInfoSavePending(false);
                            // Personal info is saved on the server; report the confirmed phone.
                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                                .createEvent("EV_Socio_Phone_Comfirmed"));

                            // Broadcast after the save, so receivers read the updated profile.
                            sendBroadcast(new android.content.Intent(
                                    "com.pelsavio.callblock.SOCIO_PROFILE_DID_CHANGE"));
                            onDone.run();
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        runOnUiThread(() -> {
                            if (!manager.isAuthenticationSessionCurrent(verifyTs)) {
                                return;
                            }
                            ProgressDialogUtil.dismissProgressDlg();
                            Log.e(TAG, "personalInfo (post-OTP) failed (status="
                                    + (e instanceof SocioFeatureApiClient.SocioFeatureException
                                    ? ((SocioFeatureApiClient.SocioFeatureException) e).statusCode : 0) + ")");
                            // Not cancelable, so the user must choose retry or cancel before the
                            // screen responds again.
                            new AlertDialog.Builder(SocioFeatureOtpActivity.this)
                                    .setTitle(R.string.error_dialog_no_network_title)
                                    .setMessage(R.string.error_dialog_no_network_desc)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                                            submitPersonalInfoAfterOtp(manager, verifyTs,
                                                    verifiedPayload, onDone))
                                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                                    .show();
                        });
                    }
                });
    }

    private long cooldownOf(Exception e) {
        if (e instanceof SocioFeatureApiClient.SocioFeatureException) {
            return ((SocioFeatureApiClient.SocioFeatureException) e).cooldownSeconds;
        }
        return 0;
    }

    /**
     * Accepts a JSON number or a numeric string, for example 90 or "90" gives 90; null, "abc" or
     * other types give 0.
     */
    private long parseCooldown(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    private static final long DEFAULT_COOLDOWN_SECONDS = 120;
    /** Phone the SMS and its cooldown belong to. */
    private String activeOtpPhone;

    private void updateOtpCells(String raw) {
        for (int i = 0; i < otpCells.length; i++) {
            // Positions past the text length are blanked, so deleting a digit clears its cell.
            otpCells[i].setText(i < raw.length() ? String.valueOf(raw.charAt(i)) : "");
        }
    }

    private void focusOtpCode(int requestedPosition) {
        code.requestFocus();
        // Keeps the cursor inside the text: tapping cell 5 with two digits entered puts the cursor
        // at 2.
        int position = Math.min(requestedPosition, code.length());
        code.setSelection(position);
        highlightActiveCell(position);
        // Posted so the keyboard request runs after the focus change has taken effect.
        code.post(() -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(code, InputMethodManager.SHOW_IMPLICIT));
    }

    private void highlightActiveCell(int position) {
        for (int i = 0; i < otpCells.length; i++) {
            otpCells[i].setBackgroundResource(i == position
                    ? R.drawable.socio_otp_cell_active
                    : R.drawable.socio_otp_cell);
        }
    }

    private void showError(String message) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    /** Persist the cooldown end time for the active phone. */
    private void rememberCooldown(long seconds) {
        SocioFeatureManager manager = SocioFeatureManager.getInstance(this);
        // Absolute end time in milliseconds; 120 seconds gives now + 120000.
        long cooldownEnd = System.currentTimeMillis() + seconds * 1000;
        // Saved without dashes to match the currentPhone comparison in onCreate; an empty phone
        // means the cooldown is never resumed.
        manager.saveOtpCooldown(cooldownEnd, activeOtpPhone != null ? activeOtpPhone.replace("-", "") : "");
    }

    private void startCooldown(long seconds) {
        error.setVisibility(View.GONE);
        // Resend stays disabled for the whole countdown and is re-armed only in onFinish.
        countdown.setClickable(false);
        countdown.setOnClickListener(null);
        // Grey while resending is not yet allowed.
        countdown.setTextColor(0xFF8E8E8E);
        // Cancels any previous timer so only one timer writes the countdown text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second; the shown value truncates, so 119999 ms left shows 119.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdown.setText(getString(R.string.socio_otp_resend_cooldown,
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                countdown.setText(getString(R.string.socio_otp_resend));
                countdown.setTextColor(0xFF006BD6);
                countdown.setClickable(true);
                // A resend tap goes through sendOtp, whose resendSending flag ignores repeated
                // taps while a request is pending.
                countdown.setOnClickListener(v -> sendOtp());
            }
        }.start();
    }

    @Override
    public void finish() {
        super.finish();
        // The sheet-style exit animation applies only in the edit flow and is set right after
        // super.finish.
        if (fromEditFlow) {
            overridePendingTransition(R.anim.socio_sheet_stay, R.anim.socio_sheet_exit);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its ticks stop touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
