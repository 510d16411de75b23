package com.pelsavio.tmmssuite.antispam.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.sys.provider.SqliteProvider;

public class QueryAnnoyListAction extends Action {

	/**
	 * Merges phone and SMS records with BlockType 4, newest first. SMS ids are shifted past the
	 * largest phone _id to avoid clashes: with a phone max of 10, SMS id 3 becomes 14. With no
	 * phone rows, max is taken as 0, so SMS ids are shifted by 1.
	 */
	private static final String sCombinedSQL =
		"select t5._id as _id, "
			+ "t5.AnnoyingType as AnnoyingType, "
			+ "t5.BlockTime as BlockTime, "
			+ "t5.UserName as UserName, "
			+ "t5.UserNumber as UserNumber "
			+ "from "
			+ "(select t1._id as _id, "
				+ "'Phone' as AnnoyingType, "
				+ "t1.BlockTime as BlockTime, "
				+ "t1.UserName as UserName, "
				+ "t1.UserNumber as UserNumber "
				+ "from TMBlockedPhoneRecords t1 where t1.BlockType = " + String.valueOf(4)
			+ " union all "
			+ "select t3.ID + t4._id_value as _id, "
				+ "t3.AnnoyingType as AnnoyingType, "
				+ "t3.BlockTime as BlockTime, "
				+ "t3.UserName as UserName, "
				+ "t3.UserNumber as UserNumber "
				+ "from (select t2._id as ID, "
					+ "'SMS' as AnnoyingType, "
					+ "t2.BlockTime as BlockTime, "
					+ "t2.UserName as UserName, "
					+ "t2.UserNumber as UserNumber "
					+ "from TMBlockedSmsRecords t2 where t2.BlockType = " + String.valueOf(4) + " ) t3, "
					+ "(select ifnull(max(_id), 0) + 1 as _id_value from TMBlockedPhoneRecords) t4"
			+ ") t5 "
			+ "order by t5.BlockTime desc;";

	@Override
	public boolean perform() {
		// get database from the sqlite helper
		SQLiteDatabase database = get(SqliteProvider.KeyTableHelper).getWritableDatabase();

		// do query
		Cursor cursor = database.rawQuery(sCombinedSQL, null);
		set(SqliteProvider.KeyReturnCursor, cursor);

		return (cursor != null);
	}

}
