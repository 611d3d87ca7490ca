/*
 * Inflates the layout once in the constructor and anchors the window at the bottom. show(boolean)
 * then stretches the window to full width.
 */
package com.lib.ext.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A dialog holding one layout, across the bottom of the screen. */
public class BottomDialog extends Dialog {

    private final View view;

    public BottomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        // Inflated without a parent, so the layout root's own layout params are not used.
        view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setAnimationStyle(int style) {
        getWindow().setWindowAnimations(style);
    }

    public View getView() {
        return view;
    }

    public void show(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        show();
        // Applied after show(): the width spans the screen and the height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
