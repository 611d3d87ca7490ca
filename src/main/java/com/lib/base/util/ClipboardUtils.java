/*
 * Puts plain text on the system clipboard, reaching the clipboard service through the application
 * context so no activity is needed.
 */
package com.lib.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lib.base.app.BaseApplication;

public final class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
