/*
 * Converts dp to device pixels; adding 0.5 before the int cast rounds, so 3dp at density 1.5 gives
 * 5.
 */
package com.lib.base.util;

import android.content.Context;

public final class DensityUtils {

    /** dp to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
