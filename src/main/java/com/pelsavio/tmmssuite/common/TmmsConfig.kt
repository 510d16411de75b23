/*
 * Holds process-wide configuration in one singleton that startup fills through the init methods
 * and other modules read through the static properties. Each init method copies its arguments into
 * properties with private setters, and reading a lateinit property before its init method has run
 * throws. Strings passed between modules live in a key-value map written by
 * registerInterModuleString and read by getString, and the five-argument initMarsPatternConfig
 * also stores its path and id there. A few properties, namely auMode, marsLocalThreadNum and the
 * bitmap and social pattern ids, stay publicly settable.
 */
package com.pelsavio.tmmssuite.common

import java.util.HashMap

import kotlin.jvm.JvmStatic

object TmmsConfig {
    @JvmStatic
    fun initCommonConfig(applicationId: String, languageSet: String) {
        this.applicationId = applicationId
        // leaves the OEM flag at its current value
        this.oemNttwBuild = oemNttwBuild
        this.languageSet = languageSet
    }

    @JvmStatic
    fun initBuildTypeConfig(
        googlePlayBuild: Boolean,
        jpBuild: Boolean,
        apacBuild: Boolean,
        betaBuild: Boolean,
        oemNttwBuild: Boolean
    ) {
        this.googlePlayBuild = googlePlayBuild
        this.jpBuild = jpBuild
        this.apacBuild = apacBuild
        this.betaBuild = betaBuild
        this.oemNttwBuild = oemNttwBuild
    }

    @JvmStatic
    fun registerInterModuleString(key: String, value: String) {
        // A repeated key overwrites the earlier value, and nothing here ever removes entries.
        strings[key] = value
    }

    @JvmStatic
    fun getString(key: String): String? {
        // Returns null for any key that was never registered, for example mars_sdk_pattern_id
        // before the five-argument initMarsPatternConfig has run.
        return strings[key]
    }

    @JvmStatic
    lateinit var applicationId: String
        private set
    @JvmStatic
    var googlePlayBuild: Boolean = false
        private set
    @JvmStatic
    var jpBuild: Boolean = false
        private set
    @JvmStatic
    var apacBuild: Boolean = false
        private set
    @JvmStatic
    var betaBuild: Boolean = false
        private set
    @JvmStatic
    var oemNttwBuild: Boolean = false
        private set
    @JvmStatic
    lateinit var languageSet: String
        private set

    @JvmStatic
    private val strings = HashMap<String, String>()
    @JvmStatic
    lateinit var marsPatternUrl: String
        private set
    @JvmStatic
    lateinit var marsPatternUser: String
        private set
    @JvmStatic
    lateinit var marsPatternPwd: String
        private set

    @JvmStatic
    fun initMarsPatternConfig(
        marsPatternUrl: String,
        marsPatternUser: String,
        marsPatternPwd: String
    ) {
        this.marsPatternUrl = marsPatternUrl
        this.marsPatternUser = marsPatternUser
        this.marsPatternPwd = marsPatternPwd
    }

    @JvmStatic
    var auPatternUrl: String? = null
        private set
    @JvmStatic
    var auPatternIni: String? = null
        private set
    @JvmStatic
    var auPatternId: String? = null
        private set

    const val AU_MODE_MXSDK_ONLY: Int = 0
    const val AU_MODE_LEGACY_ONLY: Int = 1
    const val AU_MODE_AUTO_MXSDK_FIRST: Int = 2
    const val AU_MODE_AUTO_LEGACY_FIRST: Int = 3

    @JvmStatic
    var auMode: Int = 0

    @JvmStatic
    fun initAuPatternConfig(
        patternUrl: String,
        patternIni: String,
        patternId: String
    ) {
        this.auPatternUrl = patternUrl
        this.auPatternIni = patternIni
        this.auPatternId = patternId
    }

    @JvmStatic
    fun initMarsPatternConfig(
        marsPatternUrl: String,
        marsPatternUser: String,
        marsPatternPwd: String,
        marsPatternPath: String,
        marsPatternId: String
    ) {
        this.marsPatternUrl = marsPatternUrl
        this.marsPatternUser = marsPatternUser
        this.marsPatternPwd = marsPatternPwd

        // Unlike the three-argument overload, this one also publishes the path and id under these
        // keys so other modules can fetch them through getString.
        registerInterModuleString("mars_sdk_pattern_path", marsPatternPath)
        registerInterModuleString("mars_sdk_pattern_id", marsPatternId)
    }

    @JvmStatic
    lateinit var marsServerUrl: String
        private set
    @JvmStatic
    lateinit var marsServerUser: String
        private set
    @JvmStatic
    lateinit var marsServerPwd: String
        private set
    @JvmStatic
    var marsLocalThreadNum: Int = 1

    @JvmStatic
    fun initMarsServerConfig(
        marsServerUrl: String,
        marsServerUser: String,
        marsServerPwd: String
    ) {
        this.marsServerUrl = marsServerUrl
        this.marsServerUser = marsServerUser
        this.marsServerPwd = marsServerPwd
    }

    @JvmStatic
    lateinit var marsPatternSpecialServer: String
        private set
    @JvmStatic
    lateinit var marsPatternSpecialPath: String
        private set
    @JvmStatic
    lateinit var marsBitmapPatternId: String
    @JvmStatic
    lateinit var marsSocialPatternId: String

    @JvmStatic
    fun initMarsOthersConfig(
        marsPatternSpecialServer: String,
        marsPatternSpecialPath: String,
        marsBitmapPatternId: String,
        marsSocialPatternId: String
    ) {
        this.marsPatternSpecialServer = marsPatternSpecialServer
        this.marsPatternSpecialPath = marsPatternSpecialPath
        this.marsBitmapPatternId = marsBitmapPatternId
        this.marsSocialPatternId = marsSocialPatternId
    }
}
