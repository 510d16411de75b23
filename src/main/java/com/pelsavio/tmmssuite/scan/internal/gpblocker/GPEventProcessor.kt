/*
 * Reads the accessibility service's active window and passes its root node to a subclass's
 * startParse, for at most five passes. Each pass first blocks the calling thread for 500 ms. If a
 * fixed chain of child indexes from the root reaches a node whose class name contains EditText,
 * the method returns without parsing. If the chain cannot be walked, the exception is printed and
 * parsing goes ahead.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityNodeInfo

import com.pelsavio.android.base.util.Log

abstract class GPEventProcessor {
    fun executeParser(service: AccessibilityService) {
        var i = 0
        while (i < 5) {
            try {
                Thread.sleep(500)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val root = service.rootInActiveWindow
            if (root == null) {
                i++
                continue
            }
            try {
                // A null child on the way or an index out of range throws here, and the catch
                // below only prints it.
                val className = root.getChild(0).getChild(0).getChild(0).getChild(0).getChild(0)
                        .getChild(0).getChild(1).getChild(0).getChild(0).getChild(1)
                        .getChild(0).className
                if (className != null && className.contains("EditText")) {
                    return
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            // A false result ends the loop at once; true starts another pass, which re-reads the
            // root after the next sleep.
            if (!startParse(root!!)) {
                break
            }
            // Passes with no active window and passes that startParse asked to retry count toward the limit of 5.
            i++
            Log.e("GooglePlayAccessibility", "---------------->>>> app info same as before, retry: x$i")
        }
    }

    /**
     * @return true means retry parser current AccessibilityNodeInfo after 500ms
     */
    abstract fun startParse(node: AccessibilityNodeInfo): Boolean
}
