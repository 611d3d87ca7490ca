/*
 * Shows a school's introduction page in a web view, above which sit up to three tappable phone
 * rows. onInit binds the views, hides rows with empty numbers, collapses the phone area when all
 * three are empty, and then loads the page for the current student's school id. Tapping a row
 * opens one shared confirm dialog, and the call is placed only after the user confirms.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelnoren.lib.dialog.ConfirmDialog;
import com.lib.base.util.ListUtils;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.Student;
import com.lib.base.app.view.BaseWebActivity;
import com.lib.base.util.PhoneUtils;
import com.sde.mdsstudent.R;

public class SchoolInfoActivity extends BaseWebActivity implements View.OnClickListener {

    @InjectView(R.id.rl_toushu_phone)
    RelativeLayout rl_toushu_phone;

    @InjectView(R.id.rl_zixun_phone)
    RelativeLayout rl_zixun_phone;

    @InjectView(R.id.rl_zhaosheng_phone)
    RelativeLayout rl_zhaosheng_phone;

    @InjectView(R.id.ll_phoneArea)
    LinearLayout ll_phoneArea;


    private void initViews() {
        // progressBar and webView are assigned here by hand. onInit calls this before loadUrl, so
        // webView is set by then.
        getTitleBar().setTitle(StudentAPP.getCurrentStudent().getSchoolName().concat("简介"));
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (BridgeWebView) findViewById(R.id.webView);

        ll_phoneArea.setVisibility(View.VISIBLE);
        final Student student = StudentAPP.getCurrentStudent();
        if(!ListUtils.isNotEmpty(student.getConPhoneNum())){
            rl_toushu_phone.setVisibility(View.GONE);
        }
        // Listeners are set even on hidden rows, but a GONE view gets no taps.
        rl_toushu_phone.setOnClickListener(this);
        if(!ListUtils.isNotEmpty(student.getBizPhoneNum())){
            rl_zixun_phone.setVisibility(View.GONE);
        }
        rl_zixun_phone.setOnClickListener(this);
        if(!ListUtils.isNotEmpty(student.getZsPhoneNum())){
            rl_zhaosheng_phone.setVisibility(View.GONE);
        }
        rl_zhaosheng_phone.setOnClickListener(this);

        // no phone number at all: collapse the phone area
        if(!ListUtils.isNotEmpty(student.getConPhoneNum()) && !ListUtils.isNotEmpty(student.getBizPhoneNum()) && !ListUtils.isNotEmpty(student.getZsPhoneNum())){
            // A zero-height LayoutParams collapses the area while it stays VISIBLE. Any margins or
            // weight from the layout are lost with the old params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            ll_phoneArea.setLayoutParams(params);
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_schoolinfo);
        ButterKnife.inject(this);
        initViews();
        initWebView();
        // The school id is appended to the query and passed through UrlUtils.withHomeUrl before
        // loading.
        String url = "/front!schoolInfo.htm?schoolId=".concat(StudentAPP.getCurrentStudent().getSchoolId());
        url = UrlUtils.withHomeUrl(url);
        webView.loadUrl(url);
    }


    private ConfirmDialog dialog;

    /**
     * Created on the first tap and then reused, so all rows share one dialog whose texts are reset
     * on each show.
     */
    private ConfirmDialog getDialog() {
        if (dialog == null) {
            dialog = ConfirmDialog.create(this);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        String phoneNo = "";
        switch (v.getId()){
            case R.id.rl_toushu_phone:
                phoneNo = StudentAPP.getCurrentStudent().getConPhoneNum();
                break;
            case R.id.rl_zixun_phone:
                phoneNo = StudentAPP.getCurrentStudent().getBizPhoneNum();
                break;
            case R.id.rl_zhaosheng_phone:
                phoneNo = StudentAPP.getCurrentStudent().getZsPhoneNum();
                break;
        }
        // phoneNo is reassigned in the switch, so the anonymous listener needs this final copy.
        // The number is read from the student at tap time.
        final String phoneNumber = phoneNo;
        getDialog().setTexts("", String.format("呼叫：%s", phoneNo), "", "取消", "确定").setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                PhoneUtils.call(SchoolInfoActivity.this, phoneNumber);
            }
        }).show();
    }
}
