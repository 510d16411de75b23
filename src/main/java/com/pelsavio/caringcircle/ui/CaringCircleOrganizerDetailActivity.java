/*
 * Shows the detail screen for an organizer profile in the caring circle. onCreate reads a profile
 * id from the launching intent and looks it up among all profiles held by CaringCircleDataManager.
 * The activity closes itself if the id is absent, matches no profile, or matches a profile that is
 * not an organizer. Only after that check does it bind the views and fill the header with a back
 * action, the avatar and the name marked as the current user.
 */
package com.pelsavio.caringcircle.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseAppCompatActivity;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Utils;

public class CaringCircleOrganizerDetailActivity extends BaseAppCompatActivity {

    /**
     * Intent extra key under which the caller must pass the profile id string; without it onCreate
     * calls finish straight away.
     */
    public static final String EXTRA_PROFILE_ID = "profile_id";

    private Profile profile;
    private CaringCircleDataManager dataManager;

    // Views
    private ImageView ivBack;
    private ImageView vAvatar;
    private TextView tvMemberName;
    private CardView cvManageMembers;
    private CardView cvKeepSafe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_organizer_detail);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        String profileId = getIntent().getStringExtra(EXTRA_PROFILE_ID);
        if (profileId == null) {
            finish();
            return;
        }

        dataManager = CaringCircleDataManager.getInstance(this);

        // Find profile from list
        for (Profile p : dataManager.getAllProfiles()) {
            // Linear scan over every profile; the first one whose id equals the extra is used and
            // the loop stops.
            if (p.getId().equals(profileId)) {
                profile = p;
                break;
            }
        }

        // Non-organizer profiles are rejected as well as missing ones; returning after finish
        // keeps setupHeader from running with a null profile.
        if (profile == null || !profile.isOrganizer()) {
            finish();
            return;
        }

        // Initialize views
        ivBack = findViewById(R.id.ivBack);
        vAvatar = findViewById(R.id.vAvatar);
        tvMemberName = findViewById(R.id.tvMemberName);
        cvManageMembers = findViewById(R.id.cvManageMembers);
        cvKeepSafe = findViewById(R.id.cvKeepSafe);

        // Setup UI
        setupHeader();
        setupToolCards();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_CC_OrganizerPage");
    }

    @Override
    protected void onStart() {
        // The inherited flag takes the helper's result, so the fill-window handling is retried on
        // each start until it reports success. It receives whether gesture navigation is off, and
        // it runs before super.onStart.
        if (!fillWindowHandled) {
            fillWindowHandled = Utils.handleFillWindow(this, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    private void setupHeader() {
        // Back button
        ivBack.setOnClickListener(v -> finish());

        // Avatar
        int avatarResId = profile.getAvatarResource(80);
        vAvatar.setImageResource(avatarResId);

        // Name - "[Name] (You)"
        String nameText = getString(R.string.caring_circle_organizer_detail_name_you, profile.getName());
        tvMemberName.setText(nameText);
    }

    private void setupToolCards() {
    }

}
