/*
 * A response whose bannerList holds the carousel entries; all other fields come from BaseRespond.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.List;

public class BannerInfoResult extends BaseRespond {
    private List<BannerInfo> bannerList;

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }
}
