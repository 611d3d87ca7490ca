/*
 * Binds each annotated view field of PersonInfoActivity to its view in the inflated layout, and
 * clears those fields again. ButterKnife.inject calls inject once the layout is set. reset nulls
 * the same seven fields so the activity no longer holds its views.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class PersonInfoActivity$$ViewInjector<T extends PersonInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout fails with an error that
   * names the field. castView then casts the view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.circleImageView = finder.castView((View) finder.findRequiredView(source, R.id.ci_head_pic, "field 'circleImageView'"), R.id.ci_head_pic, "field 'circleImageView'");
    target.tv_loginName = finder.castView((View) finder.findRequiredView(source, R.id.tv_loginName, "field 'tv_loginName'"), R.id.tv_loginName, "field 'tv_loginName'");
    target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvIdCard = finder.castView((View) finder.findRequiredView(source, R.id.tv_idCard, "field 'tvIdCard'"), R.id.tv_idCard, "field 'tvIdCard'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvCoachName = finder.castView((View) finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'"), R.id.tv_coach_name, "field 'tvCoachName'");
    target.tvCoachPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_coach_phone, "field 'tvCoachPhone'"), R.id.tv_coach_phone, "field 'tvCoachPhone'");
  }

  /**
   * Clears exactly the fields that inject set, so a field added to one method must also be added
   * to the other.
   */
  @Override public void reset(T target) {
    target.circleImageView = null;
    target.tv_loginName = null;
    target.tvPhone = null;
    target.tvIdCard = null;
    target.tvAddress = null;
    target.tvCoachName = null;
    target.tvCoachPhone = null;
  }
}
