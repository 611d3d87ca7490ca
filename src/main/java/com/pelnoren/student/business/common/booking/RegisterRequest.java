/*
 * Registers a new student account with a school; unlike most requests here it needs no studentId
 * and takes schoolId, phone number, verification code, password and push token instead.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.respond.BaseRespond;

/** 注册学员: weSchoolAction!register.htm (schoolId, phoneNum, verifyCode, password, pushToken) -> BaseRespond. */
public class RegisterRequest extends HttpTask<BaseRespond> {
    public RegisterRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "register.htm");
    }

    /**
     * The five values are put in unchanged; nothing here checks the phone number or the code
     * before they go out.
     */
    public void setParams(String schoolId, String phoneNum, String verifyCode, String password, String pushToken) {
        RequestParams params = new RequestParams();
        params.put("schoolId", schoolId);
        params.put("phoneNum", phoneNum);
        params.put("verifyCode", verifyCode);
        params.put("password", password);
        params.put("pushToken", pushToken);
        setParams(params);
    }
}
