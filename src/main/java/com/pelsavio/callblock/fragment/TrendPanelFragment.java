/*
 * Builds one suggestion panel that shows a message with its keywords colored, an optional heading
 * built from a label, and a quoted sentence listing the keywords. It also offers a button that
 * adds all of the keywords to the keyword database as junk keyword filters. initView reads
 * message, label, keywords and position only once. The setters therefore only take effect if they
 * are called before the view is built, either in onCreateView for the position constructor or at
 * once in the Context constructor. Without the SMS filter permission, the button broadcasts the
 * keywords as pending and asks for the next needed permission instead of adding them.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class TrendPanelFragment extends Fragment {
    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;
    protected View rootView;
    TextView tvMessage;
    TextView tvTrendingKeywords;
    TextView tvTrendingKeywordsDesc;
    Button btnAdd;

    /**
     * Used only as the prefix of the content descriptions set at the end of initView.
     */
    int position;

    String message;
    String label;
    ArrayList<String> keywords;
    /**
     * The action and extra of the broadcast sent by broadcastPendingKeywords, which carries the
     * keyword list in EXTRA_PENDING_KEYWORD.
     */
    public static final String ACTION_PENDING_ADD = "com.pelsavio.callblock.fragment.TrendPanelFragment.ACTION_PENDING_ADD";
    public static final String EXTRA_PENDING_KEYWORD = "com.pelsavio.callblock.fragment.TrendPanelFragment.EXTRA_PENDING_KEYWORD";
    boolean pendingAdd = false;

    /**
     * The view is built later, in onCreateView, so the setters can be called between construction
     * and display.
     */
    public TrendPanelFragment(int position) {
        this.position = position;
    }

    /**
     * Inflates the view at once, while position is 0 and message, label and keywords are still
     * null. Setters called afterwards do not change the view built here.
     */
    public TrendPanelFragment(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        initView(layoutInflater);
    }

    public View getRootView() {
        return rootView;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // A view that already exists is returned as it is, so a panel built by the Context
        // constructor is never inflated a second time.
        if (rootView == null) {
            initView(inflater);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    protected void initView(LayoutInflater inflater) {
        // Inflated with no parent, so the view can also be taken through getRootView and placed
        // outside a fragment container.
        rootView = inflater.inflate(R.layout.fragment_trend_panel, null, false);

        tvMessage = rootView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        // Keywords that appear in the message are drawn in orange.
        Utils.setTextViewSubStringColor(tvMessage, keywords, R.color.orange_F26500);

        tvTrendingKeywords = rootView.findViewById(R.id.tvTrendingKeywords);
        // A null or empty label hides the heading; otherwise the label is put into the
        // trending-keywords format string.
        if (!TextUtils.isEmpty(label)) {
            tvTrendingKeywords.setText(String.format(Global.sharedContext.getString(R.string.keyword_filter_trending_keywords), label));
            tvTrendingKeywords.setVisibility(View.VISIBLE);
        } else {
            tvTrendingKeywords.setVisibility(View.GONE);
        }

        tvTrendingKeywordsDesc = rootView.findViewById(R.id.tvTrendingKeywordsDesc);
        // The keywords are joined into one quoted phrase, with the localized "and" word before the
        // last one. For example, [a, b, c] becomes "a, b, and c" inside quotes, and [a] becomes
        // "a" inside quotes. The quote opens at the first keyword and closes after the one whose
        // index is the last.
        String allKeywordList = "";
        if (keywords != null) {
            for (String keyword : keywords) {
                if (TextUtils.isEmpty(allKeywordList)) {
                    allKeywordList += "\"" + keyword;
                } else {
                    if (keywords.indexOf(keyword) == keywords.size() - 1) {
                        allKeywordList += ", " + Global.sharedContext.getString(R.string.and) + " " + keyword;
                    } else {
                        allKeywordList += ", " + keyword;
                    }
                }

                if (keywords.indexOf(keyword) == keywords.size() - 1) {
                    allKeywordList += "\"";
                }
            }
        }
        // A null or empty keyword list leaves the string empty and hides the description line.
        if (!TextUtils.isEmpty(allKeywordList)) {
            // The plural format string is used for two or more keywords and the singular one for
            // exactly one.
            if (keywords.size() > 1) {
                tvTrendingKeywordsDesc.setText(String.format(Global.sharedContext.getString(R.string.keyword_filter_trending_keywords_desc_multi), allKeywordList));
            } else {
                tvTrendingKeywordsDesc.setText(String.format(Global.sharedContext.getString(R.string.keyword_filter_trending_keywords_desc_single), allKeywordList));
            }
            tvTrendingKeywordsDesc.setVisibility(View.VISIBLE);
        } else {
            tvTrendingKeywordsDesc.setVisibility(View.GONE);
        }

        btnAdd = rootView.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnAdd called");

                // Without the SMS filter permission, nothing is added. The keywords are broadcast
                // as pending, and the next permission request for that feature is started.
                if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    broadcastPendingKeywords();

                    int permissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                    Permission.grantPermission(mContext, permissionRequest);
                    return;
                }

                // When the block count is already at or above BLOCK_COUNT_LIMIT, only the error
                // toast is shown and no keyword is added.
                if (KeywordDBHelper.getInstance().getBlockCount() >= KeywordDBHelper.BLOCK_COUNT_LIMIT) {
                    ToastUtil.showToast(mContext, Global.sharedContext.getString(R.string.keyword_filter_error_toast_title), Global.sharedContext.getString(R.string.keyword_filter_error_exceed_limit_toast_desc),
                            ToastUtil.Style.BLACK);
                } else {
                    // The event type is "keyword" for exactly one keyword and "keyword_group" for
                    // any other count.
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Filter_RecommendAdd")
                            .addAttribute("category", "blocklist")
                            .addAttribute("type", keywords.size() == 1 ? "keyword" : "keyword_group")
                            .addAttribute("folder", "junk"));

                    // All keywords are added in one call, filtered by keyword and sorted into the
                    // junk folder; both settings are passed as enum ordinals.
                    KeywordDBHelper.getInstance().addKeyword(keywords, KeywordDBHelper.FilterBy.KEYWORD.ordinal(), KeywordDBHelper.SortInto.JUNK.ordinal());
                    SharedPrefHelper.setHideAddKeywordButton(false);
                }
            }
        });

        // Each content description starts with the panel's position, so position 2 gives "2_"
        // followed by the label text, which keeps panels apart from one another.
        tvMessage.setContentDescription(position+"_"+ Global.sharedContext.getString(R.string.label_keyword_filter_suggestion_item_content));
        tvTrendingKeywords.setContentDescription(position+"_"+ Global.sharedContext.getString(R.string.label_keyword_filter_suggestion_item_keywords));
        tvTrendingKeywordsDesc.setContentDescription(position+"_"+ Global.sharedContext.getString(R.string.label_keyword_filter_suggestion_item_desc));
        btnAdd.setContentDescription(position+"_"+ Global.sharedContext.getString(R.string.label_keyword_filter_suggestion_item_add_btn));
    }

    private void broadcastPendingKeywords() {
        final Intent intent = new Intent(ACTION_PENDING_ADD);
        intent.putStringArrayListExtra(EXTRA_PENDING_KEYWORD, keywords);
        // Only receivers holding the named permission get this broadcast. It carries the current
        // keyword list, which may be null.
        Global.sharedContext.sendBroadcast(intent, "com.pelsavio.callblock.permission.RECEIVE_BROADCAST");
    }
}
