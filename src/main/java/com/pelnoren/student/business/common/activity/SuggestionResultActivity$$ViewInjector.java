/*
 * Wires the go_back view of SuggestionResultActivity to its goBack method; no field is bound.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class SuggestionResultActivity$$ViewInjector<T extends SuggestionResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goBack();
        }
      });
  }

  /**
   * Nothing to clear, since inject assigns no fields on the target.
   */
  @Override public void reset(T target) {
  }
}
