/*
 * Fills a summary panel with an icon, a bold three-line title, a total SMS count with thousands
 * separators, a junk percentage and its complement. All values come from SharedPrefHelper: the
 * global counters for GLOBAL_SMS and the device counters for USER_SMS, depending on type. initView
 * inflates the layout and loads the panel once, either in the Context constructor or in the first
 * onCreateView. refreshUI reloads the values into the same views.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.Locale;

public class SummaryPanelFragment extends Fragment {

    ImageView ivSummaryIcon;
    TextView tvSummaryTitle;
    TextView tvTotalSmsNum;
    TextView tvJunkSmsNum;
    TextView tvRecentSmsNum;

    /**
     * Read by initView and refreshUI, so calling setType after the view exists takes effect only
     * on the next refreshUI.
     */
    Type type = Type.GLOBAL_SMS;
    private OnPost onPost;

    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;

    protected View rootView;

    public SummaryPanelFragment() {

    }

    /**
     * Builds the view immediately, while type still holds its GLOBAL_SMS default. onCreateView
     * then returns this rootView, and getRootView allows it to be used without attaching the
     * fragment.
     */
    public SummaryPanelFragment(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        initView(inflater);
    }

    public View getRootView() {
        return rootView;
    }

    public enum Type {
        GLOBAL_SMS, USER_SMS
    }

    public interface OnPost {
        void onPost(int numPost);
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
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
        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    protected void initView(final LayoutInflater inflater) {
        // Inflating with a null parent means the layout_* attributes on the layout's root element
        // are not applied.
        rootView = inflater.inflate(R.layout.fragment_summary_panel, null, false);
        ivSummaryIcon = rootView.findViewById(R.id.ivSummaryIcon);
        tvSummaryTitle = rootView.findViewById(R.id.tvSummaryTitle);
        tvTotalSmsNum = rootView.findViewById(R.id.tvTotalSmsNum);
        tvJunkSmsNum = rootView.findViewById(R.id.tvJunkSmsNum);
        tvRecentSmsNum = rootView.findViewById(R.id.tvRecentSmsNum);

        switch (type) {
            case GLOBAL_SMS:
                loadGlobalSummaryPanel();
                break;
            case USER_SMS:
                loadDeviceSummaryPanel();
                break;
        }
    }

    private void loadGlobalSummaryPanel() {
        if (ivSummaryIcon != null) {
            ivSummaryIcon.setImageResource(R.drawable.icon_sms_risky_small);
        }
        if (tvSummaryTitle != null) {
            tvSummaryTitle.setText(R.string.main_sms_filter_summary_global_title);
            Utils.setTextViewBold(tvSummaryTitle);
            tvSummaryTitle.setLines(3);
        }
        if (tvTotalSmsNum != null) {
            tvTotalSmsNum.setText(Utils
                    .numberWithCommas(SharedPrefHelper.getGlobalTotalSmsCount()));
            Utils.setTextViewBold(tvTotalSmsNum);
        }
        if (tvJunkSmsNum != null) {
            // "%.0f%%" rounds to a whole number and adds a literal percent sign, with Locale.US
            // fixing the digit and decimal format. For example, 37.6 shows as "38%" and its
            // complement 62.4 shows as "62%".
            tvJunkSmsNum.setText(String.format(Locale.US, "%.0f%%",
                    SharedPrefHelper.getGlobalJunkSmsPercent()));
            Utils.setTextViewBold(tvJunkSmsNum);
        }
        if (tvRecentSmsNum != null) {
            // The second figure is derived as 100 minus the junk percentage, not read as a
            // separate counter.
            tvRecentSmsNum.setText(String.format(Locale.US, "%.0f%%",
                    (100 - SharedPrefHelper.getGlobalJunkSmsPercent())));
            Utils.setTextViewBold(tvRecentSmsNum);
        }
    }

    private void loadDeviceSummaryPanel() {
        if (ivSummaryIcon != null) {
            ivSummaryIcon.setImageResource(R.drawable.icon_sms_filter_small);
        }
        if (tvSummaryTitle != null) {
            tvSummaryTitle.setText(R.string.main_sms_filter_summary_title);
            Utils.setTextViewBold(tvSummaryTitle);
            tvSummaryTitle.setLines(3);
        }
        if (tvTotalSmsNum != null) {
            tvTotalSmsNum.setText(Utils
                    .numberWithCommas(SharedPrefHelper.getTotalSmsCount()));
            Utils.setTextViewBold(tvTotalSmsNum);
        }
        if (tvJunkSmsNum != null) {
            tvJunkSmsNum.setText(String.format(Locale.US, "%.0f%%",
                    SharedPrefHelper.getJunkSmsPercent()));
            Utils.setTextViewBold(tvJunkSmsNum);
        }
        if (tvRecentSmsNum != null) {
            tvRecentSmsNum.setText(String.format(Locale.US, "%.0f%%",
                    (100 - SharedPrefHelper.getJunkSmsPercent())));
            Utils.setTextViewBold(tvRecentSmsNum);
        }
    }

    /**
     * Views that are not yet created are skipped through the null checks in both loaders.
     */
    public void refreshUI() {
        switch (type) {
            case GLOBAL_SMS:
                loadGlobalSummaryPanel();
                break;
            case USER_SMS:
                loadDeviceSummaryPanel();
                break;
        }
    }
}
