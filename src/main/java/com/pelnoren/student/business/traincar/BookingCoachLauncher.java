/*
 * Maps a booking's flag or status to one of three screens and starts it. launch opens
 * DrivingWaitingOrCancelActivity or DrivingAssessActivity with an int "flag" extra and the bean.
 * The other route opens DrivingSignInActivity with a StuCheckInfoBean built from the bean. Every
 * path goes through startActivity.
 */
package com.pelnoren.student.business.traincar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.business.traincar.bean.StuCheckInfoBean;

/**
 * Opens the screen a booking calls for. The int is either a waiting-screen flag (0 waiting,
 * 1 cancelled, 2 can sign in) or a record status from the booking list (see DrivingRecordVO).
 */
public class BookingCoachLauncher {

    public static void launch(Context context, int flagOrStatus, BookingCoachBean bean) {
        switch (flagOrStatus) {
            case 0:
            case 1:
            case 2:
                start(context, DrivingWaitingOrCancelActivity.class, flagOrStatus, bean);
                break;
            // Statuses 3 and 4 are turned into the waiting screen's own flags: 3 shows it as
            // waiting (0), and 4 shows it as can-sign-in (2).
            case 3: //待练车
                start(context, DrivingWaitingOrCancelActivity.class, 0, bean);
                break;
            case 4: //待签到
                start(context, DrivingWaitingOrCancelActivity.class, 2, bean);
                break;
            case 5: //已签退，待点评
                // After sign-out the sign-in screen opens with a check-in record whose signStatus
                // is "4". Status 8 below does the same with "2".
                launchForCheckInfo(context, bean.toStuCheckInfoBean(4));
                break;
            case 6: //待评价
                start(context, DrivingAssessActivity.class, 0, bean);
                break;
            case 7: //已评价
                start(context, DrivingAssessActivity.class, 1, bean);
                break;
            case 8: //练车中
                launchForCheckInfo(context, bean.toStuCheckInfoBean(2));
                break;
            // Any other value, including 9, negative ints and numbers past 9, opens the waiting
            // screen as cancelled (flag 1).
            default: //已取消、已过期
                start(context, DrivingWaitingOrCancelActivity.class, 1, bean);
        }
    }

    public static void launchForCheckInfo(Context context, StuCheckInfoBean checkInfo) {
        Intent intent = new Intent(context, DrivingSignInActivity.class);
        // The bean goes in as a Parcelable under "check_info". No "flag" extra is set on this
        // path.
        intent.putExtra("check_info", checkInfo);
        startActivity(context, intent);
    }

    private static void start(Context context, Class<?> screen, int flag, BookingCoachBean bean) {
        Intent intent = new Intent(context, screen);
        // flag is the remapped value (0/1/2 for the waiting screen, 0/1 for the assess screen),
        // not the original status.
        intent.putExtra("flag", flag);
        intent.putExtra("BookingCoachBean", bean);
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-Activity Context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
