/*
 * Returns blocked MMS and SMS records together as one list, newest first. The database comes from
 * the AntiSpamProvider.KeyDatabase entry, and the cursor goes back through KeyReturnCursor, so
 * that entry must be set before perform runs.
 */
package com.pelsavio.tmmssuite.antispam.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsavio.tmmssuite.core.base.Action;

public class QuerySmsMmsRecordAction
  extends Action
{

  @Override
  public boolean perform() {
    SQLiteDatabase db = get(AntiSpamProvider.KeyDatabase);

    // MMS rows get type 2 and SMS rows get type 1. SMS rows put ThreadID in MmsID, Content in
    // MmsContent and an empty MmsSubject, so both sets share one column layout.
    String sql_q = "select  w.type as type, w._id as _id, w.UserName as UserName, w.UserNumber as UserNumber, w.BlockType as BlockType, w.BlockTime as BlockTime, w.IsRead as IsRead, w.MmsID as MmsID, w.MmsContent as MmsContent, w.MmsSubject as MmsSubject from "
      + " (SELECT 2 as type, t._id as _id, t.UserName as UserName, t.UserNumber as UserNumber, t.BlockType as BlockType, t.BlockTime as BlockTime, t.IsRead as IsRead, "
      + " t.MmsID as MmsID, t.MmsContent as MmsContent, t.MmsSubject as MmsSubject FROM TMBlockedMmsRecords t "
      + " union all SELECT 1 as type, t1._id as _id, t1.UserName as UserName, t1.UserNumber as UserNumber, t1.BlockType as BlockType, t1.BlockTime as BlockTime, t1.IsRead as IsRead, "
      + " t1.ThreadID as MmsID, t1.Content as MmsContent, '' as MmsSubject FROM TMBlockedSmsRecords t1) w";

    sql_q += " ORDER BY w.BlockTime DESC;";

    // The cursor is not closed here; whoever reads KeyReturnCursor owns it.
    Cursor csr = db.rawQuery(sql_q, null);
    set(AntiSpamProvider.KeyReturnCursor, csr);

    return true;
  }

}
