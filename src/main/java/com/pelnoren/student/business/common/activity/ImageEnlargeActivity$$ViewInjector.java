/*
 * Binds the ScaleView of ImageEnlargeActivity for Butter Knife: inject looks up the required view
 * by id, casts it and assigns it, and reset sets the field back to null.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import com.sde.mdsstudent.R;

public class ImageEnlargeActivity$$ViewInjector<T extends com.pelnoren.student.business.common.activity.ImageEnlargeActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_need_enlarge, "field 'sv_need_enlarge'");
    target.sv_need_enlarge = finder.castView(view, R.id.sv_need_enlarge, "field 'sv_need_enlarge'");
  }

  @Override public void reset(T target) {
    target.sv_need_enlarge = null;
  }
}
