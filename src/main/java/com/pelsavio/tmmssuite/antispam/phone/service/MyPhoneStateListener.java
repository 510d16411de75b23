/*
 * Forwards each call-state change to an Action. It puts the state and the number into a new
 * DataMap, turning a null number into an empty string, then runs the action, removes both keys and
 * detaches the data.
 */
package com.pelsavio.tmmssuite.antispam.phone.service;

import android.telephony.PhoneStateListener;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Log;

public class MyPhoneStateListener extends PhoneStateListener {

	/**
	 * Keys under which onCallStateChanged hands the call state and caller number to the action.
	 */
	public static final DataKey<Integer> KeyCallState = new DataKey<Integer>("KeyCallState");
	public static final DataKey<String> KeyIncomingNumber = new DataKey<String>("KeyIncomingNumber");
	
	// constructor
	public MyPhoneStateListener(Action action) {
		super();
		Log.d("MyPhoneStateListener()\n");
		mAction = action;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		String number = (incomingNumber == null ? "" : incomingNumber);
		DataMap dataMap = new DataMap();
		dataMap.set(KeyCallState, state);
		dataMap.set(KeyIncomingNumber, number);
		mAction.setData(dataMap);
		mAction.perform();
		dataMap.del(KeyCallState);
		dataMap.del(KeyIncomingNumber);
		mAction.detachData();
	}
	
	private Action mAction;
}
