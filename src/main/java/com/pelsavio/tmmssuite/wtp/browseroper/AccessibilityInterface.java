/*
 * Declares the calls that WTP accessibility handler classes share: receiving events, filtering
 * them, applying service configuration, and being torn down.
 */
package com.pelsavio.tmmssuite.wtp.browseroper;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityEvent;

/**
 * Define common methods for WTP accessibility classes
 */
public interface AccessibilityInterface {
    void onAccessibilityEvent(AccessibilityEvent event);
    void setServiceConfig(AccessibilityServiceInfo info);
    boolean needToHandleEvent(AccessibilityEvent event);
    void onDestroy();
}
