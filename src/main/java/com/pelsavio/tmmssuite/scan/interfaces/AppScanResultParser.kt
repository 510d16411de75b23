/*
 * Declares nullable-String Boolean predicates on a virus name, conversions of bitmap strings into
 * privacy and behavior lists, a mapping from three privacy strings to an Int level, and a query
 * that lists MarsPrivacyInfo entries.
 */
package com.pelsavio.tmmssuite.scan.interfaces

import com.pelsavio.tmmssuite.scan.data.info.MarsPrivacyInfo

interface AppScanResultParser {

    /**
     * 判断是否是Ransomware
     */
    fun isVirusRansomware(virusNameWithType: String?): Boolean

    /**
     * 判断是否是Fake
     */
    fun isVirusFake(virusNameWithType: String?): Boolean

    /**
     * 判断是否是PUA
     */
    fun isVirusPUA(virusNameWithType: String?): Boolean

    /**
     * Returns Unit, so results can reach the caller only through the three nullable StringBuilder
     * arguments; the behavior variant below works the same way with one builder.
     */
    fun transferPrivacyBitmapToList(
        bitmap: String?, highPrivacyList: StringBuilder?,
        mediumPrivacyList: StringBuilder?, lowPrivacyList: StringBuilder?)

    fun transferBehaviorBitmapToList(bitmap: String?, behaviorList: StringBuilder?)
    fun convertMarsPrivacyBufToLevel(highPrivacy: String,
                                     mediumPrivacy: String,
                                     lowPrivacy: String): Int

    /**
     * @return list of MarsPrivacyInfo.
     * @desc 获取此手机中app的所有权限信息
     */
    fun getPrivacyInfos(): List<MarsPrivacyInfo>

}
