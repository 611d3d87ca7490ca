/*
 * Shows the current student's bookings in a pull-to-refresh list fetched from bookingList.htm,
 * with only the student id sent as a parameter. The base list fragment supplies the URL and
 * parameters, hands the response to parseList, then calls onLoadFinished. parseList stores the
 * check-in flag and list size in fields that onLoadFinished and the QR button read later. Each row
 * is coloured by its record status, and tapping a row saves the scroll position before launching
 * the booking screen. A QR button in the host activity opens the scanner, or shows a dialog
 * leading to the driving page when the student is already checked in.
 */
package com.pelnoren.student.business.traincar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnoren.lib.config.ScanTypes;
import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.ui.BaseListFragment;
import com.pelnoren.lib.list.PullListView;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.pelnoren.student.business.common.activity.SimpleScannerActivity;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.business.traincar.bean.DrivingRecordVO;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.http.RequestParams;
import com.lib.base.util.StringUtils;
import com.lib.base.util.PermissionUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.lib.ext.widget.slidingview.SlidingMenu;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BookingListFragment extends BaseListFragment<BookingListRespond, BookingCoachBean, BaseListAdapter<BookingCoachBean>> implements PullListView.Callbacks {
    /**
     * Static so the scroll position survives this fragment being recreated after opening a
     * booking; onLoadFinished restores it once and then resets it to 0.
     */
    private static int lastScrollPosition;
    /**
     * Set in onCreateView and shown in place of the list when the loaded list is empty, so it must
     * exist before setTipsVisible runs.
     */
    TextView trainTipsView;
    private ImageView qrImageView;
    private FrameLayout contentFrame;
    /**
     * Check-in flag from the last response; the value 1 makes the QR button show the dialog
     * instead of the scanner, and 0 before any load means the scanner path.
     */
    private int checkedIn;
    /**
     * Size of the last loaded list, compared against the saved scroll position before restoring
     * it.
     */
    private int bookingCount;

    /**
     * Resolves the colour resource once per view and applies it to the seven row text views; the
     * status label is not included and is coloured separately by the caller.
     */
    private void applyTextColor(ViewHolder holder, int colorRes) {
        holder.setTextColor(R.id.coach_name, getResources().getColor(colorRes)); //教练姓名
        holder.setTextColor(R.id.tv_coach_name, getResources().getColor(colorRes));
        holder.setTextColor(R.id.tv_class_name, getResources().getColor(colorRes)); //班级
        holder.setTextColor(R.id.tv_record_time1, getResources().getColor(colorRes));
        holder.setTextColor(R.id.booking_note, getResources().getColor(colorRes));
        holder.setTextColor(R.id.tv_add_time, getResources().getColor(colorRes));
        holder.setTextColor(R.id.tv_subject, getResources().getColor(colorRes));
    }

    /**
     * Swaps the tips view and the list so that exactly one of them is visible.
     */
    private void setTipsVisible(boolean isEmpty) {
        trainTipsView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        this.getListHelper().getListView().setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void initList() {
        // Load-more is off because getRequestParams ignores the page number, so every load returns the
        // full list.
        getListHelper().getListView().setLoadMoreEnable(false);
        setCallbacks(this);
        setOnItemClickListener(new com.pelnoren.lib.ui.ListListeners.OnItemClickListener<BookingCoachBean>() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, BookingCoachBean data, int position) {
                // Stored in the static field before leaving, so the reload after returning can
                // scroll back to this row.
                lastScrollPosition = getListHelper().getListView().getFirstVisiblePosition();
                DrivingRecordVO drivingRecord = DrivingRecordVO.from(data);
                BookingCoachLauncher.launch(getActivity(), drivingRecord.recordStatus, data);
            }
        });

        initQrButton();
    }

    private void initQrButton() {
        // The QR view is looked up on the host activity, not in this fragment's own layout.
        qrImageView = (ImageView) getActivity().findViewById(R.id.iv_qr);
        //如果没有默认练车时间，则直接显示二维码
        if (isStudyAnytime()) {
            // Shown at once only for study-anytime students; onResume repeats the same check and
            // onStop hides it again.
            qrImageView.setVisibility(View.VISIBLE);
        }
        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedIn != 1) {
                    if (PermissionUtils.hasCameraPermission()) {
                        Intent qrIntent = SimpleScannerActivity.createIntent(getActivity(),ScanTypes.STUDENT_SCAN);
                        startActivity(qrIntent);
                    } else {
                        // The scanner is not opened without camera permission; the student has to
                        // tap again after granting it.
                        PermissionUtils.requestCameraPermission(getActivity());
                        ToastUtils.show(getString(R.string.driving_permission_camera));
                    }
                } else {
                    ConfirmDialog dialog = ConfirmDialog.create(getActivity());
                    dialog.setTitle(getString(R.string.suggest_hint));
                    dialog.setMessage(getString(R.string.driving_driving));
                    dialog.setSingleButton();
                    dialog.setConfirmText(getString(R.string.driving_confirm));
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ((MainActivity) getActivity()).showDrivingPage();
                            // Reloads the list so checkedIn reflects the state after moving to the
                            // driving page.
                            getListHelper().refresh();
                        }
                    });
                    dialog.show();
                }
            }
        });


    }

    @Override
    public BaseListAdapter<BookingCoachBean> onCreateAdapter() {
        return createAdapter();
    }

    @Override
    public RequestParams getRequestParams(int pageNo) {
        RequestParams params = new RequestParams();
        // The student id is read from the current student on every load, not cached.
        params.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
        return params;
    }

    @Override
    public ArrayList<BookingCoachBean> parseList(BookingListRespond respond) {
        return getBookingList(respond);
    }

    /**
     * Also records check-in state and list size as a side effect, so it has to run before
     * onLoadFinished uses them. A response with a null list fails here.
     */
    public ArrayList<BookingCoachBean> getBookingList(BookingListRespond respond) {
        checkedIn = respond.isCheckIn;
        bookingCount = respond.bookingCoachList.size();
        return respond.bookingCoachList;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Listeners and the QR button are set up before the first refresh, and the list stays
        // visible until the first response decides whether the tips show.
        initList();
        setTipsVisible(false);
        getListHelper().refresh();
    }

    @Override
    public String getUrl() {
        return UrlUtils.withCurrentUrl("bookingList.htm");
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadFinished() {
        // Emptiness is judged from the adapter's row count, not from bookingCount.
        setTipsVisible(getListHelper().getAdapter().getCount() == 0);
        // A Refresh_Red_Point event is posted on the default EventBus after every finished load.
        EventBus.getDefault().post(new EventMessage(EventType.Refresh_Red_Point));
        ListView listView = getListHelper().getListView();
        // Restores only when the saved position fits the list: with bookingCount 10 and
        // lastScrollPosition 12 nothing happens and 12 stays saved; with lastScrollPosition 0 the
        // check always passes, so every load resets the list to the top.
        if (bookingCount >= lastScrollPosition) {
            // The restore runs 50 ms later through the list view's message queue rather than
            // inside this callback.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting the adapter again rebinds the list before setSelection moves it to
                    // the saved row.
                    getListHelper().getListView().setAdapter(getListHelper().getAdapter());
                    getListHelper().getListView().requestFocusFromTouch();
                    // The saved first visible position already counts header rows.
                    getListHelper().getListView().setSelection(lastScrollPosition);
                    // Cleared so later loads start at the top unless a row tap saves a new
                    // position.
                    lastScrollPosition = 0;
                }
            }, 50);
        }
    }

    public boolean isStudyAnytime() {
        // Compared as the string "1", so null or any other value counts as not study-anytime.
        return "1".equals(StudentAPP.getCurrentStudent().isStudyAnytime);
    }

    public BaseListAdapter<BookingCoachBean> createAdapter() {

        return new BaseListAdapter<BookingCoachBean>(getActivity(), R.layout.driving_record_item) {
            @Override
            public void convert(ViewHolder holder, BookingCoachBean drivingRecord, int position) {

                DrivingRecordVO drivingRecordVo = DrivingRecordVO.from(drivingRecord);
                ImageView headView = (ImageView) holder.getView(R.id.iv_driving_record_head);
                ImageUtils.displayImageWithFallback(drivingRecordVo.coachHead, headView, R.drawable.ic_head_default);
                holder.setText(R.id.tv_record_time1, "预约: " + drivingRecordVo.recordTime1);
                holder.setTextColor(R.id.tv_record_time1, Color.parseColor("#333333"));
                holder.setText(R.id.tv_record_status, drivingRecordVo.getTrainCarStatus());
                holder.setText(R.id.coach_name, drivingRecordVo.coachName);

                // The note text is shown when there is one, "none" otherwise.
                if(!StringUtils.isEmpty(drivingRecordVo.bookNote)){
                    holder.setText(R.id.booking_note, "预约留言:"+ drivingRecordVo.bookNote);
                }else{
                    holder.setText(R.id.booking_note, "预约留言:无");
                }
                holder.setText(R.id.tv_subject, "练车科目: "+drivingRecordVo.subjectName);
                holder.setText(R.id.tv_add_time, drivingRecordVo.addTime);
                holder.setText(R.id.tv_class_name, "("+drivingRecordVo.className + " " + drivingRecordVo.subClassName+")");

                // Statuses 3, 4, 5, 6 and 8 each get their own status colour with black row text;
                // any other code, for example 7, greys the whole row with OTHER_STATUS.
                if (drivingRecordVo.recordStatus == 6) {
                    //待评价
                    holder.setTextColor(R.id.tv_record_status, BookingListFragment.this.getResources().getColor(R.color.CAN_ASSESS));
                    applyTextColor(holder, R.color.black);
                } else if (drivingRecordVo.recordStatus == 4) {
                    //待签到
                    holder.setTextColor(R.id.tv_record_status, BookingListFragment.this.getResources().getColor(R.color.CAN_SIGN_IN));
                    applyTextColor(holder, R.color.black);
                } else if (drivingRecordVo.recordStatus == 5) {
                    //待点评
                    holder.setTextColor(R.id.tv_record_status, BookingListFragment.this.getResources().getColor(R.color.WAIT_ASSESS));
                    applyTextColor(holder, R.color.black);
                } else if (drivingRecordVo.recordStatus == 8) {
                    holder.setTextColor(R.id.tv_record_status, BookingListFragment.this.getResources().getColor(R.color.TRAINING_CAR));
                    applyTextColor(holder, R.color.black);
                } else if (drivingRecordVo.recordStatus == 3) {
                    //待开始
                    holder.setTextColor(R.id.tv_record_status, BookingListFragment.this.getResources().getColor(R.color.WAITING_DRIVING));
                    applyTextColor(holder, R.color.black);
                } else {
                    //其他状态
                    holder.setTextColor(R.id.tv_record_status, BookingListFragment.this.getResources().getColor(R.color.OTHER_STATUS));
                    applyTextColor(holder, R.color.OTHER_STATUS);
                }

                // Both branches set the visibility so a reused row does not keep the point from an
                // earlier status-6 record.
                if (drivingRecordVo.recordStatus == 6) {
                    holder.getView(R.id.red_point).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.red_point).setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onDataChanged(List<BookingCoachBean> list) {

            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the tips view is picked up here because setTipsVisible needs
        // it.
        View view = inflater.inflate(R.layout.fragment_driving, null);
        trainTipsView = (TextView) view.findViewById(R.id.train_tips_show);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getListHelper().resume();
        ((MainActivity) getActivity()).hideRightButton();
        ((MainActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        // The null check covers a resume before initQrButton has looked the view up.
        if (qrImageView != null && isStudyAnytime()) {
            qrImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (contentFrame != null) {
            contentFrame.setVisibility(View.VISIBLE);
        }
        if (qrImageView != null) {
            // The QR view belongs to the activity, so it is hidden on stop and shown again by
            // onResume for study-anytime students.
            qrImageView.setVisibility(View.GONE);
        }
    }


}
