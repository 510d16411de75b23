/*
 * Room database that caches, per scanned target, the result of a local scan and a task key, with
 * one table for each. A target from origin "Storage" is keyed by absolute path with version code
 * 0, and any other target by package name and versionCode. Both kinds also match on file length
 * and last-modified time, so a file that has changed misses the cache. A cached local result is
 * applied only when it was produced under the current pattern version. The DAO calls run on the
 * caller's thread, while clear() is dispatched to an IO coroutine.
 */
package com.pelsavio.tmmssuite.scan.internal.cache

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.constants.MarsServerConst
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.internal.ScanData
import com.pelsavio.tmmssuite.scan.internal.cache.dao.LocalScanRetDao
import com.pelsavio.tmmssuite.scan.internal.cache.dao.MarsTaskKeyDao
import com.pelsavio.tmmssuite.scan.internal.cache.entity.LocalScanRetEntity
import com.pelsavio.tmmssuite.scan.internal.cache.entity.MarsTaskKeyEntity

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * With fallbackToDestructiveMigration in the builder below, raising this version number without a
 * migration drops both cached tables.
 */
@Database(entities = [LocalScanRetEntity::class, MarsTaskKeyEntity::class], version = 2, exportSchema = false)
abstract class ScanCacheDB : RoomDatabase() {
    abstract fun localScanRet(): LocalScanRetDao
    abstract fun marsTaskKey(): MarsTaskKeyDao

    /**
     * Returns null when the target or its file is missing, when a non-Storage target has no
     * packageInfo, or when no row matches. The Storage lookup does not pass a version code.
     */
    fun getTaskKey(target: Target?): String? {
        if (target == null) return null
        val file = target.file ?: return null
        val pi = target.packageInfo
        // Storage files are keyed by path, installed apps by package name and version code
        val keys = if (target.origin == "Storage") {
            marsTaskKey().getKeyString(file.absolutePath, file.length(), file.lastModified())
        } else {
            pi?.run {
                marsTaskKey().getKeyString(packageName, file.length(), file.lastModified(), versionCode)
            }
        }
        // If several rows match, only the first returned is used.
        return if (keys != null && keys.isNotEmpty()) {
            keys[0]
        } else {
            null
        }
    }

    /**
     * Builds the same key shape that getTaskKey looks up, storing version 0 for Storage files so
     * the two methods stay in step.
     */
    fun saveTaskKey(target: Target?, taskKey: String?) {
        if (target == null || taskKey == null) return
        val file = target.file ?: return
        val pi = target.packageInfo
        val e = if (target.origin == "Storage") {
            MarsTaskKeyEntity(
                file.absolutePath,
                0,
                file.length(),
                file.lastModified(),
                taskKey
            )
        } else {
            pi?.run {
                MarsTaskKeyEntity(
                    packageName,
                    versionCode,
                    file.length(),
                    file.lastModified(),
                    taskKey
                )
            }
        }
        // e is null when a non-Storage target lacks packageInfo, so nothing is inserted.
        e?.let {
            marsTaskKey().insert(it)
        }
    }

    /**
     * Returns true on a cache hit. Only a cached malware hit writes to the target; a clean hit
     * returns true and leaves the target's fields as they were.
     */
    fun tryToApplyLocalScanCache(target: Target?): Boolean {
        if (target == null) return false
        val file = target.file ?: return false
        val cache = if (target.origin == "Storage") {
            localScanRet().getRetCache(file.absolutePath, file.length(), file.lastModified())
        } else {
            Log.d("ScanCache-test get-${file.absoluteFile}-2")
            val pi = target.packageInfo ?: return false
            localScanRet().getRetCache(pi.packageName, pi.versionCode, file.length(), file.lastModified())
        }
        // Exactly one matching row is required; zero rows or duplicates count as a miss.
        if (cache.size == 1) {
            Log.d("ScanCache-test get-${file.absoluteFile}-1")
            cache[0].let {
                // A cached result is only valid for the pattern version it was produced with
                if (ScanData.patternVersion == it.patternVersionCode) {
                    if (it.isMalware != 0) {
                        target.marsSdkLocalVirus = it.malwareName
                        target.marsCode = MarsServerConst.Value_VirusTypeThreat
                    }
                    Log.d("ScanCache-test get-${file.absoluteFile}-3")
                    return true
                }
            }
        }
        return false
    }

    /**
     * Writes the target's current local result. The malware flag comes from the virus name: null
     * or empty stores 0, anything else stores 1.
     */
    fun saveLocalScanCache(target: Target?) {
        if (target == null) return
        val file = target.file ?: return

        val pi = target.packageInfo
        val virusName = target.marsSdkLocalVirus

        Log.d("ScanCache-save local ret-${file.absoluteFile}-$virusName")

        var key: String
        var versionCode: Int

        if (target.origin == "Storage") {
            key = file.absolutePath
            versionCode = 0
        } else {
            // A non-Storage target without packageInfo returns here without saving.
            key = pi?.packageName ?: return
            versionCode = pi.versionCode
        }
        localScanRet().insert(
            LocalScanRetEntity(
                key,
                versionCode,
                file.length(),
                file.lastModified(),
                if (virusName.isNullOrEmpty()) 0 else 1,
                virusName,
                ScanData.patternVersion,
                System.currentTimeMillis()
            )
        )
    }

    /**
     * Returns at once; the tables are cleared later on an IO thread, so a read straight after this
     * call may still see old rows.
     */
    fun clear() {
        appScope().launch(Dispatchers.IO) {
            clearAllTables()
        }
    }

    /**
     * Built lazily on first access; Global.appContext must already be set by then or the !!
     * throws.
     */
    companion object {
        @JvmStatic
        val instance by lazy {
            Room.databaseBuilder(
                Global.appContext!!,
                ScanCacheDB::class.java, "scan_cache"
            ).fallbackToDestructiveMigration().build()
        }
    }
}
