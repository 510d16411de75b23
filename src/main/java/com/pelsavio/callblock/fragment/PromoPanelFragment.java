/*
 * Shows a promo panel whose whole root view is clickable, with a title, a description and a key
 * image. The text, color and image setters write straight into the views, so they need the view to
 * be inflated first, either through the Context constructor or through onCreateView. Only
 * setBackground tolerates a missing view. A tap anywhere on the root is forwarded to the listener
 * stored by setOnClickListener.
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

public class PromoPanelFragment extends Fragment {

	private TextView tvTitle;
	private TextView tvDesc;
	private ImageView ivKeyImage;
	private View.OnClickListener mListener;
	protected View rootView;

	private String TAG = this.getClass().getSimpleName();
	private FragmentActivity mContext;


	public PromoPanelFragment(){

	}
	
	public PromoPanelFragment(Context context){
		initView(LayoutInflater.from(context));
	}

	public View getRootView() {
		return rootView;
	}

	public void setTitle(String title){
		tvTitle.setText(title);
	}

	/**
	 * The value goes to setTextColor, so it must be a resolved color int and not a color resource
	 * id. setDescriptionColor works the same way.
	 */
	public void setTitleColor(int id){
		tvTitle.setTextColor(id);
	}

	public void setDescriptionColor(int id){
		tvDesc.setTextColor(id);
	}

	public void setDescription(String description){
		tvDesc.setText(description);
	}

	public void setKeyImage(int imageID){
		ivKeyImage.setImageResource(imageID);
	}

	/**
	 * The listener is kept in a field and read on each tap, so it can be set before or after
	 * inflation and replaced later.
	 */
	public void setOnClickListener(View.OnClickListener listener){
		mListener = listener;
	}

	public void setBackground(int res){
		// Before inflation this call is silently ignored, and the background is not reapplied
		// later.
		if(rootView!=null) {
			rootView.setBackgroundResource(res);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG,"onCreateView");
		if(rootView==null) initView(inflater);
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
		mContext = (FragmentActivity) activity;
		super.onAttach(activity);
	}





	protected void initView(final LayoutInflater inflater) {
		// Inflating with a null parent means the onCreateView container is ignored and the root's
		// layout attributes are not applied.
		rootView = inflater.inflate(R.layout.fragment_promo_panel, null,false);
		tvTitle = rootView.findViewById(R.id.tvTitle);
		tvDesc = rootView.findViewById(R.id.tvDesc);
		ivKeyImage = rootView.findViewById(R.id.ivKeyImage);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mListener!=null){
					mListener.onClick(view);
				}
			}
		});
	}
}
