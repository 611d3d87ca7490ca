/*
 * Shows the questions of a stored test result for one subject as a grid, and opens the detailed
 * result for the tapped question. The subject type comes from the "exam_subject_type" extra, and
 * ExamLauncher.buildKey combines it with a fixed prefix to form a cache key. The QuestionsBean
 * cached under that key feeds a TopicInfoAdapter. If nothing is cached, or its topic list is
 * empty, the grid gets no adapter and no click handler.
 */
package com.pelnoren.student.business.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.student.business.common.adapter.TopicInfoAdapter;
import com.pelnoren.student.business.common.model.QuestionsBean;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.ListUtils;
import com.sde.mdsstudent.R;

/**
 * 查看成绩
 */
public class LookUpActivity extends BaseActivity {
    @InjectView(R.id.gv_lookup_exam)
    GridView gv_lookup_exam;

    private void initViews() {
        getTitleBar().setTitle(getString(R.string.exam_lookup_content));
        // Looks up the same view that ButterKnife has already injected, so the field holds the
        // grid either way.
        gv_lookup_exam = (GridView) findViewById(R.id.gv_lookup_exam);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_lookup_exam);
        ButterKnife.inject(this);
        initViews();
        int subjectType = getIntent().getExtras().getInt("exam_subject_type");
        String key = ExamLauncher.buildKey("key_test_result_subject_info_list", subjectType);
        QuestionsBean questionsBean = (QuestionsBean) CacheUtils.getObject(key);
        if (questionsBean != null) {
            if (ListUtils.isNotEmpty(questionsBean.getTopicInfoBeans())) {
                gv_lookup_exam.setAdapter(new TopicInfoAdapter(this, questionsBean.getTopicInfoBeans()));
                gv_lookup_exam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position is passed on unchanged, so it indexes the same topic
                        // list the adapter shows.
                        ExamLauncher.showLookupResult(LookUpActivity.this, getIntent().getExtras().getInt("exam_subject_type"), position);
                    }
                });
            }
        }
    }
}
