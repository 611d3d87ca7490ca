/*
 * Fills LoginActivity's annotated view fields from the source and routes clicks on five of them
 * (forget password, login, login fail, register, get verify code) to the activity's single
 * onClick. For each field the view is looked up as required, with a description used in the error
 * if it is absent, then cast to the field's type. Click handlers extend DebouncingOnClickListener,
 * which ButterKnife uses to ignore a further click arriving before the current one is processed.
 * reset nulls every field that inject assigns so the activity no longer holds the views.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes the id plus a text naming the field for the error message, and
        // castView casts to the target field's type through the generic return.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPassword' and method 'onClick'");
        target.forgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'forgetPassword'");
        // The listener goes on the same view just found; it must be set before the next line
        // reassigns view, or it would attach to the wrong widget.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // The view passed to the handler is the clicked one, so onClick can branch on
                    // its id.
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion'");
        target.tvAppVersion = finder.castView(view, R.id.tv_app_version, "field 'tvAppVersion'");
        view = finder.findRequiredView(source, R.id.tv_login_fail, "field 'tvLoginFail' and method 'onClick'");
        target.tvLoginFail = finder.castView(view, R.id.tv_login_fail, "field 'tvLoginFail'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
        target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
        view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClick'");
        target.tvGetVerifyCode = finder.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.rl_sms_code, "field 'rlSmsCode'");
        target.rlSmsCode = finder.castView(view, R.id.rl_sms_code, "field 'rlSmsCode'");
    }

    /**
     * Clears all eleven fields assigned in inject; the click listeners stay on the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.ivLogo = null;
        target.etUsername = null;
        target.etPassword = null;
        target.forgetPassword = null;
        target.tvLogin = null;
        target.tvAppVersion = null;
        target.tvLoginFail = null;
        target.tvRegister = null;
        target.etVerifyCode = null;
        target.tvGetVerifyCode = null;
        target.rlSmsCode = null;
    }
}
