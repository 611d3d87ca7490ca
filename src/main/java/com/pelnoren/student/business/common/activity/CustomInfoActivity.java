/*
 * Shows the current student's dedicated account manager. onInit inflates the layout, binds the
 * views, sets the title and default avatar, builds a handler and then requests the manager's
 * details for the current student id. The success callback passes the returned Custom to the
 * handler with what 1. The handler then fills in the avatar, name, phone and working hours and
 * wires up the phone taps. initHandler has to run before loadCustomInfo because the response
 * callback sends through uiHandler.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.util.ImageUtils;
import com.lib.base.util.ListUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.CustomInfoRequest;
import com.pelnoren.student.business.common.model.Custom;
import com.pelnoren.student.business.common.model.CustomInfoResult;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.PhoneUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

/**
 * 专属客户经理界面.
 */
public class CustomInfoActivity extends BaseActivity {


    @InjectView(R.id.ci_head_pic)
    ImageView circleImageView;

    @InjectView(R.id.tv_custom_name)
    TextView tv_custom_name;

    @InjectView(R.id.tv_work_phone1)
    TextView tv_work_phone1;

    @InjectView(R.id.tv_work_phone2)
    TextView tv_work_phone2;

    @InjectView(R.id.tv_work_time1)
    TextView tv_work_time1;


    /**
     * Created in initHandler and used by the response callback; it is null until onInit reaches
     * initHandler.
     */
    private Handler uiHandler;

    /**
     * Set from the response and again from the message; loadHeadPic reads it, so it must be set
     * before that call.
     */
    private Custom custom;

    //-------------------------------------生命周期-------------------------------------------

    @Override
    protected void onInit(Bundle bundle) {
        super.onInit(bundle);
        setContentView(R.layout.activity_custom_info);
        // Must come after setContentView because the injector looks the views up in the inflated
        // layout; initTitleBar already uses circleImageView.
        ButterKnife.inject(this);
        initTitleBar();
        initHandler();
        loadCustomInfo();
    }


    //-------------------------------------视图-----------------------------------------------

    /**
     *初始化标题.
     */
    private void initTitleBar(){
        getTitleBar().setTitle("专属客户经理");
        //此处设置默认头像
        circleImageView.setImageResource(R.drawable.ic_head_default);
    }

    /**
     *初始化Handler.
     */
    private void initHandler() {
        // Created on the thread that runs onInit, so handleMessage runs on the UI thread
        // and may update the views directly.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 1 is the only code sent, from onSuccess, and its obj is the Custom.
                    case 1:
                        custom = (Custom) msg.obj;
                        loadHeadPic();
                        tv_custom_name.setText(custom.getNickName());
                        tv_work_phone1.setText(custom.getWorkPhone());
                        tv_work_time1.setText(custom.getWorkTime());
                        // Runs after the texts are set because it bases its choice on the phone1
                        // text just written.
                        bindPhoneClicks();
                        break;
                }
            }
        };
    }

    /**
     * 设置电话点击事件.
     */
    private void bindPhoneClicks() {
        //如果电话1为空,就将电话2设为不可见.
        if (!ListUtils.isNotEmpty("" + tv_work_phone1.getText())) {
            tv_work_phone2.setVisibility(View.GONE);
        } else {
            // When a first number is present, tapping either field dials the trimmed text of
            // tv_work_phone1 through PhoneUtils.
            tv_work_phone1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.call(CustomInfoActivity.this, tv_work_phone1.getText().toString().trim());
                }
            });
            tv_work_phone2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.call(CustomInfoActivity.this, tv_work_phone1.getText().toString().trim());
                }
            });
        }
    }

    /**
     * 加载头像.
     */
    private void loadHeadPic(){
        //如果头像链接不为空
        if (ListUtils.isNotEmpty(custom.getHeadPic())){
            // The default avatar set in initTitleBar is replaced only when the head picture URL is
            // non-empty; otherwise it stays.
            ImageUtils.displayAvatar(circleImageView, custom.getHeadPic());
        }
    }


    //-------------------------------------网络-----------------------------------------------

    private void loadCustomInfo() {
        CustomInfoRequest request = new CustomInfoRequest(getContext());
        request.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        // No loading indicator is shown, so the screen shows the default avatar and empty texts
        // until the reply arrives.
        request.setShowLoading(false);
        request.setResponseCallback(new ResponseCallback<CustomInfoResult>() {
            @Override
            public void onSuccess(CustomInfoResult result) {
                custom = result.getCustom();
                Message message = Message.obtain();
                message.obj = custom;
                message.what = 1;
                // Handled on uiHandler's thread, so the view updates in handleMessage do not run
                // inside the network callback.
                uiHandler.sendMessage(message);
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                // On failure only a toast is shown; the views keep their defaults and no retry is
                // made.
                ToastUtils.show(getString(R.string.load_data_error));
            }
        });
        request.execute();
    }

    ////////////////////////////////////网络请求结束//////////////////////////////////////////////

}
