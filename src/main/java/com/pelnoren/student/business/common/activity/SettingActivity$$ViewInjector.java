/*
 * Binds the three setting rows of SettingActivity and routes a click on any of them to the single
 * onClick(View), which tells them apart by id.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_reset_pwd, "field 'rlResetPwd' and method 'onClick'");
    target.rlResetPwd = finder.castView(view, R.id.rl_reset_pwd, "field 'rlResetPwd'");
    // The debouncing listener stops a fast double tap from calling onClick twice, e.g. opening two
    // logout dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about_app, "field 'rlAboutApp' and method 'onClick'");
    target.rlAboutApp = finder.castView(view, R.id.rl_about_app, "field 'rlAboutApp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'onClick'");
    target.rlLogout = finder.castView(view, R.id.rl_logout, "field 'rlLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Reset only nulls the row fields; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.rlResetPwd = null;
    target.rlAboutApp = null;
    target.rlLogout = null;
  }
}
