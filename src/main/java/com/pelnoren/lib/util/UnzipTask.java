/*
 * Extracts a zip archive into a destination folder off the main thread and can announce success
 * over the default EventBus. doInBackground runs the static unzip on a worker thread and turns any
 * IOException into false. onPostExecute then runs on the main thread and posts the success event
 * only when the result is true and notify was set, so a failed extraction posts nothing.
 */
package com.pelnoren.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import de.greenrobot.event.EventBus;

/**
 * Unpacks a zip file into a folder in the background; when it succeeds and notify is set, posts
 * EXAM_IMAGE_AND_VEDIO_UNZIP_SUCCESS.
 */
public class UnzipTask extends AsyncTask<Void, Void, Boolean> {
    private final String zipPath;
    private final String destDir;
    private final boolean notify;

    public UnzipTask(String zipPath, String destDir, Context context, boolean notify) {
        this.zipPath = zipPath;
        this.destDir = destDir;
        this.notify = notify;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            unzip(new File(zipPath), new File(destDir));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok && notify) {
            EventBus.getDefault().post(new EventMessage(EventType.EXAM_IMAGE_AND_VEDIO_UNZIP_SUCCESS));
        }
    }

    static void unzip(File zip, File dir) throws IOException {
        // The trailing separator keeps a sibling folder such as /data/appx from passing the prefix
        // test for /data/app.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                // An entry that resolves outside the destination throws and stops the whole
                // extraction; for example, ../x.txt under /data/app resolves to /data/x.txt. Files
                // already written stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    // read returns -1 at the end of the current entry, so each file gets only its
                    // own bytes; FileOutputStream truncates any file that already exists.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
