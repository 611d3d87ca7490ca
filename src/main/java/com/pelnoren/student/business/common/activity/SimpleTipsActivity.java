/*
 * Displays a static tips page for practice sign-in with a fixed title.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;

import com.lib.base.app.view.BaseActivity;
import com.sde.mdsstudent.R;

public class SimpleTipsActivity extends BaseActivity {
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Set up in BaseActivity's onInit hook, not in onCreate; no views are bound.
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_simple_tips);
        getTitleBar().setTitle("练车签到");
    }
    @Override
    protected boolean isSwipeBackEnabled() {
        return super.isSwipeBackEnabled();
    }
}
