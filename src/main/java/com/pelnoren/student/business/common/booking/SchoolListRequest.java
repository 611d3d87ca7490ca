/*
 * Fetches the schools open for registration; it sends no parameters, so the constructor alone sets
 * it up and no student id is involved.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.SchoolListBean;

/** 可注册的驾校: weSchoolAction!schoolList.htm -> SchoolListBean. */
public class SchoolListRequest extends HttpTask<SchoolListBean> {
    public SchoolListRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "schoolList.htm");
    }
}
