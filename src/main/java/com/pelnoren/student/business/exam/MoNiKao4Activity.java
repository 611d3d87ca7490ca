/*
 * Practice menu for subject type 4. loadData sets the title and adds four entries;
 * onExamItemSelected maps the selected index to the matching ExamLauncher call, always passing
 * getSubjectType().
 */
package com.pelnoren.student.business.exam;

import android.view.View;

import com.pelnoren.lib.model.bean.SimpleViewItemEntity;
import com.sde.mdsstudent.R;

/**
 * 四科模拟考
 */
public class MoNiKao4Activity extends BaseExamActivity {
    @Override
    protected void onExamItemSelected(View view, int index) {
        // By their labels, cases 1 to 4 correspond to the four entries added in loadData, in that
        // order. Any other index does nothing.
        switch (index) {
            case 1:// 顺序练习
                ExamLauncher.startSequentialPractice(this, getSubjectType());
                break;
            case 2:// 随机练习
                ExamLauncher.startRandomPractice(this, getSubjectType());
                break;
            case 3:// 模拟考
                // The two strings are passed as the exam's description texts. They describe 50
                // questions at 2 points each, for 100 points; with 90 needed to pass, 5 wrong
                // answers cost 10 points and still pass.
                ExamLauncher.startSimulatedExam(this, "共50题， 每题2分\n（最多可错5题）", "满分100分，90分合格\n\t\t限时45分钟", getSubjectType());
                break;
            case 4:// 我的收藏
                ExamLauncher.startFavorites(this, getSubjectType());
                break;
        }
    }

    @Override
    protected int getSubjectType() {
        return 4;
    }

    @Override
    protected void loadData() {
        getTitleBar().setTitle("文明考练习");
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_order_selector,"顺序练习"));
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_random_selector,"随机练习"));
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_moni_selector,"模拟考"));
        items.add(SimpleViewItemEntity.newInstance(R.drawable.exam_favorites_selector, "我的收藏"));
    }
}
