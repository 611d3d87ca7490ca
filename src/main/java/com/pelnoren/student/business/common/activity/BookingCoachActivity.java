/*
 * Screen for booking a coach: a coach header with previous and next arrows, a collapsible month
 * calendar, a subject popup, and a fragment area that shows either a list or a detail page. onInit
 * requests the student's coaches; on success the result goes into static fields, a default coach
 * is chosen, and an EventBus event is posted whose handler runs initViews to set up dates, popup,
 * calendar and listeners. viewMode (1 while the list fragment is shown, 2 while the detail
 * fragment is) decides what back does and whether the month arrows are enabled. The current coach
 * is tracked by currentCoachId, which is matched against each coach's coachId string parsed as an
 * int.
 */
package com.pelnoren.student.business.common.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.BookingCoachesRequest;
import com.pelnoren.student.business.common.fragment.BookingCoachDetailFragment;
import com.pelnoren.student.business.common.fragment.BookingCoachListFragment;
import com.pelnoren.student.business.common.model.BookingCoachesBean;
import com.lib.base.app.LogUtils;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.DensityUtils;
import com.lib.base.util.ListUtils;
import com.lib.base.util.PhoneUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.lib.ext.widget.calendar.CollapseCalendarView;
import com.lib.ext.widget.calendar.model.CalendarConfig;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.ListIterator;

import org.joda.time.LocalDate;

/**
 * Function: 预约页面
 */
public class BookingCoachActivity extends BaseActivity {


    /**
     * Key of the coach shown in the header; every coach lookup below compares coachId against this
     * value. Because it is static, it outlives a single instance of the activity.
     */
    public static int currentCoachId = 0;
    /**
     * 1 after showCoachList and 2 after showCoachDetail; it is static, so onInit sets it back to 1
     * for each new instance.
     */
    public static int viewMode = 1;
    /**
     * Replaced by the server's list on each successful load; all previous/next navigation works on
     * indices into this list.
     */
    public static ArrayList<BookingCoachesBean.CoachInfosBean> coachList = new ArrayList<>();
    public static BookingCoachesBean.CoachInfosBean defaultCoach = null;
    public static BookingCoachesBean coachesBean = null;
    public static BookingCoachesBean.CoachInfosBean selectedCoach = null;
    /**
     * Takes only the values 2 and 3, changed from the subject popup; choosing the subject that is
     * already active only closes the popup.
     */
    public int subjectId = 2;

    @InjectView(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @InjectView(R.id.next)
    ImageButton nextMonth;

    @InjectView(R.id.calendar)
    CollapseCalendarView mCalendarView;
    @InjectView(R.id.prev)
    ImageButton preMonth;
    @InjectView(R.id.btn_back_current)
    Button btnBackCurrent;
    @InjectView(R.id.btn_close_calendar)
    Button btnCloseCalendar;
    @InjectView(R.id.ll_calendar)
    LinearLayout llCalendar;
    @InjectView(R.id.iv_select_coach)
    ImageView ivSelectCoach;
    @InjectView(R.id.iv_pre_coach)
    ImageView ivPreCoach;
    @InjectView(R.id.iv_next_coach)
    ImageView ivNextCoach;
    @InjectView(R.id.tv_subject)
    TextView tvSubject;
    @InjectView(R.id.tv_coach_name)
    TextView tvCoachName;
    @InjectView(R.id.tv_main_coach)
    TextView tvMainCoach;
    @InjectView(R.id.iv_coach_head_image)
    ImageView ivCoachHeadImage;
    @InjectView(R.id.ll_open_coach_group)
    LinearLayout llOpenCoachGroup;
    @InjectView(R.id.ll_no_coach_hint)
    LinearLayout llNoCoachHint;
    @InjectView(R.id.rl_booking_head)
    RelativeLayout rlBookingHead;
    @InjectView(R.id.rating_bar)
    RatingBar ratingBar;
    @InjectView(R.id.tv_rating_num)
    TextView tvRatingNum;
    @InjectView(R.id.ll_coach_info)
    LinearLayout llCoachInfo;
    @InjectView(R.id.ll_popup)
    LinearLayout llPopup;
    @InjectView(R.id.iv_pop_menu)
    ImageView ivPopMenu;
    @InjectView(R.id.frameLayout_booking_page)
    FrameLayout frameLayoutBookingPage;

    /**
     * minDate and maxDate bound the calendar; initDate sets them to day 1 of the current month and
     * the last day of the following month.
     */
    private LocalDate minDate;
    private LocalDate maxDate;
    private LocalDate today;
    /**
     * Stays null until initViews runs after a successful load, so the month arrows and date
     * handlers rely on that load having finished.
     */
    public LocalDate selectedDate;
    private PopupWindow popupWindow;
    private View popupView;

    public int maxBookTimes = 0;//最大预约次数


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Only the coach request starts here; calendar, popup and dates are set up later in initViews,
     * once the load-success event arrives.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_booking_coach);
        ButterKnife.inject(this);
        viewMode = 1;
        loadCoaches();
    }

    /**
     * This toggles only the buttons and the days and weeks rows of the calendar; the fragment
     * container is always left visible.
     */
    public void setCalendarVisible(boolean state){
        int status = View.VISIBLE;
        if (!state)
            status = View.GONE;
        btnBackCurrent.setVisibility(status);
        btnCloseCalendar.setVisibility(status);
        mCalendarView.findViewById(R.id.days).setVisibility(status);
        mCalendarView.findViewById(R.id.weeks).setVisibility(status);
        frameLayoutBookingPage.setVisibility(View.VISIBLE);
    }
    /**
     * setCalendarVisible always makes the fragment area visible, so in the first branch the
     * container is hidden only after that call; doing it in the other order would leave the
     * fragment showing over the calendar rows.
     */
    @OnClick(R.id.calendar_title)
    public void calenderTitleClick(){
        if (viewMode == 2){
            return;//教练详情模式下，不让日历收缩
        }
        if (frameLayoutBookingPage.getVisibility() == View.VISIBLE) {
            setCalendarVisible(true);
            frameLayoutBookingPage.setVisibility(View.GONE);
        }else {
            setCalendarVisible(false);
            frameLayoutBookingPage.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Dispatches every bound click by view id; the calendar and month cases depend on today and
     * selectedDate, which initViews must already have set.
     */
    @OnClick({R.id.iv_back_btn, R.id.iv_select_coach, R.id.iv_pre_coach, R.id.iv_next_coach, R.id.ll_popup,
            R.id.prev, R.id.next, R.id.btn_close_calendar, R.id.btn_back_current, R.id.tv_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                callBusinessPhone();
                break;
            case R.id.iv_back_btn:
                // In detail mode back returns to the list instead of closing the activity; any
                // other viewMode value does nothing.
                if (viewMode == 1) {
                    finish();
                } else if (viewMode == 2) {
                    showCoachList();
                }
                break;
            case R.id.iv_select_coach:
                Bundle bundle = new Bundle();
                // The whole coach response goes to the selection screen; its reply, carrying a
                // coach_id, comes back to onActivityResult under request code 0.
                bundle.putParcelable("bookingCoachesBean", coachesBean);
                Intent intent = new Intent(BookingCoachActivity.this, BookingCoachSelectActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_pre_coach:
                selectPreviousCoach();
                break;
            case R.id.iv_next_coach:
                selectNextCoach();
                break;
            case R.id.ll_popup:
                togglePopupMenu(view);
                break;
            case R.id.prev:
                // Moving a month always returns to list mode, because showCoachList runs after the
                // arrows are updated.
                selectedDate = selectedDate.minusMonths(1);
                mCalendarView.setSelectedDate(selectedDate);
                mCalendarView.refresh();
                updateMonthArrows();
                showCoachList();
                break;
            case R.id.next:
                selectedDate = selectedDate.plusMonths(1);
                mCalendarView.setSelectedDate(selectedDate);
                mCalendarView.refresh();
                updateMonthArrows();
                showCoachList();
                break;
            case R.id.btn_close_calendar:
                // Hides the back-to-today button together with the calendar rows; the fragment
                // area stays visible.
                btnBackCurrent.setVisibility(View.GONE);
                setCalendarVisible(false);
                break;
            case R.id.btn_back_current:
                // Jumps back to today, then rebuilds whichever fragment matches the current
                // viewMode, so the current mode is kept.
                mCalendarView.setSelectedDate(today);
                mCalendarView.refresh();
                selectedDate = today;
                updateMonthArrows();
                refreshFragment();
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 means only the first key-down of a held back key leaves detail mode;
        // in list mode the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && viewMode == 2 && event.getRepeatCount() == 0) {
            //不退出任务栈
            showCoachList();
            updateMonthArrows();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Each call commits a new list fragment in place of the current one. viewMode is set before
     * updateMonthArrows because that method branches on it, and the calendar is switched to its
     * mode 0 at selectedDate.
     */
    public void showCoachList() {
        viewMode = 1;
        BookingCoachListFragment listFragment = new BookingCoachListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_booking_page, listFragment, "BOOKING_LIST").commit();
        mCalendarView.setMode(0, selectedDate);
        updateMonthArrows();
    }

    /**
     * Same as showCoachList but sets viewMode to 2 and calendar mode 1, so updateMonthArrows greys
     * out both month arrows.
     */
    public void showCoachDetail() {
        viewMode = 2;
        BookingCoachDetailFragment detailFragment = new BookingCoachDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_booking_page, detailFragment, "BOOKING_DETAIL").commit();
        mCalendarView.setMode(1, selectedDate);
        updateMonthArrows();
    }

    /**
     * Replaces the current fragment with a new instance of the same kind; it is called after the
     * coach, subject or date changes.
     */
    private void refreshFragment() {
        if (viewMode == 1)
            showCoachList();
        else if (viewMode == 2)
            showCoachDetail();
    }

    /**
     * Picks the first coach whose isChiefCoach parses to 1; for flags "0","1","1" that is index 1.
     * If none match, index 0 is used, and an empty list changes nothing. A non-numeric flag or
     * coachId makes parseInt throw NumberFormatException.
     */
    private void selectChiefCoach() {
        if (coachList.size() > 0) {
            ListIterator<BookingCoachesBean.CoachInfosBean> iterator = coachList.listIterator();
            while (iterator.hasNext()) {
                BookingCoachesBean.CoachInfosBean coach = iterator.next();
                if (Integer.parseInt(coach.isChiefCoach) == 1) {
                    defaultCoach = coach;
                    selectedCoach = coach;
                    currentCoachId = Integer.parseInt(coach.coachId);
                    return;
                }else{
                    continue;
                }
            }


            defaultCoach = coachList.get(0);
            selectedCoach = coachList.get(0);
            currentCoachId = Integer.parseInt(coachList.get(0).coachId);
        }
    }

    /**
     * The 0 to 180 rotation starts on every tap, whether the popup is opening or closing, while
     * the dismiss listener separately turns the arrow from 180 to 360. The popup drops down 80dp
     * to the left of the tapped row.
     */
    private void togglePopupMenu(View view) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(view, -DensityUtils.dpToPx(BookingCoachActivity.this, 80), 0);
            }
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivPopMenu, "rotation", 0, 180).setDuration(500);
        animator.start();
    }

    /**
     * Does nothing for a null coach, including the arrow updates, which sit inside the same check.
     * A name longer than 6 characters is cut: an 8-character name shows its first 6 plus "...".
     */
    private void bindCoach(BookingCoachesBean.CoachInfosBean coachInfo) {
        if (coachInfo != null) {
            // 姓名
            tvCoachName.setText(coachInfo.name.length() > 6 ? coachInfo.name.substring(0, 6) + "..." : coachInfo.name);
            // 评分
            ratingBar.setRating(coachInfo.star);
            tvRatingNum.setText(String.valueOf(coachInfo.star));
            // 是否主教
            if ("1".equals(coachInfo.isChiefCoach)) {
                tvMainCoach.setVisibility(View.VISIBLE);
            } else {
                tvMainCoach.setVisibility(View.INVISIBLE);
            }

            ImageUtils.displayAvatar(ivCoachHeadImage, coachInfo.headImg);

            //设置切换教练是否可以操作
        if (hasPreviousCoach()) {
            ivPreCoach.setImageResource(R.drawable.booking_pre_coach);
            ivPreCoach.setEnabled(true);
        } else {
            ivPreCoach.setImageResource(R.drawable.booking_no_pre_coach);
            ivPreCoach.setEnabled(false);
        }

        if (hasNextCoach()) {
            ivNextCoach.setImageResource(R.drawable.booking_next_coach);
            ivNextCoach.setEnabled(true);
        } else {
            ivNextCoach.setImageResource(R.drawable.booking_no_next_coach);
            ivNextCoach.setEnabled(false);
        }
        }
    }

    /**
     * Scans the whole list without stopping, so if two coaches shared an id the last match would
     * be bound; with no match, nothing is bound and selectedCoach is left as it was.
     */
    private void bindCurrentCoach() {
        ListIterator<BookingCoachesBean.CoachInfosBean> iterator = coachList.listIterator();
        while (iterator.hasNext()) {
            BookingCoachesBean.CoachInfosBean element = iterator.next();
            if (Integer.parseInt(element.coachId) == currentCoachId) {
                bindCoach(element);
                selectedCoach = element;
            }
        }
    }


    /**
     * Unlike the other lookups, this compares strings, so a coachId such as "07" does not match
     * currentCoachId 7 here, although parseInt elsewhere would treat them as equal.
     */
    public static BookingCoachesBean.CoachInfosBean findCurrentCoach() {
        if (coachList != null) {
            for (BookingCoachesBean.CoachInfosBean coachInfo : coachList) {
                if (String.valueOf(currentCoachId).equals(coachInfo.coachId)) {

                    return coachInfo;
                } else {
                    continue;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The order matters: initDate creates popupView, which setSubjectListeners needs, and sets
     * today and selectedDate, which initCalendar's showCoachList and the month arrows read.
     */
    private void initViews() {
        initDate();
        initCalendar();
        initListeners();
    }

    private void initListeners() {
        setCalendarListener();
        setSubjectListeners();
    }

    private void setCalendarListener() {
        mCalendarView.setListener(new CollapseCalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(LocalDate date) {
                mCalendarView.setMode(1, date);
                selectedDate = date;

                showCoachDetail();
                setCalendarVisible(false);

            }
        });

    }

    private void setSubjectListeners() {
        // Both rows come from the popup inflated in initPopupWindow, so this must run after
        // initDate.
        LinearLayout ll_subject2 = (LinearLayout) popupView.findViewById(R.id.ll_subject2);
        LinearLayout ll_subject3 = (LinearLayout) popupView.findViewById(R.id.ll_subject3);
        ll_subject2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换科目
                if (subjectId != 2) {
                    subjectId = 2;
                    tvSubject.setText(getString(R.string.subject2));
                    dismissPopupWindow();
                    refreshFragment();
                } else {
                    dismissPopupWindow();
                }
            }
        });
        ll_subject3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换科目
                if (subjectId != 3) {
                    subjectId = 3;
                    tvSubject.setText(getString(R.string.subject3));
                    dismissPopupWindow();
                    refreshFragment();
                } else {
                    dismissPopupWindow();
                }

            }
        });

    }

    /**
     * On a non-null response the coaches are stored and a default is chosen. An empty list shows
     * the no-coach hint instead, and no success event is posted, so initViews never runs. A null
     * response shows a toast and closes the screen, while a request error only shows a toast and
     * leaves it open.
     */
    private void loadCoaches() {

        final long startTime = System.currentTimeMillis();
        BookingCoachesRequest coachesRequest = new BookingCoachesRequest(BookingCoachActivity.this);
        coachesRequest.setStudentId(StudentAPP.getCurrentStudent().id);
        coachesRequest.setResponseCallback(new ResponseCallback<BookingCoachesBean>() {
            @Override
            public void onSuccess(final BookingCoachesBean bookingCoachesBean) {
                // Logs how long the request took, in milliseconds since startTime.
                LogUtils.d("dev","请求教练组的时间 = " + (System.currentTimeMillis()-startTime));
                if (bookingCoachesBean != null) {
                    coachesBean = bookingCoachesBean;
                    coachList = coachesBean.coachList;
                    if (ListUtils.isNotEmpty(coachList)) {
                        selectChiefCoach();
                        // onEventMainThread calls initViews when this event type arrives, so view
                        // setup waits for this point.
                        EventBus.getDefault().post(new EventMessage(EventType.loading_Booking_Coaches_Success,null));
                    } else {
                        //当前没有可预约教练
                        llPopup.setVisibility(View.GONE);
                        llCoachInfo.setVisibility(View.GONE);
                        llNoCoachHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(getString(R.string.booking_get_coach_info_error));
                    finish();
                }
            }
        });
        coachesRequest.setErrorCallback(new ErrorCallback() {

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(getString(R.string.booking_get_coach_fail));
            }
        });

        coachesRequest.execute();
    }

    /**
     * With minusMonth 0 and plusMonth 1, if today falls in month 11 then minDate is day 1 of month
     * 11 and maxDate is the last day of month 12.
     */
    private void initDate() {
        llCalendar.setVisibility(View.VISIBLE);
        llCoachInfo.setVisibility(View.VISIBLE);
        this.maxBookTimes = StudentAPP.getCurrentStudent().getMaxBookTimes();

        today = LocalDate.now();
        selectedDate = today;
        int minusMonth = 0;
        minDate = today.minusMonths(minusMonth).dayOfMonth().withMinimumValue();
        int plusMonth = 1;
        maxDate = today.plusMonths(plusMonth).dayOfMonth().withMaximumValue();
        hideCalendar();
        initPopupWindow();
    }

    private void hideCalendar() {
        setCalendarVisible(false);
    }

    /**
     * Builds the popup only once, 150dp wide. The final true makes the window focusable, and the
     * transparent background drawable lets a touch outside the popup dismiss it.
     */
    private void initPopupWindow() {
        if (popupWindow == null) {
            popupView = LayoutInflater.from(BookingCoachActivity.this).inflate(R.layout.booking_coach_popup_window, null);
            popupWindow = new PopupWindow(popupView, DensityUtils.dpToPx(BookingCoachActivity.this, 150), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.booking_anim_style);
            popupWindow.setTouchable(true);

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ivPopMenu, "rotation", 180, 360).setDuration(500);
                    animator.start();
                }
            });
        }
    }

    private void dismissPopupWindow() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * The default coach is bound and the list fragment shown before the calendar is initialised
     * with the window from minDate to maxDate in month mode.
     */
    private void initCalendar() {

        bindCoach(defaultCoach);
        showCoachList();

        CalendarConfig config = new CalendarConfig(LocalDate.now(),
                CalendarConfig.Mode.MONTH, minDate, maxDate);

        mCalendarView.init(config);
    }

    /**
     * List mode: previous is enabled only when selectedDate is past today's month, or in a later
     * year. Next is disabled once selectedDate reaches today's year plus one, or reaches the month
     * after today's. With today in month 5 the next month is 6, so month 5 allows next and month 6
     * does not. With today in month 12 the next month is 1, which skips the month test, and a
     * selected month 1 is blocked by the year test.
     */
    private void updateMonthArrows() {
        if (viewMode == 1) {
            if (selectedDate.getMonthOfYear() > today.getMonthOfYear() || selectedDate.getYear() > today.getYear()){
                preMonth.setEnabled(true);
                preMonth.setImageResource(R.drawable.ic_left_arrow);
            }else {
                preMonth.setEnabled(false);
                preMonth.setImageResource(R.drawable.ic_left_arrow_gray);
            }

            int nextMonth = today.plusMonths(1).getMonthOfYear();
            int selectedDateMonth = selectedDate.getMonthOfYear();
            int selectedDateYear = selectedDate.getYear();
            int todayPlusOneYear = today.plusYears(1).getYear();
            if (todayPlusOneYear <= selectedDateYear || (nextMonth > 1 && selectedDateMonth >= nextMonth)) {
                this.nextMonth.setEnabled(false);
                this.nextMonth.setImageResource(R.drawable.ic_right_arrow_gray);


            } else {
                this.nextMonth.setEnabled(true);
                this.nextMonth.setImageResource(R.drawable.ic_right_arrow);
            }


        } else if (viewMode == 2) {
            preMonth.setEnabled(false);
            this.preMonth.setImageResource(R.drawable.ic_left_arrow_gray);
            nextMonth.setEnabled(false);
            this.nextMonth.setImageResource(R.drawable.ic_right_arrow_gray);
        }


    }

    /**
     * Moves currentCoachId to the preceding entry; index 0 changes nothing. The loop keeps going
     * after the change, but later entries no longer match the new id unless ids repeat.
     */
    public void selectPreviousCoach() {
        for (int i = 0; i < coachList.size(); i++) {
            if (Integer.parseInt(coachList.get(i).coachId) == currentCoachId && i != 0) {
                currentCoachId = Integer.parseInt(coachList.get(i - 1).coachId);
                bindCurrentCoach();
                refreshFragment();

            }
        }
    }

    /**
     * Moves currentCoachId to the following entry and stops; if the current coach is last, or is
     * not found, nothing changes.
     */
    public void selectNextCoach() {
        ListIterator<BookingCoachesBean.CoachInfosBean> iterator = coachList.listIterator();
        while (iterator.hasNext()) {
            BookingCoachesBean.CoachInfosBean element = iterator.next();
            if (Integer.parseInt(element.coachId) == currentCoachId) {
                if (iterator.hasNext()) {
                    currentCoachId = Integer.parseInt(iterator.next().coachId);
                    bindCurrentCoach();
                    refreshFragment();
                    break;
                } else {
                    break;
                }
            } else {
                continue;
            }
        }

    }

    /**
     * Returns false only when the current coach sits at index 0; an empty list, or an id not in
     * the list, yields true.
     */
    public boolean hasPreviousCoach() {
        for (int i = 0; i < coachList.size(); i++) {
            if (Integer.parseInt(coachList.get(i).coachId) == currentCoachId && i == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the list has at least 2 coaches and the current one is found and is not the
     * last.
     */
    public boolean hasNextCoach() {
        if (coachList.size() > 1) {
            ListIterator<BookingCoachesBean.CoachInfosBean> iterator = coachList.listIterator();
            while (iterator.hasNext()) {
                BookingCoachesBean.CoachInfosBean element = iterator.next();
                if (Integer.parseInt(element.coachId) == currentCoachId) {
                    if (iterator.hasNext()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    continue;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example when the selection screen returns without a result, leaves
        // the coach unchanged. resultCode is not checked, so any reply with data is applied.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                // coach_id must be a numeric string, otherwise parseInt throws.
                currentCoachId = Integer.parseInt(data.getStringExtra("coach_id"));
                bindCurrentCoach();
                refreshFragment();
                break;
            default:
                break;
        }
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Continue_Book reloads the coaches; when that load succeeds, the success event runs initViews
     * again.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.type == EventType.Booking_Coach_Success_Back) {
            finish();
        } else if (event.type == EventType.loading_Booking_Coaches_Success){
            initViews();
        } else if (event.type == EventType.Booking_Coach_Continue_Book){
            //重置
            loadCoaches();
            showCoachList();
        }
    }

    private void callBusinessPhone() {
        // Falls back to the configured service number; an exception while reading the student's
        // business number, such as isEmpty on a null value, is caught and the fallback is kept.
        String businessPhone = UrlConfig.servicePhone;
        try {
            if (!StudentAPP.getCurrentStudent().getBizPhoneNum().isEmpty()) {
                businessPhone = StudentAPP.getCurrentStudent().getBizPhoneNum();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PhoneUtils.call(this, businessPhone);

    }

}
