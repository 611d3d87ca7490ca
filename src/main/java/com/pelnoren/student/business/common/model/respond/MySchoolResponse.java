/*
 * code is private and read through getCode, while webUrl is public and read directly.
 */
package com.pelnoren.student.business.common.model.respond;

import com.pelnoren.lib.model.respond.BaseRespond;

/** 驾校移动官网：code "10020" 表示未开通；webUrl 为官网地址（已含 "?"）。 */
public class MySchoolResponse extends BaseRespond {
    private String code;
    public String webUrl;

    public String getCode() {
        return code;
    }
}
