/*
 * Books hours with the chief coach on one day and follows the booking through to the success page.
 * The helpers imported from BookingCoachActivityTest open the booking page, pick a month and a
 * day, and tap hour rows; a tap returns the refusal toast, or null when it is accepted. A test
 * selects hours, which fills the selected-time bar, then confirms the dialog. The submitted lesson
 * is read back as the last row of the backend's lessons table, and the tests also check the rules
 * that reject some selections.
 */
package com.pelnoren.student.business.common.fragment;

import static com.pelnoren.student.business.common.activity.BookingCoachActivityTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.BookingCoachActivity;
import com.pelnoren.student.business.common.activity.BookingCoachSuccessActivity;
import com.sde.mdsstudent.R;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** A day's hours (BookingCoachDetailFragment, CoachBookingAdapter), the confirmation dialog, the submit and the success page. */
public class BookingCoachDetailFragmentTest extends AppTestBase {

    /**
     * Reads the text of a TextView found under the given view.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the chief coach's first working day of next month. */
    static ListView openDay(BookingCoachActivity a) {
        month(a, LocalDate.now());
        // Uses the same working day that workday() gives each test, so dates in assertions match.
        return day(a, workday(), true);
    }

    /** Confirms the selection in the dialog and returns the dialog. */
    static Dialog confirm(BookingCoachActivity a) {
        // The booking button opens the confirmation dialog, and its booking button sends the
        // request.
        click(a.findViewById(R.id.iv_booking));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.tv_dialog_booking).performClick();
        return d;
    }

    JsonObject student() {
        return backend.db.getAsJsonArray("students").get(0).getAsJsonObject();
    }

    @Test
    public void bookHoursAndBackendHoldsTheBooking() {
        BookingCoachActivity a = open();
        LocalDate d = workday();
        ListView hours = openDay(a);
        assertNull(tap(hours, 14));
        assertNull(tap(hours, 15));
        // Hours 14 and 15 show as a range ending one hour after the last one, "14:00 - 16:00".
        assertEquals("14:00 - 16:00", text(a.getWindow().getDecorView(), R.id.tv_selected_time));
        Dialog dialog = confirm(a);
        assertEquals("14:00 - 16:00", text(dialog.getWindow().getDecorView(), R.id.tv_booking_time));
        assertEquals("2小时", text(dialog.getWindow().getDecorView(), R.id.tv_booking_time_peroid));
        assertEquals("科目二", text(dialog.getWindow().getDecorView(), R.id.tv_booking_subject));
        BookingCoachSuccessActivity s = nextOf(BookingCoachSuccessActivity.class);
        // A new booking is appended, so it is the last row of lessons.
        JsonObject l = backend.db.getAsJsonArray("lessons").get(backend.db.getAsJsonArray("lessons").size() - 1).getAsJsonObject();
        // Student, coach, subject, date, booked hours and state joined by slashes, for example
        // 1001/3001/2/date/[14,15]/booked.
        assertEquals("1001/3001/2/" + d.toString("yyyy-MM-dd") + "/[14,15]/booked", l.get("studentId").getAsString() + "/" + l.get("coachId").getAsString()
                + "/" + l.get("subject").getAsString() + "/" + l.get("date").getAsString() + "/" + l.get("hours") + "/" + l.get("state").getAsString());
        View v = s.getWindow().getDecorView();
        assertEquals("张建国", text(v, R.id.tv_coach_name));
        assertEquals(d.toString("yyyy年MM月dd日 EE", Locale.CHINESE), text(v, R.id.tv_time));
        // The hint states the maximum and the bookings still open.
        assertEquals("每人最多可预约6次，您还可以预约3次", text(v, R.id.tv_hint_message));

        // continue booking: back on the month list of the booking page
        click(s.findViewById(R.id.tv_continue_book));
        // Continuing finishes only the success page; the booking page stays open.
        assertTrue(s.isFinishing());
        month(a, LocalDate.now());
        assertEquals(1, BookingCoachActivity.viewMode);
        assertFalse(a.isFinishing());
    }

    @Test
    public void hourSelectionFollowsAdapterRules() {
        // Hour 12 becomes bookable too, which the cross-period check at the end uses.
        backend.db.getAsJsonArray("coaches").get(0).getAsJsonObject().getAsJsonArray("hours").add(12);
        LocalDate d = workday();
        lesson(backend.db, "3001", d, 19);
        // Two lessons at 19 fill that hour. The second becomes the student's own and also gets
        // hour 8.
        lesson(backend.db, "3001", d, 19);
        JsonObject mine = backend.db.getAsJsonArray("lessons").get(backend.db.getAsJsonArray("lessons").size() - 1).getAsJsonObject();
        mine.addProperty("studentId", "1001");
        mine.getAsJsonArray("hours").add(8);
        BookingCoachActivity a = open();
        ListView hours = openDay(a);
        View bar = a.findViewById(R.id.tv_selected_time);

        assertEquals("该时段已约满", tap(hours, 19));
        // An hour the student has already booked hides its status icon.
        assertEquals(View.INVISIBLE, hour(hours, 8).findViewById(R.id.iv_booking_status).getVisibility());
        assertEquals("您已预约该时段", tap(hours, 8));
        // the coach's length (3 hours) and a continuous run whose middle stays
        assertNull(tap(hours, 14));
        assertNull(tap(hours, 15));
        assertNull(tap(hours, 16));
        // The coach allows at most 3 hours, so a fourth tap is refused.
        assertEquals("选择的时间段不能超过3个", tap(hours, 17));
        // Removing the middle hour 15 is refused, while removing the end hour 16 is allowed,
        // leaving 14 to 16.
        assertEquals("不能取消中间的学时", tap(hours, 15));
        assertNull(tap(hours, 16));
        assertEquals("14:00 - 16:00", ((TextView) bar).getText().toString());
        assertNull(tap(hours, 14));
        assertNull(tap(hours, 15));
        // With every hour deselected, the bar is hidden entirely.
        assertEquals(View.GONE, bar.getVisibility());
        // one period unless the student may book across periods; hours must touch
        assertNull(tap(hours, 9));
        // 9 then 11 leaves a gap. Adding 10 and 11 gives 9 to 11, and removing 9 leaves 10 to 11.
        // Hour 12 is then refused until the student may book across periods, which gives "10:00 -
        // 13:00".
        assertEquals("预约时间必须连续", tap(hours, 11));
        assertNull(tap(hours, 10));
        assertNull(tap(hours, 11));
        assertNull(tap(hours, 9));
        assertEquals("预约时间必须连续", tap(hours, 12));
        StudentAPP.getCurrentStudent().isAllowSubOverTime = "1";
        assertNull(tap(hours, 12));
        assertEquals("10:00 - 13:00", ((TextView) bar).getText().toString());
    }

    @Test
    public void failedSubmitShowsErrorAndReloadsDay() {
        BookingCoachActivity a = open();
        ListView hours = openDay(a);
        Object before = hours.getAdapter();
        tap(hours, 14);
        // The limit drops to one after selecting, so the backend refuses the submit.
        student().addProperty("maxBookTimes", 1);
        // Clears earlier toasts so the next check sees only the submit's message.
        ShadowToast.reset();
        confirm(a);
        // A failed submit reloads the day, which installs a new adapter.
        waitFor(() -> hours.getAdapter() != before);
        assertEquals("可预约次数已用完", ShadowToast.getTextOfLatestToast());
        // The reloaded day refuses further hours with the limit message.
        assertEquals("已达到可预约次数上限", tap(hours, 15));
        click(a.findViewById(R.id.iv_booking));
        assertEquals("请选择预约时段", ShadowToast.getTextOfLatestToast());
        // The page stays on the day view (mode 2), and the booking button still asks for a
        // selection.
        assertEquals(2, BookingCoachActivity.viewMode);
    }
}
