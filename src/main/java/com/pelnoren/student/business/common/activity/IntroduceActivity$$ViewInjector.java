/*
 * Binds IntroduceActivity's annotated view fields from the layout and routes taps on the relation,
 * course and submit views to its onClick. inject looks up each required id and casts the view into
 * the matching target field. For the three clickable views it also attaches a
 * DebouncingOnClickListener, which ignores taps that arrive in quick succession. The quoted
 * strings only describe the field or method in the exception raised when a required view is
 * missing. reset nulls every field that inject set.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class IntroduceActivity$$ViewInjector<T extends com.pelnoren.student.business.common.activity.IntroduceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.iv_name_need, "field 'ivNameNeed'");
    target.ivNameNeed = finder.castView(view, R.id.iv_name_need, "field 'ivNameNeed'");
    view = finder.findRequiredView(source, R.id.tv_name_hint, "field 'tvNameHint'");
    target.tvNameHint = finder.castView(view, R.id.tv_name_hint, "field 'tvNameHint'");
    view = finder.findRequiredView(source, R.id.et_student_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_student_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_phone_need, "field 'ivPhoneNeed'");
    target.ivPhoneNeed = finder.castView(view, R.id.iv_phone_need, "field 'ivPhoneNeed'");
    view = finder.findRequiredView(source, R.id.tv_phone_hint, "field 'tvPhoneHint'");
    target.tvPhoneHint = finder.castView(view, R.id.tv_phone_hint, "field 'tvPhoneHint'");
    view = finder.findRequiredView(source, R.id.tv_relation, "field 'tvRelation' and method 'onClick'");
    target.tvRelation = finder.castView(view, R.id.tv_relation, "field 'tvRelation'");
    // Each clickable view gets its own listener, and all of them call the same target.onClick,
    // which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'onClick'");
    target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.etName = null;
    target.ivNameNeed = null;
    target.tvNameHint = null;
    target.etPhone = null;
    target.ivPhoneNeed = null;
    target.tvPhoneHint = null;
    target.tvRelation = null;
    target.tvCourse = null;
    target.tvSubmit = null;
  }
}
