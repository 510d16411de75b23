/*
 * Room entity for the WtpCache table: a URL stored with integer type, category, level and score
 * values and a creation time, keyed by a string id.
 */
package com.pelsavio.tmmssuite.wtp.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.UUID;

@Entity( tableName = "WtpCache")
public class WtpCacheEntry {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private String mId;
    /**
     * URL has no index or unique constraint, and the DAO insert ignores only id conflicts, so the
     * same URL can be stored under several ids.
     */
    @ColumnInfo(name = "URL")
    private String mUrl;
    @ColumnInfo(name = "Type")
    private int mType;
    @ColumnInfo(name = "Category")
    private int mCategory;
    @ColumnInfo(name = "Level")
    private int mLevel;
    @ColumnInfo(name = "Score")
    private int mScore;
    @ColumnInfo(name = "DateCreated")
    private long mDateCreated;

    public WtpCacheEntry(@NonNull String id, String url, int type, int category, int level, int score, long dateCreated) {
        mId = id;
        mType = type;
        mUrl = url;
        mCategory = category;
        mLevel = level;
        mScore = score;
        mDateCreated = dateCreated;
    }

    @Ignore
    public WtpCacheEntry(String url, int type, int category, int level, int score) {
        // Fills in a random UUID id and the current time in milliseconds; Room uses the
        // seven-argument constructor instead.
        this(UUID.randomUUID().toString(), url, type, category, level, score, (new Date()).getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof WtpCacheEntry == false) {
            return false;
        }

        WtpCacheEntry e = (WtpCacheEntry) o;

        // Equality checks only id, URL and category, so entries that differ just in type, level,
        // score or date compare equal.
        if (e.getId().equals(mId) && e.getUrl().equals(mUrl) && e.getCategory() == mCategory) {
            return true;
        }

        return false;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }
    public int getCategory() {
        return mCategory;
    }
    public int getType() {
        return mType;
    }
    public int getLevel() {
        return mLevel;
    }
    public int getScore() {
        return mScore;
    }

    public long getDateCreated() {
        return mDateCreated;
    }
}
