/*
 * Runs the caring-circle invite screen. It lists member and other profiles from
 * CaringCircleDataManager, each with an Invite button, shows how many profile slots remain, and
 * lets the organizer add a new member or leave through the Invite later / Done button. Tapping
 * Invite on an other profile first calls moveProfile, then refetches circle data, and only then
 * opens CaringCircleInviteMethodActivity; a member profile opens it directly. EventBus
 * registration is tied to onCreate and onDestroy. The main-thread handlers rebuild the shared
 * suggestedMembers list and refresh the layout through updateUI, while invitedProfileIds drives
 * each row's Invited styling.
 */
package com.pelsavio.caringcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.caringcircle.api.CaringCircleApiService;
import com.pelsavio.caringcircle.api.data.CCSResponse;
import com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent;
import com.pelsavio.caringcircle.events.MemberJoinedEvent;
import com.pelsavio.caringcircle.events.ProfileCreatedEvent;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaringCircleInviteActivity extends BaseActivity {
    
    private static final String TAG = "CaringCircleInviteActivity";
    
    // Intent extras
    public static final String EXTRA_FROM_MAIN_CARD = "extra_from_main_card"; // 是否从主界面卡片跳转
    
    // Views
    private TextView tvTitle;
    private TextView tvInviteDesc;
    private RelativeLayout rlContentContainer;
    private ScrollView svContent;
    private LinearLayout llSuggestedSection;
    private TextView tvSuggested;
    private ListView lvSuggestedMembers;
    private RelativeLayout rlAddMember;
    private TextView tvNewMember;
    private TextView tvInvitationDesc;
    private RelativeLayout rlEmptyState;
    private RelativeLayout rlAddMemberEmpty;
    private TextView tvInvitationDescEmpty; // The description text in empty state, including notification
    private TextView btnInviteLater;
    
    // State
    private boolean fromMainCard = false;
    /**
     * Only ever set to true, never reset. It is set as soon as an add or invite is started, not
     * when one succeeds.
     */
    private boolean hasMemberAdded = false; // 标记是否成功添加过成员
    /**
     * Computed once in onCreate from the initial profile list. The event handlers that rebuild the
     * list do not recompute it.
     */
    private boolean shouldShowSuggestedTitle = false; // 标记是否应该显示Suggested标题
    private CaringCircleDataManager dataManager;
    private CaringCircleApiService apiService;
    /**
     * The same list object is handed to SuggestedMemberAdapter, so every rebuild clears and
     * refills it in place. Assigning a new list here would leave the adapter showing the old rows.
     */
    private List<Profile> suggestedMembers; // 显示的成员列表（用于ListView）
    private SuggestedMemberAdapter adapter;
    private Profile currentOrganizerProfile; // Current organizer profile
    /**
     * Snapshot of device count per member profile id. It is taken in onCreate and again after each
     * MemberJoinedEvent, and onMemberJoined compares against it to detect a profile that gained a
     * device.
     */
    private Map<String, Integer> profileDeviceCountMap = new HashMap<>(); // 记录profile的device数量
    // 记录已发送邀请的profiles（没有具体邀请结果）
    private Set<String> invitedProfileIds = new HashSet<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_invite);
        
        // Initialize views
        tvTitle = findViewById(R.id.tvTitle);
        rlContentContainer = findViewById(R.id.rlContentContainer);
        svContent = findViewById(R.id.svContent);
        llSuggestedSection = findViewById(R.id.llSuggestedSection);
        tvSuggested = findViewById(R.id.tvSuggested);
        lvSuggestedMembers = findViewById(R.id.lvSuggestedMembers);
        rlAddMember = findViewById(R.id.rlAddMember);
        tvNewMember = findViewById(R.id.tvNewMember);
        tvInvitationDesc = findViewById(R.id.tvInvitationDesc);
        rlEmptyState = findViewById(R.id.rlEmptyState);
        rlAddMemberEmpty = findViewById(R.id.rlAddMemberEmpty);
        tvInviteDesc = findViewById(R.id.tvInviteDesc);
        tvInvitationDescEmpty = findViewById(R.id.tvInvitationDescEmpty);
        btnInviteLater = findViewById(R.id.btnInviteLater);
        
        // Set bold text - 使用 Utils 中的 helper 方法统一设置字体
        Utils.setTextViewBold(tvTitle);
        Utils.setTextViewBold(tvSuggested);
        
        // Set bold "24" in the description texts
        setBoldInvitationDescription();
        
        // Get extras
        Intent intent = getIntent();
        fromMainCard = intent.getBooleanExtra(EXTRA_FROM_MAIN_CARD, false);
        
        // Initialize data
        dataManager = CaringCircleDataManager.getInstance(this);
        apiService = new CaringCircleApiService(this);
        
        // Get current organizer Profile
        currentOrganizerProfile = dataManager.getCurrentProfile();
        
        // 收集 member 或 other 类型的 profiles
        List<Profile> allProfiles = dataManager.getAllProfiles();
        suggestedMembers = new ArrayList<>();
        int iTypeOtherCount = 0; // 统计 other 类型的数量
        
        // Keeps member and other profiles in the order getAllProfiles returns them. For example, a
        // member A, an other B and a profile of neither type give [A, B] with one other, so the
        // Suggested title is shown.
        for (Profile profile : allProfiles) {
            if (profile.isMember() || profile.isOther()) {
                suggestedMembers.add(profile);
                // 统计 other 类型的 profiles
                if (profile.isOther()) {
                    iTypeOtherCount++;
                }
            }
        }
        
        // 只有当存在 other 类型的 profile 时，才显示Suggested标题
        shouldShowSuggestedTitle = iTypeOtherCount > 0;
        // GONE rather than INVISIBLE, so the hidden title takes no space above the list.
        tvSuggested.setVisibility(shouldShowSuggestedTitle ? View.VISIBLE : View.GONE);
        
        // Setup adapter
        adapter = new SuggestedMemberAdapter(this, suggestedMembers);
        // Rows read invitedProfileIds at bind time, so any change to that set needs
        // notifyDataSetChanged before it shows.
        lvSuggestedMembers.setAdapter(adapter);
        
        // 记录当前所有profile的device数量
        updateProfileDeviceCountMap();
        
        // Update UI based on member count
        updateUI();
        
        // Set click listeners
        rlAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EV：邀请管理——添加新成员
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Invite_New"));
                showAddMemberDialog();
            }
        });
        
        // Does the same as rlAddMember. updateUI shows only one of the two, depending on whether
        // suggestedMembers is empty.
        rlAddMemberEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EV：邀请管理——添加新成员
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Invite_New"));
                showAddMemberDialog();
            }
        });
        
        btnInviteLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EV：邀请管理——稍后邀请
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Invite_Later"));
                // 跳转到结果界面，并传递是否有members的标志
                Intent intent = new Intent(CaringCircleInviteActivity.this, CaringCircleInviteResultActivity.class);
                List<Profile> memberProfiles = dataManager.getAllMemberProfiles();
                // A null or empty member list both yield false for extra_has_members.
                boolean hasMembers = memberProfiles != null && !memberProfiles.isEmpty();
                intent.putExtra("extra_has_members", hasMembers);
                startActivity(intent);
                // Finishing here is the only way this class leaves the screen, because
                // onBackPressed does nothing.
                finish();
            }
        });
        
        // Register EventBus
        EventBus.getDefault().register(this);
    }
    
    private void showAddMemberDialog() {
        // The listener runs once the user confirms a name and avatar. The progress dialog it shows
        // is dismissed in onProfileCreated, on both success and failure.
        DialogUtils.showAddCircleMemberDialog(this, null, new DialogUtils.OnMemberAddListener() {
            @Override
            public void onMemberAdded(String name, int avatarId) {
                Log.i("CaringCircle", "onMemberAdded: " + name);
                
                // Show loading
                ProgressDialogUtil.showProgressDlg(CaringCircleInviteActivity.this);
                
                // Call API to create profile
                dataManager.createProfile(CaringCircleInviteActivity.this, name, avatarId);
                
                // Set right after the create request is issued, so the button reads Done even
                // before the profile exists.
                hasMemberAdded = true;
                updateInviteLaterButton();
            }
        });
    }
    
    /**
     * Recomputes remaining slots and chooses between the list layout and the empty layout. Called
     * from onCreate and from each event handler, so it must stay cheap and idempotent.
     */
    private void updateUI() {
        // Update invite text with member count
        int allMemberCount = dataManager.getAllMemberProfiles().size();
        // The organizer counts toward the limit. For example, 3 members plus a current profile
        // with maxProfiles 6 gives totalCount 4 and remainingCount 2, which takes the plural
        // branch.
        int totalCount = allMemberCount + (dataManager.getCurrentProfile() != null ? 1 : 0); // +1 for organizer
        int maxProfiles = dataManager.getMaxProfiles();
        int remainingCount = maxProfiles - totalCount;
        
        // Show remaining slots with proper formatting
        String desc;
        // Zero and negative remaining counts both show the full message, which has no number to
        // bold.
        if (remainingCount <= 0) {
            desc = getString(R.string.caring_circle_invite_full);
            tvInviteDesc.setText(desc);
        } else if (remainingCount == 1) {
            // Singular form
            desc = getString(R.string.caring_circle_invite_desc_singular, remainingCount);
            SpannableString spannable = new SpannableString(desc);
            String numStr = String.valueOf(remainingCount);
            // Bolds the first occurrence of the number's digits in the formatted text. If those
            // digits appear earlier in the wording, that earlier spot gets bolded instead; if they
            // are absent, nothing is bolded.
            int numIndex = desc.indexOf(numStr);
            if (numIndex >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), numIndex, numIndex + numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvInviteDesc.setText(spannable);
        } else {
            // Plural form
            desc = getString(R.string.caring_circle_invite_desc, remainingCount);
            SpannableString spannable = new SpannableString(desc);
            String numStr = String.valueOf(remainingCount);
            int numIndex = desc.indexOf(numStr);
            if (numIndex >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), numIndex, numIndex + numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvInviteDesc.setText(spannable);
        }
        
        // 根据 suggestedMembers 是否为空来决定显示哪个界面
        if (suggestedMembers.isEmpty()) {
            // 列表为空，显示 empty state
            svContent.setVisibility(View.GONE);
            rlEmptyState.setVisibility(View.VISIBLE);
            
            // 动态调整 rlContentContainer 的位置
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContentContainer.getLayoutParams();
            // Converts dp to pixels with the display density. For example, 104dp at density 2.0 is
            // 208px, and the int cast drops any fraction.
            params.topMargin = (int) (104 * getResources().getDisplayMetrics().density); // 104dp for empty state
            // Setting the params back makes the view re-layout with the changed margin.
            rlContentContainer.setLayoutParams(params);
            
            // When the circle is full, neither the list nor any add button is offered in the empty
            // state.
            if (remainingCount <= 0) {
                // List full, hide add member button
                rlAddMemberEmpty.setVisibility(View.GONE);
            } else {
                // List not full, show add member button
                rlAddMemberEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            // 列表非空，显示 content section
            svContent.setVisibility(View.VISIBLE);
            rlEmptyState.setVisibility(View.GONE);
            
            // 动态调整 rlContentContainer 的位置
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContentContainer.getLayoutParams();
            // Same conversion as the empty state. For example, 16dp at density 3.0 gives 48px.
            params.topMargin = (int) (16 * getResources().getDisplayMetrics().density); // 16dp total margin
            rlContentContainer.setLayoutParams(params);
            
            if (remainingCount <= 0) {
                // List full, hide add member button
                rlAddMember.setVisibility(View.GONE);
            } else {
                // List not full, show add member button
                rlAddMember.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * The label depends only on hasMemberAdded, so once it reads Done it stays Done for this
     * activity's lifetime.
     */
    private void updateInviteLaterButton() {
        // 有添加过成员则显示"Done"，否则显示"Invite later"
        if (hasMemberAdded) {
            btnInviteLater.setText(R.string.caring_circle_invite_btn_done);
        } else {
            btnInviteLater.setText(R.string.caring_circle_invite_btn_later);
        }
    }
    
    /**
     * One SpannableString is shared by the list-layout and empty-layout descriptions, so both
     * always show identical text.
     */
    private void setBoldInvitationDescription() {
        String notificationText = getString(R.string.caring_circle_invite_notification);
        SpannableString spannable = new SpannableString(notificationText);
        
        // Bold "24"
        int index24 = notificationText.indexOf("24");
        if (index24 >= 0) {
            // The span covers exactly two characters from the first "24" found. If the text
            // contains no "24", it is shown unstyled.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index24, index24 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        tvInvitationDescEmpty.setText(spannable);
        tvInvitationDesc.setText(spannable);
    }
    
    /**
     * The caller has already put the profile id into invitedProfileIds. The progress dialog shown
     * here stays up through moveProfile and the data refetch, until sendInvitation or a failure
     * branch dismisses it.
     */
    private void moveProfileThenSendInvitation(final Profile profile) {
        Log.i(TAG, "moveProfileThenSendInvitation: profile=" + profile.getName() + ", type=" + profile.getType());
        // Show loading
        ProgressDialogUtil.showProgressDlg(this);
        
        String circleId = dataManager.getCircleId();
        String profileId = profile.getId();
        
        // Runs against the circle id held by dataManager at the time of the tap.
        apiService.moveProfile(circleId, profileId, new CaringCircleApiService.OnCompleteHandler() {
            @Override
            public void onSuccess(CCSResponse response) {
                Log.i(TAG, "moveProfile success for profile: " + profile.getName());
                // Move成功，刷新数据，完成后再发送邀请
                dataManager.fetchCaringCircleData(CaringCircleInviteActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // 数据刷新完成后，重新获取profile对象，然后发送邀请
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "Data refreshed after moveProfile, now sending invitation");
                                // 重新获取profile对象
                                Profile updatedProfile = dataManager.getProfileById(profile.getId());
                                if (updatedProfile != null) {
                                    // 发送邀请
                                    sendInvitation(updatedProfile);
                                } else {
                                    Log.e(TAG, "Failed to get updated profile after moveProfile");
                                    ProgressDialogUtil.dismissProgressDlg();
                                    invitedProfileIds.remove(profile.getId());
                                    adapter.notifyDataSetChanged();
                                    ToastUtil.showToast(CaringCircleInviteActivity.this, 
                                        "", 
                                        getString(R.string.error_dialog_no_network_desc),
                                        ToastUtil.Style.WHITE);
                                }
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // 数据刷新失败
                        Log.e(TAG, "Failed to refresh data after moveProfile");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismisses the dialog and shows the no-network toast.
                                ProgressDialogUtil.dismissProgressDlg();
                                ToastUtil.showToast(CaringCircleInviteActivity.this, 
                                    "", 
                                    getString(R.string.error_dialog_no_network_desc),
                                    ToastUtil.Style.WHITE);
                            }
                        });
                    }
                });
            }
            
            @Override
            public void onFailed(CCSResponse response) {
                // Move失败
                Log.e(TAG, "moveProfile failed for profile: " + profile.getName());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissProgressDlg();
                        // Rolling back the id and rebinding returns the row to the Invite style,
                        // so the user can tap again.
                        invitedProfileIds.remove(profile.getId());
                        adapter.notifyDataSetChanged();
                        ToastUtil.showToast(CaringCircleInviteActivity.this, 
                            "", 
                            getString(R.string.error_dialog_no_network_desc),
                            ToastUtil.Style.WHITE);
                    }
                });
            }
        });
    }
    
    /**
     * Dismisses any progress dialog first, which the re-invite tap and the move chain rely on. The
     * method screen gets the circle and profile ids as extras, and this activity stays underneath
     * it on the back stack.
     */
    private void sendInvitation(Profile profile) {
        // Dismiss loading
        ProgressDialogUtil.dismissProgressDlg();
        
        // Navigate to invite method selection
        Intent intent = new Intent(this, CaringCircleInviteMethodActivity.class);
        intent.putExtra("EXTRA_CIRCLE_ID", dataManager.getCircleId());
        intent.putExtra("EXTRA_PROFILE_ID", profile.getId());
        startActivity(intent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // EV：邀请管理——成员邀请管理页面展现
        EventHelper.getInstanse().setPage("EV_Screen_CC_InviteMember");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Always dismisses the progress dialog that showAddMemberDialog opened. A failure only logs,
     * so the Done label set earlier stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreated(ProfileCreatedEvent event) {
        Log.i("CaringCircle", "onProfileCreated in InviteActivity: profileId=" + event.getProfileId() + ", success=" + event.isSuccess());
        
        // Dismiss loading
        ProgressDialogUtil.dismissProgressDlg();
        
        // The new profile is marked invited before the list is rebuilt, so its row first appears
        // with the Invited style.
        if (event.isSuccess()) {
            // 新建的profile标记为已邀请
            invitedProfileIds.add(event.getProfileId());
            
            // Profile创建成功，重新过滤并更新suggestedMembers
            List<Profile> allProfiles = dataManager.getAllProfiles();
            // Cleared in place because the adapter holds this list. A member is kept only when it
            // has no device, and an other is kept either way; for example, a member with one
            // device drops out while an other with one device stays.
            suggestedMembers.clear();
            
            // member 类型只显示没有device的，other 类型无论是否有device都显示
            for (Profile profile : allProfiles) {
                if (profile.isMember() && !profile.hasDevices()) {
                    suggestedMembers.add(profile);
                } else if (profile.isOther()) {
                    suggestedMembers.add(profile);
                }
            }
            
            adapter.notifyDataSetChanged();
            updateUI();
            
            // Navigate to invite method selection
            Profile newProfile = dataManager.getProfileById(event.getProfileId());
            // If the new profile cannot be found, no screen opens, and the progress dialog is
            // already dismissed above.
            if (newProfile != null) {
                Intent intent = new Intent(this, CaringCircleInviteMethodActivity.class);
                intent.putExtra("EXTRA_CIRCLE_ID", dataManager.getCircleId());
                intent.putExtra("EXTRA_PROFILE_ID", newProfile.getId());
                startActivity(intent);
            }
        } else {
            Log.e("CaringCircle", "Profile creation failed");
        }
    }
    
    /**
     * Only refreshes the slot text and layout. suggestedMembers is not rebuilt here, so the rows
     * keep their current set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleDataUpdated(CaringCircleDataUpdatedEvent event) {
        if (event.isSuccess()) {
            updateUI();
        }
    }
    
    /**
     * Refreshes the list when someone joins, and closes the invitation QR dialog only if some
     * member's device count went up since the last snapshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberJoined(MemberJoinedEvent event) {
        Log.i(TAG, "onMemberJoined: Refreshing UI after member joined");
        // 检测profile的device数量变化，然后关闭邀请QR码弹窗
        boolean profileDeviceCountIncreased = false;
        // This comparison must run before updateProfileDeviceCountMap replaces the snapshot below;
        // otherwise every current count would equal its previous value.
        List<Profile> memberProfiles = dataManager.getAllMemberProfiles();
        for (Profile profile : memberProfiles) {
            Integer previousCount = profileDeviceCountMap.get(profile.getId());
            // A member missing from the snapshot counts as 0 devices. For example, a member
            // created after the last snapshot with 1 device now counts as an increase.
            if (previousCount == null) {
                previousCount = 0;
            }
            int currentCount = profile.getDeviceCount();
            // Only an increase matters, so a count that drops or stays the same leaves the QR
            // dialog open.
            if (currentCount > previousCount) {
                profileDeviceCountIncreased = true;
                Log.i(TAG, "onMemberJoined: Profile " + profile.getName() + " device count increased from " 
                    + previousCount + " to " + currentCount);
            }
        }
        
        // 更新profile的device数量映射
        updateProfileDeviceCountMap();
        
        // 重新过滤并更新suggestedMembers
        List<Profile> allProfiles = dataManager.getAllProfiles();
        suggestedMembers.clear();
        
        // member 类型只显示没有device的，other 类型无论是否有device都显示
        for (Profile profile : allProfiles) {
            if (profile.isMember() && !profile.hasDevices()) {
                suggestedMembers.add(profile);
            } else if (profile.isOther()) {
                suggestedMembers.add(profile);
            }
        }
        
        adapter.notifyDataSetChanged();
        updateUI();
        
        // 如果检测到profile的device数量增加，关闭邀请QR码弹窗
        if (profileDeviceCountIncreased) {
            Log.i(TAG, "onMemberJoined: Device count increased, dismissing invitation QR dialog");
            // Called only after the list and layout are refreshed, so the screen is current when
            // the dialog closes.
            DialogUtils.dismissInvitationQRDialog();
        }
    }
    
    /**
     * 更新profile的device数量映射
     */
    private void updateProfileDeviceCountMap() {
        // Cleared first so ids of profiles that are no longer members do not linger and skew the
        // next comparison.
        profileDeviceCountMap.clear();
        List<Profile> memberProfiles = dataManager.getAllMemberProfiles();
        for (Profile profile : memberProfiles) {
            profileDeviceCountMap.put(profile.getId(), profile.getDeviceCount());
        }
    }
    
    /**
     * Empty body without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
    
    // SuggestedMemberAdapter
    private class SuggestedMemberAdapter extends BaseAdapter {
        /**
         * Uses the activity as context for inflating rows and reading resources.
         */
        private Context context;
        private List<Profile> profiles;
        
        public SuggestedMemberAdapter(Context context, List<Profile> profiles) {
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
            // Position doubles as the id, so ids shift whenever suggestedMembers is rebuilt.
            return position;
        }
        
        /**
         * Rebinds every field and listener on each call, because a recycled row may carry state
         * from another profile.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the child views only for a new row. Recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_suggested_member, parent, false);
                holder = new ViewHolder();
                holder.vAvatar = convertView.findViewById(R.id.vAvatar);
                holder.tvName = convertView.findViewById(R.id.tvName);
                holder.btnInvite = convertView.findViewById(R.id.btnInvite);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            final Profile profile = profiles.get(position);
            holder.tvName.setText(profile.getName());
            // Load avatar sized for the 40dp circle
            final int avatarSizeDp = 40; // Circle diameter in dp
            // Asks the profile for an avatar drawable sized for the 40dp circle in the row layout.
            int avatarResId = profile.getAvatarResource(avatarSizeDp);
            holder.vAvatar.setImageResource(avatarResId);
            
            // 使用 Utils 中的 helper 方法统一设置字体
            Utils.setTextViewBold(holder.tvName);
            
            // 检查该profile是否已经发送邀请（没有具体邀请结果）
            final boolean isInvited = invitedProfileIds.contains(profile.getId());
            
            // 根据是否已发送邀请来设置按钮样式
            if (isInvited) {
                // 已邀请：无背景，灰色文字，16dp
                holder.btnInvite.setBackgroundResource(0);
                // The invited style clears the background and uses a larger text size than the
                // Invite style, and both branches set all four properties so a recycled row never
                // mixes them.
                holder.btnInvite.setText(R.string.caring_circle_invited);
                holder.btnInvite.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.btnInvite.setTextColor(Color.parseColor("#555555"));
            } else {
                // 未邀请：blue button background, 白色文字，14dp
                holder.btnInvite.setBackgroundResource(R.drawable.btn_common_blue);
                holder.btnInvite.setText(R.string.caring_circle_invite_btn_invite);
                holder.btnInvite.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.btnInvite.setTextColor(context.getResources().getColor(R.color.white));
            }
            
            // Hide divider for last item
            if (position == getCount() - 1) {
                // Only the last row hides its divider. For example, with 3 profiles, position 2
                // hides it and positions 0 and 1 show it.
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            
            // Set click listener for button
            holder.btnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // EV：邀请管理——邀请按钮
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Invite"));
                    
                    // 标记已添加成员，更新按钮文本
                    hasMemberAdded = true;
                    // Any Invite tap, first or repeat, switches the bottom button to Done.
                    updateInviteLaterButton();
                    
                    // isInvited is captured when the row was bound. notifyDataSetChanged rebinds
                    // the row, so the next tap sees the updated state.
                    if (isInvited) {
                        // 已邀请状态，点击显示loading，然后重新发送邀请
                        ProgressDialogUtil.showProgressDlg(CaringCircleInviteActivity.this);
                        // 跳转到邀请方法选择
                        sendInvitation(profile);
                    } else {
                        // 立即修改按钮状态为"invited"（已邀请）
                        invitedProfileIds.add(profile.getId());
                        // Rebinds the visible rows so this one shows Invited before the network
                        // work starts. A failed move, or a refreshed profile that cannot be found,
                        // removes the id again. An other profile goes through the move chain
                        // before the method screen opens, while any other type opens it at once.
                        notifyDataSetChanged();
                        
                        // 判断profile类型并处理
                        if (profile.isOther()) {
                            // other 类型的profile，需要先move，成功后再发送邀请
                            moveProfileThenSendInvitation(profile);
                        } else {
                            // 其他profile，直接发送邀请
                            sendInvitation(profile);
                        }
                    }
                }
            });
            
            return convertView;
        }
        
        /**
         * Caches the four child views per row so getView avoids repeated findViewById calls on
         * recycled rows.
         */
        private class ViewHolder {
            ImageView vAvatar;
            TextView tvName;
            TextView btnInvite;
            View divider;
        }
    }
}
