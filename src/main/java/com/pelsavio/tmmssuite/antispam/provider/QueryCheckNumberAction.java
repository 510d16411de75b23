/*
 * Answers a query URI of the form table/check/number. It resolves the table from the first path
 * segment and passes the number through PhoneNumberFilter.FilterNonNumberAndTruncate with 7. It
 * then queries rows whose CheckNumber equals the result and stores the cursor under
 * KeyReturnCursor for the provider.
 */
package com.pelsavio.tmmssuite.antispam.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pelsavio.tmmssuite.antispam.util.PhoneNumberFilter;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.sys.provider.SqliteProvider;

import java.util.List;

public class QueryCheckNumberAction extends Action {


	private static final String CheckNumber = "CheckNumber";

	@Override
	public boolean perform() {
		// get Uri
		Uri uri = get(SqliteProvider.KeyParamUri);

		// get table path
		List<String> paths = uri.getPathSegments();
		String tablePath = paths.get(0);
		String number = paths.get(2);

		// get table name by path
		SqliteProvider provider = get(SqliteProvider.KeyProvider);
		// Keeps only the table segment so the table matcher recognises it. For example,
		// "blacklist/check/123" becomes "blacklist", which gives index 0.
		Uri baseUri = uri.buildUpon().path(tablePath).build();
		int id = provider.getTableIndex(baseUri);
		String tableName = provider.getTableName(id);

		Cursor cursor = null;
		// An unknown table sets no cursor, and perform returns false.
		if (tableName != null) {
			// get database from the sqlite helper
			SQLiteDatabase database = get(SqliteProvider.KeyTableHelper).getWritableDatabase();
			String[] projection = get(SqliteProvider.KeyParamStringArray);

			// query
			cursor = database.query(tableName, projection, CheckNumber + " = ?", new String[]{PhoneNumberFilter.FilterNonNumberAndTruncate(number, 7)}, null, null, null);
			set(SqliteProvider.KeyReturnCursor, cursor);
		}

		return (cursor != null);
	}

}
