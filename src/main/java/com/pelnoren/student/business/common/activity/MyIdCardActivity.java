/*
 * Shows the current student's ID card with an optional training-progress section and lets the
 * student share the card. onInit inflates the layout, binds the views and starts the study-time
 * request; both its success and error paths update the progress section and then start the ID-card
 * request, so the card always loads after study time has settled. Tapping share builds shareUrl
 * from the base URL plus query parameters, then requests share texts; their reply is posted to the
 * handler as message 1, which stores it in shareInfo and opens the share screen with shareUrl and
 * those texts.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.net.ShareInfoRequest;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.lib.model.bean.ShareInfoParamsBean;
import com.pelnoren.lib.model.respond.ShareInfoParamsRespond;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.StuIdCardRequest;
import com.pelnoren.student.business.common.booking.StudyTimeRequest;
import com.pelnoren.student.business.common.model.StuIdCardBean;
import com.pelnoren.student.business.common.model.Student;
import com.pelnoren.student.business.common.model.StudyTimeBean;
import com.pelnoren.student.business.common.model.respond.StuIdCardRespond;
import com.pelnoren.student.business.common.model.respond.StudyTimeRespond;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.StringUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

/**
 * 我的学员证页面
 */
public class MyIdCardActivity extends BaseActivity{

    /**
     * These fields stay non-private because the view injector in the same package assigns them
     * directly; making one private would break that assignment.
     */
    @InjectView(R.id.school_pic)
    ImageView schoolPic;

    @InjectView(R.id.school_show)
    TextView schoolShow;

    @InjectView(R.id.head_pic)
    ImageView headPic;

    @InjectView(R.id.student_name_show)
    TextView studentNameShow;

    @InjectView(R.id.stage_show)
    TextView stageShow;

    @InjectView(R.id.register_date_show)
    TextView registerDateShow;

    @InjectView(R.id.tv_course_date)
    TextView tvCourseDate;

    @InjectView(R.id.tv_car_type)
    TextView tvCarType;

    @InjectView(R.id.tv_join_time)
    TextView tvJoinTime;

    @InjectView(R.id.tv_study_status)
    TextView tvStudyStatus;

    @InjectView(R.id.tv_first_study)
    TextView tvFirstStudy;

    @InjectView(R.id.tv_second_study)
    TextView tvSecondStudy;

    @InjectView(R.id.tv_third_study)
    TextView tvThirdStudy;

    @InjectView(R.id.back_layout)
    FrameLayout backLayout;

    @InjectView(R.id.share_layout)
    FrameLayout shareLayout;

    @InjectView(R.id.sv_main)
    RelativeLayout svMain;

    @InjectView(R.id.ll_study_time)
    LinearLayout llStudyTime;

    @InjectView(R.id.tv_class)
    TextView tvClass;

    @InjectView(R.id.tv_accept)
    TextView tvAccept;

    @InjectView(R.id.ll_accept)
    LinearLayout llAccept;

    /**
     * Rebuilt from scratch on each share tap; null until the first tap, and read later by
     * openShare, so it keeps the URL of the latest tap.
     */
    private String shareUrl;

    /**
     * Set only by handleMessage from the share-info reply; openShare reads it right after that
     * assignment.
     */
    private ShareInfoParamsBean shareInfo;

    // 是否有耗时信息
    private boolean hasStudyTime;

    // 耗时信息
    private StudyTimeBean studyTime;

    /**
     * Base-class hook answered with false for this screen.
     */
    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * Base-class hook answered with false; the layout supplies its own back and share areas
     * instead.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        ButterKnife.inject(this);

        // Only study time is requested here; the ID-card request is started from that request's
        // callbacks.
        loadStudyTime();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 1 is the one posted by loadShareInfo's success callback with the reply's
            // dataResult as obj.
            case 1:
                // 分享信息已加载
                this.shareInfo = (ShareInfoParamsBean) msg.obj;
                this.openShare();
                break;
        }
    }

    @OnClick(R.id.back_layout)
    public void backClick(){
        this.finish();
    }

    /**
     * Expects shareUrl to already end with "?", as set by shareClick, so the first parameter is
     * joined without an ampersand.
     */
    public void addShareParams(){
        this.appendShareParam("schoolId", StudentAPP.getCurrentStudent().getSchoolId());
        this.appendShareParam("intru_id_str", StudentAPP.getCurrentStudent().getStudentAesId());
        this.appendShareParam("intru_type", "3");
    }

    /**
     * Joins one parameter onto shareUrl, which must be non-null: "front.htm?" plus schoolId=7
     * gives "front.htm?schoolId=7", and adding intru_type=3 then gives
     * "front.htm?schoolId=7&intru_type=3". Name and value are concatenated as given.
     */
    public void appendShareParam(String paramName, String paramValue){
        if (shareUrl.endsWith("?")) {
            shareUrl = shareUrl.concat(paramName + "=" + paramValue);
        } else {
            shareUrl = shareUrl.concat("&" + paramName + "=" + paramValue);
        }
    }

    @OnClick(R.id.share_layout)
    public void shareClick() {
        // The trailing "?" is what makes appendShareParam omit the ampersand for the first
        // parameter.
        this.shareUrl = UrlUtils.withBaseUrl("mobile/front.htm?");
        this.addShareParams();
        this.loadShareInfo();
    }

    private void fillIdCard(StuIdCardBean card) {
        // A null card leaves every field showing whatever the layout held before.
        if(card != null){
            ImageUtils.displayImage(schoolPic, card.companyIcon, R.drawable.ic_news_default);

            ImageUtils.displayAvatar(headPic, card.mainPic);

            schoolShow.setText(card.companyName);
            studentNameShow.setText(StringUtils.toDisplayText(card.stuName));
            stageShow.setText(card.stuStatusName);
            registerDateShow.setText(StringUtils.toDisplayText(card.stuSignTime));

            // Only an exactly empty string hides the exam row; any other value, null included,
            // keeps the row visible and passes that value to setText.
            if("".equals(card.examDateAccept)){
                llAccept.setVisibility(View.GONE);
            } else{
                llAccept.setVisibility(View.VISIBLE);
                tvAccept.setText(card.examDateAccept);
            }

            tvCourseDate.setText(card.className);
            tvClass.setText(card.subClassName);
        }
    }

    // 更新培训进度页面
    private void updateStudyTimeView(){
        // Reads hasStudyTime set by loadStudyTime's callbacks; with true the section is shown and
        // filled, otherwise hidden without touching its text views.
        if(hasStudyTime){
            llStudyTime.setVisibility(View.VISIBLE);
            fillStudyTime();
        } else {
            llStudyTime.setVisibility(View.GONE);
        }
    }

    // 填充培训了时
    private void fillStudyTime(){
        // Needs studyTime to be non-null, which updateStudyTimeView ensures by calling this only
        // when hasStudyTime is true.
        tvCarType.setText(studyTime.car_type);
        tvJoinTime.setText(studyTime.join_data);
        tvStudyStatus.setText(studyTime.study_status);
        tvFirstStudy.setText(studyTime.frist_study);
        tvSecondStudy.setText(studyTime.second_study);
        tvThirdStudy.setText(studyTime.thrid_study);
    }


    // load 学员证信息
    private void loadIdCard() {
        StuIdCardRequest request = new StuIdCardRequest(this);
        request.setResponseCallback(new ResponseCallback<StuIdCardRespond>() {
            @Override
            public void onSuccess(StuIdCardRespond stuIdCardRespond) {
                // A null reply is ignored, so the card keeps its layout defaults.
                if (stuIdCardRespond != null) {
                    fillIdCard(stuIdCardRespond.stuIdCard);
                }
            }
        });
        request.execute();
    }

    private void loadShareInfo() {
        final ShareInfoRequest shareInfoRequest = new ShareInfoRequest(getContext());
        Student student = StudentAPP.getCurrentStudent();
        // The share type string and the student id tell the share endpoint which texts to return;
        // the school id comes from the same current student.
        shareInfoRequest.setParams(student.schoolId, null, "MY_STU_CERTIFICATE",
                StudentAPP.getCurrentStudent().getStudentId());
        shareInfoRequest.setUrl(UrlUtils.withInterfaceUrl("share!schoolShare.htm"));
        shareInfoRequest.setShowLoading(false);
        shareInfoRequest.setResponseCallback(new ResponseCallback<ShareInfoParamsRespond>() {
            @Override
            public void onSuccess(ShareInfoParamsRespond shareInfoParamsRespond) {
                // The result goes through the handler as message 1 rather than calling openShare
                // here, so handleMessage stores shareInfo before the share screen opens.
                sendMessage(getHandler(), 1, shareInfoParamsRespond.dataResult);
            }
        });
        shareInfoRequest.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                ToastUtils.show(getString(R.string.load_data_error));
            }
        });
        shareInfoRequest.execute();
    }

    private void loadStudyTime(){
        StudyTimeRequest request = new StudyTimeRequest(getContext());
        Student student = StudentAPP.getCurrentStudent();
        request.setStudentInfo(student.cityName, student.getName(), student.getCardNo());
        request.setShowLoading(false);
        request.setResponseCallback(new ResponseCallback<StudyTimeRespond>() {
            @Override
            public void onSuccess(StudyTimeRespond respond) {
                // hasStudyTime is set before updateStudyTimeView reads it; changing this order
                // would show stale or empty data. A reply without data counts as no study time.
                studyTime = respond.dataResult;
                hasStudyTime = studyTime != null;
                updateStudyTimeView();
                // Called after the study-time view is updated, on this path and on the error path,
                // so the card request runs exactly once per study-time request.
                loadIdCard();
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                // On failure the section is hidden regardless of any study time shown earlier.
                hasStudyTime = false;
                updateStudyTimeView();
                loadIdCard();
            }
        });
        request.execute();
    }

    private void openShare(){
        Intent intent = new Intent(getContext(), ShareWCPopupWindow.class);

        ShareCoachHomePageBean shareCoachHomePageBean = new ShareCoachHomePageBean();
        shareCoachHomePageBean.setShareUrl(shareUrl);
        shareCoachHomePageBean.setShareTitle(shareInfo.getTitle());
        shareCoachHomePageBean.setShareDescription(shareInfo.getDescription());
        shareCoachHomePageBean.setShareCostumIcon(shareInfo.getImgUrl());
        intent.putExtra("shareBean", shareCoachHomePageBean);
        startActivity(intent);
    }
}
