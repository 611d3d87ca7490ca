/*
 * Binds MainFragment's layout views to its fields by resource id and hooks three of them to the
 * fragment's onClick through debounced listeners, while reset clears the same fields again.
 * ButterKnife.inject in MainFragment.onCreateView reaches inject with the freshly inflated root,
 * and ButterKnife.reset in onDestroyView reaches reset, so the fields are usable only between
 * those two calls. Each lookup goes through findRequiredView, so an id absent from the layout
 * makes the whole binding fail instead of leaving one field null.
 */
package com.pelnoren.student.business.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.sde.mdsstudent.R;

/**
 * Typed on T extends MainFragment, so any subclass of the fragment can be passed in and receives
 * the same bindings.
 */
public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; after the cast it is still needed only for the
        // three ids that also get a click listener.
        View view;
        view = finder.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
        target.rl_banner = finder.castView(view, R.id.rl_banner, "field 'rl_banner'");
        view = finder.findRequiredView(source, R.id.iv_main_info_red_point, "field 'ivMainInfoRedPoint'");
        target.ivMainInfoRedPoint = finder.castView(view, R.id.iv_main_info_red_point, "field 'ivMainInfoRedPoint'");
        // The description names both the field and onClick because this view also receives a
        // listener just below.
        view = finder.findRequiredView(source, R.id.ll_main_school_info, "field 'llMainSchoolInfo' and method 'onClick'");
        target.llMainSchoolInfo = finder.castView(view, R.id.ll_main_school_info, "field 'llMainSchoolInfo'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener lets one click through and drops the ones that
                    // follow right after it, so a quick double tap reaches onClick once and does
                    // not start two activities or two requests.
                    @Override
                    public void doClick(View v) {
                        // All three listeners call the same target method, and the fragment tells
                        // them apart by the view id.
                        target.onClick(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.iv_main_subject1_red_point, "field 'ivMainSubject1RedPoint'");
        target.ivMainSubject1RedPoint = finder.castView(view, R.id.iv_main_subject1_red_point, "field 'ivMainSubject1RedPoint'");
        // llMainSubject1 and llMainCivilized get no listener here; the fragment attaches theirs
        // itself, choosing one according to cached state.
        view = finder.findRequiredView(source, R.id.ll_main_subject1, "field 'llMainSubject1'");
        target.llMainSubject1 = finder.castView(view, R.id.ll_main_subject1, "field 'llMainSubject1'");
        view = finder.findRequiredView(source, R.id.iv_main_civilized_red_point, "field 'ivMainCivilizedRedPoint'");
        target.ivMainCivilizedRedPoint = finder.castView(view, R.id.iv_main_civilized_red_point, "field 'ivMainCivilizedRedPoint'");
        view = finder.findRequiredView(source, R.id.ll_main_civilized, "field 'llMainCivilized'");
        target.llMainCivilized = finder.castView(view, R.id.ll_main_civilized, "field 'llMainCivilized'");
        view = finder.findRequiredView(source, R.id.ll_main_appointment, "field 'llMainAppointment' and method 'onClick'");
        target.llMainAppointment = finder.castView(view, R.id.ll_main_appointment, "field 'llMainAppointment'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.iv_main_sign_red_point, "field 'ivMainSignRedPoint'");
        target.ivMainSignRedPoint = finder.castView(view, R.id.iv_main_sign_red_point, "field 'ivMainSignRedPoint'");
        view = finder.findRequiredView(source, R.id.ll_main_sign, "field 'llMainSign' and method 'onClick'");
        target.llMainSign = finder.castView(view, R.id.ll_main_sign, "field 'llMainSign'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_main_appointment_title, "field 'tvMainAppointmentTitle'");
        target.tvMainAppointmentTitle = finder.castView(view, R.id.tv_main_appointment_title, "field 'tvMainAppointmentTitle'");
        view = finder.findRequiredView(source, R.id.tv_main_appointment_minor, "field 'tvMainAppointmentMinor'");
        target.tvMainAppointmentMinor = finder.castView(view, R.id.tv_main_appointment_minor, "field 'tvMainAppointmentMinor'");
        view = finder.findRequiredView(source, R.id.tv_main_sign_title, "field 'tvMainSignTitle'");
        target.tvMainSignTitle = finder.castView(view, R.id.tv_main_sign_title, "field 'tvMainSignTitle'");
        view = finder.findRequiredView(source, R.id.tv_main_sign_minor, "field 'tvMainSignMinor'");
        target.tvMainSignMinor = finder.castView(view, R.id.tv_main_sign_minor, "field 'tvMainSignMinor'");
        view = finder.findRequiredView(source, R.id.iv_main_appointment, "field 'ivMainAppointment'");
        target.ivMainAppointment = finder.castView(view, R.id.iv_main_appointment, "field 'ivMainAppointment'");
        view = finder.findRequiredView(source, R.id.iv_main_sign, "field 'ivMainSign'");
        target.ivMainSign = finder.castView(view, R.id.iv_main_sign, "field 'ivMainSign'");
        // rootScrollView is bound like the others even though no listener or text is set on it in
        // this class.
        view = finder.findRequiredView(source, R.id.root_scroll_view, "field 'rootScrollView'");
        target.rootScrollView = finder.castView(view, R.id.root_scroll_view, "field 'rootScrollView'");
        view = finder.findRequiredView(source, R.id.tv_current_subject, "field 'tvCurrentSubject'");
        target.tvCurrentSubject = finder.castView(view, R.id.tv_current_subject, "field 'tvCurrentSubject'");
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
        target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    }

    @Override
    public void reset(T target) {
        target.rl_banner = null;
        target.ivMainInfoRedPoint = null;
        target.llMainSchoolInfo = null;
        target.ivMainSubject1RedPoint = null;
        target.llMainSubject1 = null;
        target.ivMainCivilizedRedPoint = null;
        target.llMainCivilized = null;
        target.llMainAppointment = null;
        target.ivMainSignRedPoint = null;
        target.llMainSign = null;
        target.tvMainAppointmentTitle = null;
        target.tvMainAppointmentMinor = null;
        target.tvMainSignTitle = null;
        target.tvMainSignMinor = null;
        target.ivMainAppointment = null;
        target.ivMainSign = null;
        target.rootScrollView = null;
        target.tvCurrentSubject = null;
        target.convenientBanner = null;
    }
}
