/*
 * Binds the cancel text of WaitCoachConfirmDrivingActivity and makes a click on it call the
 * target's onClick.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class WaitCoachConfirmDrivingActivity$$ViewInjector<T extends WaitCoachConfirmDrivingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel_driving, "field 'tvCancelDriving' and method 'onClick'");
    target.tvCancelDriving = finder.castView(view, R.id.tv_cancel_driving, "field 'tvCancelDriving'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The target's onClick takes no arguments, so the clicked view is not passed on.
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvCancelDriving = null;
  }
}
