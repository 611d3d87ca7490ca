/*
 * Runs the student sign-up screen. It takes a school (from the launching intent or a later
 * result), a phone number, a verification code and a password, checks them locally, then sends a
 * RegisterRequest. Tapping get-code validates the phone and sends a VerifyCodeRequest. Once the
 * code is sent, a one-second tick through handleMessage counts the button down from 60 and then
 * re-enables it. Validation failures and server errors appear in a hint dialog. A successful
 * sign-up, or the 'had account' row, ends the screen with result code 999.
 */
package com.pelnoren.student.business.common.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.config.ErrorMessages;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.net.VerifyCodeRequest;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.RegisterRequest;
import com.pelnoren.student.business.common.model.SchoolListBean;
import com.lib.base.app.BaseApplication;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.StringUtils;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class RegisterActivity extends BaseActivity {
    @InjectView(R.id.et_phone)
    EditText etPhone; //手机号

    @InjectView(R.id.et_verify_code)
    EditText etVerifyCode; //验证码输入框

    @InjectView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode; //获取验证码

    @InjectView(R.id.et_password)
    EditText etPassword; //密码输入框

    @InjectView(R.id.tv_register)
    TextView tvRegister; //提交

    @InjectView(R.id.ll_had_account)
    LinearLayout llHadAccount; //已有账号

    @InjectView(R.id.iv_look_password)
    ImageView ivLookPassword; //查看密码

    /**
     * Seconds left on the resend countdown. onSent resets it to 60, handleMessage decrements it,
     * and onDestroy sets it to -1 to stop pending ticks.
     */
    private int countdownSeconds = 60; //重发时间间隔

    /**
     * Gate for showHintDialog. It is false until get-code or register is tapped, and it is never
     * reset afterwards.
     */
    private boolean showHints = false;

    private String verifyCode;

    private String password;

    private String phoneNum = "";

    /**
     * Stays null when no school arrived, and submitRegister then sends 2000001 in its place.
     */
    private String schoolId;

    private boolean isSubmitting = false;

    private boolean passwordVisible = false;

    /**
     * Holds whatever XGPushConfig.getToken returned right after registerPush, and is sent with the
     * registration.
     */
    private String pushToken;

    /**
     * Shown as the title bar's right text when schools can be chosen. It stays empty when the
     * intent carried no school.
     */
    private String schoolName = "";

    //提示框
    private void showHintDialog(String notice) {
        // Before the first tap on get-code or register, a call here shows nothing and is silently
        // dropped.
        if (showHints) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(new ContextThemeWrapper(
                            this, R.style.Dialog_Transparent_Theme));
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_register_hint, null);
            builder.setView(contentView);
            final AlertDialog dialog = builder.show();
            TextView contentText = (TextView) contentView.findViewById(R.id.tv_content);
            // The message ErrorMessages gives for code 212 is handled apart. Its text from the
            // eighth character to the end is drawn red. OK then closes the whole screen with
            // result 999 instead of only the dialog.
            if (notice.equals(ErrorMessages.getMessage("212"))) {
                SpannableString ss = new SpannableString(notice);//定义hint的值
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                ss.setSpan(span, 7, notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                contentText.setText(ss);
                contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        setResult(999, intent);
                        finish();
                    }
                });
            } else {
                contentText.setText(notice);
                contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    private void registerPush() {
        XGPushManager.registerPush(BaseApplication.getAppContext());
        // The token is read immediately after registering and kept for submitRegister.
        pushToken = XGPushConfig.getToken(BaseApplication.getAppContext());
    }

    private void loadSchoolInfo() {
        // The school comes from the intent's schoolItem parcelable. Without it, schoolId stays
        // null and schoolName stays empty.
        if (getIntent().hasExtra("schoolItem")) {
            SchoolListBean.DataResultBean dataResultBean = getIntent().getExtras().getParcelable("schoolItem");
            if (dataResultBean != null) {
                schoolId = dataResultBean.getSchoolId() + "";
                schoolName = dataResultBean.getShortName();
            }
        }
        getTitleBar().setTitle("注册");
        // Only when the app-wide config's isCanChooseSchool is "1" does the school name appear on
        // the right of the title bar. Its click listener is also cleared there.
        if (StudentAPP.dataResult != null && !TextUtils.isEmpty(StudentAPP.dataResult.getIsCanChooseSchool())) {
            if ("1".equals(StudentAPP.dataResult.getIsCanChooseSchool())) {//可选择学校
                getTitleBar().setRightText(schoolName);
                getTitleBar().setRightClickListener(null);
            }
        }
    }

    /**
     * The same watcher instance serves all three fields. The field initializer runs before
     * onCreate, so inputWatcher is non-null by the time this runs.
     */
    private void addTextWatchers() {
        etPhone.addTextChangedListener(inputWatcher);

        etVerifyCode.addTextChangedListener(inputWatcher);

        etPassword.addTextChangedListener(inputWatcher);
    }

    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivLookPassword.setImageResource(R.drawable.register_look_password);
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivLookPassword.setImageResource(R.drawable.register_look_password_default);
        }
        etPassword.postInvalidate();
        // Selecting at the text length after swapping the transformation puts the cursor back
        // after the last character.
        CharSequence charSequence = etPassword.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
        // The flag flips last, so the branch above reads the state from before the tap: hidden
        // becomes shown, and shown becomes hidden.
        passwordVisible = !passwordVisible;
    }

    private void submitRegister() {
        RegisterRequest registerRequest = new RegisterRequest(this);
        // This uses the fields that validateForm filled, so it must run only after all three
        // checks have passed.
        registerRequest.setParams(TextUtils.isEmpty(schoolId) ? "2000001" : schoolId, phoneNum, verifyCode, password, pushToken);
        registerRequest.setResponseCallback(new ResponseCallback<BaseRespond>() {
            @Override
            public void onSuccess(BaseRespond data) {
                ToastUtils.show("注册成功");
                Intent intent = new Intent();
                intent.putExtra("phoneNo", phoneNum);
                setResult(999, intent);
                finish();
            }
        });

        registerRequest.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String result, String errorMsg) {
                // The server's result code is mapped to display text first. The code-212 message
                // therefore gets the close-on-OK dialog.
                String message = ErrorMessages.getMessage(result);
                showHintDialog(message);
            }
        });

        registerRequest.execute();
    }

    //提交验证
    private boolean validateForm() {
        // The && short-circuits, so the first failing check shows its hint and the later checks
        // are skipped. For example, a bad phone leaves verifyCode and password holding their old
        // values.
        return validatePhone() && validateVerifyCode() && validatePassword();
    }

    //验证密码
    private boolean validatePassword() {
        boolean pwdOK = true;
        // Length is counted after trim and must be 8 to 14 inclusive: 7 characters fail, 8 and 14
        // pass, and 15 fail.
        password = etPassword.getText().toString().trim();
        if (password.length() < 8 || password.length() > 14) {
            showHintDialog("请输入正确的密码");
            pwdOK = false;
        }
        return pwdOK;
    }

    //验证手机号
    private boolean validatePhone() {
        boolean phoneOK = true;
        phoneNum = etPhone.getText().toString().trim();
        // phoneNum is overwritten even when the format check fails.
        if (!StringUtils.isMobileNumber(phoneNum)) {
            showHintDialog("请输入正确的手机号码");
            phoneOK = false;
        }
        return phoneOK;
    }

    //验证验证码
    private boolean validateVerifyCode() {
        boolean verifyOK = true;
        verifyCode = etVerifyCode.getText().toString().trim();
        // Only the length is checked, so any four trimmed characters pass, while three or five
        // fail.
        if (verifyCode.length() != 4) {
            showHintDialog("请输入正确的验证码");
            verifyOK = false;
        }
        return verifyOK;
    }

    private void requestVerifyCode() {
        VerifyCodeRequest vcr = new VerifyCodeRequest(this, new VerifyCodeRequest.Callback() {
            @Override
            public void onSent() {
                // The countdown starts only after the send succeeds. On failure the button is
                // simply set enabled.
                countdownSeconds = 60;
                tvGetVerifyCode.setEnabled(false);
                sendMessageDelayed(getHandler(), 0, 1000L);
            }

            @Override
            public void onFailed() {
                tvGetVerifyCode.setEnabled(true);
            }
        });
        // This sends the trimmed field text directly, not phoneNum, with "4" as the second
        // parameter.
        vcr.setParams(etPhone.getText().toString().trim(), "4").execute();
    }

    @Override
    public void handleMessage(Message message) {
        // Trace from 60: each tick shows the current count and then decrements it, so the labels
        // run from 60 down to 1. The tick after 1 sees 0, re-enables the button and stops posting.
        // A negative value ends the chain without touching views.
        if (countdownSeconds < 0) {
            return;
        } else if (countdownSeconds == 0) {
            tvGetVerifyCode.setEnabled(true);
            tvGetVerifyCode.setText("获取");
        } else {
            tvGetVerifyCode.setText(String.format("已发送（%d）", countdownSeconds--));
            sendMessageDelayed(getHandler(), 0, 1000L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored whatever the request code.
        if (data != null) {
            switch (requestCode) {
                // A schoolItem result for this request code replaces schoolId and the title-bar
                // text, and is cached under config_school_id.
                case 10086:
                    if (data.hasExtra("schoolItem")) {
                        SchoolListBean.DataResultBean dataResultBean = data.getParcelableExtra("schoolItem");
                        schoolId = dataResultBean.getSchoolId() + "";
                        getTitleBar().setRightText(dataResultBean.getShortName());
                        //本地存一份缓存
                        CacheUtils.put("config_school_id", schoolId);
                    }
                    break;
            }
        }

    }

    @OnClick({R.id.tv_get_verify_code, R.id.tv_register, R.id.iv_look_password, R.id.ll_had_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code: //获取验证码
                showHints = true;
                // Only the phone is checked before asking for a code; the code and password fields
                // are not read here.
                boolean phoneOK = validatePhone();
                if (phoneOK) {
                    requestVerifyCode();
                }
                break;
            case R.id.tv_register: //提交
                showHints = true;
                boolean formOK = validateForm();
                if (formOK) {
                    submitRegister();
                }
                break;
            case R.id.iv_look_password: //查看密码
                togglePasswordVisibility();
                break;
            case R.id.ll_had_account: //已有账号
                // This returns the same 999 result as a successful sign-up, but without the
                // phoneNo extra.
                setResult(999, new Intent());
                finish();
                break;
            default:
                break;
        }
    }

    //输入框文字变化监听
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before addTextWatchers touches them. registerPush fills pushToken
        // before any submit can happen.
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        loadSchoolInfo();
        registerPush();
        addTextWatchers();
    }

    @Override
    public void onDestroy() {
        // This is set before the base teardown, so a tick that is already queued returns at the
        // negative check instead of updating views.
        countdownSeconds = -1;
        super.onDestroy();
    }
}
