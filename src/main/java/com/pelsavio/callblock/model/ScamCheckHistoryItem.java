/*
 * Holds one scam-check history record as public mutable fields with no behavior.
 */
package com.pelsavio.callblock.model;

public class ScamCheckHistoryItem {
    public long id;
    public String imagePath;
    public String detail;
    public String rating;
    public String title;
    public long timestamp;
    public String ticketId;
}
