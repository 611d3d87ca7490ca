/*
 * Password check shown before a booking can be assessed. onInit inflates the layout and binds
 * views. confirmPassword then compares the trimmed input with the cached password, and on a match
 * it passes the BookingCoachBean from this screen's intent to BookingCoachLauncher and closes
 * itself.
 */
package com.pelnoren.student.business.traincar;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.cache.CacheKeys;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.ListUtils;
import com.sde.mdsstudent.R;

/**
 * 评价密码校验界面
 */
public class AlreadyAssessActivity extends BaseActivity {

    @InjectView(R.id.et_assess_psd) EditText et_assess_psd;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_already_assess);
        ButterKnife.inject(this);
        getTitleBar().setTitle(getString(R.string.assess_title));
    }

    @OnClick(R.id.btn_confirm_password)
    public void confirmPassword() {
        String str_password = et_assess_psd.getText().toString().trim();
        // Blank input, including input of only spaces since it was trimmed, puts an error on the
        // field and stops here; a mismatch does the same with a different message.
        if (!ListUtils.isNotEmpty(str_password)) {
            et_assess_psd.setError(getString(R.string.assess_pwd_empty));
        } else if (!str_password.equals(CacheKeys.getPassword())) {
            et_assess_psd.setError(getString(R.string.assess_pwd_error));
        } else {
            BookingCoachBean bookingCoachBean = getIntent().getParcelableExtra("BookingCoachBean");
            BookingCoachLauncher.launch(this, 1, bookingCoachBean);
            finish();
        }
    }
}
