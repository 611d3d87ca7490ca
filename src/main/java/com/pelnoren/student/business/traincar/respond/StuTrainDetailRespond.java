/*
 * Reply model that carries one lesson's detail bean and hands its conversion to the sign-up action
 * list to that bean.
 */
package com.pelnoren.student.business.traincar.respond;

import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.student.business.common.model.SignUpActionResultVO;
import com.pelnoren.student.business.traincar.bean.TrainDetailBean;

import java.util.ArrayList;

public class StuTrainDetailRespond extends BaseRespond {
    public TrainDetailBean trainDetail;

    /**
     * This delegates straight to the bean, so it throws NullPointerException when trainDetail is
     * null.
     */
    public ArrayList<SignUpActionResultVO> toSignUpActionResultVO() {
        return trainDetail.toSignUpActionResultVO();
    }
}
