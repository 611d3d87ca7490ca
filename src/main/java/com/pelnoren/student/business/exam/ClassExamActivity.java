/*
 * Shows a grid of category practice topics and starts a category exam when one is tapped. onInit
 * inflates the layout and fills itemList through loadClassItems. initGrid then binds that list to
 * the GridView through a BaseListAdapter and installs the click handler, so the list must be
 * filled before the adapter is set. A tap passes three things to ExamLauncher.startExam: the
 * subject type from the launching intent's "params_subject_type" extra, and the tapped entity's
 * index and text.
 */
package com.pelnoren.student.business.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.pelnoren.lib.model.bean.SimpleViewItemEntity;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.view.BaseActivity;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

/**
 * 分类练习
 */
public class ClassExamActivity extends BaseActivity {
    /**
     * Backing list for the grid. The adapter and the click handler both read it by position, so
     * its order is the grid's order.
     */
    private ArrayList<SimpleViewItemEntity> itemList = new ArrayList<>();

    private void loadClassItems() {
        // SimpleViewItemEntity.reset() runs before any entry of this list is created. Each entry's
        // index, later passed to startExam, is set inside SimpleViewItemEntity.
        SimpleViewItemEntity.reset();
        // Fourteen topic entries follow, each pairing an icon with its title string, and then two
        // placeholders, for 16 cells in all.
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_time_class, getString(R.string.exam_time_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_distance_class, getString(R.string.exam_distance_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_fine_class, getString(R.string.exam_fine_class)));

        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_speed_class, getString(R.string.exam_speed_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_line_class, getString(R.string.exam_line_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_flag_class, getString(R.string.exam_flag_class)));

        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_gesture_class, getString(R.string.exam_gesture_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_signal_light_class, getString(R.string.exam_signal_light_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_score_class, getString(R.string.exam_score_class)));

        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_drunk_class, getString(R.string.exam_drunk_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_light_class, getString(R.string.exam_light_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_meter_class, getString(R.string.exam_meter_class)));

        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_device_class, getString(R.string.exam_device_class)));
        itemList.add(SimpleViewItemEntity.newInstance(R.drawable.icon_road_class, getString(R.string.exam_road_class)));
        // 空白占位项，点击时忽略
        itemList.add(SimpleViewItemEntity.newInstance(-1, ""));

        // Second placeholder. Like the first, its icon id of -1 is the value the click handler
        // checks.
        itemList.add(SimpleViewItemEntity.newInstance(-1, ""));
    }

    private void initGrid() {
        getTitleBar().setTitle(getString(R.string.exam_classify_practice));
        GridView gvClassExam = (GridView) findViewById(R.id.gv_class_exam);
        gvClassExam.setAdapter(new BaseListAdapter<SimpleViewItemEntity>(this, itemList, R.layout.class_exam_item) {
            @Override
            public void convert(ViewHolder holder, SimpleViewItemEntity entity, int position) {
                // Placeholder cells are bound with icon id -1 and an empty title.
                holder.setImageResource(R.id.iv_class_pic, entity.iconId1);
                holder.setText(R.id.tv_class_name, entity.text1);
            }
        });
        gvClassExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SimpleViewItemEntity entity = itemList.get(position);
                // Position indexes itemList directly. The subject type is read from the intent on
                // every tap; if the key is absent, getInt yields 0.
                if (entity.iconId1 != -1) {
                    ExamLauncher.startExam(ClassExamActivity.this, getIntent().getExtras().getInt("params_subject_type"), entity.index, entity.text1);
                }
            }
        });
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_class_exam);
        ButterKnife.inject(this);
        // Filling itemList before initGrid means the adapter sees all 16 entries as soon as it is
        // set.
        loadClassItems();
        initGrid();

    }
}
