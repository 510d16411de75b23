/*
 * Gathers helpers for the scan module: classifying detection names through VirusInfo, choosing
 * which detection name to show, looking up app labels and decoding hex bitmaps into '|'-separated
 * lists of privacy and behavior entries. The bitmap decoders take their entries from the current
 * MarsBitmapPatternParser pattern, and convertMarsPrivacyBufToLevel then condenses the three
 * privacy lists into one level. Work on the network, such as the special update, runs on an IO
 * coroutine in appScope, not on the caller's thread.
 */
package com.pelsavio.tmmssuite.scan.internal.utils

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.text.TextUtils
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.android.base.util.NetworkUtils
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.data.info.MarsBehaviorInfo
import com.pelsavio.tmmssuite.scan.data.info.MarsPrivacyInfo
import com.pelsavio.tmmssuite.scan.data.info.VirusInfo
import com.pelsavio.tmmssuite.scan.internal.Scan
import com.pelsavio.tmmssuite.scan.internal.marssdk.MarsPatternManager
import com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap.MarsBitmapExtractor
import com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap.MarsBitmapPatternParser
import com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap.UpdateMarsBitmapAgent
import java.io.File
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ScanUtils {

    @JvmStatic
    fun isVirusFake(virusNameWithType: String): Boolean {
        return VirusInfo(virusNameWithType).isFake()
    }

    @JvmStatic
    fun isVirusPUA(virusNameWithType: String): Boolean {
        return VirusInfo(virusNameWithType).isPUA()
    }

    @JvmStatic
    fun isVirusRansomware(virusNameWithType: String?): Boolean {
        return VirusInfo(virusNameWithType).isRansomware()
    }

    @JvmStatic
    fun getSystemDateString(): String{
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the default locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return dateFormat.format(Date())
    }
    /**
     * The bitmap extraction runs before the initial pattern is deployed.
     */
    internal fun deployInitialPattern() {
        MarsBitmapExtractor.extractMarsBitmap()
        MarsPatternManager.deployInitialPattern()
    }

    /**
     * The Mars name wins only when marsCode is above 100 and that name is non-empty; otherwise the
     * local scan name is used, and null is returned if both are empty. For example, marsCode 50
     * with both names set gives the local name.
     */
    internal fun getVirusName(marsCode: Int, virusMarsName: String?, virusLocalScanName: String?): String? {
        var virusName = if (marsCode > 100 && !TextUtils.isEmpty(virusMarsName)) {
            virusMarsName
        } else if(!TextUtils.isEmpty(virusLocalScanName)) {
            virusLocalScanName
        } else {
            null
        }

        // A name starting with androidos_suspicious, in any case, is dropped when there is no Mars
        // name. For example, marsCode 200 with an empty Mars name and a local name of
        // AndroidOS_Suspicious.X returns null.
        virusName?.apply {
            if (lowercase(Locale.ENGLISH).startsWith("androidos_suspicious") && TextUtils.isEmpty(virusMarsName)
            ) {
                virusName = null
            }
        }

        return virusName
    }

    /**
     * Returns null when the package name or PackageManager is missing, or when the lookup throws,
     * since the exception is swallowed.
     */
    internal fun getAppName(pkgName: String?): String? {
        val pm: PackageManager? = Global.appContext?.packageManager
        var appPkgEntity: ApplicationInfo? = null

        if (pkgName != null && pm != null) {
            try {
                appPkgEntity = pm.getApplicationInfo(pkgName, 0)
            } catch (e: Exception) {
            }
        }
        // appPkgEntity can only be non-null when pm was non-null, so the !! is reached only with a
        // PackageManager.
        return appPkgEntity?.let { pm!!.getApplicationLabel(it).toString() }
    }

    /**
     * Reads the bitmap as hex and appends each privacy entry whose id shares a set bit with it to
     * the builder for that entry's level. The builders are not cleared, so a builder that already
     * holds text gets a '|' before the new entry.
     */
    @JvmStatic
    fun transferPrivacyBitmapToList(
        bitmap: String?,
        highPrivacyList: StringBuilder?, mediumPrivacyList: StringBuilder?,
        lowPrivacyList: StringBuilder?
    ) {
        if (bitmap.isNullOrEmpty()) {
            return
        }
        // Text that is not valid hex becomes zero, so nothing matches and the builders stay
        // untouched.
        val bigBitmap = try {
            BigInteger(bitmap, 16)
        } catch (e: NumberFormatException) {
            BigInteger.ZERO
        }
        val privacyPattern: ArrayList<MarsPrivacyInfo> = ArrayList()
        privacyPattern.addAll(MarsBitmapPatternParser.instance.getPrivacyPattern())
        for (mPrivacyInfo in privacyPattern) {
            // For example, bitmap "6" is binary 110; an entry with id 4 matches (4 and 6 gives 4),
            // but id 1 does not.
            val tempBigBitmap: BigInteger = bigBitmap.and(mPrivacyInfo.id)
            if (tempBigBitmap != BigInteger.ZERO) {
                val securityLevel: Int = mPrivacyInfo.securityLevel
                // Entries with any other level are skipped, and a null builder silently drops its
                // entries.
                if (securityLevel == MarsPrivacyInfo.MarsPrivacyHigh) {
                    if (highPrivacyList != null && highPrivacyList.isNotEmpty()) highPrivacyList.append("|")
                    highPrivacyList?.append(mPrivacyInfo.toString())
                } else if (securityLevel == MarsPrivacyInfo.MarsPrivacyMedium) {
                    if (mediumPrivacyList != null && mediumPrivacyList.isNotEmpty()) mediumPrivacyList.append("|")
                    mediumPrivacyList?.append(mPrivacyInfo.toString())
                } else if (securityLevel == MarsPrivacyInfo.MarsPrivacyLow) {
                    if (lowPrivacyList != null && lowPrivacyList.isNotEmpty()) lowPrivacyList.append("|")
                    lowPrivacyList?.append(mPrivacyInfo.toString())
                }
            }
        }
    }

    /**
     * Uses the same hex decoding and bit test as the privacy version, but every matching behavior
     * goes into one list.
     */
    @JvmStatic
    fun transferBehaviorBitmapToList(bitmap: String?, behaviorList: StringBuilder?) {
        if (bitmap.isNullOrEmpty()) {
            return
        }
        val bigBitmap = try {
            BigInteger(bitmap, 16)
        } catch (e: NumberFormatException) {
            BigInteger.ZERO
        }
        val behaviorPattern: ArrayList<MarsBehaviorInfo> = ArrayList()
        behaviorPattern.addAll(MarsBitmapPatternParser.instance.getBehaviorPattern())
        for (behavior in behaviorPattern) {
            val tempBigBitmap: BigInteger = bigBitmap.and(behavior.id)
            if (tempBigBitmap != BigInteger.ZERO) {
                if (behaviorList != null && behaviorList.isNotEmpty()) behaviorList.append("|")
                behaviorList?.append(behavior.toString())
            }
        }
    }

    /**
     * The highest non-empty level wins. For example, empty high, non-empty medium and non-empty
     * low gives 2; all three empty gives 0.
     */
    @JvmStatic
    fun convertMarsPrivacyBufToLevel(highPrivacy: String, mediumPrivacy: String, lowPrivacy: String): Int {
        return when {
            !TextUtils.isEmpty(highPrivacy) -> 3
            !TextUtils.isEmpty(mediumPrivacy) -> 2
            !TextUtils.isEmpty(lowPrivacy) -> 1
            else -> 0
        }
    }
    
    internal fun isFileSystemLink(file: File): Boolean {
        // Files whose names end with "@" are treated as file system links.
        return file.name.endsWith("@")
    }

    /**
     * A null or empty id counts as available; otherwise the result is true only if the system has
     * a channel with that id.
     */
    internal fun isNotificationChannelAvailable(id: String?): Boolean {
        if(id.isNullOrEmpty()){
            return true
        }
        
        var notificationManager =  Global.appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
        
        return notificationManager.getNotificationChannel(id) != null
    }

    /**
     * Without a network this only logs. With a network, it starts UpdateMarsBitmapAgent, and the
     * callback is notified after start returns.
     */
    internal fun startSpecialUpdate() {
        appScope().launch(Dispatchers.IO) {
            if (NetworkUtils.isNetworkAvailable()) {
                Log.e("Special Update, network ok")
                UpdateMarsBitmapAgent.start()
                Scan.callback.onSpecialUpdateExecute()
            } else {
                Log.e("Special Update, network unavailable")
            }
        }
    }

    /**
     * Returns true only on the main thread. A thread without a Looper gets null from myLooper, so
     * it returns false.
     */
    internal fun isCurrentMain(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }
}
