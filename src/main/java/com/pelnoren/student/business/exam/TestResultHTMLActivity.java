/*
 * Shows a finished test's result for subject one or subject four: as a web page when online, or as
 * a local score panel when offline. It also lets the learner share the result or review the
 * questions. onInit reads the subject type and the integer score from the launching intent into
 * examTypeName and scoreText before showResultView runs. Both showResultView and share parse
 * scoreText again to compare it with the pass mark of 90. Review opens LookUpActivity with the
 * same "exam_subject_type" extra; sharing hands a ShareCoachHomePageBean holding the page URL to
 * ShareWCPopupWindow.
 */
package com.pelnoren.student.business.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.lib.base.app.view.BaseWebActivity;
import com.lib.base.util.NetworkUtils;
import com.sde.mdsstudent.R;

public class TestResultHTMLActivity extends BaseWebActivity {

    @InjectView(R.id.ll_layout_no_netwrok)
    LinearLayout llLayoutNoNetwrok;

    @InjectView(R.id.ll_buttom_content)
    LinearLayout llButtomContent;

    @InjectView(R.id.tv_score)
    TextView tvScore;

    @InjectView(R.id.tv_exam_type)
    TextView tvExamType;

    /**
     * Chosen in onInit: the subject-one name when the type is 1, and the subject-four name for any
     * other value.
     */
    String examTypeName;

    /**
     * Always the decimal form of an int, so the Integer.parseInt calls on it cannot throw.
     */
    String scoreText;


    private void showResultView() {
        webView = (BridgeWebView) findViewById(R.id.test_result_webView);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // Online, the offline panel is hidden and the bottom bar is shown. Offline, only the
        // offline panel is shown, filled from local values.
        if (NetworkUtils.isNetworkAvailable()) {
            llLayoutNoNetwrok.setVisibility(View.GONE);
            llButtomContent.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            webView.setWebChromeClient(new WebChromeClient());
            clearShareParams();
            // pageUrl is set before loading because share() later sends this same URL.
            pageUrl = UrlUtils.withBaseUrl("mobile/front!examShare.htm");
            addShareParams();
            webView.loadUrl(pageUrl);
        } else {
            progressBar.setVisibility(View.GONE);

            llButtomContent.setVisibility(View.GONE);
            llLayoutNoNetwrok.setVisibility(View.VISIBLE);
            // Example: a score of 88 shows "88分" and, being below 90, gets the fail background; 90
            // or more gets the success background.
            tvScore.setText(scoreText.concat("分"));
            tvExamType.setText(examTypeName);
            if (Integer.parseInt(scoreText) >= 90) {
                llLayoutNoNetwrok.setBackgroundResource(R.drawable.exam_score_success);
            } else {
                llLayoutNoNetwrok.setBackgroundResource(R.drawable.exam_score_fail);
            }
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_test_result_html);
        ButterKnife.inject(this);
        getTitleBar().setTitle(getString(R.string.exam_result));
        // Reading the extras before showResultView runs matters, because the offline path and
        // addShareParams both use these two fields.
        examTypeName = getIntent().getExtras().getInt("exam_subject_type") == 1 ?
                getString(R.string.exam_subject1) : getString(R.string.exam_subject4);
        // getInt returns 0 when the key is absent, so scoreText is then "0".
        scoreText = String.valueOf(getIntent().getExtras().getInt("exam_score"));
        showResultView();
    }

    @OnClick(R.id.btn_back)
    public void back(View v) {
        finish();
    }

    /**
     * Forwards this activity's subject type so that LookUpActivity builds the cache key for the
     * same subject.
     */
    public void openLookUp() {
        Intent intent = new Intent(this, LookUpActivity.class);
        intent.putExtra("exam_subject_type", getIntent().getExtras().getInt("exam_subject_type"));
        startActivity(intent);
    }

    /**
     * Each value is added under a fixed parameter name. score reads scoreText, so this must run
     * after onInit has filled it.
     */
    public void addShareParams() {
        addUrlParam("intru_id_str", StudentAPP.getCurrentStudent().getStudentAesId());
        addUrlParam("intru_type", "3");
        addUrlParam("schoolId", StudentAPP.getCurrentStudent().getSchoolId());
        addUrlParam("studentId", StudentAPP.getCurrentStudent().getStudentId());
        addUrlParam("subjectType", String.valueOf(getIntent().getExtras().getInt("exam_subject_type")));
        addUrlParam("score", scoreText);
    }

    @OnClick(R.id.btn_look_result)
    public void lookResult(View v) {
        openLookUp();
    }

    @OnClick({R.id.tv_back_first_page, R.id.tv_look_exam})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_first_page:
                finish();
                break;
            case R.id.tv_look_exam:
                openLookUp();
                break;
        }
    }

    @OnClick(R.id.btn_share)
    public void share(View v) {
        Intent wxIntent = new Intent(getContext(), ShareWCPopupWindow.class);
        ShareCoachHomePageBean shareCoachHomePageBean = new ShareCoachHomePageBean();
        shareCoachHomePageBean.setShareUrl(pageUrl);
        // Same 90-point threshold as the offline panel, so the share title and description agree
        // with the background shown: 90 passes and 89 fails.
        if (Integer.parseInt(scoreText) >= 90) {
            shareCoachHomePageBean.setShareTitle(getString(R.string.exam_result_success_title));
            shareCoachHomePageBean.setShareDescription(getString(R.string.exam_result_success_des));
        } else {
            shareCoachHomePageBean.setShareTitle(getString(R.string.exam_result_fail_title));
            shareCoachHomePageBean.setShareDescription(getString(R.string.exam_result_fail_des));
        }
        shareCoachHomePageBean.setShareCostumIcon(StudentAPP.getCurrentStudent().getSchoolLogo());
        wxIntent.putExtra("shareBean", shareCoachHomePageBean);
        startActivity(wxIntent);
    }
}
