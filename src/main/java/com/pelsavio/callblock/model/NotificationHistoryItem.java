/*
 * Mutable record of one notification: sender, app name, package name, content, a long timestamp,
 * and severity and sub-category as strings.
 */
package com.pelsavio.callblock.model;

public class NotificationHistoryItem {
    public long id;
    public String sender;
    public String appName;
    public String packageName;
    public String content;
    public long timestamp;
    public String severity;
    public String subCategory;

    /**
     * Leaves every field at its default; the full constructor also leaves id at 0.
     */
    public NotificationHistoryItem(){}

    public NotificationHistoryItem(String sender, String appName, String packageName,
                                   String content, long timestamp, String severity, String subCategory) {
        this.sender = sender;
        this.appName = appName;
        this.packageName = packageName;
        this.content = content;
        this.timestamp = timestamp;
        this.severity = severity;
        this.subCategory = subCategory;
    }
}
