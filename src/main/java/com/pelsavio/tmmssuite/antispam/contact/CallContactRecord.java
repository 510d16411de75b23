package com.pelsavio.tmmssuite.antispam.contact;

import java.util.Date;

/**
 * A call log entry: the Contact fields with the call's type (CallLog.Calls.TYPE) and time.
 */
public class CallContactRecord extends Contact {

	public int callType = 0;
	public Date callTime = new Date(0);

	public CallContactRecord() {
		super();
	}
}
