/*
 * Shows one day of a coach's bookable hours for the selected date and submits the hours the
 * student picks. requestBookingDetail fetches the day, stores it in detailInfo and posts
 * loading_Booking_Coach_Day; onEventMainThread receives that and calls bindBookingList, which
 * sorts the slots and builds the CoachBookingAdapter whose selectedTimes the booking button reads.
 * Confirming in BookingCoachDialog runs submitBooking; on success the remaining count is stored
 * and the success activity opens with drivingPeriod, which showConfirmDialog sets beforehand. The
 * date and subject come from the host BookingCoachActivity cached in activity.
 */
package com.pelnoren.student.business.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.config.ErrorMessages;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.adapter.CoachBookingAdapter;
import com.pelnoren.student.business.common.activity.BookingCoachActivity;
import com.pelnoren.student.business.common.activity.BookingCoachSuccessActivity;
import com.pelnoren.student.business.common.booking.BookingDetailRequest;
import com.pelnoren.student.business.common.booking.BookingSubmitRequest;
import com.pelnoren.student.business.common.model.BookingCoachDetailInfo;
import com.pelnoren.student.business.traincar.respond.BookingCoachSuccessRespond;
import com.pelnoren.student.view.BookingCoachDialog;
import com.lib.base.app.view.BaseFragment;
import com.lib.base.util.DateUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * 类描述：教练单天预约详情界面
 */
public class BookingCoachDetailFragment extends BaseFragment implements Serializable {
    private String TAG = "BookingCoachDetailFragment";
    /**
     * Slots for the selected day, sorted in place by bookTime in bindBookingList; keeps its
     * previous value when a reply arrives without detail data.
     */
    private List<BookingCoachDetailInfo.BookingListBean> bookingList;
    /**
     * Text for the chosen hour range, written by showConfirmDialog and read later by
     * openSuccessPage, so the dialog must run before a booking succeeds.
     */
    private String drivingPeriod;
    private BookingCoachActivity activity;
    /**
     * Null until bindBookingList runs with a non-null list; onClick and the continue-booking event
     * depend on it.
     */
    private CoachBookingAdapter timeAdapter;
    private BookingCoachDetailInfo detailInfo;

    /**
     * Count returned by a successful submit, stored on the student and passed on as the
     * canBookTimes extra.
     */
    private int remainBookTimes;

    @InjectView(R.id.lv_booking_time_list)
    ListView lvBookingTimeList;
    @InjectView(R.id.tv_selected_text)
    TextView tvSelectedText;
    @InjectView(R.id.tv_selected_time)
    TextView tvSelectedTime;
    @InjectView(R.id.rl_selected)
    RelativeLayout rlSelected;
    @InjectView(R.id.iv_booking)
    ImageView ivBooking;

    @Override
    protected boolean useEventBus() {
        // Returning true makes this fragment an event-bus user for the base class, which is how
        // the two event types handled in onEventMainThread reach it.
        return true;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // The list and adapter are only built after this request succeeds and its event arrives,
        // so nothing is bookable until then.
        requestBookingDetail();
    }

    @OnClick({R.id.tv_selected_text, R.id.tv_selected_time, R.id.rl_selected, R.id.iv_booking})
    public void onClick(View view) {
        // The four injected ids all route here, but only iv_booking has a case; taps on the other
        // three do nothing in this switch.
        switch (view.getId()) {
            case R.id.iv_booking:
                // Before the day is bound there is no adapter, so a tap is ignored silently rather
                // than prompting the student.
                if (timeAdapter == null || timeAdapter.selectedTimes == null) break;
                if (timeAdapter.selectedTimes.isEmpty()) {
                    ToastUtils.show(activity.getString(R.string.booking_select_time));
                    break;
                } else {
                    showConfirmDialog();
                    break;
                }
        }
    }

    private void requestBookingDetail() {
        BookingDetailRequest request = new BookingDetailRequest(getActivity());
        request.setShowLoading(true);
        /**  学员ID  */
        String stuId = StudentAPP.getCurrentStudent().id;
        /**  教练ID  */
        String coachId = String.valueOf(BookingCoachActivity.currentCoachId);
        /**  开始时间  */
        LocalDate bookDate = activity.selectedDate;
        int year = bookDate.getYear();
        int month = bookDate.getMonthOfYear();
        int day = bookDate.getDayOfMonth();
        String subject = String.valueOf(activity.subjectId);
        // Month comes from getMonthOfYear, so it is 1 to 12, and neither month nor day is
        // zero-padded.
        request.setParams(stuId, coachId, String.valueOf(year), String.valueOf(month), String.valueOf(day), subject);
        request.setResponseCallback(new ResponseCallback<BookingCoachDetailInfo>() {
            @Override
            public void onSuccess(BookingCoachDetailInfo response) {
                BookingCoachDetailFragment.this.detailInfo = response;
                // Records the per-student booking limit from the reply before the list is rebuilt.
                StudentAPP.getCurrentStudent().setMaxBookTimes(detailInfo.maxBookTimes);
                // Only an event is posted here; the adapter is built later in onEventMainThread,
                // so detailInfo must be assigned before posting.
                EventBus.getDefault().post(new EventMessage(EventType.loading_Booking_Coach_Day, null));
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String errorCode, String httpErrorMessage) {
                ToastUtils.show(ErrorMessages.getMessage(errorCode));
                // Waits 2000 ms so the toast can be read, then returns to the coach list only if
                // the fragment is still attached, since getActivity() is null after detaching.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ((BookingCoachActivity) getActivity()).showCoachList();
                        }
                    }
                }, 2000);
            }
        });
        request.execute();
    }

    private void showConfirmDialog() {
        ArrayList<Integer> selectedTimes = timeAdapter.selectedTimes;
        int size = selectedTimes.size();
        // Start and end are the first and last entries of selectedTimes, so the range is only
        // right when the adapter keeps that list in hour order.
        int startHour = selectedTimes.get(0);
        int endHour = selectedTimes.get(size - 1);
        drivingPeriod = timeAdapter.formatTimeRange(startHour, endHour);
        LocalDate bookDate = activity.selectedDate;
        // Builds year-month-day without zero padding plus the formatted start hour.
        String bookingTime = bookDate.getYear() + "-" + bookDate.getMonthOfYear() + "-" + bookDate.getDayOfMonth() + " " + DateUtils.formatHour(startHour);
        BookingCoachDialog dialog = BookingCoachDialog.create(getActivity());
        // The hour count includes both ends: start 8 and end 10 gives 10 - 8 + 1 = 3, shown as
        // "3小时".
        String timeUsed = String.valueOf(endHour - startHour + 1);
        dialog.setBookingInfo(drivingPeriod, timeUsed + "小时", timeAdapter.subject, bookingTime);
        dialog.setListener(new BookingCoachDialog.NoOpBookingListener() {
            @Override
            public void onBook() {
                // Submitting happens only from the dialog's book action, so drivingPeriod has
                // already been set when openSuccessPage reads it.
                submitBooking();
            }
        });
        dialog.show();
    }

    private void submitBooking() {
        BookingSubmitRequest request = new BookingSubmitRequest(getActivity());
        /**  学员ID  */
        String stuId = StudentAPP.getCurrentStudent().id;
        /**  教练ID  */
        String coachId = String.valueOf(BookingCoachActivity.currentCoachId);
        /**  开始时间  */
        LocalDate bookDate = activity.selectedDate;
        int year = bookDate.getYear();
        int month = bookDate.getMonthOfYear();
        int day = bookDate.getDayOfMonth();

        String subject = String.valueOf(activity.subjectId);

        // Sends the selected hours as one comma-separated string, for example hours 8, 9 and 10
        // become "8,9,10".
        String selectedTimes = joinSelectedTimes();

        String accurateBook = String.valueOf(timeAdapter.accurateBook);

        request.setParams(stuId, coachId, String.valueOf(year), String.valueOf(month),
                String.valueOf(day), subject, selectedTimes,accurateBook);

        request.setShowLoading(true);
        request.setResponseCallback(new ResponseCallback<BookingCoachSuccessRespond>() {
            @Override
            public void onSuccess(BookingCoachSuccessRespond response) {
                // The reply's canBookTimes is kept both in the field for the success page and on
                // the current student.
                remainBookTimes = response.canBookTimes;
                StudentAPP.getCurrentStudent().setRemainBookTimes(remainBookTimes);
                openSuccessPage();
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String errorCode, String httpErrorMessage) {
                ToastUtils.show(ErrorMessages.getMessage(errorCode));
                // Reloads the day after a failed submit; the reload re-posts the day event, and
                // bindBookingList then makes a new adapter, dropping the current selection.
                requestBookingDetail();
            }
        });
        request.execute();
    }

    private String joinSelectedTimes() {
        //将集合中的元素拼接成字符串，各个元素之间用逗号隔开
        Iterator<Integer> iterator = timeAdapter.selectedTimes.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            Integer hour = iterator.next();
            stringBuilder.append(hour).append(",");
        }
        // Drops the trailing comma; an empty selection would make the end index -1 and throw,
        // which the iv_booking check prevents before any submit.
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    private void openSuccessPage() {
        // Formats the date as year, month and day with the weekday name in Chinese, because of the
        // Chinese locale.
        String drivingTime = activity.selectedDate.toString("yyyy年MM月dd日 EE", Locale.CHINESE);
        Intent intent = new Intent(activity, BookingCoachSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("drivingTime", drivingTime);
        // The extras are read by these exact keys, including the spelling drivingPeroid.
        bundle.putString("drivingPeroid", drivingPeriod);
        bundle.putString("subject", timeAdapter.subject);
        bundle.putString("canBookTimes", String.valueOf(remainBookTimes));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 绑定时间列表
     */
    private void bindBookingList() {
        if (detailInfo != null)
            this.bookingList = detailInfo.bookingList;
        // With no slot list nothing is bound and any earlier adapter stays in place.
        if (bookingList != null) {
            //按照预约时间升序排序
            Collections.sort(bookingList, new BookingTimeComparator());
            int subjectType = activity.subjectId;
            timeAdapter = new CoachBookingAdapter(activity, subjectType, tvSelectedText, tvSelectedTime, rlSelected, ivBooking);
            timeAdapter.setBookingList(bookingList);
            timeAdapter.setCoachDetail(detailInfo);
            // The adapter receives the selection views too, so it drives the selected-text area
            // and the booking button on its own.
            lvBookingTimeList.setAdapter(timeAdapter);
        }

    }

    /**
     * Raw Comparator used only to sort BookingListBean items by ascending bookTime.
     */
    private class BookingTimeComparator implements Comparator {

        public int compareBookTime(BookingCoachDetailInfo.BookingListBean lhs,
                                   BookingCoachDetailInfo.BookingListBean rhs) {
            // Subtraction gives the order: bookTime 8 against 10 returns -2, so 8 sorts first.
            return lhs.bookTime - rhs.bookTime;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareBookTime((BookingCoachDetailInfo.BookingListBean) lhs, (BookingCoachDetailInfo.BookingListBean) rhs);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root parameters are not applied
        // against a container.
        View view = inflater.inflate(R.layout.activity_booking_coach_detail, null);
        ButterKnife.inject(BookingCoachDetailFragment.this, view);
        // The host is cast to BookingCoachActivity, so this fragment only works inside that
        // activity; the requests read selectedDate and subjectId through this field.
        activity = (BookingCoachActivity) getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected views; timeAdapter still holds the views it was given.
        ButterKnife.reset(BookingCoachDetailFragment.this);
    }

    public void onEventMainThread(EventMessage message) {
        if (message.type == EventType.Booking_Coach_Continue_Book) {
            // Assumes timeAdapter was built by bindBookingList before this event can arrive.
            timeAdapter.clearSelection();
        } else if (message.type == EventType.loading_Booking_Coach_Day) {
            bindBookingList();
        }
    }
}
