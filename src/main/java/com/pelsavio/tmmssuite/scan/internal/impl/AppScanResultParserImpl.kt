/*
 * Answers questions about scan output without holding any state: privacy buffers, bitmaps and the
 * ransomware check go to ScanUtils, the fake and PUA checks go to a new VirusInfo, and the privacy
 * catalogue comes from the shared MarsBitmapPatternParser instance.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import com.pelsavio.tmmssuite.scan.data.info.MarsPrivacyInfo
import com.pelsavio.tmmssuite.scan.data.info.VirusInfo
import com.pelsavio.tmmssuite.scan.interfaces.AppScanResultParser
import com.pelsavio.tmmssuite.scan.internal.marssdk.bitmap.MarsBitmapPatternParser
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils

internal object AppScanResultParserImpl : AppScanResultParser {
    override fun convertMarsPrivacyBufToLevel(
        highPrivacy: String,
        mediumPrivacy: String,
        lowPrivacy: String
    ): Int {
        return ScanUtils.convertMarsPrivacyBufToLevel(
            highPrivacy,
            mediumPrivacy,
            lowPrivacy
        )
    }

    override fun transferPrivacyBitmapToList(
        bitmap: String?,
        highPrivacyList: StringBuilder?,
        mediumPrivacyList: StringBuilder?,
        lowPrivacyList: StringBuilder?
    ) {
        // Returns Unit, so any result reaches the caller only through the passed builders or other
        // side effects of ScanUtils; null builders are forwarded as they are.
        return ScanUtils.transferPrivacyBitmapToList(
            bitmap, highPrivacyList, mediumPrivacyList, lowPrivacyList
        )
    }

    override fun transferBehaviorBitmapToList(
        bitmap: String?,
        behaviorList: StringBuilder?
    ) {
        return ScanUtils.transferBehaviorBitmapToList(bitmap, behaviorList)
    }

    override fun isVirusRansomware(virusNameWithType: String?): Boolean {
        return ScanUtils.isVirusRansomware(virusNameWithType)
    }

    override fun isVirusFake(virusNameWithType: String?): Boolean {
        // Builds a fresh VirusInfo on every call and keeps nothing, unlike the ransomware check
        // above, which goes through ScanUtils.
        return VirusInfo(virusNameWithType).isFake()
    }

    override fun isVirusPUA(virusNameWithType: String?): Boolean {
        return VirusInfo(virusNameWithType).isPUA()
    }

    override fun getPrivacyInfos(): List<MarsPrivacyInfo> {
        // Reads the same parser instance that AppScannerImpl.reloadPattern reloads, so the list
        // returned can differ after a reload.
        return MarsBitmapPatternParser.instance.getPrivacyPattern()
    }

}
