/*
 * Appends RequestParams to a URL as an encoded query, then hands that URL, the target file and the
 * callback to FileDownloader and returns the started downloader.
 */
package com.lib.base;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.download.DownloadCallback;
import com.pelnoren.lib.download.FileDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class DownloadHelper {
    /**
     * Starts downloading url, with params as its query, into targetPath. The file is always
     * written afresh (FileDownloader does not resume), whatever autoResume says.
     */
    public FileDownloader<File> download(String url, RequestParams params, String targetPath, boolean autoResume, DownloadCallback callback) {
        StringBuilder u = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                u.append(u.indexOf("?") < 0 ? '?' : '&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        }
        return new FileDownloader<File>(u.toString(), new File(targetPath), callback).start();
    }

    private static String enc(String s) {
        try {
            // A null key or value encodes as empty text. Every Java platform must support UTF-8,
            // so the catch is not expected to run.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
