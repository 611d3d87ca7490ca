/*
 * Shows the coaches available for a booking class. onInit sets the layout and binds the views. It
 * then fills the header from the "bookingCoachesBean" Parcelable extra and fills the list from the
 * static BookingCoachActivity.coachList.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.student.adapter.BookingCoachSelectAdapter;
import com.pelnoren.student.business.common.model.BookingCoachesBean;
import com.lib.base.app.view.BaseActivity;
import com.sde.mdsstudent.R;

public class BookingCoachSelectActivity extends BaseActivity {


    @InjectView(R.id.lv_select_coach_select_list)
    ListView lvSelectCoachSelectList;
    @InjectView(R.id.tv_course)
    TextView tvCourse;
    @InjectView(R.id.tv_class)
    TextView tvClass;
    @InjectView(R.id.tv_coach_num)
    TextView tvCoachNum;


    /**
     * The coaches come from the static BookingCoachActivity.coachList, not from the intent, so
     * that list must already be filled when this screen starts.
     */
    private void setupAdapter() {
        BookingCoachSelectAdapter adapter = new BookingCoachSelectAdapter(this);
        adapter.setCoaches(BookingCoachActivity.coachList);
        lvSelectCoachSelectList.setAdapter(adapter);
    }


    private void showCoachInfo() {
        getTitleBar().setTitle(getString(R.string.booking_select_coach));
        Intent intent = getIntent();
        // The extra must be present, because a null bean fails on the className read. The count
        // line joins booking_total, then coachNum, then booking_num_coach.
        BookingCoachesBean bookingCoachesBean = intent.getParcelableExtra("bookingCoachesBean");
        tvCourse.setText(getString(R.string.booking_current_class) + bookingCoachesBean.className);
        tvClass.setText(bookingCoachesBean.subClassName);
        tvCoachNum.setText(getString(R.string.booking_total) + bookingCoachesBean.coachNum + getString(R.string.booking_num_coach));

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_booking_coach_select);
        // Views are bound before showCoachInfo and setupAdapter because both methods write to the
        // injected fields.
        ButterKnife.inject(this);
        showCoachInfo();
        setupAdapter();
    }

}
