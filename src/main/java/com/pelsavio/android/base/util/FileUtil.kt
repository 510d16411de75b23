/*
 * File helpers used as static methods: migrating a shared-preferences file into MMKV, building and
 * creating paths, copying, deleting, and measuring and formatting sizes. Migration first finds the
 * old XML file with getSharedPrefFile, then imports its contents, clears it and deletes it. Most
 * helpers catch exceptions and report failure through a return value or a printed stack trace
 * instead of throwing. Nothing here keeps state between calls.
 */
package com.pelsavio.android.base.util

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Utility class for file operation.
 */
object FileUtil {
    private val LOG_TAG = "FileUtil"

    /**
     * Migrate specified shared preferences to MMKV.
     */
    @JvmStatic
    fun migrateSharedPrefToMmkv(context: Context, prefName: String, mmkv: MMKV) {
        // The existence check decides whether to migrate, so a missing file makes the call a
        // logged no-op.
        val file = getSharedPrefFile(context, prefName)
        if (!file.exists()) {
            Log.i(LOG_TAG, "no old shared pref: " + file.absolutePath)
            return
        }

        Log.i(LOG_TAG, "migrating shared pref: " + file.absolutePath)
        val sp = context.applicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        // After the import, commit() clears the preferences synchronously so the old store is
        // emptied before its file is deleted.
        mmkv.importFromSharedPreferences(sp)
        // clear the old shared preference
        sp.edit().clear().commit()
        Log.i(LOG_TAG, "migrated shared pref: " + file.absolutePath)

        // delete the old shared preference file
        val deleted = file.delete()
        Log.i(LOG_TAG, (if (deleted)  "succeeded" else  "failed") + " to delete shared pref: " + file.absolutePath)
        // If deletion fails, deleteOnExit asks the runtime to remove the file when the process
        // exits.
        if (!deleted) {
            file.deleteOnExit()
        }
    }

    /**
     * Get the actual shared preference file.
     */
    @JvmStatic
    fun getSharedPrefFile(context: Context, name: String): File {
        // Builds the path from the package name as data/data/<package>/shared_prefs/<name>.xml,
        // with no leading slash, instead of asking Context for it.
        return File("data/data/${context.packageName}/shared_prefs", "$name.xml")
    }

    /**
     * Combine multiple paths to one and return it.
     */
    @JvmStatic
    fun combine(vararg paths: String): String {
        // An empty first segment returns ""; empty later segments are skipped, so combine("a", "",
        // "b") gives "a/b".
        if (TextUtils.isEmpty(paths[0])) {
            return ""
        }

        var filePath = ""
        try {
            var file = File(paths[0])
            val count = paths.size
            for (i in 1 until count) {
                if (!TextUtils.isEmpty(paths[i])) {
                    file = File(file, paths[i])
                }
            }

            filePath = file.path
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return  filePath
    }

    /**
     * Copy file to dst directory.
     *
     * @param srcFile src file
     * @param dstDir  dst dir
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFileToDir(srcFile: File, dstDir: File): Boolean {
        // The destination keeps the source file's name; FileOutputStream overwrites any existing
        // file.
        val dstFile = File(dstDir.toString() + "/" + srcFile.name)
        var input: InputStream? = null
        var output: OutputStream? = null
        try {
            input = FileInputStream(srcFile)
            output = FileOutputStream(dstFile)
            val data = ByteArray(StreamUtil.BufferSize)
            var count: Int
            // read returns -1 at end of stream; each pass writes only the count bytes actually
            // read.
            while (input.read(data).also { count = it } != -1) {
                output.write(data, 0, count)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            input?.close()
            output?.close()
        }
        // Reached only when an exception was caught and printed; both streams are closed in
        // finally either way.
        return false
    }

    /**
     * Check if file exists, if not, create the file.
     *
     * It works the same as touch command line.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createNewFile(filePath: String): File {
        val file = File(filePath)
        if (!file.exists()) {
            // Creates missing parent directories first so createNewFile can succeed.
            file.parentFile.mkdirs()
            file.createNewFile()
        }
        return file
    }

    /**
     * Get application directory.
     */
    @JvmStatic
    fun getAppDir(context: Context): String {
        var dir: String
        val app: String = context.packageName
        // If the package lookup fails, the parent of filesDir is used as the data directory.
        dir = try{
            context.packageManager.getPackageInfo(app, 0).applicationInfo!!.dataDir
        } catch (e : PackageManager.NameNotFoundException){
            context.filesDir.parent!!
        }
        // The result always ends with "/".
        if(!dir.endsWith("/")){
            dir = "$dir/"
        }
        return dir
    }

    /**
     * Delete the file in the path.
     *
     * @param path file path
     */
    @JvmStatic
    fun deleteFile(path: String): Boolean {
        try {
            val file = File(path)
            // A file that already doesn't exist counts as deleted.
            if (!file.exists()) {
                return true
            }
            return file.delete()
        } catch (ignore: Exception) {}
        return false
    }

    /**
     * Delete files or directories recursively.
     *
     * @param path file path
     */
    @JvmStatic
    fun deleteFiles(path: String?) {
        try {
            if (TextUtils.isEmpty(path)) return
            val file = File(path)
            if (!file.exists()) return
            // listFiles is null for plain files, so recursion descends only into directories and
            // empties each one before deleting it.
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteFiles(child.absolutePath)
                }
            }
            val deleted = file.delete()
            if (!deleted) {
                Log.w(LOG_TAG, "failed to delete file: $file, skip it")
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getFileSize(file: File?): Long {
        // Both null and missing files report 0.
        if (file == null) return 0L
        if (file.exists()) {
            return file.length()
        }
        return 0
    }

    @JvmStatic
    fun formatFileSize(length: Long): String? {
        // Truncates to two decimals: 1572864 gives 1.5, then "1.5000", dot at 1, substring(0, 4)
        // is "1.50", so the result is "1.50MB". The appended zeros make sure there are enough
        // digits.
        return if (length >= 1073741824L) {
            val result = length.toFloat() / 1073741824
            val dotIndex = result.toString().indexOf(".")
            val size = ((result.toString()) + "000").substring(0, dotIndex + 3)
            "${size}GB"
        } else if (length >= 1048576L) {
            val result = length.toFloat() / 1048576
            val dotIndex = result.toString().indexOf(".")
            val size = ((result.toString()) + "000").substring(0, dotIndex + 3)
            "${size}MB"
        } else if (length >= 1024L) {
            val result = length.toFloat() / 1024
            val dotIndex = result.toString().indexOf(".")
            val size = ((result.toString()) + "000").substring(0, dotIndex + 3)
            "${size}KB"
        } else if (length < 1024L) {
            "${length.toString()}B"
        } else {
            null
        }
    }
}
