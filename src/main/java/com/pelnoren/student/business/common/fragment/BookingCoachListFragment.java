/*
 * Shows a coach's bookable days for the selected month and opens the single-day view for a tapped
 * day. requestBookingList fetches the month into listInfo and posts loading_Booking_Coach_Month;
 * onEventMainThread receives it and showBookingList fills the list and attaches the click handler.
 * A tap is checked by checkBookable, then the day's date is written to the host activity's
 * selectedDate before showCoachDetail, so the day view reads that date. A failed request finishes
 * the host activity.
 */
package com.pelnoren.student.business.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.adapter.BookingCoachListAdapter;
import com.pelnoren.student.business.common.activity.BookingCoachActivity;
import com.pelnoren.student.business.common.booking.BookingCoachListRequest;
import com.pelnoren.student.business.common.model.BookingCoachListInfo;
import com.lib.base.app.LogUtils;
import com.lib.base.app.view.BaseFragment;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.joda.time.LocalDate;

/**
 * 类描述：预约教练月详情界面
 */
public class BookingCoachListFragment extends BaseFragment {
    /**
     * Replaced by the reply's list in showBookingList; the click handler reads it by position.
     */
    private ArrayList<BookingCoachListInfo.StuBookingListBean> stuBookingList = new ArrayList<>();
    /**
     * Set only by a successful request; the event handler skips drawing while it is null.
     */
    private BookingCoachListInfo listInfo;
    private BookingCoachActivity activity;

    @InjectView(R.id.lv_booking_info)
    ListView lvBookingInfo;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        requestBookingList();
    }

    private boolean checkBookable(BookingCoachListInfo.StuBookingListBean selectedBean) {
        boolean canBookable = true;//默认可预约
        // The sets of morning, noon and night states that count as full for the second check.
        ArrayList<Integer> fullStateList = new ArrayList<>();
        fullStateList.add(3);
        fullStateList.add(1);

        // The all-1 test runs first, so a day whose three values are all 1 gets the not-open
        // message, even though 1 is also in the full set.
        if (selectedBean.morning == 1 && selectedBean.noon == 1 && selectedBean.night == 1) {
            String message = activity.getString(R.string.booking_not_open);
            ToastUtils.show(message);
            canBookable = false;
        } else if (fullStateList.contains(selectedBean.morning) && fullStateList.contains(selectedBean.noon) && fullStateList.contains(selectedBean.night)) {
            String message = activity.getString(R.string.booking_full_error);
            ToastUtils.show(message);
            canBookable = false;
        }
        return canBookable;
    }

    /**
     * 请求月预约信息
     */
    private void requestBookingList() {
        final long startTime = System.currentTimeMillis();
        // Uses the cached host activity as context, so onCreateView must already have set it.
        BookingCoachListRequest request = new BookingCoachListRequest(activity);
        request.setShowLoading(true);

        /**  学员ID  */
        String stuId = StudentAPP.getCurrentStudent().id;

        /**  教练ID  */
        String coachId = String.valueOf(BookingCoachActivity.currentCoachId);

        /**  预约开始时间  */
        int year = activity.selectedDate.getYear();
        int month = activity.selectedDate.getMonthOfYear();
        String subjectType = String.valueOf(activity.subjectId);
        // Only year and month are sent, and the reply covers a whole month of days.
        request.setParams(stuId, coachId, String.valueOf(year), String.valueOf(month), subjectType);
        request.setResponseCallback(new ResponseCallback<BookingCoachListInfo>() {
            @Override
            public void onSuccess(BookingCoachListInfo response) {
                // Logs how long the request took from construction to reply.
                LogUtils.d("dev", "请求教练列表时间 : " + (System.currentTimeMillis() - startTime));
                listInfo = response;
                // Drawing is deferred to onEventMainThread, so listInfo must be set before
                // posting.
                EventBus.getDefault().post(new EventMessage(EventType.loading_Booking_Coach_Month, null));
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String errorCode, String httpErrorMessage) {
                String errorMessage = getString(R.string.booking_date_error);
                ToastUtils.show(errorMessage);
                // The booking screen is closed entirely on any error, unlike the day view, which
                // falls back to the coach list.
                getActivity().finish();
            }
        });
        request.execute();
    }

    /**
     * 显示列表
     */
    private void showBookingList() {
        // Lists of more than 31 days are rejected as bad data and the list is left unset.
        if (listInfo != null && listInfo.getStuBookingList().size() <= 31) {
            // The cast requires the reply's list to be an ArrayList, or it throws
            // ClassCastException.
            stuBookingList = (ArrayList<BookingCoachListInfo.StuBookingListBean>) listInfo.getStuBookingList();
            //将listInfo中的数据传递过去
            BookingCoachListAdapter listAdapter = new BookingCoachListAdapter(getActivity());
            listAdapter.setBookings(stuBookingList);
            lvBookingInfo.setAdapter(listAdapter);
            lvBookingInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //校验预约状态
                    BookingCoachListInfo.StuBookingListBean selectedBean = stuBookingList.get(position);
                    boolean canBookable = checkBookable(selectedBean);
                    if (canBookable) {
                        // A tapped row means the list has at least one entry, so index 0 is valid
                        // here.
                        int startYear = Integer.parseInt(stuBookingList.get(0).year);
                        int startMonth = Integer.parseInt(stuBookingList.get(0).month);
                        int startDay = Integer.parseInt(stuBookingList.get(0).day);
                        LocalDate startDate = new LocalDate(startYear,startMonth,startDay);
                        // The date is the first entry's date plus the row index: if the first
                        // entry is day 28 of a 30-day month, row 4 gives day 2 of the next month.
                        activity.selectedDate = startDate.plusDays(position);
                        // selectedDate is set before switching, so the detail fragment requests
                        // the tapped day.
                        activity.showCoachDetail();
                    }
                }
            });
        } else {
            String errorMessage = getString(R.string.booking_date_error);
            // Shown when there is no reply data or when the list has more than 31 entries; in both
            // cases no adapter is set.
            ToastUtils.show(errorMessage);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_booking_coach_list, null);
        ButterKnife.inject(BookingCoachListFragment.this, view);
        // The host is cast to BookingCoachActivity, so this fragment only works inside that
        // activity.
        activity = (BookingCoachActivity) getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(BookingCoachListFragment.this);
    }

    public void onEventMainThread(EventMessage message) {
        // Both conditions must hold, so the event is ignored if it arrives before listInfo has
        // been set.
        if (message.type == EventType.loading_Booking_Coach_Month && listInfo != null) {
            showBookingList();
        }
    }
}
