/*
 * Room database for the update log, stored in updatelog.db at schema version 2 with UpdateEntry as
 * its only entity. It hands out UpdateDao through one lazily built instance. An upgrade from
 * version 1 runs MIGRATION_1_2, which keeps existing rows. Any version change with no migration
 * path recreates the database and discards its rows.
 */
package com.pelsavio.tmmssuite.scan.internal.database.updatedb

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry
import kotlin.jvm.JvmStatic

@Database(entities = [UpdateEntry::class], version = 2, exportSchema = false)
abstract class UpdateDataBase : RoomDatabase() {

    abstract fun updateDao(): UpdateDao

    companion object {
        private const val TAG = "UpdateDataBase"

        @JvmStatic
        val instance: UpdateDataBase by lazy {
            // Global.appContext must be set before the first access, or the !! throws. The lazy
            // block runs once under the default synchronized mode, after the companion has
            // finished initializing, so MIGRATION_1_2 is ready even though it is declared below.
            Room.databaseBuilder(Global.appContext!!, UpdateDataBase::class.java, "updatelog.db")
                .fallbackToDestructiveMigration().addMigrations(MIGRATION_1_2).build()
        }

        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "update db upgrade...")
                // The table is rebuilt by copy and swap: create the new table, copy the four
                // columns, drop the old table, rename the new one. After this migration Room
                // checks the result against the UpdateEntry schema.
                database.execSQL("CREATE TABLE TMUpdateLog_new (_id TEXT NOT NULL, Type INTEGER NOT NULL, Result TEXT, DateCreated INTEGER NOT NULL, PRIMARY KEY(_id))")
                database.execSQL("INSERT INTO TMUpdateLog_new (_id,Type,Result,DateCreated) SELECT _id,Type,Result,DateCreated FROM TMUpdateLog")
                database.execSQL("DROP TABLE IF EXISTS TMUpdateLog")
                database.execSQL("ALTER TABLE TMUpdateLog_new RENAME TO TMUpdateLog")
            }
        }
    }
}
