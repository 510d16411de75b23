/*
 * Room entity for one row of DeepfakeHistory, keyed by a start value the caller supplies. Room
 * builds instances through the six-argument constructor, while app code uses the five-argument
 * one, which marks the row valid. Equality and hash code depend only on the start value.
 */
package com.pelsavio.deepfake.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

// DeepfakeHistoryEntry.java - Data model for deepfake detection history.

@Entity(tableName = "DeepfakeHistory")
public class DeepfakeHistoryEntry {

    public static final int DATA_VALID = 0;     // same with DB value
    public static final int DATA_PURGED = 1;    // same with DB value

    /**
     * Values stored in the Result column.
     */
    public static final int DATA_RESULT_NONE = 0;
    public static final int DATA_RESULT_DETECTED = 1;


    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "Start")
    private long mStart;

    @ColumnInfo(name = "End")
    private long mEnd;

    @ColumnInfo(name = "Occur")
    private long mOccur;

    @ColumnInfo(name = "Result")
    private int mResult;

    @ColumnInfo(name = "Image")
    private String mImage;

    @ColumnInfo(name = "Purged")
    private int mPurged;

    /**
     * Constructor used by Room. Its parameter order differs from the other constructor (result
     * comes before path here), so the arguments are easy to swap by mistake.
     */
    public DeepfakeHistoryEntry(long start, long end, long occur, int result, String path, int purged) {
        mStart = start;
        mEnd = end;
        mOccur = occur;
        mResult = result;
        mPurged = purged;
        mImage = path;
    }

    @Ignore
    public DeepfakeHistoryEntry(long start, long end, long occur, String path, int result) {
        // Reorders the arguments into the Room constructor and sets purged to DATA_VALID.
        this(start, end, occur, result, path, DATA_VALID);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof DeepfakeHistoryEntry) {
            DeepfakeHistoryEntry item = (DeepfakeHistoryEntry) obj;
            // Only start is compared, so an updated entry equals its older version.
            if (item.getStart() == mStart)
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit start the same way Long.hashCode does: for example, start 0x100000002
        // gives 1 ^ 2 = 3. This stays consistent with equals because both use only start.
        return (int) (mStart ^ (mStart >>> 32));
    }

    public long getStart() {return mStart;}

    public long getEnd() {return mEnd;}

    public long getOccur() {return mOccur;}

    public int getResult() {return mResult;}
    public String getImage() {return mImage;}

    public int getPurged() {return mPurged;}

    @Override
    public String toString(){
        return "HistoryEntry[ start: "  + mStart +
                ", end: " + mEnd +
                ", occur: " + mOccur +
                ", result: " + mResult +
                ", image: " + mImage +
                ", purged: " + mPurged + " ]";
    }

}
