/*
 * An immutable record of an optional input node id, a required output node id and a child index.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

data class ChildFinder(
    val inNodeId : String?,
    val outNodeId : String,
    val index : Int)
