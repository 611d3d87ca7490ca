/*
 * Robolectric tests that drive the theory exam screens from the home tiles to scoring, review,
 * pictures and the offline package. Each test starts with home(), which logs in, installs the
 * question bank, registers the offline resource service's binder and opens a home screen; exam,
 * category and jump then build on that session. The helpers click a view and then idle the main
 * looper or advance time with pass, so that posted work such as page changes and activity starts
 * runs before the assertions. key reads the right answer of a topic from the exam's own database,
 * so a test can answer right or wrong on purpose. lastResult waits for the upload to arrive in the
 * backend's examResults array.
 */
package com.pelnoren.student.business.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.mdsstudent.AppTestBase;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.ImageEnlargeActivity;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.db.DatabaseInitializer;
import com.pelnoren.student.service.ExamOfflineResourceService;
import com.lib.base.app.BaseConfig;
import com.sde.mdsstudent.R;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import com.lib.base.util.CacheUtils;
import com.pelnoren.lib.model.bean.SimpleViewItemEntity;
import com.pelnoren.student.business.common.model.QuestionsBean;
import com.pelnoren.student.business.common.model.TopicInfoBean;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import java.util.Collections;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import stub.backend.SchoolBackend;

/** The theory exams from the home page's tiles (MoNiKaoActivity, MoNiKao4Activity). */
public class ExamTest extends AppTestBase {
    /**
     * The option layouts in display order; answer maps digit '1' to index 0, so answer digits must
     * be 1 to 4.
     */
    static final int[] OPTIONS = {R.id.exam_option_layout_A, R.id.exam_option_layout_B, R.id.exam_option_layout_C, R.id.exam_option_layout_D};

    /** Logged in as LoginManager does, the bank installed as Splash does, the exam home opened as its tile does. */
    static <A extends BaseExamActivity> A home(Class<A> cls) {
        StudentAPP app = (StudentAPP) RuntimeEnvironment.getApplication();
        // Login replies asynchronously, so the next line polls until the reply has set the current
        // student; the bank is installed after that.
        new LoginManager<>(LoginRespond.class).login(app, "13800000001", "123456");
        waitFor(() -> StudentAPP.getCurrentStudent() != null);
        DatabaseInitializer.initDatabase();
        // The host's part of binding: the app's own service binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExamOfflineResourceService.class),
                Robolectric.buildService(ExamOfflineResourceService.class).create().get().onBind(null));
        // setup() runs create, start and resume, so the home grid exists when it is returned.
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Clicks a grid cell without a child view, passing the position as both position and id, then
     * runs whatever the click posted, such as starting the next screen.
     */
    static void tap(Activity a, int gridId, int position) {
        ((GridView) a.findViewById(gridId)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the latest dialog by its text. */
    static String dialog(String button) {
        // Reads the newest dialog only, so the caller must have just opened it.
        Dialog d = ShadowDialog.getLatestDialog();
        // The text is read before any click, because the button may dismiss the dialog.
        String shown = texts(d.getWindow().getDecorView());
        for (int id : new int[]{R.id.dialog_confirm, R.id.dialog_cancel}) {
            TextView b = (TextView) d.findViewById(id);
            // Only a button whose text equals the argument is clicked; if neither matches, nothing
            // is clicked but the text is still returned.
            if (b.getText().toString().equals(button)) b.performClick();
        }
        return shown;
    }

    static ExamActivity exam(Activity home, int item) {
        tap(home, R.id.grid_view, item);
        ExamActivity e = nextOf(ExamActivity.class);
        // Gives the new exam screen 400 ms to load its topics and create its first page before
        // callers look for it.
        pass(400);
        return e;
    }

    /**
     * The pager keeps neighbouring fragments alive, so the page shown is the TopicFragment whose
     * "index" argument equals the current item; it fails if that fragment is not created yet.
     */
    static View page(ExamActivity e) {
        for (Fragment f : e.getSupportFragmentManager().getFragments())
            if (f instanceof TopicFragment && f.getArguments().getInt("index") == e.topicViewpager.getCurrentItem()) return f.getView();
        throw new AssertionError("no page");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks the options given as answer digits; a multiple choice is then confirmed. */
    static void answer(ExamActivity e, String digits) {
        View p = page(e);
        for (char c : digits.toCharArray()) {
            // Each digit is clicked as its own option, and the looper is idled after each click so
            // the page can react before the next one.
            p.findViewById(OPTIONS[c - '1']).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View confirm = p.findViewById(R.id.multi_selected_confirm_btn);
        // The confirm button is visible only for a multiple-choice topic, so single-answer topics
        // are judged on the option click alone.
        if (confirm.getVisibility() == View.VISIBLE) confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The right answer of the page shown, read from the bank. */
    static String key(ExamActivity e, int index) {
        // The topic id is taken from the question list in the intent at the given position, which
        // is not necessarily the page shown.
        int id = ((QuestionsBean) e.getIntent().getSerializableExtra("params_questions"))
                .getTopicInfoBeans().get(index).getTopicId();
        Cursor c = e.examDbHelper.queryTopic(id);
        // Column 10 of the topic row holds the answer in the digit form that answer() takes; the
        // tests pass it straight back in.
        String answer = c.getString(10);
        c.close();
        return answer;
    }

    static void jump(ExamActivity e, int index) {
        // Opens the quick-select dialog; position index is zero-based, so jump(e, 2) moves to the
        // page labelled 3.
        e.practiceTopicIndexLayout.performClick();
        GridView g = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_fast_select_exam);
        g.performItemClick(null, index, index);
        pass(400);
    }

    static JsonObject lastResult(ExamTest t) {
        // Takes the first upload only, so each test expects a single submission to the backend.
        waitFor(() -> t.backend.db.getAsJsonArray("examResults").size() > 0);
        return t.backend.db.getAsJsonArray("examResults").get(0).getAsJsonObject();
    }

    @Test
    public void sequentialPracticeAnswersExplainsJumpsAndResumes() {
        MoNiKaoActivity home = home(MoNiKaoActivity.class);
        ExamActivity e = exam(home, 0);
        assertTrue(texts(e.getWindow().getDecorView()).startsWith("返回\n顺序练习\n1.初次申领机动车驾驶证后的实习期是多长时间？"));
        assertEquals("100", e.practiceTopicCountShow.getText().toString());
        // The first topic's answer is B, so picking option 1 (A) is wrong, and the page stays at
        // item 0 with the explanation shown.
        answer(e, "1");
        pass(1500);
        View p = page(e);
        assertEquals(0, e.topicViewpager.getCurrentItem());
        assertEquals("不好意思，您答错了！答案是:", text(p, R.id.topic_answer_result_content1));
        assertEquals("B", text(p, R.id.topic_answer_result_content2));
        assertEquals(View.VISIBLE, p.findViewById(R.id.topic_introductions_layout).getVisibility());
        jump(e, 2);
        assertEquals(2, e.topicViewpager.getCurrentItem());
        assertEquals("3", e.practiceTopicIndexShow.getText().toString());
        // Finishing and destroying the exam screen stores the progress that the next tap of the
        // same tile offers to resume.
        e.finish();
        e.onDestroy();
        tap(home, R.id.grid_view, 0);
        // Confirming the resume prompt reopens sequential practice at item 2, the page jumped to
        // before.
        assertTrue(dialog("是").contains("上次练习到第3题,是否继续?"));
        ExamActivity resumed = nextOf(ExamActivity.class);
        pass(400);
        assertEquals(2, resumed.topicViewpager.getCurrentItem());
    }

    @Test
    public void randomPracticeShufflesTheSubjectsTopics() {
        // Tile 1 of the subject four home opens random practice.
        ExamActivity e = exam(home(MoNiKao4Activity.class), 1);
        List<Integer> ids = new ArrayList<>();
        for (TopicInfoBean t : ((QuestionsBean)
                e.getIntent().getSerializableExtra("params_questions")).getTopicInfoBeans()) ids.add(t.getTopicId());
        List<Integer> sorted = new ArrayList<>(ids);
        Collections.sort(sorted);
        assertEquals("随机练习", text(e.getTitleBar().getView(), R.id.title_bar_title_show));
        assertEquals(50, ids.size());
        assertEquals(101, (int) sorted.get(0));
        // The 50 ids are compared with their sorted copy, so the order must differ from ascending;
        // a shuffle that happened to come out sorted would fail it.
        assertNotEquals(sorted, ids);
    }

    static String wrong(String key) {
        // Any key other than "1" is answered with "1", and "1" with "2"; a longer key such as
        // "124" also differs from "1", so the answer is always wrong.
        return key.equals("1") ? "2" : "1";
    }

    static ClassExamActivity categories() {
        // Tile 3 of the subject one home opens the category list.
        tap(home(MoNiKaoActivity.class), R.id.grid_view, 3);
        return nextOf(ClassExamActivity.class);
    }

    static ExamActivity category(ClassExamActivity c, int position) {
        tap(c, R.id.gv_class_exam, position);
        ExamActivity e = nextOf(ExamActivity.class);
        pass(400);
        return e;
    }

    @Test
    public void categoryPracticeOpensTheTopicsOfTheFourteenthCategory() {
        ClassExamActivity c = categories();
        GridView g = (GridView) c.findViewById(R.id.gv_class_exam);
        // Position 13 is the fourteenth category, so every topic it opens must have 14 in column 5
        // of its bank row.
        ExamActivity e = category(c, 13);
        assertEquals(((SimpleViewItemEntity) g.getAdapter().getItem(13)).text1,
                text(e.getTitleBar().getView(), R.id.title_bar_title_show));
        assertTrue(e.topicViewpager.getAdapter().getCount() >= 7);
        for (TopicInfoBean t : ((QuestionsBean)
                e.getIntent().getSerializableExtra("params_questions")).getTopicInfoBeans()) {
            Cursor row = e.examDbHelper.queryTopic(t.getTopicId());
            assertEquals(14, row.getInt(5));
            row.close();
        }
        // Tapping position 14 must start no screen at all.
        tap(c, R.id.gv_class_exam, 14);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void favouritesStarPractiseAndUnstar() {
        MoNiKaoActivity home = home(MoNiKaoActivity.class);
        tap(home, R.id.grid_view, 4);
        // Tile 4 with an empty favourites list only shows a toast and starts nothing.
        assertEquals("您还没有收藏题目", ShadowToast.getTextOfLatestToast());
        ExamActivity e = exam(home, 0);
        // Starring topic 1 in sequential practice adds it to the favourites that tile 4 opens
        // next.
        e.practiceExamCollectLayout.performClick();
        assertEquals("移除", e.practiceExamCollectTv.getText().toString());
        ExamActivity fav = exam(home, 4);
        assertEquals("我的收藏", text(fav.getTitleBar().getView(), R.id.title_bar_title_show));
        assertEquals("1", fav.practiceTopicCountShow.getText().toString());
        assertTrue(texts(page(fav)).startsWith("1.初次申领机动车驾驶证后的实习期是多长时间？"));
        fav.practiceExamCollectLayout.performClick();
        // Unstarring the only favourite empties the list in place, so the count drops to 0 on the
        // open screen.
        assertEquals("收藏列表已经为空了", ShadowToast.getTextOfLatestToast());
        assertEquals("0", fav.practiceTopicCountShow.getText().toString());
        tap(home, R.id.grid_view, 4);
        assertEquals("您还没有收藏题目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mockExamSubjectOneScoresNinetyUploadsAndPasses() {
        MoNiKaoActivity home = home(MoNiKaoActivity.class);
        // Tile 2 is the mock exam, whose start dialog must be accepted first.
        tap(home, R.id.grid_view, 2);
        assertTrue(dialog("开始").contains("科目一模拟考试"));
        ExamActivity e = nextOf(ExamActivity.class);
        pass(400);
        assertEquals(100, e.topicViewpager.getAdapter().getCount());
        for (int i = 0; i < 100; i++) {
            assertEquals(i, e.topicViewpager.getCurrentItem());
            // In a mock exam the answer panel stays hidden after each answer.
            assertEquals(View.GONE, page(e).findViewById(R.id.topic_answer_layout).getVisibility());
            String k = key(e, i);
            // The first ten topics are answered wrong and the other ninety right, so 90 of 100
            // one-point topics gives a score of 90.
            answer(e, i < 10 ? wrong(k) : k);
            // 1400 ms lets the exam move to the next page on its own after an answer.
            pass(1400);
        }
        // After ten wrong answers this counter reads 10.
        assertEquals("10", e.testTopicIndexShow.getText().toString());
        e.showExplainOrCommitLayout.performClick();
        assertTrue(dialog("确认交卷").contains("你已经做完所有题,确认交卷?"));
        TestResultHTMLActivity r = nextOf(TestResultHTMLActivity.class);
        JsonObject sent = lastResult(this);
        assertEquals("90", sent.get("examScore").getAsString());
        assertEquals("1", sent.get("examType").getAsString());
        assertEquals("100", sent.get("haveAnswerExamCount").getAsString());
        assertEquals("90", sent.get("rightAnswerExamCount").getAsString());
        assertEquals(StudentAPP.getCurrentStudent().accessToken, sent.get("accessToken").getAsString());
        String url = shadowOf((WebView) r.findViewById(R.id.test_result_webView)).getLastLoadedUrl();
        // The result page's URL carries the subject and the score that were uploaded.
        assertTrue(url, url.startsWith(backend.baseUrl() + "mobile/front!examShare.htm?") && url.contains("&subjectType=1&score=90"));
        r.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWCPopupWindow.class.getName(), share.getComponent().getClassName());
        assertEquals("我通过了模拟考试", ((ShareCoachHomePageBean)
                share.getParcelableExtra("shareBean")).getShareTitle());
    }

    @Test
    public void reviewShowsTheLastExamRightWrongAndOpensATopic() {
        MoNiKao4Activity home = home(MoNiKao4Activity.class);
        tap(home, R.id.grid_view, 2);
        dialog("开始");
        ExamActivity e = nextOf(ExamActivity.class);
        pass(400);
        // One right and one wrong answer out of 50 leaves 48 unanswered; a score of 2 shows each
        // right topic is worth 2 points here.
        answer(e, key(e, 0));
        pass(1400);
        answer(e, wrong(key(e, 1)));
        pass(1400);
        // With no active network, the result screen shows its offline score panel in place of the
        // web page.
        shadowOf((ConnectivityManager) e.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        e.showExplainOrCommitLayout.performClick();
        String asked = dialog("确认交卷");
        assertTrue(asked, asked.contains("还有48道题没做"));
        TestResultHTMLActivity r = nextOf(TestResultHTMLActivity.class);
        assertEquals("2", lastResult(this).get("examScore").getAsString());
        View panel = r.findViewById(R.id.ll_layout_no_netwrok);
        assertTrue(texts(panel).startsWith("2分\n" + r.getString(R.string.exam_subject4) + "\n"));
        assertEquals(R.drawable.exam_score_fail, shadowOf(panel.getBackground()).getCreatedFromResId());
        r.findViewById(R.id.tv_look_exam).performClick();
        LookUpActivity look = nextOf(LookUpActivity.class);
        android.widget.ListAdapter cells = look.gv_lookup_exam.getAdapter();
        assertEquals(50, cells.getCount());
        assertEquals("1\n正确\n", texts(cells.getView(0, null, look.gv_lookup_exam)));
        assertEquals("2\n错误\n", texts(cells.getView(1, null, look.gv_lookup_exam)));
        View unanswered = cells.getView(2, null, look.gv_lookup_exam);
        assertEquals("3\n", texts(unanswered));
        // An unanswered cell has a white background and only its number.
        assertEquals(Color.WHITE, ((ColorDrawable) unanswered.findViewById(R.id.rl_all_area).getBackground()).getColor());
        // Tapping cell 1 opens the exam in review mode at the same topic, with its wrong-answer
        // result shown.
        tap(look, R.id.gv_lookup_exam, 1);
        ExamActivity review = nextOf(ExamActivity.class);
        pass(400);
        assertEquals("查看结果", text(review.getTitleBar().getView(), R.id.title_bar_title_show));
        assertEquals(1, review.topicViewpager.getCurrentItem());
        assertEquals("不好意思，您答错了！答案是:", text(page(review), R.id.topic_answer_result_content1));
    }

    @Test
    public void countdownSubmitsAtZero() {
        MoNiKao4Activity home = home(MoNiKao4Activity.class);
        tap(home, R.id.grid_view, 2);
        dialog("开始");
        ExamActivity e = nextOf(ExamActivity.class);
        // The device reports the exam's window shown; the chronometer ticks only then.
        e.textChronometer.dispatchWindowVisibilityChanged(View.VISIBLE);
        // After 41 minutes the chronometer shows under five minutes left, in red, and nothing has
        // been uploaded yet.
        pass(41 * 60000);
        assertTrue(e.textChronometer.getText().toString().matches("[0-4]:\\d\\d"));
        assertEquals(Color.RED, e.textChronometer.getCurrentTextColor());
        assertEquals(0, backend.db.getAsJsonArray("examResults").size());
        // Six more minutes run past zero, so the exam submits itself with no topics answered:
        // score 0, exam type 2 for subject four.
        pass(6 * 60000);
        nextOf(TestResultHTMLActivity.class);
        JsonObject sent = lastResult(this);
        assertEquals("0", sent.get("examScore").getAsString());
        assertEquals("2", sent.get("examType").getAsString());
        assertEquals("0", sent.get("haveAnswerExamCount").getAsString());
    }

    @Test
    public void answersAreCheckedPerTopicType() {
        // Category 5 holds a single-choice topic at item 0, a true/false topic at 3 and a
        // multiple-choice topic at 6.
        ExamActivity e = category(categories(), 5);
        answer(e, "1");
        View p = page(e);
        assertEquals("恭喜您，答对了！答案是:", text(p, R.id.topic_answer_result_content1));
        assertEquals("A", text(p, R.id.topic_answer_result_content2));
        pass(1400);
        assertEquals(1, e.topicViewpager.getCurrentItem());
        jump(e, 3);
        // For the true/false topic option 2 is wrong; the key is shown as a word, not a letter.
        answer(e, "2");
        assertEquals("不好意思，您答错了！答案是:", text(page(e), R.id.topic_answer_result_content1));
        assertEquals("正确", text(page(e), R.id.topic_answer_result_content2));
        jump(e, 6);
        p = page(e);
        assertTrue(text(p, R.id.topic_title_show).endsWith("(多选)"));
        // A single tap on a multiple-choice option only selects it; the answer panel stays hidden
        // until the selection is confirmed.
        p.findViewById(R.id.exam_option_layout_A).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, p.findViewById(R.id.topic_answer_layout).getVisibility());
        // This adds B to the A already selected and confirms, so A and B are judged against ABD
        // and marked wrong.
        answer(e, "2");
        assertEquals("不好意思，您答错了！答案是:", text(p, R.id.topic_answer_result_content1));
        assertEquals("ABD", text(p, R.id.topic_answer_result_content2));
    }

    @Test
    public void topicPictureFetchedShownEnlargedAndReloadedAfterAFailure() throws Exception {
        // A directory at the picture's file path makes saving the downloaded picture fail, which
        // brings up the reload panel.
        File blocked = new File(BaseConfig.rootPath + "exam_picture/p_stop.png");
        assertTrue(blocked.mkdirs());
        ExamActivity e = category(categories(), 5);
        jump(e, 4);
        View p = page(e);
        waitFor(() -> p.findViewById(R.id.ll_reloading).getVisibility() == View.VISIBLE);
        blocked.delete();
        // The stand-in now serves a photo of 1280x960 in place of its 1x1 placeholder.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB), "png", photo);
        Map<String, byte[]> media = ReflectionHelpers.getStaticField(SchoolBackend.class, "MEDIA");
        // The backend's static MEDIA map is swapped to serve a 1280x960 PNG, and the old bytes are
        // kept to put back afterwards.
        byte[] placeholder = media.put("static/resource/exam_picture/p_stop.png", photo.toByteArray());
        ImageView image = (ImageView) p.findViewById(R.id.topic_image);
        try {
            p.findViewById(R.id.ll_reloading).performClick();
            waitFor(() -> image.getVisibility() == View.VISIBLE && p.findViewById(R.id.ll_reloading).getVisibility() == View.GONE);
        } finally {
            // Restored in finally, so later tests get the original bytes even if the wait fails.
            media.put("static/resource/exam_picture/p_stop.png", placeholder);
        }
        assertNotNull(image.getDrawable());
        image.performClick();
        ImageEnlargeActivity enlarge = nextOf(ImageEnlargeActivity.class);
        // The intent must pass the binder (1 MB a transaction) and the screen still show the whole photo.
        Parcel sent = Parcel.obtain();
        enlarge.getIntent().writeToParcel(sent, 0);
        // The enlarge screen's intent must stay under 100000 bytes once parcelled, while the
        // decoded bitmap still has the full width of 1280.
        assertTrue(sent.dataSize() < 100000);
        assertEquals(1280, ((BitmapDrawable) ((ImageView) enlarge.findViewById(R.id.sv_need_enlarge)).getDrawable()).getBitmap().getWidth());
        ExamLauncher.startSequentialPractice(e, 4);
        ExamActivity four = nextOf(ExamActivity.class);
        pass(400);
        // Position 43 of subject four sequential practice is a topic with a video, whose file must
        // be downloaded before the video view is shown.
        jump(four, 43);
        View v = page(four).findViewById(R.id.topic_video);
        waitFor(() -> v.getVisibility() == View.VISIBLE);
        assertTrue(new File(BaseConfig.rootPath + "exam_video/v_tyre.mp4").exists());
    }

    @Test
    public void offlinePackageDownloadsAfterMobileConfirmPausesAndUnzips() {
        MoNiKaoActivity home = home(MoNiKaoActivity.class);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow leaves the type name unset, so it is set by reflection for the app to see a
        // mobile connection.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        View right = home.findViewById(R.id.title_bar_right_layout);
        TextView label = (TextView) home.findViewById(R.id.title_bar_right_text);
        assertEquals("离线题库", label.getText().toString());
        right.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("下载提示"));
        // On mobile data the first tap asks for confirmation before downloading; confirming starts
        // the download.
        d.findViewById(R.id.dialog_confirm).performClick();
        right.performClick();
        // The label reads the pause text after the next tap; the tap after that lets the download
        // run to completion.
        assertEquals("暂停下载", label.getText().toString());
        right.performClick();
        waitFor(() -> "已离线".equals(label.getText().toString()));
        assertEquals("离线题库下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals("100%", CacheUtils.getString("downloadProgress"));
        assertTrue(new File(BaseConfig.rootPath + "exam_picture_and_vedio/exam_picture/p_stop.png").exists());
        // After unpacking, the package's files exist under the resource folder and the zip itself
        // has been removed.
        assertFalse(new File(BaseConfig.rootPath + "exam_picture_and_vedio/resource.zip").exists());
        // A tap once everything is offline only shows a toast.
        right.performClick();
        assertEquals("题库资源已离线", ShadowToast.getTextOfLatestToast());
    }
}
