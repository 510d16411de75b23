/*
 * Configures a SqliteProvider-based content provider by storing settings under keys in setup().
 * These cover the database file and version, the creation SQL, the table names, and URI matchers
 * for table lookup, MIME type and delete, update and query routing. A table path's position in
 * TablePath is its table-matcher code, and the first seven positions line up with TableNames and
 * TableCreation. "annoylist" is the eighth path and has no table of its own; its query goes to
 * QueryAnnoyListAction. "sms_mms_records" is not in TablePath and is served only by
 * QuerySmsMmsRecordAction.
 */
package com.pelsavio.tmmssuite.antispam.provider;

import android.content.UriMatcher;
import android.net.Uri;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.core.sys.provider.DeleteByIdAction;
import com.pelsavio.tmmssuite.core.sys.provider.QueryByIdAction;
import com.pelsavio.tmmssuite.core.sys.provider.SqliteProvider;
import com.pelsavio.tmmssuite.core.sys.provider.UpdateByIdAction;

public class AntiSpamProvider extends SqliteProvider {

	/**
	 * Base URI whose authority is shared by every matcher below; each table URI is this base plus
	 * one path segment.
	 */
	public final static Uri URI =  Uri.parse("content://packageName_placeholder.provider.antispam");

	public final static Uri URI_BLACK_LIST = URI.buildUpon().appendPath("blacklist").build();

	public final static Uri URI_WHITE_LIST = URI.buildUpon().appendPath("whitelist").build();

	public final static Uri URI_SMS_BLACK_LIST = URI.buildUpon().appendPath("smsblacklist").build();

	public final static Uri URI_SMS_WHITE_LIST = URI.buildUpon().appendPath("smswhitelist").build();

	public final static Uri URI_PHONE_RECORDS = URI.buildUpon().appendPath("phonerecords").build();

	public final static Uri URI_SMS_RECORDS = URI.buildUpon().appendPath("smsrecords").build();

	public final static Uri URI_MMS_RECORDS = URI.buildUpon().appendPath("mmsrecords").build();

	public final static Uri URI_SMS_MMS_RECORDS = URI.buildUpon().appendPath("sms_mms_records").build();

	public final static Uri URI_ANNOY_LIST = URI.buildUpon().appendPath("annoylist").build();

	@Override
	protected void setup() {
		Log.i("Setup begin");

		set(KeyDbPath, "anti-spam.db");

		set(KeyUri, URI);

		/*
		 * Setup path and table matcher
		 */
		UriMatcher tableMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		String authority = URI.getAuthority();
		// Each path's matcher code is its index. For example, "phonerecords" gets 4, which is also
		// TableNames[4], TMBlockedPhoneRecords.
		for(int i = 0; i<TablePath.length; i++)
			tableMatcher.addURI(authority, TablePath[i], i);
		set(KeyTableMatcher, tableMatcher);

		/*
		 * Setup other elements
		 */
		setupDatabase();
		// Both helpers take the same authority as the table matcher, so all matchers agree on the
		// host.
		setupTypeMatcher(authority);
		setupExtensions(authority);

		Log.i("Setup done");
	}

	/**
	 * Version 1 with the seven TableCreation statements; each uses IF NOT EXISTS, so running them
	 * on an existing database does not fail.
	 */
	private void setupDatabase(){
		/*
		 * Database version.
		 */
		set(KeyVersion, 1);

		/*
		 * Creation sqls to execute.
		 */
		set(KeyCreationSqls, TableCreation);

		/*
		 * Set array of table names
		 */
		set(KeyTableNames, TableNames);
	}

	private void setupTypeMatcher(String authority){
		UriMatcher typeMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		/*
		 * uri with "*" in its segment will match 0
		 * uri with "*" and end with "#" will match 1
		 */
		typeMatcher.addURI(authority, "*", 0);
		typeMatcher.addURI(authority, "*/#", 1);
		typeMatcher.addURI(authority, "*/check/#", 1);

		/*
		 * Create mime type array
		 */
		String[] typeArray = new String[2];
		typeArray[0] = "vnd.android.cursor.dir/vnd.com.pelsavio.antispam.provider";
		typeArray[1] = "vnd.android.cursor.item/vnd.com.pelsavio.antispam.provider";

		set(KeyTypeMatcher, typeMatcher);
		set(KeyTypeArray, typeArray);
	}

	private void setupExtensions(String authority){
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Delete and update share this matcher, so any "<segment>/<number>" URI goes to the by-id
		// action, whether or not the segment names a known table.
		matcher.addURI(authority, "*/#", 0);
		set(KeyDeleteUriMatcher, matcher);
		set(KeyDeleteActions, new Action[]{
				new DeleteByIdAction()});
		set(KeyUpdateUriMatcher, matcher);
		set(KeyUpdateActions, new Action[]{
				new UpdateByIdAction()});


		// Each query code is the position of its action in the KeyQueryActions array below: 0 by
		// id, 1 number check, 2 annoy list, 3 SMS and MMS records.
		matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(authority, "blacklist/#", 0);
		// '*' accepts any single segment. For example, "blacklist/check/5550100" reaches
		// QueryCheckNumberAction, which reads the number from segment 2.
		matcher.addURI(authority, "blacklist/check/*", 1);
		matcher.addURI(authority, "whitelist/#", 0);
		matcher.addURI(authority, "whitelist/check/*", 1);
		matcher.addURI(authority, "smsblacklist/#", 0);
		matcher.addURI(authority, "smsblacklist/check/*", 1);
		matcher.addURI(authority, "smswhitelist/#", 0);
		matcher.addURI(authority, "smswhitelist/check/*", 1);
		matcher.addURI(authority, "phonerecords/#", 0);
		matcher.addURI(authority, "smsrecords/#", 0);
		matcher.addURI(authority, "mmsrecords/#", 0);
		// Matches only without an id, so "annoylist/3" finds no query action.
		matcher.addURI(authority, "annoylist", 2);
		matcher.addURI(authority, "sms_mms_records", 3);
		set(KeyQueryUriMatcher, matcher);
		set(KeyQueryActions, new Action[]{
				new QueryByIdAction(),
				new QueryCheckNumberAction(),
				new QueryAnnoyListAction(),
				new QuerySmsMmsRecordAction()});

	}

	/**
	 * Path segment per table; an entry's index is its table-matcher code.
	 */
	public static String[] TablePath = {
		"blacklist",
		"whitelist",
		"smsblacklist",
		"smswhitelist",
		"phonerecords",
		"smsrecords",
		"mmsrecords",
		"annoylist"
	};

	/**
	 * Black and white lists keep both UserNumber and CheckNumber; QueryCheckNumberAction matches
	 * against CheckNumber with a truncated number.
	 */
	public static String[] TableCreation = {
		//TMBlockedBlackList
		"CREATE TABLE IF NOT EXISTS TMBlockedBlackList ( "
			+ "_id INTEGER PRIMARY KEY, "
			+ "UserName TEXT, "
			+ "UserNumber TEXT NOT NULL, "
			+ "CheckNumber TEXT NOT NULL, "
			+ "DateCreated DATE DEFAULT CURRENT_TIMESTAMP );",
		//TMBlockedWhiteList
		"CREATE TABLE IF NOT EXISTS TMBlockedWhiteList ( "
			+ "_id INTEGER PRIMARY KEY, "
			+ "UserName TEXT, "
			+ "UserNumber TEXT NOT NULL, "
			+ "CheckNumber TEXT NOT NULL, "
			+ "DateCreated DATE DEFAULT CURRENT_TIMESTAMP );",
		//TMBlockedSmsBlackList
		"CREATE TABLE IF NOT EXISTS TMBlockedSmsBlackList ( "
			+ "_id INTEGER PRIMARY KEY, "
			+ "UserName TEXT, "
			+ "UserNumber TEXT NOT NULL, "
			+ "CheckNumber TEXT NOT NULL, "
			+ "DateCreated DATE DEFAULT CURRENT_TIMESTAMP );",
		//TMBlockedSmsWhiteList
		"CREATE TABLE IF NOT EXISTS TMBlockedSmsWhiteList ( "
			+ "_id INTEGER PRIMARY KEY, "
			+ "UserName TEXT, "
			+ "UserNumber TEXT NOT NULL, "
			+ "CheckNumber TEXT NOT NULL, "
			+ "DateCreated DATE DEFAULT CURRENT_TIMESTAMP );",
		//TMBlockedPhoneRecords
		"CREATE TABLE IF NOT EXISTS TMBlockedPhoneRecords ( "
			+ "_id INTEGER PRIMARY KEY, "
			+ "UserName TEXT, "
			+ "UserNumber TEXT NOT NULL, "
			+ "BlockType INTEGER NOT NULL, "
			+ "BlockTime INTEGER NOT NULL, "
			+ "DateCreated DATE DEFAULT CURRENT_TIMESTAMP ,"
			+ "IsRead INTEGER NOT NULL );",
		//TMBlockedSmsRecords
		"CREATE TABLE IF NOT EXISTS TMBlockedSmsRecords ( "
			+ "_id INTEGER PRIMARY KEY, "
			+ "ThreadID INTEGER NOT NULL, "
			+ "UserName TEXT, "
			+ "UserNumber TEXT NOT NULL, "
			+ "Content TEXT, "
			+ "BlockType INTEGER NOT NULL, "
			+ "BlockTime INTEGER NOT NULL, "
			+ "DateCreated DATE DEFAULT CURRENT_TIMESTAMP ,"
			+ "IsRead INTEGER NOT NULL );",
		//TMBlockedMmsRecords
		"CREATE TABLE IF NOT EXISTS TMBlockedMmsRecords ( "
			+ "_id INTEGER PRIMARY KEY, "
			+ "UserName TEXT, "
			+ "UserNumber TEXT NOT NULL, "
			+ "MmsID INTEGER NOT NULL, "
			+ "MmsSubject TEXT NOT NULL, "
			+ "MmsContent TEXT NOT NULL, "
			+ "BlockType INTEGER NOT NULL, "
			+ "BlockTime INTEGER NOT NULL, "
			+ "DateCreated DATE DEFAULT CURRENT_TIMESTAMP ,"
			+ "IsRead INTEGER NOT NULL );"
	};

	/**
	 * Same order as TableCreation and the first seven TablePath entries, so table-matcher codes 0
	 * to 6 index this array.
	 */
	public static String[] TableNames = {
		"TMBlockedBlackList",
		"TMBlockedWhiteList",
		"TMBlockedSmsBlackList",
		"TMBlockedSmsWhiteList",
		"TMBlockedPhoneRecords",
		"TMBlockedSmsRecords",
		"TMBlockedMmsRecords"
	};

	public static Uri getCheckUri(Uri uri){
		// For example, URI_BLACK_LIST becomes ".../blacklist/check", and the two-argument form
		// with "123" gives ".../blacklist/check/123".
		return uri.buildUpon().appendPath("check").build();
	}

	public static Uri getCheckUri(Uri uri, String number){
		return uri.buildUpon().appendPath("check").appendPath(number).build();
	}
}
