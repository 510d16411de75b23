/*
 * Supplies the non-null retail version string that TmmsVersion hands on.
 */
package com.pelsavio.tmmssuite.common

interface TmmsVersionCallback {
    fun getRetailVer(): String
}
