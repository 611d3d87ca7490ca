/*
 * Coach booking detail screen with three modes read from the intent flag: 0 for the regular
 * waiting view, 2 for the same view with an active sign-up button, and 1 for a cancelled booking.
 * onInit binds views and reads the flag and the BookingCoachBean. setupViews then styles the
 * button and builds the list adapter, and showCoachItems fills the rows and title bar for the
 * mode. Cancelling through the title bar's dialog calls back onReasonSelected, which sends a
 * cancel request and redraws in mode 1. Signing in either opens the scanner or asks for
 * confirmation first; an EventBus message can also start sign-in, which then reports the scan over
 * MainActivity's socket.
 */
package com.pelnoren.student.business.traincar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.config.ErrorMessages;
import com.pelnoren.lib.config.ScanTypes;
import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.lib.util.ListViewUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.pelnoren.student.business.common.activity.SimpleScannerActivity;
import com.pelnoren.student.business.common.model.CoachVO;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.business.traincar.request.CancelDrivingRequest;
import com.pelnoren.student.business.traincar.request.SignInRequest;
import com.pelnoren.student.view.CancelDrivingDialog;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.ListUtils;
import com.lib.base.util.RatingUtils;
import com.lib.base.util.StringUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约课教练信息界面（等待签到或已取消）
 */
public class DrivingWaitingOrCancelActivity extends BaseActivity implements CancelDrivingDialog.ReasonListener {
    private static final String TAG = DrivingWaitingOrCancelActivity.class.getSimpleName();

    @InjectView(R.id.ci_head_pic) ImageView circleImageView;
    @InjectView(R.id.tv_coach_name) TextView tv_coach_name;
    @InjectView(R.id.medium_rating_bar) RatingBar mediumRatingBar;
    @InjectView(R.id.tv_sign_up) TextView signUpBtn;
    @InjectView(R.id.lv_driving_waiting) ListView lv_driving_waiting;

    private BaseListAdapter<CoachVO> adapter;
    private BookingCoachBean bookingCoach;
    //初始是进入常规界面 1->进入取消界面 2->签到界面
    private int bookingFlag = 0;

    /**
     * Set to "1" only by the Call_Sign_Interface event and reset to "0" in confirmSignIn's success
     * handler, where it decides whether the socket message is sent.
     */
    private String signInPending = "0"; //是否有签到的信号携带

    private String statusFlag = "0";

    /**
     * 构建界面显示的教练的相关信息
     */
    private void showCoachItems(String canceler, String cancelReason) {
        CoachVO.reset();
        List<CoachVO> vos = new ArrayList<>();
        // Rows always start with date and subject, and each mode then adds status and note. Cancel
        // mode also adds a fifth cancellation row, so the list built here has four or five items.
        vos.add(CoachVO.newInstance(R.drawable.ic_driving_date, getString(R.string.signin_driving_date), "", getTimeText()));
        vos.add(CoachVO.newInstance(R.drawable.ic_driving_subject, getString(R.string.signin_driving_subject), "", bookingCoach.subjectName));

        if (bookingFlag == 2 //签到约课
                || bookingFlag == 0) {
            getTitleBar().setTitle(getString(R.string.signin_driving_signin));
            getTitleBar().setRightText(getString(R.string.signin_driving_cancel));
            // The cancel dialog reports the chosen reason back through onReasonSelected, because
            // this activity is set as its listener.
            getTitleBar().setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CancelDrivingDialog cancelDrivingDialog = CancelDrivingDialog.create(getContext());
                    cancelDrivingDialog.setListener(DrivingWaitingOrCancelActivity.this);
                    cancelDrivingDialog.show();
                }
            });
            vos.add(CoachVO.newInstance(R.drawable.ic_driving_status, getString(R.string.signin_driving_status), "", getString(R.string.signin_driving_waiting)));
            vos.add(CoachVO.newInstance(R.drawable.ic_booking_word, getString(R.string.signin_driving_words), "", ListUtils.isNotEmpty(bookingCoach.bookNote) ? bookingCoach.bookNote : getString(R.string.signin_driving_no_words)));
        } else { //取消约课
            getTitleBar().setTitle(getString(R.string.signin_driving_cancel));
            getTitleBar().hideRightButton();
            vos.add(CoachVO.newInstance(R.drawable.ic_driving_status, getString(R.string.signin_driving_status), "", getString(R.string.signin_driving_has_cancel)));
            vos.add(CoachVO.newInstance(R.drawable.ic_booking_word, getString(R.string.signin_driving_words), "", ListUtils.isNotEmpty(bookingCoach.bookNote) ? bookingCoach.bookNote : getString(R.string.signin_driving_no_words)));
            // The cancel row's left-bottom text is "(取消人:name)" only when a canceler is known;
            // with an empty canceler it stays blank and the adapter shows the timeout text instead
            // of the reason.
            vos.add(CoachVO.newInstance(R.drawable.ic_cancel_driving, getString(R.string.signin_driving_cancel), ListUtils.isNotEmpty(canceler) ? "(取消人:" + canceler + ")" : "", cancelReason));
            // The sign-up button is hidden in cancel mode, including after a successful cancel,
            // because setupViews is not run again.
            signUpBtn.setVisibility(View.GONE);
        }
        adapter.setData(vos);
        adapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeight(lv_driving_waiting);
    }

    @Override
    public void onReasonSelected(final String reason) {
        cancelDriving(reason);
    }

    //取消约课
    private void cancelDriving(final String reason) {
        CancelDrivingRequest req = new CancelDrivingRequest(this);
        // Sends the booking's trainId and the chosen reason; nothing on screen changes unless the
        // request succeeds.
        req.setParams(bookingCoach.trainId, false, reason);
        req.setResponseCallback(new ResponseCallback<BaseRespond>() {
            @Override
            public void onSuccess(BaseRespond respond) {
                // Success switches to cancel mode and redraws, naming the current student as the
                // canceler, so the fifth row shows that name and the chosen reason.
                bookingFlag = 1;
                showCoachItems(StudentAPP.getCurrentStudent().getName(), reason);
            }
        });
        req.execute();
    }

    /**
     * 接收携带的参数，bookingFlag（界面模式）,BookingCoachBean 教练信息
     */
    private void readIntentExtras() {
        // A missing flag defaults to 0. showCoachItems draws any value other than 0 or 2 as
        // cancelled, and setupViews leaves the sign-up button disabled for any value but 2.
        bookingFlag = getIntent().getIntExtra("flag", 0);
        // setupViews and showCoachItems read bookingCoach without a null check, so the intent is
        // expected to carry it.
        bookingCoach = getIntent().getParcelableExtra("BookingCoachBean");
    }

    /**
     * 根据进来的模式，进行相应的界面初始化
     */
    private void setupViews() {
        //按钮处理
        if (bookingFlag != 2) {
            // Outside mode 2 the button is greyed out and disabled, and no click listener is set
            // on it.
            signUpBtn.setBackground(getResources().getDrawable(R.drawable.btn_h_bg_selector));
            signUpBtn.setTextColor(getResources().getColor(R.color.color_l));
            signUpBtn.setEnabled(false);
        } else {
            signUpBtn.setBackground(getResources().getDrawable(R.drawable.btn_a_bg_selector));
            signUpBtn.setTextColor(getResources().getColor(R.color.color_s));
            signUpBtn.setEnabled(true);

            signUpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the current student's isForceSign is "1", sign-in goes through the
                    // scanner, which is handed the booked coachId; otherwise a confirmation dialog
                    // leads to confirmSignIn.
                    if ("1".equals(StudentAPP.getCurrentStudent().isForceSign)) { //强制签到，需要调起扫描二维码
                        Bundle bundle = new Bundle();
                        bundle.putString("bookingCoachId", bookingCoach.coachId);
                        Intent intent = SimpleScannerActivity.createIntent(getContext(), ScanTypes.COACH_SCAN);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else { //不需要强制扫描二维码
                        ConfirmDialog dialog = ConfirmDialog.create(getContext());
                        dialog.setTitle(getString(R.string.suggest_hint));
                        dialog.setContent(getString(R.string.signin_confirm_arrive));
                        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                confirmSignIn();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        /** 头像、名字、评分 */
        ImageUtils.displayImageWithFallback(bookingCoach.headImg, circleImageView, R.drawable.ic_head_default);
        tv_coach_name.setText(bookingCoach.coachName);
        mediumRatingBar.setRating(RatingUtils.parseRating(bookingCoach.coachSart));

        /** ListView初始化 */
        adapter = new BaseListAdapter<CoachVO>(this, R.layout.coach_info_item) {
            @Override
            public void convert(ViewHolder viewHolder, CoachVO item, int position) {
                // Each row shows an icon, a left label and a right value; the left-bottom text
                // appears only when it is non-empty, and the phone view is always hidden.
                viewHolder.setImageResource(R.id.iv_small_icon, item.icon_id);
                viewHolder.setText(R.id.tv_left, item.left_tv);
                viewHolder.setText(R.id.tv_right, item.right_tv);
                TextView left_bottom_tv = (TextView) viewHolder.getView(R.id.tv_left_bottom);
                if (ListUtils.isNotEmpty(item.left_bottom_tv)) {
                    left_bottom_tv.setVisibility(View.VISIBLE);
                    left_bottom_tv.setText(item.left_bottom_tv);
                } else {
                    left_bottom_tv.setVisibility(View.GONE);
                }
                //第五项没有左下角文字时显示超时
                if (position == 4 && !ListUtils.isNotEmpty(item.left_bottom_tv)) {
                    // Only cancel mode creates a fifth row, so this replacement applies to the
                    // cancellation row when no canceler was recorded, whatever the reason text is.
                    viewHolder.setText(R.id.tv_right, getString(R.string.signin_timeout));
                }
                viewHolder.setVisible(R.id.tv_right_phone, false);
            }
        };
        lv_driving_waiting.setAdapter(adapter);
    }


    /**
     * 返回按钮
     */
    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }


    /**
     * 确认签到
     */
    private void confirmSignIn() {
        // Sends the sign-in request with a loading indicator; success and failure both close this
        // screen.
        SignInRequest request = new SignInRequest(DrivingWaitingOrCancelActivity.this);
        request.setTrainId(bookingCoach.trainId);
        request.setShowLoading(true);
        request.setResponseCallback(new ResponseCallback<BaseRespond>() {
            @Override
            public void onSuccess(BaseRespond respond) {
                // On success it first opens the check-info screen built from this booking with
                // argument 1, then, for an event-triggered sign-in, reports the scan before
                // finishing.
                BookingCoachLauncher.launchForCheckInfo(getContext(), bookingCoach.toStuCheckInfoBean(1));
                if ("1".equals(signInPending)) {
                    // Cleared before sending, so a later manual sign-in does not repeat the socket
                    // message.
                    signInPending = "0";

                    JSONObject postData = new JSONObject();
                    try {
                        // put throws only for invalid values; a failure is printed, and the partly
                        // filled object is still sent.
                        postData.put("coachId", SimpleScannerActivity.scannedCoachId);
                        postData.put("schoolId", StudentAPP.getCurrentStudent().schoolId);
                        postData.put("studentName", StudentAPP.getCurrentStudent().getName());
                        postData.put("scanType", ScanTypes.SIGN_IN);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A socket not yet created is created and connected; emits wait for the
                    // connection.
                    if (MainActivity.socket == null) {
                        // Relies on connectSocket leaving MainActivity.socket non-null, since the
                        // emit below dereferences it.
                        MainActivity.connectSocket();
                    } else if (!MainActivity.socket.connected()) {
                        MainActivity.socket.connect();
                    }

                    EventBus.getDefault().post(new EventMessage(EventType.Finish_Scan_Wait_Activity));
                    MainActivity.socket.emit("studentScanCoach", postData);
                }
                finish();
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // An error shows the message mapped from the error code and closes the screen,
                // just as success does.
                ToastUtils.show(ErrorMessages.getMessage(errorCode));
                finish();
            }
        });
        request.execute();
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_driving_waiting);
        ButterKnife.inject(this);
        readIntentExtras();
        setupViews();
        // The first draw passes the canceler and reason stored on the booking; modes 0 and 2
        // ignore them.
        showCoachItems(bookingCoach.cancelPerson, bookingCoach.cancelReason);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public String getTimeText() {
        // Returns an empty string when there is no booking or no bookTime. Otherwise it joins
        // bookTime without its first five characters, the week and the formatted time range, so
        // bookTime needs at least five characters.
        if (bookingCoach != null) {
            String timeText = StringUtils.formatTimeRange(bookingCoach.bookTimePoint);
            if (bookingCoach.bookTime != null) {
                return String.format("%s %s %s", bookingCoach.bookTime.substring(5), bookingCoach.week, timeText);
            }
        }
        return "";
    }


    /**
     * 响应 EventBus 的消息
     */
    public void onEventMainThread(final EventMessage message) {
        /**
         * Call_Sign_Interface：被动签到，发起签到接口调用
         */
        if (message.type == EventType.Call_Sign_Interface) {
            // Marks this sign-in as event-triggered so confirmSignIn's success path sends the
            // socket message, then signs in directly, without the button or the dialog.
            signInPending = "1"; //准备调用签到接口

            confirmSignIn();
        }
    }


}
