/*
 * Shows the current student's bookings that are waiting for a comment and keeps the student on
 * this screen until none remain. The overrides give BaseListActivity the URL, the request
 * parameters, the adapter and the parser, and its list helper loads the data and then calls
 * onLoadFinished. When the parsed booking list is empty, the activity posts
 * Comment_Complete_Enter_Main and finishes. The back key is consumed, and tapping a row opens
 * BookingCoachLauncher for that record.
 */
package com.pelnoren.student.business.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnoren.lib.list.BaseListActivity;
import com.pelnoren.lib.list.PullListView;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.traincar.BookingCoachLauncher;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.business.traincar.bean.DrivingRecordVO;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.http.RequestParams;
import com.lib.base.util.ListUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ForceCommentActivity extends BaseListActivity<BookingListRespond, BookingCoachBean> implements PullListView.Callbacks {

    /**
     * Tip shown in place of the list when there is nothing to show; updateEmptyView switches
     * between the two.
     */
    TextView trainTipsView;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_force_comment);
        trainTipsView = (TextView) findViewById(R.id.train_tips_show);
        initView();
        // Loads once here; onStart refreshes again, so the list is reloaded each time the screen
        // becomes visible.
        getListHelper().refresh();
    }

    /**
     * True means no items: the tip is shown and the list hidden, false does the reverse.
     */
    private void updateEmptyView(boolean empty) {
        trainTipsView.setVisibility(empty ? View.VISIBLE : View.GONE);
        getListHelper().getListView().setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        getTitleBar().setTitle(getString(R.string.waiting_comment));
        // With no back button and the back key consumed in onKeyDown, finish in extractCoaches is
        // the only place this class closes itself.
        getTitleBar().hideBackButton();
        // Load-more is off and getRequestParams ignores the page, so the whole list comes from a
        // single request.
        getListHelper().getListView().setLoadMoreEnable(false);
        setCallbacks(this);
        setOnItemClickListener(new com.pelnoren.lib.ui.ListListeners.OnItemClickListener<BookingCoachBean>() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, BookingCoachBean item, int position) {
                // The record status computed by DrivingRecordVO is passed to BookingCoachLauncher
                // together with the item.
                BookingCoachLauncher.launch(getContext(), DrivingRecordVO.from(item).recordStatus, item);
            }
        });
    }

    @Override
    public BaseListAdapter<BookingCoachBean> onCreateAdapter() {
        return createAdapter();
    }

    @Override
    public RequestParams getRequestParams(int page) {
        RequestParams params = new RequestParams();
        params.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
        params.put("isSearchCanComment", "1");
        return params;
    }

    @Override
    public String getUrl() {
        return UrlUtils.withCurrentUrl("bookingList.htm");
    }

    @Override
    public ArrayList<BookingCoachBean> parseList(BookingListRespond respond) {
        return extractCoaches(respond);
    }

    @Override
    public void onLoadFinished() {
        // Chooses between tip and list from the adapter's count after loading, then posts
        // Refresh_Red_Point on the default EventBus for any subscriber.
        updateEmptyView(getListHelper().getAdapter().getCount() == 0);
        EventBus.getDefault().post(new EventMessage(EventType.Refresh_Red_Point));
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user here until commenting is done.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the activity becomes visible, for example after returning from a
        // screen opened by tapping a row.
        getListHelper().refresh();
    }

    /**
     * Returns the parsed booking list. An empty list ends the flow: Comment_Complete_Enter_Main is
     * posted and the activity finishes, while the empty list is still returned. bookingCoachList
     * must be non-null because size() is called on it.
     */
    public ArrayList<BookingCoachBean> extractCoaches(BookingListRespond bookingListRespond) {
        if (bookingListRespond.bookingCoachList.size() == 0) {
            EventBus.getDefault().post(new EventMessage(EventType.Comment_Complete_Enter_Main));
            finish();
        }

        return bookingListRespond.bookingCoachList;
    }

    public BaseListAdapter<BookingCoachBean> createAdapter() {
        return new BaseListAdapter<BookingCoachBean>(getContext(), R.layout.driving_record_item) {
            @Override
            public void convert(ViewHolder holder,  BookingCoachBean item, int position) {
                DrivingRecordVO drivingRecordVo = DrivingRecordVO.from(item);
                ImageUtils.displayImageWithFallback(drivingRecordVo.coachHead, (ImageView)holder.getView(R.id.iv_driving_record_head), R.drawable.ic_head_default);
                holder.setText(R.id.tv_record_time1,  "预约: " + drivingRecordVo.recordTime1);
                holder.setTextColor(R.id.tv_record_time1, Color.parseColor("#333333"));
                holder.setText(R.id.tv_record_status, drivingRecordVo.getTrainCarStatus());
                holder.setText(R.id.coach_name, drivingRecordVo.coachName);
                // An empty booking note is shown as 无 instead of leaving the label with only its
                // prefix.
                if (ListUtils.isNotEmpty(drivingRecordVo.bookNote))
                    holder.setText(R.id.booking_note, "预约留言:" + drivingRecordVo.bookNote);
                else
                    holder.setText(R.id.booking_note, "预约留言:无");
                holder.setText(R.id.tv_add_time, drivingRecordVo.addTime);
                // Shows the class and subclass names in brackets; for example className C1 and
                // subClassName manual give (C1 manual).
                holder.setText(R.id.tv_class_name, "(" + drivingRecordVo.className + " " + drivingRecordVo.subClassName + ")");
                // Runs last so that its colours override the #333333 set on tv_record_time1 above.
                bindRecordStatus(holder, drivingRecordVo);
            }

            @Override
            public void onDataChanged(List<BookingCoachBean> data) {
            }
        };
    }

    private void bindRecordStatus(ViewHolder holder, DrivingRecordVO vo) {
        if (vo == null) {
            return;
        }
        // Each listed status gets its own status colour with black row text; any other code
        // colours both the status and the row text with OTHER_STATUS.
        switch (vo.recordStatus) {
            case 6://可点评
                setRecordStatusColor(holder, R.color.CAN_ASSESS, R.color.black);
                break;
            case 4://可签到
                setRecordStatusColor(holder, R.color.CAN_SIGN_IN, R.color.black);
                break;
            case 5://待点评
                setRecordStatusColor(holder, R.color.WAIT_ASSESS, R.color.black);
                break;
            case 8://带车练车
                setRecordStatusColor(holder, R.color.TRAINING_CAR, R.color.black);
                break;
            case 3://等待练车
                setRecordStatusColor(holder, R.color.WAITING_DRIVING, R.color.black);
                break;
            default:
                setRecordStatusColor(holder, R.color.OTHER_STATUS, R.color.OTHER_STATUS);
                break;
        }
        // Only status 6 shows the red point. INVISIBLE rather than GONE keeps the row layout the
        // same for every status.
        if (vo.recordStatus == 6) {
            holder.getView(R.id.red_point).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.red_point).setVisibility(View.INVISIBLE);
        }
    }

    public void setRecordStatusColor(ViewHolder holder, int recordStatusColorRes, int bookingContentColorRes) {
        holder.setTextColor(R.id.tv_record_status, getResources().getColor(recordStatusColorRes));
        setCommentColors(holder, bookingContentColorRes);
    }


    /**
     * Applies one colour to the coach name, class, time, note and added-time texts of a row.
     */
    private void setCommentColors(ViewHolder holder, int colorResId) {
        holder.setTextColor(R.id.coach_name, getResources().getColor(colorResId));
        holder.setTextColor(R.id.tv_coach_name, getResources().getColor(colorResId));
        holder.setTextColor(R.id.tv_class_name, getResources().getColor(colorResId));
        holder.setTextColor(R.id.tv_record_time1, getResources().getColor(colorResId));
        holder.setTextColor(R.id.booking_note, getResources().getColor(colorResId));
        holder.setTextColor(R.id.tv_add_time, getResources().getColor(colorResId));
    }


}
