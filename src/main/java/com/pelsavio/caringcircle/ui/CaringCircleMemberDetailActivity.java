package com.pelsavio.caringcircle.ui;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.BaseAppCompatActivity;
import com.pelsavio.callblock.activity.ScamAlertActivityNew;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.ProgressDialogUtil;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Device;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent;
import com.pelsavio.caringcircle.events.MemberJoinedEvent;
import com.pelsavio.caringcircle.events.ProfileAlertsUpdatedEvent;
import com.pelsavio.caringcircle.events.ProfileDeletedEvent;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen for one Caring Circle member, showing a device protection card, recent alerts and,
 * on request, read alert history. Everything is driven by the Profile looked up through
 * EXTRA_PROFILE_ID, and the screen closes itself whenever that profile cannot be found.
 */
public class CaringCircleMemberDetailActivity extends BaseAppCompatActivity {


    private static final String TAG = "CaringCircleMemberDetailActivity";
    public static final String EXTRA_PROFILE_ID = "profile_id";

    private static final int MAX_COLLAPSED_ALERTS = 2; // Max alerts to show when collapsed

    // Views
    private ImageView ivBack;
    private ImageView ivSettings;
    private ImageView vAvatar;
    private TextView tvMemberName;
    private RelativeLayout rlDeviceHeader;
    private TextView tvDeviceTitle;
    private ImageView ivDeviceExpand;
    private FrameLayout flDeviceCard;
    private LinearLayout llRecentAlertList;
    private LinearLayout llReadAlertList;
    private TextView tvEmptyAlerts;
    private TextView btnViewHistory;

    // Data
    private CaringCircleDataManager dataManager;
    private Profile profile;

    // States
    private boolean deviceSectionExpanded = true; // Device section starts expanded
    private boolean showingReadAlerts = false; // Default: show recent only
    private String invitationUrl = null;
    /**
     * Baseline for onMemberJoined. The QR dialog is dismissed only when the device count rises
     * above this value, and the value is raised each time that happens.
     */
    private int initialDeviceCount = 0; // Track device count when activity opens


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caring_circle_member_detail);

        // Hide the default ActionBar to use custom header
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Get profile ID from intent
        String profileId = getIntent().getStringExtra(EXTRA_PROFILE_ID);
        // Without an id there is nothing to show, so the screen closes before any view is touched.
        if (profileId == null) {
            finish();
            return;
        }

        // Get profile from data manager
        dataManager = CaringCircleDataManager.getInstance(this);
        // Linear match by id over the cached profiles. An id with no match leaves profile null,
        // and the screen finishes below.
        List<Profile> profiles = dataManager.getAllProfiles();
        for (Profile p : profiles) {
            if (p.getId().equals(profileId)) {
                profile = p;
                break;
            }
        }

        // Both early returns come before EventBus registration at the end of onCreate, so no event
        // handler can run while profile is still null.
        if (profile == null) {
            finish();
            return;
        }
        
        // Store initial device count
        initialDeviceCount = profile.getDeviceCount();

        // Initialize views
        ivBack = findViewById(R.id.ivBack);
        ivSettings = findViewById(R.id.ivSettings);
        vAvatar = findViewById(R.id.vAvatar);
        tvMemberName = findViewById(R.id.tvMemberName);
        rlDeviceHeader = findViewById(R.id.rlDeviceHeader);
        tvDeviceTitle = findViewById(R.id.tvDeviceTitle);
        ivDeviceExpand = findViewById(R.id.ivDeviceExpand);
        flDeviceCard = findViewById(R.id.flDeviceCard);
        llRecentAlertList = findViewById(R.id.llRecentAlertList);
        llReadAlertList = findViewById(R.id.llReadAlertList);
        tvEmptyAlerts = findViewById(R.id.tvEmptyAlerts);
        btnViewHistory = findViewById(R.id.btnViewHistory);

        // Setup header
        setupHeader();

        // Setup device section
        setupDeviceSection();

        // Setup alerts section
        setupAlertsSection();

        // Load alerts
        loadAlerts();
        
        // Register EventBus for data update callbacks
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        // Handle the fill-window check once per activity instance
        if (!fillWindowHandled) {
            // The result is stored, so the check runs again on every onStart until
            // handleFillWindow returns true, and never again for this instance after that.
            fillWindowHandled = Utils.handleFillWindow(this, false, false);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Pairs with the register call at the end of onCreate, so no update event reaches this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Check if this is for a different profile
        String newProfileId = intent.getStringExtra(EXTRA_PROFILE_ID);
        // Only a different, non-null id replaces the screen. A null id or the same id keeps this
        // instance and just reloads alerts.
        if (newProfileId != null && profile != null && !newProfileId.equals(profile.getId())) {
            // Different profile - close current Activity and start new one
            Log.i(TAG, "onNewIntent: Different profile ID detected. Current=" + profile.getId() + ", Incoming=" + newProfileId);
            // The current instance finishes first, then a fresh one is started with the new id, so
            // onCreate rebuilds everything for that profile.
            finish();
            Intent newActivityIntent = new Intent(this, CaringCircleMemberDetailActivity.class);
            newActivityIntent.putExtra(EXTRA_PROFILE_ID, newProfileId);
            newActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newActivityIntent);
        } else {
            // Same profile or no profile ID - refresh current Activity
            Log.i(TAG, "onNewIntent: Same profile ID, staying on current page");
            // Keeps getIntent() in step with the latest delivery.
            setIntent(intent);
            loadAlerts();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Log EV_Screen_CC_MemberPage event
        if (profile != null) {
            int devicecount = profile.getDeviceCount();
            String alertToplevel = profile.getAlertLevel();
            // For analytics, a missing level or any level containing "safe" is reported as
            // "norisk".
            if (alertToplevel == null || alertToplevel.contains("safe")) {
                alertToplevel = "norisk";
            }
            int alertcount = profile.getTotalAlertCountIncludingRead();
            int nonsafecount = 0;
            List<Story> recentAlerts = profile.getRecentAlerts();
            if (recentAlerts != null) {
                // Counts every recent alert, including the VeryEarly, Early and None levels that
                // loadAlerts hides from the list.
                nonsafecount = recentAlerts.size();
            }
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Screen_CC_MemberPage")
                .addAttribute("devicecount", String.valueOf(devicecount))
                .addAttribute("alerttoplevel", alertToplevel)
                .addAttribute("alertcount", String.valueOf(alertcount))
                .addAttribute("nonsafecount", String.valueOf(nonsafecount)));
        }
        // Refresh alerts when activity resumes (e.g., after reading an alert)
        loadAlerts();
    }

    private void setupHeader() {
        // Back button
        ivBack.setOnClickListener(v -> finish());

        // Settings button
        ivSettings.setOnClickListener(v -> showPopupMenu(v));

        // Avatar
        int avatarResId = profile.getAvatarResource(80);
        vAvatar.setImageResource(avatarResId);

        // Member name
        tvMemberName.setText(profile.getName());
    }

    private void setupDeviceSection() {
        // Device header click - toggle expand/collapse
        rlDeviceHeader.setOnClickListener(v -> toggleDeviceSection());

        // Update device title based on status
        updateDeviceTitle();
        
        // Setup device card
        setupDeviceCard();
    }

    private void updateDeviceTitle() {
        List<Device> devices = profile.getDevices();
        
        // A null or empty device list always shows "not protected".
        if (devices == null || devices.isEmpty()) {
            // No devices
            tvDeviceTitle.setText(R.string.caring_circle_device_not_protected);
        } else {
            // Check if any device is fully protected (all features enabled)
            boolean anyDeviceFullyProtected = false;
            for (Device device : devices) {
                int enabledCount = getEnabledFeaturesCount(device);
                // One device with all three features on is enough for the whole section to read
                // "fully protected", even if other devices are only partly protected.
                if (enabledCount == 3) { // 3 features: SmsFilter, WebGuard, CallBlock
                    anyDeviceFullyProtected = true;
                    break;
                }
            }
            
            if (anyDeviceFullyProtected) {
                // At least one device fully protected
                tvDeviceTitle.setText(R.string.caring_circle_device_fully_protected);
            } else {
                // No device has all features enabled
                tvDeviceTitle.setText(R.string.caring_circle_device_setup_incomplete);
            }
        }
    }

    private void toggleDeviceSection() {
        // Only visibility and arrow rotation change here. The card content is kept, so collapsing
        // and expanding never rebuilds it.
        deviceSectionExpanded = !deviceSectionExpanded;
        
        if (deviceSectionExpanded) {
            flDeviceCard.setVisibility(View.VISIBLE);
            // Rotate arrow
            ivDeviceExpand.setRotation(180);
        } else {
            flDeviceCard.setVisibility(View.GONE);
            // Rotate arrow
            ivDeviceExpand.setRotation(0);
        }
    }

    /**
     * Setup device card with appropriate state and action items
     */
    private void setupDeviceCard() {
        // Get actual device count from profile
        int deviceCount = getDeviceCount();
        View deviceCardView;
        
        // Three layouts chosen by device count: 0 offers a resend invitation, 1 shows a single
        // item, and 2 or more page through devices in a ViewPager2.
        if (deviceCount == 0) {
            // No devices - show resend invitation card
            deviceCardView = LayoutInflater.from(this).inflate(R.layout.card_device_none, flDeviceCard, false);
            
            // Update description with member name
            TextView tvDesc = deviceCardView.findViewById(R.id.tvResendDesc);
            if (tvDesc != null) {
                String desc = getString(R.string.caring_circle_resend_invitation_desc, profile.getName(), getString(R.string.app_name));
                tvDesc.setText(desc);
            }
            
            TextView btnResend = deviceCardView.findViewById(R.id.btnResendInvitation);
            btnResend.setOnClickListener(v -> {
                // Log EV_CC_Member_ResendInvite
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Member_ResendInvite"));
                fetchInvitationUrl();
            });
        } else if (deviceCount == 1) {
            // One device - show single card
            deviceCardView = LayoutInflater.from(this).inflate(R.layout.card_device_single, flDeviceCard, false);
            
            LinearLayout llDeviceContainer = deviceCardView.findViewById(R.id.llDeviceItem);
            // Index 0 is the only device here. addDeviceItem adds nothing if the list has shrunk
            // in the meantime.
            addDeviceItem(llDeviceContainer, 0);
        } else {
            // Multiple devices - show ViewPager2
            deviceCardView = LayoutInflater.from(this).inflate(R.layout.card_device_multiple, flDeviceCard, false);
            
            ViewPager2 vpDevices = deviceCardView.findViewById(R.id.vpDevices);
            
            // Setup adapter
            DevicePagerAdapter adapter = new DevicePagerAdapter(profile.getDevices());
            // The pager height is matched to the selected page after each page change, so devices
            // with different content heights do not leave gaps or get clipped.
            vpDevices.setAdapter(adapter);
            
            // Set offscreen page limit to 1
            vpDevices.setOffscreenPageLimit(1);
            
            // Register callback to dynamically adjust height
            vpDevices.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Post so the selected page's view holder is laid out before measuring
                    vpDevices.post(() -> updateViewPagerHeight(vpDevices, position));
                }
            });
            
            // Post so the first page is laid out before measuring its height
            vpDevices.post(() -> updateViewPagerHeight(vpDevices, 0));
        }
        
        // Replace card content
        flDeviceCard.removeAllViews();
        // removeAllViews runs first so repeated refreshes never stack cards. The views were
        // inflated with attachToRoot false, so this is their only attach.
        flDeviceCard.addView(deviceCardView);
    }
    
    /**
     * Dynamically adjust ViewPager2 height to the height of the current page
     */
    private void updateViewPagerHeight(ViewPager2 viewPager, int position) {
        // Get RecyclerView inside ViewPager2 (its first child)
        RecyclerView recyclerView = 
            (RecyclerView) viewPager.getChildAt(0);
        
        if (recyclerView != null) {
            RecyclerView.ViewHolder viewHolder = 
                recyclerView.findViewHolderForAdapterPosition(position);
            
            // No holder means the page is not laid out yet, and the height is left as it is.
            if (viewHolder != null) {
                View view = viewHolder.itemView;
                // Exact pager width with unspecified height yields the page's natural height,
                // independent of the pager's current height.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(viewPager.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                
                int height = view.getMeasuredHeight();
                
                // Use animation change height, avoid sudden change
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                // Animates from the current height to the measured one over 200 ms, for example
                // 320 to 410 px. Equal heights skip the animator entirely.
                if (params.height != height) {
                    ValueAnimator animator = ValueAnimator.ofInt(
                        params.height, height);
                    animator.addUpdateListener(animation -> {
                        params.height = (int) animation.getAnimatedValue();
                        viewPager.setLayoutParams(params);
                    });
                    animator.setDuration(200);
                    animator.start();
                }
            }
        }
    }
    
    /**
     * Refresh device section UI
     */
    private void refreshDeviceSection() {
        // Title first, then card, both read from the profile field. Callers must assign the fresh
        // profile before calling this.
        updateDeviceTitle();
        setupDeviceCard();
    }
    
    /**
     * Inflate a device item (item_device.xml) for the given device index and add it to the container
     */
    private void addDeviceItem(LinearLayout container, int deviceIndex) {
        // attachToRoot false applies the container's layout params while adding the view only at
        // the end, after every field is set.
        View deviceItemView = LayoutInflater.from(this).inflate(R.layout.item_device, container, false);
        
        TextView tvDeviceName = deviceItemView.findViewById(R.id.tvDeviceName);
        TextView tvProtectionDesc = deviceItemView.findViewById(R.id.tvProtectionDesc);
        ImageView ivSmsFilterIcon = deviceItemView.findViewById(R.id.ivSmsFilterIcon);
        View vSmsFilterStatus = deviceItemView.findViewById(R.id.vSmsFilterStatus);
        TextView tvSmsFilterLabel = deviceItemView.findViewById(R.id.tvSmsFilterLabel);
        ImageView ivWebGuardIcon = deviceItemView.findViewById(R.id.ivWebGuardIcon);
        View vWebGuardStatus = deviceItemView.findViewById(R.id.vWebGuardStatus);
        TextView tvWebGuardLabel = deviceItemView.findViewById(R.id.tvWebGuardLabel);
        ImageView ivCallBlockIcon = deviceItemView.findViewById(R.id.ivCallBlockIcon);
        View vCallBlockStatus = deviceItemView.findViewById(R.id.vCallBlockStatus);
        TextView tvCallBlockLabel = deviceItemView.findViewById(R.id.tvCallBlockLabel);
        
        List<Device> devices = profile.getDevices();
        // Reads profile.getDevices() at call time, not the adapter's list. An index past the end
        // adds nothing and leaves the container empty.
        if (devices != null && deviceIndex < devices.size()) {
            Device device = devices.get(deviceIndex);
            
            // Device Name
            String deviceName = device.getDeviceName();
            if (deviceName != null && !deviceName.isEmpty()) {
                tvDeviceName.setVisibility(View.VISIBLE);
                tvDeviceName.setText(deviceName);
            } else {
                tvDeviceName.setVisibility(View.GONE);
            }
            
            // Protection Description (based on status)
            int enabledCount = getEnabledFeaturesCount(device);
            // 0 and 3 are handled here, so the list built below always holds one or two names.
            if (enabledCount == 3) {
                // All enabled (all 3 features)
                tvProtectionDesc.setText(getString(R.string.caring_circle_protection_all_enabled, profile.getName()));
            } else if (enabledCount == 0) {
                // All disabled
                tvProtectionDesc.setText(getString(R.string.caring_circle_protection_none, profile.getName()));
            } else {
                // At least one disabled
                // Build list of disabled features
                List<String> disabledFeatures = new ArrayList<>();
                
                // The fixed order (SMS filter, web guard, call block) decides which name fills the
                // first and which the second placeholder.
                if (!device.isSmsFilterEnabled()) {
                    disabledFeatures.add(getString(R.string.main_toolbar_smsfilter));
                }
                if (!device.isWtpEnabled()) {
                    disabledFeatures.add(getString(R.string.main_toolbar_wtp));
                }
                if (!device.isCallBlockEnabled()) {
                    disabledFeatures.add(getString(R.string.main_toolbar_callblock));
                }
                
                // Use different string based on number of missing items
                if (disabledFeatures.size() == 1) {
                    tvProtectionDesc.setText(getString(R.string.caring_circle_protection_one_missing, 
                        profile.getName(), disabledFeatures.get(0)));
                } else if (disabledFeatures.size() == 2) {
                    tvProtectionDesc.setText(getString(R.string.caring_circle_protection_two_missing, 
                        profile.getName(), disabledFeatures.get(0), disabledFeatures.get(1)));
                }
            }
            
            // Protection Features Status
            // SMS Filter
            if (device.isSmsFilterEnabled()) {
                // Every feature row always shows its dot. Only the dot drawable, label colour and
                // icon alpha (1.0 on, 0.3 off) tell the states apart.
                ivSmsFilterIcon.setAlpha(1.0f);
                vSmsFilterStatus.setVisibility(View.VISIBLE);
                vSmsFilterStatus.setBackgroundResource(R.drawable.bg_status_dot_green);
                tvSmsFilterLabel.setTextColor(Color.parseColor("#222222"));
            } else {
                ivSmsFilterIcon.setAlpha(0.3f);
                vSmsFilterStatus.setVisibility(View.VISIBLE);
                vSmsFilterStatus.setBackgroundResource(R.drawable.bg_status_dot_grey);
                tvSmsFilterLabel.setTextColor(Color.parseColor("#8E8E8E"));
            }
            
            // WTP (Web Guard)
            if (device.isWtpEnabled()) {
                ivWebGuardIcon.setAlpha(1.0f);
                vWebGuardStatus.setVisibility(View.VISIBLE);
                vWebGuardStatus.setBackgroundResource(R.drawable.bg_status_dot_green);
                tvWebGuardLabel.setTextColor(Color.parseColor("#222222"));
            } else {
                ivWebGuardIcon.setAlpha(0.3f);
                vWebGuardStatus.setVisibility(View.VISIBLE);
                vWebGuardStatus.setBackgroundResource(R.drawable.bg_status_dot_grey);
                tvWebGuardLabel.setTextColor(Color.parseColor("#8E8E8E"));
            }
            
            // Call Block
            if (device.isCallBlockEnabled()) {
                ivCallBlockIcon.setAlpha(1.0f);
                vCallBlockStatus.setVisibility(View.VISIBLE);
                vCallBlockStatus.setBackgroundResource(R.drawable.bg_status_dot_green);
                tvCallBlockLabel.setTextColor(Color.parseColor("#222222"));
            } else {
                ivCallBlockIcon.setAlpha(0.3f);
                vCallBlockStatus.setVisibility(View.VISIBLE);
                vCallBlockStatus.setBackgroundResource(R.drawable.bg_status_dot_grey);
                tvCallBlockLabel.setTextColor(Color.parseColor("#8E8E8E"));
            }
            
            container.addView(deviceItemView);
        }
    }

    private void setupAlertsSection() {
        // View History button - toggle read alerts
        btnViewHistory.setOnClickListener(v -> toggleReadAlerts());
    }

    private void toggleReadAlerts() {
        // One-way switch: nothing on this screen sets showingReadAlerts back to false, so history
        // stays open and the button stays hidden for this instance.
        showingReadAlerts = true;
        llReadAlertList.setVisibility(View.VISIBLE);
        loadReadAlerts();
        btnViewHistory.setVisibility(View.GONE);
        tvEmptyAlerts.setVisibility(View.GONE); // Hide empty state when showing history
    }
    
    /**
     * Check if a member is in grace period
     */
    private boolean isMemberInGracePeriod(String profileId) {
        // The timestamp is written in markAlertAsSafe after the server accepts the change. A value
        // of 0 means that has never happened for this member.
        long memberLastReadTimestamp = SharedPrefHelper.getMemberLastReadAlertTimestamp(profileId);
        if (memberLastReadTimestamp == 0) {
            return false; // No read history, not in grace period
        }
        
        long currentTime = new Date().getTime();
        // 7 days is 604,800,000 ms. For example, a last read 6 days ago gives 518,400,000, which
        // is below the limit, so the member is still in the grace period. Exactly 7 days counts as
        // outside.
        long gracePeriodMillis = 7 * 24 * 60 * 60 * 1000L; // 7 days in milliseconds
        long millisSinceLastRead = currentTime - memberLastReadTimestamp;
        
        return millisSinceLastRead < gracePeriodMillis;
    }
    
    /**
     * Check if the recent alert list is empty and show the empty state if needed
     * Called after marking an alert as safe
     */
    private void checkAndShowEmptyStateIfNeeded() {
        // Check if recent alerts list is now empty
        if (llRecentAlertList.getChildCount() == 0) {
            // Reached only once the last item has been removed. Unlike loadAlerts, the
            // grace-period text here does not require read alerts to exist.
            boolean inGracePeriod = isMemberInGracePeriod(profile.getId());
            tvEmptyAlerts.setVisibility(View.VISIBLE);
            
            if (inGracePeriod) {
                tvEmptyAlerts.setText(getString(R.string.main_alert_recent_empty_title_grace_period));
            } else {
                String memberName = profile.getName();
                tvEmptyAlerts.setText(getString(R.string.caring_circle_no_recent_alerts, memberName));
            }
            
            // Show "View History" button if in grace period
            if (inGracePeriod && !showingReadAlerts) {
                btnViewHistory.setVisibility(View.VISIBLE);
            } else {
                btnViewHistory.setVisibility(View.GONE);
            }
        }
    }

    private void loadAlerts() {
        // Refresh profile from data manager to get latest alert data
        Profile refreshedProfile = dataManager.getProfileById(profile.getId());
        // A null lookup keeps the previous profile object, so the list still renders from the last
        // known data.
        if (refreshedProfile != null) {
            profile = refreshedProfile;
        }

        // The list is cleared before the new LayoutTransition is attached, so this wipe is not
        // animated. Only later removals, such as mark as safe, fade out over 400 ms.
        llRecentAlertList.removeAllViews();

        // Enable ViewGroup-level layout animation for alert list changes
        LayoutTransition transition = new LayoutTransition();
        // These 400 ms durations are what the 450 ms empty-state delay in markAlertAsSafe waits
        // out.
        transition.setDuration(LayoutTransition.DISAPPEARING, 400);
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 400);
        llRecentAlertList.setLayoutTransition(transition);

        List<Story> recentAlerts = profile.getRecentAlerts();
        List<Story> readAlerts = profile.getReadAlerts();
        boolean hasRecentAlerts = recentAlerts != null && !recentAlerts.isEmpty();
        boolean hasReadAlerts = readAlerts != null && !readAlerts.isEmpty();

        // Empty state logic
        if (!hasRecentAlerts && !(hasReadAlerts && showingReadAlerts)) {
            // Shown when there are no recent alerts, unless read history is open and non-empty.
            // The grace-period text needs both read alerts and a mark-safe within the last 7 days.
            tvEmptyAlerts.setVisibility(View.VISIBLE);
            if (hasReadAlerts && isMemberInGracePeriod(profile.getId())) {
                tvEmptyAlerts.setText(getString(R.string.main_alert_recent_empty_title_grace_period));
            } else {
                String memberName = profile.getName();
                tvEmptyAlerts.setText(getString(R.string.caring_circle_no_recent_alerts, memberName));
            }
        } else {
            tvEmptyAlerts.setVisibility(View.GONE);
        }

        // Collect shown alerts, for auto open judgment
        final List<Story> addedAlerts = new ArrayList<>();

        // Add all recent alerts
        if (hasRecentAlerts) {
            // Sort recent alerts by createTime (newest first)
            List<Story> sortedRecentAlerts = new ArrayList<>(recentAlerts);
            // Sorted on a copy so the profile's own list keeps its order. Order is createTime
            // descending, newest first.
            Collections.sort(sortedRecentAlerts, new Comparator<Story>() {
                @Override
                public int compare(Story s1, Story s2) {
                    return Long.compare(s2.createTime, s1.createTime);
                }
            });

            // Hidden levels are skipped before counting, so auto-open only considers visible
            // items. For example, 3 recent alerts of which two are Early leave one shown alert,
            // which triggers auto-open.
            for (Story alert : sortedRecentAlerts) {
                // Skip VeryEarly, Early and None alerts
                if (alert.level == Story.Level.VeryEarly || 
                    alert.level == Story.Level.Early || 
                    alert.level == Story.Level.None) {
                    Log.i(TAG, "Skipping Early/None level alert: " + alert.title);
                    continue;
                }
                addAlertItem(llRecentAlertList, alert, false);
                addedAlerts.add(alert);
            }
        }

        // Auto open only when exactly 1 recent alert is shown
        if (addedAlerts.size() == 1) {
            final Story singleAlert = addedAlerts.get(0);
            // check if already auto opened
            boolean alreadyOpened = dataManager.hasAlertBeenAutoOpened(profile.getId(), singleAlert.storyId);
            // The flag is stored before the open is posted. The second loadAlerts call that
            // onResume makes right after onCreate, or any event-driven reload, finds it set and
            // does not open the alert twice.
            if (!alreadyOpened) {
                Log.i(TAG, "Auto-opening single recent alert: " + singleAlert.title + " (storyId: " + singleAlert.storyId + ")");
                // mark as opened to avoid repeated jump
                dataManager.markAlertAsAutoOpened(profile.getId(), singleAlert.storyId);
                // post so the UI is ready before opening alert detail
                llRecentAlertList.post(() -> openAlertDetail(singleAlert));
            } else {
                Log.i(TAG, "Skipping auto-open for alert already opened: " + singleAlert.title + " (storyId: " + singleAlert.storyId + ")");
            }
        }
        // Controls the 'View History' button
        if (hasReadAlerts && !showingReadAlerts) {
            btnViewHistory.setVisibility(View.VISIBLE);
        } else {
            btnViewHistory.setVisibility(View.GONE);
        }
    }

    private void loadReadAlerts() {
        // Refresh profile from data manager to get latest read alert data
        Profile refreshedProfile = dataManager.getProfileById(profile.getId());
        if (refreshedProfile != null) {
            profile = refreshedProfile;
            Log.i(TAG, "loadReadAlerts: Refreshed profile '" + profile.getName() + 
                  "', readAlerts count: " + (profile.getReadAlerts() != null ? profile.getReadAlerts().size() : 0));
        } else {
            Log.w(TAG, "loadReadAlerts: Failed to refresh profile from dataManager");
        }
        
        llReadAlertList.removeAllViews();

        List<Story> readAlerts = profile.getReadAlerts();
        // Leaves the history list empty and does not touch the rest of the screen.
        if (readAlerts == null || readAlerts.isEmpty()) {
            return;
        }

        // Sort read alerts by createTime (newest first)
        List<Story> sortedReadAlerts = new ArrayList<>(readAlerts);
        // Uses the same newest-first order and level filter as the recent list.
        Collections.sort(sortedReadAlerts, new Comparator<Story>() {
            @Override
            public int compare(Story s1, Story s2) {
                return Long.compare(s2.createTime, s1.createTime);
            }
        });

        // Add read alerts to the list
        for (Story alert : sortedReadAlerts) {
            // Skip VeryEarly, Early and None alerts
            if (alert.level == Story.Level.VeryEarly || 
                alert.level == Story.Level.Early || 
                alert.level == Story.Level.None) {
                Log.i(TAG, "Skipping Early/None level read alert: " + alert.title);
                continue;
            }
            addAlertItem(llReadAlertList, alert, true);
        }
    }

    /**
     * Add alert item to container (from item_alert.xml)
     */
    private void addAlertItem(LinearLayout container, Story alert, boolean markedAsSafe) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertView = inflater.inflate(R.layout.item_alert, container, false);

        // Find views
        ImageView ivIcon = alertView.findViewById(R.id.ivIcon);
        TextView tvTitle = alertView.findViewById(R.id.tvTitle);
        View llMarkedAsSafeContainer = alertView.findViewById(R.id.llMarkedAsSafeContainer);
        TextView tvTime = alertView.findViewById(R.id.tvTime);
        TextView tvDesc = alertView.findViewById(R.id.tvDesc);
        TextView btnMarkAsSafe = alertView.findViewById(R.id.btnMarkAsSafe);
        View rlTapArea = alertView.findViewById(R.id.rlTapArea);

        // Set icon based on alert level or safe state
        if (markedAsSafe) {
            ivIcon.setImageResource(R.drawable.type_safe_24);
        } else if (alert.level == Story.Level.Trap) {
            ivIcon.setImageResource(R.drawable.icon_alert_trap_md);
        } else if (alert.level == Story.Level.Middle) {
            ivIcon.setImageResource(R.drawable.icon_alert_mid_md);
        } else if (alert.level == Story.Level.VeryEarly || alert.level == Story.Level.Early) {
            // In case VeryEarly/Early alerts slip through, show initial alert icon
            ivIcon.setImageResource(R.drawable.icon_alert_initial_md);
        } else {
            ivIcon.setImageResource(R.drawable.icon_alert_mid_md); // Default
        }

        // Set title based on alert level
        String titleText;
        // A null or empty title falls back to the unknown-scam text and skips the level formats.
        if (alert.title != null && !alert.title.isEmpty()) {
            titleText = alert.title;
            
            if (alert.level == Story.Level.Trap) {
                // Use localized format
                String currentLang = Locale.getDefault().getLanguage();
                // Only English titles get a lowercased first letter, because they are placed
                // mid-sentence by the format string. Other languages keep the title as given.
                if (currentLang.equals("en") && titleText != null && !titleText.isEmpty()) {
                    // Lowercase first letter for English grammar
                    titleText = titleText.substring(0, 1).toLowerCase(Locale.ENGLISH) + titleText.substring(1);
                }
                titleText = getString(R.string.caring_circle_alert_trap_format, titleText);
            } else if (alert.level == Story.Level.Middle) {
                titleText = getString(R.string.caring_circle_alert_middle_format, titleText);
            }
        } else {
            // Default to Unknown Scam if no title
            titleText = getString(R.string.caring_circle_alert_unknown_scam);
        }
        tvTitle.setText(titleText);

        // Set safe state UI
        if (markedAsSafe) {
            // Show "Marked as Safe" container, hide button
            llMarkedAsSafeContainer.setVisibility(View.VISIBLE);
            btnMarkAsSafe.setVisibility(View.GONE);
        } else {
            // Hide "Marked as Safe" container
            llMarkedAsSafeContainer.setVisibility(View.GONE);
            
            // Only show 'Mark as safe' button when alert is in viewed state
            boolean isViewed = dataManager.isAlertViewedToEnd(alert.storyId);
            // The button appears only after the alert was viewed to the end. markAlertAsSafe
            // clears that status again.
            btnMarkAsSafe.setVisibility(isViewed ? View.VISIBLE : View.GONE);
        }

        // Setup mark as safe button
        btnMarkAsSafe.setOnClickListener(v -> {
            // EV_CC_Member_Alert_MarkSafe
            String eventLevel = "unknown";
            // Analytics level: VeryEarly and Early report "norisk", while None and any other level
            // report "unknown".
            if (alert.level == Story.Level.Trap) {
                eventLevel = "trap";
            } else if (alert.level == Story.Level.Middle) {
                eventLevel = "middle";
            } else if (alert.level == Story.Level.VeryEarly || alert.level == Story.Level.Early) {
                eventLevel = "norisk";
            }
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Member_Alert_MarkSafe")
                .addAttribute("level", eventLevel)
                .addAttribute("type", alert.title)
                .addAttribute("storyId", alert.storyId));
            markAlertAsSafe(alertView, alert, container);
        });

        // createTime may be in seconds or milliseconds; getTimeAgo normalises it.
        tvTime.setText(getTimeAgo(alert.createTime));
        tvDesc.setVisibility(View.GONE);

        // Setup tap for details (use the tap area)
        rlTapArea.setOnClickListener(v -> openAlertDetail(alert));

        // Add to container
        container.addView(alertView);
    }

    /**
     * Mark alert as safe and animate the update
     * Called when user clicks "Mark as safe" button in recent alerts
     */
    private void markAlertAsSafe(View alertView, Story alert, LinearLayout recentContainer) {
        // Flow: server call first. On success, 1.2 s of animation follows (200 ms icon fade out,
        // 200 ms fade in, 400 ms item fade, 400 ms wait) before the item is removed and the data
        // is fetched again.
        Log.i("CaringCircle", "markAlertAsSafe: profileId=" + profile.getId() + ", storyId=" + alert.storyId);

        // The progress dialog is dismissed in both callbacks, always on the UI thread.
        ProgressDialogUtil.showProgressDlg(this);

        String uid = LicenseHelper.getBusinessEntityUID();
        TMCHelper.getsInstance(this).readScamRiskCircle(uid, profile.getId(), alert.storyId, false, System.currentTimeMillis(), Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                Log.i("CaringCircle", "readScamRiskCircle success");
                // Record member-specific read timestamp for grace period
                long currentTime = new Date().getTime();
                // Starts this member's 7-day grace period, which isMemberInGracePeriod checks.
                SharedPrefHelper.setMemberLastReadAlertTimestamp(profile.getId(), currentTime);
                Log.i("CaringCircle", "Set member last read alert timestamp for profile: " + profile.getId());

                // All view and data-manager work from the callback is moved onto the UI thread.
                runOnUiThread(() -> {
                    ProgressDialogUtil.dismissProgressDlg();
                    
                    // Clear viewed status for this alert
                    dataManager.clearViewedStatus(alert.storyId);
                    Log.i("CaringCircle", "Cleared viewed status for storyId: " + alert.storyId);

                    // Animate icon change only
                    ImageView ivIcon = alertView.findViewById(R.id.ivIcon);
                    
                    // Step 1: Fade out current icon (200ms)
                    ivIcon.animate()
                        .alpha(0f)
                        .setDuration(200)
                        .withEndAction(() -> {
                            // Change icon to safe
                            ivIcon.setImageResource(R.drawable.type_safe_24);
                            
                            // Step 2: Fade in new icon (200ms)
                            ivIcon.animate()
                                .alpha(1f)
                                .setDuration(200)
                                .withEndAction(() -> {
                                    // Step 3: After icon change complete, fade out entire item
                                    alertView.animate()
                                        .alpha(0f)
                                        .setDuration(400)
                                        .withEndAction(() -> {
                                            // Step 4: Remove item from recent alerts after fade out
                                            new Handler().postDelayed(() -> {
                                                // This removal runs under the LayoutTransition that
                                                // loadAlerts attached.
                                                recentContainer.removeView(alertView);
                                                
                                                // Check if list is empty and show empty state if needed
                                                new Handler().postDelayed(() -> {
                                                    // The 450 ms delay lets the 400 ms disappearing
                                                    // transition finish before the empty state is shown.
                                                    checkAndShowEmptyStateIfNeeded();
                                                }, 450);
                                                
                                                // Fetch latest data
                                                dataManager.fetchCaringCircleData(CaringCircleMemberDetailActivity.this, () -> {
                                                    runOnUiThread(() -> {
                                                        Log.i("CaringCircle", "Mark as read: fetchCaringCircleData success");
                                                        // Refresh profile data
                                                        profile = dataManager.getProfileById(profile.getId());
                                                        // The profile can vanish from the cached data after
                                                        // the fetch, and the screen cannot render without
                                                        // it, so it closes. The ProfileAlertsUpdatedEvent
                                                        // posted afterwards also reaches this activity's own
                                                        // onProfileAlertsUpdated, which reloads the list a
                                                        // second time.
                                                        if (profile == null) {
                                                            Log.e(TAG, "Profile not found after fetch, finishing activity");
                                                            finish();
                                                            return;
                                                        }
                                                        // Now refresh alerts with new data
                                                        loadAlerts();
                                                        
                                                        // Broadcast ProfileAlertsUpdatedEvent
                                                        EventBus.getDefault().post(
                                                            new ProfileAlertsUpdatedEvent(profile.getId())
                                                        );
                                                    });
                                                }, () -> {
                                                    Log.e("CaringCircle", "fetchCaringCircleData failed after mark as read");
                                                    // On failure, refresh UI to restore removed alert
                                                    runOnUiThread(() -> {
                                                        loadAlerts();
                                                        Toast.makeText(CaringCircleMemberDetailActivity.this, R.string.send_message_error_network, Toast.LENGTH_SHORT).show();
                                                    });
                                                });
                                            }, 400); // Wait after fade out before removing
                                        })
                                        .start();
                                })
                                .start();
                        })
                        .start();
                });
            }

            @Override
            public void onFailed(Response response) {
                Log.e("CaringCircle", "readScamRiskCircle failed");
                runOnUiThread(() -> {
                    ProgressDialogUtil.dismissProgressDlg();
                    // On failure the item and its icon stay exactly as they were; only a toast is
                    // shown.
                    Toast.makeText(CaringCircleMemberDetailActivity.this, R.string.send_message_error_network, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Get number of devices for the current profile
     * 
     * @return Number of devices (0 if no devices)
     */
    private int getDeviceCount() {
        return profile.getDeviceCount();
    }
    
    /**
     * Get protection status for a device
     * 
     * Status logic:
     * - "all_enabled": All protection features enabled
     * - "partially_enabled": Some features enabled
     * - "none_enabled": No protection features enabled
     * 
     * @param deviceIndex Index of the device
     * @return Protection status string
     */
    private String getDeviceProtectionStatus(int deviceIndex) {
        // A null list or an index past the end counts as none_enabled, the same as a device with
        // every feature off.
        List<Device> devices = profile.getDevices();
        if (devices == null || deviceIndex >= devices.size()) {
            return "none_enabled";
        }
        
        Device device = devices.get(deviceIndex);
        int enabledCount = getEnabledFeaturesCount(device);
        
        if (enabledCount == 3) {
            return "all_enabled";
        } else if (enabledCount > 0) {
            return "partially_enabled";
        } else {
            return "none_enabled";
        }
    }
    
    /**
     * Get number of enabled features for a device
     * 
     * @param device The device
     * @return Number of enabled features (0-3)
     */
    private int getEnabledFeaturesCount(Device device) {
        // The result ranges from 0 to 3. The value 3 is the "fully protected" case compared in
        // updateDeviceTitle, addDeviceItem and getDeviceProtectionStatus.
        int count = 0;
        
        if (device.isCallBlockEnabled()) {
            count++;
        }
        
        if (device.isSmsFilterEnabled()) {
            count++;
        }
        
        if (device.isWtpEnabled()) {
            count++;
        }
        
        return count;
    }

    /**
     * Convert timestamp to relative time string (e.g., "1 min ago")
     * Timestamps given in seconds are converted to milliseconds
     */
    private String getTimeAgo(long timestamp) {
        // If timestamp is in seconds (< year 2286), convert to milliseconds
        long timestampMillis = timestamp < 10000000000L ? timestamp * 1000L : timestamp;
        // For example, 1,700,000,000 is below the cutoff, so it is taken as seconds and becomes
        // 1,700,000,000,000 ms.
        long now = System.currentTimeMillis();
        long diff = (now - timestampMillis) / 1000; // difference in seconds

        // Each unit truncates. For example, 7,500 s gives 125 minutes, 2 hours and 0 days, so the
        // plural hours string with 2 is used. A timestamp in the future gives a negative diff and
        // shows as "now".
        long seconds = diff;
        long minutes = diff / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        // 60–119 s uses the singular minute string, 3,600–7,199 s the singular hour, and
        // 86,400–172,799 s the singular day.
        if (seconds < 60) {
            return getString(R.string.time_format_now);
        } else if (minutes == 1) {
            return getString(R.string.time_format_minute);
        } else if (minutes < 60) {
            return getString(R.string.time_format_minutes, minutes);
        } else if (hours == 1) {
            return getString(R.string.time_format_hour);
        } else if (hours < 24) {
            return getString(R.string.time_format_hours, hours);
        } else if (days == 1) {
            return getString(R.string.time_format_day);
        } else {
            return getString(R.string.time_format_days, days);
        }
    }

    /**
     * Show popup menu when settings icon is clicked
     */
    private void showPopupMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.caring_circle_member_detail_menu, popupMenu.getMenu());
        
        // Set the dynamic title for "Remove member" menu item
        MenuItem removeMemberItem = popupMenu.getMenu().findItem(R.id.menu_remove_member);
        // Without a profile, the menu keeps the title from the menu resource.
        if (removeMemberItem != null && profile != null) {
            String memberName = profile.getName();
            String title = getString(R.string.caring_circle_menu_remove_member, memberName);
            removeMemberItem.setTitle(title);
        }
        
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                
                if (itemId == R.id.menu_add_another_device) {
                    // Add another device
                    // EV_CC_Member_AddDevice
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Member_AddDevice"));
                    fetchInvitationUrl();
                    return true;
                } else if (itemId == R.id.menu_remove_member) {
                    // Remove member
                    // EV_CC_Member_Remove
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Member_Remove"));
                    showRemoveMemberConfirmDialog();
                    return true;
                }
                
                return false;
            }
        });
        
        popupMenu.show();
    }
    
    /**
     * Show invite method screen for this profile
     */
    private void fetchInvitationUrl() {
        // Any progress dialog is closed before the invite screen opens. The circle id and this
        // profile's id are passed on as extras.
        ProgressDialogUtil.dismissProgressDlg();
        // Show invite method sheet
        Intent intent = new Intent(this, CaringCircleInviteMethodActivity.class);
        intent.putExtra("EXTRA_CIRCLE_ID", dataManager.getCircleId());
        intent.putExtra("EXTRA_PROFILE_ID", profile.getId());
        startActivity(intent);
    }
    
    /**
     * Show remove member confirmation dialog
     */
    private void showRemoveMemberConfirmDialog() {
        BottomSheetDialog confirmDialog =
                new BottomSheetDialog(this, R.style.SheetDialog_560);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_remove_member_confirm, null);
        
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDesc = view.findViewById(R.id.tvDescription);
        Button btnRemove = view.findViewById(R.id.btnRemove);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        
        // Set title
        if (profile != null) {
            String titleText = getString(R.string.caring_circle_remove_title, profile.getName());
            tvTitle.setText(titleText);
        }
        
        // Set description with clickable link
        if (profile != null) {
            String memberName = profile.getName();
            String appName = getString(R.string.app_name);
            String fullText = getString(R.string.caring_circle_remove_desc, memberName, appName);
            String linkText = getString(R.string.caring_circle_remove_learn_more);
            
            SpannableString spannableString = new SpannableString(fullText);
            // The link is applied only when the localized link text appears inside the full text;
            // otherwise the description stays plain.
            int linkStart = fullText.indexOf(linkText);
            
            if (linkStart >= 0) {
                int linkEnd = linkStart + linkText.length();
                
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A failure to open the link is only logged, and the dialog stays open.
                        try {
                            String ikbUrl = Utils.getIkbLink(Utils.Ikb.CARING_CIRCLE_REMOVE_PROFILE);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ikbUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("CaringCircle", "Failed to open browser", e);
                        }
                    }
                    
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(getColor(R.color.colorPrimary));
                    }
                };
                
                spannableString.setSpan(clickableSpan, linkStart, linkEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            tvDesc.setText(spannableString);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
            tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        }
        
        // Remove button - delete profile
        btnRemove.setOnClickListener(v -> {
            // EV_CC_Member_Remove_Confirm
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CC_Member_Remove_Confirm"));
            confirmDialog.dismiss();
            // onProfileDeleted later closes the progress dialog and finishes the screen, on
            // success and on failure alike.
            ProgressDialogUtil.showProgressDlg(this);
            // Listen onProfileDeleted event will call finish().
            dataManager.deleteProfile(this, profile.getId());
        });
        
        // Cancel button - just dismiss
        btnCancel.setOnClickListener(v -> confirmDialog.dismiss());
        
        confirmDialog.setContentView(view);
        confirmDialog.setOnCancelListener(dialog -> {
            // No action on cancel
        });
        
        // Lock bottom sheet to prevent closing via drag down
        try {
            // The view has a parent only after setContentView above, so this must stay after it.
            // If it fails, dragging simply stays enabled.
            BottomSheetBehavior<View> behavior =
                BottomSheetBehavior.from((View) view.getParent());
            behavior.setDraggable(false); // Disable drag close
        } catch (Exception e) {
            Log.e("CaringCircle", "Failed to lock bottom sheet drag", e);
        }
        
        confirmDialog.show();
    }

    /**
     * Handle CaringCircleDataUpdatedEvent
     * Refresh UI when data is updated via callbacks
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleDataUpdated(CaringCircleDataUpdatedEvent event) {
        Log.i(TAG, "onCaringCircleDataUpdated: success=" + event.isSuccess());
        // A failed update, or a profile missing from the new data, leaves the screen as it is.
        if (event.isSuccess()) {
            // Refresh profile data
            Profile updatedProfile = dataManager.getProfileById(profile.getId());
            if (updatedProfile != null) {
                profile = updatedProfile;
                
                // Refresh device section
                refreshDeviceSection();
                
                // Refresh alerts section
                loadAlerts();
            }
        }
    }
    
    /**
     * Handle ProfileAlertsUpdatedEvent
     * Refresh alerts when this profile's alerts are updated
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileAlertsUpdated(ProfileAlertsUpdatedEvent event) {
        Log.i(TAG, "onProfileAlertsUpdated: profileId=" + event.getProfileId());
        // Events for other members are ignored.
        if (profile != null && profile.getId().equals(event.getProfileId())) {
            loadAlerts();
        }
    }
    
    /**
     * Handle MemberJoinedEvent
     * Refresh UI when a new member joins
     * If this is the profile being viewed and device count increased, dismiss QR dialog
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberJoined(MemberJoinedEvent event) {
        Log.i(TAG, "onMemberJoined: Refreshing UI after member joined");
        
        // Get latest profile data
        Profile updatedProfile = dataManager.getProfileById(profile.getId());
        if (updatedProfile != null) {
            // Compared against the stored baseline. After an increase the baseline moves up, so
            // each new device dismisses the QR dialog once. A lower count never lowers the
            // baseline.
            int newDeviceCount = updatedProfile.getDeviceCount();
            
            // Only dismiss QR dialog if this specific profile's device count increased
            // This means a new member joined THIS profile, not a different one
            if (newDeviceCount > initialDeviceCount) {
                Log.i(TAG, "onMemberJoined: Profile " + updatedProfile.getName() + 
                      " device count increased from " + initialDeviceCount + " to " + newDeviceCount);
                
                profile = updatedProfile;
                initialDeviceCount = newDeviceCount;
                
                // Refresh device section UI
                refreshDeviceSection();
                
                // Dismiss QR dialog as this profile has new member(s)
                DialogUtils.dismissInvitationQRDialog();
            } else {
                Log.i(TAG, "onMemberJoined: Profile " + updatedProfile.getName() + 
                      " device count unchanged (" + initialDeviceCount + " -> " + newDeviceCount + 
                      "), not dismissing QR dialog");
                
                profile = updatedProfile;
                
                // Still refresh UI in case other data changed
                refreshDeviceSection();
            }
        }
    }
    
    /**
     * Handle ProfileDeletedEvent
     * Called when profile deletion completes, either success or failure
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileDeleted(ProfileDeletedEvent event) {
        // Finishes on any deletion event. The event's profile id and success flag are only logged,
        // not compared.
        String profileId = event.getProfileId();
        boolean success = event.isSuccess();
        
        Log.i("CaringCircle", "onProfileDeleted: profileId=" + profileId + 
              ", success=" + success);
        
        // Dismiss progress dialog
        ProgressDialogUtil.dismissProgressDlg();
        
        // Close activity directly (both success and failure)
        finish();
    }

    /**
     * Open alert detail in ScamAlertActivityNew
     */
    private void openAlertDetail(Story alert) {
        Intent intent = new Intent(this, ScamAlertActivityNew.class);
        intent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT", alert);
        intent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_PERSON_NAME", profile.getName());
        intent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_PROFILE_ID", profile.getId());
        startActivity(intent);
    }
    
    /**
     * Adapter for ViewPager2 to display device items
     */
    private class DevicePagerAdapter extends RecyclerView.Adapter<DevicePagerAdapter.DeviceViewHolder> {
        
        private List<Device> devices;
        
        public DevicePagerAdapter(List<Device> devices) {
            // A null list becomes empty so getItemCount always works. Page content still comes
            // from profile.getDevices() at bind time.
            this.devices = devices != null ? devices : new ArrayList<>();
        }
        
        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_device_page, parent, false);
            return new DeviceViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            holder.bind(position);
        }
        
        @Override
        public int getItemCount() {
            return devices.size();
        }
        
        /**
         * ViewHolder for device page
         */
        class DeviceViewHolder extends RecyclerView.ViewHolder {
            
            private LinearLayout llDeviceContainer;
            
            public DeviceViewHolder(View itemView) {
                super(itemView);
                llDeviceContainer = itemView.findViewById(R.id.llDeviceContainer);
            }
            
            /**
             * Holders are recycled between pages, so the container is cleared before the device
             * for this position is added.
             */
            public void bind(int position) {
                // Clear existing items
                llDeviceContainer.removeAllViews();
                
                // Add device item using existing method
                addDeviceItem(llDeviceContainer, position);
            }
        }
    }
}
