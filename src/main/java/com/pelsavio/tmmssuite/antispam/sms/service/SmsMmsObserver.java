package com.pelsavio.tmmssuite.antispam.sms.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Log;

/**
 * Runs the shared action on every provider change.
 */
public class SmsMmsObserver extends ContentObserver {

	private Action mAction;
	private DataMap mData;
	/**
	 * Creates a content observer.
	 * 
	 * @param handler
	 *            The handler to run {@link #onChange} on, or null if none.
	 */
	public SmsMmsObserver(Action action, DataMap data, Handler handler) {
		super(handler);
		Log.d("SmsMmsObserver()\n");
		mAction = action;
		mData = data;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		if (null != mAction) {
			// Holding the action's lock for the whole run keeps this from overlapping another
			// perform on the same action.
			synchronized (mAction) {
				mAction.setData(mData);
				mAction.perform();
				mAction.detachData();
			}
		}
	}
}
