package com.pelsavio.caringcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseAppCompatActivity;
import com.pelsavio.callblock.databinding.DialogCaringCircleInviteBinding;
import com.pelsavio.callblock.databinding.ItemCaringCircleMemberBinding;
import com.pelsavio.callblock.databinding.ItemCaringCircleNewMemberButtonBinding;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.caringcircle.api.CaringCircleApiService;
import com.pelsavio.caringcircle.api.data.CCSResponse;
import com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent;
import com.pelsavio.caringcircle.events.CaringCircleFeatureUnavailableEvent;
import com.pelsavio.caringcircle.events.MemberJoinedEvent;
import com.pelsavio.caringcircle.events.ProfileAlertsUpdatedEvent;
import com.pelsavio.caringcircle.events.ProfileCreatedEvent;
import com.pelsavio.caringcircle.events.ProfileDeletedEvent;
import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The circle's dashboard. The organizer comes first, then every member with the most urgent alert
 * level first, and while seats remain a "new member" row that opens the invite sheet. A row opens
 * the organizer or member detail screen. The circle data is fetched again on each resume, and the
 * list is redrawn on the data, join, alert and delete events it listens to from onCreate to
 * onDestroy.
 */
public class CaringCircleMainActivity extends BaseAppCompatActivity {

    private static final String TAG = "CaringCircleMainActivity";
    private static final int AVATAR_SIZE_DP = 48;

    private CaringCircleDataManager dataManager;
    private CaringCircleApiService apiService;
    private LinearLayout llMembers;
    private BottomSheetDialog inviteSheet;
    // Set while a profile added from the invite sheet is being created, so that only that
    // creation opens the invite method screen.
    private boolean waitingForNewProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_main);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        dataManager = CaringCircleDataManager.getInstance(this);
        apiService = new CaringCircleApiService(this);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.caring_circle_family_circle);
        Utils.setTextViewBold(tvTitle);
        llMembers = findViewById(R.id.llMembers);

        showMembers();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.getInstanse().setPage("EV_Screen_CC_Main");
        // A successful fetch posts CaringCircleDataUpdatedEvent, which redraws the list.
        dataManager.fetchCaringCircleData(this, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (inviteSheet != null) {
            inviteSheet.dismiss();
        }
    }

    private void showMembers() {
        llMembers.removeAllViews();

        Profile organizer = null;
        List<Profile> members = new ArrayList<>();
        for (Profile profile : dataManager.getAllProfiles()) {
            if (profile.isOrganizer() && organizer == null) {
                organizer = profile;
            } else if (profile.isMember()) {
                members.add(profile);
            }
        }
        // The sort is stable, so members of the same priority keep their stored order.
        Collections.sort(members, (a, b) -> b.getAlertPriority() - a.getAlertPriority());

        if (organizer != null) {
            llMembers.addView(memberRow(organizer));
        }
        for (Profile member : members) {
            llMembers.addView(memberRow(member));
        }

        int remaining = remainingSeats();
        if (dataManager.hasCircle() && dataManager.isOrganizer() && remaining > 0) {
            ItemCaringCircleNewMemberButtonBinding button =
                    ItemCaringCircleNewMemberButtonBinding.inflate(getLayoutInflater(), llMembers, false);
            button.tvNewMember.setText(R.string.caring_circle_invite);
            button.tvInviteDesc.setText(seatsText(remaining));
            button.getRoot().setOnClickListener(v -> {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Invite_New"));
                showInviteSheet();
            });
            llMembers.addView(button.getRoot());
        }
        Log.i(TAG, "showMembers: organizer=" + (organizer != null) + ", members=" + members.size()
                + ", remaining seats=" + remaining);
    }

    private View memberRow(final Profile profile) {
        ItemCaringCircleMemberBinding row = ItemCaringCircleMemberBinding.inflate(getLayoutInflater(), llMembers, false);
        row.vAvatar.setImageResource(profile.getAvatarResource(AVATAR_SIZE_DP));
        row.rlAlertBadge.setVisibility(View.GONE);
        row.rlMiddleBadge.setVisibility(View.GONE);
        row.rlStatusBadge.setVisibility(View.GONE);
        row.rlWarningBadge.setVisibility(View.GONE);
        row.tvInvitedBadge.setVisibility(View.GONE);
        row.tvActionText.setVisibility(View.GONE);

        if (profile.isOrganizer()) {
            row.tvMemberName.setText(getString(R.string.caring_circle_organizer_detail_name_you, profile.getName()));
            row.tvScamDesc.setVisibility(View.GONE);
            row.getRoot().setOnClickListener(v -> openDetail(CaringCircleOrganizerDetailActivity.class, profile));
            return row.getRoot();
        }

        row.tvMemberName.setText(profile.getName());
        String level = profile.getAlertLevel();
        if (Profile.ALERT_LEVEL_TRAP.equals(level)) {
            row.rlAlertBadge.setVisibility(View.VISIBLE);
            row.tvAlertCount.setText(String.valueOf(profile.getTrapAlertCount()));
            row.tvScamDesc.setText(latestAlertTitle(profile));
        } else if (Profile.ALERT_LEVEL_MIDDLE.equals(level)) {
            row.rlMiddleBadge.setVisibility(View.VISIBLE);
            row.tvMiddleCount.setText(String.valueOf(profile.getMiddleAlertCount()));
            row.tvScamDesc.setText(latestAlertTitle(profile));
        } else if (profile.isInvited()) {
            row.tvInvitedBadge.setVisibility(View.VISIBLE);
            row.tvInvitedBadge.setText(R.string.caring_circle_invited);
            if (dataManager.isInvitationExpired(profile.getId())) {
                // An expired invitation is sent again from the row itself.
                row.tvScamDesc.setText(R.string.caring_circle_invite_expired_title);
                row.tvActionText.setVisibility(View.VISIBLE);
                row.tvActionText.setText(R.string.caring_circle_invite);
                row.tvActionText.setOnClickListener(v -> openInviteMethod(profile.getId()));
            } else {
                row.tvScamDesc.setText(R.string.caring_circle_invited_desc);
            }
        } else if (Profile.ALERT_LEVEL_NOT_PROTECTED.equals(level) || Profile.ALERT_LEVEL_NO_DEVICE.equals(level)) {
            row.rlWarningBadge.setVisibility(View.VISIBLE);
            row.tvScamDesc.setText(profile.hasDevices() ? R.string.caring_circle_device_setup_incomplete
                    : R.string.caring_circle_device_not_protected);
        } else {
            row.rlStatusBadge.setVisibility(View.VISIBLE);
            row.tvScamDesc.setText(R.string.caring_circle_device_fully_protected);
        }
        row.getRoot().setOnClickListener(v -> openDetail(CaringCircleMemberDetailActivity.class, profile));
        return row.getRoot();
    }

    private String latestAlertTitle(Profile profile) {
        List<Story> alerts = profile.getRecentAlerts();
        if (alerts != null) {
            for (Story alert : alerts) {
                if (alert.title != null && !alert.title.isEmpty()) {
                    return alert.title;
                }
            }
        }
        return getString(R.string.caring_circle_alert_unknown_scam);
    }

    private void openDetail(Class<?> screen, Profile profile) {
        Intent intent = new Intent(this, screen);
        intent.putExtra(CaringCircleMemberDetailActivity.EXTRA_PROFILE_ID, profile.getId());
        startActivity(intent);
    }

    /**
     * The organizer holds one seat, as on the invite screen.
     */
    private int remainingSeats() {
        int used = dataManager.getAllMemberProfiles().size() + (dataManager.getCurrentProfile() != null ? 1 : 0);
        return dataManager.getMaxProfiles() - used;
    }

    private String seatsText(int remaining) {
        if (remaining <= 0) {
            return getString(R.string.caring_circle_invite_full);
        }
        return getString(remaining == 1 ? R.string.caring_circle_invite_desc_singular
                : R.string.caring_circle_invite_desc, remaining);
    }

    /**
     * Lists the members still without a device and the profiles outside the circle, each with an
     * invite button, above the "add member" entry.
     */
    private void showInviteSheet() {
        final List<Profile> suggested = new ArrayList<>();
        boolean hasOther = false;
        for (Profile profile : dataManager.getAllProfiles()) {
            if (profile.isMember() && !profile.hasDevices()) {
                suggested.add(profile);
            } else if (profile.isOther()) {
                suggested.add(profile);
                hasOther = true;
            }
        }

        DialogCaringCircleInviteBinding sheet = DialogCaringCircleInviteBinding.inflate(getLayoutInflater());
        sheet.tvTitle.setText(R.string.caring_circle_invite);
        sheet.tvInviteDesc.setText(seatsText(remainingSeats()));
        sheet.tvSuggested.setVisibility(hasOther ? View.VISIBLE : View.GONE);
        sheet.tvInvitationDesc.setText(R.string.caring_circle_invite_notification);
        sheet.tvInvitationDescEmpty.setText(R.string.caring_circle_invite_notification);
        sheet.svContent.setVisibility(suggested.isEmpty() ? View.GONE : View.VISIBLE);
        sheet.llSuggestedSection.setVisibility(suggested.isEmpty() ? View.GONE : View.VISIBLE);
        sheet.rlEmptyState.setVisibility(suggested.isEmpty() ? View.VISIBLE : View.GONE);
        sheet.lvSuggestedMembers.setAdapter(new SuggestedAdapter(this, suggested));
        sheet.rlAddMember.setOnClickListener(v -> addMember());
        sheet.rlAddMemberEmpty.setOnClickListener(v -> addMember());
        sheet.ivClose.setOnClickListener(v -> inviteSheet.dismiss());
        sheet.btnClose.setOnClickListener(v -> inviteSheet.dismiss());

        inviteSheet = new BottomSheetDialog(this, R.style.SheetDialog_560);
        inviteSheet.setContentView(sheet.getRoot());
        inviteSheet.show();
        EventHelper.getInstanse().setPage("EV_Screen_CC_InviteMember");
    }

    private void addMember() {
        DialogUtils.showAddCircleMemberDialog(this, null, new DialogUtils.OnMemberAddListener() {
            @Override
            public void onMemberAdded(String name, int avatarId) {
                ProgressDialogUtil.showProgressDlg(CaringCircleMainActivity.this);
                waitingForNewProfile = true;
                // The result arrives as a ProfileCreatedEvent.
                dataManager.createProfile(CaringCircleMainActivity.this, name, avatarId);
            }
        });
    }

    /**
     * A profile outside the circle is moved into it first and the circle data fetched again.
     */
    private void invite(final Profile profile) {
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Invite"));
        if (!profile.isOther()) {
            openInviteMethod(profile.getId());
            return;
        }
        ProgressDialogUtil.showProgressDlg(this);
        apiService.moveProfile(dataManager.getCircleId(), profile.getId(), new CaringCircleApiService.OnCompleteHandler() {
            @Override
            public void onSuccess(CCSResponse response) {
                dataManager.fetchCaringCircleData(CaringCircleMainActivity.this,
                        () -> runOnUiThread(() -> {
                            ProgressDialogUtil.dismissProgressDlg();
                            openInviteMethod(profile.getId());
                        }),
                        () -> runOnUiThread(() -> showNetworkError()));
            }

            @Override
            public void onFailed(CCSResponse response) {
                Log.e(TAG, "moveProfile failed for profile: " + profile.getId());
                runOnUiThread(() -> showNetworkError());
            }
        });
    }

    private void showNetworkError() {
        ProgressDialogUtil.dismissProgressDlg();
        ToastUtil.showToast(this, "", getString(R.string.error_dialog_no_network_desc), ToastUtil.Style.WHITE);
    }

    private void openInviteMethod(String profileId) {
        if (inviteSheet != null) {
            inviteSheet.dismiss();
        }
        Intent intent = new Intent(this, CaringCircleInviteMethodActivity.class);
        intent.putExtra("EXTRA_CIRCLE_ID", dataManager.getCircleId());
        intent.putExtra("EXTRA_PROFILE_ID", profileId);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleDataUpdated(CaringCircleDataUpdatedEvent event) {
        if (event.isSuccess()) {
            showMembers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreated(ProfileCreatedEvent event) {
        ProgressDialogUtil.dismissProgressDlg();
        showMembers();
        if (waitingForNewProfile && event.isSuccess() && event.getProfileId() != null) {
            openInviteMethod(event.getProfileId());
        } else if (waitingForNewProfile) {
            showNetworkError();
        }
        waitingForNewProfile = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberJoined(MemberJoinedEvent event) {
        showMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileAlertsUpdated(ProfileAlertsUpdatedEvent event) {
        showMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDeleted(ProfileDeletedEvent event) {
        showMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleFeatureUnavailable(CaringCircleFeatureUnavailableEvent event) {
        // Without the licence feature there is no circle to show.
        finish();
    }

    private class SuggestedAdapter extends BaseAdapter {
        private final Context context;
        private final List<Profile> profiles;

        SuggestedAdapter(Context context, List<Profile> profiles) {
            this.context = context;
            this.profiles = profiles;
        }

        @Override
        public int getCount() {
            return profiles.size();
        }

        @Override
        public Object getItem(int position) {
            return profiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_suggested_member, parent, false);
            }
            final Profile profile = profiles.get(position);
            ((ImageView) convertView.findViewById(R.id.vAvatar)).setImageResource(profile.getAvatarResource(40));
            ((TextView) convertView.findViewById(R.id.tvName)).setText(profile.getName());
            TextView btnInvite = convertView.findViewById(R.id.btnInvite);
            btnInvite.setText(R.string.caring_circle_invite_btn_invite);
            btnInvite.setOnClickListener(v -> invite(profile));
            convertView.findViewById(R.id.divider).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }
}
