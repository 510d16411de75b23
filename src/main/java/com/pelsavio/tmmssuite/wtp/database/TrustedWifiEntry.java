/*
 * Room entity for the TrustedWifi table: one row per trusted network, keyed by a string id, with
 * the BSSID column indexed for lookups and deletes by BSSID.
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

@Entity( tableName = "TrustedWifi",
        indices = {@Index(value = "Bssid")})
public class TrustedWifiEntry {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private String mId;
    @ColumnInfo(name = "Bssid")
    private String mBssid;
    @ColumnInfo(name = "Name")
    private String mName;
    @ColumnInfo(name = "DateCreated")
    private long mDateCreated;

    public TrustedWifiEntry(@NonNull String id, String bssid, String name, long dateCreated) {
        mId = id;
        mBssid = bssid;
        mName = name;
        mDateCreated = dateCreated;
    }

    // Room ignores this constructor and builds rows through the four-argument one; this one fills
    // in a random UUID id and the current time in milliseconds.
    @Ignore
    public TrustedWifiEntry(String bssid, String name) {
        this(UUID.randomUUID().toString(), bssid, name, (new Date()).getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof TrustedWifiEntry == false) {
            return false;
        }

        TrustedWifiEntry e = (TrustedWifiEntry) o;

        // Equality covers id, BSSID and name but not the creation time, so two copies that differ
        // only in date compare equal.
        if (e.getId().equals(mId) && e.getBssid().equals(mBssid) && e.getName().equals(mName)) {
            return true;
        }

        return false;
    }

    public String getId() {
        return mId;
    }

    public String getBssid() { return mBssid; }

    public String getName() {
        return mName;
    }

    public long getDateCreated() {
        return mDateCreated;
    }
}
