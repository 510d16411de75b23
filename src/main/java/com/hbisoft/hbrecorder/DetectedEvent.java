/*
 * Holds one detection as a timestamp in epoch milliseconds plus an image string; when no date is
 * given, the constructor stamps the current time.
 */
package com.hbisoft.hbrecorder;

import java.util.Date;

public class DetectedEvent {
    private long date;
    private String encodedImage;
    public DetectedEvent(long date, String encodedImage) {
        this.date = date;
        this.encodedImage = encodedImage;
    }

    public DetectedEvent(String encodedImage) {
        this.date = new Date().getTime();
        this.encodedImage = encodedImage;
    }

    public long getDate() {
        return date;
    }

    public String getEncodedImage() {
        return encodedImage;
    }
}
