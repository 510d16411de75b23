/*
 * Shows the outcome of a URL lookup as a card. The layout is inflated into rootView, and then the
 * stored rating selects the status icon, the title-panel background, the title, the description
 * and the wording of the report link. Tapping the report link sends an analytics event and then
 * opens the URL report dialog with the url, the rating and the onReported callback. The full
 * constructor fills the card straight away. A card created by the framework is filled in
 * onCreateView only when a url has already been set.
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
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

public class LookupURLResultCardFragment extends CheckResultFragment {

	RelativeLayout rlTitlePanel;
	String url;
	Runnable onReported;
	/**
	 * Defaults to unknown, so a card built without a rating lands in the gray default branch of
	 * initView(Context).
	 */
	URL.Rating rating = URL.Rating.unknown;
	private String TAG = this.getClass().getSimpleName();
	private FragmentActivity mContext;
	
	public LookupURLResultCardFragment(){}
	
	/**
	 * initView(Context) writes to ivStatus, rlTitlePanel and the text views immediately. Those
	 * fields must therefore already be bound when super(container, checkState) returns, or this
	 * call throws.
	 */
	public LookupURLResultCardFragment(ViewGroup container, String url, DialogUtils.State checkState, URL.Rating rating, Runnable onReported){
		super(container,checkState);
		this.url = url;
		this.onReported = onReported;
		this.rating = rating;
		initView(container.getContext());
	}
	
	public View getRootView(){
		return rootView;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG,"onCreateView");
		// A card built by the full constructor already has rootView, so the framework receives
		// that same view and it is not inflated again.
		if(rootView==null){
			initView(inflater, container);
			// The fill step is skipped when url is null, because initView(Context) calls
			// url.length() and would throw on a card made with the no-argument constructor.
			if(url!=null) initView(inflater.getContext());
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
		// The cast requires a FragmentActivity host; any other Activity throws ClassCastException
		// here.
		mContext = (FragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	protected void initView(LayoutInflater inflator, ViewGroup container) {
		// attachToRoot is false, so the caller or the fragment system attaches the card; container
		// only supplies layout parameters.
		rootView = inflator.inflate(R.layout.fragment_lookup_result_card, container,false);
		rlTitlePanel = rootView.findViewById(R.id.rlTitlePanel);
		ivStatus = rootView.findViewById(R.id.ivStatus);
		tvTitle = rootView.findViewById(R.id.tvTitle);
		tvResultDesc = rootView.findViewById(R.id.tvResultDesc);
		tvReport = rootView.findViewById(R.id.tvReport);
		tvTag = rootView.findViewById(R.id.tvTag);
		// The tag stays hidden until initView(Context) sets the url text and shows it.
		tvTag.setVisibility(View.INVISIBLE);
	}

	private void initView(final Context context){
		// For example, phishing, scam and malicious each give a red panel, the unsafe icon and the
		// "report issue" link. Safe and every other rating offer "report spam" instead.
		switch (this.rating){
			case safe:
				ivStatus.setImageResource(R.drawable.icon_card_safe);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_green);
				tvTitle.setText(R.string.lookup_result_url_card_safe_title);
				tvResultDesc.setText(R.string.lookup_result_url_card_safe_desc);
				tvReport.setText(R.string.lookup_result_card_report_spam);
				break;
			case phishing:
				ivStatus.setImageResource(R.drawable.icon_card_unsafe);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
				tvTitle.setText(R.string.lookup_result_url_card_phishing_title);
				tvResultDesc.setText(R.string.lookup_result_url_card_phishing_desc);
				tvReport.setText(R.string.lookup_result_card_report_issue);
				break;
			case scam:
				ivStatus.setImageResource(R.drawable.icon_card_unsafe);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
				tvTitle.setText(R.string.lookup_result_url_card_scam_title);
				tvResultDesc.setText(R.string.lookup_result_url_card_scam_desc);
				tvReport.setText(R.string.lookup_result_card_report_issue);
				break;
			case malicious:
				ivStatus.setImageResource(R.drawable.icon_card_unsafe);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_red);
				tvTitle.setText(R.string.lookup_result_url_card_malicious_title);
				tvResultDesc.setText(R.string.lookup_result_url_card_malicious_desc);
				tvReport.setText(R.string.lookup_result_card_report_issue);
				break;
			default:
				ivStatus.setImageResource(R.drawable.icon_card_noresult);
				rlTitlePanel.setBackgroundResource(R.drawable.img_result_bkg_gray);
				tvTitle.setText(R.string.lookup_result_url_card_unknown_title);
				tvResultDesc.setText(R.string.lookup_result_url_card_unknown_desc);
				tvReport.setText(R.string.lookup_result_card_report_spam);
				break;
		}
		tvReport.setLinkTextColor(ContextCompat.getColor(context, R.color.sysColorTextLink));
		tvReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is sent before the dialog opens, so it is recorded even if the user
				// dismisses the dialog.
				EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RiskCheck_Report").addAttribute("source","URL"));
				// The dialog receives the stored onReported as its last argument.
				DialogUtils.showReportURLDialog(context,url,rating,onReported);
			}
		});
		tvTag.setText(url);
		// A 25-character url is forced onto one line. At 30 characters or more, the line setting
		// from the layout is kept.
		if(url.length()<30) tvTag.setLines(1);
		tvTag.setVisibility(View.VISIBLE);
	}

	private void refreshUI() {
		FragmentActivity context = getActivity();
	}

}
