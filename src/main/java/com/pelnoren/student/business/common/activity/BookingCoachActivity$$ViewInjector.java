/*
 * Binds the views of a BookingCoachActivity into its fields and attaches its click handlers.
 * inject looks up each id in source through the ButterKnife Finder, casts the view into the
 * matching field of target, and for clickable ids adds a DebouncingOnClickListener that forwards
 * to target.onClick(v) or target.calenderTitleClick(). reset sets those same fields back to null.
 * inject has to run before the activity reads any of these fields.
 */
package com.pelnoren.student.business.common.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class BookingCoachActivity$$ViewInjector<T extends com.pelnoren.student.business.common.activity.BookingCoachActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView throws when the id is not in source, and the quoted description becomes part
   * of that error message, so a missing view fails at injection time rather than later as a null
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each listener below captures the final target,
    // not this variable, so reassigning it does not change earlier handlers.
    View view;
    view = finder.findRequiredView(source, R.id.calendar, "field 'mCalendarView'");
    target.mCalendarView = finder.castView(view, R.id.calendar, "field 'mCalendarView'");
    // This view feeds both a field and a click handler, so it is cast into the field first and
    // then gets its listener on the same instance.
    view = finder.findRequiredView(source, R.id.btn_back_current, "field 'btnBackCurrent' and method 'onClick'");
    target.btnBackCurrent = finder.castView(view, R.id.btn_back_current, "field 'btnBackCurrent'");
    // The debouncing listener ignores a second tap until the main thread re-enables clicks, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_close_calendar, "field 'btnCloseCalendar' and method 'onClick'");
    target.btnCloseCalendar = finder.castView(view, R.id.btn_close_calendar, "field 'btnCloseCalendar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // ll_calendar and iv_pop_menu are only stored in fields and get no listener, so tapping them
    // does nothing here.
    view = finder.findRequiredView(source, R.id.ll_calendar, "field 'llCalendar'");
    target.llCalendar = finder.castView(view, R.id.ll_calendar, "field 'llCalendar'");
    view = finder.findRequiredView(source, R.id.iv_pop_menu, "field 'ivPopMenu'");
    target.ivPopMenu = finder.castView(view, R.id.iv_pop_menu, "field 'ivPopMenu'");
    // The popup row, not the arrow icon inside it, is the clickable view; the activity rotates
    // ivPopMenu itself when this row is tapped.
    view = finder.findRequiredView(source, R.id.ll_popup, "field 'llPopup' and method 'onClick'");
    target.llPopup = finder.castView(view, R.id.ll_popup, "field 'llPopup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.frameLayout_booking_page, "field 'frameLayoutBookingPage'");
    target.frameLayoutBookingPage = finder.castView(view, R.id.frameLayout_booking_page, "field 'frameLayoutBookingPage'");
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onClick'");
    target.ivBackBtn = finder.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_select_coach, "field 'ivSelectCoach' and method 'onClick'");
    target.ivSelectCoach = finder.castView(view, R.id.iv_select_coach, "field 'ivSelectCoach'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_pre_coach, "field 'ivPreCoach' and method 'onClick'");
    target.ivPreCoach = finder.castView(view, R.id.iv_pre_coach, "field 'ivPreCoach'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_next_coach, "field 'ivNextCoach' and method 'onClick'");
    target.ivNextCoach = finder.castView(view, R.id.iv_next_coach, "field 'ivNextCoach'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'");
    target.tvCoachName = finder.castView(view, R.id.tv_coach_name, "field 'tvCoachName'");
    view = finder.findRequiredView(source, R.id.tv_main_coach, "field 'tvMainCoach'");
    target.tvMainCoach = finder.castView(view, R.id.tv_main_coach, "field 'tvMainCoach'");
    view = finder.findRequiredView(source, R.id.iv_coach_head_image, "field 'ivCoachHeadImage'");
    target.ivCoachHeadImage = finder.castView(view, R.id.iv_coach_head_image, "field 'ivCoachHeadImage'");
    view = finder.findRequiredView(source, R.id.ll_open_coach_group, "field 'llOpenCoachGroup'");
    target.llOpenCoachGroup = finder.castView(view, R.id.ll_open_coach_group, "field 'llOpenCoachGroup'");
    view = finder.findRequiredView(source, R.id.ll_coach_info, "field 'llCoachInfo'");
    target.llCoachInfo = finder.castView(view, R.id.ll_coach_info, "field 'llCoachInfo'");
    view = finder.findRequiredView(source, R.id.ll_no_coach_hint, "field 'llNoCoachHint'");
    target.llNoCoachHint = finder.castView(view, R.id.ll_no_coach_hint, "field 'llNoCoachHint'");
    view = finder.findRequiredView(source, R.id.rl_booking_head, "field 'rlBookingHead'");
    target.rlBookingHead = finder.castView(view, R.id.rl_booking_head, "field 'rlBookingHead'");
    // The view id is R.id.next but the field is named nextMonth, so a search by id and a search by
    // field name lead to different names.
    view = finder.findRequiredView(source, R.id.next, "field 'nextMonth' and method 'onClick'");
    target.nextMonth = finder.castView(view, R.id.next, "field 'nextMonth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.prev, "field 'preMonth' and method 'onClick'");
    target.preMonth = finder.castView(view, R.id.prev, "field 'preMonth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_rating_num, "field 'tvRatingNum'");
    target.tvRatingNum = finder.castView(view, R.id.tv_rating_num, "field 'tvRatingNum'");
    // calendar_title is bound only to a method, with no field, so nothing keeps a reference to it
    // and reset does not mention it.
    view = finder.findRequiredView(source, R.id.calendar_title, "method 'calenderTitleClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // This is the only handler that calls the no-argument calenderTitleClick instead of
          // onClick(v).
          target.calenderTitleClick();
        }
      });
    // tv_phone is also method-only; its clicks go to onClick, which dispatches them on the view
    // id.
    view = finder.findRequiredView(source, R.id.tv_phone, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views, and the
   * method-only views calendar_title and tv_phone are left untouched.
   */
  @Override public void reset(T target) {
    target.mCalendarView = null;
    target.btnBackCurrent = null;
    target.btnCloseCalendar = null;
    target.llCalendar = null;
    target.ivPopMenu = null;
    target.llPopup = null;
    target.frameLayoutBookingPage = null;
    target.ivBackBtn = null;
    target.ivSelectCoach = null;
    target.ivPreCoach = null;
    target.ivNextCoach = null;
    target.tvSubject = null;
    target.tvCoachName = null;
    target.tvMainCoach = null;
    target.ivCoachHeadImage = null;
    target.llOpenCoachGroup = null;
    target.llCoachInfo = null;
    target.llNoCoachHint = null;
    target.rlBookingHead = null;
    target.nextMonth = null;
    target.preMonth = null;
    target.ratingBar = null;
    target.tvRatingNum = null;
  }
}
