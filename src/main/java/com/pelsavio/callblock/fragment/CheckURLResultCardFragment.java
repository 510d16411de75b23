/*
 * Shows the result card for one checked URL. The framework path runs onCreateView, which inflates
 * the layout and binds the view fields in initView(inflater, container), then fills them in
 * initView(context). The ViewGroup constructor calls initView(context) directly, so it needs those
 * view fields to be bound already when it runs. initView(context) picks the icon, header
 * background, title and description from the rating. It also wires the report button to send an
 * analytics event and open the URL report dialog, and shows the URL in the tag row.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

public class CheckURLResultCardFragment extends CheckResultFragment {
    private String TAG = this.getClass().getSimpleName();

    String url;
    String eventId;
    /**
     * Defaults to unknown, so an instance made with the no-argument constructor renders the grey
     * unknown header when the framework builds its view.
     */
    URL.Rating rating = URL.Rating.unknown;
    Runnable onReported;

    private FragmentActivity mContext;

    public CheckURLResultCardFragment() {
        super();
    }


    /**
     * The fields are stored before initView(context) runs because it reads rating, url and
     * onReported. parent must be non-null, since its context is taken here.
     */
    public CheckURLResultCardFragment(ViewGroup parent, String url, String eventId, DialogUtils.State state, URL.Rating rating, Runnable onReported) {
        super(parent, state);
        this.url = url;
        this.eventId = eventId;
        this.onReported = onReported;
        this.rating = rating;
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
        // The layout is inflated and filled only once. If rootView already exists, it is returned
        // as is, so the click listener is not wired a second time. The inflater step must come
        // first because initView(context) writes into the views it binds.
        if(rootView == null) {
            initView(inflater, container);
            initView(container.getContext());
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
        // The host activity must be a FragmentActivity, or this cast throws ClassCastException.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the view is
        // not added to it here.
        rootView = inflater.inflate(R.layout.fragment_check_result_card, container, false);
        ivStatus = (ImageView) rootView.findViewById(R.id.ivStatus);
        rlStatusWrapper = (RelativeLayout) rootView.findViewById(R.id.rlStatusWrapper);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        tvResultDesc = (TextView) rootView.findViewById(R.id.tvResultDesc);
        tvReport = (TextView) rootView.findViewById(R.id.tvReport);
        rlReportAction = (RelativeLayout) rootView.findViewById(R.id.rlReportAction);
        tvTag = (TextView) rootView.findViewById(R.id.tvTag);
        // The tag row stays hidden until initView(context) puts the URL into it and makes it
        // visible.
        tvTag.setVisibility(View.INVISIBLE);
    }
    private void initView(final Context context) {

        // safe gives a green header and is the only branch that also sets the report text.
        // phishing, scam and malicious share the red header and unsafe icon but use their own
        // strings. Every other value, including unknown, falls to the grey default.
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

        // context is captured as final for the listener. The analytics event with source URL is
        // sent before the dialog opens.
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RiskCheck_Report")
                .addAttribute("source", "URL"));
                // The dialog gets this card's URL and rating, and the stored onReported.
                DialogUtils.showReportURLDialog(context, url, rating, onReported);
            }
        });
        // The URL is shown as given; a null url leaves the tag empty but still visible.
        tvTag.setText(url);
        tvTag.setVisibility(View.VISIBLE);
    }


    private void refreshUI() {
        getActivity();
    }



}
