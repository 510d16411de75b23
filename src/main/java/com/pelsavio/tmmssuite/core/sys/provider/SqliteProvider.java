/*
 * Serves a ContentProvider whose whole configuration lives in a DataMap keyed by the static
 * DataKeys; a subclass fills it through getDataMap or setup. onCreate builds the open helper from
 * the path, version and cursor factory. The helper runs the creation SQL and hands upgrades to a
 * configured action. Each operation first maps the URI through KeyTableMatcher to a table name and
 * runs plain SQL on it. Otherwise a per-operation matcher picks an action, and the call's
 * arguments go in and its result comes out through fixed keys in the same map. Those keys are
 * deleted after the call.
 */
package com.pelsavio.tmmssuite.core.sys.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;

import java.util.HashMap;
import java.util.MissingResourceException;

public class SqliteProvider extends ContentProvider {

	/**
	 * Creates the schema from KeyCreationSqls on first open and hands upgrades to
	 * KeyUpgradeAction; both read the provider's mData, so the provider's onCreate must have
	 * filled it first.
	 */
	private class TableHelper extends SQLiteOpenHelper {
		public TableHelper(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String[] list = mData.get(KeyCreationSqls);
			// Statements run in array order, so a table must be created before anything that
			// refers to it.
			for (String sql : list) {
				db.execSQL(sql);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Action upgrade = mData.get(KeyUpgradeAction);
			if (upgrade != null) {
				// The database and versions are visible to the action only during its perform and
				// are removed afterwards.
				mData.set(KeyDatabase, db);
				mData.set(KeyOldVersion, oldVersion);
				mData.set(KeyNewVersion, newVersion);
				upgrade.setData(mData);
				upgrade.perform();
				upgrade.detachData();
				mData.del(KeyDatabase);
				mData.del(KeyOldVersion);
				mData.del(KeyNewVersion);
			} else {
				// With no upgrade action registered, any upgrade fails instead of leaving the
				// schema as it is.
				throw new UnsupportedOperationException(
						"Upgrade database " + mData.get(KeyDbPath)
								+ " is unsupported");
			}
		}
	}

	public static DataKey<String> KeyDbPath = new DataKey<String>("KeyDbPath");
	public static DataKey<UriMatcher> KeyTableMatcher = new DataKey<UriMatcher>(
			"KeyTableMatcher");
	public static DataKey<String[]> KeyCreationSqls = new DataKey<String[]>(
			"KeyCreationSqls");
	public static DataKey<String[]> KeyTableNames = new DataKey<String[]>(
			"KeyTableNames");
	public static DataKey<Integer> KeyDbMode = new DataKey<Integer>("KeyDbMode",
			Context.MODE_PRIVATE);
	public static DataKey<Integer> KeyVersion = new DataKey<Integer>("KeyVersion");
	public static DataKey<CursorFactory> KeyCursorFactory = new DataKey<CursorFactory>(
			"KeyCursorFactory");
	public static DataKey<Uri> KeyUri = new DataKey<Uri>("KeyUri");
	
	public static DataKey<UriMatcher> KeyTypeMatcher = new DataKey<UriMatcher>(
			"KeyTypeMatcher");
	public static DataKey<String[]> KeyTypeArray = new DataKey<String[]>(
			"KeyTypeArray");
	public static DataKey<SqliteProvider> KeyProvider = new DataKey<SqliteProvider>(
			"KeyProvider");
	public static DataKey<SQLiteOpenHelper> KeyTableHelper = new DataKey<SQLiteOpenHelper>(
			"KeyTableHelper");
	
	// KeyUpgradeAction related
	public static DataKey<SQLiteDatabase> KeyDatabase = new DataKey<SQLiteDatabase>(
			"KeyDatabase");
	public static DataKey<Integer> KeyOldVersion = new DataKey<Integer>(
			"KeyOldVersion");
	public static DataKey<Integer> KeyNewVersion = new DataKey<Integer>(
			"KeyNewVersion");
	public static DataKey<Action> KeyUpgradeAction = new DataKey<Action>(
			"KeyUpgradeAction");
	// delete related
	public static DataKey<UriMatcher> KeyDeleteUriMatcher = new DataKey<UriMatcher>(
			"KeyDeleteUriMacher");
	public static DataKey<Action[]> KeyDeleteActions = new DataKey<Action[]>(
			"KeyDeleteActions");
	// update related
	public static DataKey<UriMatcher> KeyUpdateUriMatcher = new DataKey<UriMatcher>(
			"KeyUpdateUriMatcher");
	public static DataKey<Action[]> KeyUpdateActions = new DataKey<Action[]>(
			"KeyUpdateActions");
	// insert related
	public static DataKey<UriMatcher> KeyInsertUriMatcher = new DataKey<UriMatcher>(
			"KeyInsertUriMatcher");
	public static DataKey<Action[]> KeyInsertActions = new DataKey<Action[]>(
			"KeyInsertActions");
	// query related
	public static DataKey<UriMatcher> KeyQueryUriMatcher = new DataKey<UriMatcher>(
			"KeyQueryUriMatcher");
	public static DataKey<Action[]> KeyQueryActions = new DataKey<Action[]>(
			"KeyQueryActions");
	// param for delete/insert/update/query
	public static DataKey<Uri> KeyParamUri = new DataKey<Uri>("KeyParamUri");
	public static DataKey<ContentValues> KeyParamContentValues = new DataKey<ContentValues>(
			"KeyParamContentValues");
	public static DataKey<String> KeyParamString = new DataKey<String>(
			"KeyParamString");
	public static DataKey<String> KeyParamString2 = new DataKey<String>(
			"KeyParamString2");
	public static DataKey<String> KeyParamString3 = new DataKey<String>(
			"KeyParamString3");
	public static DataKey<String[]> KeyParamStringArray = new DataKey<String[]>(
			"KeyParamStringArray");
	public static DataKey<String[]> KeyParamStringArray2 = new DataKey<String[]>(
			"KeyParamStringArray2");
	
	// returned values using by delete/insert/query/update
	public static DataKey<Integer> KeyReturnInteger = new DataKey<Integer>(
			"KeyReturnInteger");
	public static DataKey<Cursor> KeyReturnCursor = new DataKey<Cursor>(
			"KeyReturnCursor");
	public static DataKey<Uri> KeyReturnUri = new DataKey<Uri>("KeyReturnUri");

	/**
	 * Holds configuration and also each call's arguments and results; the operations are
	 * synchronized, so one call's keys are set, read and deleted before another call touches them.
	 */
	private DataMap mData;
	private SQLiteOpenHelper mHelper;
	private Uri mUri;

	public SqliteProvider() {
	}

	@Override
	public synchronized int delete(Uri uri, String selection,
			String[] selectionArgs) {
		// A URI that KeyTableMatcher maps to a table name is deleted directly; otherwise the
		// delete matcher may pick an action, and with neither the result is 0.
		int index = getTableIndex(uri);
		String tableName = getTableName(index);
		SQLiteDatabase database = mHelper.getWritableDatabase();
		int count = 0;
		Action action = null;
		if (tableName != null) {
			count = database.delete(tableName, selection, selectionArgs);
		} else if ((action = getMatchAction(uri, KeyDeleteUriMatcher,
				KeyDeleteActions)) != null) {
			mData.set(KeyDatabase, database);
			mData.set(KeyParamUri, uri);
			mData.set(KeyParamString, selection);
			mData.set(KeyParamStringArray, selectionArgs);
			action.setData(mData);
			action.perform();
			action.detachData();
			// The action reports its count under KeyReturnInteger; every key set for the call is
			// then deleted so nothing carries into the next operation.
			count = mData.get(KeyReturnInteger);
			mData.del(KeyDatabase);
			mData.del(KeyParamUri);
			mData.del(KeyParamString);
			mData.del(KeyParamStringArray);
			mData.del(KeyReturnInteger);
		}
		return count;
	}

	@Override
	public synchronized String getType(Uri uri) {
		UriMatcher matcher = mData.get(KeyTypeMatcher);
		// The matcher's code indexes KeyTypeArray; no match, a missing array or a code past its
		// end ends in IllegalArgumentException.
		int index = matcher.match(uri);
		if (index >= 0) {
			String[] list = mData.get(KeyTypeArray);
			if (list != null) {
				if (list.length > index) {
					return list[index];
				}
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		int index = getTableIndex(uri);
		String tableName = getTableName(index);
		SQLiteDatabase database = mHelper.getWritableDatabase();
		Uri newUri = null;
		Action action = null;
		if (tableName != null) {
			long id = database.insert(tableName, null, values);
			newUri = Uri.withAppendedPath(uri, String.valueOf(id));
		} else if ((action = getMatchAction(uri, KeyInsertUriMatcher,
				KeyInsertActions)) != null) {
			mData.set(KeyDatabase, database);
			mData.set(KeyParamUri, uri);
			mData.set(KeyParamContentValues, values);
			action.setData(mData);
			action.perform();
			action.detachData();
			newUri = mData.get(KeyReturnUri);
			mData.del(KeyDatabase);
			mData.del(KeyParamUri);
			mData.del(KeyParamContentValues);
			mData.del(KeyReturnUri);
		}
		// Null when neither a table nor an insert action matched.
		return newUri;
	}

	@Override
	public synchronized boolean onCreate() {
		// getDataMap and then setup run first so a subclass can fill the keys read below; a
		// missing or empty path aborts with MissingResourceException, and KeyVersion must be
		// present.
		mData = getDataMap();
		setup();
		Context context = getContext();
		String dbPath = mData.get(KeyDbPath);
		if (dbPath == null || dbPath.length() == 0) {
			throw new MissingResourceException("Found empty resource",
					this.getClass().getSimpleName(), KeyDbPath.toString());
		}
		CursorFactory factory = mData.get(KeyCursorFactory);
		int version = mData.get(KeyVersion);
		// The helper opens the file only on the first getReadableDatabase or getWritableDatabase
		// call, so schema creation happens on the first operation, not here.
		mHelper = new TableHelper(context, dbPath, factory, version);
		// Stored so that actions, such as the by-id ones, can reach the helper and the provider's
		// table lookup.
		mData.set(KeyTableHelper, mHelper);
		mData.set(KeyProvider, this);
		mUri = mData.get(KeyUri);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		int index = getTableIndex(uri);
		String tableName = getTableName(index);
		// The helper's shared database is left open, here and in the other operations, because a
		// returned cursor still reads from it.
		SQLiteDatabase database = mHelper.getReadableDatabase();
		Cursor cursor = null;
		Action action = null;
		if (tableName != null) {
			cursor = database.query(tableName, projection, selection,
					selectionArgs, null, null, sortOrder);
		} else if ((action = getMatchAction(uri, KeyQueryUriMatcher,
				KeyQueryActions)) != null) {
			// Query arguments map as follows: projection to KeyParamStringArray, selection to
			// KeyParamString, selectionArgs to KeyParamStringArray2 and sortOrder to
			// KeyParamString2.
			mData.set(KeyDatabase, database);
			mData.set(KeyParamUri, uri);
			mData.set(KeyParamStringArray, projection);
			mData.set(KeyParamString, selection);
			mData.set(KeyParamStringArray2, selectionArgs);
			mData.set(KeyParamString2, sortOrder);
			action.setData(mData);
			action.perform();
			action.detachData();
			cursor = mData.get(KeyReturnCursor);
			mData.del(KeyDatabase);
			mData.del(KeyParamUri);
			mData.del(KeyParamStringArray);
			mData.del(KeyParamString);
			mData.del(KeyParamStringArray2);
			mData.del(KeyParamString2);
			mData.del(KeyReturnCursor);
		}
		return cursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		int index = getTableIndex(uri);
		String tableName = getTableName(index);
		SQLiteDatabase database = mHelper.getWritableDatabase();
		int count = 0;
		Action action = null;
		if (tableName != null) {
			count = database.update(tableName, values, selection, selectionArgs);
		} else if ((action = getMatchAction(uri, KeyUpdateUriMatcher, KeyUpdateActions)) != null) {
			// Update passes values under KeyParamContentValues, selection under KeyParamString and
			// its arguments under KeyParamStringArray, as delete does.
			mData.set(KeyDatabase, database);
			mData.set(KeyParamUri, uri);
			mData.set(KeyParamContentValues, values);
			mData.set(KeyParamString, selection);
			mData.set(KeyParamStringArray, selectionArgs);
			action.setData(mData);
			action.perform();
			action.detachData();
			count = mData.get(KeyReturnInteger);
			mData.del(KeyDatabase);
			mData.del(KeyParamUri);
			mData.del(KeyParamContentValues);
			mData.del(KeyParamString);
			mData.del(KeyParamStringArray);
			mData.del(KeyReturnInteger);
		}
		return count;
	}

	/**
	 * Returns null when the matcher is absent, the URI doesn't match, the code lies past the end
	 * of the action array or that slot is null; otherwise matcher code k selects KeyActions[k].
	 */
	private Action getMatchAction(Uri uri, DataKey<UriMatcher> KeyMather,
			DataKey<Action[]> KeyActions) {
		UriMatcher matcher = mData.get(KeyMather);
		if (matcher != null) {
			int index = matcher.match(uri);
			if (index >= 0) {
				Action[] list = mData
						.get(KeyActions);
				if (list != null) {
					if (list.length > index) {
						Action action = list[index];
						if (action != null) {
							return action;
						}
					}
				}
			}
		}
		return null;
	}

	protected Uri getDefaultUri() {
		return mUri;
	}
	/**
	 * Gives the KeyTableMatcher code that getTableName turns into a name; the matcher must be
	 * configured or this fails.
	 */
	public int getTableIndex(Uri uri) {
		return mData.get(KeyTableMatcher).match(uri);
	}

	/**
	 * With KeyTableNames {"notes","tags"}, code 1 gives "tags"; code -1 (no match) or 2 gives
	 * null, which sends callers to the action route.
	 */
	public String getTableName(int index) {
		if (index >= 0) {
			String[] list = mData.get(KeyTableNames);
			if (index < list.length) {
				return list[index];
			}
		}
		return null;
	}

	/**
	 * Lets setup store configuration in mData, which exists only once onCreate has called
	 * getDataMap.
	 */
	public <T> void set(DataKey<T> key, T value){
		mData.set(key, value);
	}
	
	/**
	 * Each provider starts with an empty map; a subclass can return a prefilled one instead.
	 */
	protected DataMap getDataMap() {
		return new DataMap(new HashMap());
	}

	/**
	 * Hook that runs inside onCreate after the map is made and before any key is read.
	 */
	protected void setup() {
	}
}
