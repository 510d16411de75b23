package com.pelsavio.caringcircle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.ProfileIconHelper;
import com.pelsavio.caringcircle.api.CaringCircleApiService;
import com.pelsavio.caringcircle.api.data.CCSResponse;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

/**
 * Activity for creating a new profile (Create Your Circle)
 */
public class CaringCircleCreateProfileActivity extends BaseActivity {

    public static final String EXTRA_FROM_MAIN_CARD = "extra_from_main_card";

    private ImageView ivBack;
    private ImageView ivAvatar;
    private TextView tvTitle;
    private EditText etName;
    private LinearLayout llNameFieldsJP; // Container for Japanese name fields
    private EditText etLastName;
    private EditText etFirstName;
    private TextView btnNext;
    private CaringCircleDataManager dataManager;
    private int avatarIconId; // Store the selected avatar icon ID
    private boolean fromMainCard = false; // Track if opened from main card
    private boolean isJPRegion = false; // Track if user is in Japan region
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_create_profile);

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        etName = findViewById(R.id.etName);
        llNameFieldsJP = findViewById(R.id.llNameFieldsJP);
        etLastName = findViewById(R.id.etLastName);
        etFirstName = findViewById(R.id.etFirstName);
        btnNext = findViewById(R.id.btnNext);
        ivAvatar = findViewById(R.id.ivAvatar);
        Utils.setTextViewBold(tvTitle);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaringCircleCreateProfileActivity.this.onBackPressed();
            }
        });

        // Check if opened from main card
        fromMainCard = getIntent().getBooleanExtra(EXTRA_FROM_MAIN_CARD, false);

        // Order matters. dataManager has to exist before checkIfCircleAlreadyExists runs.
        // fromMainCard is read above this line because handleCircleAlreadyExists may use it as
        // soon as that fetch returns.
        dataManager = CaringCircleDataManager.getInstance(this);

        // Check if circle already exists
        checkIfCircleAlreadyExists();

        // Detect region and setup appropriate name input UI
        detectRegion();

        // Set random avatar on page load
        avatarIconId = ProfileIconHelper.getRandomIconId();
        int resourceId = ProfileIconHelper.getIconResource(avatarIconId, 80);
        ivAvatar.setImageResource(resourceId);

        // Setup TextWatchers for all name input fields (dynamic width)
        setupTextWatchers();

        // Setup button state based on input
        updateButtonState();

        // Set click listener for Next button
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check again before proceeding
                if (dataManager.hasCircle()) {
                    handleCircleAlreadyExists();
                    return;
                }
                
                // Get the name from appropriate input field
                final String name = getName();

                // An empty name sends nothing, even though the button should already be disabled
                // in that case.
                if (!TextUtils.isEmpty(name)) {
                    // Call API to create circle
                    createCircleOnServer(name, avatarIconId);
                }
            }
        });
    }

    /** Notify parent activity to finish */
    private void finishParentActivity() {
        // CaringCircleIntroActivity subscribes to this event and finishes itself when it arrives.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.pelsavio.caringcircle.events.FinishIntroActivityEvent());
    }


    /**
     * Detect user's region and setup appropriate name input UI
     */
    private void detectRegion() {
        // isJPRegion is set only here. It decides which fields setupTextWatchers, getName,
        // updateButtonState and the next-screen extras use, so it must run before the watchers are
        // attached.
        isJPRegion = Utils.isJPRegion();

        if (isJPRegion) {
            // Show Japanese name fields (Last Name + First Name)
            etName.setVisibility(View.GONE);
            llNameFieldsJP.setVisibility(View.VISIBLE);
            // Request focus on last name field after layout
            etLastName.post(new Runnable() {
                @Override
                public void run() {
                    etLastName.requestFocus();
                    android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // Focus and keyboard are posted so they are requested after the field is
                        // laid out.
                        imm.showSoftInput(etLastName, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });

        } else {
            // Show single name field
            etName.setVisibility(View.VISIBLE);
            llNameFieldsJP.setVisibility(View.GONE);
            // Request focus on name field after layout
            etName.post(new Runnable() {
                @Override
                public void run() {
                    etName.requestFocus();
                    android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(etName, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    /**
     * Setup TextWatchers for all name input fields
     * Handles text validation, dynamic width adjustment, and button state updates
     */
    private void setupTextWatchers() {
        if (isJPRegion) {
            // Japanese: Setup watchers for both last name and first name
            etLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No space allowed, no need to record position
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Update EditText width dynamically
                    updateEditTextWidth(etLastName);
                    // Update button state
                    updateButtonState();
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    // Remove any spaces typed
                    String text = s.toString();
                    // Every whitespace run is removed, not only leading or trailing ones, so
                    // pasting "a b" leaves "ab".
                    String filteredText = text.replaceAll("\\s+", "");
                    if (!text.equals(filteredText)) {
                        // setText fires this same watcher again, so it is detached around the
                        // replacement to stop it re-entering itself. It is re-added afterwards so
                        // later typing is still filtered.
                        etLastName.removeTextChangedListener(this);
                        etLastName.setText(filteredText);
                        // setText moves the cursor back to the start, so it is placed at the end
                        // of the filtered text.
                        etLastName.setSelection(filteredText.length());
                        etLastName.addTextChangedListener(this);
                    }
                }
            });

            etFirstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Update EditText width dynamically
                    updateEditTextWidth(etFirstName);
                    // Update button state
                    updateButtonState();
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    // Remove any spaces typed
                    String text = s.toString();
                    // Same whitespace stripping as the last-name field.
                    String filteredText = text.replaceAll("\\s+", "");
                    if (!text.equals(filteredText)) {
                        etFirstName.removeTextChangedListener(this);
                        etFirstName.setText(filteredText);
                        etFirstName.setSelection(filteredText.length());
                        etFirstName.addTextChangedListener(this);
                    }
                }
            });

        } else {
            // Non-Japanese: Setup watcher for single name field
            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No space allowed
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Update EditText width dynamically
                    updateEditTextWidth(etName);
                    // Update button state
                    updateButtonState();
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    // Remove any spaces typed
                    String text = s.toString();
                    // Same whitespace stripping as the Japanese name fields, so the single name
                    // never contains spaces.
                    String filteredText = text.replaceAll("\\s+", "");
                    if (!text.equals(filteredText)) {
                        etName.removeTextChangedListener(this);
                        etName.setText(filteredText);
                        etName.setSelection(filteredText.length());
                        etName.addTextChangedListener(this);
                    }
                }
            });
        }
    }

    /**
     * Update EditText width dynamically based on content length
     * Width follows the content (or hint when empty), capped at 180dp
     */
    private void updateEditTextWidth(EditText editText) {
        String text = editText.getText().toString();
        // An empty field is sized to its hint so it does not shrink to the padding alone.
        if (text.isEmpty()) {
            // Use hint width if empty
            text = editText.getHint().toString();
        }

        // Calculate text width
        android.text.TextPaint paint = editText.getPaint();
        float textWidth = paint.measureText(text);

        // Add padding (24dp total, converted to pixels)
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (24 * density);
        // Example at density 2.0: 100px of text plus 48px of padding gives 148px, which is under
        // the 360px cap. The cast drops the fractional part of the measured width.
        int textWidthPx = (int) textWidth + padding;

        // Maximum width is 180dp
        int maxWidthPx = (int) (180 * density);

        // Calculate the width to set
        int widthPx = Math.min(maxWidthPx, textWidthPx);

        // Update the EditText width
        ViewGroup.LayoutParams params = editText.getLayoutParams();
        // The params are reassigned, not only mutated, so the new width triggers a relayout.
        params.width = widthPx;
        editText.setLayoutParams(params);
    }

    /**
     * Get the name from the appropriate input field
     * For Japanese: combine lastName + firstName
     * For other regions: use name field
     */
    private String getName() {
        if (isJPRegion) {
            String lastName = etLastName.getText().toString().trim();
            String firstName = etFirstName.getText().toString().trim();
            // If either part is blank, the whole name is "". The Next handler treats that as no
            // input.
            if (TextUtils.isEmpty(lastName) || TextUtils.isEmpty(firstName)) {
                return "";
            }
            // Both parts are required and are joined with one space, so "A" and "B" become "A B".
            // No other spaces can appear because the watchers strip them.
            return lastName + " " + firstName;
        } else {
            return etName.getText().toString().trim();
        }
    }
    /**
     * Update button state: enabled when name input has content, disabled when empty
     */
    private void updateButtonState() {
        boolean hasContent = false;

        if (isJPRegion) {
            // For Japanese: button enabled if both fields have content
            String lastName = etLastName.getText().toString().trim();
            String firstName = etFirstName.getText().toString().trim();
            // This must stay in step with getName(). The button is enabled only when getName()
            // would return a non-empty string. trim() makes whitespace-only input count as empty.
            hasContent = !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(firstName);
        } else {
            // For other regions: button enabled if name field has content
            String name = etName.getText().toString().trim();
            hasContent = !TextUtils.isEmpty(name);
        }

        btnNext.setEnabled(hasContent);
        // The disabled state is also shown by dimming the button to half opacity.
        btnNext.setAlpha(hasContent ? 1.0f : 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page name for this screen, set again on every resume.
        com.pelsavio.util.EventHelper.getInstanse().setPage("EV_Screen_CC_CreateProfile");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Create circle on server
     */
    private void createCircleOnServer(final String profileName, final int profilePhotoId) {
        // This dialog is dismissed on createCircle failure, or later when the follow-up fetch
        // succeeds or fails. On createCircle success it stays up while the fetch runs.
        ProgressDialogUtil.showProgressDlg(this);
        
        CaringCircleApiService apiService = new CaringCircleApiService(this);
        
        // profilePhotoId is the randomly selected avatar
        apiService.createCircle(null, profileName, profilePhotoId, null, new CaringCircleApiService.OnCompleteHandler() {
            @Override
            public void onSuccess(CCSResponse result) {
                // Both outcomes are moved to the UI thread because they touch views, show toasts
                // or start activities.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("CaringCircleCreateProfileActivity", "createCircle API success");
                        // Fetch caring circle data and proceed
                        fetchCaringCircleDataAndProceed();
                    }
                });
            }
            
            @Override
            public void onFailed(final CCSResponse result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("CaringCircleCreateProfileActivity", "createCircle API failed: " + result);
                        ProgressDialogUtil.dismissProgressDlg();
                        Toast.makeText(CaringCircleCreateProfileActivity.this, 
                                R.string.send_message_error_network, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    
    /**
     * Fetch caring circle data and proceed to the next screen
     */
    private void fetchCaringCircleDataAndProceed() {
        dataManager.fetchCaringCircleData(
                this,
                new Runnable() {
                    @Override
                    public void run() {
                        // Data fetched successfully
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("CaringCircleCreateProfileActivity", "fetchCaringCircleData success after createCircle");
                                ProgressDialogUtil.dismissProgressDlg();
                                
                                // Get the last circle (newly created)
                                int circleIndex = dataManager.getAllOrganizerProfiles().size() - 1;
                                
                                // Set current profile
                                dataManager.setCurrentProfile(circleIndex);

                                // Check if user has alert service and empty contact list
                                boolean hasAlertService = com.pelsavio.util.SharedPrefHelper.getContainAlertService();
                                boolean isContactsEmpty = com.pelsavio.callblock.settings.CallblockSettings.contacts().isEmpty();

                                Log.i("CaringCircleCreateProfileActivity", "hasAlertService = " + hasAlertService +
                                        ", contactsEmpty = " + isContactsEmpty);

                                Intent intent;
                                // Only users with the alert service and no saved contacts go to
                                // the phone-number screen first. Everyone else goes to the invite
                                // screen.
                                if (hasAlertService && isContactsEmpty) {
                                    // User has alert service and empty contact list
                                    // Show CaringCirclePhoneActivity to let user input their phone number
                                    Log.i("CaringCircleCreateProfileActivity", "Opening CaringCirclePhoneActivity");
                                    intent = new Intent(CaringCircleCreateProfileActivity.this,
                                            CaringCirclePhoneActivity.class);
                                    if (fromMainCard) {
                                        // This is the same key as EXTRA_FROM_MAIN_CARD, so the
                                        // entry path carries on to the next screen.
                                        intent.putExtra("extra_from_main_card", true);
                                    }
                                    // Pass name based on region
                                    if (isJPRegion) {
                                        String lastName = etLastName.getText().toString().trim();
                                        String firstName = etFirstName.getText().toString().trim();
                                        // The names are re-read from the fields instead of split
                                        // from the joined string. Outside Japan the whole name is
                                        // passed as the first name with an empty last name.
                                        intent.putExtra("extra_first_name", firstName);
                                        intent.putExtra("extra_last_name", lastName);
                                    } else {
                                        intent.putExtra("extra_first_name", etName.getText().toString().trim());
                                        intent.putExtra("extra_last_name", "");
                                    }
                                } else {
                                    // Normal flow: Show all invitation options
                                    Log.i("CaringCircleCreateProfileActivity", "Opening CaringCircleInviteActivity");
                                    intent = new Intent(CaringCircleCreateProfileActivity.this,
                                            CaringCircleInviteActivity.class);
                                    if (fromMainCard) {
                                        intent.putExtra("extra_from_main_card", true);
                                    }
                                }
                                // The next screen is started before this one finishes. Then the
                                // event that closes CaringCircleIntroActivity is posted.
                                startActivity(intent);
                                finish();
                                finishParentActivity();
                            }
                        });
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Failed to fetch data
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("CaringCircleCreateProfileActivity", "fetchCaringCircleData failed after createCircle");
                                ProgressDialogUtil.dismissProgressDlg();
                                Toast.makeText(CaringCircleCreateProfileActivity.this, 
                                        R.string.send_message_error_network, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
        );
    }
    
    /**
     * Check if circle already exists when Activity is created
     * If exists, handle based on entry path and close this Activity
     */
    private void checkIfCircleAlreadyExists() {
        // Check if circle exists
        dataManager.fetchCaringCircleData(
                this,
                new Runnable() {
                    @Override
                    public void run() {
                        // Check if circle exists after data is fetched
                        if (dataManager.hasCircle()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleCircleAlreadyExists();
                                }
                            });
                        }
                    }
                },
                null // Ignore failure, no need to close Activity
        );
    }
    
    /**
     * Handle case when circle already exists
     * If from Onboarding flow, mark as completed and close Activity
     * If from main card, return to previous screen
     */
    private void handleCircleAlreadyExists() {
        Log.i("CaringCircleCreateProfileActivity", "Circle already exists, fromMainCard=" + fromMainCard);
        
        // Only the onboarding path marks the flow completed. Opened from the main card, the user
        // simply returns to the previous screen.
        if (!fromMainCard) {
            // From Onboarding flow, mark Caring Circle flow as completed
            SharedPrefHelper.setCaringCircleFlowCompleted(true);
            Log.i("CaringCircleCreateProfileActivity", "Onboarding: Marked Caring Circle flow as completed, finishing activity");
        } else {
            Log.i("CaringCircleCreateProfileActivity", "From main card: Returning to previous screen");
        }
        
        // Close Activity
        finish();
    }
}
