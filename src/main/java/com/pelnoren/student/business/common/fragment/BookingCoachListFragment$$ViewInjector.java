/*
 * Binds BookingCoachListFragment's lvBookingInfo from an inflated layout, throwing if the id is
 * missing, and nulls the field on reset.
 */
package com.pelnoren.student.business.common.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.sde.mdsstudent.R;

public class BookingCoachListFragment$$ViewInjector<T extends com.pelnoren.student.business.common.fragment.BookingCoachListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_booking_info, "field 'lvBookingInfo'");
    target.lvBookingInfo = finder.castView(view, R.id.lv_booking_info, "field 'lvBookingInfo'");
  }

  @Override public void reset(T target) {
    target.lvBookingInfo = null;
  }
}
