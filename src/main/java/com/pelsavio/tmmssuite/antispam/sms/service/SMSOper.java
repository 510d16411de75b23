/*
 * Operations on the device SMS store: reading unread messages, deleting by URI or id, inserting,
 * auto-replying and forwarding text.
 */
package com.pelsavio.tmmssuite.antispam.sms.service;

import android.net.Uri;

import java.util.ArrayList;

public interface SMSOper {
	public boolean GetUnreadSMS(ArrayList<SMS> smss);
	public boolean DeleteSMS(Uri uri);
	public boolean DeleteSMS(int id);
	public Uri InsertSMS(SMS sms);
	public void ReplySMS(String phoneNumebr, int smsindex);
	public void ForwardSMS(String text);
}
