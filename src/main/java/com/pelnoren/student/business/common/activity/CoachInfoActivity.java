/*
 * Shows the current student's coach page in a BridgeWebView and lets the student share it. onInit
 * builds the views, sets up the web view, installs the share button and loads the page, keeping
 * its URL in pageUrl. Tapping share logs a probe event and asks the server for share text. On
 * success a message with code 3 reaches handleMessage, which stores the result in shareInfo and
 * opens the share popup for pageUrl. A message with code 2 caches msg.obj as the coach head URL.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelnoren.lib.probe.ProbeReporter;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.net.ShareInfoRequest;
import com.pelnoren.lib.model.bean.ProbeLogBean;
import com.pelnoren.lib.model.bean.ShareInfoParamsBean;
import com.pelnoren.lib.model.respond.ShareInfoParamsRespond;
import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.lib.base.app.view.BaseWebActivity;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

/**
 * Description : 教练页面分享
 * <p/>
 */
public class CoachInfoActivity extends BaseWebActivity {

    /**
     * Set only in handleMessage case 3, just before openSharePopup reads it. It stays null until
     * the first share response arrives.
     */
    private ShareInfoParamsBean shareInfo;

    /**
     * 教练
     */
    private void loadCoachPage() {
        // The intro parameters carry the student's encrypted id. Because openSharePopup shares
        // pageUrl unchanged, the shared link includes them too.
        String introParams = "&intru_id_str=" + StudentAPP.getCurrentStudent().getStudentAesId() + "&intru_type=3";
        // The coach's encrypted id goes right after "coachIdstr=" and introParams follows, so the query
        // starts with "?" and then uses "&".
        pageUrl = UrlUtils.withBaseUrl("mobile/coachInfo!entry.htm?coachIdstr=".concat(StudentAPP.getCurrentStudent().getCoachAesId()).concat(introParams));
        webView.loadUrl(pageUrl);
    }


    private void initViews() {
        this.setContentView(R.layout.activity_schoolinfo);
        getTitleBar().setRightIcon(R.drawable.icon_share);
        getTitleBar().setTitle(getString(R.string.my_coach));
        // progressBar and webView are inherited fields, filled here from the activity_schoolinfo
        // layout.
        progressBar = (ProgressBar) this.findViewById(R.id.pb);
        webView = (BridgeWebView) this.findViewById(R.id.webView);
    }


    private void setupShareButton() {
        getTitleBar().setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The probe event is logged on every tap, whether or not the share request later
                // succeeds. The bean is also kept in StudentAPP.probeLog.
                ProbeLogBean probeLogBean = new ProbeLogBean();
                probeLogBean.setProbeLogType(ProbeLogTypes.getLogType(3));
                probeLogBean.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
                probeLogBean.setCoachId(StudentAPP.getCurrentStudent().getCoachId());
                probeLogBean.setNewsId(null);
                probeLogBean.setSchoolId(StudentAPP.getCurrentStudent().getSchoolId());
                probeLogBean.setProbeEnName(ProbeLogTypes.getTypeThreeEnName(0));
                probeLogBean.setAppType("1");
                ProbeReporter.getInstance(getContext()).report(probeLogBean);
                StudentAPP.probeLog = probeLogBean;
                requestShareInfo();
            }
        });
    }

    /**
     * 分享信息接口
     */
    private void requestShareInfo() {
        ShareInfoRequest shareInfoRequest = new ShareInfoRequest(getContext());
        // Requests LEARN_ABOUT_COACH_SHARE text for the student's school and coach. Loading is
        // hidden, so the screen shows nothing while the request is pending.
        shareInfoRequest.setParams(StudentAPP.getCurrentStudent().getSchoolId(), StudentAPP.getCurrentStudent().getCoachAesId(), "LEARN_ABOUT_COACH_SHARE", null);
        shareInfoRequest.setUrl(UrlUtils.withInterfaceUrl("share!coachShare.htm"));
        shareInfoRequest.setShowLoading(false);
        shareInfoRequest.setResponseCallback(new ResponseCallback<ShareInfoParamsRespond>() {
            @Override
            public void onSuccess(ShareInfoParamsRespond response) {
                // Passes the result to the base class's handler with code 3, the same code
                // handleMessage uses to open the popup.
                sendMessage(getHandler(), 3, response.dataResult);
            }
        });
        shareInfoRequest.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String errorCode, String desc) {
                // On error only a toast appears; shareInfo keeps its previous value and no popup
                // opens.
                ToastUtils.show(getString(R.string.load_data_error));
            }
        });
        shareInfoRequest.execute();
    }

    private void openSharePopup() {
        Intent i = new Intent(getContext(), ShareWCPopupWindow.class);
        ShareCoachHomePageBean shareBean = new ShareCoachHomePageBean();

        // The title, description and icon all come from the server response; only the URL is
        // local.
        shareBean.setShareUrl(pageUrl);
        shareBean.setShareTitle(shareInfo.getTitle());
        shareBean.setShareDescription(shareInfo.getDescription());
        shareBean.setShareCostumIcon(shareInfo.getImgUrl());

        i.putExtra("shareBean", shareBean);
        startActivity(i);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The layout and views must exist before initWebView and before the page loads.
        initViews();
        initWebView();
        setupShareButton();
        loadCoachPage();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // String.valueOf turns a null obj into the text "null", and that text is cached as
                // is.
                String headUrl = String.valueOf(msg.obj);
                CacheUtils.putString("coachHeadUrl", headUrl);
                break;
            case 3:
                shareInfo = (ShareInfoParamsBean) msg.obj;
                openSharePopup();
                break;
        }
        // Every message, handled here or not, is also passed on to the base class handler.
        super.handleMessage(msg);
    }

}
