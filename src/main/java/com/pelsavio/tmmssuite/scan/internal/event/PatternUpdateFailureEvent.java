package com.pelsavio.tmmssuite.scan.internal.event;

/**
 * Used incapsulate the event of pattern update failure.
 *
 */
public class PatternUpdateFailureEvent {

    private final int resultCode;

    public PatternUpdateFailureEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The int code is widened to long on return, so its value never changes.
     */
    public long getResultCode() {
        return resultCode;
    }
}
