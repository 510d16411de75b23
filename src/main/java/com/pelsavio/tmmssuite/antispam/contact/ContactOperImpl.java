/*
 * Implements ContactOper against Android's contacts provider, the call log and the app's
 * annoy-list table. The context comes from Global at construction and is used for every query and
 * permission check. Each list method walks its cursor with moveToNext, turns rows into Contact
 * subclasses with the matching Get...Contact method, closes the cursor and returns true. A null
 * cursor leaves the list untouched and returns false. Call-log and phone-lookup queries return
 * null when the runtime permission has not been granted.
 */
package com.pelsavio.tmmssuite.antispam.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;

import com.pelsavio.tmmssuite.antispam.AntiSpamKeys;
import com.pelsavio.tmmssuite.antispam.client.AntiSpamClient;
import com.pelsavio.tmmssuite.antispam.util.PhoneNumberFilter;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;

import java.util.Date;
import java.util.List;

public class ContactOperImpl implements ContactOper{

	private Context m_context = null;
	/**
	 * Sorts by display name ascending, using the device locale's collation.
	 */
	private final static String SYS_CONTACTS_SORT = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
	/**
	 * Newest entries first by the date column.
	 */
	private final static String CALL_LOG_SORT = "date desc";
	private final static String MSG_LOG_SORT = "date desc";

	public class CacheEntry {
		public String name;
		public String phoneNumber;
		public String phoneLabel;
		public int presenceResId;
		public String presenceText;
		public long person_id;
		private boolean isStale;

		public boolean isStale() {
			return isStale;
		}

		@Override
		public String toString() {
			return new StringBuilder("name=" + this.name).append(", phone=" + this.phoneNumber)
					.append(", pid=" + this.person_id).append(", presence=" + this.presenceResId)
					.append(", stale=" + this.isStale).toString();
		}
	}
	
	public ContactOperImpl() {
		m_context = Global.get(AppKeys.KeyAppContext);
	}
	@SuppressWarnings("deprecation")
	public Cursor GetSystemContactsCursor()
	{
		Cursor oCursor = null;
		ContentResolver oContentReslover = m_context.getContentResolver();
		// Phone.CONTENT_URI yields one row per phone number, so a contact with several numbers
		// appears several times in the list.
		oCursor = oContentReslover.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, SYS_CONTACTS_SORT);
		
		return oCursor;
	}
	
	public SysContactRecord GetSystemContact(Cursor oCursorIn)
	{
		SysContactRecord contactRec = null;
		// Column lookups rely on the full default projection that GetSystemContactsCursor
		// requests.
		String displayName = oCursorIn.getString(oCursorIn.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		String phoneNumber = oCursorIn.getString(oCursorIn.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		int phoneType = Integer.valueOf(oCursorIn.getInt(oCursorIn.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))).intValue();
		String sCustomLabel = oCursorIn.getString(oCursorIn.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
		contactRec = new SysContactRecord(phoneNumber, displayName, phoneType, sCustomLabel );
		return contactRec;
	}
	
	public boolean GetSystemContactsList( List<Contact> oContactList )
	{
		boolean bRet = false;
		Cursor c = GetSystemContactsCursor();
		if( c != null )
		{
			while( c.moveToNext() )
			{
				SysContactRecord r = GetSystemContact(c);
				if( null != r )
				{
					oContactList.add(r);
				}
			}
			c.close();
			
			bRet = true;
		}
		
		return bRet;
	}

	public boolean GetSystemPhonenumberList(List<String> oContactList)
	{
		boolean bRet = false;
		Cursor c = GetSystemContactsCursor();
		if (c != null) {
			while (c.moveToNext()) {
				SysContactRecord r = GetSystemContact(c);
				if (null != r) {
					// The number is passed through PhoneNumberFilter.FilterNonNumber before it is
					// added. A null number skips that step and is added as null.
					if (r.phoneNumber != null)
						r.phoneNumber = PhoneNumberFilter.FilterNonNumber(r.phoneNumber);
					oContactList.add(r.phoneNumber);
				}
			}
			c.close();

			bRet = true;
		}

		return bRet;
	}
	
	public String GetUserNameByNumber(String phoneNumber)
	{
		String unknownName = Global.get(AntiSpamKeys.KeyUnknownUserName);
		String sysName = getNameFromPhone( phoneNumber );
		// Falls back to the unknown-name placeholder when the lookup yields null or an empty
		// string. That covers no match, missing permission, blank input, and no context.
		if( null == sysName || 0 >= sysName.length() )
		{
			return unknownName;
		}
		else
		{
			return sysName;
		}
	}
	
	public boolean GetCallContactsList(List<Contact> oContactList) {
		boolean bRet = false;
		Cursor c = GetCallContactsCursor();
		if (c != null) {
			while (c.moveToNext()) {
				CallContactRecord r = GetCallContact(c);
				if (null != r) {
					oContactList.add(r);
				}
			}
			c.close();

			bRet = true;
		}
		return bRet;
	}

	public CallContactRecord GetCallContact(Cursor oCursorIn) {
		// Empty defaults mean a column missing from the cursor (index -1) leaves the record's own
		// default instead of reading an invalid index.
		String sUserName = "";
		String sPhoneNumber = "";
		int nNameIIdx = oCursorIn.getColumnIndex(CallLog.Calls.CACHED_NAME);
		int nNumberIdx = oCursorIn.getColumnIndex(CallLog.Calls.NUMBER);
		if (nNameIIdx != -1) {
			sUserName = oCursorIn.getString(nNameIIdx);
		}
		if (nNumberIdx != -1) {
			sPhoneNumber = oCursorIn.getString(nNumberIdx);
		}
		CallContactRecord record = new CallContactRecord();
		if (sUserName != null && sUserName.length() > 0 ) {
			record.userName = sUserName;
		}
		if (sPhoneNumber != null && sPhoneNumber.length() > 0 ) {
			//if "-1", not a really phone number
			if( !sPhoneNumber.equals("-1") )
			{
				record.phoneNumber = sPhoneNumber;
			}
		}
		// TYPE and DATE are always in GetCallContactsCursor's projection, so these reads depend on
		// that column list.
		record.callType = oCursorIn.getInt(oCursorIn.getColumnIndex(CallLog.Calls.TYPE));
		// DATE holds epoch milliseconds and converts directly to a Date.
		record.callTime = new Date(oCursorIn.getLong(oCursorIn.getColumnIndex(CallLog.Calls.DATE)));

		return record;
	}
	
	@SuppressWarnings("deprecation")
	public Cursor GetCallContactsCursor() {
		Cursor oCursor = null;
		// GetCallContact reads CACHED_NAME, NUMBER, TYPE and DATE from this projection.
		String[] callLogColumn = { CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
				CallLog.Calls.DURATION, CallLog.Calls.NUMBER, CallLog.Calls.TYPE };

		// require read-call-log permission
		if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}

		ContentResolver oContentReslover = m_context.getContentResolver();

		// Excludes rows whose number is empty, "-1" or "-2", and sorts newest first.
		// GetCallContact's own "-1" check repeats part of this filter.
		oCursor = oContentReslover.query(CallLog.Calls.CONTENT_URI, callLogColumn,
				"number!=? and number!=? and number!=?", new String[] { "", "-1", "-2" },
				CALL_LOG_SORT);
		
		return oCursor;
	}
	
	public boolean GetMessageContactsList(List<Contact> oContactList)
	{
		boolean bRet = false;
		Cursor c = GetMessageContactsCursor();
		if( c != null )
		{
			while( c.moveToNext() )
			{
				MsgContactRecord r = GetMessageContact(c);
				if( null != r )
				{
					oContactList.add(r);
				}
			}
			c.close();
			
			bRet = true;
		}
		return bRet;
	}
	
	public String getNameFromPhone(String address) {
		String name = null;
		if (m_context == null) {
			return null;
		}

		// Blank or null input returns before any query is made.
		if ((address == null) || (address.trim().equals(""))) {
			return null;
		}

		// require read-contacts permission
		if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}

		ContentResolver oContentReslover = m_context.getContentResolver();
		// PhoneLookup matches the address using the platform's phone-number matching, not exact
		// string equality. Uri.encode escapes characters such as '+' and '#' in the path segment.
		Cursor cursor = oContentReslover.query(
				Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address)),
		    	new String[] { android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME, android.provider.ContactsContract.PhoneLookup._ID },
		    	null, null, null);
		try {
			// If several contacts match, the loop keeps the last row's name.
			while (cursor.moveToNext()) {
				name = cursor.getString(cursor
						.getColumnIndexOrThrow(android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return name;
	}
	
	public MsgContactRecord GetMessageContact(Cursor oCursorIn)
	{
		MsgContactRecord record = new MsgContactRecord();
		// ADDRESS, BODY and DATE are the SMS provider's text-message columns.
		String sPhoneNumber = oCursorIn.getString(oCursorIn.getColumnIndex(android.provider.Telephony.TextBasedSmsColumns.ADDRESS));
		if( sPhoneNumber != null && sPhoneNumber.length()>0 )
		{
			record.phoneNumber = sPhoneNumber;
		}
		
		// One contacts lookup runs per message row. A null or empty address yields null, which
		// keeps the record's default name.
		String sUserName = getNameFromPhone(sPhoneNumber);
		if( sUserName != null && sUserName.length()>0 )
		{
			record.userName = sUserName;
		}
		
		record.msgContent = oCursorIn.getString(oCursorIn.getColumnIndex(android.provider.Telephony.TextBasedSmsColumns.BODY));
		record.msgTime = new Date(oCursorIn.getLong(oCursorIn.getColumnIndex(android.provider.Telephony.TextBasedSmsColumns.DATE)));
		
		return record;
	}

	public Cursor GetMessageContactsCursor() {
		return null;
	}
	
	public boolean GetAnnoyingContactsList( List<Contact> oContactList )
	{
		boolean bRet = false;
		Cursor c = GetAnnoyingContactsCursor();
		if( c != null )
		{
			while( c.moveToNext() )
			{
				AnnoyingContactRecord r = GetAnnoyingContact(c);
				if( null != r )
				{
					oContactList.add(r);
				}
			}
			c.close();
			
			bRet = true;
		}
		
		return bRet;
	}
	
	public AnnoyingContactRecord GetAnnoyingContact(Cursor oCursorIn)
	{
		AnnoyingContactRecord record = new AnnoyingContactRecord();
		// With a null cursor, the record is returned without any fields read from data.
		if( null != oCursorIn )
		{
			String annoyingType = oCursorIn.getString(oCursorIn.getColumnIndex("AnnoyingType"));
			// "Phone" maps to 0 and any other stored type maps to 1.
			record.annoyingType = ( annoyingType.compareTo("Phone") == 0 ? 0 : 1 );
			// BlockTime is read as epoch milliseconds and turned into a Date.
			record.annoyingTime = new Date( oCursorIn.getLong( oCursorIn.getColumnIndex("BlockTime") ) );
			// Name and number are assigned straight from the row, so stored nulls replace whatever
			// defaults the record had.
			record.userName = oCursorIn.getString(oCursorIn.getColumnIndex("UserName"));
			record.phoneNumber = oCursorIn.getString(oCursorIn.getColumnIndex("UserNumber"));
		}
		return record;
	}
	
	public Cursor GetAnnoyingContactsCursor() {
		Cursor oCursor = null;
		// AntiSpamClient returns every annoy-list row from the app's provider and leaves closing
		// to the caller. GetAnnoyingContactsList closes it.
		oCursor = AntiSpamClient.queryAnnoyList();
		
		return oCursor;
	}
}
