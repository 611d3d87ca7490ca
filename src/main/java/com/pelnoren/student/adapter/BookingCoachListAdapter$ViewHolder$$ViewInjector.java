/*
 * Binds the eight views of a booking list row into a BookingCoachListAdapter.ViewHolder. inject
 * looks up each id under the row and stores it cast to the field's type, and reset clears the same
 * fields again. The holder's constructor calls ButterKnife.inject, which routes through this
 * class, so inject runs once per inflated row.
 */
package com.pelnoren.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class BookingCoachListAdapter$ViewHolder$$ViewInjector<T extends BookingCoachListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing from the row
        // layout, and its error names the quoted field; castView likewise reports a type mismatch
        // by that name.
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
        target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
        view = finder.findRequiredView(source, R.id.iv_morning_booking_status, "field 'ivMorningBookingStatus'");
        target.ivMorningBookingStatus = finder.castView(view, R.id.iv_morning_booking_status, "field 'ivMorningBookingStatus'");
        view = finder.findRequiredView(source, R.id.iv_noon_booking_status, "field 'ivNoonBookingStatus'");
        target.ivNoonBookingStatus = finder.castView(view, R.id.iv_noon_booking_status, "field 'ivNoonBookingStatus'");
        view = finder.findRequiredView(source, R.id.iv_night_booking_status, "field 'ivNightBookingStatus'");
        target.ivNightBookingStatus = finder.castView(view, R.id.iv_night_booking_status, "field 'ivNightBookingStatus'");
        view = finder.findRequiredView(source, R.id.iv_goto, "field 'ivGoto'");
        target.ivGoto = finder.castView(view, R.id.iv_goto, "field 'ivGoto'");
        view = finder.findRequiredView(source, R.id.ll_booking_coach_date, "field 'llBookingCoachDate'");
        target.llBookingCoachDate = finder.castView(view, R.id.ll_booking_coach_date, "field 'llBookingCoachDate'");
        view = finder.findRequiredView(source, R.id.ll_list_item, "field 'llListItem'");
        target.llListItem = finder.castView(view, R.id.ll_list_item, "field 'llListItem'");
    }

    @Override public void reset(T target) {
        // Dropping every reference lets the row views be released; the holder must not be bound
        // again until inject runs.
        target.tvDate = null;
        target.tvWeek = null;
        target.ivMorningBookingStatus = null;
        target.ivNoonBookingStatus = null;
        target.ivNightBookingStatus = null;
        target.ivGoto = null;
        target.llBookingCoachDate = null;
        target.llListItem = null;
    }
}
