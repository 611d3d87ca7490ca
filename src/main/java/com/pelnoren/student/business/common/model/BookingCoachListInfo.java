/*
 * A response for a coach's month: stuBookingList holds one StuBookingListBean per day, whose date
 * parts and week stay strings while morning, noon and night are int state codes.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.List;

/** 教练一个月的可约情况，每天一行。 */
public class BookingCoachListInfo extends BaseRespond {
    private List<StuBookingListBean> stuBookingList;

    public List<StuBookingListBean> getStuBookingList() {
        return stuBookingList;
    }

    /** 一天：日期与星期（数字），上午/中午/晚上各时段状态 1 未开放、2 有人约、3 约满、4 无人约。 */
    public static class StuBookingListBean {
        public String year;
        public String month;
        public String day;
        public String week;
        public int morning;
        public int noon;
        public int night;
    }
}
