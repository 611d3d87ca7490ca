/*
 * Checks the main screen's home tiles, left menu, message centre and news list for a logged-in
 * student. Each test taps a view, then checks which intent was started, what the backend rows now
 * hold, or which red points remain. A point hides once its page is opened, and a flag is stored
 * through CacheUtils so a rebuilt main screen keeps it hidden. rowWith and find locate rows and
 * buttons by their text.
 */
package com.pelnoren.student.business.common.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lib.base.util.CacheUtils;
import com.pelnoren.student.business.common.activity.BookingCoachActivity;
import com.pelnoren.student.business.common.activity.CustomInfoActivity;
import com.pelnoren.student.business.common.activity.HubTestBase;
import com.pelnoren.student.business.common.activity.InfoDetailActivity;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.pelnoren.student.business.common.activity.PaymentDetailActivity;
import com.pelnoren.student.business.common.activity.PersonInfoActivity;
import com.pelnoren.student.business.common.activity.SchoolInfoActivity;
import com.pelnoren.student.business.exam.MoNiKaoActivity;
import com.pelnoren.student.business.traincar.DrivingWaitingOrCancelActivity;
import com.sde.mdsstudent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class HomeAndMenusTest extends HubTestBase {
    /** The row of a list whose texts hold the given text. */
    private static View rowWith(ViewGroup list, String text) {
        // Only looks at the list's current child views, so rows not laid out are missed; returns
        // null when none matches.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly, searching depth-first and returning the first hit;
        // contentEquals also accepts styled text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void homeShowsBannersAndOpensSchoolInfoAndTheExamTileClearsItsPoint() {
        MainActivity main = login();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.convenientBanner);
        // Expects two entries in the banner's second child.
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        main.findViewById(R.id.ll_main_school_info).performClick();
        started(SchoolInfoActivity.class);
        View point = main.findViewById(R.id.iv_main_subject1_red_point);
        assertEquals(View.VISIBLE, point.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_civilized_red_point).getVisibility());
        main.findViewById(R.id.ll_main_subject1).performClick();
        started(MoNiKaoActivity.class);
        assertNotEquals(View.VISIBLE, point.getVisibility());
        // Opening the exam tile stores "1" under isOpenExamOneStatus, which keeps the point
        // hidden.
        assertEquals("1", CacheUtils.getString("isOpenExamOneStatus"));
    }

    @Test
    public void bookACoachOpensBookingWhenOpenForTheSubjectElseSaysSo() {
        MainActivity main = login();
        main.findViewById(R.id.ll_main_appointment).performClick();
        started(BookingCoachActivity.class);
        // The same tap is refused once the student's open stage and bookable subject change in the
        // backend.
        row("students", "studentId", "1001").addProperty("stageOpenType", 0);
        row("students", "studentId", "1001").addProperty("openBookSubject", "3");
        main.findViewById(R.id.ll_main_appointment).performClick();
        waitFor(() -> main.getString(R.string.mainpage_unopen_appointment).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInOpensTheScreenTodaysLessonCallsFor() {
        JsonArray hours = new JsonArray();
        hours.add(LocalDateTime.now().getHour());
        // A copy of lesson 5003 is appended, and the original (found first) is renamed 5009 and
        // set to today at the current hour. The table then holds a lesson due now.
        backend.db.getAsJsonArray("lessons").add(row("lessons", "trainId", "5003").deepCopy());
        row("lessons", "trainId", "5003").addProperty("trainId", "5009");
        row("lessons", "trainId", "5009").addProperty("date", LocalDate.now().toString());
        row("lessons", "trainId", "5009").add("hours", hours);
        MainActivity main = login();
        main.findViewById(R.id.ll_main_sign).performClick();
        Intent i = started(DrivingWaitingOrCancelActivity.class);
        // Today's lesson opens the waiting screen with flag 2.
        assertEquals(2, i.getIntExtra("flag", -1));
    }

    @Test
    public void leftMenuShowsTheStudentWeatherAndItemsThatOpenTheirScreens() {
        MainActivity main = login();
        main.findViewById(R.id.iv_back_btn).performClick();
        View left = main.findViewById(R.id.main_left_fragment);
        // Weather and city arrive asynchronously after the menu opens.
        waitFor(() -> texts(left).contains("济南市") && texts(left).contains("12℃"));
        assertTrue(texts(left).contains("陈晓明"));
        ListView items = (ListView) left.findViewById(android.R.id.list);
        View pay = rowWith(items, "缴费明细");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.left_menu_point).getVisibility());
        assertNotNull(rowWith(items, "学员证"));
        items.performItemClick(pay, items.indexOfChild(pay), 0);
        started(PaymentDetailActivity.class);
        // Lets the click's work finish before the stored flag is read.
        pass(0);
        assertEquals("1", CacheUtils.getString("isOpenFinancialStatus"));
        // The row is looked up again because the list may rebuild its rows after the flag changes.
        assertEquals(View.GONE, rowWith(items, "缴费明细").findViewById(R.id.left_menu_point).getVisibility());
        View custom = rowWith(items, "专属客户经理");
        items.performItemClick(custom, items.indexOfChild(custom), 0);
        started(CustomInfoActivity.class);
        left.findViewById(R.id.layout_person_info).performClick();
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class, started(PersonInfoActivity.class)).setup().get();
        String shown = texts(person.getWindow().getDecorView());
        assertTrue(shown, shown.contains("陈晓明") && shown.contains("13800000001") && shown.contains("370102199901011234") && shown.contains("张建国"));
    }

    @Test
    public void examProgressAndMyCoachShowTheirPointUntilOpened() {
        String[] names = {"考试进度", "我的教练"};
        MainActivity main = login();
        main.findViewById(R.id.iv_back_btn).performClick();
        ListView items = (ListView) main.findViewById(R.id.main_left_fragment).findViewById(android.R.id.list);
        for (String name : names) {
            View row = rowWith(items, name);
            assertEquals(name, View.VISIBLE, row.findViewById(R.id.left_menu_point).getVisibility());
            items.performItemClick(row, items.indexOfChild(row), 0);
        }
        // A freshly built main screen starts with the points hidden, which shows that opening a
        // page saves its state beyond this activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.iv_back_btn).performClick();
        ListView rebuilt = (ListView) again.findViewById(R.id.main_left_fragment).findViewById(android.R.id.list);
        for (String name : names) assertEquals(name, View.GONE, rowWith(rebuilt, name).findViewById(R.id.left_menu_point).getVisibility());
    }

    @Test
    public void messageCentreMarksReadAndDeletesAndTheBadgeFollows() {
        MainActivity main = login();
        main.findViewById(R.id.fl_right_btn).performClick();
        ListView list = (ListView) main.findViewById(R.id.pull_refresh_view);
        TextView count = (TextView) main.findViewById(R.id.message_count);
        // Three messages, two of them unread, shown on the badge.
        waitFor(() -> list.getChildCount() == 3 && "2".contentEquals(count.getText()));
        rowWith(list, "您预约的练车已被教练确认。").findViewById(R.id.tv_messageStatus).performClick();
        // Marking one read updates notice 801 in the backend and lowers the badge to 1.
        waitFor(() -> "1".equals(row("notices", "noticeId", "801").get("readStatus").getAsString()) && "1".contentEquals(count.getText()));
        // The delete button is found by its label inside the matching row.
        find(rowWith(list, "欢迎加入鲁通驾校！"), main.getString(R.string.right_msg_del)).performClick();
        // Once notice 803 is deleted, the backend has no row for it and the list shows two rows.
        waitFor(() -> row("notices", "noticeId", "803") == null && list.getChildCount() == 2);
        assertEquals(main.getString(R.string.right_msg_del_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsListsTheSchoolsNewsMarksNewOnesAndOpensAnItem() {
        MainActivity main = login();
        main.findViewById(R.id.rl_information).performClick();
        // Lets the switch to the news page run before its list is read.
        pass(0);
        ListView list = (ListView) main.findViewById(R.id.main_center_fragment).findViewById(R.id.pull_refresh_view);
        waitFor(() -> list.getChildCount() == 3);
        View fresh = rowWith(list, "驾校春季招生开始"), old = rowWith(list, "科目二考试新规");
        // Only the newer item carries the new mark.
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.new_tips).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.new_tips).getVisibility());
        list.performItemClick(fresh, list.indexOfChild(fresh), 0);
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, started(InfoDetailActivity.class)).setup().get();
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("front!newsInfo.htm") && url.contains("newsId=701"));
        // a banner page opened without its banner: share has nothing to share
        Intent bannerPage = new Intent(main, InfoDetailActivity.class).putExtra("flag", 1).putExtra("isShare", "1");
        InfoDetailActivity empty = Robolectric.buildActivity(InfoDetailActivity.class, bannerPage).setup().get();
        empty.findViewById(R.id.title_bar_right_layout).performClick();
        // With no banner passed in, sharing starts no activity.
        assertNull(org.robolectric.Shadows.shadowOf(empty).getNextStartedActivity());
    }
}
