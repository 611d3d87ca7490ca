/*
 * Base screen for an app's about page. onCreate loads the layout, reads the appType extra, binds
 * the views, lets the subclass load its data, starts an update check and then attaches the click
 * listeners. Subclasses supply the app name, the share link and the sharing actions. The page
 * shows the version and a QR code of the share link, and lets the user copy that link. The update
 * row is made visible only when the asynchronous check reports a new version.
 */
package com.pelnoren.lib.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnoren.lib.ResourceIds;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.manager.UpdateManager;
import com.pelnoren.lib.model.respond.VersionInfoRespond;
import com.lib.ab.util.PackageUtils;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.ClipboardUtils;
import com.lib.base.util.ImageDisplayUtils;
import com.lib.base.util.ToastUtils;

/**
 * @ClassName:BaseAboutActivity
 * @Description:关于软件
 */
public abstract class BaseAboutActivity extends BaseActivity implements View.OnClickListener {

    protected TextView tvVersionInfo;
    protected TextView tvUpdate;
    protected TextView tvScanDes;
    protected TextView tvUpdateHint;
    protected LinearLayout llAppUpdate;
    protected LinearLayout llShare;
    protected LinearLayout llShareToMessage;
    protected LinearLayout llCopyLink;
    protected ImageView ivQr;
    /**
     * Read from the intent extras in onCreate and passed to the update check.
     */
    protected String appType;

    /**
     * Puts appType under the same key that onCreate reads back.
     */
    public static Intent createIntent(Activity activity, Class<? extends BaseAboutActivity> clazz, String appType) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("appType", appType);
        return intent;
    }

    /**
     * @param isVisible 设置是否有新版本可更新
     */
    private void setUpdateVisible(boolean isVisible) {
        if (!isVisible) {
            llAppUpdate.setVisibility(View.GONE);
        } else {
            llAppUpdate.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void initData();

    private void bindClickListeners() {
        llShare.setOnClickListener(this);
        llShareToMessage.setOnClickListener(this);
        llCopyLink.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
    }

    /**
     * Views are bound before initData and checkVersion, so the subclass and the update callback
     * find the fields already set.
     */
    private void initialize() {
        initViews();
        initData();
        checkVersion();
    }

    private void initViews() {
        getTitleBar().setTitle(getString(ResourceIds.StringIds.about_title) + getAppName());
        tvVersionInfo = (TextView) findViewById(ResourceIds.ViewIds.tv_version_info);
        tvUpdate = (TextView) findViewById(ResourceIds.ViewIds.tv_update);
        tvScanDes = (TextView) findViewById(ResourceIds.ViewIds.tv_scan_des);
        tvUpdateHint = (TextView) findViewById(ResourceIds.ViewIds.tv_update_hint);
        llAppUpdate = (LinearLayout) findViewById(ResourceIds.ViewIds.ll_app_update);
        llShare = (LinearLayout) findViewById(ResourceIds.ViewIds.ll_share);
        llShareToMessage = (LinearLayout) findViewById(ResourceIds.ViewIds.ll_share_to_message);
        llCopyLink = (LinearLayout) findViewById(ResourceIds.ViewIds.ll_copy_link);
        tvScanDes.setText(getString(ResourceIds.StringIds.about_scan_download) + getAppName() + "app");
        // When the base URL contains the address in this check, the version line also shows the
        // base URL on a second line; otherwise it shows only the name and version.
        if (!UrlConfig.baseUrl.contains("192.168.8.201:8080"))
            tvVersionInfo.setText(getAppName() + " V ".concat(getAppVersion()));
        else
            tvVersionInfo.setText(getAppName() + " V ".concat(getAppVersion()).concat("\n").concat(UrlConfig.baseUrl));

        // 生成分享二维码
        ivQr = (ImageView) findViewById(ResourceIds.ViewIds.iv_qr);
        // A null share link leaves the QR image empty and shows an error toast instead.
        if (getShareLink() != null) {
            ImageDisplayUtils.displayQrCode(ivQr, getShareLink());
        } else {
            ToastUtils.show(getString(ResourceIds.StringIds.about_generate_code_error));
        }
    }

    /**
     * @Description:检测版本
     */
    private void checkVersion() {
        UpdateManager.getInstance().checkUpdate(this, appType, new UpdateManager.UpdateListener() {
            @Override
            public void onCheckResult(boolean isNewVersion, VersionInfoRespond versionInfoRespond) {
                // Only a positive result changes the UI; no new version or a failure leaves the
                // update row as the layout set it.
                if (isNewVersion) {
                    setUpdateVisible(true);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * @Description:拷贝链接
     */
    private void copyLink() {
        // Copies the link and confirms with a toast, or shows an invalid-link toast when the
        // subclass returns null.
        if (getShareLink() != null) {
            ClipboardUtils.copyText(getShareLink());
            ToastUtils.show(getString(ResourceIds.StringIds.about_link_has_copy));
        } else {
            ToastUtils.show(getString(ResourceIds.StringIds.abouit_invalid_link));
        }
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ViewIds.ll_share) {
            // prepareShare runs before doShare, in that order.
            prepareShare();
            doShare();
        } else if (id == ResourceIds.ViewIds.ll_share_to_message) {
            shareToMessage();
        } else if (id == ResourceIds.ViewIds.ll_copy_link) {
            copyLink();
        } else if (id == ResourceIds.ViewIds.tv_update) {
            // The update text starts a manual check through UpdateManager rather than reusing the
            // result of checkVersion.
            UpdateManager.getInstance().checkUpdateManually(this);
        }
    }

    protected abstract String getShareLink();

    protected abstract String getAppName();

    /**
     * @Description:获取该App的版本号
     */
    protected String getAppVersion() {
        // Keeps the part of versionName before the first underscore, e.g. 2.3.1_beta gives 2.3.1;
        // a name without an underscore is returned whole.
        return PackageUtils.getPackageInfo(this).versionName.split("_")[0];
    }

    protected abstract void prepareShare();

    protected abstract void doShare();

    protected abstract String getShareContent();

    protected abstract String getShareTitle();

    /**
     * @Description:分享到信息
     */
    protected abstract void shareToMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activity_about_app);
        // Requires the intent to carry an extras bundle, as createIntent provides; initialize and
        // then the listener binding follow, in that order.
        appType = getIntent().getExtras().getString("appType");
        initialize();
        bindClickListeners();
    }

}
