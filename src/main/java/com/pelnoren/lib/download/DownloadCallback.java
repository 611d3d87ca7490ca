package com.pelnoren.lib.download;

/** Progress and outcome of a {@link FileDownloader}, called on the main thread. */
public abstract class DownloadCallback {
    /**
     * total is -1 when the server sends no content length.
     */
    public void onProgress(long total, long current) {
    }

    /** @param result the absolute path of the saved file */
    public abstract void onSuccess(Object result);

    public void onFailure(String message) {
    }
}
