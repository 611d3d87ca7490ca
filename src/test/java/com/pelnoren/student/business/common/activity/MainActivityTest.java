/*
 * Checks the main screen that HubTestBase's login reaches. Tab clicks swap the centre fragment and
 * title, and the badges are checked against the backend's counts. School switches hide tabs and
 * menu entries, back presses close menus before exiting, and push types route to screens. An IM
 * kick or a closed system logs out to the login screen. Backend rows are changed before the login
 * or LoginManager call that reads them.
 */
package com.pelnoren.student.business.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.fragment.NewsFragment;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.business.traincar.BookingListFragment;
import com.pelnoren.student.business.traincar.DrivingWaitingOrCancelActivity;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.service.UpdateTokenService;
import com.sde.mdsstudent.R;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class MainActivityTest extends HubTestBase {
    /**
     * The fragment now held by the centre container, which each tab click replaces.
     */
    private Fragment center(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_center_fragment);
    }

    private String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.title_name)).getText().toString();
    }

    @Test
    public void tabsShowTheirPagesAndBadgesCountUnreadNoticesAndLessonsToRate() {
        MainActivity main = login();
        TextView count = (TextView) main.findViewById(R.id.message_count);
        // Both badges are filled asynchronously, so both must be visible before the unread count
        // of 2 is read.
        waitFor(() -> count.getVisibility() == View.VISIBLE && main.findViewById(R.id.driving_red_point).getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        assertEquals("济南鲁通机动车驾驶员培训学校", title(main));
        assertTrue(texts(center(main).getView()).contains("当前科目：科目二"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.info_red_point).getVisibility());

        main.findViewById(R.id.rl_driving).performClick();
        // A fragment transaction is committed asynchronously, so pass(0) runs before each check of
        // the centre fragment and title.
        pass(0);
        assertEquals(main.getString(R.string.driving_drive_record), title(main));
        assertTrue(center(main) instanceof BookingListFragment);
        main.findViewById(R.id.rl_information).performClick();
        pass(0);
        assertEquals(main.getString(R.string.news_news), title(main));
        assertTrue(center(main) instanceof NewsFragment);
        // Opening the news tab clears its red point.
        assertEquals(View.GONE, main.findViewById(R.id.info_red_point).getVisibility());
        main.findViewById(R.id.rl_index).performClick();
        pass(0);
        assertEquals("济南鲁通机动车驾驶员培训学校", title(main));
        main.findViewById(R.id.rl_driving).performClick();
        // The booking list shows its coach's name only after its own fetch.
        waitFor(() -> texts(center(main).getView()).contains("张建国"));
    }

    @Test
    public void specialVersionAndSchoolSwitchesHideTabsAndBadgesStayOffWithNothingToCount() {
        // Student 1002 gets versionType "1" and six school switches are turned off, all before
        // login fetches the view info.
        row("students", "studentId", "1002").addProperty("versionType", "1");
        for (String off : new String[]{"isOpenEnterprise", "isOpenbanner", "isOpenExamOne", "isOpenCivilization", "isOpenStudentCard", "isOpenComplaint"})
            row("schools", "schoolId", "2000001").getAsJsonObject("viewInfo").addProperty(off, "0");
        MainActivity main = login("13800000002", "abcdef");
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottom_tab);
        // Children 1 and 2 of the bottom bar are the tabs this setup hides.
        assertEquals(View.GONE, tabs.getChildAt(1).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(2).getVisibility());
        for (int id : new int[]{R.id.rl_banner, R.id.ll_main_subject1, R.id.ll_main_civilized})
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        assertEquals(main.getString(R.string.mainpage_hopeful_function), ((TextView) main.findViewById(R.id.tv_main_sign_title)).getText().toString());
        // The back button opens the left menu; its list keeps the exam-progress entry and drops
        // the student-card and complaint entries.
        main.findViewById(R.id.iv_back_btn).performClick();
        String menu = texts(main.findViewById(android.R.id.list));
        assertTrue(menu, menu.contains("考试进度") && !menu.contains("学员证") && !menu.contains("投诉建议"));
        TextView count = (TextView) main.findViewById(R.id.message_count);
        // With fewer items for this student, the message badge reads 1 and the driving red point
        // stays hidden.
        waitFor(() -> "1".contentEquals(count.getText()));
        assertEquals(View.GONE, main.findViewById(R.id.driving_red_point).getVisibility());
    }

    @Test
    public void backClosesAMenuElseTwoBacksExit() {
        MainActivity main = login();
        // The right button opens the secondary menu and a back closes it; the left menu closes the
        // same way. With no menu open, the first back only shows the exit toast and the second
        // finishes.
        main.findViewById(R.id.fl_right_btn).performClick();
        assertTrue(main.slidingMenu.isSecondaryMenuShowing());
        main.onBackPressed();
        assertFalse(main.slidingMenu.isMenuShowing());
        main.findViewById(R.id.iv_back_btn).performClick();
        main.onBackPressed();
        assertFalse(main.slidingMenu.isMenuShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushesOpenTheScreenTheirTypeCallsFor() {
        MainActivity main = login();
        // 6: the coach cancelled; the cancelled booking is built from the message
        XGPushManager.deliver(main, "预约取消", "{\"cancelPerson\":\"张建国\",\"cancelReason\":\"车辆保养\",\"week\":\"3\",\"trainDate\":\"2024-05-08\"}", "{\"type\":6}");
        Intent push = started(MainActivity.class);
        hub.newIntent(push);
        Intent cancelled = started(DrivingWaitingOrCancelActivity.class);
        assertEquals(1, cancelled.getIntExtra("flag", -1));
        BookingCoachBean bean = cancelled.getParcelableExtra("BookingCoachBean");
        assertEquals("车辆保养", bean.cancelReason);
        assertEquals("2024-05-08", bean.bookTime);
        // 4: news
        XGPushManager.deliver(main, "资讯", "", "{\"type\":4}");
        hub.newIntent(started(MainActivity.class));
        pass(0);
        assertTrue(center(main) instanceof NewsFragment);
    }

    @Test
    public void theHubSendsThePushTokenItsServiceGets() {
        login();
        // Logging in starts UpdateTokenService, and running its command stores the push token as
        // student 1001's pushToken.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateTokenService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateTokenService.class, service).create().startCommand(0, 1);
        String token = XGPushConfig.getToken(RuntimeEnvironment.getApplication());
        waitFor(() -> token.equals(row("students", "studentId", "1001").get("pushToken").getAsString()));
    }

    @Test
    public void kickUserOverImShowsTheOfflineDialogAndLogsOut() {
        MainActivity main = login();
        // The kick is sent only once 1001 is listed online, and its result must be true.
        waitFor(() -> backend.im().online.containsKey("1001"));
        assertTrue(backend.im().kick("1001"));
        // Confirming the offline dialog clears the current student, starts the login screen and
        // finishes the hub.
        confirm();
        assertNull(StudentAPP.getCurrentStudent());
        started(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void systemCloseLogsOutWithAToast() {
        MainActivity main = login();
        // The school is closed after the hub is up. A new LoginManager login then sees systemOpen
        // "0", shows the closed-system toast and logs out.
        row("schools", "schoolId", "2000001").addProperty("systemOpen", "0");
        new LoginManager<>(LoginRespond.class).login(false, main);
        waitFor(() -> "您好，系统处于关闭状态，请联系驾校。".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StudentAPP.getCurrentStudent());
        started(LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
