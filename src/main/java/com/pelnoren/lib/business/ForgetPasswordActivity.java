/*
 * Both buttons share one click handler that checks the phone number first, then either requests an
 * SMS code or, with a code and an accepted password, posts the reset. Success shows a toast and
 * closes the screen; a server error shows the returned message.
 */
package com.pelnoren.lib.business;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lib.base.app.view.BaseActivity;
import com.lib.base.http.RequestParams;
import com.lib.base.util.StringUtils;
import com.lib.base.util.ToastUtils;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.net.VerifyCodeRequest;
import com.sde.mdsstudent.R;

/**
 * Sets a forgotten password: the phone, the SMS code sent to it (VerifyCodeRequest) and the new
 * password, sent to weSchoolAction!forgetPassword.htm (phoneNum, verifyCode, newPassword).
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText phone;
    private EditText verifyCode;
    private EditText newPassword;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        getTitleBar().setTitle(getString(R.string.forget_pwd_title_hint));
        phone = (EditText) findViewById(R.id.et_phone);
        verifyCode = (EditText) findViewById(R.id.et_verify_code);
        newPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_get_verify_code).setOnClickListener(this);
        findViewById(R.id.tv_confirm_modify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed on every click, so the phone check applies to both buttons.
        String phoneNum = phone.getText().toString().trim();
        String code = verifyCode.getText().toString().trim();
        String pwd = newPassword.getText().toString().trim();
        if (!StringUtils.isMobileNumber(phoneNum)) {
            ToastUtils.show(getString(R.string.forget_pwd_phone_null));
        } else if (v.getId() == R.id.tv_get_verify_code) {
            sendVerifyCode(phoneNum);
        } else if (code.isEmpty()) {
            ToastUtils.show(getString(R.string.forget_pwd_verify_null));
        } else if (StringUtils.checkPassword(pwd, 6, 16)) {
            resetPassword(phoneNum, code, pwd);
        }
    }

    private void sendVerifyCode(String phoneNum) {
        // Only a sent code is reported to the user.
        VerifyCodeRequest request = new VerifyCodeRequest(this, new VerifyCodeRequest.Callback() {
            @Override
            public void onSent() {
                ToastUtils.show(getString(R.string.forget_pwd_has_send_verify));
            }

            @Override
            public void onFailed() {
            }
        });
        // "4" as RegisterActivity passes it
        request.setParams(phoneNum, "4").execute();
    }

    private void resetPassword(String phoneNum, String code, String pwd) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phoneNum);
        params.put("verifyCode", code);
        params.put("newPassword", pwd);
        // BaseRespond is parsed only to tell success from error; no field of it is used.
        new HttpTask<BaseRespond>(this).setUrl(UrlConfig.weSchoolUrl + "forgetPassword.htm").setParams(params)
                .setResponseClass(BaseRespond.class)
                .setResponseCallback(new ResponseCallback<BaseRespond>() {
                    @Override
                    public void onSuccess(BaseRespond result) {
                        ToastUtils.show(getString(R.string.forget_pwd_reset_success));
                        finish();
                    }
                }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        // The server's message is shown as given.
                        ToastUtils.show(message);
                    }
                }).execute();
    }
}
