/*
 * start runs fetch on a new thread. fetch streams the response into a uniquely named temporary
 * file in the target's directory, posts each chunk's progress to the main thread, then renames the
 * file onto the target. Success posts the absolute target path; any exception deletes the
 * temporary file and posts its message. stop and cancel only set a volatile flag, and cancel can
 * also interrupt the thread. The worker checks the flag between chunks, and every main-thread
 * callback checks it before running.
 */
package com.pelnoren.lib.download;

import android.os.Handler;
import android.os.Looper;

import com.lib.base.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on a worker thread (HTTP GET), reporting progress and the saved
 * path on the main thread. A stopped or cancelled download leaves no partial file and calls back
 * nothing more. Each download writes a file of its own beside the target and moves it there when
 * whole, so a stopped one deletes nothing that a newer download of the same target writes.
 */
public class FileDownloader<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final File target;
    private final DownloadCallback callback;
    /**
     * Volatile because the worker and main threads read it while stop or cancel write it from the
     * caller's thread.
     */
    private volatile boolean stopped;
    private Thread thread;
    /**
     * Set by the worker before the request is made. It stays null when the failure comes earlier,
     * so there is nothing to delete.
     */
    private File part;

    public FileDownloader(String url, File target, DownloadCallback callback) {
        this.url = url;
        this.target = target;
        this.callback = callback;
    }

    /** Downloads url into dir, keeping the remote file name. */
    public static FileDownloader<File> download(String dir, String url, DownloadCallback callback) {
        return new FileDownloader<File>(url, new File(dir, FileUtils.getFileName(url)), callback).start();
    }

    public FileDownloader<T> start() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch();
                    post(true, target.getAbsolutePath());
                } catch (Exception e) {
                    if (part != null) {
                        part.delete();
                    }
                    // Some exceptions carry no message; toString keeps at least the exception
                    // class in the text.
                    post(false, e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        });
        thread.start();
        return this;
    }

    public void stop() {
        stopped = true;
    }

    public void cancel(boolean interrupt) {
        stopped = true;
        if (interrupt && thread != null) {
            thread.interrupt();
        }
    }

    private void fetch() throws Exception {
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // createTempFile picks a name not already in use, built from the target name plus "-down",
        // a generated part and ".part", so two downloads of one target never share a file.
        part = File.createTempFile(target.getName() + "-down", ".part", dir);
        // Going through URI escapes non-ASCII characters. A URL that is not a valid URI throws and
        // is reported as a failure.
        HttpURLConnection conn = (HttpURLConnection) new URL(new java.net.URI(url).toASCIIString()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length, and that value is
            // passed to onProgress as it is.
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                long current = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    // Checked after each read, so a stop is noticed at the next chunk. The
                    // exception sends the worker to the catch block, which deletes the part file.
                    if (stopped) {
                        throw new java.io.IOException("stopped");
                    }
                    out.write(buf, 0, n);
                    current += n;
                    final long done = current;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!stopped) {
                                callback.onProgress(total, done);
                            }
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("cannot write " + target);
            }
        } finally {
            conn.disconnect();
        }
    }

    private void post(final boolean ok, final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(text);
                }
            }
        });
    }
}
