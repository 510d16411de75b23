/*
 * Shows the outcome of a video lookup, reusing the same card layout as the URL card. The full
 * constructor fills the card at once from the rating, an optional summary and the video URL. The
 * report link opens the video report dialog with the ticket id, video URL, rating and onReported.
 * onCreateView only inflates and never fills, so a card made with the no-argument constructor
 * shows the layout's own defaults.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Response.base.Video;
import com.pelsavio.util.Log;

public class LookupVideoResultCardFragment extends CheckResultFragment {

	RelativeLayout rlTitlePanel;
	String ticketId;
	String videoUrl;
	String summary;
	Runnable onReported;
	Video.Rating rating = Video.Rating.unknown;
	private String TAG = this.getClass().getSimpleName();
	private FragmentActivity mContext;
	
	public LookupVideoResultCardFragment(){}
	
	public LookupVideoResultCardFragment(ViewGroup container, String ticketId, String videoUrl, Video.Rating rating, String sumamry, Runnable onReported){
		// The check state passed up is always UNKNOWN, whatever the video rating is.
		super(container, DialogUtils.State.UNKNOWN);
		this.ticketId = ticketId;
		this.videoUrl = videoUrl;
		this.rating = rating;
		this.summary = sumamry;
		this.onReported = onReported;
		initView(container.getContext());
	}
	/**
	 * Delegates with a null summary, so an unknown rating falls back to the stock description
	 * string.
	 */
	public LookupVideoResultCardFragment(ViewGroup container, String ticketId, String videoUrl, Video.Rating rating, Runnable onReported) {
		this(container,ticketId,videoUrl,rating,null,onReported);
	}

	public View getRootView(){
		return rootView;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG,"onCreateView");
		// Unlike the URL card, no fill step runs here; only a constructor-built card gets its
		// rating-specific content.
		if(rootView==null) initView(inflater,container);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onAttach(Activity activity) {
		mContext = (FragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	protected void initView(LayoutInflater inflator, ViewGroup container) {
		rootView = inflator.inflate(R.layout.fragment_lookup_result_card, container,false);
		rlTitlePanel = rootView.findViewById(R.id.rlTitlePanel);
		ivStatus = rootView.findViewById(R.id.ivStatus);
		tvTitle = rootView.findViewById(R.id.tvTitle);
		tvResultDesc = rootView.findViewById(R.id.tvResultDesc);
		tvReport = rootView.findViewById(R.id.tvReport);
		tvTag = rootView.findViewById(R.id.tvTag);
		tvTag.setVisibility(View.INVISIBLE);
	}

	private void initView(final Context context){
		// Each rating offers the opposite report: safe offers "report as scam", scam offers
		// "report as safe", and cautious or unknown offer a general "report issue".
		switch (this.rating){
			case safe:
				ivStatus.setImageResource(R.drawable.icon_card_safe);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
				tvTitle.setText(R.string.lookup_result_video_card_safe_title);
				tvResultDesc.setText(R.string.lookup_result_video_card_safe_desc);
				tvReport.setText(R.string.lookup_result_video_card_report_as_scam);
				break;
			case scam:
				ivStatus.setImageResource(R.drawable.icon_card_unsafe);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
				tvTitle.setText(R.string.lookup_result_video_card_scam_title);
				tvResultDesc.setText(R.string.lookup_result_video_card_scam_desc);
				tvReport.setText(R.string.lookup_result_video_card_report_as_safe);
				break;
			case cautious:
				ivStatus.setImageResource(R.drawable.icon_card_video_cautious);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_orange);
				tvTitle.setText(R.string.lookup_result_video_card_caution_title);
				tvResultDesc.setText(R.string.lookup_result_video_card_caution_desc);
				tvReport.setText(R.string.lookup_result_card_report_issue);
				break;
			default:
				ivStatus.setImageResource(R.drawable.icon_card_noresult);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_gray);
				tvTitle.setText(R.string.lookup_result_video_card_unknown_title);
				// The summary is used only in the default branch, and an empty string is treated
				// the same as null.
				if(summary!=null && !summary.isEmpty()){
					tvResultDesc.setText(summary);
				} else {
					tvResultDesc.setText(R.string.lookup_result_video_card_unknown_desc);
				}
				tvReport.setText(R.string.lookup_result_card_report_issue);
				break;
		}
		tvReport.setLinkTextColor(ContextCompat.getColor(context, R.color.sysColorTextLink));
		// The lambda reads the fields when it is clicked, so it uses the values held at that time.
		tvReport.setOnClickListener(view -> DialogUtils.showReportVideoDialog(context, ticketId, videoUrl, rating, onReported));
		tvTag.setText(videoUrl);
		// A null videoUrl leaves the tag empty and does not force a line count; for example, a
		// 20-character URL is set to one line.
		if(videoUrl!=null && videoUrl.length()<30) {
			tvTag.setLines(1);
		}
		tvTag.setVisibility(View.VISIBLE);
	}

}
