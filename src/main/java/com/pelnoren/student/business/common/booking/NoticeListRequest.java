/*
 * Fetches all of a student's messages in one response with no page parameter; setStudentId
 * provides the only input.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.NoticeListResult;

/** 学员的全部消息（不分页）: weSchoolAction!notice.htm (studentId) -> NoticeListResult. */
public class NoticeListRequest extends HttpTask<NoticeListResult> {
    public NoticeListRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "notice.htm");
    }

    /**
     * Puts studentId alone into a new parameter set.
     */
    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
