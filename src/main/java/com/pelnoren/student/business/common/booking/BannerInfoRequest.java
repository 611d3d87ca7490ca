/*
 * Fetches the home-page banners for one student: the constructor fixes the address once, and
 * setStudentId supplies the single parameter.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.BannerInfoResult;

/** 首页轮播图: weSchoolAction!bannerInfo.htm (studentId) -> BannerInfoResult. */
public class BannerInfoRequest extends HttpTask<BannerInfoResult> {
    public BannerInfoRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "bannerInfo.htm");
    }

    /**
     * Each call builds a new RequestParams holding only studentId and hands it to setParams.
     */
    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
