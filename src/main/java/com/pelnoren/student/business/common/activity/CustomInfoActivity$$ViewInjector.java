/*
 * Binds the five views of CustomInfoActivity for Butter Knife. inject looks up each required view
 * in the source by id, casts it to the type of the target field and stores it. reset clears those
 * same fields to null. The quoted field names appear only in the error Butter Knife raises when a
 * required view is missing from the layout.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import com.sde.mdsstudent.R;

public class CustomInfoActivity$$ViewInjector<T extends com.pelnoren.student.business.common.activity.CustomInfoActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ci_head_pic, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.ci_head_pic, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.tv_custom_name, "field 'tv_custom_name'");
    target.tv_custom_name = finder.castView(view, R.id.tv_custom_name, "field 'tv_custom_name'");
    view = finder.findRequiredView(source, R.id.tv_work_phone1, "field 'tv_work_phone1'");
    target.tv_work_phone1 = finder.castView(view, R.id.tv_work_phone1, "field 'tv_work_phone1'");
    view = finder.findRequiredView(source, R.id.tv_work_phone2, "field 'tv_work_phone2'");
    target.tv_work_phone2 = finder.castView(view, R.id.tv_work_phone2, "field 'tv_work_phone2'");
    view = finder.findRequiredView(source, R.id.tv_work_time1, "field 'tv_work_time1'");
    target.tv_work_time1 = finder.castView(view, R.id.tv_work_time1, "field 'tv_work_time1'");
  }

  /**
   * Called on unbind so the activity no longer holds its views; every field that inject sets is
   * cleared here.
   */
  @Override public void reset(T target) {
    target.circleImageView = null;
    target.tv_custom_name = null;
    target.tv_work_phone1 = null;
    target.tv_work_phone2 = null;
    target.tv_work_time1 = null;
  }
}
