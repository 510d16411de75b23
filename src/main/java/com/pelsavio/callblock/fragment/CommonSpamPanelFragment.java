/*
 * Shows a dashboard panel with a sample spam message, its keywords and a button that adds those
 * keywords to the junk blocklist. The setters only store values. initView copies them into the
 * views once, when the view is built, so they must be set before that happens. A click on the add
 * button passes permission and limit checks, logs an event, stores the keywords and hides the
 * button. update() shows the button only while the keywords are not yet stored, and it replays a
 * click that was put off for permission.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.model.KeywordGroup;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

public class CommonSpamPanelFragment extends Fragment {
    private String TAG = this.getClass().getSimpleName();
    protected View rootView;
    private FragmentActivity mContext;
    TextView tvTop;
    TextView tvCount;
    TextView tvMessage;
    TextView tvLabels;
    TextView tvDesc;
    Button btnAdd;
    String top;
    String count;
    String message;
    String labels;
    /**
     * Set when a click is blocked by the missing SMS filter permission. update() clears it and
     * replays the click once the permission is granted.
     */
    boolean pendingAdd = false;

    KeywordGroup keywordGroup;

    public View getRootView() {
        return rootView;
    }

    public CommonSpamPanelFragment() {
    }

    /**
     * This builds the view at once, while top, count, message, labels and keywordGroup are all
     * still null. The texts come out empty, labels and desc are hidden, and update() hides the
     * button. Setters called afterwards do not reach the views.
     */
    public CommonSpamPanelFragment(Context context) {
         initView(LayoutInflater.from(context));
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setKeyword(KeywordGroup keywordGroup) {
        this.keywordGroup = keywordGroup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // A view already built by the context constructor is reused, not inflated again.
        if(rootView == null) {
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

    protected void initView(final LayoutInflater inflater) {

        // With a null root, the layout_* attributes of the layout's root element are not applied.
        rootView = inflater.inflate(R.layout.fragment_common_spam_panel, null, false);

        tvTop = rootView.findViewById(R.id.tvTop);
        tvTop.setText(top);
        tvCount = rootView.findViewById(R.id.tvCount);
        tvCount.setText(count);
        tvMessage = rootView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        tvLabels = rootView.findViewById(R.id.tvLabels);
        // The labels go into a format string resource. When labels is null or empty, the row is
        // removed with GONE rather than shown blank.
        if (!TextUtils.isEmpty(labels)) {
            tvLabels.setText(String.format(Global.sharedContext.getString(R.string.main_dashboard_common_spam_label), labels));
            tvLabels.setVisibility(View.VISIBLE);
        } else {
            tvLabels.setVisibility(View.GONE);
        }
        btnAdd = rootView.findViewById(R.id.btnAdd);
        btnAdd.setContentDescription("Main_CommonSpamText_Add_btn");

        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without the permission, the click is marked pending and the next needed
                // permission request is started through MainActivity's instance. The add is not
                // done here but by a later update().
                if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
                    pendingAdd = true;
                    int request = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                    Permission.grantPermission(MainActivity.getInstance(), request);
                    return;
                }
                // At exactly BLOCK_COUNT_LIMIT the add is refused, because the test is >=.
                if (KeywordDBHelper.getInstance().getBlockCount() >= KeywordDBHelper.BLOCK_COUNT_LIMIT) {
                    ToastUtil.showToast(mContext, Global.sharedContext.getString(R.string.keyword_filter_error_toast_title),
                            Global.sharedContext.getString(R.string.keyword_filter_error_exceed_limit_toast_desc),
                            ToastUtil.Style.BLACK);
                    return;
                }

                // The type is keyword for a single-word group and keyword_group for any other
                // size.
                EventHelper.getInstanse().sendEvent(
                        EventHelper.getInstanse().createEvent("EV_Filter_RecommendAdd_Home")
                                .addAttribute("category", "blocklist")
                                .addAttribute("type", (keywordGroup.keywords.size() == 1 ? "keyword" : "keyword_group"))
                                .addAttribute("folder", "junk"));


                // The filter and sort choices are stored as the ordinals of the enums, so
                // reordering those enums changes the stored values.
                KeywordDBHelper.getInstance().addKeyword(keywordGroup.keywords,
                        KeywordDBHelper.FilterBy.KEYWORD.ordinal(),
                        KeywordDBHelper.SortInto.JUNK.ordinal());
                btnAdd.setVisibility(View.GONE);
                SharedPrefHelper.setHideAddKeywordButton(false);
                // The check dialog appears at most once, because the flag is cleared right after
                // it is shown.
                if (SharedPrefHelper.getNeedShowCheckKeywordFilterDialog()) {
                    DialogUtils.showCheckKeywordFilterDialog(inflater.getContext(), keywordGroup.keywords);
                    SharedPrefHelper.setNeedShowCheckKeywordFilterDialog(false);
                }
            }
        });

        tvDesc = rootView.findViewById(R.id.tvDesc);
        // This builds a quoted keyword list. For [a, b, c] it gives "a, then ", b", then ", " +
        // the and string + " c" plus a closing quote. For [a] the first and last steps both apply,
        // giving "a". indexOf returns the first match, so with a repeated word the last-position
        // test uses that word's first index.
        String desc = "";
        if (keywordGroup != null && keywordGroup.keywords != null) {
            for (String word : keywordGroup.keywords) {
                if (TextUtils.isEmpty(desc)) {
                    desc += "\"" + word;
                } else {
                    if (keywordGroup.keywords.indexOf(word) == keywordGroup.keywords.size() - 1) {
                        desc += ", " + Global.sharedContext.getString(R.string.and) + " " + word;
                    } else {
                        desc += ", " + word;
                    }
                }
                if (keywordGroup.keywords.indexOf(word) == keywordGroup.keywords.size() - 1) {
                    desc += "\"";
                }
            }
        }

        // More than one keyword uses the multi format and exactly one uses the single format. A
        // null or empty list leaves desc empty and hides the row.
        if (!TextUtils.isEmpty(desc) && keywordGroup != null && keywordGroup.keywords != null && keywordGroup.keywords.size() > 1) {
            tvDesc.setText(String.format(Global.sharedContext.getString(R.string.main_dashboard_common_spam_desc_multi), desc));
            tvDesc.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(String.format(Global.sharedContext.getString(R.string.main_dashboard_common_spam_desc_single), desc));
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // A non-empty desc implies keywordGroup and its list are non-null, so keywords can be
        // highlighted in the message here without a null check.
        if (!TextUtils.isEmpty(desc)) {
            Utils.setTextViewSubStringColor(tvMessage, keywordGroup.keywords, R.color.orange_F26500);
        }

        // This runs last so the button's visibility reflects what the database already holds.
        update();
    }

    /**
     * This does nothing until the view exists, since btnAdd is null before that. It hides the
     * button when there are no keywords or all are already stored, and shows it otherwise.
     */
    public void update() {
        if (btnAdd != null) {
            if (keywordGroup == null || keywordGroup.keywords == null) {
                Log.d(TAG, "keyword is empty, hide add button");
                btnAdd.setVisibility(View.GONE);
            } else {
                if (KeywordDBHelper.getInstance().isKeywordExist(keywordGroup.keywords)) {
                    Log.d(TAG, "keyword " + keywordGroup.displayString.toString() + " exist, hide add button");
                    btnAdd.setVisibility(View.GONE);
                } else {
                    Log.d(TAG, "keyword " + keywordGroup.displayString.toString() + " not exist, show add button");
                    btnAdd.setVisibility(View.VISIBLE);
                }
            }

            // retry a pending add once the SMS filter permission has been granted
            if (pendingAdd && Permission.checkPermission(Permission.Feature.SMSFilter)
                    && btnAdd.getVisibility() == View.VISIBLE) {
                // The flag is cleared before the replayed click, which adds the keywords and hides
                // the button. The second update() then recomputes visibility from the database and
                // cannot replay again.
                pendingAdd = false;
                btnAdd.callOnClick();
                update();
            }
        }

    }
}
