/*
 * One feature line on a plan card: optional icon, text, highlight flag.
 */
package com.pelsavio.iap.ui

data class Feature(
    val iconRes: Int?,
    val text: String,
    val isHighlight: Boolean = false, // 是否高亮显示
    val highlightPrefix: String? = null // 高亮部分文本
)
