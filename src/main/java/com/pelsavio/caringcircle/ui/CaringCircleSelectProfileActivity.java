/*
 * Shows the locally stored Caring Circle profiles as a grid of cards, lets the user pick one as
 * circle organizer or as member, or opens profile creation. While the screen is built, a
 * background fetch of circle data runs, and if a circle already exists the flow is marked
 * completed and the screen closes. In organizer mode a tap creates the circle on the server, then
 * refetches circle data, makes sure the profile is an organizer, sets it as current and opens the
 * phone or invite screen. In member mode a tap only converts the profile locally and closes. State
 * is shared through the data manager singleton and the profile list and target type fixed in
 * onCreate.
 */
package com.pelsavio.caringcircle.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.caringcircle.api.CaringCircleApiService;
import com.pelsavio.caringcircle.api.data.CCSResponse;
import com.pelsavio.caringcircle.api.data.GetCircleResponse;
import com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent;
import com.pelsavio.caringcircle.events.FinishIntroActivityEvent;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile selection screen for Caring Circle
 */
public class CaringCircleSelectProfileActivity extends BaseActivity {

    private static final String TAG = "CaringCircleSelectProfileActivity";
    /**
     * Intent key for the mode string, "organizer" or "member"; a missing or empty value falls back
     * to organizer, and any other string leaves profile card taps doing nothing.
     */
    public static final String EXTRA_TARGET_TYPE = "extra_target_type";

    private TextView tvTitle;
    private TextView tvBottomDescription;
    private GridLayout glProfiles;
    private ImageView ivBack;

    /**
     * Singleton shared with other screens; hasCircle, saveProfile, getProfileById and
     * fetchCaringCircleData all act on the data it holds.
     */
    private CaringCircleDataManager dataManager;
    /**
     * Snapshot taken once in onCreate and not reloaded on resume, so the grid and bottom text keep
     * the count from when the screen was created.
     */
    private List<Profile> profileList;
    private String targetType; // "organizer" or "member"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide tvTitle, tvBottomDescription, glProfiles and ivBack; only the
        // description is null-checked later.
        setContentView(R.layout.activity_caring_circle_select_profile);

        // Initialize views
        tvTitle = findViewById(R.id.tvTitle);
        tvBottomDescription = findViewById(R.id.tvBottomDescription);
        glProfiles = findViewById(R.id.glProfiles);
        ivBack = findViewById(R.id.ivBack);

        // Set title to bold
        Utils.setTextViewBold(tvTitle);

        // Initialize data manager
        dataManager = CaringCircleDataManager.getInstance(this);

        // Fetch latest data from server and finish if a circle already exists
        checkIfCircleAlreadyExists();

        // Setup back button
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Get target type from intent (organizer or member)
        targetType = getIntent().getStringExtra(EXTRA_TARGET_TYPE);
        // Defaulting here keeps card taps working when the caller sends no mode.
        if (targetType == null || targetType.isEmpty()) {
            targetType = "organizer";
        }

        // Load profiles
        profileList = dataManager.getAllProfiles();

        // Create profile cards
        populateProfileGrid();

        // Update bottom description based on profile count
        updateBottomDescription();
    }

    /**
     * Populate the profile grid with cards
     */
    private void populateProfileGrid() {
        // Clearing first keeps a repeated call from appending a second set of cards.
        glProfiles.removeAllViews();

        // Add profile cards
        for (int i = 0; i < profileList.size(); i++) {
            final Profile profile = profileList.get(i);
            View cardView = createProfileCard(profile);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Zero width with a column weight of 1 makes every card take an equal share of its
            // row, whatever the column count set in the layout.
            params.width = 0;
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            // Six dp converted to pixels for each side, for example 12 px at a density of 2.0, so
            // adjacent cards end up 24 px apart.
            int margin = (int) Utils.convertDpToPixel(6, this);
            params.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(params);
            glProfiles.addView(cardView);
        }

        // Add "Add Profile" card only if profiles < 10
        if (profileList.size() < 10) {
            // The add card always goes after the profiles and only below 10 profiles; at exactly
            // 10 it disappears and the bottom text switches to its link form, which uses the same
            // threshold.
            View addCard = createAddProfileCard();
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 0;
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            int margin = (int) Utils.convertDpToPixel(6, this);
            params.setMargins(margin, margin, margin, margin);
            addCard.setLayoutParams(params);
            glProfiles.addView(addCard);
        }
    }

    /**
     * Create a profile card view
     */
    private View createProfileCard(final Profile profile) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating against the grid without attaching resolves the layout's own attributes;
        // populateProfileGrid then replaces the layout params anyway.
        View cardView = inflater.inflate(R.layout.item_profile_card, glProfiles, false);

        ImageView ivProfileIcon = cardView.findViewById(R.id.ivProfileIcon);
        TextView tvName = cardView.findViewById(R.id.tvName);

        // Set avatar with size 60dp
        int avatarResId = profile.getAvatarResource(60);
        // The avatar resource id is chosen by the profile for the 60 dp size.
        ivProfileIcon.setImageResource(avatarResId);

        // Set name
        tvName.setText(profile.getName());
        Utils.setTextViewBold(tvName);

        // Set click listener based on target type
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasCircle reads local data, which the background fetch started in onCreate may
                // already have refreshed, so a circle created elsewhere is caught here before a
                // second create request.
                if ("organizer".equals(targetType)) {
                    // Means this profile will be circle owner
                    // Check if circle already exists
                    if (dataManager.hasCircle()) {
                        handleCircleAlreadyExists();
                    } else {
                        // Create circle on server first with the existing profile
                        // After success, this profile will stay in CaringCircle as organizer
                        createCircleOnServerWithExistingProfile(profile);
                    }
                } else if ("member".equals(targetType)) {
                    // Only a non-member is converted and saved, so tapping an existing member just
                    // closes the screen with no write and no result sent back.
                    if (!profile.isMember()) {
                        profile.convertToMember();
                        dataManager.saveProfile(profile);
                    }
                    finish();
                }
            }
        });

        return cardView;
    }

    /**
     * Create the "Add Profile" card view
     */
    private View createAddProfileCard() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View cardView = inflater.inflate(R.layout.item_add_profile_card, glProfiles, false);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the create screen, closing this one and posting the intro finish event
                // means Back from the create screen does not return to this selection or the
                // intro.
                Intent intent = new Intent(CaringCircleSelectProfileActivity.this,
                        CaringCircleCreateProfileActivity.class);
                startActivity(intent);
                finish();
                finishParentActivity();
            }
        });

        return cardView;
    }

    /**
     * Update the bottom description with link if profiles >= 10
     */
    private void updateBottomDescription() {
        // Guard for a layout without the description view; the rest of the method would otherwise
        // fail on it.
        if (tvBottomDescription == null) {
            return;
        }

        // If profiles < 10, show normal description
        if (profileList.size() < 10) {
            // Clearing the movement method drops the link handling a previous link-form call may
            // have set.
            tvBottomDescription.setText(R.string.caring_circle_select_profile_bottom_desc);
            tvBottomDescription.setMovementMethod(null);
            return;
        }

        // Profiles >= 10, show description with clickable link
        String descFull = getString(R.string.caring_circle_select_profile_bottom_desc_full);
        String linkText = getString(R.string.caring_circle_select_profile_bottom_link);

        // The link text is placed on its own line after the full description.
        SpannableString spannableString = new SpannableString(descFull + "\n" + linkText);

        // Find link position (after the newline)
        int linkStart = descFull.length() + 1;
        // Offsets skip the newline, for example a 40 character description and 12 character link
        // give linkStart 41 and linkEnd 53, so the exclusive span covers exactly the link text.
        int linkEnd = linkStart + linkText.length();

        // Apply link color
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Open IKB dashboard link
                Utils.openURLInApp(CaringCircleSelectProfileActivity.this,
                        Utils.getIkbLink(Utils.Ikb.MY_DASHBOARD));
                // Redraws the text so the pressed state is not left visible after the tap.
                widget.invalidate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in blue with no underline, and the transparent background
                // keeps the pressed span from painting a box.
                ds.setColor(getResources().getColor(R.color.blue_3478F6));
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT; // 透明背景
            }
        };

        spannableString.setSpan(clickableSpan, linkStart, linkEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBottomDescription.setText(spannableString);
        tvBottomDescription.setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                // The base class selects the span on press; removing the selection on release or
                // cancel clears it so no highlight stays after the tap.
                boolean ret = super.onTouchEvent(widget, buffer, event);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Selection.removeSelection(buffer);
                }
                return ret;
            }
        });
        // Works with the selection removal above so no highlight colour shows while pressing.
        tvBottomDescription.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page name to analytics each time the screen comes to the front.
        EventHelper.getInstanse().setPage("EV_Screen_CC_SelectProfile");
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
     * Post event to finish the parent intro activity
     */
    private void finishParentActivity() {
        // Posted on the default bus; whatever subscriber handles this event closes the intro
        // screen, and nothing happens here if none is registered.
        EventBus.getDefault().post(new FinishIntroActivityEvent());
    }

    /**
     * Create circle on server with an existing profile
     * This profile will become the circle owner and stay in CaringCircle profile list
     * 
     * @param profile The profile selected as circle owner
     */
    private void createCircleOnServerWithExistingProfile(final Profile profile) {
        // The dialog stays up for the request and is dismissed in both the success and failure
        // callbacks, blocking repeat taps meanwhile.
        ProgressDialogUtil.showProgressDlg(this);

        // Create circle on server using the existing profile's id
        CaringCircleApiService apiService = new CaringCircleApiService(this);
        // The circle is created with the selected profile's existing id, so the server circle
        // refers to the same profile kept in local storage.
        apiService.createCircle(
            profile.getId(),
            null,
            null,
            null,
            new CaringCircleApiService.OnCompleteHandler() {
                @Override
                public void onSuccess(CCSResponse result) {
                    // The API callbacks are wrapped in runOnUiThread because dialog, toast and
                    // activity calls must happen on the main thread.
                    CaringCircleSelectProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "createCircle API success with profileId: " + profile.getId());

                            // [DEBUG] 打印 createCircle response 的信息
                            if (result instanceof com.pelsavio.caringcircle.api.data.GetCircleResponse) {
                                com.pelsavio.caringcircle.api.data.GetCircleResponse createCircleResponse = 
                                    (com.pelsavio.caringcircle.api.data.GetCircleResponse) result;
                                String circleId = null;
                                if (createCircleResponse.caringCircles != null && !createCircleResponse.caringCircles.isEmpty()) {
                                    circleId = createCircleResponse.caringCircles.get(0).caringCircleId;
                                }
                                Log.i(TAG, "[DEBUG] createCircle response: circleId=" + circleId + 
                                    ", caringCircles count=" + (createCircleResponse.caringCircles != null ? createCircleResponse.caringCircles.size() : 0) +
                                    ", profiles count=" + (createCircleResponse.profiles != null ? createCircleResponse.profiles.size() : 0));
                                
                                if (createCircleResponse.caringCircles != null && !createCircleResponse.caringCircles.isEmpty()) {
                                    com.pelsavio.caringcircle.api.data.GetCircleResponse.CaringCircleData circleData = 
                                        createCircleResponse.caringCircles.get(0);
                                    Log.i(TAG, "[DEBUG] createCircle circle data: circle profiles count=" + 
                                        (circleData.profiles != null ? circleData.profiles.size() : 0));
                                    
                                    // [DEBUG] 检查 profile 的 devices 信息
                                    if (circleData.profiles != null) {
                                        for (com.pelsavio.caringcircle.api.data.GetCircleResponse.ProfileData profileData : circleData.profiles) {
                                            if (profileData.profileId.equals(profile.getId())) {
                                                int deviceCount = profileData.devices != null ? profileData.devices.size() : 0;
                                                Log.i(TAG, "[DEBUG] createCircle response - owner profile: profileId=" + profileData.profileId + 
                                                    ", profileName=" + profileData.name + ", deviceCount=" + deviceCount);
                                                if (deviceCount > 0) {
                                                    Log.i(TAG, "[DEBUG] createCircle already returned devices, fetchCaringCircleData should get the same data (if server is consistent)");
                                                } else {
                                                    Log.i(TAG, "[DEBUG] createCircle response has NO devices, this suggests device is added separately or async");
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Dismiss progress dialog
                            ProgressDialogUtil.dismissProgressDlg();

                            // Fetch caring circle data to update local storage
                            fetchCaringCircleDataAndProceed(profile);
                        }
                    });
                }

                @Override
                public void onFailed(CCSResponse result) {
                    CaringCircleSelectProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "createCircle API failed: " + result);
                            // On failure the dialog goes and a toast shows, leaving the user on
                            // the grid to try another tap.
                            ProgressDialogUtil.dismissProgressDlg();

                            // Show error message
                            Toast.makeText(CaringCircleSelectProfileActivity.this,
                                    R.string.send_message_error_network, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        );
    }

    /**
     * Fetch caring circle data after circle is created and continue to next step
     * 
     * @param selectedProfile The profile that was selected and now should be circle owner
     */
    private void fetchCaringCircleDataAndProceed(final Profile selectedProfile) {
        // Refetches all circle data so local profiles and circle state match the server before
        // moving on; both callbacks hop to the UI thread.
        dataManager.fetchCaringCircleData(
            CaringCircleSelectProfileActivity.this,
            new Runnable() {
                @Override
                public void run() {
                    CaringCircleSelectProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "fetchCaringCircleData success after createCircle");

                            // Now the profile should be converted to organizer
                            // Get the updated profile from dataManager
                            Profile updatedProfile = dataManager.getProfileById(selectedProfile.getId());

                            // Null when the refreshed local data has no profile with the selected
                            // id; the user then gets the network error toast and stays here.
                            if (updatedProfile != null) {
                                // [DEBUG] 打印 fetchCaringCircleData 后的 profile 信息
                                Log.i(TAG, "[DEBUG] After fetchCaringCircleData: profileId=" + updatedProfile.getId() + 
                                    ", profileName=" + updatedProfile.getName() + 
                                    ", type=" + updatedProfile.getType() + 
                                    ", isOrganizer=" + updatedProfile.isOrganizer() + 
                                    ", deviceCount=" + updatedProfile.getDeviceCount() + 
                                    ", hasDevices=" + updatedProfile.hasDevices());
                                
                                // If the fetched type is not organizer, it is converted and saved
                                // locally so the organizer list read below includes this profile.
                                if (!updatedProfile.isOrganizer()) {
                                    // If app side did not update it, update status manually
                                    Log.i(TAG, "[DEBUG] Profile is NOT organizer after fetch, manually converting to organizer. " +
                                        "This suggests either: (1) Server sync delay between createCircle and getCaringCircle, " +
                                        "or (2) fetchCaringCircleData type detection logic issue");
                                    updatedProfile.convertToOrganizer();
                                    dataManager.saveProfile(updatedProfile);
                                    Log.i(TAG, "[DEBUG] After manual convert: type=" + updatedProfile.getType() + 
                                        ", isOrganizer=" + updatedProfile.isOrganizer());
                                } else {
                                    Log.i(TAG, "[DEBUG] Profile is already organizer after fetch, no manual conversion needed. " +
                                        "This is the expected behavior.");
                                }

                                // Find profile index in organizer profiles and set as current profile
                                List<Profile> organizerProfiles = dataManager.getAllOrganizerProfiles();
                                // indexOf relies on Profile equality, and a missing match gives
                                // -1, which is passed on to setCurrentProfile as it is.
                                int profileIndex = organizerProfiles.indexOf(updatedProfile);
                                dataManager.setCurrentProfile(profileIndex);
                                Log.i(TAG, "[DEBUG] Set as current profile: profileIndex=" + profileIndex + 
                                    ", allOrganizerProfiles.size=" + organizerProfiles.size());

                                // Notify all components that data has been updated
                                EventBus.getDefault().post(new CaringCircleDataUpdatedEvent(true));

                                // Navigate to next screen
                                boolean hasAlertService = SharedPrefHelper.getContainAlertService();
                                // The phone screen opens only when the alert service flag is set
                                // and no contacts are stored; for example, with the flag set and
                                // one contact the invite screen opens instead.
                                boolean isContactsEmpty = CallblockSettings.contacts().isEmpty();
                                Log.i(TAG, "hasAlertService = " + hasAlertService + ", contactsEmpty = " + isContactsEmpty);

                                Intent nextIntent = null;
                                if (hasAlertService && isContactsEmpty) {
                                    Log.i(TAG, "Opening CaringCirclePhoneActivity");
                                    nextIntent = new Intent(CaringCircleSelectProfileActivity.this, CaringCirclePhoneActivity.class);
                                    // The profile name goes in as the first name and the last name
                                    // is sent empty.
                                    nextIntent.putExtra("extra_first_name", updatedProfile.getName());
                                    nextIntent.putExtra("extra_last_name", "");
                                } else {
                                    Log.i(TAG, "Opening CaringCircleInviteActivity");
                                    nextIntent = new Intent(CaringCircleSelectProfileActivity.this, CaringCircleInviteActivity.class);
                                }
                                // The next screen starts before this one and the intro are closed,
                                // so Back from it skips both.
                                startActivity(nextIntent);
                                finish();
                                finishParentActivity();
                            } else {
                                // The progress dialog was already dismissed in the create
                                // callback, so only the toast shows here.
                                Log.e(TAG, "Profile not found after fetch: " + selectedProfile.getId());
                                Toast.makeText(CaringCircleSelectProfileActivity.this,
                                        R.string.send_message_error_network, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    CaringCircleSelectProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The circle exists on the server at this point, but the local data
                            // was not refreshed, and the user stays on this screen.
                            Log.e(TAG, "fetchCaringCircleData failed after createCircle");
                            Toast.makeText(CaringCircleSelectProfileActivity.this,
                                    R.string.send_message_error_network, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        );
    }

    /**
     * Check if circle already exists on server
     * If yes, mark initial setup completed and finish activity
     */
    private void checkIfCircleAlreadyExists() {
        // Fetch caring circle data to check if circle exists
        dataManager.fetchCaringCircleData(
                CaringCircleSelectProfileActivity.this,
                new Runnable() {
                    @Override
                    public void run() {
                        // Fetch succeeded; finish if a circle exists
                        if (dataManager.hasCircle()) {
                            // This callback runs after the fetch started in onCreate and may come
                            // after the grid is built; a failed fetch has no handler and is
                            // ignored.
                            CaringCircleSelectProfileActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleCircleAlreadyExists();
                                }
                            });
                        }
                    }
                },
                null
        );
    }

    /**
     * Handle case when circle already exists - mark flow completed and finish
     */
    private void handleCircleAlreadyExists() {
        // Reached from the startup check and from an organizer tap when a circle exists; it only
        // sets the completed flag and closes, without opening another screen.
        Log.i(TAG, "Circle already exists, finishing activity");
        // Mark flow completed
        SharedPrefHelper.setCaringCircleFlowCompleted(true);
        Log.i(TAG, "Marked Caring Circle flow as completed");
        finish();
    }
}
