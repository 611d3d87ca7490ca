/*
 * Binds the view fields and click handlers of DrivingAssessActivity to the views of its inflated
 * layout, and clears those fields again. ButterKnife.inject(this) in the activity's onInit reaches
 * inject. inject resolves each id through the Finder against source, casts the view to the field's
 * declared type and stores it on target. Four of the views also get click listeners that call back
 * into the activity. reset nulls the same fields so the activity keeps no view references, and
 * leaves the listeners on the views.
 */
package com.pelnoren.student.business.traincar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class DrivingAssessActivity$$ViewInjector<T extends DrivingAssessActivity> implements ButterKnife.Injector<T> {
  /**
   * Must run after the activity's layout is set, because every lookup here is required. A missing
   * id or a view of the wrong type stops injection with an error naming the field or method from
   * the description string. Fields are assigned in the order listed, so a failure part way leaves
   * the earlier fields already set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title_bar_left_btn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_left_btn, "field 'title_bar_left_btn'"), R.id.title_bar_left_btn, "field 'title_bar_left_btn'");
    target.title_bar_title_show = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_title_show, "field 'title_bar_title_show'"), R.id.title_bar_title_show, "field 'title_bar_title_show'");
    target.title_bar_first_btn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_first_btn, "field 'title_bar_first_btn'"), R.id.title_bar_first_btn, "field 'title_bar_first_btn'");
    target.title_bar_second_btn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_second_btn, "field 'title_bar_second_btn'"), R.id.title_bar_second_btn, "field 'title_bar_second_btn'");
    target.ci_sign_in_head = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ci_sign_in_head, "field 'ci_sign_in_head'"), R.id.ci_sign_in_head, "field 'ci_sign_in_head'");
    target.tv_driving_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_driving_time, "field 'tv_driving_time'"), R.id.tv_driving_time, "field 'tv_driving_time'");
    target.tv_coach_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_coach_name, "field 'tv_coach_name'"), R.id.tv_coach_name, "field 'tv_coach_name'");
    target.assessStatusShow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_assess_status, "field 'assessStatusShow'"), R.id.tv_assess_status, "field 'assessStatusShow'");
    target.smallRatingBar = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.small_rating_bar, "field 'smallRatingBar'"), R.id.small_rating_bar, "field 'smallRatingBar'");
    target.mediumRatingBarRatingBar = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.medium_rating_bar_rating_bar, "field 'mediumRatingBarRatingBar'"), R.id.medium_rating_bar_rating_bar, "field 'mediumRatingBarRatingBar'");
    target.tvSignUpTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_in_time, "field 'tvSignUpTime'"), R.id.tv_sign_in_time, "field 'tvSignUpTime'");
    target.tvSignOutTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_out_time, "field 'tvSignOutTime'"), R.id.tv_sign_out_time, "field 'tvSignOutTime'");
    target.tvDrivingUsedTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_driving_used_time, "field 'tvDrivingUsedTime'"), R.id.tv_driving_used_time, "field 'tvDrivingUsedTime'");
    target.drivingStatistics = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_driving_statistics, "field 'drivingStatistics'"), R.id.ll_driving_statistics, "field 'drivingStatistics'");
    target.cb1 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_1, "field 'cb1'"), R.id.cb_1, "field 'cb1'");
    target.cb2 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_2, "field 'cb2'"), R.id.cb_2, "field 'cb2'");
    target.cb3 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_3, "field 'cb3'"), R.id.cb_3, "field 'cb3'");
    target.cb4 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_4, "field 'cb4'"), R.id.cb_4, "field 'cb4'");
    target.checkBoxArea = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_checkbox_area, "field 'checkBoxArea'"), R.id.rl_checkbox_area, "field 'checkBoxArea'");
    target.etOtherAssess = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_other_assess, "field 'etOtherAssess'"), R.id.et_other_assess, "field 'etOtherAssess'");
    // Reused for the four views that take a click binding, so the same looked-up instance both
    // fills the field and receives the listener.
    View view;
    // The description names both the field and the method, because this one view backs
    // assessSubmitBtn and the submitAssess click handler.
    view = (View) finder.findRequiredView(source, R.id.btn_assess_submit, "field 'assessSubmitBtn' and method 'submitAssess'");
    target.assessSubmitBtn = (TextView) finder.castView(view, R.id.btn_assess_submit, "field 'assessSubmitBtn'");
    // The debouncing listener lets one tap through and ignores further taps until the next frame,
    // so a quick double tap on submit sends one comment request, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.submitAssess();
        }
      });
    // Declared as a plain View in the activity, so no cast is needed; only the lookup checks that
    // the id exists.
    target.alreadyAssessAreaLayout = (View) finder.findRequiredView(source, R.id.layout_already_assess_area, "field 'alreadyAssessAreaLayout'");
    target.assessArea = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_assess_area, "field 'assessArea'"), R.id.ll_assess_area, "field 'assessArea'");
    // Tapping share calls share(), which first asks the server for share content; the window opens
    // later.
    view = (View) finder.findRequiredView(source, R.id.btn_share, "field 'shareGoodCoach' and method 'share'");
    target.shareGoodCoach = (TextView) finder.castView(view, R.id.btn_share, "field 'shareGoodCoach'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.share();
        }
      });
    target.tvSubject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'"), R.id.tv_subject, "field 'tvSubject'");
    // Bound for its click only: the activity keeps no field for this view, which is why reset does
    // not touch it.
    view = (View) finder.findRequiredView(source, R.id.btn_sign_in_phone, "method 'callPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.callPhone();
        }
      });
    // Also a click-only binding; back() finishes the activity.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.back();
        }
      });
  }

  /**
   * Nulls all 25 fields that inject assigned, in the same order. The two click-only views have no
   * field, and no listener is removed from any view.
   */
  @Override public void reset(T target) {
    target.title_bar_left_btn = null;
    target.title_bar_title_show = null;
    target.title_bar_first_btn = null;
    target.title_bar_second_btn = null;
    target.ci_sign_in_head = null;
    target.tv_driving_time = null;
    target.tv_coach_name = null;
    target.assessStatusShow = null;
    target.smallRatingBar = null;
    target.mediumRatingBarRatingBar = null;
    target.tvSignUpTime = null;
    target.tvSignOutTime = null;
    target.tvDrivingUsedTime = null;
    target.drivingStatistics = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.checkBoxArea = null;
    target.etOtherAssess = null;
    target.assessSubmitBtn = null;
    target.alreadyAssessAreaLayout = null;
    target.assessArea = null;
    target.shareGoodCoach = null;
    target.tvSubject = null;
  }
}
