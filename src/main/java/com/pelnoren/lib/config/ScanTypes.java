package com.pelnoren.lib.config;

/**
 * scanType values: sent with "studentScanCoach" and echoed back in "coachSignedForStudent".
 * STUDENT_SCAN: the student scans any time (the coach's confirmation opens the sign-in window);
 * COACH_SCAN: the student scans the booked coach (the confirmation calls the sign-in interface);
 * SIGN_IN: notice that the sign-in went through.
 */
public class ScanTypes {
    /**
     * The values are strings because they travel in requests and replies. Compare them with
     * equals.
     */
    public static final String STUDENT_SCAN = "1";
    public static final String COACH_SCAN = "2";
    public static final String SIGN_IN = "3";
}
