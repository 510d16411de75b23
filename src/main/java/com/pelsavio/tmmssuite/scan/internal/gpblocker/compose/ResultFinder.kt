/*
 * Sends the single node under inNodeId to the name list (1) or developer list (2).
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

/**
 * 解析结果
 */
data class ResultFinder(val inNodeId: String?, val type: Int) {
    companion object {
        const val RESULT_TYPE_NAME = 1 // App名称
        const val RESULT_TYPE_DEV = 2 // 开发者
    }
}
