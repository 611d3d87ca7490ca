/*
 * Looks up a view by id below the given root view.
 */
package com.lib.base.util;

import android.view.View;

public final class ViewUtils {

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
