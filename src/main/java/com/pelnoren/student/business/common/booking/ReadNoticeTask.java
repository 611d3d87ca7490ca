/*
 * Marks one message as read for one student; both ids are set together through setIds, and the
 * reply is parsed as a plain BaseRespond.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.respond.BaseRespond;

/** 把一条消息标为已读: weSchoolAction!readNotice.htm (studentId, noticeId) -> BaseRespond. */
public class ReadNoticeTask extends HttpTask<BaseRespond> {
    public ReadNoticeTask(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "readNotice.htm");
    }

    /**
     * Both ids are strings passed through unchanged in one new parameter set.
     */
    public void setIds(String studentId, String noticeId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        params.put("noticeId", noticeId);
        setParams(params);
    }
}
