/*
 * Maps backend result codes to the text shown to the user, including the "-1" that HttpTask uses
 * for network and parse failures.
 */
package com.pelnoren.lib.config;

import java.util.HashMap;
import java.util.Map;

/** Text shown for each backend result code. */
public class ErrorMessages {
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("-1", "网络连接失败，请检查网络后重试");
        MESSAGES.put("1", "操作失败，请稍后重试");
        MESSAGES.put("101", "账号或密码错误");
        MESSAGES.put("102", "账号不存在");
        MESSAGES.put("103", "登录已失效，请重新登录");
        MESSAGES.put("201", "验证码错误");
        MESSAGES.put("211", "手机号格式不正确");
        MESSAGES.put("212", "该手机号已注册，请直接登录");
        MESSAGES.put("301", "该时段已被预约");
        MESSAGES.put("302", "可预约次数已用完");
        MESSAGES.put("303", "预约已开始，无法取消");
        MESSAGES.put("401", "签到失败，请稍后重试");
    }

    /**
     * Never returns null: an unknown code such as "999" yields a generic failure text with 999 in
     * parentheses.
     */
    public static String getMessage(String code) {
        String message = MESSAGES.get(code);
        return message != null ? message : "请求失败（" + code + "）";
    }
}
