/*
 * Holds the settings the scan engine needs and turns them into a ScanCtx. Most constructor
 * defaults are read from TmmsConfig and Global when an instance is built, while the telemetry
 * values are set afterwards as properties. getScanCtx copies the pattern, update, query, proxy and
 * retry settings onto a new ScanCtx, adds fixed values such as the script name and thread counts,
 * and switches on the telemetry bits only when all three telemetry strings are non-empty.
 */
package com.pelsavio.tmmssuite.scan.data.config

import com.pelsavio.android.base.util.Global
import com.pelsavio.mars.marssdk.scan.ScanCtx
import com.pelsavio.tmmssuite.common.TmmsConfig
import com.pelsavio.tmmssuite.scan.internal.marssdk.PatternFolderConst

/**
 * This class include all configs that are needed by scan engine.
 */
data class EngineConfig @JvmOverloads constructor(
    var deviceId: String? = Global.guid,
    var domain: String = TmmsConfig.marsPatternUrl,
    var user: String = TmmsConfig.marsPatternUser,
    var pwd: String = TmmsConfig.marsPatternPwd,
    var auPatternUrl: String? = TmmsConfig.auPatternUrl,
    var auPatternIni: String? = TmmsConfig.auPatternIni,
    var auPatternId: String? = TmmsConfig.auPatternId,
    var queryDomain: String = TmmsConfig.marsServerUrl,
    var queryUser: String = TmmsConfig.marsServerUser,
    var queryPwd: String = TmmsConfig.marsServerPwd,
    var proxy: String? = null,
    var proxyUser: String? = null,
    var proxyPwd: String? = null,
    var isTMMS: Boolean = false,
    var path: String? = TmmsConfig.getString("mars_sdk_pattern_path"),
    var id: String? = TmmsConfig.getString("mars_sdk_pattern_id"),
    var scanSystemApp: Boolean = false,
    var timeout: Int = 30000,
    var retry: Int = 2,
    // The special (bitmap/social) pattern server; UpdateMarsBitmapAgent reads it from TmmsConfig
    var specialPatternServer: String? = null,
    var specialPatternPath: String? = null,
    var specialPatternUser: String? = null,
    var specialPatternEnabled: Boolean = false
) {
    /**
     * These are declared in the class body, not the constructor, so the generated equals, hashCode
     * and copy ignore them.
     */
    var userPrincipalName: String? = null
    var telemetryDomain: String? = null
    var telemetryPath: String? = null
    var telemetryAuth: String? = null

    /**
     * Replaces the generated toString and prints only these fields, leaving out passwords, proxy
     * credentials and telemetryAuth.
     */
    override fun toString(): String {
        return "deviceId: " + deviceId +
                ", scanSystemApp: " + scanSystemApp +
                ", timeout: " + timeout +
                ", retry: " + retry +
                ", userPrincipalName:" + userPrincipalName +
                ", telemetryDomain: " + telemetryDomain +
                ", telemetryPath: " + telemetryPath
    }

    companion object {

        /**
         * Builds a new ScanCtx on each call from the config's current values, so later changes to
         * the config do not reach a context that was already built.
         */
        internal fun getScanCtx(config: EngineConfig): ScanCtx {
            val scanCtx = ScanCtx()

            scanCtx.setPatternFolder(PatternFolderConst.patternFolder)
            scanCtx.setAuDomain(config.auPatternUrl)
            scanCtx.setAuPath(config.auPatternIni)
            scanCtx.setAuPatternId(config.auPatternId)
            scanCtx.setDeviceID(config.deviceId)
            scanCtx.setTempFolder(PatternFolderConst.patternTempFolder)
            scanCtx.setUnzipLevel(3)
            scanCtx.setCloudThreadNum(5)
            scanCtx.setLocalThreadNum(TmmsConfig.marsLocalThreadNum)
            scanCtx.setScript("apkscan.ams")
            scanCtx.setDomain(config.domain)
            scanCtx.setProxy(config.proxy)

            // Proxy auth is set only for a non-null, non-empty user, and proxyPwd is passed as it
            // is, even when null.
            if (!config.proxyUser.isNullOrEmpty()) {
                scanCtx.setProxyAuth(config.proxyUser, config.proxyPwd)
            }

            scanCtx.setPath(config.path)
            scanCtx.setUser(config.user)
            scanCtx.setPwd(config.pwd)
            scanCtx.setId(config.id)
            scanCtx.setTimeout(config.timeout)
            scanCtx.setRetry(config.retry)

            scanCtx.setQueryDomain(config.queryDomain)
            scanCtx.setQueryPath("/app/tmmi")
            scanCtx.setQueryUser(config.queryUser)
            scanCtx.setQueryPwd(config.queryPwd)

            // This sets the feature value outright rather than OR-ing it in, so it has to run
            // before the telemetry step below.
            if (config.isTMMS) {
                scanCtx.setPatronusFeature(3)
            }

            // Telemetry upload is enabled only when domain, path and auth are all present
            if (config.telemetryDomain?.isNotEmpty() == true && config.telemetryPath?.isNotEmpty() == true && config.telemetryAuth?.isNotEmpty() == true) {
                // userPrincipalName is not part of the check above and may be passed as null.
                scanCtx.setUserPrincipalName(config.userPrincipalName)
                scanCtx.setUploadTelemetryDomain(config.telemetryDomain)
                scanCtx.setUploadTelemetryPath(config.telemetryPath)
                scanCtx.setUploadTelemetryAuth(config.telemetryAuth)
                // ORs onto the current value, so with isTMMS the result is 3 or 0x11 = 0x13.
                scanCtx.setPatronusFeature(scanCtx.getPatronusFeature() or 0x11)
            }

            return scanCtx
        }
    }
}
