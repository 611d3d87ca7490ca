/*
 * Driving sign-in screen for one booked session. onInit binds views, reads a StuCheckInfoBean from
 * the intent and turns its signStatus string into the int signState. From that state it picks the
 * center fragment and button labels, then fills in the coach's picture, name, time and rating. In
 * state 2 the operation button opens an exit-training confirmation, and a successful exit request
 * switches to the sign-out fragment and sets state 3; in any other state the button just closes
 * the screen. EventBus messages start and stop the small car animation.
 */
package com.pelnoren.student.business.traincar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.student.business.common.fragment.SignInFragment;
import com.pelnoren.student.business.common.fragment.SignOutFragment;
import com.pelnoren.student.business.traincar.bean.StuCheckInfoBean;
import com.pelnoren.student.business.traincar.request.ExitTrainingRequest;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.FragmentUtils;
import com.lib.base.util.PhoneUtils;
import com.lib.base.util.RatingUtils;
import com.lib.base.util.StringUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

/**
 * 行车签到界面
 */
public class DrivingSignInActivity extends BaseActivity {

    @InjectView(R.id.ci_sign_in_head) ImageView ci_sign_in_head;
    @InjectView(R.id.tv_coach_name) TextView tv_coach_name;
    @InjectView(R.id.small_rating_bar) RatingBar ratingBar;
    @InjectView(R.id.tv_driving_time) TextView tv_driving_time;
    @InjectView(R.id.tv_sign_in_status) TextView tvSignInStatus;
    @InjectView(R.id.small_car) ImageView smallCar;
    @InjectView(R.id.tv_operation_btn) TextView operationBtn;

    private Animation smallCarAnimation; //小车动画
    private StuCheckInfoBean checkInfo;  //签到所需的教练数据
    /**
     * Starts as 0, 1, 2 or 4 from computeSignState, moves to 2 in switchToSignIn and to 3 after a
     * successful exit request; only the value 2 changes what operation does.
     */
    private int signState; //签到状态


    private void loadIntentData() {
        checkInfo = getIntent().getParcelableExtra("check_info");
        // Must run after checkInfo is set, since computeSignState reads checkInfo.signStatus.
        signState = computeSignState();
    }

    //获取签到的状态
    private int computeSignState() {
        // Any signStatus other than "0", "1", "2" or "4", including null, falls through to 0, the
        // cannot-sign display; for example "3" yields 0.
        int state = 0;
        if ("0".equals(checkInfo.signStatus)) {
            state = 0;
        } else if ("1".equals(checkInfo.signStatus)) {
            state = 1;
        } else if ("2".equals(checkInfo.signStatus)) {
            state = 2;
        } else if ("4".equals(checkInfo.signStatus)) {
            state = 4;
        }
        return state;
    }

    /**
     * 根据签到的状体，初始化界面
     */
    private void setupPage() {
        // Loaded before stopCarAnimation because that method calls cancel on this field, which
        // would still be null on the first pass.
        smallCarAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.small_car_run_repeat);
        stopCarAnimation();

        getTitleBar().setTitle(getString(R.string.signin_title));

        if (signState == 0) {    //无效签到,或者是未到行车签到
            operationBtn.setVisibility(View.GONE);
            tvSignInStatus.setText(getString(R.string.signin_cannot_sign));

        } else if (signState == 1) { //行车签到
            // State 1 shows the same signing-in fragment as state 2 and then raises signState to
            // 2, so the operation button leads to the exit dialog.
            switchToSignIn();

        } else if (signState == 2) {  //已经签到
            showSignInFragment();

        } else if (signState == 4) { //明日签到
            showSignOutFragment();
            // Set after showSignOutFragment because that method writes its own status text, which
            // this line then replaces.
            tvSignInStatus.setText(getString(R.string.signin_tomorrow_assess));
        }
    }

    //小车开动
    private void startCarAnimation() {
        smallCar.setVisibility(View.VISIBLE);
        smallCar.startAnimation(smallCarAnimation);
    }

    //小车停止
    private void stopCarAnimation() {
        smallCar.setVisibility(View.GONE);
        smallCar.clearAnimation();
        smallCarAnimation.cancel();
    }

    //转到积极签到界面
    private void switchToSignIn() {
        showSignInFragment();
        signState = 2; //修改签到状态
    }

    //显示签到中的界面
    private void showSignInFragment() {
        tvSignInStatus.setText(getString(R.string.signin_signin));
        SignInFragment fragment = new SignInFragment();
        // Both fragments receive the session's trainId under the key trainId and replace whatever
        // currently occupies main_center_fragment.
        Bundle bundle = new Bundle();
        bundle.putString("trainId", checkInfo.trainId);
        fragment.setArguments(bundle);
        FragmentUtils.replace(this, R.id.main_center_fragment, fragment);
        operationBtn.setText(getString(R.string.signin_exit));
    }

    //显示签出的界面
    private void showSignOutFragment() {
        tvSignInStatus.setText(getString(R.string.signin_over));
        SignOutFragment fragment = new SignOutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("trainId", checkInfo.trainId);
        fragment.setArguments(bundle);
        FragmentUtils.replace(this, R.id.main_center_fragment, fragment);
        operationBtn.setText(getString(R.string.signin_back));

        // The sign-out view also recolors the button, which keeps showing the back label from here
        // on.
        operationBtn.setBackgroundColor(getResources().getColor(R.color.btn_back_normal));
        operationBtn.setTextColor(Color.WHITE);

        // Stop_Small_Car is handled in onEvent, which hides the car and stops its animation when
        // this activity receives the message.
        EventBus.getDefault().post(new EventMessage(EventType.Stop_Small_Car));
    }

    //初始化教练的信息
    private void bindCoachInfo() {
        ImageUtils.displayImageWithFallback(checkInfo.headImg, ci_sign_in_head, R.drawable.ic_head_default);
        tv_coach_name.setText(checkInfo.coachName);
        // The time line joins bookTime, week and the formatted bookTimePoint range with single
        // spaces.
        tv_driving_time.setText(checkInfo.bookTime + " " + checkInfo.week + " " + StringUtils.formatTimeRange(checkInfo.bookTimePoint));
        ratingBar.setRating(RatingUtils.parseRating(checkInfo.coachSart));
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.inject(this);
        // Order matters here: views must be injected before setupPage touches them, and
        // loadIntentData must fill checkInfo and signState before setupPage and bindCoachInfo read
        // them.
        loadIntentData();
        setupPage();
        bindCoachInfo();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @OnClick(R.id.btn_sign_in_phone)
    public void callCoachPhone(View v) {
        // Only a value accepted by isMobileNumber is dialed; otherwise a toast says that no phone
        // number is available.
        if (StringUtils.isMobileNumber(checkInfo.mobile)) {
            PhoneUtils.call(this, checkInfo.mobile);
        } else {
            showToast(getString(R.string.signin_phone_empty));
        }
    }

    /**
     * 处理不同的事件（EventBus）
     */
    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        if (message.type == EventType.Start_Small_Car) {
            startCarAnimation();
        } else if (message.type == EventType.Stop_Small_Car) {
            stopCarAnimation();
        }
    }

    /**
     * 取消或者退出签到
     */
    @OnClick(R.id.tv_operation_btn)
    public void operation(View v) {
        //退出行车
        if (signState == 2) {
            ConfirmDialog dialog = ConfirmDialog.create(getContext());
            dialog.initViews();
            dialog.setMessage(getString(R.string.signin_exit_trainning));
            dialog.setContent(getString(R.string.signin_exit_trainning_content2));
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //退出签到的网络请求
                    ExitTrainingRequest request = new ExitTrainingRequest(DrivingSignInActivity.this);
                    request.setTrainId(checkInfo.trainId);
                    request.setShowLoading(true);

                    request.setResponseCallback(new ResponseCallback<BaseRespond>() {
                        @Override
                        public void onSuccess(BaseRespond respond) {
                            // The screen switches only when the request succeeds. signState
                            // becomes 3, so the next press of the button falls to the else branch
                            // and closes the activity.
                            showSignOutFragment();
                            signState = 3;
                        }
                    });
                    request.execute();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }


}
