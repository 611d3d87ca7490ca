/*
 * A response carrying the student's coach alongside BaseRespond's fields.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

public class CoachInfoResult extends BaseRespond {
    private Coach coach;

    public Coach getCoach() {
        return coach;
    }
}
