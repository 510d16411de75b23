/*
 * Selects one node by index from a list produced earlier.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

data class IndexFinder(val inNodeId: String?, val outNodeId: String, val index: Int)
