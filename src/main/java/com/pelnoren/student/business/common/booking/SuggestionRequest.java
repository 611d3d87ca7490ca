/*
 * Sends a student's complaint or suggestion, together with a flag for whether it is filed under
 * the student's real name.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.StudentResult;

/** 投诉/建议: weSchoolAction!suggestion.htm (studentId, content, realName) -> StudentResult. */
public class SuggestionRequest extends HttpTask<StudentResult> {
    public SuggestionRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "suggestion.htm");
    }

    public void setParams(String studentId, String content, boolean realName) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        params.put("content", content);
        // The flag is sent as text: true sends realName=1 and false sends realName=0.
        params.put("realName", realName ? "1" : "0");
        setParams(params);
    }
}
