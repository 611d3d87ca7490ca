/*
 * Shows either a news article or a banner link in a bridge web view, chosen by the intent's flag
 * extra, and can offer a share button. onInit lays out the views, prepares the web view, wires the
 * title bar, then builds pageUrl and loads it. addCommonParams adds school, student and news
 * parameters through the inherited addUrlParam. The share button rebuilds the title, description
 * and icon, and for banners also pageUrl, before opening ShareWCPopupWindow. onShowCustomView and
 * onHideCustomView swap a full-screen video view in and out of videoContainer, and the back key
 * runs the hide path first.
 */
package com.pelnoren.student.business.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.probe.ProbeReporter;
import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.lib.model.bean.ProbeLogBean;
import com.pelnoren.mdsstudent.ShareWCPopupWindow;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.BannerInfo;
import com.pelnoren.student.business.common.model.shareBean.ShareCoachHomePageBean;
import com.lib.base.app.view.BaseWebActivity;
import com.lib.base.util.ListUtils;
import com.sde.mdsstudent.R;

public class InfoDetailActivity extends BaseWebActivity {

	private FrameLayout videoContainer;
	private View customView;
	private CustomViewCallback customViewCallback;
	/**
	 * Set only in the banner branch of onInit; the share handler returns early while it is null.
	 */
	private BannerInfo banner;
	/**
	 * Read by addCommonParams, so it must be assigned before each call: the news id for flag 0, or
	 * empty for a banner share.
	 */
	private String newsId;

	private void initViews() {
		setContentView(R.layout.activity_schoolinfo);
		webView = (BridgeWebView) findViewById(R.id.webView);
		videoContainer = (FrameLayout) findViewById(R.id.videoview);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		getTitleBar().setTitle(getString(R.string.news_title));

	}

	private void initActions() {

		getTitleBar().setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (webView.canGoBack())
					webView.goBack();
				else
					finish();
			}
		});

		// Sharing is offered only when the isShare extra is exactly "1". getExtras() is
		// dereferenced throughout, so the activity expects to be started with extras.
		if (ListUtils.isNotEmpty(getIntent().getExtras().getString("isShare")) && "1".equals(getIntent().getExtras().getString("isShare"))) {
			getTitleBar().setRightIcon(R.drawable.icon_share);
			getTitleBar().setRightClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					String title = "";
					String desc = "";
					String iconUrl = "";
					// For news, reports a probe log of the share and keeps it in
					// StudentAPP.probeLog. It then shares the pageUrl built in onInit, with the
					// news title, intro and photo taken from the extras.
					if (getIntent().getExtras().getInt("flag") == 0) {
						ProbeLogBean action = new ProbeLogBean();
						action.setProbeLogType(ProbeLogTypes.getLogType(2));
						action.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
						action.setCoachId(StudentAPP.getCurrentStudent().getCoachId());
						action.setNewsId(getIntent().getExtras().getString("newsId"));
						action.setSchoolId(StudentAPP.getCurrentStudent().getSchoolId());
						action.setProbeEnName(ProbeLogTypes.getTypeTwoEnName(0));
						action.setAppType("1");
						ProbeReporter.getInstance(getContext()).report(action);
						StudentAPP.probeLog = action;

						newsId = getIntent().getExtras().getString("newsId");
						title = getIntent().getExtras().getString("newsTitle");
						desc = getIntent().getExtras().getString("newsIntro");
						iconUrl = getIntent().getExtras().getString("newsPhoto");
					} else {
						// Without a banner there is nothing to share.
						if (banner == null) {
							return;
						}
						newsId = "";
						// Overwrites pageUrl, so the banner share URL is the source URL plus "?"
						// followed by the common parameters, with newsId empty.
						pageUrl = banner.getSourceUrl() + "?";
						addCommonParams();
						title = banner.getTitle();
						desc = banner.getImgDesc();
						iconUrl = StudentAPP.getCurrentStudent().getSchoolLogo();
					}

					Intent intent = new Intent(getContext(), ShareWCPopupWindow.class);
					ShareCoachHomePageBean bean = new ShareCoachHomePageBean();
					bean.setShareUrl(pageUrl);
					bean.setShareTitle(title);
					bean.setShareDescription(desc);
					bean.setShareCostumIcon(iconUrl);
					intent.putExtra("shareBean", bean);
					startActivity(intent);
				}
			});
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onInit(Bundle savedInstanceState) {
		initViews();
		initWebView();
		initActions();

		// flag 0 opens a news item, otherwise a banner link
		if (getIntent().getExtras().getInt("flag") == 0) {

			newsId = getIntent().getExtras().getString("newsId");
			pageUrl = UrlUtils.withHomeUrl("/front!newsInfo.htm?");
			addCommonParams();
			webView.loadUrl(pageUrl);

		} else {

			banner = getIntent().getExtras().getParcelable("bannerInfo");
			// With no banner or an empty source URL, nothing is loaded.
			if (banner != null && ListUtils.isNotEmpty(banner.getSourceUrl())) {
				// Only a source URL equal to the configured base URL gets the mobile index path
				// and the common parameters. For example, base B loads B/mobile/index.html
				// followed by the parameters, while any other URL loads unchanged.
				if (UrlConfig.baseUrl.equals(banner.getSourceUrl())) {
					pageUrl = banner.getSourceUrl() + "/mobile/index.html";
					addCommonParams();
					webView.loadUrl(pageUrl);
				} else {
					pageUrl = banner.getSourceUrl();
					webView.loadUrl(pageUrl);
				}
			}

		}
	}

	@Override
	protected void onShowCustomView(View view, CustomViewCallback callback) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		webView.setVisibility(View.GONE);

		// If a custom view is already showing, the new one is declined through its callback; the
		// landscape switch and the hidden web view above still take effect.
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		videoContainer.addView(view);
		customView = view;
		customViewCallback = callback;
		videoContainer.setVisibility(View.VISIBLE);
		getTitleBar().hide();
	}

	public void addCommonParams() {
		addUrlParam("schoolId", StudentAPP.getCurrentStudent().getSchoolId()); // 学校ID
		addUrlParam("intru_id_str", StudentAPP.getCurrentStudent().getStudentAesId()); // 学员ID
		addUrlParam("intru_type", "3");
		addUrlParam("newsId", newsId); // 学校新闻ID
	}

	@Override
	protected void onHideCustomView() {
		if (customView == null)
			return;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		customView.setVisibility(View.GONE);

		// The callback is told first; the view is then detached and the field cleared, so a later
		// onShowCustomView is accepted again.
		customViewCallback.onCustomViewHidden();
		videoContainer.removeView(customView);
		customView = null;
		videoContainer.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		getTitleBar().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press leaves full-screen video if it is shown; super still handles the
		// key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onHideCustomView();
		}
		return super.onKeyDown(keyCode, event);
	}

}
