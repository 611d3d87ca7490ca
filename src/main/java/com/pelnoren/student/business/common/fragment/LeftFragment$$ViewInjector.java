/*
 * Binds the seven LeftFragment view fields to the views with matching ids under source, and clears
 * them again. inject finds each id with findRequiredView and casts the result to the field's type
 * through castView. The quoted field name is what the finder reports when a view is absent or has
 * the wrong type. reset sets the same fields to null. LeftFragment calls ButterKnife.inject in
 * onCreateView and ButterKnife.reset in onDestroyView, so the fields are only usable between those
 * two calls.
 */
package com.pelnoren.student.business.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class LeftFragment$$ViewInjector<T extends LeftFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    // The list is found by the platform id android.R.id.list, not by an id from the app's own R
    // class.
    target.menuListView = (ListView) finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field 'menuListView'"), android.R.id.list, "field 'menuListView'");
    target.headerIconView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.left_menu_header_icon, "field 'headerIconView'"), R.id.left_menu_header_icon, "field 'headerIconView'");
    target.userNameShow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.left_menu_username, "field 'userNameShow'"), R.id.left_menu_username, "field 'userNameShow'");
    target.personInfoLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_person_info, "field 'personInfoLayout'"), R.id.layout_person_info, "field 'personInfoLayout'");
    target.rlSetting = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting'"), R.id.rl_setting, "field 'rlSetting'");
    target.tvTemperature = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'"), R.id.tv_temperature, "field 'tvTemperature'");
    target.tvLocation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
  }

  @Override
  public void reset(T target) {
    // After this the fragment holds no reference to the views of its destroyed layout.
    target.menuListView = null;
    target.headerIconView = null;
    target.userNameShow = null;
    target.personInfoLayout = null;
    target.rlSetting = null;
    target.tvTemperature = null;
    target.tvLocation = null;
  }
}
