/*
 * A response whose noticeList holds every message; other reply fields come from BaseRespond.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.ArrayList;

public class NoticeListResult extends BaseRespond {
    private ArrayList<Notice> noticeList;

    public ArrayList<Notice> getNoticeList() {
        return noticeList;
    }
}
