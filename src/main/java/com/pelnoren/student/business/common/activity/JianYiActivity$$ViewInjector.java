/*
 * Wires the check box real_name_commit_check on the target activity so that every change of its
 * checked state calls onAnonymousCheckedChanged, passing the new state first and the button
 * second. reset is empty because no view fields are assigned.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class JianYiActivity$$ViewInjector<T extends JianYiActivity> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        ((CompoundButton) finder.findRequiredView(source, R.id.real_name_commit_check, "method 'onAnonymousCheckedChanged'"))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onAnonymousCheckedChanged(p1, p0);
                    }
                });
    }

    @Override public void reset(T target) {
    }
}
