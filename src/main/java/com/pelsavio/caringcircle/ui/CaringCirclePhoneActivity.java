/*
 * Collects the user's phone number so they can join the caring circle. The first and last name
 * come from intent extras, or else are split from the current device profile's name. A text
 * watcher clears any error on each edit, enables Next only for non-blank input, and sizes the
 * input box to the text within fixed bounds. On Next the number is checked against the Japanese
 * format, added as an emergency contact unless already present, and the invite screen opens in
 * place of this one. System back is disabled, so leaving the screen goes through Next.
 */
package com.pelsavio.caringcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

/**
 * Phone Number Input Activity - Enter phone number to join Caring Circle
 * After successful save, navigate to CaringCircleInviteActivity
 */
public class CaringCirclePhoneActivity extends BaseActivity {

    /**
     * When true on entry, the same flag is forwarded to CaringCircleInviteActivity.
     */
    public static final String EXTRA_FROM_MAIN_CARD = "extra_from_main_card";
    /**
     * Name extras for the new emergency contact; the last name extra is used only when a first
     * name extra is also given.
     */
    public static final String EXTRA_FIRST_NAME = "extra_first_name";
    public static final String EXTRA_LAST_NAME = "extra_last_name";

    // Width constraints in dp
    private static final int MIN_WIDTH_DP = 180;
    /**
     * Bounds in dp for the phone input container; empty text always uses the minimum.
     */
    private static final int MAX_WIDTH_DP = 246;

    private boolean fromMainCard = false;
    private String firstName = "";
    private String lastName = "";

    private TextView tvTitle;
    private EditText etPhoneNumber;
    private TextView tvError;
    private TextView btnNext;
    private RelativeLayout rlPhoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_phone);

        // Check if from main card flow
        fromMainCard = getIntent().getBooleanExtra(EXTRA_FROM_MAIN_CARD, false);
        // getStringExtra yields null for an absent key, so lastName can stay null here when only
        // the first name extra was sent.
        firstName = getIntent().getStringExtra(EXTRA_FIRST_NAME);
        lastName = getIntent().getStringExtra(EXTRA_LAST_NAME);

        if (firstName == null) {
            // Get name from current profile
            CaringCircleDataManager dm = CaringCircleDataManager.getInstance(this);
            Profile current = dm.getCurrentDeviceProfile();
            if (current != null && current.getName() != null) {
                String fullName = current.getName();
                // Splits at the first space only, so "Taro Yamada Jr" gives first "Taro" and last
                // "Yamada Jr". A leading space (index 0) or no space takes the else branch, and
                // the whole trimmed name becomes the first name.
                int spaceIndex = fullName.indexOf(' ');
                if (spaceIndex > 0) {
                    firstName = fullName.substring(0, spaceIndex).trim();
                    lastName = fullName.substring(spaceIndex + 1).trim();
                } else {
                    firstName = fullName.trim();
                    lastName = "";
                }
            } else {
                // No current profile or no name leaves both parts empty rather than null.
                firstName = "";
                lastName = "";
            }
        }

        initViews();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        tvError = findViewById(R.id.tvError);
        btnNext = findViewById(R.id.btnNext);
        rlPhoneInput = findViewById(R.id.rlPhoneInput);

        // Setup text watcher for input validation and dynamic width
        setupTextWatcher();

        // Setup bold font for title
        Utils.setTextViewBold(tvTitle);

        // Set initial button state
        updateButtonState();

        // Auto focus on the phone input and show keyboard
        etPhoneNumber.post(() -> {
            etPhoneNumber.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etPhoneNumber, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Next button click listener
        btnNext.setOnClickListener(v -> {
            String phoneNumber = etPhoneNumber.getText().toString().trim();
            // Blank input is ignored here; updateButtonState also keeps the button disabled in
            // that case.
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (validatePhoneNumber(phoneNumber)) {
                    // Save phone number and sync
                    savePhoneNumberAndSync(phoneNumber);

                    // Navigate to invite screen
                    Intent intent = new Intent(this, CaringCircleInviteActivity.class);
                    if (fromMainCard) {
                        intent.putExtra(EXTRA_FROM_MAIN_CARD, true);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    showError();
                }
            }
        });
    }

    private void setupTextWatcher() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error shown by a failed validation, then re-evaluates the
                // button and the width.
                hideError();
                updateButtonState();
                adjustInputWidth(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Dynamically adjust the input container width based on text length
     */
    private void adjustInputWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            setInputWidth(MIN_WIDTH_DP);
        } else {
            // Text width plus horizontal padding is clamped into the pixel range, then converted
            // to dp, and setInputWidth converts it back to pixels. Both casts truncate. At density
            // 2, 300 px of text plus 40 px padding is 340 px, which is raised to the 360 px
            // minimum, becomes 180 dp, and is set as 360 px.
            int textWidth = (int) etPhoneNumber.getPaint().measureText(text);
            int padding = etPhoneNumber.getPaddingLeft() + etPhoneNumber.getPaddingRight();
            int calculatedWidth = textWidth + padding;

            // Apply constraints in pixels
            int minWidthPx = (int) Utils.convertDpToPixel(MIN_WIDTH_DP, this);
            int maxWidthPx = (int) Utils.convertDpToPixel(MAX_WIDTH_DP, this);
            int constrainedWidth = Math.max(minWidthPx, Math.min(maxWidthPx, calculatedWidth));

            // Calculate width in dp
            int widthDp = (int) Utils.convertPixelToDp(constrainedWidth, this);

            setInputWidth(widthDp);
        }
    }

    private void setInputWidth(int widthDp) {
        int widthPx = (int) Utils.convertDpToPixel(widthDp, this);
        ViewGroup.LayoutParams params = rlPhoneInput.getLayoutParams();
        // The layout params are modified and set again so the container is laid out with the new
        // width.
        params.width = widthPx;
        rlPhoneInput.setLayoutParams(params);
    }

    /**
     * Validate phone number using the Japanese number format check
     * @param phoneNumber The phone number to validate
     * @return true if valid, false otherwise
     */
    private boolean validatePhoneNumber(String phoneNumber) {
        // Use CallHelper's validation method
        return CallHelper.isValidJPNumberFormat(phoneNumber);
    }

    private void showError() {
        tvError.setVisibility(View.VISIBLE);
        // The error background stays until the next text change calls hideError.
        rlPhoneInput.setBackgroundResource(R.drawable.bg_phone_input_error);
    }

    private void hideError() {
        tvError.setVisibility(View.GONE);
        rlPhoneInput.setBackgroundResource(R.drawable.bg_phone_input_gray);
    }

    private void updateButtonState() {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(phoneNumber);

        btnNext.setEnabled(!isEmpty);
        // Half alpha gives a visual cue matching the disabled state.
        btnNext.setAlpha(isEmpty ? 0.5f : 1.0f);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_CC_EnterNumber");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Save phone number to contacts and sync
     * @param phoneNumber The phone number to save
     */
    private void savePhoneNumberAndSync(String phoneNumber) {
        // Get current contacts
        ArrayList<EmergencyContact> contacts = CallblockSettings.contacts();

        // Create new emergency contact
        EmergencyContact newContact = new EmergencyContact(firstName, lastName, phoneNumber);

        // Check if phone number already exists
        boolean exists = false;
        for (EmergencyContact contact : contacts) {
            // Duplicates are detected by exact string equality with the trimmed input, so
            // differently formatted forms of one number count as distinct.
            if (phoneNumber.equals(contact.getNumber())) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            // The whole list, with the new entry appended, is saved and synced together. When the
            // number already exists nothing is saved or synced, yet the caller still moves on to
            // the invite screen.
            contacts.add(newContact);
            // Save and sync
            CallblockSettings.setContactsAndSync(contacts);
            Log.i("CaringCirclePhoneActivity", "Phone number saved and synced: " + phoneNumber);
        } else {
            Log.i("CaringCirclePhoneActivity", "Phone number already exists in contacts: " + phoneNumber);
        }
    }
}
