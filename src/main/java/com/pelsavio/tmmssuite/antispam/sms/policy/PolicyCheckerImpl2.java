/*
 * Decides whether an incoming SMS or call is blocked, returning BLOCK or ALLOW from the block
 * settings passed to the constructor and from list lookups made through AntiSpamClient.
 * CheckMessage and CheckCall read a list mode from the settings and query the matching SMS or call
 * list by the contact's number. On a blacklist hit they also append the listed name to the caller
 * buffer. CheckAnnoyRing blocks a number found in neither call list nor the phone's contacts, and
 * CheckAnnoySms matches the text against a semicolon-separated keyword setting.
 */
package com.pelsavio.tmmssuite.antispam.sms.policy;

import android.net.Uri;
import android.text.TextUtils;

import com.pelsavio.tmmssuite.antispam.AntiSpamKeys;
import com.pelsavio.tmmssuite.antispam.client.AntiSpamClient;
import com.pelsavio.tmmssuite.antispam.contact.Contact;
import com.pelsavio.tmmssuite.antispam.contact.ContactOper;
import com.pelsavio.tmmssuite.antispam.contact.ContactOperImpl;
import com.pelsavio.tmmssuite.antispam.provider.AntiSpamProvider;
import com.pelsavio.tmmssuite.antispam.setting.CallSmsSettings;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

public class PolicyCheckerImpl2 implements PolicyChecker {

	private CallSmsSettings mSettings = null;
	private ContactOper mContactOper = null;

	public PolicyCheckerImpl2(CallSmsSettings settings) {
		mSettings = settings;
		mContactOper = new ContactOperImpl();
	}

	@Override
	public int CheckMessage(Contact contact, StringBuffer caller) {
		Integer blocktype = mSettings.get(CallSmsSettings.KeyBlockSmsType);
		Integer blocklist = mSettings.get(CallSmsSettings.KeyBlockSmsList);

		// Any type value other than ENABLE allows the message, so an unexpected setting value
		// never blocks SMS; CheckCall uses the opposite test.
		if (blocktype != PolicySetting.ENABLE)
			return ALLOW;

		if (blocklist == PolicySetting.BLACKLIST) {
			Contact blacklist = AntiSpamClient.queryOneContact(AntiSpamProvider.getCheckUri(AntiSpamProvider.URI_SMS_BLACK_LIST, contact.phoneNumber));
			if (null != blacklist) {
				// The name is appended, not assigned, so any text already in the buffer stays in
				// front of it.
				caller.append(blacklist.userName);
				return BLOCK;
			}

		} else if (blocklist == PolicySetting.WHITELIST) {
			Contact whitelist = AntiSpamClient.queryOneContact(AntiSpamProvider.getCheckUri(AntiSpamProvider.URI_SMS_WHITE_LIST, contact.phoneNumber));
			if (null == whitelist)
				return BLOCK;
		}

		return ALLOW;
	}


	@Override
	public int CheckCall(Contact contact, StringBuffer caller) {
		Integer blocktype = mSettings.get(CallSmsSettings.KeyBlockPhoneType);
		Integer blocklist = mSettings.get(CallSmsSettings.KeyBlockPhoneList);
		String unknowNumber = Global.get(AntiSpamKeys.KeyUnknownNumber);

		Log.d("CheckCall, ps.blocktype = " + blocktype);

		// Only an exact DISABLE skips call checks; any other type value goes on to the list test.
		if (blocktype == PolicySetting.DISABLE)
			return ALLOW;

		if (blocklist == PolicySetting.BLACKLIST) {
			Contact blacklist = AntiSpamClient.queryOneContact(AntiSpamProvider.getCheckUri(AntiSpamProvider.URI_BLACK_LIST, contact.phoneNumber));
			if (blacklist != null) {
				caller.append(blacklist.userName);
				return BLOCK;
			}
		} else if (blocklist == PolicySetting.WHITELIST || blocklist == PolicySetting.WHITELIST_AND_NULL) {
			// WHITELIST and WHITELIST_AND_NULL share this branch. With the allow-unknown option
			// on, a null, empty or unknown-marker number passes before any list lookup.
			boolean allowUnknow = mSettings.get(CallSmsSettings.KeyAllowUnknownCall);
			Log.d("allow unknow call is " + allowUnknow);
			if (allowUnknow && (contact.phoneNumber == null || contact.phoneNumber.length() == 0 || 
					contact.phoneNumber.equals(unknowNumber)))
				return ALLOW;

			// Unlike the test above, this exception covers a null or unknown-marker number but not
			// an empty string.
			if (CheckWhiteListException(contact, mSettings.get(CallSmsSettings.KeyWhiteListException)))
				return ALLOW;

			Contact whitelist = AntiSpamClient.queryOneContact(AntiSpamProvider.getCheckUri(AntiSpamProvider.URI_WHITE_LIST, contact.phoneNumber));
			if (null == whitelist)
				return BLOCK;
		}

		return ALLOW;
	}

	private boolean CheckWhiteListException(Contact contact, Boolean whiteListException) {
		String unknowNumber = Global.get(AntiSpamKeys.KeyUnknownNumber);

		return ((contact.phoneNumber == null || contact.phoneNumber.equals(unknowNumber))
				&& whiteListException);
	}

	@Override
	public int CheckAnnoyRing(String number) {
		// Returns BLOCK only when the setting is on and the number is found in neither call list
		// nor contacts. Otherwise it returns ALLOW, so with the setting off every ring is allowed.
		Boolean annoynumber = mSettings.get(CallSmsSettings.KeyAnnoyPhone);

		//phone filter is closed or it's not a annoynumber
		if (!annoynumber || !CheckCallAnnoyNumber(number))
			return ALLOW;

		return BLOCK;
	}

	@Override
	public int CheckAnnoySms(String number, String content) {
		String keyString = mSettings.get(CallSmsSettings.KeyBlockKeyword);

		if (TextUtils.isEmpty(keyString))
			return ALLOW;
		
		// Empty entries are skipped: "win;;free" yields win, an empty entry and free. Matching is
		// case-sensitive, so "Free gift" does not match free.
		String[] keyArry = keyString.split(";");
		for (String key : keyArry)
			if (!TextUtils.isEmpty(key))
				if (content.contains(key))
					return BLOCK;

		return ALLOW;
	}

	/**
	 * Annoying means absent from both the call blacklist and the call whitelist and without a
	 * contact name; the SMS lists are not consulted here.
	 */
	private boolean CheckCallAnnoyNumber(String number) {
		Log.d("start CheckCallAnnoyNumber!");

		Uri uriblack = AntiSpamProvider.getCheckUri(AntiSpamProvider.URI_BLACK_LIST, number);
		Uri uriwhite = AntiSpamProvider.getCheckUri(AntiSpamProvider.URI_WHITE_LIST, number);

		// find it in the blacklist
		if (AntiSpamClient.queryOneContact(uriblack) != null) {
			Log.d("not a annoy number!(unkonw people in call blacklist)");
			return false;
		}

		// find it in the whitelist
		if (AntiSpamClient.queryOneContact(uriwhite) != null) {
			Log.d("not a annoy number!(unkonw people in call whitelist)");
			return false;
		}

		String name = mContactOper.getNameFromPhone(number);

		return (name == null);
	}

}
