package com.pelsavio.callblock.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.fragment.CallBlockFragment;
import com.pelsavio.callblock.fragment.LookupFragment;
import com.pelsavio.callblock.fragment.SMSFilterFragment;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.DownloadImageTask;
import com.pelsavio.deepfake.ui.DeepfakeFragment;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.scan.ui.AppScanHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.GetArticlesResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.Article;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();

    public enum State {
        HOME,
        CALLBLOCK,
        SMSFILTER,
        DEEPFAKE,
        NEWS,
        LOOKUP
    }
    /**
     * Starts on HOME; the news click saves this value and restores it when the dialog closes.
     */
    State mState = State.HOME;

    private enum ProtectionFeature {
        CALL_BLOCK,
        SMS_FILTER,
        WEB_GUARD,
        APP_SCAN
    }

    SelectFragmentAdapter mAdapter;

    RelativeLayout rlBtnNewChat;
    RelativeLayout btnHome;
    RelativeLayout btnCallBlock;
    RelativeLayout btnSMSFilter;
    RelativeLayout btnLookup;
    RelativeLayout btnDeepfake;

    View vCallblockRedDot;

    ImageView ivHome;
    ImageView ivCallBlock;
    ImageView ivSMSFilter;
    ImageView ivLookup;
    ImageView ivDeepfake;
    ImageView ivNewsCenter;

    TextView tvHome;
    TextView tvCallBlock;
    TextView tvSMSFilter;
    TextView tvLookup;
    TextView tvDeepfake;

    LinearLayout llToolbar;

    CallBlockFragment mCallBlockFragment;
    SMSFilterFragment mSMSFilterFragment;
    LookupFragment mLookupFragment;
    DeepfakeFragment mDeepfakeFragment;

    ContentPagerView vpMain;

    RelativeLayout rlTop;
    CardView cvAlert;
    RelativeLayout rlPermissionPanel;
    RelativeLayout rlPermissionAllow;
    RelativeLayout rlPermissionNotNow;
    RelativeLayout rlPermissionSetup;
    RelativeLayout rlPermissionDone;
    RelativeLayout rlStageBackground;

    ImageView ivPermissionSetup;
    TextView tvPermissionSetupDesc;
    Button btnPermissionSetupAction;
    CardView cvFreeTrialCard;
    TextView tvFreeTrialEnds;

    /**
     * Sizes the pager to the natural height of the given page, since a pager does not wrap its
     * content. The work is posted so the page already has a laid-out width to measure against.
     */
    private void reCalculatePagerHeight(ViewPager2 viewPager2, View view) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getWidth();
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                // UNSPECIFIED height with an EXACTLY width lets the page report its full content
                // height for the current width.
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(widthMeasureSpec, heightMeasureSpec);

                ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
                layoutParams.height = view.getMeasuredHeight();

                viewPager2.setLayoutParams(layoutParams);
                viewPager2.requestLayout();

                // The background is resized only while the alert card is shown; otherwise its
                // height is left as it was.
                cvAlert.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cvAlert.getVisibility() != View.VISIBLE)
                            return;

                        rlTop.post(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlStageBackground.getLayoutParams();
                                // Ends the stage background half-way down the alert card, with a
                                // 16dp gap. For example, rlTop 600px, card 200px and density 2
                                // give 600 - 100 - 32 = 468px.
                                layoutParams.height = rlTop.getMeasuredHeight()
                                        - cvAlert.getMeasuredHeight() / 2
                                        - (int)Utils.convertDpToPixel(16, MainActivity.this);
                                rlStageBackground.setLayoutParams(layoutParams);
                                rlStageBackground.requestLayout();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Must count exactly the features that getMissingProtectionFeatures can report, under the same
     * conditions. Otherwise total - missing is wrong and the progress image and texts drift.
     * Result is 2 to 4.
     */
    private int getProtectionFeatureTotal() {
        int total = 0;

        if (Utils.supportCallblock()) {
            total += 1;
        }

        total += 2; // SMS Filter, Web Guard.

        if (LicenseHelper.hasAppScanFeature()) {
            total += 1;
        }

        return total;
    }

    private List<ProtectionFeature> getMissingProtectionFeatures() {
        List<ProtectionFeature> missingFeatures = new ArrayList<>();

        // Call block is never reported missing on devices without call block support, matching the
        // count in getProtectionFeatureTotal.
        if (Utils.supportCallblock()) {
            if (!Permission.checkPermission(Permission.Feature.CallBlock_Onboard)) {
                missingFeatures.add(ProtectionFeature.CALL_BLOCK);
            }
        }

        if (!Permission.checkPermission(Permission.Feature.SMSFilter_Onboard)) {
            missingFeatures.add(ProtectionFeature.SMS_FILTER);
        }

        if (!Permission.checkPermission(Permission.Feature.WTP_Onboard)) {
            missingFeatures.add(ProtectionFeature.WEB_GUARD);
        }

        // App scan counts only when the license includes the feature, matching the condition in
        // getProtectionFeatureTotal.
        if (LicenseHelper.hasAppScanFeature() && !AppScanHelper.INSTANCE.isAppScanSetupDone()) {
            missingFeatures.add(ProtectionFeature.APP_SCAN);
        }

        return missingFeatures;
    }

    private String getProtectionFeatureName(ProtectionFeature feature) {
        switch (feature) {
            case CALL_BLOCK:
                return getString(R.string.scam_type_permission_call_block);
            case SMS_FILTER:
                return getString(R.string.scam_type_permission_sms_filter);
            case WEB_GUARD:
                return getString(R.string.scam_type_permission_web_guard);
            case APP_SCAN:
                return getString(R.string.scam_type_permission_app_scan);
            // Not reachable with the current enum values; an added feature without a case here
            // gets an empty name in the list.
            default:
                return "";
        }
    }

    private void updatePermissionProgress() {
        showAlerts(true);

        // Without a valid license the setup and done panels are both hidden and no progress is
        // computed, but the trial card is still refreshed.
        if (!LicenseState.isValidLicense()) {
            rlPermissionSetup.setVisibility(View.GONE);
            rlPermissionDone.setVisibility(View.GONE);
            // Update free trial ends text
            updateFreeTrialDisplay();
            return;
        }

        List<ProtectionFeature> missingFeatures = getMissingProtectionFeatures();
        int total = getProtectionFeatureTotal();
        // Example: total 4 with 1 missing gives finish 3, the 75% image.
        int finish = total - missingFeatures.size();

        if (missingFeatures.isEmpty()) {
            rlPermissionSetup.setVisibility(View.GONE);
            rlPermissionDone.setVisibility(View.VISIBLE);
        } else {
            rlPermissionSetup.setVisibility(View.VISIBLE);
            rlPermissionDone.setVisibility(View.GONE);

            if (finish == 0) {
                // With nothing set up, the stronger "no protection" text is used only when at
                // least three features count. The two-feature case, with no call block and no app
                // scan, gets the generic setup text.
                tvPermissionSetupDesc.setText(total >= 3 ? R.string.protection_desc_no_protection : R.string.main_your_permission_setup_desc);
                btnPermissionSetupAction.setText(R.string.main_your_permission_get_start_action);
            } else {
                List<String> missingFeatureNames = new ArrayList<>(missingFeatures.size());
                for (ProtectionFeature feature : missingFeatures) {
                    missingFeatureNames.add(getProtectionFeatureName(feature));
                }
                tvPermissionSetupDesc.setText(createBoldFeatureListDescription(missingFeatureNames));
                btnPermissionSetupAction.setText(R.string.main_your_permission_setup_action);
            }

            ivPermissionSetup.setImageResource(resolveProtectionProgressDrawable(total, finish));
        }

        // Update free trial ends text
        updateFreeTrialDisplay();
    }

    /**
     * Integer percentage picks the drawable, so only totals of 2 to 4 hit a case: 1 of 3 gives 33,
     * 2 of 3 gives 66, and 1 of 4 gives 25. Any other ratio falls back to the 0% image. Checking
     * finish <= 0 first also keeps a total of 0 from reaching the division.
     */
    private int resolveProtectionProgressDrawable(int total, int finish) {
        if (finish <= 0) {
            return R.drawable.img_progress_0_md;
        } else if (finish >= total) {
            return R.drawable.img_progress_100_md;
        }

        int percentage = finish * 100 / total;

        switch (percentage) {
            case 25:
                return R.drawable.img_progress_25_md;
            case 33:
                return R.drawable.img_progress_33_md;
            case 50:
                return R.drawable.img_progress_50_md;
            case 66:
                return R.drawable.img_progress_66_md;
            case 75:
                return R.drawable.img_progress_75_md;
            default:
                return R.drawable.img_progress_0_md;
        }
    }

    private boolean isProtectionFullySetup() {
        return getMissingProtectionFeatures().isEmpty();
    }

    private boolean isOnlyCallBlockEnabled() {
        if (!Utils.supportCallblock())
            return false;

        List<ProtectionFeature> missingFeatures = getMissingProtectionFeatures();
        // True when every feature except call block is still missing, meaning call block is the
        // only one set up. Always false where call block is unsupported.
        return missingFeatures.size() == getProtectionFeatureTotal() - 1
                && !missingFeatures.contains(ProtectionFeature.CALL_BLOCK);
    }

    private boolean isNoProtectionEnabled() {
        // Also true when the total is counted under different conditions than the missing list, so
        // both must stay in step.
        return getMissingProtectionFeatures().size() == getProtectionFeatureTotal();
    }

    private void updateFreeTrialDisplay() {
        Log.d(TAG, "[FreeTrialDisplay] updateFreeTrialDisplay() called");

        // The state and cached-license callbacks may not run on the UI thread, so every view
        // change is wrapped in runOnUiThread.
        LicenseState.getLastState((state) -> {
            Log.d(TAG, "[FreeTrialDisplay] License state: " + state);

            runOnUiThread(() -> {
                // Only a trial license shows the card; every other state hides it.
                if (state == LicenseState.State.LICENSE_TRIAL) {
                    Log.d(TAG, "[FreeTrialDisplay] Is trial license, getting cached license from SharedPref");

                    LicenseHelper.getCachedLicenseInfo((response) -> {
                        if (response == null) {
                            Log.d(TAG, "[FreeTrialDisplay] No cached license response, hiding card");
                            runOnUiThread(() -> {
                                cvFreeTrialCard.setVisibility(View.GONE);
                            });
                            return;
                        }

                        try {
                            GetLicenseResponse getLicenseResponse = (GetLicenseResponse) response;
                            Log.d(TAG, "[FreeTrialDisplay] Successfully got cached license response");

                            long expireTime = getLicenseResponse.getExpireTime();
                            long currentTime = System.currentTimeMillis();
                            long remainingTime = expireTime - currentTime;
                            Log.d(TAG, "[FreeTrialDisplay] Expire time: " + expireTime);
                            Log.d(TAG, "[FreeTrialDisplay] Current time: " + currentTime);
                            Log.d(TAG, "[FreeTrialDisplay] Remaining time: " + remainingTime + " ms");

                            // Check if trial has expired
                            if (remainingTime < 0) {
                                runOnUiThread(() -> {
                                    cvFreeTrialCard.setVisibility(View.GONE);
                                    Log.d(TAG, "[FreeTrialDisplay] Trial expired, hiding card");
                                });
                                return;
                            }

                            // 86400000 ms is one day, and the cast truncates, so 1.9 days left
                            // shows as 1. Less than a day but not yet expired shows as 0.
                            int remainingNumberOfDays = (int) (remainingTime / 86400000L);
                            if (remainingNumberOfDays <= 0) remainingNumberOfDays = 0;

                            Log.d(TAG, "[FreeTrialDisplay] Remaining days: " + remainingNumberOfDays);

                            String daysText = getString(R.string.free_trial_30_days, remainingNumberOfDays);
                            String fullText = String.format(getString(R.string.free_trial_ends_in_days), daysText);
                            Log.d(TAG, "[FreeTrialDisplay] Days text: " + daysText);
                            Log.d(TAG, "[FreeTrialDisplay] Full text: " + fullText);

                            SpannableString spannableString = new SpannableString(fullText);
                            // If the localized wrapper text does not contain the day text
                            // verbatim, no styling is applied, but the plain text is still shown.
                            int startIndex = fullText.indexOf(daysText);
                            if (startIndex != -1) {
                                int endIndex = startIndex + daysText.length();
                                spannableString.setSpan(
                                        new ForegroundColorSpan(getColor(R.color.trend_gold)),
                                        startIndex,
                                        endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // Apply font size 20sp to the days text (gold color text)
                                spannableString.setSpan(
                                        new AbsoluteSizeSpan(20, true),
                                        startIndex,
                                        endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // Apply bold style to the days text
                                spannableString.setSpan(
                                        new StyleSpan(Typeface.BOLD),
                                        startIndex,
                                        endIndex,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // Apply font size 16sp to the text before days text
                                if (startIndex > 0) {
                                    spannableString.setSpan(
                                            new AbsoluteSizeSpan(16, true),
                                            0,
                                            startIndex,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    );
                                }
                                Log.d(TAG, "[FreeTrialDisplay] Applied gold color and 20sp size span from " + startIndex + " to " + endIndex);
                                Log.d(TAG, "[FreeTrialDisplay] Applied 16sp size span from 0 to " + startIndex);
                            }

                            runOnUiThread(() -> {
                                tvFreeTrialEnds.setText(spannableString);
                                cvFreeTrialCard.setVisibility(View.VISIBLE);
                                Log.d(TAG, "[FreeTrialDisplay] Set trial card visible: " + fullText);
                            });

                        } catch (Exception e) {
                            Log.e(TAG, "[FreeTrialDisplay] Error parsing cached license response: " + e.getMessage());
                            runOnUiThread(() -> {
                                cvFreeTrialCard.setVisibility(View.GONE);
                            });
                        }
                    });
                } else {
                    cvFreeTrialCard.setVisibility(View.GONE);
                    Log.d(TAG, "[FreeTrialDisplay] Not trial license, hiding text");
                }
            });
        });
    }

    private void initMainPager() {
        vpMain = findViewById(R.id.vpMain);
        List<Fragment> fragmentList = new LinkedList<>();

        mCallBlockFragment = new CallBlockFragment();
        mSMSFilterFragment = new SMSFilterFragment();
        mDeepfakeFragment = new DeepfakeFragment();
        mLookupFragment = new LookupFragment();
        mLookupFragment.bindNewChatButton(rlBtnNewChat);

        ArrayList<NewsArticleItem> newsArticleItems = SharedPrefHelper.getNewsArticleCache();
        // The call block fragment gets the first cached article up front, so it has news before
        // the fetch completes.
        if(newsArticleItems != null && !newsArticleItems.isEmpty()) {
            mCallBlockFragment.setNewsArticleItem(newsArticleItems.get(0));
        }

        // These positions fix the page order: lookup 0, deepfake 1, SMS filter 2 and call block 3.
        // Page 0 is shown first.
        fragmentList.add(0, mLookupFragment);
        fragmentList.add(1, mDeepfakeFragment);
        fragmentList.add(2, mSMSFilterFragment);
        fragmentList.add(3, mCallBlockFragment);

        mAdapter = new SelectFragmentAdapter(getSupportFragmentManager());
        mAdapter.addAllFragment(fragmentList);
        vpMain.setAdapter(mAdapter);

        vpMain.setCurrentItem(0);
        // Swiping is turned off so pages change only through the toolbar.
        vpMain.setPagingEnabled(false);
        // An offscreen limit equal to the page count keeps all four fragments alive, so switching
        // tabs does not recreate them.
        vpMain.setOffscreenPageLimit(fragmentList.size());
    }

    private void initToolbar() {
        llToolbar = findViewById(R.id.llToolbar);

        btnHome = findViewById(R.id.btnHome);
        ivHome = findViewById(R.id.ivHome);
        tvHome = findViewById(R.id.tvHome);

        btnCallBlock = findViewById(R.id.btnCallBlock);
        ivCallBlock = findViewById(R.id.ivCallBlock);
        tvCallBlock = findViewById(R.id.tvCallBlock);
        vCallblockRedDot = findViewById(R.id.vCallblockRedDot);

        btnSMSFilter = findViewById(R.id.btnSMSFilter);
        ivSMSFilter = findViewById(R.id.ivSMSFilter);
        tvSMSFilter = findViewById(R.id.tvSMSFilter);

        btnLookup = findViewById(R.id.btnLookup);
        ivLookup = findViewById(R.id.ivLookup);
        tvLookup = findViewById(R.id.tvLookup);

        btnDeepfake = findViewById(R.id.btnDeepfake);
        ivDeepfake = findViewById(R.id.ivDeepfake);
        tvDeepfake = findViewById(R.id.tvDeepfake);


        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.HOME);
            }
        });

        btnCallBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.CALLBLOCK);
            }
        });

        // The listener is still set, but a hidden button cannot be clicked, so CALLBLOCK is not
        // reachable from the toolbar on such devices.
        if(!Utils.supportCallblock()) {
            btnCallBlock.setVisibility(View.GONE);
        }

        btnSMSFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.SMSFILTER);
            }
        });

        btnLookup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.LOOKUP);
            }
        });

        btnDeepfake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(State.DEEPFAKE);
            }
        });
    }

    ArrayList<NewsArticleItem> newsArticleItems = new ArrayList<>();

    private void initNewsCenter() {
        // Load cached articles
        newsArticleItems = SharedPrefHelper.getNewsArticleCache();

        ivNewsCenter = findViewById(R.id.ivNewsCenter);
        updateNewsCenterVisibility();

        ivNewsCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "===== News Center Clicked =====");
                Log.i(TAG, "newsArticleItems is null: " + (newsArticleItems == null));

                if(newsArticleItems != null) {
                    Log.i(TAG, "newsArticleItems size: " + newsArticleItems.size());
                }
                else {
                    Log.i(TAG, "newsArticleItems size: 0");
                }

                // Without articles the click does nothing, and the state is not switched to NEWS.
                if(newsArticleItems == null || newsArticleItems.isEmpty()) {
                    Log.w(TAG, "News Center: No articles to display!");
                    return;
                }

                // The previous state is kept so that closing the news dialog returns to the tab
                // that was active, not to HOME.
                State originState = mState;
                changeState(State.NEWS);

                DialogUtils.showNewsCenter(MainActivity.this, newsArticleItems, new Runnable() {
                    public void run() {
                        changeState(originState);
                    }
                });
            }
        });

        // Fetch from API
        Log.i(TAG, "===== Fetching News Articles =====");
        Log.i(TAG, "Locale for news: " + Utils.getLocale());

        TMCHelper.getsInstance(Global.sharedContext).getArticles(
                Utils.getLocale(),
                (new Date()).getTime(),
                4,
                180,
                0,
                new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response response) {
                        GetArticlesResponse getArticlesResponse = (GetArticlesResponse) response;

                        Log.i(TAG, "===== getArticles Success =====");
                        Log.i(TAG, "Articles count: " + getArticlesResponse.articles.size());
                        Log.d(TAG, "getArticles success response = " + getArticlesResponse.toString());

                        // Clear old cache and start fresh
                        newsArticleItems = new ArrayList<>();
                        SharedPrefHelper.setNewsArticleCache(newsArticleItems);

                        runOnUiThread(() -> {
                            updateNewsCenterVisibility();
                        });

                        // Download images and update UI as each one completes
                        for(Article article : getArticlesResponse.articles) {
                            new DownloadImageTask(new DownloadImageTask.OnDownloadComplete() {
                                @Override
                                public void OnDownloadComplete(Bitmap bitmap) {
                                    NewsArticleItem newsItem = new NewsArticleItem();
                                    newsItem.article = article;
                                    newsItem.imageBitmap = bitmap;

                                    newsArticleItems.add(newsItem);
                                    SharedPrefHelper.setNewsArticleCache(newsArticleItems);

                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            updateNewsCenterVisibility();
                                            updateStatus();
                                        }
                                    });
                                }
                            }).execute(article.imageUrl);
                        }
                    }

                    @Override
                    public void onFailed(Response response) {
                        Log.e(TAG, "===== getArticles Failed =====");
                        Log.e(TAG, "getArticles failed: " + (response != null ? response.toString() : "null"));
                    }
                });
    }

    private void initCallBlockPermissionPanel() {
        rlPermissionPanel = findViewById(R.id.rlPermissionPanel);
        // The panel starts hidden; this method only wires its buttons.
        rlPermissionPanel.setVisibility(View.GONE);

        rlPermissionAllow = findViewById(R.id.rlPermissionAllow);
        rlPermissionAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap requests only the next call block permission still outstanding, not all
                // of them at once.
                Permission.grantPermission(MainActivity.this, Permission.getNextPermissionRequest(Permission.Feature.CallBlock));
            }
        });

        rlPermissionNotNow = findViewById(R.id.rlPermissionNotNow);
        rlPermissionNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Not now" only hides the panel and requests nothing.
                rlPermissionPanel.setVisibility(View.GONE);
            }
        });
    }

    private void updateStatus() {
        // Skipped until the pager has created the fragment. The main news section is refreshed
        // either way.
        if(mCallBlockFragment != null) {
            ArrayList<NewsArticleItem> newsArticleItems = SharedPrefHelper.getNewsArticleCache();
            if(newsArticleItems != null && !newsArticleItems.isEmpty()) {
                mCallBlockFragment.setNewsArticleItem(newsArticleItems.get(0));
            }
            mCallBlockFragment.updateStatus();
        }

        // Update main news section
        updateMainNewsSection();
    }
}
