/*
 * Mutable holder for one scanned item: the file or installed package, its scan origin and type,
 * and result fields for virus, repackaging, vulnerability, billing and scam details. Every field
 * has a default, so a new instance starts as an installed app from a realtime scan, with trusted
 * false and all codes at zero.
 */
package com.pelsavio.tmmssuite.scan.data

import android.content.pm.PackageInfo
import com.pelsavio.tmmssuite.scan.constants.AppFileType

import java.io.File

/**
 * A class for details of scan Target, including scanned file and file attributes.
 */
class Target {

    /** Scan status and MARS result info. */
    var trusted: Boolean = false
    var marsQueryStatus: Int = 0
    var  marsCode: Int = 0
    var  marsUnknownCode: Int = 0
    var   marsVirusName: String? = null
    var   marsVirusMajorType: String? = null
    var  marsVirusMinorType: String? = null
    var   marsRiskLevel: Int = 0
    var  marsLeakBitmap: String? = null
    var   marsBehaviorBitmap: String? = null
    var isScam: Boolean = false

    /**
     * origin and scanType hold the companion's string constants, not the integer ScanType codes.
     */
    var origin = ORIGIN_INSTALLED
    var scanType = SCAN_TYPE_REALTIME
    var isCloudScan:Boolean = false

    /**  file basic information here*/
    var appName: String = ""
    /**
     * Both are null by default, so code reading them must handle null.
     */
    var file: File? = null
    var packageInfo: PackageInfo? = null
    var appFileType: Int = AppFileType.INSTALLED

    /** Repackage info */
    var repackOriSHA1: String = ""
    var   repackOriPackageName: String = ""
    var   repackOriLabel: String = ""
    var   repackOriUrl: String = ""
    var   repackOriWebsite: String = ""
    var repackOriCategory: Int = 0
    var repackIsOriginal: Int = 0

    /** Vul info */
    var    vulBitmap: String = ""
    var  vulHighList: String = ""
    var  vulMediumList : String = ""
    var    vulLowList: String = ""
    var   vulRisk: Int = 0

    /** Billing info */
    var    billingOriWebsite: String? = null
    var  billingOriUrl: String? = null
    var  billingOriCategory : String? = null
    var   billingOriLabel: String? = null
    var billingIsOriginal: Int = 0

    /**  Scam */
    var  scamCategory: String = ""

    var rawMarsKey: String? = null
    var rawMarsResult: String? = null

    var fileStep:Long = 0
    var fileId = 0L
    var marsSdkLocalVirus: String? = null
    var marsSdkScanTime = 0L

    companion object {
        /** Scan origin */
        const val ORIGIN_INSTALLED = "Installed"
        const val ORIGIN_STORAGE = "Storage"

        /** Scan type */
        const val SCAN_TYPE_REALTIME = "RealTimeScan"
        const val SCAN_TYPE_MANUAL = "ManualScan"
    }

}
