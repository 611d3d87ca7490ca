/*
 * Lets a logged-in student change the password. onInit wires the three fields and the confirm
 * button. onClick trims the inputs and checks them in order: both filled, the new one passes
 * checkPassword, and both new entries match. Only then does it post the current student's id and
 * token with the old and new password through HttpTask. On success it updates a stored password in
 * the cache and closes the screen; on failure it toasts the message HttpTask delivers.
 */
package com.pelnoren.lib.business;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lib.base.app.view.BaseActivity;
import com.lib.base.http.RequestParams;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.StringUtils;
import com.lib.base.util.ToastUtils;
import com.pelnoren.lib.cache.CacheKeys;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.Student;
import com.sde.mdsstudent.R;

/**
 * Changes the password: old password and the new one twice, sent to
 * weSchoolAction!modifyPassword.htm (studentId, accessToken, oldPassword, newPassword).
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPassword;
    private EditText newPassword1;
    private EditText newPassword2;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_modify_password);
        getTitleBar().setTitle(getString(R.string.modify_pwd_title));
        oldPassword = (EditText) findViewById(R.id.et_oldPassword);
        newPassword1 = (EditText) findViewById(R.id.et_newPassword1);
        newPassword2 = (EditText) findViewById(R.id.et_newPassword2);
        findViewById(R.id.tv_confirm_modify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so surrounding spaces are never sent, and " abc123 " confirms
        // "abc123".
        String old = oldPassword.getText().toString().trim();
        final String pwd = newPassword1.getText().toString().trim();
        if (old.isEmpty() || pwd.isEmpty()) {
            ToastUtils.show(getString(R.string.forget_pwd_pwd_null));
        } else if (!StringUtils.checkPassword(pwd, 6, 16)) {
            // checkPassword shows its own message
        } else if (!pwd.equals(newPassword2.getText().toString().trim())) {
            ToastUtils.show(getString(R.string.forget_pwd_pwd_different));
        } else {
            Student student = StudentAPP.getCurrentStudent();
            RequestParams params = new RequestParams();
            params.put("studentId", student.getStudentId());
            params.put("accessToken", student.accessToken);
            params.put("oldPassword", old);
            params.put("newPassword", pwd);
            // Passing the activity lets HttpTask show its loading dialog while the request runs.
            // Both callbacks arrive on the main thread, so they can toast and call finish
            // directly.
            new HttpTask<BaseRespond>(this).setUrl(UrlConfig.weSchoolUrl + "modifyPassword.htm").setParams(params)
                    .setResponseClass(BaseRespond.class)
                    .setResponseCallback(new ResponseCallback<BaseRespond>() {
                        @Override
                        public void onSuccess(BaseRespond result) {
                            // The cached password is replaced only when one is already stored, so
                            // the cached copy keeps matching the server; when none is stored, none
                            // is added here.
                            if (!CacheKeys.getPassword().isEmpty()) {
                                CacheUtils.putString(CacheKeys.PASSWORD, pwd);
                            }
                            ToastUtils.show(getString(R.string.modify_pwd_success));
                            finish();
                        }
                    }).setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(String code, String message) {
                            // The message is not empty here, because HttpTask substitutes the
                            // ErrorMessages text for the code when the server sends none.
                            ToastUtils.show(message);
                        }
                    }).execute();
        }
    }
}
