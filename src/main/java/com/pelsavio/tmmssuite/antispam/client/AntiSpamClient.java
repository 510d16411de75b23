/*
 * Static helpers that read and write the blocked-SMS, blocked-MMS, blocked-call and annoy-list
 * tables through the app's content provider. Each method gets the application context from Global,
 * takes its ContentResolver, and queries or inserts against one of the AntiSpamProvider URIs.
 * Query methods hand an open Cursor back to the caller, who must close it. The counting and
 * single-contact helpers close their own cursors. Insert methods build a ContentValues row whose
 * column names must match the provider's schema, and they return true whatever the insert itself
 * returns.
 */
package com.pelsavio.tmmssuite.antispam.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelsavio.tmmssuite.antispam.contact.Contact;
import com.pelsavio.tmmssuite.antispam.provider.AntiSpamProvider;
import com.pelsavio.tmmssuite.antispam.sms.service.MMS;
import com.pelsavio.tmmssuite.antispam.sms.service.SMS;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.Date;

public class AntiSpamClient {

	/*
	 * use when read record from db to contact property
	 */
	public static Contact queryOneContact(Uri uri) {
		Context ctx = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = ctx.getContentResolver();
		Cursor oCursor = resolve.query(uri, null, null, null, null);
		// Only the first row of the result is read. A null cursor or an empty result gives null.
		Contact oContact = cursorToContact(oCursor);
		if (oCursor != null) {
			oCursor.close();
		}
		return oContact;
	}

	/*
	 * query whole annoy list
	 */
	public static Cursor queryAnnoyList() {
		Context ctx = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = ctx.getContentResolver();
		// Null projection, selection and sort order return every column of every row, in whatever
		// order the provider gives. The caller must close the cursor.
		return resolve.query(AntiSpamProvider.URI_ANNOY_LIST, null, null,
				null, null);
	}

	/*
	 * query blocked SMS records
	 */
	public static Cursor querySmsRecords() {
		Context ctx = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = ctx.getContentResolver();
		return resolve.query(AntiSpamProvider.URI_SMS_RECORDS, null, null,
				null, null);
	}

	/*
	 * query blocked MMS records
	 */
	public static Cursor queryMmsRecords() {
		Context ctx = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = ctx.getContentResolver();
		return resolve.query(AntiSpamProvider.URI_MMS_RECORDS, null, null,
				null, null);
	}

	/*
	 * query blocked call records
	 */
	public static Cursor queryPhoneRecords() {
		Context ctx = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = ctx.getContentResolver();
		return resolve.query(AntiSpamProvider.URI_PHONE_RECORDS, null, null,
				null, null);
	}

	/*
	 * transfer data read from DB to a contact property
	 */
	private static Contact cursorToContact(Cursor oCursor) {
		Contact oContact = null;
		// moveToFirst returns false on an empty cursor, so no Contact is built and null is
		// returned. The Contact constructor swaps an empty or null name or number for the unknown
		// placeholders.
		if (oCursor != null && oCursor.moveToFirst()) {
			oContact = new Contact(oCursor.getString(oCursor
					.getColumnIndex("UserNumber")), oCursor
					.getString(oCursor
							.getColumnIndex("UserName")));
		}
		return oContact;
	}

	/*
	 * insert a SMS record, the input must be verified as blocked SMS
	 */
	public static boolean AddBlockedSmsRecord(SMS oSMs, int nBlockType) {
		Context context = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = context.getContentResolver();
		ContentValues values = new ContentValues();

		// The record is filled first so its defaults apply. contactInfo starts with the unknown
		// name and number from Global, and isRead starts false.
		BlockSmsRecord blockRecord = new BlockSmsRecord();
		blockRecord.smsContent = oSMs.body;
		blockRecord.blockInfo.blockType = nBlockType;
		blockRecord.blockInfo.blockTime = new Date();
		// Null or empty sender fields are skipped, which leaves the unknown placeholders in the
		// row instead of blanks.
		if (null != oSMs.phoneNum && oSMs.phoneNum.length() > 0) {
			blockRecord.contactInfo.phoneNumber = oSMs.phoneNum;
		}
		if (null != oSMs.person && oSMs.person.length() > 0) {
			blockRecord.contactInfo.userName = oSMs.person;
		}

		values.put("UserName", blockRecord.contactInfo.userName);
		values.put("UserNumber", blockRecord.contactInfo.phoneNumber);
		values.put("BlockType", blockRecord.blockInfo.blockType);
		// Stored as epoch milliseconds so rows sort by time and convert back with new Date(long).
		values.put("BlockTime", blockRecord.blockInfo.blockTime.getTime());
		values.put("ThreadID", 0);
		values.put("Content", blockRecord.smsContent);
		// isRead is never set on this fresh record, so the row is stored as 0 and counts as
		// unread.
		values.put("IsRead", (blockRecord.isRead ? 1 : 0));

		resolve.insert(AntiSpamProvider.URI_SMS_RECORDS, values);
		return true;
	}

	/*
	 * insert MMS block record into database
	 */
	public static boolean AddBlockedMmsRecord(MMS oMMS, String phoneNum,
			String userName, String subject, String content, int nBlockType) {
		Context context = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = context.getContentResolver();
		ContentValues values = new ContentValues();

		// Unlike the SMS path, name and number are stored exactly as passed, with no placeholder
		// substitution for null or empty values.
		values.put("UserName", userName);
		values.put("UserNumber", phoneNum);
		values.put("MmsID", oMMS.id);
		values.put("MmsSubject", subject);
		values.put("MmsContent", content);
		values.put("BlockType", nBlockType);
		values.put("BlockTime", (new Date()).getTime());
		// New rows start unread, which is what queryUnreadBlockSmsRecord and
		// queryUnreadBlockPhoneRecord select on.
		values.put("IsRead", 0);

		resolve.insert(AntiSpamProvider.URI_MMS_RECORDS, values);
		return true;
	}

	/*
	 * insert phone block record into database
	 */
	public static boolean AddBlockedPhoneRecord(String name, String number,
			int nBlockType) {
		Context context = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("UserName", name);
		values.put("UserNumber", number);
		values.put("BlockType", nBlockType);
		values.put("BlockTime", (new Date()).getTime());
		values.put("IsRead", 0);
		resolve.insert(AntiSpamProvider.URI_PHONE_RECORDS, values);

		Log.d(" - Add Phone Record - " + name + " - " + number);
		return true;
	}

	/*
	 * unread blocked sms is 0
	 */
	public static Cursor queryUnreadBlockSmsRecord() {
		Context ctx = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = ctx.getContentResolver();
		// The value is bound as an argument. It matches the 0 written by the insert methods, so
		// only rows never marked read come back.
		String selection = "IsRead = ?";
		String[] selectionArgs = { "0" };
		return resolve.query(AntiSpamProvider.URI_SMS_RECORDS, null, selection,
				selectionArgs, null);
	}

	public static int getNumberOfUnreadBlockSmsRecord() {
		int unreadCount = 0;
		Cursor cur = queryUnreadBlockSmsRecord();
		if (null != cur) {
			// getCount of the filtered cursor is the unread total. A null cursor counts as 0.
			unreadCount = cur.getCount();
			cur.close();
		}
		return unreadCount;
	}

	/*
	 * unread blocked call is 0
	 */
	public static Cursor queryUnreadBlockPhoneRecord() {
		Context ctx = Global.get(AppKeys.KeyAppContext);
		ContentResolver resolve = ctx.getContentResolver();
		String selection = "IsRead = ?";
		String[] selectionArgs = { "0" };
		return resolve.query(AntiSpamProvider.URI_PHONE_RECORDS, null,
				selection, selectionArgs, null);
	}

	public static int getNumberOfUnreadBlockPhoneRecord() {
		int unreadCount = 0;
		Cursor cur = queryUnreadBlockPhoneRecord();
		if (null != cur) {
			unreadCount = cur.getCount();
			cur.close();
		}
		return unreadCount;
	}
	
	/**
	 * Picks phoneName only when it is non-empty and not equal to unkonwnDisplayName. For example,
	 * phoneName "Ann" gives "Ann", while "" or a value equal to unkonwnDisplayName gives
	 * toStringName.
	 */
	public static String getProperUserName(String phoneName, String toStringName, String unkonwnDisplayName )
	{
		if( phoneName != null && phoneName.length() > 0 && phoneName.compareTo(unkonwnDisplayName) != 0 )
		{
			return phoneName;
		}
		else
		{
			return toStringName;
		}
	}
}
