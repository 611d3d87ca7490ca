/*
 * Binds the exam screen's views to fields of an ExamActivity through ButterKnife's Injector
 * interface. inject is reached through ButterKnife.inject. It resolves fourteen layout ids against
 * the source and stores each cast view in the matching target field, and reset clears the same
 * fields. The layout must already be set when inject runs and must contain every one of these ids,
 * because all of them are required.
 */
package com.pelnoren.student.business.exam;

import android.view.View;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

/**
 * Generic in T so the same injector serves ExamActivity and any subclass; it writes the fields
 * directly, so they must not be private.
 */
public class ExamActivity$$ViewInjector<T extends ExamActivity> implements ButterKnife.Injector<T> {
    /**
     * Each view is found by id in source, the object ButterKnife passes, and assigned in two
     * steps. findRequiredView fails with the quoted field description if the id is missing.
     * castView converts to the field's type and fails with the same description if the view has
     * another type.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each value is stored in the target before the next
        // lookup overwrites it.
        View view;
        view = finder.findRequiredView(source,
                R.id.topic_viewpager, "field 'topicViewpager'");
        target.topicViewpager = finder.castView(view,
                R.id.topic_viewpager, "field 'topicViewpager'");
        view = finder.findRequiredView(source,
                R.id.practice_exam_collect_tv, "field 'practiceExamCollectTv'");
        target.practiceExamCollectTv = finder.castView(view,
                R.id.practice_exam_collect_tv, "field 'practiceExamCollectTv'");
        view = finder.findRequiredView(source,
                R.id.practice_exam_collect_layout, "field 'practiceExamCollectLayout'");
        target.practiceExamCollectLayout = finder.castView(view,
                R.id.practice_exam_collect_layout, "field 'practiceExamCollectLayout'");
        view = finder.findRequiredView(source,
                R.id.test_topic_index_show, "field 'testTopicIndexShow'");
        target.testTopicIndexShow = finder.castView(view,
                R.id.test_topic_index_show, "field 'testTopicIndexShow'");
        view = finder.findRequiredView(source,
                R.id.test_topic_count_show, "field 'testTopicCountShow'");
        target.testTopicCountShow = finder.castView(view,
                R.id.test_topic_count_show, "field 'testTopicCountShow'");
        view = finder.findRequiredView(source,
                R.id.test_topic_index_layout, "field 'testTopicIndexLayout'");
        target.testTopicIndexLayout = finder.castView(view,
                R.id.test_topic_index_layout, "field 'testTopicIndexLayout'");
        view = finder.findRequiredView(source,
                R.id.practice_topic_index_show, "field 'practiceTopicIndexShow'");
        target.practiceTopicIndexShow = finder.castView(view,
                R.id.practice_topic_index_show, "field 'practiceTopicIndexShow'");
        view = finder.findRequiredView(source,
                R.id.practice_topic_count_show, "field 'practiceTopicCountShow'");
        target.practiceTopicCountShow = finder.castView(view,
                R.id.practice_topic_count_show, "field 'practiceTopicCountShow'");
        view = finder.findRequiredView(source,
                R.id.practice_topic_index_layout, "field 'practiceTopicIndexLayout'");
        target.practiceTopicIndexLayout = finder.castView(view,
                R.id.practice_topic_index_layout, "field 'practiceTopicIndexLayout'");
        view = finder.findRequiredView(source,
                R.id.test_exam_collect_tv, "field 'testExamCollectTv'");
        target.testExamCollectTv = finder.castView(view,
                R.id.test_exam_collect_tv, "field 'testExamCollectTv'");
        view = finder.findRequiredView(source,
                R.id.test_exam_collect_layout, "field 'testExamCollectLayout'");
        target.testExamCollectLayout = finder.castView(view,
                R.id.test_exam_collect_layout, "field 'testExamCollectLayout'");
        view = finder.findRequiredView(source,
                R.id.show_explain_or_commit_btn, "field 'showExplainOrCommitBtn'");
        target.showExplainOrCommitBtn = finder.castView(view,
                R.id.show_explain_or_commit_btn, "field 'showExplainOrCommitBtn'");
        view = finder.findRequiredView(source,
                R.id.show_explain_or_commit_layout, "field 'showExplainOrCommitLayout'");
        target.showExplainOrCommitLayout = finder.castView(view,
                R.id.show_explain_or_commit_layout, "field 'showExplainOrCommitLayout'");
        // The view under this id must be an android Chronometer, since the activity's test mode
        // starts it and listens to its ticks.
        view = finder.findRequiredView(source,
                R.id.text_chronometer, "field 'textChronometer'");
        target.textChronometer = finder.castView(view,
                R.id.text_chronometer, "field 'textChronometer'");
    }

    /**
     * Nulls each of the fourteen fields set in inject and drops the view references; the target
     * must not use them afterwards until inject runs again.
     */
    @Override
    public void reset(T target) {
        target.topicViewpager = null;
        target.practiceExamCollectTv = null;
        target.practiceExamCollectLayout = null;
        target.testTopicIndexShow = null;
        target.testTopicCountShow = null;
        target.testTopicIndexLayout = null;
        target.practiceTopicIndexShow = null;
        target.practiceTopicCountShow = null;
        target.practiceTopicIndexLayout = null;
        target.testExamCollectTv = null;
        target.testExamCollectLayout = null;
        target.showExplainOrCommitBtn = null;
        target.showExplainOrCommitLayout = null;
        target.textChronometer = null;
    }
}
