/*
 * Builds a compact card for a checked text, always in the unknown status: grey header, unknown
 * image, unknown title and description, and the checked text in the tag line. It reuses the
 * parent's fields but overrides initView with a card layout. The parent's container and loading
 * views therefore stay null, and setLoading only records the flag. Tapping the report area logs an
 * event and opens the report dialog for the text.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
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
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

public class CheckTextResultCardFragment extends CheckResultFragment {
    private String TAG = this.getClass().getSimpleName();
    private FragmentActivity mContext = null;

    String text;

    public CheckTextResultCardFragment() {
    }

    /**
     * text is stored before initView because the overridden initView writes it into the tag, and
     * its report listener reads the field when tapped.
     */
    public CheckTextResultCardFragment(ViewGroup container, String text, String eventId) {

        this.text = text;

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The implicit super() call inflates nothing, so this is the only inflation unless
        // onCreateView later finds rootView null.
        initView(inflater, container);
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

        // Keeps the card built by the constructor; inflating again would drop the listener and the
        // filled-in text.
        if (rootView == null) {
            initView(inflater, container);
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


    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_check_result_card, container, false);

        ivStatus = (ImageView)rootView.findViewById(R.id.ivStatus);
        rlStatusWrapper = (RelativeLayout)rootView.findViewById(R.id.rlStatusWrapper);
        tvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        // The card layout names its description view tvDesc, but it still fills the parent's
        // tvResultDesc field.
        tvResultDesc = (TextView)rootView.findViewById(R.id.tvDesc);
        tvReport = (TextView)rootView.findViewById(R.id.tvReport);
        rlReportAction = (RelativeLayout)rootView.findViewById(R.id.rlReportAction);
        tvTag = (TextView)rootView.findViewById(R.id.tvTag);


        // Strings come from Global.sharedContext rather than the fragment, so they do not depend
        // on the fragment being attached.
        tvTitle.setText(Global.sharedContext.getString(R.string.main_sms_filter_status_unknown));
        tvTitle.setVisibility(View.VISIBLE);
        tvResultDesc.setText(Global.sharedContext.getString(R.string.main_sms_filter_status_unknown_desc));
        tvResultDesc.setVisibility(View.VISIBLE);

        tvTag.setText(text);
        tvTag.setVisibility(View.VISIBLE);

        ivStatus.setImageResource(R.drawable.img_popup_unknown_m);
        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);

        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RiskCheck_Report").addAttribute("source", "Text"));
                // Reports with an empty address, uncertain severity and unknown filter, since the
                // card has no check response. The completion callback does nothing.
                DialogUtils.showReportMessageDialog(rootView.getContext(), text, "", CheckSMSMessageResponse.Severity.uncertain,false, Message.FilterBy.unknown, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

    }


    private void refreshUI() {
        Activity mContext = this.getActivity();


    }
}
