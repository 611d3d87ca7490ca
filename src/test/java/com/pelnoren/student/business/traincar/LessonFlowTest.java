/*
 * Robolectric tests of a student's lesson flow, from the bookings list through cancelling, signing
 * in, QR check-in, the lesson in progress and signing out, to rating the coach. They run against
 * an in-process backend whose JSON db the tests read and edit directly: addLesson puts lessons in,
 * and lesson and str read their state after each UI action. Every helper that calls the backend,
 * such as bean and main, needs login first. Screens the app starts are found with started(), which
 * moves the shadow application's started intents into the shared pending list and takes the first
 * of the wanted class. forgetStarted empties that list before each test. Edits to backend data
 * while its threads run are made inside synchronized(backend).
 */
package com.pelnoren.student.business.traincar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.*;
import com.pelnoren.student.business.common.booking.BookingListRequest;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.business.traincar.bean.StuCheckInfoBean;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;


/**
 * Every test here runs on a screen 1000dp tall.
 */
@Config(qualifiers = "h1000dp")
/** The lesson flow: my bookings, waiting/cancel, sign in, QR check-in, lesson in progress, sign out, rating. */
public class LessonFlowTest extends AppTestBase {
    static final String CHEN = "13800000001", LIU = "13800000002";
    /**
     * The one time format used for lesson times and QR deadlines written into the backend.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as LoginManager does: the backend's login reply becomes the session. */
    static void login(String phone) {
        // The previous session is kept so that the wait needs a new student object, even when
        // someone is already logged in.
        Object before = StudentAPP.getCurrentStudent();
        // The two known phones have different passwords; any other phone is tried with the second
        // one.
        new LoginManager<>(LoginRespond.class).login(app(), phone, CHEN.equals(phone) ? "123456" : "abcdef");
        waitFor(() -> StudentAPP.getCurrentStudent() != null && StudentAPP.getCurrentStudent() != before);
    }

    /** The "my lessons" tab of the main screen (the side menus hold lists with the same ids). */
    static View lessonsTab(MainActivity m) {
        // Clicking the driving tab first makes the center fragment show the lessons list, which is
        // then searched inside that fragment only.
        click(m, R.id.rl_driving);
        return m.getSupportFragmentManager().findFragmentById(R.id.main_center_fragment).getView();
    }

    /** The main screen with its IM connection on line. */
    MainActivity main() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the backend's IM lists this student as online, so tests that need the
        // coach's messages start connected.
        waitFor(() -> backend.im().online.containsKey(StudentAPP.getCurrentStudent().getStudentId()));
        return m;
    }

    /** The booking as the backend lists it to the logged-in student. */
    static BookingCoachBean bean(String trainId) {
        // A one-element array, because the anonymous callback cannot assign a local variable.
        BookingListRespond[] r = new BookingListRespond[1];
        new BookingListRequest(app()).setShowLoading(false).setResponseCallback(new ResponseCallback<BookingListRespond>() {
            @Override
            public void onSuccess(BookingListRespond x) {
                r[0] = x;
            }
        }).execute();
        waitFor(() -> r[0] != null);
        // Fails when the backend does not list that booking for the logged-in student.
        for (BookingCoachBean b : r[0].bookingCoachList) if (b.trainId.equals(trainId)) return b;
        throw new AssertionError("no booking " + trainId);
    }

    /** A lesson of this hour, dayOffset days from today; a signed one has its sign-in record. */
    JsonObject addLesson(String trainId, String studentId, String coachId, int dayOffset, String state) {
        String now = LocalDateTime.now().format(TIME);
        JsonObject l = JsonParser.parseString("{'subject':'2','bookNote':'','records':[]}").getAsJsonObject();
        l.addProperty("trainId", trainId);
        l.addProperty("studentId", studentId);
        l.addProperty("coachId", coachId);
        l.addProperty("state", state);
        l.addProperty("addTime", now);
        l.addProperty("date", LocalDate.now().plusDays(dayOffset).toString());
        l.add("hours", JsonParser.parseString("[" + LocalDateTime.now().getHour() + "]"));
        // A signed lesson gets a check-in time and one record with actName '1', both stamped now.
        if (state.equals("signed")) {
            l.addProperty("checkInTime", now);
            l.getAsJsonArray("records").add(JsonParser.parseString("{'actName':'1','actTime':'" + now + "'}"));
        }
        // The same object is added to the db and returned, so a caller's later edits, such as
        // setting bookNote, reach the backend.
        backend.db.getAsJsonArray("lessons").add(l);
        return l;
    }

    /** Logs in and opens today's booked lesson 5101 from its booking, as the lesson list does. */
    DrivingWaitingOrCancelActivity openTodaysBooking(String phone, String studentId, String coachId) {
        login(phone);
        addLesson("5101", studentId, coachId, 0, "booked");
        // Flag 4 routes to the waiting screen with flag 2, as the launcher test's table shows.
        BookingCoachLauncher.launch(app(), 4, bean("5101"));
        return open(DrivingWaitingOrCancelActivity.class).get();
    }

    JsonObject lesson(String trainId) {
        for (JsonElement e : backend.db.getAsJsonArray("lessons")) if (trainId.equals(str(e, "trainId"))) return e.getAsJsonObject();
        // Returns null when no lesson has that id; str on that null would throw.
        return null;
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        // A missing key and a JSON null both give null.
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** Records the types of the events posted on the bus. */
    public static class Events {
        final List<EventType> types = new ArrayList<>();

        /**
         * Registered on the EventBus, this method receives each posted EventMessage and keeps its
         * type in order.
         */
        public void onEvent(EventMessage m) {
            types.add(m.type);
        }
    }

    /** Screens started but not yet looked for, oldest first (the shadow hands the newest out first). */
    static final List<Intent> pending = new ArrayList<>();

    @Before
    public void forgetStarted() {
        pending.clear();
    }

    /** Waits for the app to start that screen and returns its intent (others started before it are passed over). */
    static Intent started(Class<?> cls) {
        Intent[] f = new Intent[1];
        waitFor(() -> {
            int end = pending.size();
            // The shadow hands the newest intent out first, so inserting each one at the same
            // index reverses the batch: if A and then B were started, B is inserted at end, then A
            // before it, leaving [A, B] after any older entries.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) pending.add(end, i);
            for (int k = 0; k < pending.size(); k++) {
                Intent i = pending.get(k);
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    f[0] = i;
                    // The match and every older entry before it are dropped, so a later call can
                    // only find screens started after this one.
                    pending.subList(0, k + 1).clear();
                    return true;
                }
            }
            return false;
        });
        return f[0];
    }

    static <A extends Activity> ActivityController<A> open(Class<A> cls) {
        // Builds the screen from the exact intent the app started, so its extras are the real
        // ones.
        return Robolectric.buildActivity(cls, started(cls)).setup();
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** A tap; the looper then runs what it posted (ButterKnife re-arms its clicks that way). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted, including ButterKnife re-arming the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void toast(String text) {
        // Polls, because the toast may come from a backend reply on another thread.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
    }

    /** A scan of the coach's QR code, handed to the scanner as the camera would. */
    static Result qr(String coachId, String schoolId, int minutesLeft) {
        // A negative minutesLeft puts deadTime in the past, which the scanner treats as an expired
        // code.
        return new Result("{\"coachId\":\"" + coachId + "\",\"schoolId\":\"" + schoolId + "\",\"deadTime\":\""
                + LocalDateTime.now().plusMinutes(minutesLeft).format(TIME) + "\"}", null, null, BarcodeFormat.QR_CODE);
    }

    /** Waits until the stand-in's IM has received a scan of this type. */
    void waitForScan(String scanType) {
        waitFor(() -> {
            synchronized (backend) { // the stand-in's IM thread adds scans while this reads them
                // String.valueOf turns a missing scans array into "null", so the wait keeps going
                // until a scan with that type arrives.
                return String.valueOf(backend.db.getAsJsonArray("scans")).contains("\"scanType\":\"" + scanType + "\"");
            }
        });
    }

    static int rows(Activity a, int listId) {
        // Counts the adapter's rows, including any not visible on screen.
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    // ---- 1. my bookings ----

    @Test
    public void myBookingsShowEachStateAndATapOpensTheScreenItCallsFor() {
        login(CHEN);
        View tab = lessonsTab(main());
        // Waits for the rating state to appear, so the list is fully loaded before it is read.
        waitFor(() -> texts(tab).contains("待评价"));
        String t = texts(tab);
        assertTrue(t, t.contains("待练车") && t.contains("预约留言:坡道起步") && t.contains("练车科目: 科目二"));
        ListView list = (ListView) tab.findViewById(R.id.pull_refresh_view);
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            // Clicks each row whose booking has status "6"; that row must open the rating screen
            // for lesson 5002 with flag 0.
            if (o instanceof BookingCoachBean && "6".equals(((BookingCoachBean) o).status)) list.performItemClick(list, i, i);
        }
        Intent i = started(DrivingAssessActivity.class);
        assertEquals("5002", ((BookingCoachBean) i.getParcelableExtra("BookingCoachBean")).trainId);
        assertEquals(0, i.getIntExtra("flag", -1));
    }

    @Test
    public void anEmptyBookingListShowsTheHint() {
        login(LIU);
        View tab = lessonsTab(main());
        // This student has no bookings, so the hint is shown and the list is hidden.
        waitFor(() -> tab.findViewById(R.id.train_tips_show).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.pull_refresh_view).getVisibility());
    }

    @Test
    public void theLessonsTabShowsACancelledLessonOnReturn() {
        login(CHEN);
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = lessonsTab(m.get());
        waitFor(() -> texts(tab).contains("待练车"));
        ListView list = (ListView) tab.findViewById(R.id.pull_refresh_view);
        // Position getHeaderViewsCount() is the first data row, which is the newest booking, 5003.
        list.performItemClick(list, list.getHeaderViewsCount(), 0); // 5003, the newest
        DrivingWaitingOrCancelActivity w = open(DrivingWaitingOrCancelActivity.class).get();
        // The main screen is paused and stopped while the waiting screen is in front, as it would
        // be on a device.
        m.pause().stop();
        click(w, R.id.title_bar_right_layout);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.cancel_driving_default_reason2).performClick();
        d.findViewById(R.id.simple_dialog_confirm).performClick();
        waitFor(() -> "cancelled".equals(str(lesson("5003"), "state")));
        // Restarting and resuming the main screen reloads the list, which must then show the
        // cancelled state only.
        m.restart().resume();
        waitFor(() -> texts(tab).contains("已取消") && !texts(tab).contains("待练车"));
    }

    // ---- 2. the launcher ----

    @Test
    public void theLauncherRoutesEachFlagAndStateToItsScreen() {
        Class<?> w = DrivingWaitingOrCancelActivity.class, s = DrivingSignInActivity.class, a = DrivingAssessActivity.class;
        // Each case is {flag, expected screen, expected extra}: a String extra is checked against
        // signStatus in check_info, and an int against the "flag" extra.
        Object[][] cases = {{0, w, 0}, {1, w, 1}, {2, w, 2}, {3, w, 0}, {4, w, 2}, {5, s, "4"}, {6, a, 0}, {7, a, 1},
                {8, s, "2"}, {9, w, 1}, {10, w, 1}};
        BookingCoachBean b = new BookingCoachBean();
        b.trainId = "1";
        for (Object[] c : cases) {
            BookingCoachLauncher.launch(app(), (int) c[0], b);
            // Each launch is read at once, so the newest started intent is the one just launched.
            Intent i = shadowOf(app()).getNextStartedActivity();
            assertEquals("state " + c[0], ((Class<?>) c[1]).getName(), i.getComponent().getClassName());
            Object got = c[2] instanceof String ? ((StuCheckInfoBean) i.getParcelableExtra("check_info")).signStatus : i.getIntExtra("flag", -1);
            assertEquals("state " + c[0], c[2], got);
        }
    }

    // ---- 3. waiting and cancel ----

    @Test
    public void cancellingWithAnOtherReasonFreesTheLessonAndShowsWhoCancelledAndWhy() {
        login(CHEN);
        BookingCoachLauncher.launch(app(), 3, bean("5003"));
        DrivingWaitingOrCancelActivity w = open(DrivingWaitingOrCancelActivity.class).get();
        String t = texts(w);
        assertTrue(t, t.contains("李敏") && t.contains("等待练车") && t.contains("科目二") && t.contains("坡道起步"));
        click(w, R.id.title_bar_right_layout);
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming with no reason picked only shows a toast; with reason 4 picked, an empty text
        // box is refused the same way.
        d.findViewById(R.id.simple_dialog_confirm).performClick();
        toast("请选择取消练车的原因");
        d.findViewById(R.id.cancel_driving_default_reason4).performClick();
        d.findViewById(R.id.simple_dialog_confirm).performClick();
        toast("请填写取消练车的原因");
        // Neither refusal reached the backend, so the lesson is still booked.
        assertEquals("booked", str(lesson("5003"), "state"));
        ((EditText) d.findViewById(R.id.cancel_driving_reason)).setText("车坏了");
        d.findViewById(R.id.simple_dialog_confirm).performClick();
        waitFor(() -> texts(w).contains("已取消"));
        assertEquals("cancelled", str(lesson("5003"), "state"));
        assertEquals("车坏了", str(lesson("5003"), "cancelReason"));
        t = texts(w);
        // A cancelled lesson shows who cancelled it and why, and not the timed-out text.
        assertTrue(t, t.contains("(取消人:陈晓明)") && t.contains("车坏了") && !t.contains("已超时"));
        assertEquals(View.GONE, w.findViewById(R.id.tv_sign_up).getVisibility());
    }

    @Test
    public void anExpiredBookingOpensFromTheListAsTimedOutWithItsNote() {
        login(LIU);
        // Booked two days ago, so the list shows it as expired.
        addLesson("5102", "1002", "3002", -2, "booked").addProperty("bookNote", "过期的");
        View tab = lessonsTab(main());
        waitFor(() -> texts(tab).contains("已过期"));
        ListView list = (ListView) tab.findViewById(R.id.pull_refresh_view);
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        DrivingWaitingOrCancelActivity w = open(DrivingWaitingOrCancelActivity.class).get();
        String t = texts(w);
        // The waiting screen shows the timed-out text and the booking note, with no canceller.
        assertTrue(t, t.contains("已超时") && t.contains("过期的") && !t.contains("取消人"));
    }

    // ---- 4. sign in ----

    @Test
    public void signingInConfirmsArrivalAndGoesOnToTheLesson() {
        DrivingWaitingOrCancelActivity w = openTodaysBooking(CHEN, "1001", "3001");
        click(w, R.id.tv_sign_up);
        // Confirming the sign-in marks today's lesson signed, opens the sign-in screen for it and
        // closes the waiting screen.
        confirm();
        Intent i = started(DrivingSignInActivity.class);
        assertEquals("5101", ((StuCheckInfoBean) i.getParcelableExtra("check_info")).trainId);
        assertEquals("signed", str(lesson("5101"), "state"));
        assertTrue(w.isFinishing());
    }

    @Test
    public void aSignInTheBackendRefusesIsToldAndCloses() {
        login(CHEN);
        // Lesson 5003 is not today's lesson, and the backend refuses to sign it in: the screen
        // shows a toast, closes, and starts nothing.
        BookingCoachLauncher.launch(app(), 2, bean("5003"));
        DrivingWaitingOrCancelActivity w = open(DrivingWaitingOrCancelActivity.class).get();
        click(w, R.id.tv_sign_up);
        confirm();
        toast("签到失败，请稍后重试");
        assertTrue(w.isFinishing());
        assertEquals("booked", str(lesson("5003"), "state"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ---- 5. QR check-in ----

    @Test
    public void anyTimeQrCheckInWaitsForTheCoachAndOpensTheLesson() {
        login(CHEN);
        MainActivity m = main();
        View tab = lessonsTab(m);
        waitFor(() -> texts(tab).contains("待评价"));
        // The camera permission is granted so that the QR icon opens the scanner.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(m, R.id.iv_qr);
        SimpleScannerActivity sc = open(SimpleScannerActivity.class).get();
        // A code for coach 3001 at school 2000001, valid for 5 more minutes; the app then waits
        // for the coach before opening the lesson with signStatus "2".
        sc.handleResult(qr("3001", "2000001", 5));
        started(WaitCoachConfirmDrivingActivity.class);
        StuCheckInfoBean info = started(DrivingSignInActivity.class).getParcelableExtra("check_info");
        assertEquals("2", info.signStatus);
        assertEquals("张建国", info.coachName);
        assertEquals("signed", str(lesson(info.trainId), "state"));
    }

    @Test
    public void aForcedSignInScansTheBookedCoachAndTheCoachsAnswerSignsIn() {
        login(LIU);
        addLesson("5101", "1002", "3002", 0, "booked");
        main();
        BookingCoachLauncher.launch(app(), 4, bean("5101"));
        DrivingWaitingOrCancelActivity w = open(DrivingWaitingOrCancelActivity.class).get();
        click(w, R.id.tv_sign_up);
        Intent si = started(SimpleScannerActivity.class);
        // Signing in from the waiting screen opens the scanner with the booked coach's id, which
        // the scanned code must match.
        assertEquals("3002", si.getStringExtra("bookingCoachId"));
        SimpleScannerActivity sc = Robolectric.buildActivity(SimpleScannerActivity.class, si).setup().get();
        // The coach may answer before the host has created the wait screen, so its closing event is watched on the bus.
        Events events = new Events();
        // Registered before the scan, so the closing event is recorded even if it comes before the
        // wait screen exists.
        EventBus.getDefault().register(events);
        sc.handleResult(qr("3002", "2000001", 5));
        started(WaitCoachConfirmDrivingActivity.class);
        assertEquals("1", ((StuCheckInfoBean) started(DrivingSignInActivity.class).getParcelableExtra("check_info")).signStatus);
        assertEquals("signed", str(lesson("5101"), "state"));
        waitFor(() -> w.isFinishing() && events.types.contains(EventType.Finish_Scan_Wait_Activity));
        // The scan reaches the backend's IM with scanType "3".
        waitForScan("3");
    }

    @Test
    public void aScanBeforeTheImIsCreatedConnectsItAndSendsTheScan() {
        login(CHEN);
        // The scanner is opened directly, without the main screen, so the IM connection must be
        // made by the scan itself.
        Intent i = new Intent(app(), SimpleScannerActivity.class).putExtra("scanType", "1");
        Robolectric.buildActivity(SimpleScannerActivity.class, i).setup().get().handleResult(qr("3001", "2000001", 5));
        started(WaitCoachConfirmDrivingActivity.class);
        waitForScan("1");
    }

    @Test
    public void aPassiveSignInWithoutTheMainScreensSocketStillOpensTheLesson() {
        DrivingWaitingOrCancelActivity w = openTodaysBooking(LIU, "1002", "3002");
        // The coach's sign-in arrives as a bus event with no main screen open, and the lesson must
        // still open and the scan still be sent.
        EventBus.getDefault().post(new EventMessage(EventType.Call_Sign_Interface)); // the coach signs the student in
        started(DrivingSignInActivity.class);
        waitFor(w::isFinishing);
        assertEquals("signed", str(lesson("5101"), "state"));
        waitForScan("3");
    }

    @Test
    public void anotherCoachsCodeShowsTheErrorAndSendsNothing() {
        login(LIU);
        addLesson("5101", "1002", "3002", 0, "booked");
        View tab = lessonsTab(main());
        waitFor(() -> texts(tab).contains("待签到"));
        ListView list = (ListView) tab.findViewById(R.id.pull_refresh_view);
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        click(open(DrivingWaitingOrCancelActivity.class).get(), R.id.tv_sign_up);
        SimpleScannerActivity sc = open(SimpleScannerActivity.class).get();
        // The code is for coach 3001 while the booking is with 3002, so an error dialog is shown,
        // the scanner stays open and no scan is sent.
        sc.handleResult(qr("3001", "2000001", 5));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("二维码错误"));
        assertFalse(sc.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(backend.db.has("scans"));
        assertEquals("booked", str(lesson("5101"), "state"));
    }

    @Test
    public void theScannerRefusesABadCodeAnotherSchoolAndAnExpiredCode() {
        login(CHEN);
        Intent i = new Intent(app(), SimpleScannerActivity.class).putExtra("scanType", "1");
        SimpleScannerActivity bad = Robolectric.buildActivity(SimpleScannerActivity.class, i).setup().get();
        // A code that is not this JSON format closes the scanner with a toast.
        bad.handleResult(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        toast("无效的二维码");
        assertTrue(bad.isFinishing());
        SimpleScannerActivity other = Robolectric.buildActivity(SimpleScannerActivity.class, i).setup().get();
        // Clears the last toast, so the next wait cannot pass on the same text left by the
        // previous case.
        ShadowToast.reset();
        // A code from another school is refused the same way.
        other.handleResult(qr("3001", "2000002", 5));
        toast("无效的二维码");
        assertTrue(other.isFinishing());
        SimpleScannerActivity late = Robolectric.buildActivity(SimpleScannerActivity.class, i).setup().get();
        // An expired code keeps the scanner open so it can scan again.
        late.handleResult(qr("3001", "2000001", -5));
        toast("二维码已过期，请让教练刷新后重新扫描");
        assertFalse(late.isFinishing());
        // Points the app at a backend path that fails, so fetching the server time fails and the
        // scanner stays open.
        UrlConfig.currentUrl = backend.baseUrl() + "down/";
        SimpleScannerActivity down = Robolectric.buildActivity(SimpleScannerActivity.class, i).setup().get();
        down.handleResult(qr("3001", "2000001", 5));
        toast("获取服务器时间失败");
        assertFalse(down.isFinishing());
        // None of the four codes sent a scan.
        assertFalse(backend.db.has("scans"));
    }

    // ---- 6. lesson in progress, sign out ----

    @Test
    public void aLessonInProgressShowsTheRecordsAndExitingShowsTheSignOutResult() {
        login(CHEN);
        addLesson("5102", "1001", "3001", 0, "signed");
        BookingCoachLauncher.launch(app(), 8, bean("5102"));
        ActivityController<DrivingSignInActivity> c = open(DrivingSignInActivity.class);
        DrivingSignInActivity a = c.get();
        // The car icon shows while the lesson is in progress; the list starts with two rows.
        waitFor(() -> a.findViewById(R.id.small_car).getVisibility() == View.VISIBLE);
        assertEquals(2, rows(a, R.id.lv_sign_in_record));
        assertTrue(texts(a).contains("已签到，练车中"));
        // Adding a record while the screen polls must hide the car and grow the list to three
        // rows.
        synchronized (backend) { // the coach stops the car
            lesson("5102").getAsJsonArray("records").add(JsonParser.parseString("{'actName':'1','actTime':'" + LocalDateTime.now().format(TIME) + "'}"));
        }
        waitFor(() -> a.findViewById(R.id.small_car).getVisibility() == View.GONE);
        assertEquals(3, rows(a, R.id.lv_sign_in_record));
        click(a, R.id.btn_sign_in_phone);
        // The phone button dials the coach's number.
        assertEquals("tel:13900000001", shadowOf(app()).getNextStartedActivity().getDataString());
        click(a, R.id.tv_operation_btn);
        confirm();
        // Signing out sets the lesson to exited and shows the result with the duration and a back
        // button.
        waitFor(() -> texts(a).contains("练车时长"));
        assertEquals("exited", str(lesson("5102"), "state"));
        assertEquals("返回", ((TextView) a.findViewById(R.id.tv_operation_btn)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.small_car).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void aRecordOfAnotherActionAndThenTheEndAreBothListed() {
        login(CHEN);
        JsonArray records = addLesson("5102", "1001", "3001", 0, "signed").getAsJsonArray("records");
        // A record with actName '4' is listed next to the sign-in record, two rows in all.
        records.add(JsonParser.parseString("{'actName':'4','actTime':'" + LocalDateTime.now().format(TIME) + "'}"));
        BookingCoachLauncher.launch(app(), 8, bean("5102"));
        ActivityController<DrivingSignInActivity> c = open(DrivingSignInActivity.class);
        waitFor(() -> rows(c.get(), R.id.lv_sign_in_record) == 2);
        synchronized (backend) { // the training ends
            // A record with actName '3' added later is listed as well, three rows in all.
            records.add(JsonParser.parseString("{'actName':'3','actTime':'" + LocalDateTime.now().format(TIME) + "'}"));
        }
        waitFor(() -> rows(c.get(), R.id.lv_sign_in_record) == 3);
        c.pause().stop().destroy();
    }

    @Test
    public void theSignInScreenFollowsTheSignStatus() {
        login(CHEN);
        // toStuCheckInfoBean(0) opens the sign-in screen in a state where it is too early to sign
        // in, with no operation button.
        BookingCoachLauncher.launchForCheckInfo(app(), bean("5003").toStuCheckInfoBean(0));
        DrivingSignInActivity early = open(DrivingSignInActivity.class).get();
        assertTrue(texts(early).contains("未到练车时间，暂不能签到"));
        assertEquals(View.GONE, early.findViewById(R.id.tv_operation_btn).getVisibility());
        // toStuCheckInfoBean(4) opens the finished state, whose result list has four rows and
        // whose button closes the screen.
        BookingCoachLauncher.launchForCheckInfo(app(), bean("5002").toStuCheckInfoBean(4));
        DrivingSignInActivity out = open(DrivingSignInActivity.class).get();
        waitFor(() -> rows(out, R.id.lv_sign_in_record_result) == 4);
        assertTrue(texts(out).contains("练车已结束，请在次日前完成评价"));
        click(out, R.id.tv_operation_btn);
        assertTrue(out.isFinishing());
    }

    // ---- 7. rating ----

    @Test
    public void ratingFiveStarsSubmitsShowsTheRatedViewAndSharesTheCoach() {
        login(CHEN);
        BookingCoachLauncher.launch(app(), 6, bean("5002"));
        DrivingAssessActivity a = open(DrivingAssessActivity.class).get();
        // Waits for the lesson detail to load before rating.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_driving_used_time)).getText().length() > 0);
        ((RatingBar) a.findViewById(R.id.medium_rating_bar_rating_bar)).setRating(5);
        // Five stars hide the tag checkboxes.
        assertEquals(View.GONE, a.findViewById(R.id.rl_checkbox_area).getVisibility());
        click(a, R.id.btn_assess_submit);
        ShareCoachHomePageBean share = started(ShareWCPopupWindow.class).getParcelableExtra("shareBean");
        assertEquals("5", str(lesson("5002"), "star"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_already_assess_area).getVisibility());
        // The share link carries the coach's and the student's encoded ids.
        assertTrue(share.getShareUrl(), share.getShareUrl().contains("coachIdstr=c3001aes&intru_id_str=s1001aes&intru_type=3"));
        assertEquals("今天跟教练张建国练车啦", share.getShareTitle());
    }

    @Test
    public void lessThanFiveStarsAsksForTagsAndTextAndZeroIsRefused() {
        login(CHEN);
        BookingCoachLauncher.launch(app(), 6, bean("5002"));
        DrivingAssessActivity a = open(DrivingAssessActivity.class).get();
        RatingBar bar = (RatingBar) a.findViewById(R.id.medium_rating_bar_rating_bar);
        assertTrue(bar.isShown());
        // The tag and text area is hidden before any rating.
        assertEquals(View.GONE, a.findViewById(R.id.ll_assess_area).getVisibility());
        click(a, R.id.btn_assess_submit);
        // Submitting with no stars is refused with a toast.
        toast("评分不能为0！！");
        bar.setRating(3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_checkbox_area).getVisibility());
        // The first and third tags are ticked, which the backend stores as good=1 and
        // enthusiastic=1, with the other two at 0.
        click(a, R.id.cb_1);
        click(a, R.id.cb_3);
        ((EditText) a.findViewById(R.id.et_other_assess)).setText("再耐心一点");
        click(a, R.id.btn_assess_submit);
        started(ShareWCPopupWindow.class); // after any rating
        JsonObject l = lesson("5002");
        assertEquals("3", str(l, "star"));
        assertEquals("1 0 1 0 再耐心一点", str(l, "good") + " " + str(l, "kind") + " " + str(l, "enthusiastic") + " "
                + str(l, "helpful") + " " + str(l, "content"));
    }

    @Test
    public void aRatedLessonOpensReadOnlyWithItsDetailAndComplaint() {
        login(CHEN);
        // Flag 7 opens an already rated lesson read-only, with five stars shown and no submit
        // button.
        BookingCoachLauncher.launch(app(), 7, bean("5001"));
        DrivingAssessActivity a = open(DrivingAssessActivity.class).get();
        waitFor(() -> a.findViewById(R.id.btn_share).getVisibility() == View.VISIBLE);
        RatingBar bar = (RatingBar) a.findViewById(R.id.medium_rating_bar_rating_bar);
        waitFor(() -> bar.isIndicator() && bar.getRating() == 5);
        assertEquals(View.GONE, a.findViewById(R.id.btn_assess_submit).getVisibility());
        assertTrue(texts(a).contains("已评价"));
        click(a, R.id.title_bar_first_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        // The first title button opens a detail dialog with four rows.
        assertEquals(4, ((ListView) d.findViewById(R.id.lv_driving_detail)).getAdapter().getCount());
        // The second title button opens the complaint screen.
        click(a, R.id.title_bar_second_btn);
        started(JianYiActivity.class);
        click(a, R.id.btn_share);
        assertEquals("今天跟教练张建国练车啦", ((ShareCoachHomePageBean) started(ShareWCPopupWindow.class).getParcelableExtra("shareBean")).getShareTitle());
    }

    // ---- 8. forced comment after login ----

    @Test
    public void aStudentWithLessonsToRateRatesThemBeforeTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(CHEN);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Logging in with lessons still to rate opens the forced rating list before the main
        // screen.
        click(login, R.id.tv_login);
        ActivityController<ForceCommentActivity> fc = open(ForceCommentActivity.class);
        ListView list = (ListView) fc.get().findViewById(R.id.pull_refresh_view);
        // The row is matched inside the list, because the title bar shows the same text.
        waitFor(() -> texts(list).contains("待评价")); // the row, not the title bar, which says it too
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        ActivityController<DrivingAssessActivity> ac = open(DrivingAssessActivity.class);
        // The list screen is stopped while the rating screen is in front.
        fc.pause().stop();
        ((RatingBar) ac.get().findViewById(R.id.medium_rating_bar_rating_bar)).setRating(4);
        click(ac.get(), R.id.btn_assess_submit);
        started(ShareWCPopupWindow.class);
        // A four-star rating sets the lesson to commented.
        assertEquals("commented", str(lesson("5002"), "state"));
        ac.pause().stop().destroy();
        // On return, the forced rating screen sees nothing left to rate, closes and starts the
        // main screen.
        fc.restart().resume();
        waitFor(() -> fc.get().isFinishing());
        started(MainActivity.class);
    }
}
