/*
 * Holds one news item read from a reply. Every field is private with a getter and no setter, so
 * instances are filled from data, not built in code. isShare and isNew are strings to compare with
 * "1", not booleans.
 */
package com.pelnoren.lib.model.bean;

/** One school news item. isShare / isNew are "1" when set. */
public class NewsBean {
    private String newsId;
    private String title;
    private String intro;
    private String photo;
    private String isShare;
    private String isNew;
    private String pbTime;
    private String columnName;

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getPbTime() {
        return pbTime;
    }

    public String getColumnName() {
        return columnName;
    }
}
