/*
 * Mutable record of a URL, its domain, a date and a long id, all set by the one constructor.
 */
package com.pelsavio.callblock.model;

import java.util.Date;

public class BlockWebsiteHistoryItem {
    public long id;
    public String url;
    public String domain;
    public Date date;

    public BlockWebsiteHistoryItem(long id, String url, String domain, Date date) {
        this.id = id;
        this.url = url;
        this.domain = domain;
        this.date = date;
    }
}
