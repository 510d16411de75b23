/*
 * Sends one auto-reply SMS on its own thread after an 8-second wait, either as a single text or as
 * a multipart message.
 */
package com.pelsavio.tmmssuite.antispam.sms.service;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.pelsavio.tmmssuite.antispam.AntiSpamKeys;
import com.pelsavio.tmmssuite.core.sys.Global;

import java.util.ArrayList;

class sendThread extends Thread
{
	private SmsManager sm;
	private ArrayList<String> smstext;
	private ArrayList<PendingIntent> pilist;
	public String text = null;
	private String phonenumber;
	public sendThread(String phonenumber,
					  ArrayList<String> smstext,
					  SmsManager sm,
					  ArrayList<PendingIntent> pilist)
	{
		this.phonenumber = phonenumber;
		this.sm = sm;
		this.smstext = smstext;
		this.pilist = pilist;
	}
	
	@Override
	public void run ()
	{
		// Delay time for send Auto Reply SMS
		try 
		{
			final int delayTime = 8000;
			sleep( delayTime );
			if (sm != null ) {
				// With long SMS support off, only the text field goes out, in one sendTextMessage
				// call; otherwise the split parts and the sent intents go to
				// sendMultipartTextMessage.
				boolean LongSmsEnable = Global.get(AntiSpamKeys.KeyLongSmsSupport);
				if ( !LongSmsEnable )
				{
					sm.sendTextMessage(this.phonenumber, null, this.text, null, null);
				}
				else
				{	
					sm.sendMultipartTextMessage(this.phonenumber, null, this.smstext, this.pilist, null);
				}	
			}	
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	
}
