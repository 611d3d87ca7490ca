/*
 * Holds integer resource IDs as compile-time constants, the view IDs in ViewIds and one attribute
 * ID in LoadingAttrs, so code can refer to them by name instead of repeating the raw numbers.
 */
package com.app.res;

public final class ResourceIds {
    public static final class ViewIds {
        public static final int BaseQuickAdapter_dragging_support = 2131623936;
        public static final int BaseQuickAdapter_swiping_support = 2131623937;
        public static final int BaseQuickAdapter_viewholder_support = 2131623938;
        public static final int item_touch_helper_previous_elevation = 2131623954;
        public static final int loading_progress = 2131624353;
        public static final int loading_text = 2131624354;
        public static final int loading_view = 2131624352;
    }

    public static final class LoadingAttrs {
        public static final int def_loading = 2130968655;
    }
}
