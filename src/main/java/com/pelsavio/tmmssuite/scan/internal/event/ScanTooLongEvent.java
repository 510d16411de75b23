package com.pelsavio.tmmssuite.scan.internal.event;

/**
 * Used to encapsulate the event of the scan taking more than a certain predetermined
 * time to complete.
 */
public class ScanTooLongEvent {
    /**
     * This is the elapsed time given by the poster. No unit or range is checked here.
     */
    private final long scanTime;

    public ScanTooLongEvent(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getScanTime() {
        return this.scanTime;
    }
}
