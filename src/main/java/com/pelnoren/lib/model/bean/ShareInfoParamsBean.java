package com.pelnoren.lib.model.bean;

/** Share text and image the backend gives for a share key. */
public class ShareInfoParamsBean {
    /**
     * Filled only by parsing a reply; there are no setters.
     */
    private String title;
    private String description;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
