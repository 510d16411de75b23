/*
 * Room database for the repack and vul tables, opened lazily as a single instance, with a helper
 * that empties both tables.
 */
package com.pelsavio.tmmssuite.scan.internal.database.extradb

import android.database.sqlite.SQLiteDiskIOException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelsavio.android.base.util.Global
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import com.pelsavio.tmmssuite.scan.data.entity.VulEntry
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Database(
    entities = [RepackEntry::class, VulEntry::class],
    version = 2,
    exportSchema = false,
    autoMigrations = [
    ]
)
internal abstract class ExtraDataBase : RoomDatabase() {
    abstract fun repackDao(): RepackDao
    abstract fun vulDao(): VulDao

    fun deleteAllData() {
        // From the main thread the delete runs later on the IO dispatcher and this call returns at
        // once; otherwise it runs synchronously on the caller's thread.
        if (ScanUtils.isCurrentMain()) {
            appScope().launch(Dispatchers.IO) {
                internalDeleteAllData()
            }
        } else {
            internalDeleteAllData()
        }
    }

    private fun internalDeleteAllData(){
        try {
            // A disk I/O failure on the first clear skips the second and is only printed.
            repackDao().clear()
            vulDao().clear()
        } catch (e: SQLiteDiskIOException) {
            e.printStackTrace()
        }
    }
    companion object {
        /**
         * Built on the first getInstance call, when Global.appContext must be non-null or the !!
         * throws. With no migrations declared, a version change drops and recreates both tables,
         * losing their rows.
         */
        private val INSTANCE by lazy {
            Room.databaseBuilder(
                Global.appContext!!,
                ExtraDataBase::class.java,
                "extrascan.db"
            ).fallbackToDestructiveMigration().build()
        }

        fun getInstance() = INSTANCE
    }
}
