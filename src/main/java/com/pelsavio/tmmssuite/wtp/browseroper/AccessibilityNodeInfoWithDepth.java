/*
 * Holds an accessibility node together with an integer depth, so code that walks the node tree can
 * carry the node's nesting level alongside it.
 */
package com.pelsavio.tmmssuite.wtp.browseroper;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoWithDepth {
    AccessibilityNodeInfo accessibilityNodeInfo;
    int depth;

    public AccessibilityNodeInfoWithDepth(AccessibilityNodeInfo accessibilityNodeInfo, int depth) {
        this.accessibilityNodeInfo = accessibilityNodeInfo;
        this.depth = depth;
    }

    public AccessibilityNodeInfo getAccessibilityNodeInfo() {
        return accessibilityNodeInfo;
    }

    public int getDepth() {
        return depth;
    }
}
