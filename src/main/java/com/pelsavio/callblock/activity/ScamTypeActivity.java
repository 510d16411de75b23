/*
 * Builds a swipeable set of scam-awareness pages for one entry of the bundled news_config.json,
 * picked by a region key derived from the country code and by the "topN" intent extra, and ends
 * with a page showing which protection features are on. onCreate fills one list of ScamDetailData
 * that the ViewPager2 adapter, the page-change callback and the SelectorView dot count all share,
 * so its order (summary, cards, final page) decides what each position draws. Selecting a page
 * toggles the upload controls, sends analytics events, and on the last page marks certain regional
 * alerts read. The upload icon opens a bottom sheet, then the system image picker, and a picked
 * image is handed to MainActivity's lookup state before this screen closes.
 */
package com.pelsavio.callblock.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.RegionalAlertHelper;
import com.pelsavio.callblock.customview.SelectorView;
import com.pelsavio.callblock.data.ScamDetailData;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScamTypeActivity extends BaseAppCompatActivity{

    /**
     * One holder type serves every page: item_tactic_panel holds both the story views under
     * rlContainer and the feature views under llPermissionContainer, and binding shows one group
     * and hides the other.
     */
    private static class PanelViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final RelativeLayout rlContainer;
        private final TextView tvMessage;
        private final TextView tvMessage2;
        public TextView tvRedflag;
        public ImageView ivScamImage;
        public ImageView ivScamImage2;
        public TextView tvScamNews;
        public View bottom_reference;

        // Permission status views
        private final LinearLayout llPermissionContainer;
        private final ImageView ivPermissionStatus;
        private final ImageView ivWTPStatus;
        private final ImageView ivSMSStatus;
        private final ImageView ivCallblockStatus;
        private final TextView tvPermissionTitle;
        private final TextView tvPermissionDesc;
        private final Button btnPermissionAction;
        /**
         * Captured once, when the holder is built and before any bind changes the button, so
         * branches that use the blue background can restore the layout's colours after a recycled
         * holder was given black text.
         */
        private final ColorStateList btnPermissionActionTextColors;

        public PanelViewHolder(View view) {
            super(view);
            root = view;
            rlContainer = view.findViewById(R.id.rlContainer);
            tvMessage = view.findViewById(R.id.tvMessage);
            tvMessage2 = view.findViewById(R.id.tvMessage2);

            // Initialize permission status views
            llPermissionContainer = view.findViewById(R.id.llPermissionContainer);
            ivPermissionStatus = view.findViewById(R.id.ivPermissionStatus);
            ivWTPStatus = view.findViewById(R.id.ivWTPStatus);
            ivSMSStatus = view.findViewById(R.id.ivSMSStatus);
            ivCallblockStatus = view.findViewById(R.id.ivCallblockStatus);
            tvPermissionTitle = view.findViewById(R.id.tvPermissionTitle);
            tvPermissionDesc = view.findViewById(R.id.tvPermissionDesc);
            btnPermissionAction = view.findViewById(R.id.btnPermissionAction);
            btnPermissionActionTextColors = btnPermissionAction.getTextColors();

            ivScamImage = view.findViewById(R.id.ivScamImage);
            ivScamImage2 = view.findViewById(R.id.ivScamImage2);
            tvRedflag = view.findViewById(R.id.tvRedflag);
            tvScamNews = view.findViewById(R.id.tvScamNews);


        }
    }

    /**
     * Per-instance tag from the runtime class name, used for every log line here.
     */
    private String TAG = getClass().getSimpleName();

    RelativeLayout root;
    ImageView ivClose;
    SelectorView svMain;
    ViewPager2 vpMain;
    ImageView ivUpload;
    RelativeLayout rlUploadDesc;
    RelativeLayout llUpload;
    Button btnFinish;
    /**
     * Set from the summary's TITLE_KEY; stays null if loading fails before that point, and the
     * screen event then reports "regional_alert" as its type.
     */
    private String titleKey; // Store translation key for title
    
    // Flag to track if upload desc has been shown
    private boolean hasShownUploadDesc = false;
    
    private int maxPageHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scam_alert);
        getSupportActionBar().hide();

        root = (RelativeLayout) findViewById(R.id.root);



        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        svMain = (SelectorView) findViewById(R.id.svMain);
        svMain.setSelectedDrawableID(R.drawable.selector_white);
        svMain.setUnSelectedDrawableID(R.drawable.selector_white_40);

        // Built once here and captured by the adapter and the page callback; positions map as 0 =
        // summary, 1..n = cards, last = feature page.
        List<ScamDetailData> data = new ArrayList<>();
        
        // Detect region
        int country_code = Utils.getCountryCode();
        // The region string is used as the top-level key of the JSON config, for example country
        // code 81 selects "JP" and any code other than 886 or 81 selects "US".
        String region = "";
        if (country_code == 886) {
            region = "TW";  // Taiwan
        } else if (country_code == 81) {
            region = "JP";  // Japan
        } else {
            region = "US";  // Default for US and others
        }
        Log.d(TAG, "Country code: " + country_code + ", Region code: " + region);
        
        // Index into the region's SCAMS array; with no extra it is 0, and an index past the
        // array's end makes getJSONObject throw, which the catch below handles.
        int top_n = getIntent().getIntExtra("topN", 0);
        
        try {
            // Load JSON config file
            InputStream is = getAssets().open("news_config.json");
            // Reads the asset into one byte array sized from available() and decodes it as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            
            // Parse JSON
            JSONObject config = new JSONObject(json);
            // Lookup path is config[region].SCAMS[topN]; org.json getters throw JSONException for
            // a missing key, ending the load at that point.
            JSONObject regionConfig = config.getJSONObject(region);
            JSONArray newsArray = regionConfig.getJSONArray("SCAMS");
            JSONObject newsConfig = newsArray.getJSONObject(top_n);
            
            // Get summary
            JSONObject summary = newsConfig.getJSONObject("SUMMARY");
            titleKey = summary.getString("TITLE_KEY");
            String summaryDesc = summary.getString("DESC_KEY");
            
            // Convert translation keys to actual strings
            String summaryTitle = getString(getResources().getIdentifier(titleKey, "string", getPackageName()));
            String translatedSummaryDesc = getString(getResources().getIdentifier(summaryDesc, "string", getPackageName()));
            
            // Add first page: summary
            String title = "Top " + (top_n + 1);
            String subTitle = summaryTitle;
            String desc = translatedSummaryDesc;
            String imageName = summary.getString("STORY_COVER_IMAGE");
            int imageResId = R.drawable.selector_white;
            // An empty name keeps the default drawable; getIdentifier returns 0 for an unknown
            // drawable name, which also falls back to the default.
            if (!imageName.isEmpty()) {
                imageResId = getResources().getIdentifier(imageName, "drawable", getPackageName());
                if (imageResId == 0) {
                    imageResId = R.drawable.selector_white;
                }
            }
            data.add(new ScamDetailData(title, subTitle, desc, imageResId));
            
            // Get news cards
            JSONArray cardsArray = newsConfig.getJSONArray("CARDS");
            // Each card becomes one page after the summary, labelled "Detail 1", "Detail 2" and so
            // on; IMAGE is optional and missing means the default drawable.
            for (int i = 0; i < cardsArray.length(); i++) {
                JSONObject card = cardsArray.getJSONObject(i);
                String cardTitle = "Detail " + (i + 1);
                String cardSubTitle = card.getString("TITLE_KEY");
                String cardDesc = card.getString("DESC_KEY");
                String cardImageName = card.has("IMAGE") ? card.getString("IMAGE") : "";
                
                // Convert translation keys to actual strings
                String translatedCardSubTitle = getString(getResources().getIdentifier(cardSubTitle, "string", getPackageName()));
                String translatedCardDesc = getString(getResources().getIdentifier(cardDesc, "string", getPackageName()));
                
                int cardImageResId = R.drawable.selector_white;
                if (!cardImageName.isEmpty()) {
                    cardImageResId = getResources().getIdentifier(cardImageName, "drawable", getPackageName());
                    if (cardImageResId == 0) {
                        cardImageResId = R.drawable.selector_white;
                    }
                }
                data.add(new ScamDetailData(cardTitle, translatedCardSubTitle, translatedCardDesc, cardImageResId));
            }
            
            // Add final page: ProtectionPage content
            data.add(new ScamDetailData("Protection", "title", "desc", R.drawable.selector_white));
            
        } catch (Exception e) {
            Log.e(TAG, "Error loading news_config.json: " + e.getMessage(), e);
        }

        if (svMain != null) {
            // One dot per page, so this must run after the list is complete; the dots are not
            // re-added if the list changes.
            for (int i = 0; i < data.size(); i++) {
                svMain.addSelector();
            }
            svMain.setSelectedPosition(0);
        } else {
            Log.e(TAG, "svMain is null. Please check the layout file.");
        }

        vpMain = (ViewPager2) findViewById(R.id.vpMain);
        // Raw adapter over the shared list; every position uses the same view type and layout.
        vpMain.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tactic_panel, parent, false);
                return new PanelViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                int dataSize = data.size();
                // Re-read on every bind rather than taken from onCreate, with the same default 0.
                int top_n = getIntent().getIntExtra("topN", 0);
                
                // Bounds check
                if (position >= dataSize) {
                    Log.e(TAG, "Position out of bounds: " + position);
                    return;
                }
                
                int lastPosition = dataSize - 1;
                
                // Positions 0 through the one before last are story pages; with three entries that
                // is positions 0 and 1, and position 2 is the feature page.
                if ((position >= 0) && (position <= (lastPosition - 1))) {
                    // Regular scam data pages
                    PanelViewHolder panelViewHolder = (PanelViewHolder) holder;
                    // Holders are recycled between the story and feature pages, so both containers
                    // are set explicitly on every bind.
                    panelViewHolder.rlContainer.setVisibility(View.VISIBLE);
                    panelViewHolder.llPermissionContainer.setVisibility(View.GONE);
                    
                    ScamDetailData panelData = data.get(position);

                    String title = panelData.getTitle();
                    String message = panelData.getDesc();
                    // The red-flag number is the page position itself, so the first card (position
                    // 1) reads as red flag 1.
                    String redFlagString = getString(R.string.scam_tactic_red_flag_number, position);
                    panelViewHolder.tvRedflag.setText(redFlagString);
                    
                    // Hide red flag for topN=3,4 in positions 1,2,3
                    if ((top_n == 3 || top_n == 4) && (position == 1 || position == 2 || position == 3)) {
                        panelViewHolder.tvRedflag.setVisibility(View.INVISIBLE);
                    } else {
                        // The else branch is needed because a recycled holder may still carry
                        // INVISIBLE from an earlier bind.
                        panelViewHolder.tvRedflag.setVisibility(View.VISIBLE);
                    }
                    panelViewHolder.tvMessage.setText(title);
                    panelViewHolder.tvMessage2.setText(message);

                    // The summary page uses the large image slot and always hides the red flag,
                    // overriding whatever the check above set.
                    if (position == 0) {
                        panelViewHolder.ivScamImage.setImageResource(panelData.getImageResId());
                        panelViewHolder.ivScamImage.setVisibility(View.VISIBLE);
                        panelViewHolder.ivScamImage2.setVisibility(View.GONE);
                        panelViewHolder.tvMessage.setGravity(Gravity.LEFT);
                        panelViewHolder.tvMessage2.setGravity(Gravity.LEFT);
                        panelViewHolder.tvRedflag.setVisibility(View.GONE);
                        // The news label appears on the summary only for topN 3 and above;
                        // otherwise it is hidden so a recycled holder does not keep it.
                        if (top_n >= 3) {
                            panelViewHolder.tvScamNews.setVisibility(View.VISIBLE);
                            panelViewHolder.tvScamNews.setGravity(Gravity.START);
                        } else {
                            panelViewHolder.tvScamNews.setVisibility(View.GONE);
                        }
                    } else {
                        // Card pages use the second image slot and never show the news label.
                        panelViewHolder.ivScamImage2.setImageResource(panelData.getImageResId());
                        panelViewHolder.ivScamImage.setVisibility(View.GONE);
                        panelViewHolder.ivScamImage2.setVisibility(View.VISIBLE);
                        panelViewHolder.tvMessage.setGravity(Gravity.LEFT);
                        panelViewHolder.tvMessage2.setGravity(Gravity.LEFT);
                        panelViewHolder.tvRedflag.setGravity(Gravity.LEFT);
                        panelViewHolder.tvScamNews.setVisibility(View.GONE);
                    }
                } else if (position == lastPosition) {
                    // Last page: Permission status page
                    PanelViewHolder panelViewHolder = (PanelViewHolder) holder;
                    panelViewHolder.rlContainer.setVisibility(View.GONE);
                    panelViewHolder.llPermissionContainer.setVisibility(View.VISIBLE);
                    panelViewHolder.tvScamNews.setVisibility(View.GONE);

                    // Show WTP status image
                    panelViewHolder.ivWTPStatus.setVisibility(View.VISIBLE);
                    
                    // Set permission status images based on actual permissions
                    if (Permission.checkPermission(Permission.Feature.WTP)) {
                        panelViewHolder.ivWTPStatus.setImageResource(R.drawable.icon_step_webguard_done);
                    } else {
                        panelViewHolder.ivWTPStatus.setImageResource(R.drawable.icon_step_webguard_undone);
                    }
                    
                    if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
                        panelViewHolder.ivSMSStatus.setImageResource(R.drawable.icon_step_smsfilter_done);
                    } else {
                        panelViewHolder.ivSMSStatus.setImageResource(R.drawable.icon_step_smsfilter_undone);
                    }
                    
                    if (Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
                        panelViewHolder.ivCallblockStatus.setImageResource(R.drawable.icon_step_callblock_done);
                    } else {
                        panelViewHolder.ivCallblockStatus.setImageResource(R.drawable.icon_step_callblock_undone);
                    }
                    
                    // Set text content based on permission status 
                    boolean webGuardActive = Permission.checkPermission(Permission.Feature.WTP);
                    boolean smsFilterActive = Permission.checkPermission(Permission.Feature.SMSFilter_Onboard);
                    boolean callBlockActive = Permission.checkPermission(Permission.Feature.CallBlock_Onboard);
                    
                    if (!webGuardActive && !smsFilterActive && !callBlockActive) {
                        // None enabled
                        panelViewHolder.tvPermissionTitle.setText(R.string.scam_type_permission_title);
                        panelViewHolder.tvPermissionDesc.setText(R.string.scam_type_permission_none_desc);
                        panelViewHolder.btnPermissionAction.setText(R.string.scam_type_permission_setup_action);
                        panelViewHolder.btnPermissionAction.setBackground(Global.sharedContext.getDrawable(R.drawable.btn_common_blue));
                        panelViewHolder.btnPermissionAction.setTextColor(panelViewHolder.btnPermissionActionTextColors);
                        // Both the all-off and mixed cases send the protect-page event and open
                        // ProtectionActivity; only the all-on case closes this screen instead.
                        panelViewHolder.btnPermissionAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamRisk_ProtectPage"));
                                Intent intent = new Intent(ScamTypeActivity.this, ProtectionActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else if (webGuardActive && smsFilterActive && callBlockActive) {
                        // All enabled
                        panelViewHolder.tvPermissionTitle.setText(R.string.scam_type_permission_finish_title);
                        panelViewHolder.tvPermissionDesc.setText(R.string.scam_type_permission_finish_desc);
                        panelViewHolder.btnPermissionAction.setText(R.string.scam_type_permission_finish_action);
                        panelViewHolder.btnPermissionAction.setBackground(Global.sharedContext.getDrawable(R.drawable.btn_common_card));
                        // This branch sets black text; the other branches restore the layout's
                        // original text colours for the blue background.
                        panelViewHolder.btnPermissionAction.setTextColor(getResources().getColor(R.color.black));
                        panelViewHolder.btnPermissionAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish(); // Finish activity
                            }
                        });
                    } else {
                        // Partial status
                        List<String> disabledFeatures = new ArrayList<>();
                        if (!webGuardActive) disabledFeatures.add(getString(R.string.scam_type_permission_web_guard));
                        if (!smsFilterActive) disabledFeatures.add(getString(R.string.scam_type_permission_sms_filter));
                        if (!callBlockActive) disabledFeatures.add(getString(R.string.scam_type_permission_call_block));
                        
                        String firstFeature = disabledFeatures.size() > 0 ? disabledFeatures.get(0) : "";
                        String secondFeature = disabledFeatures.size() > 1 ? disabledFeatures.get(1) : "";
                        
                        if (disabledFeatures.size() == 1) {
                            panelViewHolder.tvPermissionDesc.setText(String.format(getString(R.string.scam_type_permission_desc_single), firstFeature));
                        } else {
                            panelViewHolder.tvPermissionDesc.setText(String.format(getString(R.string.scam_type_permission_desc), firstFeature, secondFeature));
                        }
                        panelViewHolder.tvPermissionTitle.setText(R.string.scam_type_permission_title);
                        panelViewHolder.btnPermissionAction.setText(R.string.scam_type_permission_setup_action);
                        panelViewHolder.btnPermissionAction.setBackground(Global.sharedContext.getDrawable(R.drawable.btn_common_blue));
                        panelViewHolder.btnPermissionAction.setTextColor(panelViewHolder.btnPermissionActionTextColors);
                        panelViewHolder.btnPermissionAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamRisk_ProtectPage"));
                                Intent intent = new Intent(ScamTypeActivity.this, ProtectionActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    
                    // Update progress bar based on permission status
                    updatePermissionStatusImage(panelViewHolder);
                }

                // The selected page is fully opaque and all others are dimmed to 0.3; this only
                // updates when pages are rebound, which the page callback forces.
                if (position == vpMain.getCurrentItem()) {
                    ((PanelViewHolder)holder).root.setAlpha(1);
                } else {
                    ((PanelViewHolder)holder).root.setAlpha(0.3f);
                }

            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });

        // Drives the dots, the upload and finish controls, events and alert reading from the
        // selected position.
        vpMain.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                svMain.setSelectedPosition(position);
                // Rebinds every page so the alpha set in onBindViewHolder follows the new
                // selection.
                runOnUiThread(() -> vpMain.getAdapter().notifyDataSetChanged());
                
                Log.d(TAG, "[RegionalAlert] onPageSelected called with position: " + position);
                
                // Position 0 is tested first, so with a single page the last-page branch, and with
                // it handleAlertReading, is not reached, while the event below still reports
                // isLastPage true.
                if (position == 0) {
                    llUpload.setVisibility(View.INVISIBLE);
                    btnFinish.setVisibility(View.GONE);
                } else if (position == (data.size() - 1)) {
                    Log.d(TAG, "[RegionalAlert] Reached last page");
                    llUpload.setVisibility(View.INVISIBLE);
                    btnFinish.setVisibility(View.GONE);
                    
                    // Reaching the final page counts as having read the alert for topN 3 or 4.
                    handleAlertReading();
                }
                
                // Only the first and last pages send the screen event; middle pages instead show
                // the upload icon.
                if (position == 0 || position == (data.size() - 1)) {
                    int top_n = getIntent().getIntExtra("topN", 0);
                    
                    // Get the actual translation key for title
                    String alert_title = 
                            (titleKey != null) ? titleKey : "regional_alert";
                    
                    boolean isFirstPage = (position == 0);
                    boolean isLastPage = (position == (data.size() - 1));
                    
                    EventHelper.getInstanse().sendEvent(
                            EventHelper.getInstanse()
                                    .createEvent("EV_Screen_ScamRiskCard")
                                    .addAttribute("level", "norisk")
                                    .addAttribute("type", alert_title)
                                    .addAttribute("isFirstPage", String.valueOf(isFirstPage))
                                    .addAttribute("isLastPage", String.valueOf(isLastPage))
                    );
                } else {
                    // Middle pages only: the upload hint shows on the first arrival at page 1 and
                    // is hidden everywhere else.
                    if (position == 1) {
                        // Show rlUploadDesc only if it hasn't been shown before
                        if (!hasShownUploadDesc) {
                            rlUploadDesc.setVisibility(View.VISIBLE);
                            hasShownUploadDesc = true;
                        } else {
                            rlUploadDesc.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        rlUploadDesc.setVisibility(View.INVISIBLE);
                    }
                    llUpload.setVisibility(View.VISIBLE);
                }
            }
        });

        vpMain.setCurrentItem(0);
        // Keeps up to five pages on each side bound, so neighbouring pages already exist when the
        // alpha rebinding runs.
        vpMain.setOffscreenPageLimit(5);
        // The ViewPager2's first child is its internal RecyclerView; this removes the edge
        // overscroll effect.
        vpMain.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The upload and finish views are looked up after the callback is registered; the callback
        // reads these fields only when it runs, by which point they are set.
        llUpload = (RelativeLayout) findViewById(R.id.llUpload);
        ivUpload = (ImageView) findViewById(R.id.ivUpload);
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamRisk_ImgIcon_Click").addAttribute("from", "news"));
            }
        });
        rlUploadDesc = (RelativeLayout) findViewById(R.id.rlUploadDesc);

        btnFinish = (Button) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Initially hide the Finish button
        btnFinish.setVisibility(View.GONE);

        // The screen background and status bar both use the Safe stage colour.
        root.setBackgroundColor(AlertHelper.getStageColor(AlertHelper.Alert.Stage.Safe));
        getWindow().setStatusBarColor(AlertHelper.getStageColor(AlertHelper.Alert.Stage.Safe));

        // Alpha fades linearly from 1 at the centre to 0.5 one page away and stays 0.5 beyond
        // that; for example position -0.5 gives 0.5 + 0.5 * 0.5 = 0.75 and position 0.25 gives 0.5
        // + 0.75 * 0.5 = 0.875.
        vpMain.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                View panelRoot = page.findViewById(R.id.root);
                if (position < -1) {// [-Infinity, -1)
                    panelRoot.setAlpha(0.5f);
                } else if (position <= 0) {// [-1, 0]
                    panelRoot.setAlpha(0.5f + (position + 1) * (1.0f - 0.5f));
                } else if (position <= 1) {// (0, 1]
                    panelRoot.setAlpha(0.5f + (1 - position)  * (1.0f - 0.5f));
                } else {// (1, +Infinity]
                    panelRoot.setAlpha(0.5f);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Rebinding on resume makes the feature page re-read the permission checks, so changes
        // made in ProtectionActivity show up when the user returns.
        super.onResume();
        
        Log.d(TAG, "[RegionalAlert] onResume called");
        
        // Refresh the pages
        if (vpMain != null && vpMain.getAdapter() != null) {
            runOnUiThread(() -> {
                vpMain.getAdapter().notifyDataSetChanged();
            });
        } else {
            Log.d(TAG, "[RegionalAlert] vpMain or adapter is null");
        }
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart; once the helper returns true it is not called again for this
        // instance. The last argument is true when gesture navigation is off.
        if (!fillWindowHandled) {
            fillWindowHandled =
                    Utils.handleFillWindow(
                            this, true, false, !Utils.isGestureNavigationEnabled(this));
        }
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // 9005 is the request code used by showFileChooser_next; other codes are ignored here.
        if (requestCode == 9005) {
            // Only a successful pick carrying an image Uri continues; a cancel or empty result
            // just logs and keeps the screen open.
            if (resultCode == Activity.RESULT_OK && result != null && result.getData() != null) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                        .createEvent("EV_Lookup_UploadImg")
                        .addAttribute("from", "none"));
                Intent lookupIntent = new Intent();
                // Tells MainActivity to go to the lookup state with the picked image as
                // EXTRA_STREAM and no confirmation step.
                lookupIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", MainActivity.State.LOOKUP);
                lookupIntent.putExtra(Intent.EXTRA_STREAM, result.getData());
                lookupIntent.putExtra("needConfirm", false);

                // Hands the intent to the running MainActivity instance directly instead of
                // starting an activity, then marks the alert read and closes this screen.
                MainActivity.getInstance().gotoState(lookupIntent);
                
                handleAlertReading();
                finish();
            } else {
                Log.e(TAG, "File selection was canceled or no file was selected.");
            }
        }
    }

    public void showFileChooser() {
        // First step of the upload flow: an explanatory bottom sheet whose "upload now" button
        // leads to the picker.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_how_to_upload, null);
        bottomSheetDialog.setContentView(bottomSheetView);
        BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Opens fully expanded and skips the collapsed state, so dragging it down hides it in one
        // step.
        bottomSheetBehavior.setSkipCollapsed(true);

        ImageView btnClose = bottomSheetView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss());

        Button btnUploadNow = bottomSheetView.findViewById(R.id.btnUploadNow);
        // Launches the picker before dismissing the sheet.
        btnUploadNow.setOnClickListener(v -> {
            showFileChooser_next();
            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();
    }

    /**
     * Asks for an openable, local-only image through a chooser, with 9005 as the request code so
     * onActivityResult can match the result.
     */
    public void showFileChooser_next() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        String[] type={"image/*"};
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, type);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, ""),
                    9005);
        } catch (ActivityNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
        }
        // Sent after the try block, so the event goes out even when no picker app is found.
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ScamRisk_UploadImg_Next"));
    }
    
    /**
     * Update the permission status image based on actual permission states
     */
    private void updatePermissionStatusImage(PanelViewHolder panelViewHolder) {
        // Call block counts toward the total only where Utils.supportCallblock() is true, giving
        // three features there and two elsewhere.
        int total = Utils.supportCallblock() ? 3 : 2;
        // Unlike the status icons, the count uses WTP_Onboard rather than WTP for the web feature,
        // so the progress image and the web icon can disagree.
        int current = (Utils.supportCallblock() && Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) ? 1 : 0;
        
        if (Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
            current++;
        }
        if (Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
            current++;
        }
        
        // Maps done/total to an image, for example call block supported with only the SMS filter
        // on gives total 3 and current 1, which selects the 33 image; a full count selects 100 for
        // either total.
        if (total == current) {
            panelViewHolder.ivPermissionStatus.setImageResource(R.drawable.img_progress_100_lg);
        } else if (total == 2) {
            if (current == 0) {
                panelViewHolder.ivPermissionStatus.setImageResource(R.drawable.img_progress_0_lg);
            } else if (current == 1) {
                panelViewHolder.ivPermissionStatus.setImageResource(R.drawable.img_progress_50_lg);
            }
        } else if (total == 3) {
            if (current == 0) {
                panelViewHolder.ivPermissionStatus.setImageResource(R.drawable.img_progress_0_lg);
            } else if (current == 1) {
                panelViewHolder.ivPermissionStatus.setImageResource(R.drawable.img_progress_33_lg);
            } else if (current == 2) {
                panelViewHolder.ivPermissionStatus.setImageResource(R.drawable.img_progress_66_lg);
            }
        }
    }
    
    /**
     * Handle alert reading - move regional alert to read based on top_n value
     */
    private void handleAlertReading() {
        // Only topN 3 and 4 have an alert id to mark read; called on reaching the last page and
        // after a successful image pick, and safe to reach repeatedly since it only passes a fixed
        // id.
        int top_n = getIntent().getIntExtra("topN", 0);
        Log.d(TAG, "[RegionalAlert] handleAlertReading called with topN: " + top_n);
        
        if (top_n == 3) {
            Log.d(TAG, "[RegionalAlert] Moving regional_alert_1 to read");
            RegionalAlertHelper.moveRegionalAlert2Read("regional_alert_1");
        } else if (top_n == 4) {
            Log.d(TAG, "[RegionalAlert] Moving regional_alert_14 to read");
            RegionalAlertHelper.moveRegionalAlert2Read("regional_alert_14");
        } else {
            Log.d(TAG, "[RegionalAlert] topN is not 3 or 4, no action taken");
        }
    }

}
