/*
 * Builds a result card for a checked text message, choosing its icon, colour, title, description
 * and report label from a rating string. The argument constructor stores the rating, the original
 * text and a report callback, and it inflates the view straight away. onCreateView inflates only
 * when no view exists yet. Tapping the report label sends an event and opens the report-message
 * dialog for the original text, with a callback that forwards to onReported.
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
import com.pelsavio.util.Log;

public class LookupTextResultCardFragment extends CheckResultFragment {

    private String TAG = getClass().getSimpleName();

    private FragmentActivity mContext;
    RelativeLayout rlTitlePanel;
    private String rating;
    private String originText;
    /**
     * Optional; the no-arg constructor leaves it null, and it is checked for null before it runs.
     */
    Runnable onReported;

    /**
     * Empty strings keep the rating switch away from a null value, so an empty rating lands in the
     * default gray card.
     */
    public LookupTextResultCardFragment() {
        rating = "";
        originText = "";
    }

    /**
     * rating must not be null here, because the String switch in initView throws on null.
     */
    public LookupTextResultCardFragment(ViewGroup container, String rating, String originText, Runnable onReported) {
        this.rating = rating;
        this.originText = originText;
        this.onReported = onReported;

        initView(LayoutInflater.from(container.getContext()), container);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        if(rootView == null) {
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
    public void onAttach(Activity context) {
        // The attached activity must be a FragmentActivity, or the cast throws.
        this.mContext = (FragmentActivity)context;
        super.onAttach(context);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_lookup_result_card, container, false);

        rlTitlePanel = rootView.findViewById(R.id.rlTitlePanel);
        ivStatus = rootView.findViewById(R.id.ivStatus);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvResultDesc = rootView.findViewById(R.id.tvResultDesc);
        tvReport = rootView.findViewById(R.id.tvReport);
        tvTag = rootView.findViewById(R.id.tvTag);

        // Matching is exact and case-sensitive, so "Safe" or any unlisted value takes the default
        // gray branch. "cautious" gets the orange panel and the caution title but reuses the scam
        // description.
        switch (rating) {
            case "safe":
                ivStatus.setImageResource(R.drawable.icon_card_safe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
                tvTitle.setText(R.string.lookup_result_txt_card_safe_title);
                tvResultDesc.setText(R.string.lookup_result_txt_card_safe_desc);
                // Safe and unknown ratings offer a spam report, while every risky rating offers an
                // issue report.
                tvReport.setText(R.string.lookup_result_card_report_spam);
                break;
            case "cautious":
                ivStatus.setImageResource(R.drawable.icon_card_unsafe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_orange);
                tvTitle.setText(R.string.lookup_result_txt_card_caution_title);
                tvResultDesc.setText(R.string.lookup_result_txt_card_scam_desc);
                tvReport.setText(R.string.lookup_result_card_report_issue);
                break;
            case "scam":
            // "scam" and "malicious" share one red card.
            case "malicious":
                ivStatus.setImageResource(R.drawable.icon_card_unsafe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
                tvTitle.setText(R.string.lookup_result_txt_card_scam_title);
                tvResultDesc.setText(R.string.lookup_result_txt_card_scam_desc);
                tvReport.setText(R.string.lookup_result_card_report_issue);
                break;
            case "phishing":
                ivStatus.setImageResource(R.drawable.icon_card_unsafe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
                tvTitle.setText(R.string.lookup_result_txt_card_phishing_title);
                tvResultDesc.setText(R.string.lookup_result_txt_card_phishing_desc);
                tvReport.setText(R.string.lookup_result_card_report_issue);
                break;
            case "spam":
                ivStatus.setImageResource(R.drawable.icon_card_unsafe);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
                tvTitle.setText(R.string.lookup_result_txt_card_spam_title);
                tvResultDesc.setText(R.string.lookup_result_txt_card_spam_desc);
                tvReport.setText(R.string.lookup_result_card_report_issue);
                break;
            default:
                ivStatus.setImageResource(R.drawable.icon_card_noresult);
                rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_gray);
                tvTitle.setText(R.string.lookup_result_txt_card_unknown_title);
                tvResultDesc.setText(R.string.lookup_result_txt_card_unknown_desc);
                tvReport.setText(R.string.lookup_result_card_report_spam);
                break;
        }

        // The tag line is hidden on text cards, so it takes no space.
        tvTag.setVisibility(View.GONE);
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_CheckRisk_Feedback"));
                // The dialog gets only the original text, with a fixed uncertain severity and
                // unknown filter; the rating shown on the card is not passed on.
                DialogUtils.showReportMessageDialog(rootView.getContext(), originText, "", CheckSMSMessageResponse.Severity.uncertain, false, Message.FilterBy.unknown, new Runnable() {
                    @Override
                    public void run() {
                        // With a null onReported, the dialog callback does nothing.
                        if (onReported != null) {
                            onReported.run();
                        }
                    }
                });
            }
        });
    }

    private void refreshUI() {
        getActivity();
    }
}
