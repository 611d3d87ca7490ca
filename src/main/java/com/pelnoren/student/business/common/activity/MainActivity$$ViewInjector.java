/*
 * Binds MainActivity's four title-bar views for Butter Knife. inject looks up each required view
 * by id in the source, casts it to the field's type and stores it on the target. reset sets the
 * same four fields back to null. MainActivity's ButterKnife.inject(this) drives inject.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup and cast carries a description naming the target field, so a missing id or a view
   * of the wrong type is reported against that field name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'leftBtn'");
    target.leftBtn = (ImageView) finder.castView(view, R.id.iv_back_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.fl_right_btn, "field 'rightBtn'");
    target.rightBtn = (FrameLayout) finder.castView(view, R.id.fl_right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.message_count, "field 'messageCount'");
    target.messageCount = (TextView) finder.castView(view, R.id.message_count, "field 'messageCount'");
  }

  /**
   * Drops the references so the activity no longer points at views from a layout that is going
   * away.
   */
  @Override public void reset(T target) {
    target.leftBtn = null;
    target.titleName = null;
    target.rightBtn = null;
    target.messageCount = null;
  }
}
