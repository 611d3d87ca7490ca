/*
 * Shows the student's school website in a BridgeWebView and lets the student share it. onInit
 * binds the views, prepares the web view and requests the school page URL; on success it adds the
 * student's id parameters, stores the result in pageUrl and loads it, unless the reply code says
 * the mobile site is not open, which only shows a notice. A failed request closes the screen two
 * seconds later. The title bar's share icon logs a probe entry and requests share texts, which
 * reach handleMessage as message 1 and open the share screen with pageUrl; the title bar's left
 * button walks back through web history before finishing.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelnoren.lib.probe.ProbeReporter;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.net.ShareInfoRequest;
import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.lib.model.bean.ProbeLogBean;
import com.pelnoren.lib.model.bean.ShareInfoParamsBean;
import com.pelnoren.lib.model.respond.ShareInfoParamsRespond;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.SchoolPageRequest;
import com.pelnoren.student.business.common.model.respond.MySchoolResponse;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.lib.base.app.view.BaseWebActivity;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

/**
 * 我的驾校
 */
public class MySchoolActivity extends BaseWebActivity {

    // 未开通移动官网时返回的code
    private static String notOpenCode = "10020";

    // 分享数据
    private ShareInfoParamsBean shareInfo;

    /**
     * 初始化View
     */
    private void initViews() {
        // Assigns the base class's progressBar and webView fields, which loadSchoolPage's callback
        // and the back handler later read.
        setContentView(R.layout.activity_schoolinfo);
        getTitleBar().setTitle(StudentAPP.getCurrentStudent().getSchoolName());
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (BridgeWebView) findViewById(R.id.webView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The page request and the share button are set up independently; sharing before the page
        // loads uses whatever pageUrl holds then.
        loadSchoolPage();

        this.setupShareAction();
    }

    private void setupShareAction() {
        // Only the right icon and its listener are set here; the left listener comes from
        // setupBackNavigation.
        getTitleBar().setRightIcon(R.drawable.icon_share);
        getTitleBar().setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //---------------------探针--------------------------
                ProbeLogBean logBean = new ProbeLogBean();
                // Each share tap builds a fresh log entry from the current student's ids, sends it
                // through ProbeReporter and keeps it in StudentAPP.probeLog, replacing the
                // previous one, before share info is requested.
                logBean.setProbeLogType(ProbeLogTypes.getLogType(3));
                logBean.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
                logBean.setCoachId(StudentAPP.getCurrentStudent().getCoachId());
                logBean.setNewsId(null);
                logBean.setSchoolId(StudentAPP.getCurrentStudent().getSchoolId());
                logBean.setProbeEnName(ProbeLogTypes.getTypeThreeEnName(0));

                logBean.setAppType("1");
                ProbeReporter.getInstance(getContext()).report(logBean);
                StudentAPP.probeLog = logBean;
                //---------------------探针--------------------------
                loadShareInfo();
            }
        });
    }

    // 加载分享信息
    private void loadShareInfo() {
        final ShareInfoRequest shareInfoRequest = new ShareInfoRequest(getContext());
        // Unlike the ID-card screen, no student id is sent, only the school id and this share
        // type.
        shareInfoRequest.setParams(StudentAPP.getCurrentStudent().schoolId, null, "SHOOL_SHARE_STUDENT_APP", null);
        shareInfoRequest.setUrl(UrlUtils.withInterfaceUrl("share!schoolShare.htm"));
        shareInfoRequest.setShowLoading(false);
        shareInfoRequest.setResponseCallback(new ResponseCallback<ShareInfoParamsRespond>() {
            @Override
            public void onSuccess(ShareInfoParamsRespond shareInfoParamsRespond) {
                // Posting message 1 lets handleMessage set shareInfo before openShare reads it.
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

    // 打开分享框
    private void openShare() {
        Intent intent = new Intent(getContext(), ShareWCPopupWindow.class);

        ShareCoachHomePageBean shareCoachHomePageBean = new ShareCoachHomePageBean();
        shareCoachHomePageBean.setCoachIdstr(StudentAPP.getCurrentStudent().getCoachAesId());
        // Shares the page URL stored by loadSchoolPage; if that page never loaded, pageUrl keeps
        // whatever value the base class holds.
        shareCoachHomePageBean.setShareUrl(super.pageUrl);
        shareCoachHomePageBean.setShareTitle(shareInfo.getTitle());
        shareCoachHomePageBean.setShareDescription(shareInfo.getDescription());
        shareCoachHomePageBean.setShareCostumIcon(shareInfo.getImgUrl());
        intent.putExtra("shareBean", shareCoachHomePageBean);
        startActivity(intent);
    }

    private void setupBackNavigation() {
        getTitleBar().setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap steps back one web page while history exists; only with no history left
                // does the activity finish.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
    }

    private void loadSchoolPage() {
        SchoolPageRequest request = new SchoolPageRequest(this);
        request.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        request.setResponseCallback(new ResponseCallback<MySchoolResponse>() {
            @Override
            public void onSuccess(MySchoolResponse response) {
                // The code is compared against notOpenCode, so a "10020" reply leaves the web view
                // and pageUrl untouched.
                if(notOpenCode.equals(response.getCode())){
                    // 未开通移动官网
                    ToastUtils.showLong("您未开通移动官网，请联系工作人员开通移动官网");
                }else{
                    String url = response.webUrl;
                    String studentAesId = StudentAPP.getCurrentStudent().getStudentAesId();
                    // Assumes webUrl already has a query string: "site?id=5" becomes
                    // "site?id=5&intru_id_str=<student id>&intru_type=3".
                    url = url + "&intru_id_str=" + studentAesId + "&intru_type=3";
                    pageUrl = url;
                    webView.loadUrl(pageUrl);
                }
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String errorType, String msg) {
                // Delays finish by 2000 ms; no message is shown on this path, so the screen simply
                // closes after the delay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
        });
        request.execute();
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // initViews must come first because it inflates the layout and assigns webView, which the
        // later steps use.
        initViews();// 初始化控件
        this.initWebView();
        initData(); // 向服务端发请求
        setupBackNavigation();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 分享信息已加载
                this.shareInfo = (ShareInfoParamsBean) msg.obj;
                this.openShare();
                break;
        }
    }
}
