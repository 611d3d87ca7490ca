/*
 * Popup activity that shares a webpage to WeChat, either to a chat (scene 0) or to the timeline
 * (scene 1). onInit inflates the layout, injects the views, registers a home-key receiver and the
 * WeChat API, and wires the clicks. A share click first reports a probe log entry if one exists.
 * It then copies the "shareBean" extra into a ShareBaseBean and sends it with a thumbnail that is
 * loaded from an http URL, decoded from a file path or taken from a drawable resource. Pressing
 * home or touching outside the panel closes the activity.
 */
package com.pelnoren.mdsstudent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.probe.ProbeReporter;
import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.student.business.common.model.shareBean.ShareBaseBean;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.pelnoren.student.config.AppConfig;
import com.lib.base.app.view.BasePopupActivity;
import com.lib.base.util.BitmapUtils;
import com.lib.base.util.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sde.mdsstudent.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName:ShareWCPopupWindow
 * @Description:微信分享界面
 */
public class ShareWCPopupWindow extends BasePopupActivity implements View.OnClickListener {

	@InjectView(R.id.tv_cancel)
	TextView tvCancel;
	@InjectView(R.id.pop_layout)
	LinearLayout popLayout;
	@InjectView(R.id.ll_share_to_freind)
	LinearLayout llShareToFreind;
	@InjectView(R.id.ll_share_to_freind_quan)
	LinearLayout llShareToFreindQuan;
	/**
	 * Registered for close-system-dialogs broadcasts in onInit and in onResume, and unregistered
	 * in onDestroy.
	 */
	HomeKeyReceiver homeKeyReceiver;

	private IWXAPI wxApi;

	class HomeKeyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				// Only the homekey reason closes the popup; other reasons for closing system
				// dialogs are ignored.
				if (reason != null && reason.equals("homekey")) {
					Log.e("homekey", "home键被点击");
					finish();
				}
			}
		}
	}

	/**
	 * @Description: 分享教练首页
	 */
	private void shareCoachHomePage(int scene) {
		ShareCoachHomePageBean shareCoachHomePageBean = getIntent().getParcelableExtra("shareBean");
		ShareBaseBean shareBaseBean = new ShareBaseBean();
		// The map is left empty, so shareWebpage appends nothing to the share URL.
		Map<String, String> params = new HashMap<String, String>();
		shareBaseBean.setShareUrl(shareCoachHomePageBean.getShareUrl());
		shareBaseBean.setShareTitle(shareCoachHomePageBean.getShareTitle());
		shareBaseBean.setShareDescription(shareCoachHomePageBean.getShareDescription());
		shareBaseBean.setShareCostumIcon(shareCoachHomePageBean.getShareCostumIcon());
		shareWebpage(scene, params, shareBaseBean);
	}

	/**
	 * @Description: 分享 webpage
	 */
	private void shareWebpage(final int scene, Map<String, String> params, final ShareBaseBean shareBaseBean) {
		// Without the WeChat client no request is built or sent; the user only sees a toast.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuffer url = new StringBuffer();
		url.append(shareBaseBean.getShareUrl());
		if (ListUtils.isNotEmptyMap(params)) {
			// Each pair is appended as given, e.g. base a?x=1 with {k: v} becomes a?x=1&k=v.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				url.append("&" + entry.getKey() + "=" + entry.getValue());
			}
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url.toString();
		final WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
		mediaMessage.title = shareBaseBean.getShareTitle();
		mediaMessage.description = shareBaseBean.getShareDescription();
		// An http icon is loaded asynchronously, and the request is sent only from
		// onLoadingComplete, so a failed load sends nothing.
		if (ListUtils.isNotEmpty(shareBaseBean.getShareCostumIcon()) && shareBaseBean.getShareCostumIcon().startsWith("http")) {
			ImageLoader.getInstance().loadImage(shareBaseBean.getShareCostumIcon(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The thumbnail is scaled to 96 by 96 pixels before it is attached.
					Bitmap thumb = BitmapUtils.scaleBitmap(loadedImage, 96, 96);
					mediaMessage.setThumbImage(thumb);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds serves as the transaction ID.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = mediaMessage;
					req.scene = scene;
					wxApi.sendReq(req);
				}
			});
		} else {
			Bitmap thumb = null;
			// A non-empty icon that does not start with http is treated as a file path; an empty
			// one falls back to the resource ID from getShareIconIds.
			if (ListUtils.isNotEmpty(shareBaseBean.getShareCostumIcon())) {
				thumb = BitmapUtils.decodeFile(new File(shareBaseBean.getShareCostumIcon()), 96, 96);
			} else {
				thumb = BitmapFactory.decodeResource(getResources(), shareBaseBean.getShareIconIds());
			}
			mediaMessage.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = mediaMessage;
			req.scene = scene;
			wxApi.sendReq(req);
			// The thumbnail is recycled only after sendReq has been called.
			if (thumb != null) {
				thumb.recycle();
			}
		}
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setContentView(R.layout.share_wc_popupwindow);
		ButterKnife.inject(this);
		// 注册按home键时隐藏popupwindow
		homeKeyReceiver = new HomeKeyReceiver();
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		// The API must be created and registered before any share click, since shareWebpage uses
		// wxApi.
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, true);
		wxApi.registerApp(AppConfig.wxAppId);
		// The empty listener makes the panel consume its touches, so only touches outside it reach
		// onTouchEvent and close the activity.
		popLayout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		tvCancel.setOnClickListener(this);
		llShareToFreind.setOnClickListener(this);
		llShareToFreindQuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击取消
		case R.id.tv_cancel:
			finish();
			break;
		// 点击分享给朋友
		case R.id.ll_share_to_freind:
			// If a probe log is pending, its English name is picked by log type 2 to 5 with index
			// 1, its share type is set to 0, and it is reported before the share starts.
			if (StudentAPP.probeLog != null) {
				if (ProbeLogTypes.getLogType(2).equals(StudentAPP.probeLog.getProbeLogType())) {
					StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeTwoEnName(1));
				} else if (ProbeLogTypes.getLogType(3).equals(StudentAPP.probeLog.getProbeLogType())) {
					StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeThreeEnName(1));
				} else if (ProbeLogTypes.getLogType(4).equals(StudentAPP.probeLog.getProbeLogType())) {
					StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeFourEnName(1));
				} else if (ProbeLogTypes.getLogType(5).equals(StudentAPP.probeLog.getProbeLogType())) {
					StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeFiveEnName(1));
				}
				StudentAPP.probeLog.setShareType("0");
				ProbeReporter.getInstance(getContext()).report(StudentAPP.probeLog);
			}
			shareCoachHomePage(0);
			break;
		// 点击分享到朋友圈
		case R.id.ll_share_to_freind_quan:
			// Same as the friend branch, but with index 3 and share type 1.
			if (StudentAPP.probeLog != null) {
				if (ProbeLogTypes.getLogType(2).equals(StudentAPP.probeLog.getProbeLogType())) {
					StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeTwoEnName(3));
				} else if (ProbeLogTypes.getLogType(3).equals(StudentAPP.probeLog.getProbeLogType())) {
					StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeThreeEnName(3));
				} else if (ProbeLogTypes.getLogType(4).equals(StudentAPP.probeLog.getProbeLogType())) {
					StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeFourEnName(3));
				} else if (ProbeLogTypes.getLogType(5).equals(StudentAPP.probeLog.getProbeLogType())) {
					StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeFiveEnName(3));
				}
				StudentAPP.probeLog.setShareType("1");
				ProbeReporter.getInstance(getContext()).report(StudentAPP.probeLog);
			}
			shareCoachHomePage(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(homeKeyReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	// 点击空白出退出
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no view consumed closes the activity and is marked as handled.
		finish();
		return true;
	}
}
