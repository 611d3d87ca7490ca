package com.pelnoren.lib.util;

/**
 * Names of the statistics records. Log types: 2 news, 3 school/coach share, 4 five-star coach
 * share, 5 app share. Each type's English names by index: 0 the action itself, 1 shared to a
 * friend, 2 friend share cancelled, 3 shared to moments, 4 moments share cancelled.
 */
public class ProbeLogTypes {
    private static final String[] SUFFIXES = {"", "_friend", "_friend_cancel", "_moments", "_moments_cancel"};
    private static String[] logTypes;
    private static String[] news;
    private static String[] shareCoach;
    private static String[] shareFiveStarCoach;
    private static String[] shareApp;

    /**
     * Must run before any getter, since the arrays stay null until then.
     */
    public static void init() {
        // Each index holds its own number, e.g. getLogType(3) returns "3"; valid types are 0 to 5.
        logTypes = new String[]{"0", "1", "2", "3", "4", "5"};
        news = names("stu_news");
        shareCoach = names("stu_share_coach");
        shareFiveStarCoach = names("stu_share_five_star_coach");
        shareApp = names("stu_share_app");
    }

    private static String[] names(String prefix) {
        String[] names = new String[SUFFIXES.length];
        for (int i = 0; i < names.length; i++) {
            // E.g. names("stu_news")[3] is "stu_news_moments".
            names[i] = prefix + SUFFIXES[i];
        }
        return names;
    }

    public static String getLogType(int type) {
        // A type outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return logTypes[type];
    }

    /**
     * Valid indexes are 0 to 4, following SUFFIXES; the same holds for the getters below.
     */
    public static String getTypeTwoEnName(int index) {
        return news[index];
    }

    public static String getTypeThreeEnName(int index) {
        return shareCoach[index];
    }

    public static String getTypeFourEnName(int index) {
        return shareFiveStarCoach[index];
    }

    public static String getTypeFiveEnName(int index) {
        return shareApp[index];
    }

    /** Text of a training record's action: 1 signed in, 2 training started, 3 training ended. */
    public static String toDisplayName(String actName) {
        // Unknown actions come back unchanged, and null stays null.
        if ("1".equals(actName)) {
            return "签到";
        }
        if ("2".equals(actName)) {
            return "开始训练";
        }
        if ("3".equals(actName)) {
            return "结束训练";
        }
        return actName;
    }
}
