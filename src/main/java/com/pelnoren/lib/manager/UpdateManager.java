/*
 * Checks the backend for a newer app version and can download and install it. One shared instance
 * keeps the last reply in latest. That reply is set by checkUpdate, read by checkUpdateManually's
 * dialog and by startDownload, and cleared by release. startDownload only has something to fetch
 * after a successful check. While downloader is non-null a download is running and new starts are
 * ignored. finishDownload resets this state on success, on failure and on release.
 */
package com.pelnoren.lib.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.lib.ab.util.PackageUtils;
import com.lib.base.app.BaseConfig;
import com.lib.base.http.RequestParams;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.dialog.UpdateDialog;
import com.pelnoren.lib.download.DownloadCallback;
import com.pelnoren.lib.download.FileDownloader;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.VersionInfoRespond;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * Asks the backend for the newest version (weSchoolAction!versionInfo.htm with appType and the
 * installed versionName), tells whether it is newer than the installed one (posting App_Version_Error
 * first when the reply marks the installed version as withdrawn), and downloads and installs the new
 * package, posting DownLoad_App_Finish when the file is saved.
 */
public class UpdateManager {

    public interface UpdateListener {
        void onCheckResult(boolean isUpdate, VersionInfoRespond respond);

        void onFailure(String message);
    }

    /**
     * The process-wide instance, created on the first getInstance call.
     */
    private static UpdateManager instance;
    private VersionInfoRespond latest;
    /**
     * This is the app type of the last check. checkUpdateManually reuses it, so a screen that
     * never called checkUpdate sends "0".
     */
    private String appType = "0";
    private boolean silentDownload;
    /**
     * A non-null value marks a running download. startDownload uses it to refuse a second one.
     */
    private FileDownloader<File> downloader;
    private ProgressDialog progressDialog;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkUpdate(final Context context, String appType, final UpdateListener listener) {
        this.appType = appType;
        // The installed versionName is both sent to the backend and compared with the reply.
        final String installed = PackageUtils.getPackageInfo(context).versionName;
        RequestParams params = new RequestParams();
        params.put("appType", appType);
        params.put("versionName", installed);
        new HttpTask<VersionInfoRespond>(context).setUrl(UrlConfig.weSchoolUrl + "versionInfo.htm")
                .setParams(params).setResponseClass(VersionInfoRespond.class).setShowLoading(false)
                .setResponseCallback(new ResponseCallback<VersionInfoRespond>() {
                    @Override
                    public void onSuccess(VersionInfoRespond result) {
                        // The reply is stored before the listener runs, so a listener that calls
                        // startDownload right away finds it.
                        latest = result;
                        // The withdrawn-version event is posted whether or not a newer version
                        // exists, and before the listener is told.
                        if ("1".equals(result.getIsVersionError())) {
                            EventBus.getDefault().post(new EventMessage(EventType.App_Version_Error));
                        }
                        listener.onCheckResult(isNewer(result.getVersion(), installed), result);
                    }
                }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        listener.onFailure(message);
                    }
                }).execute();
    }

    /** Checks at the user's request: offers the update in a dialog, or says the app is up to date. */
    public void checkUpdateManually(final Activity activity) {
        // The check uses the app type remembered from the last checkUpdate.
        checkUpdate(activity, appType, new UpdateListener() {
            @Override
            public void onCheckResult(boolean isUpdate, VersionInfoRespond respond) {
                if (!isUpdate) {
                    ToastUtils.show("当前已是最新版本");
                    return;
                }
                UpdateDialog dialog = UpdateDialog.create(activity);
                dialog.setVersionText(respond.getVersion());
                dialog.setDateText(respond.getReleaseDate());
                // The package size is shown together with the forced flag, which is true only when
                // isForceUpdate is "1".
                dialog.setPackageSize(respond.getPackageSize(), "1".equals(respond.getIsForceUpdate()));
                dialog.setNotes(respond.getNotes());
                dialog.setCancelText("以后再说");
                dialog.setConfirmText("立即更新");
                dialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        // A manual update always shows progress, even if an earlier caller asked
                        // for a silent download.
                        setSilentDownload(false);
                        startDownload(activity);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }
        });
    }

    public void setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
    }

    /** Downloads the package of the last check; shows a progress dialog unless silent. */
    public void startDownload(final Context context) {
        // Nothing happens without a checked reply that has a URL, or while a download already
        // runs.
        if (latest == null || latest.getDownloadUrl() == null || downloader != null) {
            return;
        }
        // A ProgressDialog needs an Activity window, so other contexts download without one.
        if (!silentDownload && context instanceof Activity) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载新版本…");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // The application context outlives the screen and is used later to start the installer.
        final Context app = context.getApplicationContext();
        downloader = FileDownloader.download(BaseConfig.rootPath + "update/", latest.getDownloadUrl(), new DownloadCallback() {
            @Override
            public void onProgress(long total, long current) {
                // A total of 0 or less means the size is unknown, which also avoids dividing by
                // zero.
                if (progressDialog != null && total > 0) {
                    // The product is taken in long before the cast. For example, 512 of 2048 bytes
                    // gives 512*100/2048 = 25.
                    progressDialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The state is cleared first, so a new download can start even if launching the
                // installer throws.
                finishDownload();
                EventBus.getDefault().post(new EventMessage(EventType.DownLoad_App_Finish, result));
                // The success result is treated as the path of the saved file.
                File apk = new File((String) result);
                // The file is exposed through the FileProvider authority "<package>.fileprovider".
                // The installer is given read access to it.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_ACTIVITY_NEW_TASK, added above, lets an application context start the
                // installer activity.
                app.startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                finishDownload();
                ToastUtils.show("下载失败：" + message);
            }
        });
    }

    /**
     * This runs after every outcome. It lets the next startDownload proceed and removes the dialog
     * if it is still on screen.
     */
    private void finishDownload() {
        downloader = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** Stops a running download and forgets the last check. */
    public void release() {
        if (downloader != null) {
            // cancel(true) is asked to interrupt the running transfer. finishDownload below then
            // clears the state even if no download was running.
            downloader.cancel(true);
        }
        finishDownload();
        latest = null;
    }

    /** Whether a version type on record is the given one. */
    public static boolean isMatch(String versionType, String expected) {
        // A null version type never matches, even a null expected value.
        return versionType != null && versionType.equals(expected);
    }

    /** Compares dotted numbers ("1.10.0" > "1.9"), ignoring anything after "_". */
    static boolean isNewer(String remote, String installed) {
        // A missing remote version is never newer.
        if (remote == null) {
            return false;
        }
        // Any "_" suffix is dropped, then the rest is split on dots. "2.0_beta" becomes [2, 0]. A
        // null installed version counts as "0".
        String[] r = remote.split("_")[0].split("\\.");
        String[] l = (installed == null ? "0" : installed).split("_")[0].split("\\.");
        // Missing parts count as 0 and the first differing part decides. "1.10.0" against "1.9"
        // gives 10 > 9, so true. "1.2" against "1.2.0" is equal, so false.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? parse(r[i]) : 0;
            int b = i < l.length ? parse(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * Spaces are trimmed. A part that is not a number counts as 0, so "1.x" compares like "1.0".
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
