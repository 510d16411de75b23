/*
 * Serializable record of one call entry, with the uri kept as a String so that every field stays
 * serializable, since Uri itself is not. Each constructor fills a different subset of fields and
 * leaves the rest at Java defaults.
 */
package com.pelsavio.callblock.model;

import android.net.Uri;

import java.io.Serializable;
import java.util.Date;

public class CallHistoryItem implements Serializable {
    public String uri;
    public String name;
    public String number;
    public String state;
    public Date date;
    public int result;
    public int displayTag;
    public int type;

    /**
     * Leaves uri null, and also state null and type 0.
     */
    public CallHistoryItem(String name, String number, Date date, int result, int displayTag) {
        uri = null;
        this.name = name;
        this.number = number;
        this.date = date;
        this.result = result;
        this.displayTag = displayTag;
    }

    /**
     * uri must be non-null, since toString is called on it; type stays 0.
     */
    public CallHistoryItem(Uri uri, String name, String number, String state, Date date, int result, int displayTag) {
        this.uri = uri.toString();
        this.name = name;
        this.number = number;
        this.state = state;
        this.date = date;
        this.result = result;
        this.displayTag = displayTag;
    }

    /**
     * uri must be non-null; state stays null.
     */
    public CallHistoryItem(Uri uri, String name, String number, Date date, int result, int displayTag, int type) {
        this.uri = uri.toString();
        this.name = name;
        this.number = number;
        this.date = date;
        this.result = result;
        this.displayTag = displayTag;
        this.type = type;
    }
}
