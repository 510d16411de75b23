/*
 * Holds a start time in epoch milliseconds, read from the clock unless a time is given.
 */
package com.hbisoft.hbrecorder;

import java.util.Date;

public class StartEvent {
    private long date;

    public StartEvent() {
        this.date = new Date().getTime();
    }

    public StartEvent(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
