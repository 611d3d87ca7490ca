/*
 * Opens each side-menu page by its action number through MainActivity.onAction, as a logged-in
 * student would. Each test checks what the page loads from the test backend, what it shares and
 * what it writes back. loggedIn logs student 1001 in, builds the main screen and clears the
 * activities it started. open then adds one action and returns the page that action started. Rows
 * written by the app, in tables such as probeLogs, introductions and suggestions, are read back
 * through count and row to check exactly what was sent.
 */
package com.pelnoren.student.business.common.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelnoren.lib.business.IntroduceStudentRecordActivity;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.sde.mdsstudent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The side menu's pages, each opened as MainActivity.onAction opens it for a logged-in student. */
public class SideMenuPagesTest extends AppTestBase {
    /** Logs student 1001 in as the app does (LoginManager keeps the backend's reply as the session) and opens the main screen. */
    public static MainActivity loggedIn() {
        // Login runs asynchronously and fills the session when the reply comes, so the next line
        // waits for it.
        new LoginManager<>(LoginRespond.class).login(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        waitFor(() -> StudentAPP.getCurrentStudent() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (next() != null) ;
        // The started-activity queue was just drained, so a later nextOf sees only the page the
        // test itself opens.
        return main;
    }

    /** Opens the side-menu page of this action. */
    public static <A extends Activity> A open(int action, Class<A> cls) {
        // Each call logs in afresh. The numbers used below are 0 for the student card, 2 exam
        // progress, 3 payments, 4 customer manager, 5 coach, 6 complaint, 10 school and 11 invite.
        loggedIn().onAction(action);
        return nextOf(cls);
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one click a frame). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        pass(10);
    }

    static void waitText(Activity a, String text) {
        // Pages fill from asynchronous requests, so this polls the whole window's texts until one
        // contains the given text.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
    }

    /** The texts of each row of a list, as its adapter makes them. */
    static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        ListAdapter ad = lv.getAdapter();
        // Each row is built fresh from the adapter with no recycled view, so rows that are off
        // screen count too. Newlines inside a row become spaces, giving one line per row, for
        // example "报名 2024-01-05 已通过\n". With no adapter the result is empty.
        for (int i = 0; ad != null && i < ad.getCount(); i++) sb.append(texts(ad.getView(i, null, lv)).replace('\n', ' ').trim()).append('\n');
        return sb.toString();
    }

    static org.robolectric.shadows.ShadowWebView web(Activity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webView));
    }

    static ShareCoachHomePageBean shareBean(ShareWCPopupWindow w) {
        return w.getIntent().getParcelableExtra("shareBean");
    }

    int count(String table) {
        // Counts rows the app has written into a backend table.
        return backend.db.getAsJsonArray(table).size();
    }

    JsonObject row(String table, int i) {
        // Reads one backend row; an index past the end throws instead of returning null.
        return backend.db.getAsJsonArray(table).get(i).getAsJsonObject();
    }

    @Test
    public void studentCardShowsCardAndStudyTimeAndShares() {
        MyIdCardActivity a = open(0, MyIdCardActivity.class);
        waitText(a, "陈晓明");
        String t = texts(a.getWindow().getDecorView());
        assertTrue(t, t.contains("济南鲁通机动车驾驶员培训学校") && t.contains("C1普通班") && t.contains("周末班") && t.contains("2024-02-20"));
        assertTrue(t, t.contains("C1") && t.contains("3小时")); // study time: lesson 5001 (2 h) + 5002 (1 h 56) in subject 2
        a.findViewById(R.id.share_layout).performClick();
        ShareCoachHomePageBean bean = shareBean(nextOf(ShareWCPopupWindow.class));
        assertEquals("我的学员证", bean.getShareTitle());
        // The shared link is the school's mobile front page carrying school 2000001 and the
        // student's referral id; it is the same URL the school page loads below.
        assertTrue(bean.getShareUrl(), bean.getShareUrl().endsWith("mobile/front.htm?schoolId=2000001&intru_id_str=s1001aes&intru_type=3"));
    }

    @Test
    public void examProgressListsEachStepWithItsState() {
        ExamProgressActivity a = open(2, ExamProgressActivity.class);
        ListView lv = a.findViewById(R.id.lv_exam_progress_list);
        waitFor(() -> lv.getAdapter() != null);
        // One line per step: name, then date when there is one, then state. The booked subject-two
        // exam has no date yet.
        assertEquals("报名 2024-01-05 已通过\n科目一考试 2024-02-20 未通过\n科目二考试 已预约\n", rows(lv));
    }

    @Test
    public void coachPageLoadsAndShares() {
        CoachInfoActivity a = open(5, CoachInfoActivity.class);
        // The coach page is a web page whose URL combines the coach's id string with the student's
        // referral id and type.
        assertEquals(backend.baseUrl() + "mobile/coachInfo!entry.htm?coachIdstr=c3001aes&intru_id_str=s1001aes&intru_type=3",
                web(a).getLastLoadedUrl());
        a.findViewById(R.id.title_bar_right_layout).performClick();
        ShareCoachHomePageBean bean = shareBean(nextOf(ShareWCPopupWindow.class));
        assertEquals("我的教练张建国", bean.getShareTitle());
        assertEquals(web(a).getLastLoadedUrl(), bean.getShareUrl());
        // Sharing also sends one probe log asynchronously, so the test waits for the row before
        // reading its name.
        waitFor(() -> count("probeLogs") == 1);
        assertEquals("stu_share_coach", row("probeLogs", 0).get("probeEnName").getAsString());
    }

    @Test
    public void mySchoolLoadsItsMobilePageAndShares() {
        MySchoolActivity a = open(10, MySchoolActivity.class);
        String url = backend.baseUrl() + "mobile/front.htm?schoolId=2000001&intru_id_str=s1001aes&intru_type=3";
        // The page loads its URL only after its own request returns.
        waitFor(() -> url.equals(web(a).getLastLoadedUrl()));
        a.findViewById(R.id.title_bar_right_layout).performClick();
        ShareCoachHomePageBean bean = shareBean(nextOf(ShareWCPopupWindow.class));
        assertEquals("济南鲁通机动车驾驶员培训学校", bean.getShareTitle());
        assertEquals(url, bean.getShareUrl());
    }

    @Test
    public void mySchoolNotOpenedShowsItsMessage() {
        // With siteOpen "0" on the first school, the page shows a message and loads nothing.
        row("schools", 0).addProperty("siteOpen", "0");
        MySchoolActivity a = open(10, MySchoolActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您未开通移动官网，请联系工作人员开通移动官网", ShadowToast.getTextOfLatestToast());
        assertNull(web(a).getLastLoadedUrl());
    }

    @Test
    public void inviteFriendSendsReferralThenListsIt() {
        IntroduceActivity a = open(11, IntroduceActivity.class);
        // The form is filled only after the page has loaded its data, or the pickers would be
        // empty.
        waitText(a, "推荐记录");
        ((EditText) a.findViewById(R.id.et_name)).setText("王小二");
        ((EditText) a.findViewById(R.id.et_student_phone)).setText("13912345678");
        tap(a, R.id.tv_relation);
        // Picks the second entry of the popup that the relation field opened.
        pick(1);
        tap(a, R.id.tv_course);
        pick(1);
        tap(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = row("introductions", 0);
        // Expected fields: name, phone, introducer 1001, class 12 (the course picked at position
        // 1), and as remark the relation text at index 1 of the resource array.
        assertEquals("王小二|13912345678|1001|12|" + a.getResources().getStringArray(R.array.introduce_relation)[1],
                str(sent, "name") + "|" + str(sent, "mobile") + "|" + str(sent, "introduceId") + "|" + str(sent, "classInfoId") + "|" + str(sent, "remark"));

        IntroduceActivity again = open(11, IntroduceActivity.class);
        waitText(again, "推荐记录");
        again.findViewById(R.id.title_bar_right_layout).performClick();
        IntroduceStudentRecordActivity records = nextOf(IntroduceStudentRecordActivity.class);
        ListView lv = records.findViewById(R.id.pull_refresh_view);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // The record list shows the referral just stored by the backend.
        assertTrue(rows(lv), rows(lv).contains("王小二") && rows(lv).contains("13912345678"));
    }

    private static void pick(int position) {
        // Takes the most recently shown popup window and expects its content to be a ListView.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks with a freshly made view for that position, as a real tap on the row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static String str(JsonObject o, String k) {
        // An absent key gives null, which appears as "null" in the joined strings the tests
        // compare.
        return o.has(k) ? o.get(k).getAsString() : null;
    }

    @Test
    public void inviteFormChecksNameAndPhoneAndShowsRefusal() {
        IntroduceActivity a = open(11, IntroduceActivity.class);
        waitText(a, "推荐记录");
        EditText name = a.findViewById(R.id.et_name), phone = a.findViewById(R.id.et_student_phone);
        // A 7-digit phone with an empty name fails both checks, so both hints show.
        phone.setText("1391234");
        tap(a, R.id.tv_submit);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_name_hint).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_phone_hint).getVisibility());
        // Angle brackets make the name invalid while the 11-digit phone passes; a valid field's
        // hint becomes INVISIBLE, not GONE.
        name.setText("王小二<>");
        phone.setText("13912345678");
        tap(a, R.id.tv_submit);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_name_hint).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_phone_hint).getVisibility());
        name.setText("王小二");
        backend.db.getAsJsonArray("schools").remove(0); // the backend refuses: no such school
        tap(a, R.id.tv_submit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A refused referral keeps the page open and stores nothing.
        assertEquals("推荐失败：操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, count("introductions"));
    }

    @Test
    public void complaintSentAnonymouslyThenResultShows() {
        JianYiActivity a = open(6, JianYiActivity.class);
        a.findViewById(R.id.real_name_commit_check).performClick(); // 匿名提交
        ((EditText) a.findViewById(R.id.et_suggest_content)).setText("  练车时间太少  ");
        a.findViewById(R.id.tv_suggest_commit).performClick();
        confirm();
        nextOf(SuggestionResultActivity.class);
        JsonObject sent = row("suggestions", 0);
        // The content is stored trimmed of its surrounding spaces; realName is "0" for an
        // anonymous complaint, together with student 1001.
        assertEquals("练车时间太少|0|1001", str(sent, "content") + "|" + str(sent, "realName") + "|" + str(sent, "studentId"));
    }

    private static void confirm() {
        // Works on the latest dialog only and fails at once if none was shown.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.findViewById(R.id.dialog_confirm).performClick();
    }

    @Test
    public void paymentsShowPaidAndUnpaid() {
        PaymentDetailActivity a = open(3, PaymentDetailActivity.class);
        ListView lv = a.findViewById(R.id.lv_payment_detail);
        waitFor(() -> lv.getAdapter() != null);
        // Each row holds amount, item, date and paid state; the second instalment is still unpaid.
        assertEquals("￥3000 首期学费 2024-01-05 已缴费\n￥1800 第二期学费 2024-03-05 待缴费\n", rows(lv));
    }

    @Test
    public void customerManagerShownAndDialled() {
        CustomInfoActivity a = open(4, CustomInfoActivity.class);
        waitText(a, "王经理");
        assertTrue(texts(a.getWindow().getDecorView()).contains("周一至周日 8:30-17:30"));
        a.findViewById(R.id.tv_work_phone1).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the phone opens the dialler with a tel: URI; it does not place the call.
        assertEquals("tel:053188880009", dial.getDataString());
    }

    @Test
    public void pageLoadErrorShowsToast() {
        MainActivity main = loggedIn();
        backend.db.getAsJsonArray("students").remove(0); // the backend no longer knows the student
        main.onAction(2);
        ExamProgressActivity a = nextOf(ExamProgressActivity.class);
        waitFor(() -> ShadowToast.showedToast("加载数据失败，请稍后重试")); // MainActivity's own requests may toast 登录已失效 after it
        // After the load error the list gets no adapter at all.
        assertNull(((ListView) a.findViewById(R.id.lv_exam_progress_list)).getAdapter());
    }

    @Test
    public void signInWithoutLessonTodayShowsTips() {
        MainActivity main = loggedIn();
        // The fixtures hold no lesson for today, so signing in shows the tips page instead of a
        // lesson screen.
        main.findViewById(R.id.ll_main_sign).performClick();
        SimpleTipsActivity tips = nextOf(SimpleTipsActivity.class);
        assertTrue(texts(tips.getWindow().getDecorView()).contains("练车签到"));
    }
}
