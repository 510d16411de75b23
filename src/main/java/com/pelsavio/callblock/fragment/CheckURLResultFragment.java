/*
 * Shows the result card for a checked URL. Its report button opens the general report-check
 * dialog, titled with the report-website string and given the check state and eventId, rather than
 * the URL dialog. The rating picks the icon, header colour and texts the same way as in the card
 * variant. There are three ways to build it: with a context and a rating, with a parent and no
 * rating, or with no arguments for the framework. onCreateView fills the content only when a state
 * is present, and the tag row is always collapsed.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

public class CheckURLResultFragment extends CheckResultFragment {
    private String TAG = this.getClass().getSimpleName();

    String url;
    String eventId;
    /**
     * The ViewGroup constructor never sets this, so instances built through it always show the
     * grey unknown case.
     */
    URL.Rating rating = URL.Rating.unknown;
    Runnable onReported;

    private FragmentActivity mContext;

    public CheckURLResultFragment() {
        super();
    }

    /**
     * The fields are assigned before initView(context) because that method reads rating, state,
     * eventId and onReported.
     */
    public CheckURLResultFragment(Context context, String url, String eventId, DialogUtils.State state, URL.Rating rating, Runnable onReported) {
        super(context, state);
        this.url = url;
        this.eventId = eventId;
        this.onReported = onReported;
        this.rating = rating;
        initView(context);
    }

    /**
     * No rating or onReported are given here, so the card renders as unknown and the report dialog
     * receives a null onReported.
     */
    public CheckURLResultFragment(ViewGroup parent, String url, String eventId, DialogUtils.State state) {
        super(parent, state);
        this.url = url;
        this.eventId = eventId;
        initView(parent.getContext());
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if(rootView == null) {
            initView(inflater, container);
            // state is the inherited field. When it is null, only the layout is inflated, so the
            // views keep their layout defaults and no report listener is set.
            if (state != null) initView(container.getContext());
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        refreshUI();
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

    private void initView(final Context context) {


        switch (rating) {
            case safe:
                ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                tvTitle.setText(R.string.main_risk_check_result_dialog_safe);
                tvResultDesc.setText(R.string.main_risk_check_result_dialog_safe_desc);
                tvReport.setText(R.string.main_risk_check_result_dialog_safe_report_desc);
                break;
            case phishing:
                ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                tvTitle.setText(R.string.main_sms_filter_status_phishing);
                tvResultDesc.setText(R.string.main_sms_filter_status_phishing_desc);
                break;
            case scam:
                ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                tvTitle.setText(R.string.main_sms_filter_status_scam);
                tvResultDesc.setText(R.string.main_sms_filter_status_scam_desc);
                break;
            case malicious:
                ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                tvTitle.setText(R.string.main_sms_filter_status_malicious);
                tvResultDesc.setText(R.string.main_sms_filter_status_malicious_desc);
                break;
            default:
                ivStatus.setImageResource(R.drawable.img_popup_unknown_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                tvTitle.setText(R.string.main_sms_filter_status_unknown);
                tvResultDesc.setText(R.string.main_sms_filter_status_unknown_desc);
                break;
        }

        // A fixed content description gives the report button a stable label for accessibility and
        // UI automation.
        rlReportAction.setContentDescription("RiskCheck_URLResult_Report_btn");
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RiskCheck_Report")
                        .addAttribute("source", "URL"));
                // state and eventId identify the checked item for the dialog; the URL and rating
                // are not passed.
                DialogUtils.showReportCheckDialog(context, context.getString(R.string.report_website), state, eventId, onReported);
            }
        });
        // INVISIBLE alone would still reserve space, so the height is also set to 0 to collapse
        // the row.
        tvTag.setVisibility(View.INVISIBLE);
        tvTag.setHeight(0);
    }


    private void refreshUI() {
        getActivity();
    }



}
