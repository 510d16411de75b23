/*
 * Fills the line ID result panel of the CheckResultFragment base according to a DialogUtils.State,
 * and wires its report row. The four-argument constructor stores the response and report callback
 * and fills the panel at once. onCreateView builds the view only while rootView is null, and fills
 * it only when a state is set. The report row sends an analytics event and opens the report dialog
 * with the response's eventId and the onReported callback.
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
import com.pelsavio.tmcmodule.data.Response.CheckLineIdResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

public class CheckIDResultFragment extends CheckResultFragment {
    private String TAG = getClass().getSimpleName();
    private FragmentActivity mContext;
    private Runnable onReported;
    private CheckLineIdResponse checkLineIdResponse;

    /**
     * With this constructor the state, response and callback stay unset. onCreateView then builds
     * the view but skips the state-based fill.
     */
    public CheckIDResultFragment() {}

    public CheckIDResultFragment(Context context, CheckLineIdResponse idResponse, DialogUtils.State state, Runnable onReported) {
        super(context, state);
        this.checkLineIdResponse = idResponse;
        this.onReported = onReported;
        // The fill runs right away here, using the views set up by the base constructor.
        initView(context);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // The view is built only once. A fragment that already has a rootView returns it as is.
        if (rootView == null) {
            initView(inflater, container);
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

    private void initView(Context context) {
        // SAFE and DANGER each get their own icon, header colour and texts. Every other state gets
        // the grey unknown layout with an empty description.
        switch (this.state) {
            case SAFE:
                ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                tvTitle.setText(R.string.main_risk_check_result_dialog_safe);
                tvResultDesc.setText(R.string.main_risk_check_result_dialog_safe_desc);
                tvReport.setText(R.string.main_risk_check_result_dialog_safe_report_desc);
                break;
            case DANGER:
                ivStatus.setImageResource(R.drawable.img_popup_danger_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                tvTitle.setText(R.string.main_risk_check_result_dialog_danger);
                tvResultDesc.setText(R.string.main_risk_check_id_result_dialog_danger_desc);
                tvReport.setText(R.string.main_risk_check_result_dialog_danger_report_desc);
                break;
            default:
                ivStatus.setImageResource(R.drawable.img_popup_unknown_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                tvTitle.setText(R.string.main_risk_check_result_dialog_unknown);
                tvResultDesc.setText("");
                tvReport.setText(R.string.main_risk_check_id_result_dialog_unknown_report_desc);
                break;
        }
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the report dialog opens. onReported is handed
                // on to that dialog unchanged.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RiskCheck_Report").addAttribute("source", "Line"));
                DialogUtils.showReportCheckDialog(context, context.getString(R.string.report_id),
                        state, checkLineIdResponse.eventId, onReported);
            }
        });
        // INVISIBLE alone would keep the tag's space in the layout. Setting the height to 0
        // removes that space as well.
        tvTag.setVisibility(View.INVISIBLE);
        tvTag.setHeight(0);
    }

    private void refreshUI() {
        FragmentActivity mActivity = getActivity();
    }
}
