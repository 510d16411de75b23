/*
 * Shows a rating prompt with a Lottie banner and two buttons, good and bad. Each button runs its
 * optional Runnable and then sends its own analytics event. The view is built either by the
 * Context constructor or by onCreateView when it does not exist yet. The banner is loaded without
 * playing and starts only when playAnimation is called.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class RatingFragment extends Fragment {

	LottieAnimationView lavKeyImage;
	TextView tvRatingTitle;
	Button btnGood;
	Button btnBad;
	View rootView;

	private String TAG = this.getClass().getSimpleName();
	private FragmentActivity mContext;
	/**
	 * Both actions stay null until set; a tap then only sends the event.
	 */
	Runnable goodBtnAction = null;
	Runnable badBtnAction = null;


	public RatingFragment(){

	}
	
	public RatingFragment(Context context){
		initView(LayoutInflater.from(context),null);
	}


	public void setGoodBtnAction(Runnable action){
		goodBtnAction = action;
	}
	
	public void setBadBtnAction(Runnable action){
		badBtnAction = action;
	}

	public View getRootView() {
		return rootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG,"onCreateView");
		if(rootView==null) initView(inflater,container);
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





	private void initView(final LayoutInflater inflater, final ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_rating, container,false);
		lavKeyImage = rootView.findViewById(R.id.lavKeyImage);
		lavKeyImage.setAnimation(R.raw._survey_banner_375x180_1_rate);
		// A repeat count of 0 plays the banner once on each playAnimation call.
		lavKeyImage.setRepeatCount(0);
		tvRatingTitle = rootView.findViewById(R.id.tvRatingTitle);
		Utils.setTextViewBold(tvRatingTitle);
		btnGood = rootView.findViewById(R.id.btnGood);
		btnGood.setContentDescription("Rating_Good_btn");
		btnGood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action runs first, so if it throws, the event below is not sent.
				if(goodBtnAction != null){
					goodBtnAction.run();
				}
				EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Rating_Good"));
			}
		});
		btnBad = rootView.findViewById(R.id.btnBad);
		btnBad.setContentDescription("Rating_Bad_btn");
		btnBad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(badBtnAction != null){
					badBtnAction.run();
				}
				EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Rating_Bad"));
			}
		});
	}

	private void refreshUI() {
		FragmentActivity context = getActivity();
	}

	public void playAnimation(){
		// This needs the view to be inflated, because lavKeyImage is null until initView runs.
		lavKeyImage.playAnimation();
	}
}
