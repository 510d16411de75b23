/*
 * Room entity for one row of WtpHistory: a URL record with package name, type, category, level,
 * creation time in epoch milliseconds and a purged flag. Callers use the short constructor, which
 * stamps a random UUID, the current time and DATA_VALID. Because the short constructor is @Ignore,
 * Room builds rows read from the table through the full constructor.
 */
package com.pelsavio.tmmssuite.wtp.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.UUID;

@Entity(tableName = "WtpHistory",
        indices = {@Index(value = {"PkgName"})})
public class WtpHistoryEntry {
    // These two values are written to the Purged column.
    public static final int DATA_VALID = 0;
    public static final int DATA_PURGED = 1;

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private String mId;

    @ColumnInfo(name = "URL")
    private String mUrl;

    @ColumnInfo(name = "PkgName")
    private String mPkgName;

    @ColumnInfo(name = "Type")
    private int mType;

    @ColumnInfo(name = "Category")
    private int mCategory;

    @ColumnInfo(name = "Level")
    private int mLevel;

    @ColumnInfo(name = "DateCreated")
    private long mDateCreated;

    @ColumnInfo(name = "Purged")
    private int mPurged;

    @Ignore
    public WtpHistoryEntry(String url, String pkgName, int type, int category, int level) {
        this(UUID.randomUUID().toString(),
                url, pkgName, type, category, level, new Date().getTime(), DATA_VALID);
    }

    public WtpHistoryEntry(@NonNull String id, String url, String pkgName,
                           int type, int category, int level, long dateCreated, int purged) {
        this.mId = id;
        this.mType = type;
        this.mUrl = url;
        this.mPkgName = pkgName;
        this.mCategory = category;
        this.mLevel = level;
        this.mDateCreated = dateCreated;
        this.mPurged = purged;
    }

    // Two entries are equal when their id and category both match; URL, package, type, level, date
    // and purged flag are ignored.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj instanceof WtpHistoryEntry) {
            WtpHistoryEntry entry = (WtpHistoryEntry) obj;
            if (entry.getId().equals(mId) && (entry.getCategory() == mCategory)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal entries hash alike. For example, an id hash
        // of h and category 3 give 31*h+3.
        return 31 * mId.hashCode() + mCategory;
    }

    public String getId() {
        return this.mId;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public String getPkgName() {
        return this.mPkgName;
    }

    public int getCategory() {
        return this.mCategory;
    }

    public int getType() {
        return this.mType;
    }

    public int getLevel() {
        return this.mLevel;
    }

    public long getDateCreated() {
        return this.mDateCreated;
    }

    public int getPurged() {
        return this.mPurged;
    }
}
