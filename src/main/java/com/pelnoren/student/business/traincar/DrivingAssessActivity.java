/*
 * Shows one practice driving session for the student to rate, or shows the stored rating
 * read-only, and lets a rated session be shared. onInit reads the flag and BookingCoachBean extras
 * and fills the header from the booking. It then starts two requests: one loads sign-in times,
 * detail dialog data and any stored comment, and the other loads the coach, whose head image is
 * downloaded on a worker thread and cached by path. Background results come back as handler
 * messages 1 to 3 and are applied in handleMessage. Submitting or tapping share goes through
 * requestShareInfo, whose reply (message 3) opens the share window with the share fields stored
 * earlier.
 */
package com.pelnoren.student.business.traincar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.download.DownloadCallback;
import com.pelnoren.lib.download.FileDownloader;
import com.pelnoren.lib.probe.ProbeReporter;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.net.ShareInfoRequest;
import com.pelnoren.lib.model.bean.ProbeLogBean;
import com.pelnoren.lib.model.bean.ShareInfoParamsBean;
import com.pelnoren.lib.model.respond.ShareInfoParamsRespond;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.JianYiActivity;
import com.pelnoren.student.business.common.booking.CoachInfoRequest;
import com.pelnoren.student.business.common.model.Coach;
import com.pelnoren.student.business.common.model.CoachInfoResult;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.business.traincar.request.SubmitTrainCommentRequest;
import com.pelnoren.student.business.traincar.request.TrainCommentViewRequest;
import com.pelnoren.student.business.traincar.respond.StuTrainCommentRespond;
import com.pelnoren.student.business.traincar.respond.StuTrainCommentViewRespond;
import com.pelnoren.student.view.DrivingDetailDialog;
import com.pelnoren.student.config.AppConfig;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.FileUtils;
import com.lib.base.util.RatingUtils;
import com.lib.base.util.ListUtils;
import com.lib.base.util.PhoneUtils;
import com.lib.base.util.StringUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

/**
 * 练车评价界面
 */
public class DrivingAssessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife fills the four title bar views; bindViewData sets their text and routes three of
     * them to onClick.
     */
    @InjectView(R.id.title_bar_left_btn)
    ImageView title_bar_left_btn;
    @InjectView(R.id.title_bar_title_show)
    TextView title_bar_title_show;
    @InjectView(R.id.title_bar_first_btn)
    TextView title_bar_first_btn;
    @InjectView(R.id.title_bar_second_btn)
    TextView title_bar_second_btn;

    @InjectView(R.id.ci_sign_in_head)
    ImageView ci_sign_in_head;//教练头像
    @InjectView(R.id.tv_driving_time)
    TextView tv_driving_time;//练车时间
    @InjectView(R.id.tv_coach_name)
    TextView tv_coach_name;//教练姓名

    @InjectView(R.id.tv_assess_status)
    TextView assessStatusShow;//右边的评价状态
    @InjectView(R.id.small_rating_bar)
    RatingBar smallRatingBar;//评价-教练星级小星星
    @InjectView(R.id.medium_rating_bar_rating_bar)
    RatingBar mediumRatingBarRatingBar;//评价-星级大星星

    @InjectView(R.id.tv_sign_in_time)
    TextView tvSignUpTime;//开始签到时间
    @InjectView(R.id.tv_sign_out_time)
    TextView tvSignOutTime;//结束签到时间
    @InjectView(R.id.tv_driving_used_time)
    TextView tvDrivingUsedTime;//练车使用时长
    @InjectView(R.id.ll_driving_statistics)
    LinearLayout drivingStatistics;//练车统计区域

    /**
     * submitAssess reads the four checkboxes as the good, kind, enthusiastic and helpful flags, in
     * the order cb1 to cb4.
     */
    @InjectView(R.id.cb_1)
    CheckBox cb1;
    @InjectView(R.id.cb_2)
    CheckBox cb2;
    @InjectView(R.id.cb_3)
    CheckBox cb3;
    @InjectView(R.id.cb_4)
    CheckBox cb4;
    /**
     * The rating listener shows this area only for ratings above 0 and below 5.
     */
    @InjectView(R.id.rl_checkbox_area)
    RelativeLayout checkBoxArea;
    /**
     * Free text sent trimmed with the comment; in read-only mode it shows 无 and is disabled.
     */
    @InjectView(R.id.et_other_assess)
    EditText etOtherAssess;

    @InjectView(R.id.btn_assess_submit)
    TextView assessSubmitBtn;//提交评论的按钮
    @InjectView(R.id.layout_already_assess_area)
    View alreadyAssessAreaLayout;//已经评论-显示
    @InjectView(R.id.ll_assess_area)
    LinearLayout assessArea;//评论-显示
    @InjectView(R.id.btn_share)
    TextView shareGoodCoach;//分享
    @InjectView(R.id.tv_subject)
    TextView tvSubject;
    /**
     * 练车详情弹窗
     */
    private DrivingDetailDialog detailDialog;

    /**
     * 预约/练车信息
     */
    private BookingCoachBean bookingCoach;

    private String shareType;//分享分类 0：分享教练，1：驾校分享
    private String shareUrl;//分享链接
    private ShareInfoParamsBean shareInfo;//分享内容和信息

    /**
     * Taken from the flag extra, default 0. A value of 0 leaves the rating editable, and any other
     * value makes the screen read-only in bindViewData.
     */
    private int assessMode;

    /**
     * Set by the coach info callback and again by message 1; a null coach skips the head image
     * step.
     */
    private Coach coach;

    /**
     * Routes text through StringUtils.toDisplayText so that every detail field is shown in the
     * same display form.
     */
    private void setFormattedText(TextView textView, String text) {
        textView.setText(StringUtils.toDisplayText(text));
    }

    /**
     * Downloads the head image on a new thread into the coach_head folder under
     * AppConfig.imageBasePath. The result goes back through the handler as message 2: on success
     * it is dirPath plus the name FileUtils.getFileName takes from the URL, and on failure it is
     * null. The cache write then happens in handleMessage.
     */
    private void downloadCoachHead(final String coachHeadUrl) {
        new Thread() {
            @Override
            public void run() {
                final String dirPath = AppConfig.imageBasePath + "coach_head/";
                FileDownloader.download(dirPath, coachHeadUrl, new DownloadCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        String fileName = FileUtils.getFileName(coachHeadUrl);
                        sendMessage(getHandler(), 2, dirPath + fileName);
                    }

                    @Override
                    public void onFailure(String message) {
                        sendMessage(getHandler(), 2, null);
                    }
                });
            }
        }.start();
    }

    /**
     * Returns false; the title views used here come from this activity's own layout.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * The order matters. The layout and injection come first because every later step touches
     * views. The extras are read before bindViewData, which needs bookingCoach and assessMode. The
     * rating listener and detail dialog must exist before loadTrainComment, whose callback sets
     * the rating and the dialog data. A missing BookingCoachBean extra leaves bookingCoach null,
     * and bindViewData then fails on its first use.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_driving_assess);
        ButterKnife.inject(this);
        //获取评价状态和练车信息
        assessMode = getIntent().getIntExtra("flag", 0);
        bookingCoach = getIntent().getParcelableExtra("BookingCoachBean");
        //初始化界面
        setupRatingListener();
        initDetailDialog();
        bindViewData();
        loadTrainComment();
        loadCoachInfo();
    }

    /**
     * Receives what the callbacks and the download thread send with sendMessage: 1 carries the
     * Coach, 2 the local head image path or null, and 3 the share content. Other codes match no
     * case, and the base handler is called after every message.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://获取教练信息
                coach = (Coach) msg.obj;
                // A null coach caches nothing. An empty head URL stores an empty string in place
                // of downloading.
                if (coach != null) {
                    if (!TextUtils.isEmpty(coach.getHeadImg())) {
                        downloadCoachHead(coach.getHeadImg());
                    } else {
                        CacheUtils.putString("coachHeadUrl", "");
                    }
                }
                break;
            case 2://保存头像到本地后
                // String.valueOf turns the message object into text before caching. For a failed
                // download the object is null, and an empty path is stored, as for a coach without
                // a head image.
                CacheUtils.putString("coachHeadUrl", msg.obj == null ? "" : String.valueOf(msg.obj));
                break;
            case 3://获得分享内容和信息
                // Stored before launchShareWindow, which reads the title, description and image
                // from it; launchShareWindow expects a non-null value.
                shareInfo = (ShareInfoParamsBean) msg.obj;
                launchShareWindow();
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Switches the sections on every rating change, from the user or from setRating, since
     * fromUser is not checked. For example, 0 shows only the statistics, 3.5 shows the comment
     * area with the checkboxes, and 5 shows the comment area without them.
     */
    private void setupRatingListener(){
        mediumRatingBarRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if(rating==0){
                    drivingStatistics.setVisibility(View.VISIBLE);
                    assessArea.setVisibility(View.GONE);
                } else if(rating<5){
                    assessArea.setVisibility(View.VISIBLE);
                    checkBoxArea.setVisibility(View.VISIBLE);
                    drivingStatistics.setVisibility(View.GONE);
                } else {
                    assessArea.setVisibility(View.VISIBLE);
                    checkBoxArea.setVisibility(View.GONE);
                    drivingStatistics.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Created once in onInit; loadTrainComment fills it, and the first title button shows it.
     */
    private void initDetailDialog(){
        detailDialog = DrivingDetailDialog.create(this);
    }

    /**
     * Fills the header from bookingCoach and clears the sign-in fields, checkboxes and text, so
     * they stay blank until loadTrainComment answers. Mode 0 keeps input open but hides the
     * comment area until a rating is picked. Any other mode locks the medium rating bar,
     * checkboxes and text, hides the submit button, and relies on loadTrainComment to show the
     * stored rating.
     */
    private void bindViewData() {
        title_bar_title_show.setText("练车评价");
        title_bar_first_btn.setText("练车详情");
        title_bar_second_btn.setText("投诉");
        ImageUtils.displayImageWithFallback(bookingCoach.headImg, ci_sign_in_head, R.drawable.ic_head_default);
        tv_coach_name.setText(bookingCoach.coachName);
        tv_driving_time.setText(getBookingTimeText());
        // The small bar shows the coach's own star rating, separate from this session's rating on
        // the medium bar.
        smallRatingBar.setRating(RatingUtils.parseRating(bookingCoach.coachSart));
        tvSubject.setText(bookingCoach.subjectName);
        tvSignUpTime.setText("");
        tvSignOutTime.setText("");
        tvDrivingUsedTime.setText("");
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);
        etOtherAssess.setText("");

        if(assessMode==0){
            assessStatusShow.setText("待评价");
            assessArea.setVisibility(View.GONE);
            etOtherAssess.setFocusable(true);
            etOtherAssess.setFocusableInTouchMode(true);
            alreadyAssessAreaLayout.setVisibility(View.GONE);
        } else {
            title_bar_title_show.setText("已评价");
            assessStatusShow.setText("已评价");
            etOtherAssess.setText("无");
            mediumRatingBarRatingBar.setIsIndicator(true);
            cb1.setEnabled(false);
            cb2.setEnabled(false);
            cb3.setEnabled(false);
            cb4.setEnabled(false);
            etOtherAssess.setEnabled(false);
            assessSubmitBtn.setVisibility(View.GONE);
            assessArea.setVisibility(View.GONE);
        }

        // Title bar clicks go through this activity's onClick, unlike the buttons bound by
        // ButterKnife.
        title_bar_left_btn.setOnClickListener(this);
        title_bar_first_btn.setOnClickListener(this);
        title_bar_second_btn.setOnClickListener(this);
    }

    /**
     * Fetches the sign-in record and any stored comment for bookingCoach.trainId. Only success is
     * handled, so a null response or null parts leave the blank values set in bindViewData.
     */
    private void loadTrainComment() {
        TrainCommentViewRequest request = new TrainCommentViewRequest(this);
        request.setTrainId(bookingCoach.trainId);
        request.setResponseCallback(new ResponseCallback<StuTrainCommentViewRespond>() {
            @Override
            public void onSuccess(StuTrainCommentViewRespond respond) {
                if(respond!=null){
                    if(respond.trainDetail!=null){
                        // 签到信息
                        setFormattedText(tvSignUpTime, respond.trainDetail.checkInTime);
                        setFormattedText(tvSignOutTime, respond.trainDetail.checkOutTime);
                        setFormattedText(tvDrivingUsedTime, respond.trainDetail.trainTime);
                        //练车详情
                        detailDialog.setData(respond.trainDetail.toSignUpActionResultVO());
                    }
                    // A stored comment exists. Its star count goes to the medium bar, and sharing
                    // is offered only when the bar then reads exactly 5.
                    if(respond.trainComment!=null){
                        mediumRatingBarRatingBar.setRating(RatingUtils.parseRating(respond.trainComment.star));
                        if(mediumRatingBarRatingBar.getRating()==5){
                            shareGoodCoach.setVisibility(View.VISIBLE);

                            // Sets the same share fields as a successful submit, so share() works
                            // when the screen opens on an already rated session.
                            shareType = respond.trainComment.appShareType;
                            shareUrl = respond.trainComment.appShareUrl;
                            coachId = respond.trainComment.coachId;
                            coachAesId = respond.trainComment.coachAesId;
                            buildShareUrl(shareUrl);
                        } else {
                            shareGoodCoach.setVisibility(View.GONE);
                        }
                        // Runs after setRating so it overrides what the rating listener just did.
                        // For a stored comment, the input area is hidden and the statistics are
                        // shown, whatever the star count.
                        assessArea.setVisibility(View.GONE);
                        drivingStatistics.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        request.execute();
    }

    /**
     * Appends the student's AES id and intru_type 3 as extra query parameters, so url must already
     * carry a query string. For example, a url ending ?a=1 becomes ?a=1&intru_id_str=<aes
     * id>&intru_type=3. Both callers pass the raw appShareUrl from a response.
     */
    private void buildShareUrl(String url) {
        this.shareUrl=url + "&intru_id_str=" + StudentAPP.getCurrentStudent().getStudentAesId() + "&intru_type=" + "3";
    }

    /**
     * 返回
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    /**
     * Joins three parts with single spaces: bookTime without its first five characters, the week
     * text, and the range from StringUtils.formatTimeRange. bookTime needs at least five
     * characters, or substring throws. For example, for a date stored as yyyy-MM-dd the shown part
     * is MM-dd. Returns an empty string when bookingCoach is null.
     */
    public String getBookingTimeText() {
        if (bookingCoach != null) {
            final String time = StringUtils.formatTimeRange(bookingCoach.bookTimePoint);
            return String.format("%s %s %s", bookingCoach.bookTime.substring(5), bookingCoach.week, time);
        }
        return "";
    }

    /**
     * 打电话
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_sign_in_phone)
    public void callPhone() {
        // With no number only a toast appears; bookingCoach must be set, which onInit does.
        if (ListUtils.isNotEmpty(bookingCoach.mobile)) {
            PhoneUtils.call(this, bookingCoach.mobile);
        } else {
            ToastUtils.show("暂无电话号码");
        }
    }

    /**
     * Handles the three title bar views registered in bindViewData. The detail dialog holds data
     * only after loadTrainComment has answered.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_btn:// 返回
                finish();
                break;
            case R.id.title_bar_first_btn:// 训练详情
                detailDialog.show();
                break;
            case R.id.title_bar_second_btn:// 投诉
                openActivity(JianYiActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Each tap requests fresh share content; the window opens from message 3 when the reply
     * arrives.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_share)
    public void share(){
        requestShareInfo();
    }

    /**
     * 提交评论按钮
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btn_assess_submit)
    public void submitAssess() {
        String commentText = etOtherAssess.getText().toString().trim();
        // The cast drops any fraction, so a rating of 4.5 would be sent as 4, and a 0 rating stops
        // before any request is built.
        int commentStar = (int) mediumRatingBarRatingBar.getRating();
        boolean good = cb1.isChecked();
        boolean kind = cb2.isChecked();
        boolean enthusiastic = cb3.isChecked();
        boolean helpful = cb4.isChecked();
        if (commentStar <= 0) {
            showToast("评分不能为0！！");
            return;
        }
        SubmitTrainCommentRequest request = new SubmitTrainCommentRequest(this);
        // The star count is passed as a string, with the checkbox flags in the order cb1 to cb4.
        request.setCommentData(bookingCoach.trainId, commentText, String.valueOf(commentStar), good, kind, enthusiastic, helpful);
        request.setResponseCallback(new ResponseCallback<StuTrainCommentRespond>() {
            @Override
            public void onSuccess(StuTrainCommentRespond respond) {
                // On success the input area gives way to the already-assessed view and the share
                // button, whatever star count was sent. The share content is then requested at
                // once.
                assessArea.setVisibility(View.GONE);
                alreadyAssessAreaLayout.setVisibility(View.VISIBLE);
                shareGoodCoach.setVisibility(View.VISIBLE);
                //保存分享相关数据
                shareType=respond.appShareType;
                shareUrl=respond.appShareUrl;
                // coachId and coachAesId must be set before requestShareInfo and the share window
                // read them; loadTrainComment sets them for a stored 5-star comment.
                coachId= respond.coachId;
                coachAesId=respond.coachAesId;
                buildShareUrl(shareUrl);

                showToast("提交评论成功！");
                requestShareInfo();
            }
        });
        request.execute();
    }

    /**
     * Empty strings until a stored 5-star comment or a successful submit supplies them.
     * requestShareInfo sends coachAesId for coach sharing, and launchShareWindow logs coachId.
     */
    String coachId="";
    String coachAesId="";
    /**
     * 请求分享信息
     */
    private void requestShareInfo() {
        ShareInfoRequest request = new ShareInfoRequest(getContext());
        if ("0".equals(shareType)) {
            request.setUrl(UrlUtils.withInterfaceUrl("share!coachShare.htm"));
            request.setParams(StudentAPP.getCurrentStudent().schoolId, coachAesId, "AFTER_STUDY_SHARE", null);
        } else if ("1".equals(shareType)) {
            request.setUrl(UrlUtils.withInterfaceUrl("share!schoolShare.htm"));
            request.setParams(StudentAPP.getCurrentStudent().schoolId, null, "AFTER_STUDY_SHARE", null);
        }
        request.setShowLoading(false);
        request.setResponseCallback(new ResponseCallback<ShareInfoParamsRespond>() {
            @Override
            public void onSuccess(ShareInfoParamsRespond respond) {
                ShareInfoParamsBean result = respond.dataResult;
                sendMessage(getHandler(), 3, result);
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.show(getString(R.string.load_data_error));
            }
        });
        request.execute();
    }

    /**
     * Reports a probe log entry for the share and keeps it in StudentAPP.probeLog. It then starts
     * ShareWCPopupWindow with a ShareCoachHomePageBean built from shareInfo and the shareUrl
     * extended by buildShareUrl. shareInfo must already be set, which message 3 does just before
     * calling here.
     */
    private void launchShareWindow(){
        Intent intent = new Intent(getContext(), ShareWCPopupWindow.class);
        ShareCoachHomePageBean shareCoachHomePageBean = new ShareCoachHomePageBean();

        ProbeLogBean probeBean = new ProbeLogBean();
        probeBean.setProbeLogType(ProbeLogTypes.getLogType(4));
        probeBean.setStudentId(StudentAPP.getCurrentStudent().getStudentId());

        probeBean.setCoachId(coachId);

        probeBean.setNewsId(null);
        probeBean.setSchoolId(StudentAPP.getCurrentStudent().getSchoolId());
        probeBean.setProbeEnName(ProbeLogTypes.getTypeFourEnName(0));
        probeBean.setAppType("1");

        ProbeReporter.getInstance(getContext()).report(probeBean);
        StudentAPP.probeLog = probeBean;

        // For coach sharing the bean's coach id string is set to empty; school sharing leaves it
        // unset.
        if ("0".equals(shareType)) {
            shareCoachHomePageBean.setCoachIdstr("");
        } else if ("1".equals(shareType)) {
        }
        shareCoachHomePageBean.setShareCostumIcon(shareInfo.getImgUrl());
        shareCoachHomePageBean.setShareDescription(shareInfo.getDescription());
        shareCoachHomePageBean.setShareTitle(shareInfo.getTitle());
        shareCoachHomePageBean.setShareUrl(shareUrl);
        intent.putExtra("shareBean", shareCoachHomePageBean);

        startActivity(intent);
    }

    /**
     * Fetches the coach for the current student id, not for the booking. The result is stored and
     * also sent as message 1 so the head image step runs in handleMessage. Errors only show a
     * toast.
     */
    private void loadCoachInfo(){
        CoachInfoRequest request = new CoachInfoRequest(getContext());
        request.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        request.setShowLoading(false);
        request.setResponseCallback(new ResponseCallback<CoachInfoResult>() {
            @Override
            public void onSuccess(CoachInfoResult respond) {
                coach = respond.getCoach();
                sendMessage(getHandler(), 1, coach);
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.show(DrivingAssessActivity.this.getString(R.string.load_data_error));
            }
        });
        request.execute();
    }
}
