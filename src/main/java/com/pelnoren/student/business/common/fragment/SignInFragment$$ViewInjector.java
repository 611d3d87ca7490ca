/*
 * Binds SignInFragment's title row, divider and record list to the views with matching ids under
 * source, and nulls them in reset. SignInFragment calls these through ButterKnife.inject in
 * onCreateView and ButterKnife.reset in onDestroyView.
 */
package com.pelnoren.student.business.common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class SignInFragment$$ViewInjector<T extends SignInFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.ll_sign_in_title = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_sign_in_title, "field 'll_sign_in_title'"), R.id.ll_sign_in_title, "field 'll_sign_in_title'");
    // The divider is a plain View, so no castView step is needed.
    target.divider_h = (View) finder.findRequiredView(source, R.id.divider_h, "field 'divider_h'");
    target.lv_sign_in_record = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_sign_in_record, "field 'lv_sign_in_record'"), R.id.lv_sign_in_record, "field 'lv_sign_in_record'");
  }

  @Override
  public void reset(T target) {
    target.ll_sign_in_title = null;
    target.divider_h = null;
    target.lv_sign_in_record = null;
  }
}
