package com.pelnoren.student.business.traincar.respond;

import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.student.business.traincar.bean.TrainCommentBean;
import com.pelnoren.student.business.traincar.bean.TrainDetailBean;

/** trainComment is null while the lesson is not rated. */
public class StuTrainCommentViewRespond extends BaseRespond {
    public TrainDetailBean trainDetail;
    /**
     * Test this field, not trainDetail, to tell a rated lesson from one not yet rated.
     */
    public TrainCommentBean trainComment;
}
