/*
 * Serializable record pairing a search keyword with an id and a date, all three set by the
 * constructor.
 */
package com.pelsavio.callblock.model;

import java.io.Serializable;
import java.util.Date;

public class SearchKeyword implements Serializable {
    public long id;
    public String keyword;
    public Date date;

    public SearchKeyword(long id, String keyword, Date date) {
        this.id = id;
        this.keyword = keyword;
        this.date = date;
    }
}
