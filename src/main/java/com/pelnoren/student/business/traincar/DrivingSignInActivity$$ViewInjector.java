/*
 * Wires DrivingSignInActivity's coach picture, name, rating bar, driving time, status text, car
 * image and operation button to their layout views. It also attaches debounced click handlers to
 * the operation button and the phone button. inject needs every listed id to be present in the
 * source view, and reset nulls the seven bound fields but leaves the listeners in place.
 */
package com.pelnoren.student.business.traincar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class DrivingSignInActivity$$ViewInjector<T extends DrivingSignInActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ci_sign_in_head, "field 'ci_sign_in_head'");
    target.ci_sign_in_head = finder.castView(view, R.id.ci_sign_in_head, "field 'ci_sign_in_head'");
    view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tv_coach_name'");
    target.tv_coach_name = finder.castView(view, R.id.tv_coach_name, "field 'tv_coach_name'");
    view = finder.findRequiredView(source, R.id.small_rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.small_rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_driving_time, "field 'tv_driving_time'");
    target.tv_driving_time = finder.castView(view, R.id.tv_driving_time, "field 'tv_driving_time'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_status, "field 'tvSignInStatus'");
    target.tvSignInStatus = finder.castView(view, R.id.tv_sign_in_status, "field 'tvSignInStatus'");
    view = finder.findRequiredView(source, R.id.small_car, "field 'smallCar'");
    target.smallCar = finder.castView(view, R.id.small_car, "field 'smallCar'");
    // The same view both fills operationBtn and triggers operation, so the description names both
    // bindings for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_operation_btn, "field 'operationBtn' and method 'operation'");
    target.operationBtn = finder.castView(view, R.id.tv_operation_btn, "field 'operationBtn'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap opens one exit dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.operation(v);
      }
    });
    // The phone button has a handler but no field, so it is looked up and given a listener but
    // never stored.
    view = finder.findRequiredView(source, R.id.btn_sign_in_phone, "method 'callCoachPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.callCoachPhone(v);
      }
    });
  }

  @Override public void reset(T target) {
    target.ci_sign_in_head = null;
    target.tv_coach_name = null;
    target.ratingBar = null;
    target.tv_driving_time = null;
    target.tvSignInStatus = null;
    target.smallCar = null;
    target.operationBtn = null;
  }
}
