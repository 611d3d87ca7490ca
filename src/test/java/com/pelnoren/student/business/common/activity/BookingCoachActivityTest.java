package com.pelnoren.student.business.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.BookingCoachDetailInfo;
import com.pelnoren.student.business.common.model.BookingCoachListInfo;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.sde.mdsstudent.R;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Booking a coach: BookingCoachActivity as the home page opens it, against the backend stand-in. */
public class BookingCoachActivityTest extends AppTestBase {
    /**
     * These dates are fixed when the class loads. NEXT is the 1st of the following month, so the
     * 15th of a month gives the 1st of the next one.
     */
    static final LocalDate TODAY = LocalDate.now(), NEXT = TODAY.plusMonths(1).withDayOfMonth(1);

    /** Logs in as the app does (LoginManager keeps the backend's reply as the session), then opens the screen. */
    public static BookingCoachActivity open() {
        // Logs in only when no session exists. A test that later removes the student from
        // backend.db therefore reopens the screen with the old session and sees the backend refuse
        // it.
        if (StudentAPP.getCurrentStudent() == null) {
            new LoginManager<>(LoginRespond.class).login(RuntimeEnvironment.getApplication(), "13800000001", "123456");
            waitFor(() -> StudentAPP.getCurrentStudent() != null);
        }
        // Each call creates a new activity instance, and earlier ones are not destroyed.
        return Robolectric.buildActivity(BookingCoachActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookingCoachActivity.class)).setup().get();
    }

    public static ListView list(Activity a, int id) {
        ListView lv = (ListView) a.findViewById(id);
        // Returns null both when the view is absent and when it has no adapter yet, which is how
        // the waits detect that data has arrived.
        return lv != null && lv.getAdapter() != null ? lv : null;
    }

    /** Waits for the month list of the month of d. */
    public static ListView month(Activity a, LocalDate d) {
        // The list counts as ready when its first item's month equals d's month as a string, so
        // month 4 must read "4". An older adapter for another month keeps the wait going.
        waitFor(() -> list(a, R.id.lv_booking_info) != null && String.valueOf(d.getMonthOfYear()).equals(
                ((BookingCoachListInfo.StuBookingListBean) list(a, R.id.lv_booking_info).getAdapter().getItem(0)).month));
        return list(a, R.id.lv_booking_info);
    }

    /** Taps day d in the month list; with open, waits for that day's hours. */
    public static ListView day(BookingCoachActivity a, LocalDate d, boolean open) {
        // Only this month and the next can be shown, so a date in the other month is reached with
        // one tap on next.
        if (d.getMonthOfYear() != a.selectedDate.getMonthOfYear()) click(a.findViewById(R.id.next));
        ListView lv = month(a, d);
        // The row index is the day of the month minus one, and the bound row view is passed as a
        // real tap would pass it.
        int pos = d.getDayOfMonth() - 1;
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        // With open false the tap is expected to be refused, so no hour list is awaited and the
        // returned list may be missing or stale.
        if (open) waitFor(() -> list(a, R.id.lv_booking_time_list) != null && d.equals(a.selectedDate));
        return list(a, R.id.lv_booking_time_list);
    }

    /** The first day of next month the chief coach (rest day Monday) works. */
    public static LocalDate workday() {
        // Starts at NEXT and skips a Monday (Joda day 1). Since Monday is the only day skipped, at
        // most one step is taken.
        LocalDate d = NEXT;
        while (d.getDayOfWeek() == 1) d = d.plusDays(1);
        return d;
    }

    /** A row of the day list for that hour (a header row for -1..-3), bound by the app's adapter. */
    public static View hour(ListView lv, int hour) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are matched by bookTime, so header rows with negative values are found the same
            // way as hours.
            if (((BookingCoachDetailInfo.BookingListBean) lv.getAdapter().getItem(i)).bookTime == hour) return lv.getAdapter().getView(i, null, lv);
        }
        throw new AssertionError("no hour " + hour);
    }

    /** Taps an hour's status icon; returns the toast it gave, or null. */
    public static String tap(ListView lv, int hour) {
        // The reset means a null return shows that this tap gave no toast.
        ShadowToast.reset();
        hour(lv, hour).findViewById(R.id.iv_booking_status).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds a lesson of another student (1002) on the coach at those hours. */
    public static void lesson(JsonObject db, String coachId, LocalDate d, int... hours) {
        // trainId is 9000 plus the current lesson count, so the third lesson added to an empty
        // list gets 9002 and each id differs.
        JsonObject l = JsonParser.parseString("{studentId:'1002',state:'booked',subject:'2',trainId:'" + (9000 + db.getAsJsonArray("lessons").size())
                + "',coachId:'" + coachId + "',date:'" + d.toString("yyyy-MM-dd") + "'}").getAsJsonObject();
        JsonArray h = new JsonArray();
        for (int x : hours) h.add(x);
        l.add("hours", h);
        db.getAsJsonArray("lessons").add(l);
    }

    /** A tap; the looper then runs, which lets ButterKnife take the next tap. */
    public static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int icon(View row, int id) {
        // The resource id the drawable was created from, read through Robolectric's shadow,
        // identifies the status icon.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openShowsChiefCoachAndMonth() {
        BookingCoachActivity a = open();
        ListView lv = month(a, TODAY);
        // The list has one row for each day of the current month.
        assertEquals(TODAY.dayOfMonth().getMaximumValue(), lv.getAdapter().getCount());
        assertEquals("张建国", text(a, R.id.tv_coach_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_main_coach).getVisibility());
        assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.rating_bar)).getRating(), 0.01);
        assertEquals("4.5", text(a, R.id.tv_rating_num));
        // The chief coach comes first, so the previous arrow is off and the next arrow is on.
        assertFalse(a.findViewById(R.id.iv_pre_coach).isEnabled());
        assertTrue(a.findViewById(R.id.iv_next_coach).isEnabled());
    }

    @Test
    public void noCoachShowsHintAndErrorShowsMessage() {
        open();
        // Removing all three coaches leaves none, which shows the hint and hides the coach and
        // subject controls.
        backend.db.getAsJsonArray("coaches").remove(0);
        backend.db.getAsJsonArray("coaches").remove(0);
        backend.db.getAsJsonArray("coaches").remove(0);
        BookingCoachActivity a = open();
        waitFor(() -> a.findViewById(R.id.ll_no_coach_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_coach_info).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_popup).getVisibility());

        // The session is kept while the first student record is removed, so the coach request
        // fails with a toast but the screen stays open.
        backend.db.getAsJsonArray("students").remove(0);
        ShadowToast.reset();
        BookingCoachActivity b = open();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取教练列表失败", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
    }

    @Test
    public void switchCoachByArrowsAndPicker() {
        BookingCoachActivity a = open();
        ListView first = month(a, TODAY);
        click(a.findViewById(R.id.iv_next_coach));
        assertEquals("李敏", text(a, R.id.tv_coach_name));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_main_coach).getVisibility());
        assertTrue(a.findViewById(R.id.iv_pre_coach).isEnabled());
        // Switching coach reloads the month. Waiting for a new adapter instance keeps the test
        // from reading the previous coach's list.
        waitFor(() -> list(a, R.id.lv_booking_info) != null && list(a, R.id.lv_booking_info) != first);
        assertEquals(3002, BookingCoachActivity.currentCoachId);

        click(a.findViewById(R.id.iv_select_coach));
        // The result request is peeked before nextOf consumes it, so it can be handed back through
        // receiveResult later.
        Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
        BookingCoachSelectActivity pick = nextOf(BookingCoachSelectActivity.class);
        String header = texts(pick.getWindow().getDecorView());
        assertTrue(header, header.contains("当前班型：C1普通班") && header.contains("周末班") && header.contains("共3位教练"));
        ListView coaches = (ListView) pick.findViewById(R.id.lv_select_coach_select_list);
        // Row 0 is the chief coach, and row 1 is the coach chosen by the arrow, marked as current.
        View chief = coaches.getAdapter().getView(0, null, coaches), current = coaches.getAdapter().getView(1, null, coaches);
        assertEquals("选择", ((TextView) chief.findViewById(R.id.tv_select_coach)).getText().toString());
        assertEquals("当前选择", ((TextView) current.findViewById(R.id.tv_select_coach)).getText().toString());
        chief.findViewById(R.id.tv_select_coach).performClick();
        assertTrue(pick.isFinishing());
        // Robolectric does not deliver the picker's result on its own, so it is passed back by
        // hand.
        shadowOf(a).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("张建国", text(a, R.id.tv_coach_name));
        assertEquals(3001, BookingCoachActivity.currentCoachId);
    }

    @Test
    public void subjectPopupRebuildsPage() {
        BookingCoachActivity a = open();
        ListView hours = day(a, workday(), true);
        assertEquals("科目二", ((TextView) hour(hours, -1).findViewById(R.id.tv_subject)).getText().toString());
        click(a.findViewById(R.id.ll_popup));
        // The subject popup is a PopupWindow, found through the application's shadow.
        android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        View popup = pw.getContentView();
        popup.findViewById(R.id.ll_subject3).performClick();
        assertEquals("科目三", text(a, R.id.tv_subject));
        assertEquals(3, a.subjectId);
        // Changing the subject rebuilds the hour list, so the wait is for a new list instance.
        waitFor(() -> list(a, R.id.lv_booking_time_list) != null && list(a, R.id.lv_booking_time_list) != hours);
        assertEquals("科目三", ((TextView) hour(list(a, R.id.lv_booking_time_list), -1).findViewById(R.id.tv_subject)).getText().toString());
    }

    @Test
    public void calendarKeepsToThisAndNextMonth() {
        BookingCoachActivity a = open();
        month(a, TODAY);
        View prev = a.findViewById(R.id.prev), next = a.findViewById(R.id.next);
        assertFalse(prev.isEnabled());
        assertTrue(next.isEnabled());
        click(next);
        // This expression gives the selected month only once next month's list has rows, and -1
        // otherwise, which fails the check.
        assertEquals(NEXT.getMonthOfYear(), month(a, NEXT).getAdapter().getCount() > 0 ? a.selectedDate.getMonthOfYear() : -1);
        assertTrue(prev.isEnabled());
        assertFalse(next.isEnabled());

        // Going back to the current month resets selectedDate to today and disables prev again.
        click(a.findViewById(R.id.btn_back_current));
        assertEquals(TODAY, a.selectedDate);
        month(a, TODAY);
        assertFalse(prev.isEnabled());

        View page = a.findViewById(R.id.frameLayout_booking_page), days = a.findViewById(R.id.days);
        // Tapping the calendar title toggles between the booking page and the day grid.
        click(a.findViewById(R.id.calendar_title));
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, days.getVisibility());
        click(a.findViewById(R.id.calendar_title));
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, days.getVisibility());

        // a date of the calendar opens that day
        ViewGroup weeks = (ViewGroup) a.findViewById(R.id.weeks);
        // The month's last day is found by its text among the week rows, and tapping it must
        // select that date and open its hours.
        String want = String.valueOf(TODAY.dayOfMonth().getMaximumValue());
        for (int i = 0; i < weeks.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) weeks.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (want.equals(((TextView) row.getChildAt(j)).getText().toString())) row.getChildAt(j).performClick();
            }
        }
        assertEquals(TODAY.dayOfMonth().withMaximumValue(), a.selectedDate);
        waitFor(() -> list(a, R.id.lv_booking_time_list) != null);
        // viewMode is 2 once a day's hours are open and 1 on the month list, as the refused-tap
        // test also checks.
        assertEquals(2, BookingCoachActivity.viewMode);
        assertFalse(next.isEnabled());
    }

    @Test
    public void backClosesTheScreenWhoseCoachesFailedAfterAVisitLeftInDetail() {
        BookingCoachActivity a = open();
        // viewMode is static, so its day-detail value of 2 is still set when the next instance
        // opens.
        day(a, workday(), true);
        assertEquals(2, BookingCoachActivity.viewMode);
        a.finish();
        backend.db.getAsJsonArray("students").remove(0);
        BookingCoachActivity b = open();
        waitFor(() -> "获取教练列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // Back must close the failed screen even with the leftover viewMode; down and up are both
        // sent, as a real key press would send them.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
    }

    @Test
    public void monthListMarksDaysAndRefusesClosedOrFull() {
        // withDayOfWeek(1) gives the Monday of NEXT's week, which can fall in the month before. If
        // NEXT is a Wednesday, that Monday is two days earlier, so a week is added.
        LocalDate monday = NEXT.withDayOfWeek(1).isBefore(NEXT) ? NEXT.withDayOfWeek(1).plusWeeks(1) : NEXT.withDayOfWeek(1);
        LocalDate full = monday.plusDays(1), some = monday.plusDays(2);
        // Two bookings covering all ten listed hours make that day full, while one booking at 9
        // leaves the next day partly booked.
        for (int i = 0; i < 2; i++) lesson(backend.db, "3001", full, 8, 9, 10, 11, 14, 15, 16, 17, 19, 20);
        lesson(backend.db, "3001", some, 9);
        BookingCoachActivity a = open();
        month(a, TODAY);
        click(a.findViewById(R.id.next));
        ListView lv = month(a, NEXT);
        assertEquals(NEXT.dayOfMonth().getMaximumValue(), lv.getAdapter().getCount());
        View closedRow = lv.getAdapter().getView(monday.getDayOfMonth() - 1, null, lv);
        View fullRow = lv.getAdapter().getView(full.getDayOfMonth() - 1, null, lv);
        View someRow = lv.getAdapter().getView(some.getDayOfMonth() - 1, null, lv);
        // Monday is the coach's rest day, so its row shows the stop icon and no arrow into the
        // day.
        assertEquals(R.drawable.booking_coach_list_stop, icon(closedRow, R.id.iv_morning_booking_status));
        assertEquals(View.INVISIBLE, closedRow.findViewById(R.id.iv_goto).getVisibility());
        assertEquals(R.drawable.booking_coach_list_full, icon(fullRow, R.id.iv_night_booking_status));
        // One booking at 9 marks the morning as partly booked, while noon stays empty.
        assertEquals(R.drawable.booking_coach_list_somebody, icon(someRow, R.id.iv_morning_booking_status));
        assertEquals(R.drawable.booking_coach_list_nobody, icon(someRow, R.id.iv_noon_booking_status));
        assertEquals(View.VISIBLE, someRow.findViewById(R.id.iv_goto).getVisibility());

        ShadowToast.reset();
        day(a, monday, false);
        assertEquals("当天教练未开放预约", ShadowToast.getTextOfLatestToast());
        day(a, full, false);
        assertEquals("当天已约满", ShadowToast.getTextOfLatestToast());
        // Refused taps leave the screen on the month list, where viewMode is 1.
        assertEquals(1, BookingCoachActivity.viewMode);
        ListView hours = day(a, some, true);
        // Hour 9 shows the other student's single booking as its current count.
        assertEquals("可预约,当前预约的人数:1", ((TextView) hour(hours, 9).findViewById(R.id.tv_booking_person_num)).getText().toString());
    }
}
