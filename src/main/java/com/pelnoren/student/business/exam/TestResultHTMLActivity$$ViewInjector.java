/*
 * Wires TestResultHTMLActivity to its layout. inject resolves four required views into the
 * activity's fields and attaches click handlers to five views; reset clears only the four fields.
 * Each findRequiredView call throws if its id is missing from the layout, naming the field or
 * method in the message.
 */
package com.pelnoren.student.business.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class TestResultHTMLActivity$$ViewInjector<T extends TestResultHTMLActivity> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source)
	{
		target.llLayoutNoNetwrok = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.ll_layout_no_netwrok, "field 'llLayoutNoNetwrok'"),
				R.id.ll_layout_no_netwrok, "field 'llLayoutNoNetwrok'");
		target.llButtomContent = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.ll_buttom_content, "field 'llButtomContent'"),
				R.id.ll_buttom_content, "field 'llButtomContent'");
		target.tvScore = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_score,
						"field 'tvScore'"), R.id.tv_score, "field 'tvScore'");
		target.tvExamType = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_exam_type,
						"field 'tvExamType'"), R.id.tv_exam_type,
				"field 'tvExamType'");
		// A single local view variable is reused for each click-only view, since the activity does
		// not store those views.
		View view = (View) finder.findRequiredView(source, R.id.btn_back,
				"method 'back'");
		// ButterKnife's debouncing listener ignores rapid repeat clicks before calling doClick, so
		// a double tap triggers the target method once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.back(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_look_result,
				"method 'lookResult'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.lookResult(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_share,
				"method 'share'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.share(v);
			}
		});
		// tv_back_first_page and tv_look_exam both route to the same onClick method, which tells
		// them apart by view id.
		view = (View) finder.findRequiredView(source,
				R.id.tv_back_first_page, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_look_exam,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
	}

	@Override
	public void reset(T target)
	{
		// The click listeners stay attached to their views; only the field references are
		// released.
		target.llLayoutNoNetwrok = null;
		target.llButtomContent = null;
		target.tvScore = null;
		target.tvExamType = null;
	}
}
