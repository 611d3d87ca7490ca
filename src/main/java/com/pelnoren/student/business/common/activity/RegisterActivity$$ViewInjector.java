/*
 * Wires RegisterActivity's layout to its fields and its click handling. inject looks up seven
 * views. Four of them also get a click listener that forwards to the activity's single onClick,
 * which switches on the view id. reset nulls the fields but leaves those listeners on the views.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.etPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etVerifyCode = finder.castView((View) finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    View view;
    // One lookup serves both the field and the listener, so the description names both uses and
    // appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'");
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The 'had account' row gets the same forwarding listener, and onClick tells it apart by
    // R.id.ll_had_account.
    view = finder.findRequiredView(source, R.id.ll_had_account, "field 'llHadAccount' and method 'onClick'");
    target.llHadAccount = finder.castView(view, R.id.ll_had_account, "field 'llHadAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_look_password, "field 'ivLookPassword' and method 'onClick'");
    target.ivLookPassword = finder.castView(view, R.id.iv_look_password, "field 'ivLookPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void reset(T target) {
    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.llHadAccount = null;
    target.ivLookPassword = null;
  }
}
