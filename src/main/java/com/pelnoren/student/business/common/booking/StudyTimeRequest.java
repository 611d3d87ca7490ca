/*
 * Looks up study hours by city, name and ID-card number rather than by studentId, so no student id
 * is needed.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.respond.StudyTimeRespond;

/** 学时（按城市、姓名、身份证号查询）: weSchoolAction!studyTime.htm (cityName, name, cardNo) -> StudyTimeRespond. */
public class StudyTimeRequest extends HttpTask<StudyTimeRespond> {
    public StudyTimeRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "studyTime.htm");
    }

    /**
     * The three strings go through unchanged; cardNo is not trimmed or format-checked here.
     */
    public void setStudentInfo(String cityName, String name, String cardNo) {
        RequestParams params = new RequestParams();
        params.put("cityName", cityName);
        params.put("name", name);
        params.put("cardNo", cardNo);
        setParams(params);
    }
}
