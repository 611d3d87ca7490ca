/*
 * Reply wrapping a list of Schedule steps; getScheduleList returns the held list, possibly null.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.ArrayList;

public class ScheduleResult extends BaseRespond {
    private ArrayList<Schedule> scheduleList;

    public ArrayList<Schedule> getScheduleList() {
        return scheduleList;
    }
}
