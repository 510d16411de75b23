/*
 * Shows an accessibility-permission prompt with a fixed title and description and two buttons,
 * allow and deny. Each button runs the Runnable set through its setter, if one is present. The
 * Context constructor inflates the view with no parent so that getRootView can be placed directly.
 * The framework path inflates in onCreateView only if that has not already happened.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

public class PermissionDialogFragment extends Fragment {

	TextView tvTitle;
	TextView tvDesc;
	TextView tvAllow;
	TextView tvDeny;
	View rootView;
	private String TAG = this.getClass().getSimpleName();
	private FragmentActivity mContext;
	/**
	 * Both actions stay null until set; clicking a button with no action does nothing.
	 */
	Runnable allowAction = null;
	Runnable denyAction = null;

	public PermissionDialogFragment(){

	}
	
	public PermissionDialogFragment(Context context){
		// With a null container, any layout parameters from the layout's root element are not
		// applied.
		initView(LayoutInflater.from(context),null);
	}
	
	public void setAllowAction(Runnable action){
		allowAction = action;
	}
	
	public void setDenyAction(Runnable action){
		denyAction = action;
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





	/**
	 * The default title and description are set here, so setTitle and setDesc must be called after
	 * inflation to override them.
	 */
	private void initView(final LayoutInflater inflater, final ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_permission_dialog, container,false);
		tvTitle = rootView.findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.permission_wtp_accessibility_dialog_title);
		Utils.setTextViewBold(tvTitle);
		tvDesc = rootView.findViewById(R.id.tvDesc);
		tvDesc.setText(R.string.permission_wtp_accessibility_dialog_desc);
		tvAllow = rootView.findViewById(R.id.tvAllow);
		tvAllow.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The action is read at click time, so setAllowAction can be called before or
				// after inflation.
				if(allowAction!=null){
					allowAction.run();
				}
			}
		});
		tvDeny = rootView.findViewById(R.id.tvDeny);
		tvDeny.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(denyAction!=null){
					denyAction.run();
				}
			}
		});
	}

	public void setTitle(String title){
		// Before inflation tvTitle is null and this call does nothing. The title is not
		// remembered, so it is not applied when inflation happens later.
		if(tvTitle!=null){
			tvTitle = rootView.findViewById(R.id.tvTitle);
			tvTitle.setText(title);
			Utils.setTextViewBold(tvTitle);
		}
	}
	public void setDesc(String desc){
		// This behaves like setTitle: it does nothing, and stores nothing, until the view has been
		// inflated.
		if(tvDesc!=null){
			tvDesc = rootView.findViewById(R.id.tvDesc);
			tvDesc.setText(desc);
		}
	}


	private void refreshUI() {
		FragmentActivity context = getActivity();
	}

}
