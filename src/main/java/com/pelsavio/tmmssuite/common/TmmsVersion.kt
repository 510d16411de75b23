/*
 * Returns the retail version from an optionally registered callback, or null when no callback is
 * set.
 */
package com.pelsavio.tmmssuite.common

import kotlin.jvm.JvmStatic

object TmmsVersion {
    @JvmStatic
    var callback: TmmsVersionCallback? = null

    @JvmStatic
    fun getRetailVer(): String? {
        return callback?.getRetailVer()
    }
}
