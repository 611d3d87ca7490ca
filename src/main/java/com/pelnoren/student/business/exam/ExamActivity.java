/*
 * Runs one question session over a list of topics carried in from the launching Intent, in a mode
 * chosen by operationType: practice, timed mock test, review, or practice over the saved
 * favorites. onInit reads the extras, builds a ViewPager of topic fragments and a bottom
 * quick-jump grid, lays out the mode's controls and scrolls to the stored current index. Page
 * changes then flow through selectTopic, which keeps mQuestions' current index and the labels in
 * step. Answers come back through the ExamCallback method onTopicChanged. Favorites live in a
 * lazily loaded list mirrored to CacheUtils. In test mode a 45-minute countdown or the submit
 * button ends in submitResult, which opens the result screen and uploads a record.
 */
package com.pelnoren.student.business.exam;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.db.ExamDbHelper;
import com.pelnoren.student.business.common.model.QuestionsBean;
import com.pelnoren.student.business.common.model.TopicInfoBean;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.http.RequestParams;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.ListUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.lib.custom.view.ViewPager;
import com.lib.ext.widget.BottomDialog;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExamActivity extends BaseActivity implements View.OnClickListener, Chronometer.OnChronometerTickListener,
        ExamCallback {
    @InjectView(R.id.topic_viewpager)
    ViewPager topicViewpager;
    @InjectView(R.id.practice_exam_collect_layout)
    LinearLayout practiceExamCollectLayout;
    @InjectView(R.id.practice_exam_collect_tv)
    TextView practiceExamCollectTv;
    @InjectView(R.id.test_topic_index_show)
    TextView testTopicIndexShow;
    @InjectView(R.id.test_topic_count_show)
    TextView testTopicCountShow;
    @InjectView(R.id.test_topic_index_layout)
    LinearLayout testTopicIndexLayout;
    @InjectView(R.id.practice_topic_index_show)
    TextView practiceTopicIndexShow;
    @InjectView(R.id.practice_topic_count_show)
    TextView practiceTopicCountShow;
    @InjectView(R.id.practice_topic_index_layout)
    LinearLayout practiceTopicIndexLayout;
    @InjectView(R.id.test_exam_collect_tv)
    TextView testExamCollectTv;
    @InjectView(R.id.test_exam_collect_layout)
    LinearLayout testExamCollectLayout;
    @InjectView(R.id.show_explain_or_commit_btn)
    TextView showExplainOrCommitBtn;
    @InjectView(R.id.show_explain_or_commit_layout)
    LinearLayout showExplainOrCommitLayout;
    @InjectView(R.id.text_chronometer)
    Chronometer textChronometer;

    /**
     * Bottom sheet holding the quick-jump grid; initFastSelect builds it and builds it again
     * whenever a favorite is removed in mode 3.
     */
    private BottomDialog fastSelectDialog;
    /**
     * Label inside the quick-jump sheet that selectTopic sets to the 1-based current topic.
     */
    private TextView currentSelectedText;
    private String title;
    /**
     * Read from the Intent with default 1. Value 1 gives the 10-count label, one point per right
     * answer and examType "1". Any other value doubles the score and sends examType "2".
     */
    private int subjectType;
    /**
     * 操作类型：0 练习，1 模拟考试，2 查看，3 收藏练习
     */
    public int operationType;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Topic list and current index shared by the pager, the quick-jump grid and the submit logic;
     * initData must set it before anything else reads it.
     */
    private QuestionsBean mQuestions;
    /**
     * Cached favorites list, read only through getFavorites, which never returns null.
     */
    private ArrayList<TopicInfoBean> mFavorites;
    /**
     * Remaining countdown time in test mode, decremented once per chronometer tick.
     */
    private int minutes;
    private int seconds;

    public ExamDbHelper examDbHelper;

    /**
     * These fields feed uploadExamRecord; initData stamps startTime and submitResult fills the
     * rest.
     */
    String startTime;
    String endTime;
    int totalCount;
    int haveAnswerCount = 0;
    int rightAnswerCount = 0;
    int score;
    String examType;

    /**
     * Order matters here. The views exist only after setContentView and inject, and initData must
     * run before initViewPager and initFastSelect because both read mQuestions.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_exam);
        ButterKnife.inject(this);
        initData();
        initViewPager();
        initFastSelect();
        setupUi();
        // selectTopic ignores an index equal to mQuestions' current one, so setupUi has already
        // written the labels for this starting topic.
        jumpTo(mQuestions.getCurIndex());
    }

    private void setupUi() {
        getTitleBar().setTitle(title);
        setupByOperation();
        refreshCollectState();
    }

    /**
     * Dispatches on operationType: 1 is test, 2 is review, 0 and 3 are practice. Any other value
     * leaves the views as inflated.
     */
    private void setupByOperation() {
        switch (operationType) {
            case 1:
                setupTestMode();
                break;
            case 2:
                setupReviewMode();
                break;
            case 0:
            case 3:
                setupPracticeMode();
                break;
            default:
                break;
        }
    }

    /**
     * Review shows the practice bar, disables the explain button and leaves its label as inflated.
     */
    private void setupReviewMode() {
        setModeLayout(1);
        practiceTopicIndexShow.setText(String.valueOf(mQuestions.getCurIndex() + 1));
        practiceTopicCountShow.setText(String.valueOf(mQuestions.getTopicCount()));
        setExplainButtonEnabled(false);
    }

    private void setupPracticeMode() {
        setModeLayout(1);
        showExplainOrCommitBtn.setText("本题解释");
        practiceTopicIndexShow.setText(String.valueOf(mQuestions.getCurIndex() + 1));
        practiceTopicCountShow.setText(String.valueOf(mQuestions.getTopicCount()));
        setExplainButtonEnabled(true);
    }

    /**
     * The countdown starts at 45:00 and is driven by onChronometerTick. The index label starts at
     * 0 because selectTopic later writes the number of wrong answers there. The count label shows
     * 10 when subjectType is 1, else 5.
     */
    private void setupTestMode() {
        setModeLayout(2);
        showExplainOrCommitBtn.setText("交卷");
        testTopicIndexShow.setText("0");
        testTopicCountShow.setText(subjectType == 1 ? "10" : "5");
        minutes = 45;
        seconds = 0;
        textChronometer.setText(formatTimer());
        textChronometer.setOnChronometerTickListener(this);
        textChronometer.start();
        setExplainButtonEnabled(true);
    }

    /**
     * Pads only the seconds: minutes 44 and seconds 7 give "44:07", minutes 4 and seconds 30 give
     * "4:30".
     */
    private String formatTimer() {
        return (seconds < 10 ? (minutes + ":0" + seconds) : (minutes + ":" + seconds));
    }

    private void setExplainButtonEnabled(boolean enabled) {
        showExplainOrCommitBtn.setEnabled(enabled);
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Takes one second per tick and borrows from minutes: from 45:00 the first tick gives
        // minutes 44 and seconds 59, shown as "44:59".
        seconds--;
        if (seconds == -1) {
            minutes--;
            seconds = 59;
        }
        String usedTime = "" + chronometer.getText();
        // minutes turns negative only on the tick after 0:00, so the test submits itself exactly
        // when the 45 minutes run out.
        if (minutes < 0) {
            usedTime = formatRemainingTime(usedTime);
            textChronometer.stop();
            submitResult(usedTime);
        } else {
            // The remaining time replaces the chronometer's own text and is copied to the title
            // bar. Once fewer than 5 whole minutes remain, from 4:59 down, it turns red.
            usedTime = formatTimer();
            if (minutes < 5) {
                textChronometer.setTextColor(Color.RED);
                getTitleBar().setTimerText(usedTime);
                textChronometer.setText(usedTime);
            } else {
                textChronometer.setTextColor(getResources().getColor(R.color.text_black));
                getTitleBar().setTimerText(usedTime);
                textChronometer.setText(usedTime);
            }
            getTitleBar().setRightClickListener(null);
        }
    }

    // 考试总时长 2700 秒（45 分钟）减去计时器显示的剩余时间，得到用时
    private String formatRemainingTime(String usedTime) {
        // Expects "m:ss" or "mm:ss". For "44:10" it gets 2650 seconds, 2700 - 2650 = 50, and
        // returns "00:50" with both parts padded to two digits. Text without a colon or with
        // non-numeric parts throws.
        String[] splited = usedTime.split(":");
        int min = Integer.valueOf(splited[0]);
        int second = Integer.valueOf(splited[1]);
        int useTotalSeconds = min * 60 + second;
        int remain = 2700 - useTotalSeconds;
        int remainingMinutes = remain / 60;
        int remainingSeconds = remain % 60;
        return (remainingMinutes < 10 ? "0" + String.valueOf(remainingMinutes) : String.valueOf
                (remainingMinutes)) +
                ":" + (remainingSeconds < 10 ? "0" + String.valueOf(remainingSeconds) : String.valueOf
                (remainingSeconds));
    }

    // 1 为练习布局，其余为考试布局
    private void setModeLayout(int mode) {
        if (mode == 1) {
            practiceExamCollectLayout.setVisibility(View.VISIBLE);
            practiceTopicIndexLayout.setVisibility(View.VISIBLE);
            practiceTopicIndexShow.setVisibility(View.VISIBLE);
            practiceTopicCountShow.setVisibility(View.VISIBLE);
            testExamCollectLayout.setVisibility(View.GONE);
            testTopicIndexLayout.setVisibility(View.GONE);

        } else {
            practiceExamCollectLayout.setVisibility(View.GONE);
            practiceTopicIndexLayout.setVisibility(View.GONE);
            practiceTopicIndexShow.setVisibility(View.GONE);
            practiceTopicCountShow.setVisibility(View.GONE);
            testExamCollectLayout.setVisibility(View.VISIBLE);
            testTopicIndexLayout.setVisibility(View.VISIBLE);
            testTopicIndexShow.setVisibility(View.VISIBLE);
            testTopicCountShow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Defers the scroll by 300 ms on the activity's handler, so callers return before the page
     * changes and selectTopic runs. jumpTo passes duration 0 and smoothScrollTo passes 1000.
     */
    private void scrollToPage(final int page, final int duration) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                topicViewpager.setCurrentItem(page, duration, true);
            }
        }, 300);
    }

    private void initViewPager() {
        // Keeps one page on each side alive. Every selection goes through selectTopic, which is
        // where the current index is stored.
        topicViewpager.setOffscreenPageLimit(1);
        topicViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                selectTopic(index);
            }
        });

        // Manages fragments itself instead of using the base class's saved-state handling. Adds
        // and removes are collected into one transaction across instantiateItem and destroyItem
        // calls and committed in finishUpdate, per the PagerAdapter update cycle.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            FragmentTransaction transaction;

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Fragment fragment = (Fragment) object;
                if (transaction == null) {
                    transaction = getSupportFragmentManager().beginTransaction();
                }
                transaction.remove(fragment);
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                if (transaction != null) {
                    // Allowing state loss keeps a commit after onSaveInstanceState from throwing.
                    // executePendingTransactions applies the adds and removes at once, before the
                    // pager continues.
                    transaction.commitAllowingStateLoss();
                    transaction = null;
                    getSupportFragmentManager().executePendingTransactions();
                }
            }

            @Override
            public int getCount() {
                // Reads the live list size, so removing a topic in favorites mode shrinks the
                // pager after notifyDataSetChanged.
                return mQuestions.getTopicCount();
            }

            @Override
            public Fragment getItem(int position) {
                // Builds a fresh TopicFragment on each call, passing this activity, the position
                // and the topic at that position.
                return TopicFragment.newInstance(ExamActivity.this, position, mQuestions.getTopicInfoBeans()
                        .get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which
                // toggleCollect relies on after it removes the current topic.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (transaction == null) {
                    transaction = getSupportFragmentManager().beginTransaction();
                }
                Fragment fragment = getItem(position);
                transaction.add(container.getId(), fragment);
                return fragment;
            }
        };

        topicViewpager.setAdapter(pagerAdapter);
        practiceExamCollectLayout.setOnClickListener(this);
        practiceTopicIndexLayout.setOnClickListener(this);
        testExamCollectLayout.setOnClickListener(this);
        testTopicIndexLayout.setOnClickListener(this);
        showExplainOrCommitLayout.setOnClickListener(this);
    }

    /**
     * Builds the bottom quick-jump sheet: the total count and a grid with one numbered cell per
     * topic, colored by answer state. Tapping a cell jumps there and closes the sheet. It runs
     * again after a favorite is removed so the grid and total match the shorter list.
     */
    private void initFastSelect() {
        fastSelectDialog = new BottomDialog(this, R.style.BottomViewTheme_Defalut, R.layout
                .layout_fast_select_exam);
        fastSelectDialog.setAnimationStyle(R.style.BottomToTopAnim);
        currentSelectedText = (TextView) fastSelectDialog.getView()
                .findViewById(R.id.tv_current_selected);
        ImageView close = (ImageView) fastSelectDialog.getView()
                .findViewById(R.id.iv_exam_close);
        TextView amountText = (TextView) fastSelectDialog.getView()
                .findViewById(R.id.tv_exam_amount);
        GridView gridView = (GridView) fastSelectDialog.getView()
                .findViewById(R.id.gv_fast_select_exam);
        amountText.setText(String.valueOf(mQuestions.getTopicCount()));

        gridView.setAdapter(new BaseListAdapter<TopicInfoBean>(this, mQuestions
                .getTopicInfoBeans(), R.layout.fast_select_exam_item) {

            @Override
            public void convert(ViewHolder holder, TopicInfoBean item, int position) {
                TextView text = (TextView) holder.getView(R.id.tv_exam_num);
                String index = String.valueOf(position + 1);
                text.setText(index);
                // Checked in order, so an unanswered topic never gets the right or wrong color,
                // and an answered topic that is not right is shown as wrong.
                if (item.isUnselected()) {
                    setTextViewColors(text, R.color.white, R.color.exam_true_font);
                } else if (item.isAnswerRight()) {
                    setTextViewColors(text, R.color.exam_true, R.color.exam_true_font);
                } else {
                    setTextViewColors(text, R.color.exam_false, R.color.exam_false_font);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpTo(position);
                ExamActivity.this.fastSelectDialog.dismiss();

            }
        });
        // The close icon is handled by the iv_exam_close case in onClick.
        close.setOnClickListener(this);
    }

    /**
     * Both arguments are color resource ids, resolved here through getResources.
     */
    public void setTextViewColors(TextView text, int textBg, int textColor) {
        text.setBackgroundColor(getResources().getColor(textBg));
        text.setTextColor(getResources().getColor(textColor));
    }

    private void initData() {
        // Start of the session for the uploaded record, in the same format as endTime.
        startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        title = getIntent().getStringExtra("params_title");
        // Without the extras, subject type defaults to 1 and operation type to 0, practice. The
        // questions extra is required, because everything after initData dereferences mQuestions.
        subjectType = getIntent().getIntExtra("params_subject_type", 1);
        operationType = getIntent().getIntExtra("params_operation_type", 0);
        mQuestions = (QuestionsBean) getIntent().getSerializableExtra("params_questions");
        // A failing database open only shows a toast and the screen still opens. If the
        // constructor threw, examDbHelper stays null, which onDestroy checks.
        try {
            examDbHelper = new ExamDbHelper(this);
            examDbHelper.open();
        } catch (Exception e) {
            showToast(e.toString());
        }
    }

    private void jumpTo(int index) {
        scrollToPage(index, 0);
    }

    /**
     * Used after an answer. At the last topic it shows a toast instead of scrolling past the end.
     */
    private void goNextTopic() {
        if (mQuestions.isEndTopic()) {
            showToast("当前为最后一题");
        } else {
            smoothScrollTo(mQuestions.getCurIndex() + 1);
        }
    }

    private void smoothScrollTo(int index) {
        scrollToPage(index, 1000);
    }

    @Override
    public void onClick(View v) {
        // The button's label is its state. "交卷" opens the submit confirmation. "本题解释" posts the
        // show-explain event and switches the label. Any other label posts the hide event and
        // switches back.
        switch (v.getId()) {
            case R.id.show_explain_or_commit_layout:
                String text = String.valueOf(showExplainOrCommitBtn.getText());
                if ("交卷".equals(text)) {
                    confirmSubmit();
                } else {
                    if ("本题解释".equals(text)) {
                        EventBus.getDefault().post(new EventMessage(EventType.Show_Exam_Explain));
                        showExplainOrCommitBtn.setText("收起解释");
                    } else {
                        EventBus.getDefault().post(new EventMessage(EventType.Hide_Exam_Explain));
                        showExplainOrCommitBtn.setText("本题解释");
                    }
                }
                break;
            // Both collect buttons act on the current topic; setModeLayout shows only one of them
            // per mode.
            case R.id.practice_exam_collect_layout:
            case R.id.test_exam_collect_layout:
                toggleCollect(mQuestions.getCurTopic());
                break;
            // Either index bar opens the quick-jump sheet.
            case R.id.test_topic_index_layout:
            case R.id.practice_topic_index_layout:
                fastSelectDialog.show(true);
                break;
            case R.id.iv_exam_close:
                fastSelectDialog.dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * Counts unanswered topics into the unansweredCount field. It resets the field only when the
     * count is above zero; with zero unanswered it is already 0. The snapshot in unansweredAtOpen
     * lets "查看未做" jump to the first unanswered topic after the field has been cleared.
     */
    private void confirmSubmit() {
        final ArrayList<TopicInfoBean> all = mQuestions.getTopicInfoBeans();
        final int count = all.size();
        ConfirmDialog confirmDialog = ConfirmDialog.create(this);
        for (int i = 0; i < count; i++) {
            if (all.get(i).isUnselected()) {
                unansweredCount++;
            }
        }
        final int unansweredAtOpen = unansweredCount;
        if (unansweredCount > 0) {
            confirmDialog.setTexts("确认交卷", "还有" + unansweredCount + "道题没做", "", "查看未做",
                    "确认交卷");
            unansweredCount = 0;
        } else {
            confirmDialog.setTexts("确认交卷", "你已经做完所有题,确认交卷?", "", "检查看看", "确认交卷");
        }
        // Confirm converts the chronometer label with formatRemainingTime, so "44:10" becomes
        // "00:50". It then stops the countdown and submits.
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                String usedTime = formatRemainingTime("" + textChronometer.getText());
                textChronometer.stop();
                submitResult(usedTime);
            }

            @Override
            public void onCancel() {
                // Cancel jumps to the first unanswered topic only if there were unanswered topics
                // when the dialog opened. Otherwise it just closes, so the student can check
                // again.
                if (unansweredAtOpen > 0)
                    for (int i = 0; i < count; i++) {
                        if (all.get(i).isUnselected()) {
                            jumpTo(i);
                            return;
                        }
                    }
            }
        }).show();
    }

    /**
     * Counter shared by confirmSubmit and submitResult; submitResult sets it to 0 before
     * recounting.
     */
    int unansweredCount = 0;

    /**
     * Ends the session. It hides the timer, disables the bottom button, counts right and
     * unanswered topics, caches the topics, opens the result screen, finishes, then uploads the
     * record. It is reached from the confirm dialog or when the countdown runs out.
     */
    public void submitResult(String usedTime) {
        textChronometer.setVisibility(View.GONE);
        showExplainOrCommitLayout.setEnabled(false);
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        ArrayList<TopicInfoBean> topics = mQuestions.getTopicInfoBeans();
        int count = topics.size();
        unansweredCount = 0;
        for (int i = 0; i < count; i++) {
            // Each right answer adds one to rightAnswerCount and score on top of their field
            // values; wrong and unanswered topics add nothing.
            if (topics.get(i).isAnswerRight()) {
                rightAnswerCount += 1;
                score += 1;
            }
            if (topics.get(i).isUnselected()) {
                unansweredCount++;
            }
        }
        totalCount = topics.size();
        examType = subjectType == 1 ? "1" : "2";
        // A wrong answer still counts as answered: 10 topics with 2 unanswered give 8.
        haveAnswerCount = mQuestions.getTopicInfoBeans().size() - unansweredCount;

        // Stored under a key built from subjectType and passed alongside the result screen's
        // extras.
        CacheUtils.put(ExamLauncher.buildKey("key_test_result_subject_info_list", subjectType), mQuestions);

        Intent intent = new Intent(ExamActivity.this, TestResultHTMLActivity.class);
        intent.putExtra("exam_subject_type", subjectType);
        // Subject types other than 1 earn two points per right answer: 8 right gives a score of
        // 16.
        if (subjectType != 1)
            score *= 2;
        intent.putExtra("exam_score", score);
        intent.putExtra("exam_used_time", usedTime);
        startActivity(intent);
        ExamActivity.this.finish();
        // Called after finish. The request shows no loading and both callbacks are empty, so its
        // outcome never reaches the student.
        uploadExamRecord();
    }

    private void uploadExamRecord() {

        HttpTask httpTask = new HttpTask<BaseRespond>(getContext());
        httpTask.setUrl(UrlUtils.withInterfaceUrl("stusim!add.htm"));
        RequestParams params = new RequestParams();
        // Identifies the student through StudentAPP's current student; the score and all counts
        // are sent as strings.
        params.put("accessToken", StudentAPP.getCurrentStudent().accessToken);
        params.put("schoolId", StudentAPP.getCurrentStudent().schoolId);
        params.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
        params.put("examType", examType);
        params.put("examScore", String.valueOf(score));
        params.put("startExamTime", startTime);
        params.put("endExamTime", endTime);
        params.put("totalExamCount", String.valueOf(totalCount));
        params.put("haveAnswerExamCount", String.valueOf(haveAnswerCount));
        params.put("rightAnswerExamCount", String.valueOf(rightAnswerCount));
        params.put("terminal", "Android");

        httpTask.setParams(params);
        httpTask.setShowLoading(false);
        httpTask.setResponseCallback(new ResponseCallback<BaseRespond>() {
            @Override
            public void onSuccess(BaseRespond response) {
            }
        });
        httpTask.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String msg) {
            }
        });
        httpTask.execute();
    }

    /**
     * Test mode here means any operationType other than 0, 2 and 3. That mode labels the test-bar
     * button, and every other mode labels the practice-bar one.
     */
    private void showCollectLabel() {
        if (operationType != 0 && operationType != 3 && operationType != 2) {
            testExamCollectTv.setText("收藏");
        } else {
            practiceExamCollectTv.setText("收藏");
        }
    }

    private void showRemoveLabel() {
        if (operationType != 0 && operationType != 3 && operationType != 2) {
            testExamCollectTv.setText("移除");
        } else {
            practiceExamCollectTv.setText("移除");
        }
    }

    @Override
    public void onTopicChanged(int index, TopicInfoBean bean) {
        // Writes the answered topic back into the list, so the grid, the submit counts and pages
        // built later see the answer.
        mQuestions.getTopicInfoBeans().set(index, bean);
        // Practice modes 0 and 3 get the hide-explanation label; every other mode gets the submit
        // label.
        if (operationType == 0 || operationType == 3) {
            showExplainOrCommitBtn.setText("收起解释");
        } else {
            showExplainOrCommitBtn.setText("交卷");
        }

        EventBus.getDefault().post(new EventMessage(EventType.Topic_Body_Scroll_Bottom));
        // Test mode always advances. Otherwise the page advances only after a right answer, so a
        // wrong one stays on screen.
        if (operationType == 1 || bean.isAnswerRight()) {
            goNextTopic();
        }
    }

    private void selectTopic(int index) {
        // Re-selecting the current index does nothing, so labels and collect state refresh only on
        // a real change.
        if (index != mQuestions.getCurIndex()) {
            mQuestions.setCurIndex(index);
            String readableIndex = String.valueOf(index + 1);
            // In test mode the index label shows how many topics are answered wrongly, recounted
            // over the whole list on every page change, rather than the position.
            if (operationType != 0 && operationType != 3 && operationType != 2) {
                int errorCount = 0;
                for (int i = 0; i < mQuestions.getTopicInfoBeans().size(); i++) {
                    if (mQuestions.getTopicInfoBeans().get(i).isAnswerError()) {
                        errorCount++;
                    }
                }
                testTopicIndexShow.setText(String.valueOf(errorCount));
            } else {
                practiceTopicIndexShow.setText(readableIndex);
                practiceTopicCountShow.setText(String.valueOf(mQuestions.getTopicCount()));
                showExplainOrCommitBtn.setText("本题解释");
            }
            currentSelectedText.setText(readableIndex);
            refreshCollectState();
        }
    }

    /**
     * Adds the topic to favorites if no stored entry has its id; otherwise it removes that entry.
     * In favorites practice, mode 3, a removal also drops the topic from the session list,
     * rebuilds the quick-jump sheet and reloads every page. The favorites are then saved to
     * CacheUtils under the subject's key.
     */
    private void toggleCollect(TopicInfoBean topic) {
        TopicInfoBean old = findCollected(topic);

        if (old == null) {
            getFavorites().add(topic);
            showToast("已收藏！");
            showRemoveLabel();
        } else {
            getFavorites().remove(old);
            showToast("已从收藏夹移除！");
            if (operationType == 3) {
                mQuestions.getTopicInfoBeans().remove(topic);
                // If the current index is no longer valid for the shorter list, it steps back one.
                // For example, removing the last of 5 topics at index 4 moves it to 3.
                if (!ListUtils.isIndexValid(mQuestions.getTopicInfoBeans(), mQuestions.getCurIndex())) {
                    mQuestions.setCurIndex(mQuestions.getCurIndex() - 1);
                }
                if (mQuestions.emptyTopic()) {
                    practiceTopicIndexShow.setText(String.valueOf(0));
                    practiceExamCollectLayout.setEnabled(false);
                    practiceTopicIndexLayout.setEnabled(false);
                    showExplainOrCommitLayout.setEnabled(false);
                    ToastUtils.show("收藏列表已经为空了");
                } else {
                    practiceTopicIndexShow.setText(String.valueOf(mQuestions.getCurIndex() + 1));
                }
                practiceTopicCountShow.setText(String.valueOf(mQuestions.getTopicCount()));
                initFastSelect();
                showExplainOrCommitBtn.setText("本题解释");
                pagerAdapter.notifyDataSetChanged();
            } else {
                showCollectLabel();
            }
        }
        removeNullFavorites();
        CacheUtils.put(ExamLauncher.buildKey("favorites_subject_info_list", subjectType), getFavorites());
    }

    /**
     * Skipped on an empty list, where there is no current topic to look up.
     */
    private void refreshCollectState() {
        if (!mQuestions.emptyTopic()) {
            TopicInfoBean topic = findCollected(mQuestions.getCurTopic());
            if (topic == null) {
                showCollectLabel();
            } else {
                showRemoveLabel();
            }
        }
    }

    /**
     * Matches by topic id rather than by object, so a favorite loaded from cache matches the
     * session's copy. A null topic or empty favorites gives null.
     */
    private TopicInfoBean findCollected(TopicInfoBean topic) {
        ArrayList<TopicInfoBean> favorites = getFavorites();
        if (topic != null && ListUtils.isNotEmpty(favorites)) {
            for (TopicInfoBean t : favorites) {
                if (t.getTopicId() == topic.getTopicId()) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Loads from CacheUtils on first use, drops null entries and falls back to a new empty list,
     * so callers never see null. Later calls return the same list, which toggleCollect edits in
     * place.
     */
    private ArrayList<TopicInfoBean> getFavorites() {
        if (mFavorites == null) {
            mFavorites = (ArrayList<TopicInfoBean>) CacheUtils.getObject(ExamLauncher.buildKey("favorites_subject_info_list",
                    subjectType));
            removeNullFavorites();
        }
        if (mFavorites == null) {
            mFavorites = new ArrayList<TopicInfoBean>();
        }
        return mFavorites;
    }

    private void removeNullFavorites() {
        if (ListUtils.isNotEmpty(mFavorites)) {
            // Walks backwards so that removing an entry does not shift indexes still to be
            // visited.
            for (int i = mFavorites.size() - 1; i >= 0; i--) {
                if (mFavorites.get(i) == null) {
                    mFavorites.remove(i);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (examDbHelper != null) {
            examDbHelper.close();
        }
        // Only a session titled "顺序练习" saves its topics, current index included, under a
        // per-subject key.
        if ("顺序练习".equals(title)) {
            CacheUtils.put(ExamLauncher.buildKey("key_sort_practice_questions_save",
                    subjectType), mQuestions);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the quick-jump sheet whenever the activity is paused.
        fastSelectDialog.dismiss();
    }
}
