/*
 * Plain holder of three cell strings, one per column. The constructor sets them, and they stay
 * public and non-final.
 */
package com.pelnoren.student.business.common.model;

/** One row of the three-column training detail table. */
public class SignUpActionResultVO {
    public String actionResult1;
    public String actionResult2;
    public String actionResult3;

    public SignUpActionResultVO(String actionResult1, String actionResult2, String actionResult3) {
        this.actionResult1 = actionResult1;
        this.actionResult2 = actionResult2;
        this.actionResult3 = actionResult3;
    }
}
