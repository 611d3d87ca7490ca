/*
 * Reply wrapping one ViewInfo; getViewInfo returns it as held, possibly null.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

public class ViewInfoResult extends BaseRespond {
    private ViewInfo viewInfo;

    public ViewInfo getViewInfo() {
        return viewInfo;
    }
}
