/*
 * Names the columns and constants of the combined SMS and MMS block history, with content URIs
 * taken from AntiSpamProvider.
 */
package com.pelsavio.tmmssuite.antispam.provider;

import android.net.Uri;

public interface AntiSpamContract {

	// content uri
	public static final Uri CONTENT_URI = AntiSpamProvider.URI;

	// SMS&MMS history table
	interface SmsMmsBlockHistory {
		// content uri
		final static Uri CONTENT_URI = AntiSpamProvider.URI_SMS_MMS_RECORDS;

		// columns
		final static String _ID = "_id";
		/**
		 * TYPE_SMS is 1 and TYPE_MMS is 2.
		 */
		final static String TYPE = "type";
		final static String USER_NAME = "UserName";
		final static String USER_NUMBER = "UserNumber";
		/**
		 * Maps to the DateCreated column, which the creation SQL defaults to CURRENT_TIMESTAMP.
		 */
		final static String TIMESTAMP = "DateCreated";
		final static String BLOCK_TIME = "BlockTime";
		final static String BLOCK_TYPE = "BlockType";
		/**
		 * Maps to the IsRead column; STATUS_READED is 1.
		 */
		final static String STATUS = "IsRead";
		final static String NATURE_ID = "MmsID";
		final static String SUBJECT = "MmsSubject";
		final static String CONTENT = "MmsContent";

		// type
		final static int TYPE_SMS = 1;
		final static int TYPE_MMS = 2;

		// status
		final static int STATUS_READED = 1;
	}

};
