/*
 * Works on the device MMS store through the app context's ContentResolver. The constructor takes
 * that context from Global, so it must be registered there before construction. DeleteMMS removes
 * one message by row id, and loadFromAddress reads a message's address rows and keeps only the
 * senders.
 */
package com.pelsavio.tmmssuite.antispam.sms.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;

import java.util.ArrayList;
import java.util.List;

public class MMSOperImpl implements MMSOper {
	protected Context context;
	protected ContentResolver contentResolver;

	public MMSOperImpl() {
		context = Global.get(AppKeys.KeyAppContext);
		contentResolver = context.getContentResolver();
	}

	public static final Uri MMS_URL = Uri.parse("content://mms");
	public static final Uri MMSINBOX_URL = Uri.parse("content://mms/inbox");

	public static final String KEY_ID = "_id";
	public static final String KEY_READ = "read";
	public static final String KEY_SUBJECT = "sub";
	public static final String KEY_ADDR = "address";
	public static final String KEY_CHARSET = "charset";
	public static final String KEY_DATE = "date";
	public static final String KEY_TYPE = "type";

	/**
	 * Address-row type that marks the From header of an MMS PDU; loadFromAddress keeps only rows
	 * of this type.
	 */
	public static final int PduHeaders_FROM = 0x89;

	public static final String[] sIDProjection = { KEY_ID, KEY_READ, KEY_SUBJECT, KEY_DATE };
	public static final String SORT_METHOD = KEY_DATE + " desc";

	@Override
	public boolean GetUnreadMMS(ArrayList<MMS> mmss) {
		return false;
	}

	@Override
	public boolean DeleteMMS(long id) {
		Uri uri = MMS_URL.buildUpon().appendEncodedPath(String.valueOf(id)).build();
		int ret = contentResolver.delete(uri, null, null);

		if (1 == ret)
			return true;

		return false;
	}

	private List<String> loadFromAddress(long id) {
		Uri uri;
		List<String> names = new ArrayList<String>();

		try {
			uri = MMS_URL.buildUpon().appendEncodedPath(String.valueOf(id)).appendEncodedPath("addr").build();
			Cursor c = contentResolver.query(uri, new String[] { KEY_ADDR, KEY_CHARSET, KEY_TYPE }, null, null,
					null);

			if (c != null)
				try {
					while (c.moveToNext()) {
						String name = c.getString(0);
						if (!TextUtils.isEmpty(name)) {
							int type = c.getInt(2);

							// keep only sender addresses
							if (type == PduHeaders_FROM)
								names.add(name);
						}
					}
				} finally {
					c.close();
				}
		} catch ( SecurityException e ) {
		}

		// A query denied by a SecurityException yields an empty list; rows with an empty address
		// are also skipped.
		return names;
	}
}
