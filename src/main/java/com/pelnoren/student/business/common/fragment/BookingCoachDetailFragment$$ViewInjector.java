/*
 * Binds BookingCoachDetailFragment's five injected views from an inflated layout and sends clicks
 * on four of them to the fragment's single onClick. inject looks up each view by id, casts it into
 * the matching field and, for the clickable ones, attaches a DebouncingOnClickListener. reset
 * nulls every field so the fragment holds no views once its view is destroyed.
 */
package com.pelnoren.student.business.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class BookingCoachDetailFragment$$ViewInjector<T extends com.pelnoren.student.business.common.fragment.BookingCoachDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the source, so
    // each layout used with this fragment must contain every id below.
    view = finder.findRequiredView(source, R.id.lv_booking_time_list, "field 'lvBookingTimeList'");
    target.lvBookingTimeList = finder.castView(view, R.id.lv_booking_time_list, "field 'lvBookingTimeList'");
    view = finder.findRequiredView(source, R.id.tv_selected_text, "field 'tvSelectedText' and method 'onClick'");
    target.tvSelectedText = finder.castView(view, R.id.tv_selected_text, "field 'tvSelectedText'");
    // Debouncing collapses rapid repeat taps, so one fast double tap on these views reaches
    // onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          // Every clickable view shares this same handler, so the fragment tells them apart by the
          // clicked view's id.
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_selected_time, "field 'tvSelectedTime' and method 'onClick'");
    target.tvSelectedTime = finder.castView(view, R.id.tv_selected_time, "field 'tvSelectedTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_selected, "field 'rlSelected' and method 'onClick'");
    target.rlSelected = finder.castView(view, R.id.rl_selected, "field 'rlSelected'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_booking, "field 'ivBooking' and method 'onClick'");
    target.ivBooking = finder.castView(view, R.id.iv_booking, "field 'ivBooking'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Nulls exactly the fields inject set; lvBookingTimeList has no click listener, so nothing else
   * needs undoing.
   */
  @Override public void reset(T target) {
    target.lvBookingTimeList = null;
    target.tvSelectedText = null;
    target.tvSelectedTime = null;
    target.rlSelected = null;
    target.ivBooking = null;
  }
}
