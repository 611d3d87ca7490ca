/*
 * Offers a settings screen with three rows: change password, about the app, and log out.
 * ButterKnife binds the rows in onCreate and sends each click to onClick, which switches on the
 * view id. Logout is only requested here: after the student confirms in a dialog, an event goes
 * out on the default EventBus, and the actual logout is left to whichever subscriber handles it.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.business.ModifyPasswordActivity;
import com.lib.base.app.view.BaseActivity;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @InjectView(R.id.rl_reset_pwd)
    RelativeLayout rlResetPwd;
    @InjectView(R.id.rl_about_app)
    RelativeLayout rlAboutApp;
    @InjectView(R.id.rl_logout)
    RelativeLayout rlLogout;
    /**
     * Created lazily on the first logout click and reused afterwards, so only one dialog instance
     * exists per screen.
     */
    private ConfirmDialog logoutDialog;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    private void initView() {
        //设置标题
        getTitleBar().setTitle(getString(R.string.menu_left_setting_title));
    }

    private void openModifyPassword() {
        Intent intent = new Intent(getContext(),ModifyPasswordActivity.class);
        // Clears any flags, so the password screen opens with the default launch behaviour.
        intent.setFlags(0);
        startActivity(intent);
    }

    /**
     * 显示退出登录提示Dialog
     */
    private void showLogoutDialog(){
        // Title is set once at creation; message and confirm listener are set again on every show,
        // so later changes to them apply to the reused dialog.
        if(logoutDialog == null){
            logoutDialog = ConfirmDialog.create(getContext());
            logoutDialog.setTitle(getString(R.string.setting_logout_hint));
        }
        logoutDialog.setMessage(getString(R.string.setting_logout_confirm));
        logoutDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Cancelling the dialog posts nothing; only confirm sends the logout event.
                EventBus.getDefault().post(new EventMessage(EventType.Student_Logout_App));
            }
        });
        logoutDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must happen before any click can arrive, because onClick relies on the bound row
        // ids.
        ButterKnife.inject(this);
        initView();
    }

    @OnClick({R.id.rl_reset_pwd, R.id.rl_about_app, R.id.rl_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_reset_pwd:
                openModifyPassword();
                break;
            case R.id.rl_about_app:
                // The third argument "1" is passed through to AboutAppActivity.createIntent as
                // given.
                Intent intent = AboutAppActivity.createIntent(this,AboutAppActivity.class,"1");
                startActivity(intent);
                break;
            case R.id.rl_logout:
                showLogoutDialog();
                break;
        }
    }
}
