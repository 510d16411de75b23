/*
 * Plain data holder for one scam entry: a type, title, description and drawable resource id, plus
 * an optional red flag key, an optional pair of actions (ActionData) and an optional list of
 * timeline items. Every constructor except the red-flag one chains to the four-argument form, so
 * redFlagKey is the empty string there. Fields are stored and returned as given, with no
 * validation or copying.
 */
package com.pelsavio.callblock.data;

import java.util.List;

public class ScamDetailData {
    private String type;
    private String title;
    private String desc;
    private int imageResId;
    private String redFlagKey;
    private ActionData actionData;
    private List<TimelineItem> timelineItems;

    /**
     * Sets redFlagKey to the empty string rather than leaving it null; actionData and
     * timelineItems stay null.
     */
    public ScamDetailData(String type, String title, String desc, int imageResId) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.imageResId = imageResId;
        this.redFlagKey = "";
    }

    /**
     * Does not chain to the four-argument constructor; redFlagKey is stored as passed, possibly
     * null, and actionData and timelineItems stay null.
     */
    public ScamDetailData(String type, String title, String desc, int imageResId, String redFlagKey) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.imageResId = imageResId;
        this.redFlagKey = redFlagKey;
    }

    /**
     * Chaining leaves redFlagKey empty and timelineItems null.
     */
    public ScamDetailData(String type, String title, String desc, int imageResId, ActionData actionData) {
        this(type, title, desc, imageResId);
        this.actionData = actionData;
    }

    /**
     * Chaining leaves redFlagKey empty and actionData null; the list is kept by reference, so
     * later changes by the caller show through getTimelineItems.
     */
    public ScamDetailData(String type, String title, String desc, int imageResId, List<TimelineItem> timelineItems) {
        this(type, title, desc, imageResId);
        this.timelineItems = timelineItems;
    }

    /**
     * Chaining sets redFlagKey to the empty string before both optional parts are stored.
     */
    public ScamDetailData(String type, String title, String desc, int imageResId, ActionData actionData, List<TimelineItem> timelineItems) {
        this(type, title, desc, imageResId);
        this.actionData = actionData;
        this.timelineItems = timelineItems;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getRedFlagKey() {
        return redFlagKey;
    }

    public void setRedFlagKey(String redFlagKey) {
        this.redFlagKey = redFlagKey;
    }

    public ActionData getActionData() {
        return actionData;
    }

    public void setActionData(ActionData actionData) {
        this.actionData = actionData;
    }

    /**
     * Returns the stored list itself, or null when no constructor or setter supplied one.
     */
    public List<TimelineItem> getTimelineItems() {
        return timelineItems;
    }

    public void setTimelineItems(List<TimelineItem> timelineItems) {
        this.timelineItems = timelineItems;
    }

    /**
     * Holds two actions, each a title and description pair numbered 1 and 2, stored in the order
     * given to the constructor.
     */
    public static class ActionData {
        private String action1Title;
        private String action1Desc;
        private String action2Title;
        private String action2Desc;

        public ActionData(String action1Title, String action1Desc, String action2Title, String action2Desc) {
            this.action1Title = action1Title;
            this.action1Desc = action1Desc;
            this.action2Title = action2Title;
            this.action2Desc = action2Desc;
        }

        public String getAction1Title() {
            return action1Title;
        }

        public void setAction1Title(String action1Title) {
            this.action1Title = action1Title;
        }

        public String getAction1Desc() {
            return action1Desc;
        }

        public void setAction1Desc(String action1Desc) {
            this.action1Desc = action1Desc;
        }

        public String getAction2Title() {
            return action2Title;
        }

        public void setAction2Title(String action2Title) {
            this.action2Title = action2Title;
        }

        public String getAction2Desc() {
            return action2Desc;
        }

        public void setAction2Desc(String action2Desc) {
            this.action2Desc = action2Desc;
        }
    }

    /**
     * Pairs a timeAgo text with a pattern string; both are kept as given, with no parsing.
     */
    public static class TimelineItem {
        private String timeAgo;
        private String pattern;

        public TimelineItem(String timeAgo, String pattern) {
            this.timeAgo = timeAgo;
            this.pattern = pattern;
        }

        public String getTimeAgo() {
            return timeAgo;
        }

        public void setTimeAgo(String timeAgo) {
            this.timeAgo = timeAgo;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }
    }
}
