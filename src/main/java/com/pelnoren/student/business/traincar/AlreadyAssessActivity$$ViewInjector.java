/*
 * Binds AlreadyAssessActivity's password field to its layout view and sends clicks on the confirm
 * button to confirmPassword, while reset clears the field reference. findRequiredView needs each
 * id to exist in the source view, so inject must run after setContentView.
 */
package com.pelnoren.student.business.traincar;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class AlreadyAssessActivity$$ViewInjector<T extends AlreadyAssessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_assess_psd, "field 'et_assess_psd'");
    target.et_assess_psd = finder.castView(view, R.id.et_assess_psd, "field 'et_assess_psd'");
    view = finder.findRequiredView(source, R.id.btn_confirm_password, "method 'confirmPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.confirmPassword();
      }
    });
  }

  /**
   * Only the field is nulled here; the confirm button keeps its click listener.
   */
  @Override public void reset(T target) {
    target.et_assess_psd = null;
  }
}
