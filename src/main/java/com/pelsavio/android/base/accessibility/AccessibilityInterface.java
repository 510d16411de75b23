package com.pelsavio.android.base.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityEvent;

public interface AccessibilityInterface {
    /**
     * Implementations that do not group events into batches report batch id 0.
     */
    default long getBatchId() {
        return 0L;
    }

    boolean needToHandleEvent(AccessibilityEvent accessibilityEvent);

    void onAccessibilityEvent(AccessibilityEvent accessibilityEvent, long batchId);

    void onDestroy();

    void setServiceConfig(AccessibilityServiceInfo accessibilityServiceInfo);
}
