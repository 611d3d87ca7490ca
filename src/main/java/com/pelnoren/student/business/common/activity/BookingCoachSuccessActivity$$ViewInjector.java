/*
 * Binds the nine views of BookingCoachSuccessActivity and wires its two buttons. inject looks up
 * each view by id and casts it to its field's type. For tv_continue_book and tv_back it also sets
 * a DebouncingOnClickListener that forwards the click to the activity's onClick. reset sets all
 * nine fields to null.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class BookingCoachSuccessActivity$$ViewInjector<T extends BookingCoachSuccessActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T t, Object source) {
        t.ivCoachImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_coach_image, "field 'ivCoachImage'"), R.id.iv_coach_image, "field 'ivCoachImage'");
        t.tvCoachName = finder.castView((View) finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'"), R.id.tv_coach_name, "field 'tvCoachName'");
        t.tvCoachPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_coach_phone, "field 'tvCoachPhone'"), R.id.tv_coach_phone, "field 'tvCoachPhone'");
        t.tvSubject = finder.castView((View) finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'"), R.id.tv_subject, "field 'tvSubject'");
        t.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        t.tvTimePeroid = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_peroid, "field 'tvTimePeroid'"), R.id.tv_time_peroid, "field 'tvTimePeroid'");
        t.tvHintMessage = finder.castView((View) finder.findRequiredView(source, R.id.tv_hint_message, "field 'tvHintMessage'"), R.id.tv_hint_message, "field 'tvHintMessage'");
        // One lookup gives the View that serves as both the field value and the click target. The
        // description names both the field and the method, so a missing id reports both.
        View view = (View) finder.findRequiredView(source, R.id.tv_continue_book, "field 'tvContinueBook' and method 'onClick'");
        t.tvContinueBook = finder.castView(view, R.id.tv_continue_book, "field 'tvContinueBook'");
        // DebouncingOnClickListener ignores a second click that comes right after the first, so a
        // fast double tap on either button reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
        // view is reused for the second button. t is final so that the anonymous listeners can
        // call t.onClick.
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
        t.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onClick(view);
            }
        });
    }

    @Override
    public void reset(T t) {
        t.ivCoachImage = null;
        t.tvCoachName = null;
        t.tvCoachPhone = null;
        t.tvSubject = null;
        t.tvTime = null;
        t.tvTimePeroid = null;
        t.tvHintMessage = null;
        t.tvContinueBook = null;
        t.tvBack = null;
    }
}
