/*
 * Holds either one accessibility node or a list of nodes beside an isList flag; nothing here
 * enforces which field is set.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

import android.view.accessibility.AccessibilityNodeInfo

data class A11yNodeWrapper(
    val isList: Boolean,
    val node : AccessibilityNodeInfo?,
    val list : ArrayList<AccessibilityNodeInfo>?
)
