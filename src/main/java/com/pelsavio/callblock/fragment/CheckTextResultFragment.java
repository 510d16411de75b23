/*
 * Shows the full result of a text check, styled by the state passed in. The parent constructor
 * inflates the shared layout and binds its widgets. The private initView(Context) then picks the
 * icon, header colour and texts for that state and wires the report action. The address, message,
 * response and onReported callback arrive later through setters. They are read only when a report
 * starts, either from a tap on the report area or from triggerReportAction.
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
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

public class CheckTextResultFragment extends CheckResultFragment {
    private String TAG = this.getClass().getSimpleName();
    private FragmentActivity mContext = null;

    String address;
    String message;
    CheckSMSMessageResponse result;
    /**
     * Passed through to the report dialog; it stays null unless setOnReported is called.
     */
    Runnable onReported = null;

    public CheckTextResultFragment() {
    }

    public CheckTextResultFragment(Context context, DialogUtils.State state) {
        // super inflates the layout through the parent's initView(LayoutInflater, ViewGroup),
        // which this class does not override, so the widgets exist before the state styling below.
        super(context, state);

        initView(context);
    }

    public CheckTextResultFragment(ViewGroup container, DialogUtils.State state) {
        super(container, state);

        this.state = state;

        Context context = container.getContext();
        initView(context);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(CheckSMSMessageResponse result) {
        this.result = result;
    }

    public void setOnReported(Runnable onReported) {
        this.onReported = onReported;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView");

        if (rootView == null) {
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
    public void onAttach(Activity activity)
    {
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }




    private void initView(Context context) {
        // SAFE gives a green header and DANGER a red one; any other state falls to the grey
        // unknown style, which also clears the description. For example, DANGER sets
        // img_popup_unsafe_l, bg_popup_header_red, the danger title, the text-specific danger
        // description and the danger report hint.
        switch(state) {
            case SAFE:
                ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                tvTitle.setText(R.string.main_risk_check_result_dialog_safe);
                tvResultDesc.setText(R.string.main_risk_check_result_dialog_safe_desc);
                tvReport.setText(R.string.main_risk_check_result_dialog_safe_report_desc);
                break;
            case DANGER:
                ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                tvTitle.setText(R.string.main_risk_check_result_dialog_danger);
                tvResultDesc.setText(R.string.main_risk_check_text_result_dialog_danger_desc);
                tvReport.setText(R.string.main_risk_check_result_dialog_danger_report_desc);
                break;
            default:
                ivStatus.setImageResource(R.drawable.img_popup_unknown_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                tvTitle.setText(R.string.main_risk_check_result_dialog_unknown);
                tvResultDesc.setText("");
                tvReport.setText(R.string.main_risk_check_text_result_dialog_unknown_report_desc);
                break;
        }

        // The listener reads message, address and result only when tapped, so the setters must
        // have run first. result must be non-null because its severity is passed on.
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RiskCheck_Report").addAttribute("source", "Text"));
                DialogUtils.showReportMessageDialog(context, message, address, result.severity,false, Message.FilterBy.unknown, onReported);
            }
        });

        // Hidden and given zero height so the unused tag line takes no vertical space.
        tvTag.setVisibility(View.INVISIBLE);
        tvTag.setHeight(0);
    }

    /**
     * Opens the same report dialog as the report tap, but without the analytics event. It has the
     * same preconditions on message, address and result.
     */
    public void triggerReportAction(Context context) {
        DialogUtils.showReportMessageDialog(context, message, address, result.severity,false, Message.FilterBy.unknown, onReported);
    }


    private void refreshUI() {
        Activity mContext = this.getActivity();


    }
}
