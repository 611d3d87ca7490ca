/*
 * Static entry points that build a question set and open ExamActivity with it. Each starter either
 * reads a cached QuestionsBean from CacheUtils under a key from buildKey, or queries topic ids
 * through loadQuestions. It then hands title, subject type, an operation code and the questions to
 * openExamActivity. The codes used are 0 for sequential, random and typed practice, 1 for the
 * simulated exam, 2 for reviewing a result and 3 for favorites. Sequential and random practice
 * first offer to resume a cached session through a yes/no dialog.
 */
package com.pelnoren.student.business.exam;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.student.db.ExamDbHelper;
import com.pelnoren.student.business.common.model.QuestionsBean;
import com.pelnoren.student.business.common.model.TopicInfoBean;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.ListUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

public class ExamLauncher {

    /**
     * Reads the result set cached for this subject, moves its current index to curIndex and opens
     * it with operation code 2.
     */
    public static void showLookupResult(final Context context, final int subjectType, final int curIndex) {
        QuestionsBean questions = (QuestionsBean) CacheUtils.getObject(
                buildKey("key_test_result_subject_info_list", subjectType));
        questions.setCurIndex(curIndex);

        openExamActivity(context, context.getString(R.string.exam_lookup_result), subjectType,
                2, questions);
    }

    public static void startFavorites(Context context, int subjectType) {
        // The favorites list is cached per subject. When ListUtils.isNotEmpty rejects it, a toast
        // is shown and no activity opens.
        ArrayList list = (ArrayList) CacheUtils.getObject(
                buildKey("favorites_subject_info_list", subjectType));
        if (!ListUtils.isNotEmpty(list)) {
            ToastUtils.show(context.getString(R.string.exam_no_favorites));
            return;
        }

        openExamActivity(context, context.getString(R.string.exam_subject1_practice_favorites), subjectType,
                3, new QuestionsBean(list));
    }

    public static void startSequentialPractice(final Context context, final int subjectType) {
        final String title = context.getString(R.string.exam_subject1_practice_order);
        final QuestionsBean cached =
                (QuestionsBean) CacheUtils.getObject(
                        buildKey(
                                "key_sort_practice_questions_save",
                                subjectType));

        // A saved session leads to the resume dialog, which shows its position. Resuming reuses
        // the cached bean. Declining loads a fresh ordered set and leaves the cached entry
        // untouched in this code.
        if (cached != null) {
            showContinueDialog(
                    context,
                    cached.getCurIndex(),
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            openExamActivity(
                                    context,
                                    title,
                                    subjectType,
                                    0,
                                    loadQuestions(context, false, subjectType, -1, -1));
                        }

                        @Override
                        public void onConfirm() {
                            openExamActivity(context, title, subjectType,
                                    0, cached);
                        }
                    });
        } else {
            openExamActivity(
                    context,
                    title,
                    subjectType,
                    0,
                    loadQuestions(context, false, subjectType, -1, -1));
        }
    }

    public static void startRandomPractice(final Context context, final int subjectType) {
        final String title = context.getString(R.string.exam_subject1_practice_random);
        final QuestionsBean cached =
                (QuestionsBean) CacheUtils.getObject(
                        buildKey(
                                "key_random_practice_questions_save",
                                subjectType));

        // This works the same as the sequential case, except that a fresh load passes random as
        // true. The random and sequential sessions are cached under different key prefixes, so
        // each keeps its own resume point.
        if (cached != null) {
            showContinueDialog(
                    context,
                    cached.getCurIndex(),
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            openExamActivity(
                                    context,
                                    title,
                                    subjectType,
                                    0,
                                    loadQuestions(context, true, subjectType, -1, -1));
                        }

                        @Override
                        public void onConfirm() {
                            openExamActivity(context, title, subjectType,
                                    0, cached);
                        }
                    });
        } else {
            openExamActivity(
                    context,
                    title,
                    subjectType,
                    0,
                    loadQuestions(context, true, subjectType, -1, -1));
        }
    }

    public static void startSimulatedExam(
            final Context context,
            String dialogTitle,
            String dialogMessage,
            final int subjectType) {
        showConfirmDialog(
                context,
                dialogTitle,
                dialogMessage,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Subject type 1 draws 100 random questions and any other subject draws
                        // 50, with examType -1 so no category filter applies.
                        int count;
                        if (subjectType == 1) {
                            count = 100;
                        } else {
                            count = 50;
                        }
                        openExamActivity(context, context
                                .getString(R.string.exam_alalog_exam), subjectType,
                                1, loadQuestions(context, true,
                                subjectType, -1, count));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * examType selects queryTopicsByType in loadQuestions. Passing -1 falls back to the
     * unfiltered query, and count -1 means no explicit limit.
     */
    public static void startExam(
            Context context,
            int subjectType,
            int examType,
            String title) {
        openExamActivity(context, title, subjectType, 0,
                loadQuestions(context, false, subjectType, examType, -1));
    }

    public static String buildKey(String key, int subjectType) {
        // For example, buildKey("favorites_subject_info_list", 4) gives
        // "favorites_subject_info_list_4", so each subject keeps separate cache entries.
        return String.format("%s_%s", key, subjectType);
    }

    private static void showConfirmDialog(
            Context context,
            String title,
            String message,
            final ConfirmDialog.ConfirmListener listener) {
        // The given title and message are shown with a suggestion hint; the caller's listener
        // decides what starting does.
        ConfirmDialog.create(context)
                .setTexts(context.getResources().getString(R.string.suggest_hint), title, message,
                        "取消",
                        "开始")
                .setConfirmListener(listener)
                .show();
    }

    private static void openExamActivity(
            Context context,
            String title,
            int subjectType,
            int operationType,
            QuestionsBean questions) {
        // loadQuestions returns null when its query yields no rows. That case ends here with an
        // error toast and no new activity.
        if (questions == null) {
            ToastUtils.show(context.getString(R.string.exam_content_error));
            return;
        }

        // The params_* extras carry the title, subject type, operation code and question set to
        // the exam screen.
        Intent intent = new Intent(context, ExamActivity.class);
        intent.putExtra("params_title", title);
        intent.putExtra("params_subject_type", subjectType);
        intent.putExtra("params_operation_type", operationType);
        intent.putExtra("params_questions", questions);

        context.startActivity(intent);
    }


    private static QuestionsBean loadQuestions(Context context,
                                               boolean random,
                                               int subjectType,
                                               int examType,
                                               int count) {
        /*
         * 加载题目数据
         */
        QuestionsBean questions = null;
        // The helper is opened here and closed below, after the cursor has been read.
        ExamDbHelper dbHelper = new ExamDbHelper(context);
        Cursor cursor = null;
        dbHelper.open();
        // An examType of -1 means no category filter. Any other value filters by type through
        // queryTopicsByType.
        if (examType == -1) {
            cursor = dbHelper.queryTopics(random, subjectType, count);
        } else {
            cursor = dbHelper.queryTopicsByType(random, subjectType, examType,
                    count);
        }
        ArrayList<TopicInfoBean> topics = null;
        // Only column 0 of each row is read, as the topic id. A query returning 3 rows yields a
        // 3-element list wrapped in a QuestionsBean, while 0 rows leaves topics null and the
        // method returns null.
        if (cursor.getCount() > 0) {
            topics = new ArrayList<TopicInfoBean>(cursor.getCount());
            while (cursor.moveToNext()) {
                topics.add(new TopicInfoBean(cursor.getInt(0)));
            }
        }
        // The cursor and the helper opened here are closed on both paths before returning.
        cursor.close();
        dbHelper.close();
        if (topics != null) {
            questions = new QuestionsBean(topics);
        }
        return questions;
    }

    /**
     * pos is zero-based, so a saved index of 4 is shown as question 5. The callers' onConfirm
     * resumes the cached session, and their onCancel starts over.
     */
    private static void showContinueDialog(
            Context context,
            int pos,
            final ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog.create(context)
                .setTexts("温馨提示", "上次练习到第" + (pos + 1) + "题,是否继续?", "",
                        "否",
                        "是")
                .hideHint()
                .setConfirmListener(listener)
                .show();
    }
}
