/*
 * Binds the list and empty-text views of ExamProgressActivity for Butter Knife. inject finds each
 * required view by id, casts it and assigns the field, and reset nulls both fields so the activity
 * drops its view references.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class ExamProgressActivity$$ViewInjector<T extends com.pelnoren.student.business.common.activity.ExamProgressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_exam_progress_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_exam_progress_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_content_empty, "field 'tvContentEmpty'");
    target.tvContentEmpty = finder.castView(view, R.id.tv_content_empty, "field 'tvContentEmpty'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.tvContentEmpty = null;
  }
}
