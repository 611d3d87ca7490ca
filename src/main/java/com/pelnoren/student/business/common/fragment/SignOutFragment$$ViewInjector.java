/*
 * Binds SignOutFragment's result list to the view with the matching id under source, and nulls it
 * in reset; SignOutFragment calls these through ButterKnife.inject and ButterKnife.reset.
 */
package com.pelnoren.student.business.common.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class SignOutFragment$$ViewInjector<T extends SignOutFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.lv_sign_in_record_result = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_sign_in_record_result, "field 'lv_sign_in_record_result'"), R.id.lv_sign_in_record_result, "field 'lv_sign_in_record_result'");
  }

  @Override
  public void reset(T target) {
    target.lv_sign_in_record_result = null;
  }
}
