/*
 * Shows the activity_login layout under a password-recovery title; it sets up nothing beyond view
 * binding and the title.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lib.base.app.view.BaseActivity;
import com.sde.mdsstudent.R;

public class FindPasswordActivity extends BaseActivity {

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        initTitle();
    }
    private void initTitle(){
        getTitleBar().setTitle("找回密码");
    }


}
