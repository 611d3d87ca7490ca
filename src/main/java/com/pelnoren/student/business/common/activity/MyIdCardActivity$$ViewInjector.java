/*
 * Fills the view fields of a MyIdCardActivity from a view source and connects its back and share
 * areas to click handlers. inject looks up each view by resource id, casts it to the field's type
 * and assigns it straight to the activity's field; the back and share views also get listeners
 * that call backClick and shareClick. reset later nulls every field that inject set. No state is
 * kept in the injector between calls, so reset does not need inject's arguments.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

/**
 * Holds no fields, so one instance can serve any number of targets; T pins the target to
 * MyIdCardActivity or a subclass so its package-level fields can be written directly.
 */
public class MyIdCardActivity$$ViewInjector<T extends MyIdCardActivity> implements ButterKnife.Injector<T> {
  /**
   * The single local view is reused for every lookup, and each lookup is finished before the next
   * starts; the order of lookups matters only for which missing view is reported first.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field in that error, so a layout lacking any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.school_pic, "field 'schoolPic'");
    target.schoolPic = finder.castView(view, R.id.school_pic, "field 'schoolPic'");
    view = finder.findRequiredView(source, R.id.school_show, "field 'schoolShow'");
    target.schoolShow = finder.castView(view, R.id.school_show, "field 'schoolShow'");
    view = finder.findRequiredView(source, R.id.head_pic, "field 'headPic'");
    target.headPic = finder.castView(view, R.id.head_pic, "field 'headPic'");
    view = finder.findRequiredView(source, R.id.student_name_show, "field 'studentNameShow'");
    target.studentNameShow = finder.castView(view, R.id.student_name_show, "field 'studentNameShow'");
    view = finder.findRequiredView(source, R.id.stage_show, "field 'stageShow'");
    target.stageShow = finder.castView(view, R.id.stage_show, "field 'stageShow'");
    view = finder.findRequiredView(source, R.id.register_date_show, "field 'registerDateShow'");
    target.registerDateShow = finder.castView(view, R.id.register_date_show, "field 'registerDateShow'");
    view = finder.findRequiredView(source, R.id.tv_course_date, "field 'tvCourseDate'");
    target.tvCourseDate = finder.castView(view, R.id.tv_course_date, "field 'tvCourseDate'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tv_join_time, "field 'tvJoinTime'");
    target.tvJoinTime = finder.castView(view, R.id.tv_join_time, "field 'tvJoinTime'");
    view = finder.findRequiredView(source, R.id.tv_study_status, "field 'tvStudyStatus'");
    target.tvStudyStatus = finder.castView(view, R.id.tv_study_status, "field 'tvStudyStatus'");
    view = finder.findRequiredView(source, R.id.tv_first_study, "field 'tvFirstStudy'");
    target.tvFirstStudy = finder.castView(view, R.id.tv_first_study, "field 'tvFirstStudy'");
    view = finder.findRequiredView(source, R.id.tv_second_study, "field 'tvSecondStudy'");
    target.tvSecondStudy = finder.castView(view, R.id.tv_second_study, "field 'tvSecondStudy'");
    view = finder.findRequiredView(source, R.id.tv_third_study, "field 'tvThirdStudy'");
    target.tvThirdStudy = finder.castView(view, R.id.tv_third_study, "field 'tvThirdStudy'");
    // The description covers both the field and the method because this one view feeds both, so an
    // error here names both.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'backClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The listener is attached to the looked-up view, and DebouncingOnClickListener drops extra
    // taps that arrive in quick succession, so a double tap calls backClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'shareClick'");
    target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.shareClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
    target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
    view = finder.findRequiredView(source, R.id.ll_study_time, "field 'llStudyTime'");
    target.llStudyTime = finder.castView(view, R.id.ll_study_time, "field 'llStudyTime'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'tvAccept'");
    target.tvAccept = finder.castView(view, R.id.tv_accept, "field 'tvAccept'");
    view = finder.findRequiredView(source, R.id.ll_accept, "field 'llAccept'");
    target.llAccept = finder.castView(view, R.id.ll_accept, "field 'llAccept'");
  }

  /**
   * Clears all 20 fields so the activity no longer holds its views; the click listeners set in
   * inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.schoolPic = null;
    target.schoolShow = null;
    target.headPic = null;
    target.studentNameShow = null;
    target.stageShow = null;
    target.registerDateShow = null;
    target.tvCourseDate = null;
    target.tvCarType = null;
    target.tvJoinTime = null;
    target.tvStudyStatus = null;
    target.tvFirstStudy = null;
    target.tvSecondStudy = null;
    target.tvThirdStudy = null;
    target.backLayout = null;
    target.shareLayout = null;
    target.svMain = null;
    target.llStudyTime = null;
    target.tvClass = null;
    target.tvAccept = null;
    target.llAccept = null;
  }
}
