/*
 * Practice menu for subject type 1. loadData sets the title and adds five entries from string
 * resources. onExamItemSelected routes indices 1 to 5 either to ExamLauncher or, for category
 * practice, straight to ClassExamActivity.
 */
package com.pelnoren.student.business.exam;

import android.content.Intent;
import android.view.View;

import com.pelnoren.lib.model.bean.SimpleViewItemEntity;
import com.sde.mdsstudent.R;

public class MoNiKaoActivity extends BaseExamActivity {
    @Override
    protected void onExamItemSelected(View view, int index) {
        // Case labels follow the five entries that loadData adds; an index outside 1 to 5 falls
        // through with no action.
        switch (index) {
            case 1:// 顺序练习
                ExamLauncher.startSequentialPractice(this, getSubjectType());
                break;
            case 2:// 随机练习
                ExamLauncher.startRandomPractice(this, getSubjectType());
                break;
            case 3:// 模拟考
                ExamLauncher.startSimulatedExam(this, getString(R.string.exam_subject1_pratice_simulation_content1), getString(R.string.exam_subject1_pratice_simulation_content2),getSubjectType());
                break;
            case 4:// 分类练习
                // Category practice is the only entry opened directly. ClassExamActivity reads the
                // "params_subject_type" extra, so the key must stay identical in both classes.
                Intent intent = new Intent().setClass(this,ClassExamActivity.class);
                intent.putExtra("params_subject_type",getSubjectType());
                startActivity(intent);
                break;
            case 5:// 我的收藏
                ExamLauncher.startFavorites(this, getSubjectType());
                break;
        }
    }

    @Override
    protected int getSubjectType() {
        // Passed to every launcher call here and as the extra for ClassExamActivity.
        return 1;
    }

    @Override
    protected void loadData() {
        getTitleBar().setTitle(getString(R.string.exam_subject1_practice_title));
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_order_selector, getString(R.string.exam_subject1_practice_order)));
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_random_selector, getString(R.string.exam_subject1_practice_random)));
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_moni_selector, getString(R.string.exam_subject1_practice_simulate)));
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_class_selector, getString(R.string.exam_subject1_practice_class)));
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_favorites_selector, getString(R.string.exam_subject1_practice_favorites)));
    }
}
