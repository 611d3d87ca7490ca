/*
 * Binds SchoolInfoActivity's three phone rows, and the area holding them, to their fields, and
 * nulls those four fields in reset. findRequiredView stops injection with an error naming the
 * field if an id is missing.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class SchoolInfoActivity$$ViewInjector<T extends SchoolInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // No listeners are set here; the activity attaches its own click handler to the rows after
    // injection.
    target.rl_toushu_phone = finder.castView((View) finder.findRequiredView(source, R.id.rl_toushu_phone, "field 'rl_toushu_phone'"), R.id.rl_toushu_phone, "field 'rl_toushu_phone'");
    target.rl_zixun_phone = finder.castView((View) finder.findRequiredView(source, R.id.rl_zixun_phone, "field 'rl_zixun_phone'"), R.id.rl_zixun_phone, "field 'rl_zixun_phone'");
    target.rl_zhaosheng_phone = finder.castView((View) finder.findRequiredView(source, R.id.rl_zhaosheng_phone, "field 'rl_zhaosheng_phone'"), R.id.rl_zhaosheng_phone, "field 'rl_zhaosheng_phone'");
    target.ll_phoneArea = finder.castView((View) finder.findRequiredView(source, R.id.ll_phoneArea, "field 'll_phoneArea'"), R.id.ll_phoneArea, "field 'll_phoneArea'");
  }

  @Override public void reset(T target) {
    target.rl_toushu_phone = null;
    target.rl_zixun_phone = null;
    target.rl_zhaosheng_phone = null;
    target.ll_phoneArea = null;
  }
}
