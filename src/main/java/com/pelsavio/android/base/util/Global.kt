package com.pelsavio.android.base.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Global parameters.
 */
object Global {
    @JvmStatic
    var deviceReboot: Boolean = false

    @JvmStatic
    var guid: String? = null

    @JvmStatic
    var clpId: String? = null

    @JvmStatic
    var email: String? = null

    @JvmStatic
    var appContext: Context? = null

    @JvmStatic
    var appScope: CoroutineScope? = null

    /**
     * SYSTEM & DOWNLOAD PACKAGES
     */
    @JvmStatic
    var downloadPkgList: MutableList<String>? = null

    @JvmStatic
    var systemPkgList: MutableList<String>? = null

    /**
     * Param used for fake context
     */
    @JvmStatic
    var fakeContextForFingerprint: Context? = null

    @JvmStatic
    var selfPkgName: String? = null

    /**
     * The reference is fixed, but the map's contents can still change.
     */
    @JvmStatic
    val versionMap: HashMap<String, String> = HashMap()

    @JvmStatic
    var hostName: String? = null
}
