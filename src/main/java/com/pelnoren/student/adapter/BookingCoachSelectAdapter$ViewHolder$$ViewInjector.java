/*
 * Fills the seven view fields of a BookingCoachSelectAdapter.ViewHolder from a coach row. inject
 * finds each id in the row and casts it to the field's type, and reset sets those fields back to
 * null. The holder's constructor calls ButterKnife.inject, which runs this inject once per
 * inflated row.
 */
package com.pelnoren.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class BookingCoachSelectAdapter$ViewHolder$$ViewInjector<T extends BookingCoachSelectAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An id absent from the row layout makes findRequiredView fail with an error naming the
        // quoted field, rather than leaving that field null.
        view = finder.findRequiredView(source, R.id.tv_select_coach, "field 'tvSelectCoach'");
        target.tvSelectCoach = finder.castView(view, R.id.tv_select_coach, "field 'tvSelectCoach'");
        view = finder.findRequiredView(source, R.id.ll_booking_coach_select_item, "field 'llBookingCoachSelectItem'");
        target.llBookingCoachSelectItem = finder.castView(view, R.id.ll_booking_coach_select_item, "field 'llBookingCoachSelectItem'");
        view = finder.findRequiredView(source, R.id.iv_coach_head_image, "field 'ivCoachHeadImage'");
        target.ivCoachHeadImage = finder.castView(view, R.id.iv_coach_head_image, "field 'ivCoachHeadImage'");
        view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'");
        target.tvCoachName = finder.castView(view, R.id.tv_coach_name, "field 'tvCoachName'");
        view = finder.findRequiredView(source, R.id.iv_main_coach, "field 'ivMainCoach'");
        target.ivMainCoach = finder.castView(view, R.id.iv_main_coach, "field 'ivMainCoach'");
        view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.tv_rating_num, "field 'tvRatingNum'");
        target.tvRatingNum = finder.castView(view, R.id.tv_rating_num, "field 'tvRatingNum'");
    }

    /**
     * After reset the holder no longer references any views, so it must be injected again before
     * it is bound.
     */
    @Override public void reset(T target) {
        target.tvSelectCoach = null;
        target.llBookingCoachSelectItem = null;
        target.ivCoachHeadImage = null;
        target.tvCoachName = null;
        target.ivMainCoach = null;
        target.ratingBar = null;
        target.tvRatingNum = null;
    }
}
