/*
 * Reply model that holds one lesson's sign-in records. The list has no default, so it stays null
 * until something fills it.
 */
package com.pelnoren.student.business.traincar.respond;

import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.student.business.traincar.bean.TrainRecordBean;

import java.util.ArrayList;

public class StuTrainRecordRespond extends BaseRespond {
    public ArrayList<TrainRecordBean> trainRecordList;
}
