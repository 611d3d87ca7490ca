/*
 * Binds the booking dialog's views to its fields and sends clicks on the cancel and booking
 * buttons to the dialog's onClick, following ButterKnife's injector contract. inject looks up each
 * view by id in the source and casts it to the field's type. reset nulls every field that inject
 * set, so the views can be released.
 */
package com.pelnoren.student.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class BookingCoachDialog$$ViewInjector<T extends com.pelnoren.student.view.BookingCoachDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialog_close, "field 'tvDialogClose'");
    target.tvDialogClose = finder.castView(view, R.id.tv_dialog_close, "field 'tvDialogClose'");
    view = finder.findRequiredView(source, R.id.tv_booking_time, "field 'tvBookingTime'");
    target.tvBookingTime = finder.castView(view, R.id.tv_booking_time, "field 'tvBookingTime'");
    view = finder.findRequiredView(source, R.id.tv_booking_time_peroid, "field 'tvBookingTimePeroid'");
    target.tvBookingTimePeroid = finder.castView(view, R.id.tv_booking_time_peroid, "field 'tvBookingTimePeroid'");
    view = finder.findRequiredView(source, R.id.tv_booking_subject, "field 'tvBookingSubject'");
    target.tvBookingSubject = finder.castView(view, R.id.tv_booking_subject, "field 'tvBookingSubject'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    // The description names both a field and a method because this view is injected and also given
    // a click listener.
    view = finder.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tvDialogCancel' and method 'onClick'");
    target.tvDialogCancel = finder.castView(view, R.id.tv_dialog_cancel, "field 'tvDialogCancel'");
    // The debouncing listener drops a click that follows too closely after one already handled, so
    // one tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dialog_booking, "field 'tvDialogBooking' and method 'onClick'");
    target.tvDialogBooking = finder.castView(view, R.id.tv_dialog_booking, "field 'tvDialogBooking'");
    // The booking button gets the same routing; the dialog tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_preserve_time, "field 'tvPreserveTime'");
    target.tvPreserveTime = finder.castView(view, R.id.tv_preserve_time, "field 'tvPreserveTime'");
  }

  /**
   * Clears exactly the nine fields that inject assigned; the click listeners stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.tvDialogTitle = null;
    target.tvDialogClose = null;
    target.tvBookingTime = null;
    target.tvBookingTimePeroid = null;
    target.tvBookingSubject = null;
    target.tvNotice = null;
    target.tvDialogCancel = null;
    target.tvDialogBooking = null;
    target.tvPreserveTime = null;
  }
}
