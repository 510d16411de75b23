/*
 * An immutable pairing of an optional input node id with an integer type.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

data class CDNotNullFinder(
        val inNodeId : String?,
        val type : Int)
