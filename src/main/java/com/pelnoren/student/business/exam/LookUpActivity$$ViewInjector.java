/*
 * Binds LookUpActivity's gv_lookup_exam field. inject looks up the required view with id
 * gv_lookup_exam and casts it to GridView; reset sets the field back to null.
 */
package com.pelnoren.student.business.exam;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.sde.mdsstudent.R;

public class LookUpActivity$$ViewInjector<T extends LookUpActivity> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source)
	{
		target.gv_lookup_exam = (GridView) finder.castView((View) finder
				.findRequiredView(source, R.id.gv_lookup_exam,
						"field 'gv_lookup_exam'"), R.id.gv_lookup_exam,
						"field 'gv_lookup_exam'");
	}

	@Override
	public void reset(T target)
	{
		target.gv_lookup_exam = null;
	}
}
