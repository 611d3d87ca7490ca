/*
 * Binds the RecyclerView of SchoolListActivity from its layout when ButterKnife.inject runs, and
 * clears the field again on reset.
 */
package com.pelnoren.student.business.common.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class SchoolListActivity$$ViewInjector<T extends SchoolListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at inject time if the layout lacks R.id.recyclerView, so a renamed id
    // surfaces at once, not as a later null.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
