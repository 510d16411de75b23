/*
 * Finds up to countLimit descendants of the node under inNodeId whose class name fully (1) or
 * partially (2) matches className.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

/**
 * 查询根据节点，查询符合条件的所有子节点
 */
data class SearchFinder(val inNodeId: String?,
                        val outNodeId: String,
                        val className: String?,
                        val matchType: Int,
                        val countLimit: Int) {
    companion object {
        const val MATCH_TYPE_FULL = 1 // 完全匹配
        const val MATCH_TYPE_PARTIAL = 2 // 部分匹配
    }
}
