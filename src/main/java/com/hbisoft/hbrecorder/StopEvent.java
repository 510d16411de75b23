/*
 * Holds a stop time in epoch milliseconds, read from the clock unless a time is given.
 */
package com.hbisoft.hbrecorder;

import java.util.Date;

public class StopEvent {
    private long date;

    public StopEvent() {
        this.date = new Date().getTime();
    }

    public StopEvent(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
