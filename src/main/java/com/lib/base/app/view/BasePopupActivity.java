package com.lib.base.app.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

/** A screen shown as a panel at the bottom of the window, without the title bar. */
public abstract class BasePopupActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate and makes the window full width, as tall as its content,
        // and anchored at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected boolean hasTitleBar() {
        // With no title bar, setContentView uses the given view as is.
        return false;
    }
}
