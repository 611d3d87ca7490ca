/*
 * Fills in the hooks of BaseAboutActivity for the student app. The share link, app name, share
 * title and share content all come from the current student held in StudentAPP, so that student
 * must be set before any hook runs. prepareShare records a probe log entry and also stores it in
 * the static StudentAPP.probeLog. doShare and shareToMessage both check getShareLink for null
 * first and show a toast instead of sharing when there is no link.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;

import com.pelnoren.lib.business.BaseAboutActivity;
import com.pelnoren.lib.probe.ProbeReporter;
import com.pelnoren.lib.model.bean.ProbeLogBean;
import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.lib.base.util.SmsUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

public class AboutAppActivity extends BaseAboutActivity {

    private static final String TAG = AboutAppActivity.class.getSimpleName();

    @Override
    public void prepareShare() {
        ProbeLogBean probeLogBean = new ProbeLogBean();
        // The log type and English name come from ProbeLogTypes lookups by fixed index. The report
        // is sent through the shared ProbeReporter, and the same bean is then kept in
        // StudentAPP.probeLog.
        probeLogBean.setProbeLogType(ProbeLogTypes.getLogType(5));
        probeLogBean.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        probeLogBean.setCoachId(StudentAPP.getCurrentStudent().getCoachId());
        probeLogBean.setNewsId(null);
        probeLogBean.setSchoolId(StudentAPP.getCurrentStudent().schoolId);
        probeLogBean.setProbeEnName(ProbeLogTypes.getTypeFiveEnName(0));
        probeLogBean.setAppType("1");
        ProbeReporter.getInstance(getContext()).report(probeLogBean);
        StudentAPP.probeLog = probeLogBean;
    }

    @Override
    protected void doShare() {
        if (this.getShareLink() == null) {
            ToastUtils.show(this.getString(R.string.about_share_url_error));
        } else {
            Intent i = new Intent(getContext(), ShareWCPopupWindow.class);
            ShareCoachHomePageBean shareBean = new ShareCoachHomePageBean();
            // The popup receives everything through the "shareBean" extra. The title is the
            // about_share_title format with the school name from getShareContent as its first
            // argument and the app name as its second. The icon is the school logo URL returned by
            // getShareTitle.
            shareBean.setCoachIdstr(StudentAPP.getCurrentStudent().getCoachAesId());
            shareBean.setShareUrl(this.getShareLink());
            shareBean.setShareTitle(String.format(this.getString(R.string.about_share_title), getShareContent(), getAppName()));
            shareBean.setShareDescription(this.getString(R.string.about_share_des));
            shareBean.setShareCostumIcon(getShareTitle());
            i.putExtra("shareBean", shareBean);
            this.startActivity(i);
        }
    }

    @Override
    protected void initData() {
        // Only restyles the update hint and the update button; tvUpdateHint and tvUpdate are
        // fields inherited from the base class.
        tvUpdateHint.setTextColor(getResources().getColor(R.color.color_b));
        tvUpdate.setBackgroundResource(R.drawable.btn_a_bg_selector);
        tvUpdate.setTextColor(getResources().getColorStateList(R.color.btn_a_text_selector));
    }

    @Override
    protected String getShareLink() {
        return StudentAPP.getCurrentStudent().appUrl;
    }


    @Override
    protected String getAppName() {
        return getResources().getString(R.string.app_name);
    }


    @Override
    protected String getShareTitle() {
        return StudentAPP.getCurrentStudent().getSchoolLogo();
    }

    @Override
    protected String getShareContent() {
        return StudentAPP.getCurrentStudent().getSchoolName();
    }

    @Override
    protected void shareToMessage() {
        if (this.getShareLink() != null) {
            // Opens an SMS with an empty recipient. The body is the about_sms_content text
            // formatted with the app name, then a colon, then appUrl.
            SmsUtils.sendSms(this, "", String.format(this.getString(R.string.about_sms_content), this.getAppName()) + ":" + this.getShareLink());
        } else {
            ToastUtils.show(this.getString(R.string.abouit_invalid_link));
        }
    }
}
