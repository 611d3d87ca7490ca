/*
 * Mutable holder of share text and icon, with plain getters and setters. ShareCoachHomePageBean
 * extends it with Parcelable support. getShareIconIds is separate from the stored fields and
 * always gives the launcher drawable id, whatever shareCostumIcon holds.
 */
package com.pelnoren.student.business.common.model.shareBean;

import com.pelnoren.lib.ResourceIds;

/** 分享内容：链接、标题、描述、图标（网址或本地路径；为空时用应用图标）。 */
public class ShareBaseBean {
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private String shareCostumIcon;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareCostumIcon() {
        return shareCostumIcon;
    }

    public void setShareCostumIcon(String shareCostumIcon) {
        this.shareCostumIcon = shareCostumIcon;
    }

    /**
     * Ignores every field and always returns the launcher icon resource id from ResourceIds.
     */
    public int getShareIconIds() {
        return ResourceIds.DrawableIds.ic_launcher;
    }
}
