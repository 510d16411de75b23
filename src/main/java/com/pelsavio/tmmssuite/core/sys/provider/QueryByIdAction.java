/*
 * Queries the row named by a URI .../alias/id for the provider, using the projection under
 * KeyParamStringArray, and stores the cursor under KeyReturnCursor.
 */
package com.pelsavio.tmmssuite.core.sys.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.pelsavio.tmmssuite.core.base.Action;

import java.util.List;

public class QueryByIdAction extends Action {
	private String mIdName;
	
	public QueryByIdAction(){
		super();
		mIdName = "_id";
	}
	
	@Override
	public boolean perform() {
		Uri uri = get(SqliteProvider.KeyParamUri);
		List<String> list = uri.getPathSegments();
		String tableAlias = list.get(0);
		// A second path segment that is not a number makes parseInt throw.
		int id = Integer.parseInt(list.get(1));
		SqliteProvider provider = get(SqliteProvider.KeyProvider);
		int index = provider.getTableIndex(uri.buildUpon().path(tableAlias).build());
		String tableName = provider.getTableName(index);
		SQLiteOpenHelper helper;
		Cursor cursor = null;
		if (tableName != null) {
			helper = get(SqliteProvider.KeyTableHelper);
			cursor = helper.getWritableDatabase().query(tableName,
					get(SqliteProvider.KeyParamStringArray), mIdName + " = ?",
					new String[] { String.valueOf(id) }, null, null, null);
			set(SqliteProvider.KeyReturnCursor, cursor);
		}
		// True whenever the alias resolves to a table, even if the cursor holds no rows.
		return cursor != null;
	}

	public void setIdName(String idName) {
		mIdName = idName;
	}

}
