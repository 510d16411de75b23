/*
 * Deletes the row named by a URI of the form .../alias/id as an action the provider runs for a
 * matched delete URI. It reports the count under KeyReturnInteger.
 */
package com.pelsavio.tmmssuite.core.sys.provider;

import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.pelsavio.tmmssuite.core.base.Action;

import java.util.List;

public class DeleteByIdAction extends Action {
	private String mIdName;
	
	public DeleteByIdAction(){
		super();
		mIdName = "_id";
	}
	
	@Override
	public boolean perform() {
		Uri uri = get(SqliteProvider.KeyParamUri);
		List<String> list = uri.getPathSegments();
		String tableAlias = list.get(0);
		int id = Integer.parseInt(list.get(1));
		SqliteProvider provider = get(SqliteProvider.KeyProvider);
		int index = provider.getTableIndex(uri.buildUpon().path(tableAlias).build());
		String tableName = provider.getTableName(index);
		SQLiteOpenHelper helper;
		int count = 0;
		if (tableName != null) {
			helper = get(SqliteProvider.KeyTableHelper);
			count = helper.getWritableDatabase().delete(tableName,
					mIdName + " = ?", new String[] { String.valueOf(id) });
			set(SqliteProvider.KeyReturnInteger, count);
		}
		// False when no row had that id or when the alias named no table.
		return count != 0;
	}
	
	public void setIdName(String idName){
		mIdName = idName;
	}

}
