/*
 * Binds the four views of BookingCoachSelectActivity for ButterKnife. inject looks up each view by
 * id in source and casts it to the field's type. reset sets the same four fields back to null so
 * the activity no longer holds the views.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class BookingCoachSelectActivity$$ViewInjector<T extends BookingCoachSelectActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T t, Object source) {
        // findRequiredView fails with the quoted field description when the id is not in the
        // layout, so activity_booking_coach_select must contain all four ids.
        t.lvSelectCoachSelectList = finder.castView((View) finder.findRequiredView(source, R.id.lv_select_coach_select_list, "field 'lvSelectCoachSelectList'"), R.id.lv_select_coach_select_list, "field 'lvSelectCoachSelectList'");
        t.tvCourse = finder.castView((View) finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'"), R.id.tv_course, "field 'tvCourse'");
        t.tvClass = finder.castView((View) finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'"), R.id.tv_class, "field 'tvClass'");
        t.tvCoachNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_coach_num, "field 'tvCoachNum'"), R.id.tv_coach_num, "field 'tvCoachNum'");
    }

    @Override
    public void reset(T t) {
        t.lvSelectCoachSelectList = null;
        t.tvCourse = null;
        t.tvClass = null;
        t.tvCoachNum = null;
    }
}
