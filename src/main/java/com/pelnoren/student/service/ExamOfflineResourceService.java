/*
 * Downloads a resource zip into a fixed folder under the app root path and unzips it there once
 * the download succeeds. Bound clients reach the running service through a local binder. A client
 * binds, calls getService, may register a progress listener, then calls startDownload;
 * stopDownload and onDestroy stop and cancel the active downloader. Callers can read the
 * downloading flag through isDownloading, while enabled is a separate private flag reached only
 * through its accessors.
 */
package com.pelnoren.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.pelnoren.lib.util.UnzipTask;
import com.pelnoren.student.business.exam.BaseExamActivity.DownloadProgressListener;
import com.pelnoren.student.config.AppConfig;
import com.lib.base.DownloadHelper;
import com.lib.base.app.BaseConfig;
import com.pelnoren.lib.download.DownloadCallback;
import com.pelnoren.lib.download.FileDownloader;
import com.lib.base.http.RequestParams;
import com.lib.base.util.FileUtils;

import java.io.File;

public class ExamOfflineResourceService extends Service {

    private DownloadHelper helper = new DownloadHelper();
    private DownloadProgressListener progressListener;
    /**
     * Set true when a download starts and false when it finishes, fails, stops or the service is
     * destroyed.
     */
    public boolean downloading = false;
    private boolean enabled = true;

    private FileDownloader<File> downloader;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder resolves to this same service instance.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public ExamOfflineResourceService getService() {
            return ExamOfflineResourceService.this;
        }
    }

    public void startDownload() {
        downloading = true;
        // Both the zip and its extracted contents live in this folder, so the unzip target is the
        // download directory itself.
        final String dir = BaseConfig.rootPath + "exam_picture_and_vedio/";
        FileUtils.createDirs(dir);
        // The returned downloader is kept so that stopDownload and onDestroy can stop and cancel
        // it; calling startDownload again replaces the reference.
        downloader = helper.download(AppConfig.resourceZipUrl, new RequestParams(), dir + "resource.zip", true, new DownloadCallback() {

            @Override
            public void onProgress(long total, long current) {
                // Percent is computed in float before truncation, e.g. current 512 of total 2048
                // gives 0.25 * 100 = 25.
                int progress = (int) ((current) / ((float) total)*100);
                // The listener field is read on each progress event, so a listener set
                // mid-download gets updates from then on.
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The flag is cleared before unzipping starts, so isDownloading reports false
                // while extraction is still running.
                downloading = false;
                // 下载完成后解压到资源目录
                new UnzipTask(dir + "resource.zip", dir, ExamOfflineResourceService.this,true).execute();
            }

            @Override
            public void onFailure(String message) {
                downloading = false;
            }
        });
    }

    public void setProgressListener(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void stopDownload() {
        downloading = false;
        downloader.stop();
        downloader.cancel(true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloading = false;
        // The null check covers a service destroyed before any download was started.
        if (downloader != null) {
            downloader.stop();
            downloader.cancel(true);
        }
    }

}
