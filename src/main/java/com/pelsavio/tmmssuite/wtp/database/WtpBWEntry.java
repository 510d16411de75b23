/*
 * Room entity for the WtpBWList table: a URL and a name tagged with one of four list type codes,
 * keyed by a string id, with URL indexed.
 */
package com.pelsavio.tmmssuite.wtp.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.UUID;

@Entity( tableName = "WtpBWList",
        indices = {@Index(value = "URL")})
public class WtpBWEntry {
    // The DAO's Type filters compare against these codes, and the 2-to-11 migration writes them:
    // rows whose ids it prefixes SS_W_ get 0, PC_W_ get 1, SS_B_ get 2 and PC_B_ get 3.
    public final static int TYPE_SS_WHITE = 0;
    public final static int TYPE_PC_WHITE = 1;
    public final static int TYPE_SS_BLACK = 2;
    public final static int TYPE_PC_BLACK = 3;

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private String mId;
    @ColumnInfo(name = "URL")
    private String mUrl;
    @ColumnInfo(name = "Name")
    private String mName;
    @ColumnInfo(name = "Type")
    private int mType;

    public WtpBWEntry(@NonNull String id, String url, String name, int type) {
        mId = id;
        mUrl = url;
        mName = name;
        mType = type;
    }

    @Ignore
    public WtpBWEntry(String url, String name, int type) {
        // Generates a random UUID for the primary key; Room ignores this constructor.
        this(UUID.randomUUID().toString(), url, name, type);
    }

    public String getId() {
        return mId;
    }

    public String getUrl() { return mUrl; }

    public String getName() { return mName; }

    public int getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof WtpBWEntry == false) {
            return false;
        }

        WtpBWEntry e = (WtpBWEntry) o;

        // All four fields must match for two entries to be equal.
        if (e.getId().equals(mId) && e.getType() == mType && e.getName().equals(mName) && e.getUrl().equals(mUrl)) {
            return true;
        }

        return false;
    }

    // The four helpers split the codes along two axes; for example, type 3 passes isForPC and
    // isBlack, and any value outside 0 to 3 fails all four.
    public static boolean isForSS(int type) {
        return (type == TYPE_SS_BLACK) || (type == TYPE_SS_WHITE);
    }

    public static boolean isForPC(int type) {
        return (type == TYPE_PC_BLACK) || (type == TYPE_PC_WHITE);
    }

    public static boolean isBlack(int type) {
        return (type == TYPE_SS_BLACK) || (type == TYPE_PC_BLACK);
    }

    public static boolean isWhite(int type) {
        return (type == TYPE_SS_WHITE) || (type == TYPE_PC_WHITE);
    }
}
