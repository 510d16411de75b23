/*
 * Holds process-wide mutable state in one singleton: identifiers, the application context and
 * coroutine scope, package lists, a version map and a host name. Each value starts as null, false
 * or empty until it is assigned through a setter or directly, and all callers share the single
 * copy.
 */
package com.pelsavio.android.base.util

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Global parameters.
 */
object Global {
    @JvmStatic
    var deviceReboot: Boolean = false

    @JvmField
    var guid: String? = null

    @JvmStatic
    var clpId: String? = null

    @JvmStatic
    var email: String? = null

    /**
     * Null until assigned, so readers must handle a missing context.
     */
    @JvmField
    var appContext: Context? = null

    @JvmField
    var appScope: CoroutineScope? = null

    /**
     * SYSTEM & DOWNLOAD PACKAGES
     */
    @JvmField
    var downloadPkgList: MutableList<String>? = null

    @JvmField
    var systemPkgList: MutableList<String>? = null

    /**
     * Param used for fake context
     */
    @JvmStatic
    var fakeContextForFingerprint: Context? = null

    @JvmStatic
    var selfPkgName: String? = null

    /**
     * Created once with the object; getVersionMap returns this same map, so any change made
     * through it is seen by every caller.
     */
    @JvmField
    val versionMap: HashMap<String, String> = HashMap()

    @JvmStatic
    var hostName: String? = null

    /*
     * Callers use both the properties and these accessors, so the properties are plain fields.
     */
    @JvmStatic
    fun getGuid(): String? = guid

    @JvmStatic
    fun getAppContext(): Context? = appContext

    /**
     * Replaces the shared reference for every later reader.
     */
    @JvmStatic
    fun setAppContext(context: Context?) {
        appContext = context
    }

    @JvmStatic
    fun getAppScope(): CoroutineScope? = appScope

    @JvmStatic
    fun setAppScope(scope: CoroutineScope?) {
        appScope = scope
    }

    @JvmStatic
    fun setDownloadPkgList(list: MutableList<String>?) {
        downloadPkgList = list
    }

    @JvmStatic
    fun setSystemPkgList(list: MutableList<String>?) {
        systemPkgList = list
    }

    @JvmStatic
    fun getVersionMap(): HashMap<String, String> = versionMap
}
