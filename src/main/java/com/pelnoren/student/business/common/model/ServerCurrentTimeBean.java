/*
 * Reply whose only field of its own is the server time, a public writable string.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

/** 服务器当前时间，dataResult 为 "yyyy-MM-dd HH:mm:ss"。 */
public class ServerCurrentTimeBean extends BaseRespond {
    public String dataResult;
}
