package com.pelsavio.callblock.activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import java.util.ArrayList;

public class MainActivity extends BaseAppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    RelativeLayout rlStageBackground;
    LinearLayout llStageDesc;

    RelativeLayout rlTop;
    CardView cvAlert;
    RelativeLayout rlAlertBackground;
    RelativeLayout rlAlertRecent;
    TextView tvAlertRecent;
    RelativeLayout rlAlertRead;
    TextView tvAlertRead;
    ViewPager2 vpAlerts;
    boolean expand = false;
    private boolean isFirstTimeShowAlerts = true;


    /**
     * Shows or hides the alert card and resizes the stage background so that it ends behind the
     * card, or just under the stage description when the card is hidden.
     */
    private void showAlerts(boolean show){
        if (show) {
            // Regional alert notifications are scheduled only on the first call that shows the
            // card in this activity instance; later shows skip it.
            if (isFirstTimeShowAlerts){
                isFirstTimeShowAlerts = false;
                // Schedule regional alert notifications the first time alerts are shown
                maybeScheduleNotificationsForRegionalAlert();
            }
            cvAlert.setVisibility(View.VISIBLE);
            // The caring circle entry sits 8dp below the visible card, and 24dp below its slot
            // when the card is hidden.
            View viewToAdjust = findViewById(R.id.includeCaringCircleEntry);
            if (viewToAdjust != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewToAdjust.getLayoutParams();
                layoutParams.topMargin = (int) Utils.convertDpToPixel(8, this);
                viewToAdjust.setLayoutParams(layoutParams);
            }
            // The first post waits for the card to be laid out, and the second waits for rlTop, so
            // both measured heights are filled in before they are read.
            cvAlert.post(new Runnable() {
                @Override
                public void run() {
                    /**
                     * Avoid other logic to manage visibility.
                     * */
                    if (cvAlert.getVisibility() != View.VISIBLE){
                        // A later call may have hidden the card between posting and running, so
                        // the height is left alone unless the card is still visible.
                        return;
                    }
                    rlTop.post(new Runnable() {
                        @Override
                        public void run() {
                            /**
                             * Avoid other logic to manage visibility.
                             * */
                            if (cvAlert.getVisibility() != View.VISIBLE){
                                return;
                            }
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStageBackground.getLayoutParams();
                            // The background ends halfway down the card and 16dp above that. For
                            // example, rlTop 600px, card 200px and density 2 (16dp = 32px) give
                            // 600 - 100 - 32 = 468px.
                            layoutParams.height = rlTop.getMeasuredHeight() - cvAlert.getMeasuredHeight() / 2 - (int)Utils.convertDpToPixel(16, MainActivity.this);
                            rlStageBackground.setLayoutParams(layoutParams);
                            rlStageBackground.requestLayout();
                        }
                    });
                }
            });

        }else {
            cvAlert.setVisibility(View.GONE);
            View viewToAdjust = findViewById(R.id.includeCaringCircleEntry);
            if (viewToAdjust != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewToAdjust.getLayoutParams();
                layoutParams.topMargin = (int) Utils.convertDpToPixel(24, this);
                viewToAdjust.setLayoutParams(layoutParams);
            }

            // The height is read after layout, so getTop and the measured height describe the
            // current frame.
            llStageDesc.post(new Runnable() {
                @Override
                public void run() {
                    /**
                     * Avoid other logic to manage visibility.
                     * */
                    if (cvAlert.getVisibility() != View.GONE){
                        // The card may have been shown again before this ran; only the hidden
                        // state may set this height.
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStageBackground.getLayoutParams();
                    // The background ends 24dp under the description's bottom edge. For example,
                    // top 100px, height 200px and density 2 give 100 + 200 + 48 = 348px.
                    layoutParams.height = llStageDesc.getTop() + llStageDesc.getMeasuredHeight() + (int)Utils.convertDpToPixel(24, MainActivity.this);
                    rlStageBackground.setLayoutParams(layoutParams);
                    rlStageBackground.requestLayout();
                }
            });
        }
    }

    /**
     * Binds the two-page alert pager. Each page index is an AlertHelper.AlertType ordinal, so the
     * page order follows the enum's declaration order. Page 0 is the Recent tab and page 1 the
     * Read tab.
     */
    private void initAlertPager(){
        cvAlert = findViewById(R.id.cvAlert);
        rlAlertBackground = findViewById(R.id.rlAlertBackground);
        rlAlertRecent = findViewById(R.id.rlAlertRecent);
        tvAlertRecent = findViewById(R.id.tvAlertRecent);
        rlAlertRead = findViewById(R.id.rlAlertRead);
        tvAlertRead = findViewById(R.id.tvAlertRead);

        vpAlerts = findViewById(R.id.vpAlerts);
        vpAlerts.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert_panel, parent, false);
                return new AlertPanelViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int currentPagePosition) {
                Log.d(TAG, "[RegionalAlert] vpAlerts onBindViewHolder called for position: " + currentPagePosition);
                // The page position indexes AlertType.values() directly. getItemCount returns that
                // same length, so the index is always in range.
                ArrayList<AlertHelper.Alert> data = AlertHelper.getAlert(AlertHelper.AlertType.values()[currentPagePosition]);
                Log.d(TAG, "[RegionalAlert] Retrieved alerts data: " + (data != null ? data.size() : "null") + " alerts for type: " + AlertHelper.AlertType.values()[currentPagePosition]);
                
                // Debug: Log all alerts in data
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        AlertHelper.Alert alert = data.get(i);
                        Log.d(TAG, "[RegionalAlert] Alert[" + i + "]: storyId=" + alert.getStoryId() 
                                + ", storyName=" + alert.getStoryName() + ", title=" + alert.getTitle());
                    }
                }
                // A null list binds nothing, and the page keeps whatever its views last showed.
                if (data != null){
                    if (data.isEmpty()){
                        AlertPanelViewHolder h = (AlertPanelViewHolder)holder;
                        h.rlEmpty.setVisibility(View.VISIBLE);
                        h.rlContent.setVisibility(View.GONE);
                        // Page 0 is the Recent page. Its empty text depends on grace period and
                        // license, while other pages show the read-empty text.
                        if (currentPagePosition == 0){
                            if (AlertHelper.inGracePeriod()){
                                h.tvEmptyTitle.setVisibility(View.VISIBLE);
                                h.tvEmptyTitle.setText(R.string.main_alert_recent_empty_title_grace_period);
                                Utils.setTextViewBold(h.tvEmptyTitle);
                                h.tvEmptyDesc.setText(R.string.main_alert_recent_empty_desc_grace_period);
                            }else {
                                h.tvEmptyTitle.setVisibility(View.GONE);
                                String tvString = (LicenseState.isValidLicense()) ? getString(R.string.scam_radar_alerts_desc) : getString(R.string.scam_radar_alerts_desc_freemium);
                                String learnMore = getString(R.string.scam_radar_learn_more);
                                // The "learn more" text is appended after a space and the whole
                                // string is parsed as HTML. Its offsets are therefore looked up in
                                // the parsed text, not the raw string, because tags and entities
                                // change the length.
                                Spanned spanned = Html.fromHtml(tvString + " " + learnMore, Html.FROM_HTML_MODE_LEGACY);
                                SpannableString spannableString = new SpannableString(spanned);

                                int startIndex = spanned.toString().indexOf(learnMore);
                                int endIndex = startIndex + learnMore.length();
                                int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
                                spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, flag);
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Utils.openURL(Utils.getIkbLink(Utils.Ikb.SCAMRADAR_INTRO));
                                    }
                                }, startIndex, endIndex, flag);
                                h.tvEmptyDesc.setText(spannableString);
                                // ClickableSpan only receives taps when the TextView has a
                                // LinkMovementMethod.
                                h.tvEmptyDesc.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }else {
                            h.tvEmptyTitle.setVisibility(View.GONE);
                            h.tvEmptyDesc.setText(R.string.main_alert_read_empty_desc);
                        }
                    }else {
                        AlertPanelViewHolder h = (AlertPanelViewHolder)holder;
                        h.rlEmpty.setVisibility(View.GONE);
                        h.rlContent.setVisibility(View.VISIBLE);
                        h.btnViewMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // expand is one activity-wide field. Toggling it on one page
                                // changes the collapsed or expanded state of every page's list.
                                expand = !expand;
                                ((AlertPanelViewHolder)holder).rvContent.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                                if (expand)
                                    ((AlertPanelViewHolder)holder).btnViewMore.setText(getString(R.string.main_alert_view_less));
                                else
                                    ((AlertPanelViewHolder)holder).btnViewMore.setText(String.format(getString(R.string.main_alert_view_more), data.size() - 2));
                                reCalculatePagerHeight(vpAlerts, ((AlertPanelViewHolder)holder).root);
                            }
                        });
                        // The button only appears when there are more alerts than the two shown
                        // while collapsed.
                        if (data.size() > 2){
                            h.btnViewMore.setVisibility(View.VISIBLE);
                        }else
                            h.btnViewMore.setVisibility(View.GONE);
                        if (expand)
                            h.btnViewMore.setText(getString(R.string.main_alert_view_less));
                        else
                            h.btnViewMore.setText(String.format(getString(R.string.main_alert_view_more), data.size() - 2));

                        // An existing layout manager is kept when the page is rebound.
                        if (h.rvContent.getLayoutManager() == null)
                            h.rvContent.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                        h.rvContent.setAdapter(new RecyclerView.Adapter() {
                            @NonNull
                            @Override
                            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                View itemViewContent = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert, parent, false);
                                return new AlertViewHolder(itemViewContent);
                            }

                            @Override
                            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                // Rows past the end of the list are hidden instead of bound.
                                if (position >= data.size()){
                                    ((AlertViewHolder)holder).root.setVisibility(View.GONE);
                                }else {
                                    AlertHelper.Alert alert = data.get(position);

                                    String desc;
                                    String pattern = AlertHelper.getLastReasonPattern(alert);
                                    Log.e(TAG, "alert.pattern=" + pattern);
                                    Log.e(TAG, "alert=" + alert);
                                    // This is the default description. VeryEarly, Early, Middle
                                    // and Trap replace it below, while None and Safe keep it.
                                    desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_early), pattern);
                                    Log.e(TAG, "alertDesc=" +  desc);
                                    AlertViewHolder ha = (AlertViewHolder)holder;
                                    ha.root.setVisibility(View.VISIBLE);
                                    // Check if this is a regional alert (storyId starts with "regional_alert_")
                                    String title;
                                    // Regional alerts are recognised only by a storyId starting
                                    // with "regional_alert_". This same prefix test appears again
                                    // below for the icon, the click-time update and navigation.
                                    if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                                        title = String.format("%s%s", getString(R.string.REGIONAL_ALERT_TITLE_PREFIX), alert.getTitle());
                                    } else {
                                        // Normal alerts: keep original title format
                                        title = String.format("%s", alert.getTitle());
                                    }
                                    ha.tvTitle.setText(title);
                                    ha.tvTime.setText(AlertHelper.getLastReasonDisplayTime(alert));
                                    Utils.setTextViewBold(ha.tvTitle);

                                    switch (alert.getStage()){
                                        case VeryEarly:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_initial_md);
                                            desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_very_early), pattern);
                                            break;
                                        case Early:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_initial_md);
                                            desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_early), pattern);
                                            break;
                                        case Middle:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_mid_md);
                                            desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_middle), pattern);
                                            break;
                                        case Trap:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_trap_md);
                                            desc = String.format(holder.itemView.getContext().getString(R.string.main_alert_detail_desc_trap), pattern);
                                            break;
                                        case None:
                                            ha.ivIcon.setImageResource(R.drawable.icon_alert_read_md);
                                            break;
                                        case Safe:
                                            ha.ivIcon.setImageResource(R.drawable.ico_alert_safe);
                                            break;
                                    }

                                    // For regional alerts, always use the generic icon and show the raw pattern
                                    if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                                        ha.ivIcon.setImageResource(R.drawable.icon_alert_md);
                                    } else {
                                        // pattern is reused as the displayed text. Regional alerts
                                        // show the raw reason pattern, and all others show the
                                        // stage description.
                                        pattern = desc;
                                    }

                                    ha.tvDesc.setText(pattern);
                                    ha.rlTapArea.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String level;
                                            // VeryEarly is mapped by hand because
                                            // name().toLowerCase() would give "veryearly" and not
                                            // "very_early". All other stages use their lowercased
                                            // enum name.
                                            switch (alert.getStage()){
                                                case VeryEarly:
                                                    level = "very_early";
                                                    break;
                                                default:
                                                    level = alert.getStage().name().toLowerCase();
                                                    break;
                                            }
                                            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Home_ScamRiskCard_Click")
                                                            .addAttribute("level", level)
                                                            .addAttribute("type", alert.getTitle())
                                                            .addAttribute("storyId", alert.getStoryId()));
                                        
                                        // Update last clicked time for recent scam alert
                                        boolean isFromRecent = currentPagePosition >= 0 && currentPagePosition < AlertHelper.AlertType.values().length 
                                            && AlertHelper.AlertType.values()[currentPagePosition] == AlertHelper.AlertType.Recent;
                                        if (isFromRecent) {
                                            // Skip regional alerts
                                            if (alert.getStoryId() == null || !alert.getStoryId().startsWith("regional_alert_")) {
                                                SharedPrefHelper.setLastScamNotificationClickedTime(System.currentTimeMillis());
                                                Log.d(TAG, "[ScamNotification] Updated last clicked time for recent scam alert: " + alert.getStoryName());
                                            }
                                        }
                                        
                                        if (LicenseState.isValidLicense()) {
                                            // Check if this is a regional alert (storyId starts with "regional_alert_")
                                            if (alert.getStoryId() != null && alert.getStoryId().startsWith("regional_alert_")) {
                                                // Regional alert, navigate to ScamTypeActivity
                                                Intent intent = new Intent(MainActivity.this, ScamTypeActivity.class);
                                                // A storyId ending in "_1" opens ScamTypeActivity
                                                // with topN 3; any other regional storyId gets 4.
                                                boolean isTop3 = alert.getStoryId().endsWith("_1");
                                                int topN = isTop3 ? 3 : 4;
                                                intent.putExtra("topN", topN);
                                                startActivity(intent);
                                                Log.d(TAG, "[RegionalAlert] Clicked regional alert, going to ScamTypeActivity with topN=" + topN);
                                            } else {
                                                // Normal scam alert, navigate to ScamAlertActivityNew
                                                Intent intent = new Intent(MainActivity.this, ScamAlertActivityNew.class);
                                                intent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM", alert);
                                                // Determine if this alert is from Recent tab
                                                boolean isFromRecentTab = currentPagePosition >= 0 && currentPagePosition < AlertHelper.AlertType.values().length 
                                                    && AlertHelper.AlertType.values()[currentPagePosition] == AlertHelper.AlertType.Recent;
                                                intent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_FROM_RECENT", isFromRecentTab);
                                                Log.d(TAG, "Going to ScamAlertActivityNew from tab: " + (currentPagePosition < AlertHelper.AlertType.values().length ? AlertHelper.AlertType.values()[currentPagePosition].name() : "Unknown") + ", isFromRecentTab: " + isFromRecentTab);
                                                startActivity(intent);
                                            }
                                        }else {
                                            // Without a valid license, every alert tap opens the
                                            // purchase screen instead of the alert details. The
                                            // result comes back under request code 736.
                                            Intent intent = new Intent(MainActivity.this, PurchaseActivity.class);
                                            intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expscamradar");
                                            startActivityForResult(intent, 736);
                                        }
                                        }
                                    });
                                    if (ha.vDivider != null) {
                                        // The divider is hidden only on the last item of the data
                                        // list, which is compared with data.size() and not with
                                        // the number of rows shown.
                                        if (position != data.size() - 1){
                                            ha.vDivider.setVisibility(View.VISIBLE);
                                        }else
                                            ha.vDivider.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public int getItemCount() {
                                // When collapsed, at most two rows are shown. When expanded, the
                                // whole list is shown.
                                if (expand)
                                    return data.size();
                                return Math.min(data.size(), 2);
                            }
                        });
                    }
                }
            }

            @Override
            public int getItemCount() {
                return AlertHelper.AlertType.values().length;
            }
        });

        rlAlertRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpAlerts.setCurrentItem(0);
            }
        });

        rlAlertRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpAlerts.setCurrentItem(1);
            }
        });

        vpAlerts.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Both tab labels are greyed first. Their final colours are applied after 300ms,
                // which matches the duration of the highlight slide.
                tvAlertRecent.setTextColor(getColor(R.color.grey_8E8E8E));
                tvAlertRead.setTextColor(getColor(R.color.grey_8E8E8E));
                switch (position){
                    case 0:
                        rlAlertBackground.animate().translationX(0).setDuration(300);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvAlertRecent.setTextColor(getColor(R.color.sysColorShapeBkg));
                                tvAlertRead.setTextColor(getColor(R.color.sysColorTextPrimary));
                            }
                        }, 300);
                        break;
                    case 1:
                        // The highlight slides right by exactly the Recent tab's width, so it
                        // lands under the Read tab.
                        rlAlertBackground.animate().translationX(rlAlertRecent.getWidth()).setDuration(300);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvAlertRecent.setTextColor(getColor(R.color.sysColorTextPrimary));
                                tvAlertRead.setTextColor(getColor(R.color.sysColorShapeBkg));
                            }
                        }, 300);
                        break;
                }
            }
        });
        // The transformer runs for every page on every scroll frame. Each call posts a height
        // recalculation so the pager's height follows the content of the page that is coming into
        // view.
        vpAlerts.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                page.post(new Runnable() {
                    @Override
                    public void run() {
                        reCalculatePagerHeight(vpAlerts, page);
                    }
                });
            }
        });
        
        // For unlicensed users, auto switch to Read tab if Recent tab is empty and Read tab has content;
        // otherwise use Recent tab. Use a delay to ensure alerts are loaded first
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!LicenseState.isValidLicense()) {
                                ArrayList<AlertHelper.Alert> recentAlerts = AlertHelper.getAlert(AlertHelper.AlertType.Recent);
                                ArrayList<AlertHelper.Alert> readAlerts = AlertHelper.getAlert(AlertHelper.AlertType.Read);
                                // Only set for the first time. Then the user can switch by himself.
                                boolean recentEmpty = (recentAlerts == null || recentAlerts.isEmpty());
                                boolean readHasContent = (readAlerts != null && !readAlerts.isEmpty());
                                // Unlicensed users land on Read only when Recent is empty or null
                                // and Read has at least one alert. In every other case they land
                                // on Recent.
                                if (recentEmpty && readHasContent) {
                                    vpAlerts.setCurrentItem(1);
                                } else {
                                    vpAlerts.setCurrentItem(0);
                                }
                                return;
                            }
                            // Licensed users always start on the Recent page.
                            vpAlerts.setCurrentItem(0);
                        }
                    });
                } catch (InterruptedException e) {
                    // If the thread is interrupted during the wait, no page is selected and the
                    // pager stays where it is.
                    Log.e(TAG, "Thread interrupted while waiting for auto tab switch", e);
                }
            }
        }).start();
        
        // -1 is ViewPager2's default offscreen limit, which leaves the keeping of offscreen pages
        // to RecyclerView's own caching.
        vpAlerts.setOffscreenPageLimit(-1);

    }

    /**
     * Holds the views of one item_alert_panel page: the empty-state block and the list block with
     * its view-more button.
     */
    private static class AlertPanelViewHolder extends RecyclerView.ViewHolder{
        private final View root;
        private final RelativeLayout rlEmpty;
        private final TextView tvEmptyDesc;
        private final TextView tvEmptyTitle;
        private final RelativeLayout rlContent;
        private final RecyclerView rvContent;
        private final Button btnViewMore;

        public AlertPanelViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            rlContent = itemView.findViewById(R.id.rlContent);
            rvContent = itemView.findViewById(R.id.rvContent);
            btnViewMore = itemView.findViewById(R.id.btnViewMore);
            rlEmpty =itemView.findViewById(R.id.rlEmpty);
            tvEmptyTitle = itemView.findViewById(R.id.tvEmptyTitle);
            tvEmptyDesc = itemView.findViewById(R.id.tvEmptyDesc);
        }
    }

    /**
     * Holds the views of one item_alert row. vDivider is null-checked at bind, so layouts without
     * a divider are allowed.
     */
    private static class AlertViewHolder extends RecyclerView.ViewHolder{
        private final View root;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvTime;
        private final TextView tvDesc;

        private final LinearLayout rlTapArea;
        private final View vDivider;

        public AlertViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvTime = itemView.findViewById(R.id.tvTime);
            rlTapArea = itemView.findViewById(R.id.rlTapArea);
            vDivider = itemView.findViewById(R.id.vDivider);
        }
    }
}
