/*
 * Plain holder of one recorded action name and its time string.
 */
package com.pelnoren.student.business.traincar.bean;

/** 练车中的一条记录：动作（"1" 停车、"2" 行驶…）和时间。 */
public class TrainRecordBean {
    public String actName;
    public String actTime;
}
