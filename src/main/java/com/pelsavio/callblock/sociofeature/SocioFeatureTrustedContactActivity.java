/*
 * Collects an optional trusted contact (last name, first name, phone) and then skips ahead, posts
 * the contact to the server, or returns to the edit screen. On open, if SocioFeatureManager holds
 * no part of a contact, it fetches one from the server behind a progress dialog with a timeout and
 * fills the fields from the first entry returned. Text watchers revalidate on every edit, enabling
 * or dimming the next button and showing error views, while a second watcher reformats Japanese
 * numbers as they are typed. The manager carries the contact between steps: the next button saves
 * the fields into it, and submit reads them back from it to build the request. Inset and touch
 * handling keep the focused field and its error line visible above the keyboard.
 */
package com.pelsavio.callblock.sociofeature;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SocioFeatureTrustedContactActivity extends AppCompatActivity {

    /**
     * Boolean intent extra for edit mode: edit titles, an update button, no later button, the
     * stored step left unchanged, and goNext returning to SocioFeatureEditActivity.
     */
    public static final String EXTRA_FROM_EDIT = "socio_trusted_contact_from_edit";

    /**
     * After this delay the initial lookup is treated as finished even with no response, so the
     * progress dialog cannot stay up indefinitely.
     */
    private static final long TRUSTED_CONTACT_LOAD_TIMEOUT_MS = 15000L;

    /**
     * Matches a string made only of characters from the Unicode Katakana block; a non-empty name
     * field that fails this match is flagged.
     */
    private static final Pattern KATAKANA_ONLY =
            Pattern.compile("^[゠-ヿ]+$");

    /**
     * Main-looper handler used only for the lookup timeout, so clearing its callbacks cancels that
     * timeout.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private SocioFeatureManager manager;
    private EditText last;
    private EditText first;
    private EditText phone;
    private TextView phoneError;
    private TextView nameError;
    /**
     * Set while a submit request is in flight so a second tap cannot send it again; cleared on
     * both success and failure.
     */
    private boolean submitting;
    private View rootView;
    /**
     * Read once from the layout; inset handling adds to this base rather than to the current
     * padding, so repeated inset passes do not stack.
     */
    private int rootBasePaddingBottom;
    private boolean fromEditFlow;
    /**
     * Together these end the lookup exactly once, whichever of success, failure or timeout comes
     * first, and record whether the timeout won.
     */
    private boolean trustedContactLoadFinished;
    private boolean trustedContactLoadTimedOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_socio_trusted_contact);
        SocioFeatureHeaderHelper.applyProtectionHeaderIfNeeded(this);
        // The transparent full-screen status bar and the gradient header inset are applied only
        // outside the bank account protection flow.
        if (!SocioFeatureManager.getInstance(this).isBankAccountProtectionFlow()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            SocioFeatureInsetsHelper.applyGradientHeaderTopInset(this, R.id.socioGradientHeader, 149);
        }
        fromEditFlow = getIntent().getBooleanExtra(EXTRA_FROM_EDIT, false);
        TextView header = findViewById(R.id.tvSocioTrustedHeaderTitle);
        if (fromEditFlow) {
            header.setText(R.string.socio_edit_trusted_title);
            findViewById(R.id.tvSocioTrustedContentTitle).setVisibility(View.GONE);
            TextView edit = findViewById(R.id.socioCompactTitle);
            if (edit != null) {
                edit.setText(R.string.socio_edit_trusted_title);
            }
        } else {
            header.setText(getString(R.string.socio_trusted_header_title));
        }
        SocioFeatureInsetsHelper.applyNavigationBarInset(this);
        findViewById(R.id.btnSocioTrustedBack).setOnClickListener(v -> finish());
        rootView = findViewById(R.id.socioTrustedContactRoot);
        rootBasePaddingBottom = rootView.getPaddingBottom();
        setupKeyboardAvoidance();

        manager = SocioFeatureManager.getInstance(this);
        TextView desc = findViewById(R.id.tvSocioTrustedDescription);
        if (desc != null) {
            desc.setText(String.format(getString(R.string.socio_trusted_desc), manager.getBankName()));
        }
        // Edit mode leaves the stored step untouched.
        if (!fromEditFlow) {
            manager.setStep(SocioFeatureManager.STEP_TRUSTED_CONTACT);
        }
        // Only queries the server when all three stored values are empty; the fields set just
        // below then stay empty until a response fills them.
        fetchTrustedContactIfNeeded();
        last = findViewById(R.id.etSocioTrustedLast);
        first = findViewById(R.id.etSocioTrustedFirst);
        phone = findViewById(R.id.etSocioTrustedPhone);
        last.setText(manager.getTrustedContactLastName());
        first.setText(manager.getTrustedContactFirstName());
        // Stored numbers are reformatted for display; in the Japanese flow this adds hyphens, and
        // elsewhere the text is shown as stored.
        phone.setText(formatJapanPhoneNumber(manager.getTrustedContactPhoneNumber()));
        phoneError = findViewById(R.id.tvSocioTrustedPhoneError);
        nameError = findViewById(R.id.tvSocioTrustedNameError);

        Button next = findViewById(R.id.btnSocioTrustedNext);
        Button later = findViewById(R.id.btnSocioTrustedLater);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of any of the three fields. Each name field gets its own
                // error background, and one shared error line covers both names.
                boolean valid = isTrustedContactValid();
                next.setEnabled(valid);
                next.setAlpha(valid ? 1f : 0.5f);
                boolean phoneInvalid = phoneNumberIsInvalid();
                boolean nameInvalid = nameIsInvalid();
                boolean lastInvalid = !last.getText().toString().trim().isEmpty()
                        && !KATAKANA_ONLY.matcher(last.getText().toString().trim()).matches();
                boolean firstInvalid = !first.getText().toString().trim().isEmpty()
                        && !KATAKANA_ONLY.matcher(first.getText().toString().trim()).matches();
                phoneError.setVisibility(phoneInvalid ? View.VISIBLE : View.GONE);
                nameError.setVisibility(nameInvalid ? View.VISIBLE : View.GONE);
                last.setBackgroundResource(lastInvalid
                        ? R.drawable.socio_input_error : R.drawable.socio_input);
                first.setBackgroundResource(firstInvalid
                        ? R.drawable.socio_input_error : R.drawable.socio_input);
                // When an error line is shown, scroll so the focused field and its error line stay
                // visible.
                if (phoneInvalid || nameInvalid) {
                    scrollFocusedFieldIntoView();
                }
            }
        };
        TextWatcher formatWatcher = new TextWatcher() {
            // Guards against re-entry when the formatted text is written back
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing the formatted text back fires this watcher again; the flag makes that
                // nested call return early so formatting does not recurse.
                if (formatting) {
                    return;
                }
                String formatted = formatJapanPhoneNumber(s.toString());
                // Rewrites only when the text changes, e.g. typing a fourth digit gives 0901 →
                // 090-1. Outside the Japanese flow the formatter returns its input, so nothing is
                // rewritten.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    phone.setText(formatted);
                    // Puts the cursor at the end of the rewritten text, so after an edit in the
                    // middle of the number the cursor ends up at the end.
                    phone.setSelection(formatted.length());
                    formatting = false;
                }
            }
        };
        last.addTextChangedListener(watcher);
        first.addTextChangedListener(watcher);
        phone.addTextChangedListener(watcher);
        // The validating watcher is registered first. On each phone edit it runs on the raw text,
        // then the formatter's setText triggers it again on the formatted text.
        phone.addTextChangedListener(formatWatcher);

        if (fromEditFlow) {
            next.setText(R.string.socio_update);
            later.setVisibility(View.GONE);
        }

        // Sets the button for the prefilled values, since those setText calls ran before the
        // watchers were attached.
        boolean valid = isTrustedContactValid();
        next.setEnabled(valid);
        next.setAlpha(valid ? 1f : 0.5f);

        next.setOnClickListener(v -> {
            if (submitting) {
                return;
            }
            String lastName = last.getText().toString().trim();
            String firstName = first.getText().toString().trim();
            String phoneNumber = phone.getText().toString().trim();
            // The trimmed fields are saved before the validity check, because submit reads the
            // contact back from the manager.
            manager.saveTrustedContact(lastName, firstName, phoneNumber);
            // All three fields empty counts as skipping, and no request is sent.
            if (lastName.isEmpty() && firstName.isEmpty() && phoneNumber.isEmpty()) {
                goNext();
                return;
            }
            if (isTrustedContactValid()) {
                submit();
            }
        });
        later.setOnClickListener(v -> goNext());
        SocioFeatureDebugHelper.addSkipButton(this, v -> goNext());
    }

    /**
     * Any non-empty stored value counts as an existing contact.
     */
    private void fetchTrustedContactIfNeeded() {
        if (!manager.getTrustedContactLastName().isEmpty()
                || !manager.getTrustedContactFirstName().isEmpty()
                || !manager.getTrustedContactPhoneNumber().isEmpty()) {
            return;
        }
        ProgressDialogUtil.showProgressDlg(this, 10000);
        // Ends the load as "timeout" if no response arrives first. A late response can still fill
        // the fields, as handled below.
        progressHandler.postDelayed(
                () -> finishTrustedContactLoad("timeout"),
                TRUSTED_CONTACT_LOAD_TIMEOUT_MS);
        SocioFeatureApiClient.getInstance().getTrustedContacts(new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                // This posts to the UI thread ahead of the fill below, so the finished and
                // timed-out flags are already settled when the fill runs.
                finishTrustedContactLoad("success");
                Object listObj = data.get("contactList");
                if (!(listObj instanceof List) || ((List<?>) listObj).isEmpty()) {
                    return;
                }
                // Only the first entry of contactList is used. A missing, non-list or empty list,
                // or an entry that is not a map, leaves the fields as they are.
                Object firstItem = ((List<?>) listObj).get(0);
                if (!(firstItem instanceof Map)) {
                    return;
                }
                Map<?, ?> item = (Map<?, ?>) firstItem;
                String lastName = value(item.get("lastName"));
                String firstName = value(item.get("firstName"));
                // The number comes from "number", falling back to "phoneNumber" when that key is
                // missing or empty.
                String phoneNumber = value(item.get("number"));
                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = value(item.get("phoneNumber"));
                }
                String finalPhone = phoneNumber;
                runOnUiThread(() -> {
                    ProgressDialogUtil.dismissProgressDlg();
                    // After the timeout, a contact the user has typed or saved meanwhile is kept.
                    if (trustedContactLoadTimedOut && (last.length() > 0 || first.length() > 0
                            || phone.length() > 0)) {
                        return;
                    }
                    // Otherwise the server values replace both the stored contact and the fields;
                    // these setText calls fire the watchers and so refresh the button and error
                    // state.
                    manager.saveTrustedContact(lastName, firstName, finalPhone);
                    last.setText(lastName);
                    first.setText(firstName);
                    phone.setText(formatJapanPhoneNumber(finalPhone));
                });
            }

            @Override
            public void onFailure(Exception exception) {
                // A failed lookup only ends the loading state, and the fields stay empty for
                // manual entry.
                finishTrustedContactLoad("failure");
                Log.d("SocioFeatureTrustedContact", "trusted contact lookup failed");
            }
        });
    }

    /**
     * Called from the response callbacks and from the timeout. Posting to the UI thread serialises
     * these calls, so only the first one passes the flag check. Clearing the handler cancels the
     * pending timeout when success or failure arrives first.
     */
    private void finishTrustedContactLoad(String source) {
        runOnUiThread(() -> {
            if (trustedContactLoadFinished) {
                return;
            }
            trustedContactLoadFinished = true;
            trustedContactLoadTimedOut = "timeout".equals(source);
            progressHandler.removeCallbacksAndMessages(null);
            ProgressDialogUtil.dismissProgressDlg();
            Log.d("SocioFeatureTrustedContact",
                    "trusted contact loading finished reason=" + source);
        });
    }

    /**
     * Null map values become empty strings, and other values use toString.
     */
    private String value(Object object) {
        return object == null ? "" : object.toString();
    }

    /**
     * Japanese formatting and phone checks apply only when the SIM country code is 81.
     */
    private boolean isJapanPhoneFlow() {
        return "81".equals(manager.getSimCardCountryCode());
    }

    private String formatJapanPhoneNumber(String input) {
        if (!isJapanPhoneFlow()) {
            return input;
        }
        // Keeps only digits, capped at 11, then inserts hyphens before the 4th and 8th digits:
        // 09012345678 → 090-1234-5678.
        String digits = input.replaceAll("[^0-9]", "");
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
     * Flags only a non-empty number, in the Japanese flow, that matches neither 0XX-XXXX-XXXX nor
     * 11 plain digits starting with 0. For example, 090-1234-5678 passes and 090-1234-567 fails.
     */
    private boolean phoneNumberIsInvalid() {
        String value = phone.getText().toString().trim();
        return !value.isEmpty()
                && isJapanPhoneFlow()
                && !value.matches("^(0[0-9]{2}-[0-9]{4}-[0-9]{4}|0[0-9]{10})$");
    }

    /**
     * Empty names are not errors here; requiring both names is left to isTrustedContactValid.
     */
    private boolean nameIsInvalid() {
        String l = last.getText().toString().trim();
        String f = first.getText().toString().trim();
        return (!l.isEmpty() && !KATAKANA_ONLY.matcher(l).matches())
                || (!f.isEmpty() && !KATAKANA_ONLY.matcher(f).matches());
    }

    /**
     * All three fields empty is valid and means the contact is skipped. Otherwise both names are
     * required and must pass the Katakana check. The phone may be empty; a non-empty phone must
     * match the Japanese pattern only in the Japanese flow.
     */
    private boolean isTrustedContactValid() {
        boolean lastEmpty = last.getText().toString().trim().isEmpty();
        boolean firstEmpty = first.getText().toString().trim().isEmpty();
        boolean phoneEmpty = phone.getText().toString().trim().isEmpty();
        if (lastEmpty && firstEmpty && phoneEmpty) {
            return true;
        }
        return !lastEmpty && !firstEmpty && !phoneNumberIsInvalid()
                && !nameIsInvalid()
                && (phoneEmpty
                || !isJapanPhoneFlow()
                || phone.getText().toString().trim().matches("^(0[0-9]{2}-[0-9]{4}-[0-9]{4}|0[0-9]{10})$"));
    }

    private void submit() {
        if (submitting) {
            return;
        }
        // Reads the values the next button has just saved to the manager. Names with no phone move
        // on without a request.
        String phone = manager.getTrustedContactPhoneNumber().trim();
        if (phone.isEmpty()) {
            goNext();
            return;
        }
        submitting = true;
        Map<String, String> contact = new HashMap<>();
        contact.put("firstName", manager.getTrustedContactFirstName());
        contact.put("lastName", manager.getTrustedContactLastName());
        // Non-digits are stripped before sending, so 090-1234-5678 is sent as 09012345678.
        contact.put("number", manager.getTrustedContactPhoneNumber().replaceAll("[^0-9]", ""));
        List<Map<String, String>> contactList = new ArrayList<>();
        contactList.add(contact);
        Map<String, Object> payload = new HashMap<>();
        // The request body is a one-entry list: {contactList: [{firstName, lastName, number}]}.
        payload.put("contactList", contactList);
        ProgressDialogUtil.showProgressDlg(this, 10000);

        SocioFeatureApiClient.getInstance().submitTrustedContact(payload, new SocioFeatureApiClient.Callback() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                runOnUiThread(() -> {
                    ProgressDialogUtil.dismissProgressDlg();
                    submitting = false;
                    goNext();
                });
            }

            @Override
            public void onFailure(Exception exception) {
                // On failure the user stays on this screen, and the button works again for a
                // retry.
                runOnUiThread(() -> {
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.e("SocioFeatureTrustedContact", "submitTrustedContact failed");
                    submitting = false;
                });
            }
        });
    }

    private void goNext() {
        // Saves the field text as shown, so the stored contact matches the screen even when the
        // later button skips ahead.
        manager.saveTrustedContact(last.getText().toString(), first.getText().toString(),
                phone.getText().toString());
        // Edit mode broadcasts a profile change, returns to the existing edit screen (CLEAR_TOP
        // removes the activities above it, SINGLE_TOP reuses it) and finishes. Otherwise the step
        // moves to bank info, and this screen stays on the back stack.
        if (fromEditFlow) {
            sendBroadcast(new android.content.Intent("com.pelsavio.callblock.SOCIO_PROFILE_DID_CHANGE"));
            Intent intent = new Intent(this, SocioFeatureEditActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            manager.setStep(SocioFeatureManager.STEP_BANK_INFO);
            Intent intent = new Intent(this, SocioFeatureBankInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch that starts outside the focused text field clears its focus and hides the
        // keyboard. The event is still dispatched, so the tapped view receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    focus.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void setupKeyboardAvoidance() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
            Insets navInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
            // Adds the larger of the navigation bar and keyboard heights to the base padding: base
            // 16, nav 48 and keyboard 800 give 816.
            int bottomInset = Math.max(navInsets.bottom, imeInsets.bottom);
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    rootBasePaddingBottom + bottomInset);
            // While the keyboard is shown, bring the focused field into view once layout reflects
            // the new padding.
            if (imeInsets.bottom > 0) {
                scrollFocusedFieldIntoView();
            }
            // The insets are returned as received, not consumed.
            return windowInsets;
        });
    }

    private void scrollFocusedFieldIntoView() {
        View focused = getCurrentFocus();
        if (focused == null) {
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for the next layout pass so the padding and error visibility changes are
                // measured, and removes itself so it runs only once per call.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View errorView = null;
                if (focused == phone) {
                    errorView = phoneError;
                } else if (focused == last || focused == first) {
                    errorView = nameError;
                }
                int extra = 0;
                if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                    int[] focusedLocation = new int[2];
                    int[] errorLocation = new int[2];
                    focused.getLocationOnScreen(focusedLocation);
                    errorView.getLocationOnScreen(errorLocation);
                    int errorBottom = errorLocation[1] + errorView.getHeight();
                    int focusedBottom = focusedLocation[1] + focused.getHeight();
                    // When the matching error line is visible and reaches below the field, the
                    // requested rectangle grows by that overhang: a field bottom of 900 and an
                    // error bottom of 960 give extra = 60.
                    extra = Math.max(0, errorBottom - focusedBottom);
                }
                Rect rect = new Rect(0, 0, focused.getWidth(), focused.getHeight() + extra);
                // The rectangle is in the field's own coordinates, and true asks for an immediate
                // scroll rather than an animated one.
                focused.requestRectangleOnScreen(rect, true);
            }
        });
    }
}
