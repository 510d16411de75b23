/*
 * Fills a home-screen card with at most five recent SMS threads taken from the shared
 * LoadSMSThreadTask list, and wires its permission prompt, empty view and buttons. initView builds
 * the adapter and registers a receiver for the license-updated broadcast. That receiver calls
 * refreshUI on the UI thread, which re-slices the same shared list into the adapter. onDestroy
 * unregisters the receiver, so each registration in initView is matched there.
 */
package com.pelsavio.callblock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.adapter.HomeCardSMSAdapter;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.utils.task.LoadSMSThreadTask;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

import java.util.ArrayList;

public class SMSFilterHomeCardFragment extends HomeCardFragment {
	private String TAG = this.getClass().getSimpleName();
	private HomeCardSMSAdapter mHomeCardSMSAdapter;
	private CheckSMSPermissionReceiver mCheckSMSPermissionReceiver;

	/**
	 * Inner class so it can reach the fragment's getActivity and refreshUI; it ignores every
	 * action except the license update.
	 */
	public class CheckSMSPermissionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "CheckSMSPermissionReceiver : " + Utils.intentToString(intent));
			if ("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED".equals(intent.getAction())) {
				// Force UI refresh
				try {
					// getActivity() returns null once the fragment is detached, and the resulting
					// exception is caught and logged instead of crashing the receiver.
					getActivity().runOnUiThread(() -> refreshUI());
				}catch (Exception e){
					Log.e(TAG, e.getLocalizedMessage());
				}
			}
		}
	}

	@Override
	protected void initView(final LayoutInflater inflater) {
		super.initView(inflater);

		// List
		ArrayList<MessageThreadItem> smsThreads = LoadSMSThreadTask.getInstance().getRecent();
		int seekStartIndex = 0;
		// Caps the card at five rows: with 3 loaded threads the end index is 3, with 12 it is 5,
		// and an empty list gives subList(0, 0).
		int seekEndIndex = Math.min(5, smsThreads.size());
		// Copied into a new list because a subList view of the shared task list would throw
		// ConcurrentModificationException after insert or remove changed the backing list.
		ArrayList<MessageThreadItem> recentSMS = new ArrayList<>(smsThreads.subList(seekStartIndex, seekEndIndex));
		mHomeCardSMSAdapter = new HomeCardSMSAdapter(getContext(), recentSMS);
		mHomeCardSMSAdapter.setOnClickItemListener(new HomeCardSMSAdapter.OnClickItemListener() {
			@Override
			public void onClick(MessageThreadItem smsThreadItem) {
				// Open SendMessageActivity
				Intent intent = new Intent(inflater.getContext(), SendMessageActivity.class);
				intent.putExtra("address", smsThreadItem.address);
				intent.putExtra("display_name", smsThreadItem.name);
				intent.putExtra("com.pelsavio.callblock.activity.SendMessageActivity.EXTRA_NUMBER_RESULT", smsThreadItem.result);
				inflater.getContext().startActivity(intent);
			}

			@Override
			public void onClickClose(MessageThreadItem smsThreadItem) {

			}
		});
		lvItems.setAdapter(mHomeCardSMSAdapter);

		// Tips and btn
		tvPermissionFeatureTitle.setText(R.string.main_tab_recent_messages);
		Utils.setTextViewBold(tvPermissionFeatureTitle);

		tvPermissionTitle.setText(R.string.main_sms_filter_permission_title);
		Utils.setTextViewBold(tvPermissionTitle);
		tvPermissionDesc.setText(Html.fromHtml(getString(R.string.main_sms_filter_permission_desc)));
		btnPermissionSetup.setContentDescription("Main_SMSSetup_btn");
		btnPermissionSetup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.openPage(Utils.Page.SMS_PERMISSION, null);
			}
		});

		// Empty View
		ivEmptyImage.setImageResource(R.mipmap.img_recent_msgs_s);
		tvEmptyDesc.setText(R.string.main_sms_filter_known_empty_desc);
		btnViewMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.openPage(Utils.Page.RECENT_MESSAGE,null);
			}
		});

		// Receiver
		mCheckSMSPermissionReceiver = new CheckSMSPermissionReceiver();
		// Only senders holding the given permission can deliver this broadcast, and the null
		// handler makes onReceive run on the main thread.
		getContext().registerReceiver(
				mCheckSMSPermissionReceiver,
				new IntentFilter("com.pelsavio.callblock.activity.MainActivity.ACTION_LICENSE_UPDATED"),
				"com.pelsavio.callblock.permission.RECEIVE_BROADCAST",
				null);
	}

	@Override
	protected boolean permissionGrant() {
		if (!Permission.checkPermission(Permission.Feature.SMSFilter)) {
			return false;
		}

		return true;
	}

	@Override
	public void onDestroy() {
		// Clearing the field after unregistering keeps a repeated onDestroy from calling
		// unregisterReceiver twice, which would throw IllegalArgumentException.
		if (mCheckSMSPermissionReceiver != null) {
			getContext().unregisterReceiver(mCheckSMSPermissionReceiver);
			mCheckSMSPermissionReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void refreshUI() {
		// The adapter is null until initView has run, and in that case only the base refresh
		// happens.
		if (mHomeCardSMSAdapter != null) {
			ArrayList<MessageThreadItem> smsThreads = LoadSMSThreadTask.getInstance().getRecent();
			mHomeCardSMSAdapter.setArrayList(new ArrayList<>(smsThreads.subList(0, Math.min(5, smsThreads.size()))));
		}
		super.refreshUI();
	}

}
