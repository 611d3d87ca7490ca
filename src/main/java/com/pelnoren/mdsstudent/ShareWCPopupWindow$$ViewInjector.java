/*
 * Binds the four view fields of a ShareWCPopupWindow through ButterKnife's Finder and clears them
 * again in reset.
 */
package com.pelnoren.mdsstudent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class ShareWCPopupWindow$$ViewInjector<T extends ShareWCPopupWindow> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the ID is not found in source, and the field description
        // string goes into that error message. castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
        target.popLayout = finder.castView(view, R.id.pop_layout, "field 'popLayout'");
        view = finder.findRequiredView(source, R.id.ll_share_to_freind, "field 'llShareToFreind'");
        target.llShareToFreind = finder.castView(view, R.id.ll_share_to_freind, "field 'llShareToFreind'");
        view = finder.findRequiredView(source, R.id.ll_share_to_freind_quan, "field 'llShareToFreindQuan'");
        target.llShareToFreindQuan = finder.castView(view, R.id.ll_share_to_freind_quan, "field 'llShareToFreindQuan'");
    }

    /**
     * Sets each bound field to null so the target no longer holds its views.
     */
    @Override public void reset(T target) {
        target.tvCancel = null;
        target.popLayout = null;
        target.llShareToFreind = null;
        target.llShareToFreindQuan = null;
    }
}
