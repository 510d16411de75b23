/*
 * An immutable node id, a text to match and an int type, plus a named string constant meant for
 * the contains field.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

data class CDContainFinder(
        val inNodeId : String?,
        val contains : String?,
        val type : Int) {
        companion object {
                const val CONTAINS_APP_NAME = "__app_name__"
        }
}
