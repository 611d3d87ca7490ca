/*
 * Binds DrivingWaitingOrCancelActivity's coach picture, name, rating bar, details list and sign-up
 * button to their layout views, and sends debounced clicks on the back view to back.
 * findRequiredView needs each id in the source view, so inject must follow setContentView; reset
 * nulls the five bound fields.
 */
package com.pelnoren.student.business.traincar;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class DrivingWaitingOrCancelActivity$$ViewInjector<T extends DrivingWaitingOrCancelActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ci_head_pic, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.ci_head_pic, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tv_coach_name'");
    target.tv_coach_name = finder.castView(view, R.id.tv_coach_name, "field 'tv_coach_name'");
    view = finder.findRequiredView(source, R.id.medium_rating_bar, "field 'mediumRatingBar'");
    target.mediumRatingBar = finder.castView(view, R.id.medium_rating_bar, "field 'mediumRatingBar'");
    view = finder.findRequiredView(source, R.id.lv_driving_waiting, "field 'lv_driving_waiting'");
    target.lv_driving_waiting = finder.castView(view, R.id.lv_driving_waiting, "field 'lv_driving_waiting'");
    // signUpBtn gets only a field here; the activity attaches its click handler later, and only in
    // mode 2.
    view = finder.findRequiredView(source, R.id.tv_sign_up, "field 'signUpBtn'");
    target.signUpBtn = finder.castView(view, R.id.tv_sign_up, "field 'signUpBtn'");
    // The back view only gets a listener and is not kept in a field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override public void reset(T target) {
    target.circleImageView = null;
    target.tv_coach_name = null;
    target.mediumRatingBar = null;
    target.lv_driving_waiting = null;
    target.signUpBtn = null;
  }
}
