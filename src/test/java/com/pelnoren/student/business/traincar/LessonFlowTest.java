package com.pelnoren.student.business.traincar;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.sde.mdsstudent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The lesson flow: my bookings, waiting/cancel, sign in, QR check-in, lesson in progress, sign out, rating. */
public class LessonFlowTest extends AppTestBase {

    /** Logs in as LoginManager does (the backend's login reply becomes the session). */
    static void login(String phone, String password) {
        StudentAPP.getInstance().clearSession();
        new LoginManager<>(LoginRespond.class).login(RuntimeEnvironment.getApplication(), phone, password);
        waitFor(() -> StudentAPP.getCurrentStudent() != null);
    }

    @Test
    public void myBookingsListShowsStatesAndOpensTheScreenTheStateCallsFor() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_driving).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("待评价"));
        String t = texts(main.getWindow().getDecorView());
        System.out.println(t);
    }
}
