/*
 * Room database for scan results, stored in scanresult.db at schema version 5, exposing VirusDao
 * through one lazily built instance. Upgrades from version 1 or 2 go straight to 3 by dropping and
 * recreating the detected table. Steps 3 to 4 and 4 to 5 then add columns in place. A version with
 * no migration path falls back to recreating the database. isDroppedMigration records, in memory
 * only, that one of the first three migrations ran in this process.
 */
package com.pelsavio.tmmssuite.scan.internal.database.virusdb

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.scan.data.entity.VirusEntry
import kotlin.jvm.JvmStatic

@Database(entities = [VirusEntry::class], version = 5, exportSchema = false)
abstract class VirusDataBase : RoomDatabase() {

    abstract fun virusDao(): VirusDao

    companion object {
        private const val TAG = "VirusDataBase"
        /**
         * Set to true by MIGRATION_1_3, MIGRATION_2_3 and MIGRATION_3_4; no code here resets it,
         * and it is not stored.
         */
        var isDroppedMigration = false

        @JvmStatic
        val instance: VirusDataBase by lazy {
            // Room chains the registered migrations by version. From version 1 it runs 1→3, 3→4
            // and 4→5; from version 2 it runs 2→3, 3→4 and 4→5.
            Room.databaseBuilder(Global.appContext!!, VirusDataBase::class.java, "scanresult.db")
                .addMigrations(MIGRATION_1_3, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                .fallbackToDestructiveMigration().build()
        }

        private val MIGRATION_1_3: Migration = object : Migration(1, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d(TAG, "virus db upgrade...1 to 2")
                // Dropping the table discards every stored scan result; the recreated table has
                // the version-3 columns, which later migrations extend.
                database.execSQL("DROP TABLE detected")
                database.execSQL("CREATE TABLE detected (_id TEXT NOT NULL, malwareInfo TEXT, malwarePackageName TEXT, scanResultType INTEGER NOT NULL, scanResultDetail TEXT, PRIMARY KEY(_id))")
                isDroppedMigration = true
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d(TAG, "virus db upgrade...2 to 3")
                database.execSQL("DROP TABLE detected")
                database.execSQL("CREATE TABLE detected (_id TEXT NOT NULL, malwareInfo TEXT, malwarePackageName TEXT, scanResultType INTEGER NOT NULL, scanResultDetail TEXT, PRIMARY KEY(_id))")
                isDroppedMigration = true
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d(TAG, "virus db upgrade...3 to 4")
                // The new column is nullable, so existing rows keep their data and get null for
                // behaviorBitmap.
                database.execSQL("ALTER TABLE detected ADD COLUMN behaviorBitmap TEXT")
                isDroppedMigration = true
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d(TAG, "virus db upgrade...4 to 5")
                // isScam is NOT NULL, so DEFAULT 0 fills it for existing rows; scamCategory is
                // nullable and is left null. This step does not set isDroppedMigration.
                database.execSQL("ALTER TABLE detected ADD COLUMN isScam INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE detected ADD COLUMN scamCategory TEXT")
            }
        }
    }
}
