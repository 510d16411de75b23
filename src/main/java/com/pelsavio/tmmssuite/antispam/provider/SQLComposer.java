/*
 * Holds the CREATE TABLE statements for the anti-spam database: blocked MMS, SMS and call records,
 * plus four number-list tables. Each statement uses IF NOT EXISTS, so running it on a database
 * that already has the table leaves that table and its rows untouched. Columns of the MMS and SMS
 * tables are named directly in the union query of QuerySmsMmsRecordAction, so renaming one breaks
 * that query.
 */
package com.pelsavio.tmmssuite.antispam.provider;

public class SQLComposer {

    /**
     * MmsSubject and MmsContent are NOT NULL, so an insert must give at least an empty string for
     * each.
     */
    public static final String sTMBlockedMmsRecordsSQL = "CREATE TABLE IF NOT EXISTS TMBlockedMmsRecords ( "
      + "_id INTEGER PRIMARY KEY, "
      + "UserName TEXT, "
      + "UserNumber TEXT NOT NULL, "
      + "MmsID INTEGER NOT NULL, "
      + "MmsSubject TEXT NOT NULL, "
      + "MmsContent TEXT NOT NULL, "
      + "BlockType INTEGER NOT NULL, "
      + "BlockTime INTEGER NOT NULL, "
      + "DateCreated DATE DEFAULT CURRENT_TIMESTAMP ,"
      + "IsRead INTEGER NOT NULL );";
  
    /**
     * Content may be null here, unlike MmsContent; the combined query still returns it under the
     * MmsContent column.
     */
    public static final String sTMBlockedSmsRecordsSQL = "CREATE TABLE IF NOT EXISTS TMBlockedSmsRecords ( "
      + "_id INTEGER PRIMARY KEY, "
      + "ThreadID INTEGER NOT NULL, "
      + "UserName TEXT, "
      + "UserNumber TEXT NOT NULL, "
      + "Content TEXT, "
      + "BlockType INTEGER NOT NULL, "
      + "BlockTime INTEGER NOT NULL, "
      + "DateCreated DATE DEFAULT CURRENT_TIMESTAMP ,"
      + "IsRead INTEGER NOT NULL );";

    /**
     * Has the same record columns as the SMS and MMS tables but no content columns.
     */
    public static final String sTMBlockedPhoneRecordsSQL = "CREATE TABLE IF NOT EXISTS TMBlockedPhoneRecords ( "
      + "_id INTEGER PRIMARY KEY, "
      + "UserName TEXT, "
      + "UserNumber TEXT NOT NULL, "
      + "BlockType INTEGER NOT NULL, "
      + "BlockTime INTEGER NOT NULL, "
      + "DateCreated DATE DEFAULT CURRENT_TIMESTAMP ,"
      + "IsRead INTEGER NOT NULL );";

    /**
     * The four list tables share one layout. CheckNumber is stored next to UserNumber and is NOT
     * NULL, so every insert must supply both values. SQLite fills DateCreated when an insert
     * leaves it out.
     */
    public static final String sTMBlockedBlackListSQL = "CREATE TABLE IF NOT EXISTS TMBlockedBlackList ( "
      + "_id INTEGER PRIMARY KEY, "
      + "UserName TEXT, " 
      + "UserNumber TEXT NOT NULL, "
      + "CheckNumber TEXT NOT NULL, "
      + "DateCreated DATE DEFAULT CURRENT_TIMESTAMP );";

    public static final String sTMBlockedWhiteListSQL = "CREATE TABLE IF NOT EXISTS TMBlockedWhiteList ( "
      + "_id INTEGER PRIMARY KEY, "
      + "UserName TEXT, " 
      + "UserNumber TEXT NOT NULL, "
      + "CheckNumber TEXT NOT NULL, "
      + "DateCreated DATE DEFAULT CURRENT_TIMESTAMP );";

    public static final String sTMBlockedSmsBlackListSQL = "CREATE TABLE IF NOT EXISTS TMBlockedSmsBlackList ( "
      + "_id INTEGER PRIMARY KEY, "
      + "UserName TEXT, " 
      + "UserNumber TEXT NOT NULL, "
      + "CheckNumber TEXT NOT NULL, "
      + "DateCreated DATE DEFAULT CURRENT_TIMESTAMP );";

    public static final String sTMBlockedSmsWhiteListSQL = "CREATE TABLE IF NOT EXISTS TMBlockedSmsWhiteList ( "
      + "_id INTEGER PRIMARY KEY, "
      + "UserName TEXT, " 
      + "UserNumber TEXT NOT NULL, "
      + "CheckNumber TEXT NOT NULL, "
      + "DateCreated DATE DEFAULT CURRENT_TIMESTAMP );";
}
