/*
 * Reads and changes the device SMS store through the app context's ContentResolver, and sends
 * auto-replies. The constructor takes the context from Global, and the auto-reply suffix and the
 * settings singleton are fetched once, when the object is built. ReplySMS picks a reply text from
 * the settings, appends the suffix, splits the result into parts and hands it to a sendThread,
 * which sends it after a delay.
 */
package com.pelsavio.tmmssuite.antispam.sms.service;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import com.pelsavio.tmmssuite.antispam.AntiSpamKeys;
import com.pelsavio.tmmssuite.antispam.setting.CallSmsSettings;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.ArrayList;

public class SMSOperImpl implements SMSOper {
	protected Context context;
	protected ContentResolver contentResolver;
	/**
	 * Read once per instance, so later changes in Global are not seen here.
	 */
	public final String AUTOSTRING = Global.get(AntiSpamKeys.KeyAutoReplyString);
	
	private CallSmsSettings smsSetting = CallSmsSettings.getInstance();

	public SMSOperImpl() {
		context = Global.get(AppKeys.KeyAppContext);
		contentResolver = context.getContentResolver();
	}

	public static final Uri SMS_URL = Uri.parse("content://sms");
	public static final Uri SMSINBOX_URL = Uri.parse("content://sms/inbox");
	public static final String KEY_ID = "_id";
	public static final String KEY_THREAD_ID = "thread_id";
	public static final String KEY_ADDR = "address";
	public static final String KEY_PERSON = "person";
	public static final String KEY_READ = "read";
	public static final String KEY_BODY = "body";
	public static final String KEY_DATE = "date";

	public static final String[] sIDProjection = { KEY_ID, KEY_THREAD_ID, KEY_ADDR, KEY_PERSON, KEY_READ, KEY_BODY,
			KEY_DATE };
	public static final String SORT_METHOD = KEY_DATE + " desc";

	@Override
	public boolean GetUnreadSMS(ArrayList<SMS> smss) {

		return false;
	}

	@Override
	public boolean DeleteSMS(Uri uri) {
		boolean ret = false;
		int count = 0;

		try {
			// A SecurityException leaves count at 0, so a denied delete returns false instead of
			// throwing.
			count = contentResolver.delete(uri, null, null);
		} catch ( SecurityException e ) {
		}

		Log.d("DeleteSMS " + uri + ", ret = " + count);
		if (1 == count)
			ret = true;

		return ret;
	}

	@Override
	public boolean DeleteSMS(int id) {
		Uri uri = SMS_URL.buildUpon().appendEncodedPath(String.valueOf(id)).build();

		// Unlike the Uri overload, this method does not catch a SecurityException.
		int ret = contentResolver.delete(uri, null, null);

		if (1 == ret)
			return true;

		return false;
	}

	@Override
	public void ForwardSMS(String text)	
	{	 
		Intent send = new Intent(Intent.ACTION_VIEW);			
		send.putExtra("sms_body", text);                   
		send.putExtra("exit_on_sent", true);                  
		send.putExtra("forwarded_message", true);             
		send.setType("vnd.android-dir/mms-sms");              
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(send);
	}
	
	
	
	@Override
	public Uri InsertSMS(SMS sms) {
		ContentValues value = new ContentValues();

		value.put(KEY_ADDR, sms.phoneNum);
		// The caller's SMS object is changed too: it is always marked read before it is inserted.
		sms.read = 1;
		value.put(KEY_READ, sms.read);
		value.put(KEY_BODY, sms.body);
		value.put(KEY_DATE, sms.date.getTime());

		Uri uri = null;
		try {
			uri = contentResolver.insert(SMSINBOX_URL, value);
		} catch ( SecurityException e ) {
		}

		// Null when the insert is denied.
		return uri;
	}

	@Override
	public void ReplySMS(String phoneNumber, int smsindex) {	
		if (phoneNumber == null || phoneNumber.equals("")) {
			Log.w("Empty phone num!");
			return;
		}
		
		int replysmsindex   = smsSetting.get(CallSmsSettings.KeySmsChoose);
		int replyphoneindex = smsSetting.get(CallSmsSettings.KeyPhoneChoose);
		String[] smstext = smsSetting.getAutoReplyMsg();
		
		// Both stored indexes must fit the reply-text array even though only one is used; if
		// either is out of range, no reply is sent.
		if (replysmsindex < 0 || replysmsindex >= smstext.length) {
			Log.w("smsindex is out of bounds.");
			return;
		}
		
		if (replyphoneindex < 0 || replyphoneindex >= smstext.length) {
			Log.w("phoneindex is out of bounds.");
			return;
		}
		
		// A nonzero smsindex selects the phone reply text and zero selects the SMS one; with 3
		// texts, KeySmsChoose 1, KeyPhoneChoose 2 and smsindex 0, smstext[1] is picked.
		String strReplyMessage = smstext[(smsindex != 0 ? replyphoneindex : replysmsindex)];		
						
		Intent send = new Intent(context, SMSOperImpl.class);
		PendingIntent pi = PendingIntent.getActivity(context, 0, send, 0);
		ArrayList<PendingIntent>sentlist = new ArrayList<PendingIntent>();	  
		
		sentlist.add(pi);
	
		SmsManager sm = SmsManager.getDefault();

		// The suffix follows a newline and counts toward the parts that divideMessage makes.
		strReplyMessage = strReplyMessage + "\n" + AUTOSTRING;
		
		ArrayList<String> smstextparts = sm.divideMessage(strReplyMessage);

		sendThread st = new sendThread(phoneNumber, smstextparts, sm, sentlist);
		// text carries the whole message for the single-part send path and must be set before
		// start.
		st.text = strReplyMessage;
		st.start();
	}
}
