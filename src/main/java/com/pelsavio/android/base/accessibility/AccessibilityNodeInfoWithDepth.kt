package com.pelsavio.android.base.accessibility

import android.view.accessibility.AccessibilityNodeInfo

/**
 * Accessibility node that store the depth information
 */
class AccessibilityNodeInfoWithDepth(
        val accessibilityNodeInfo: AccessibilityNodeInfo,
        val depth: Int
)
