/*
 * Lists the current student's exam schedule. onInit inflates the layout, binds the views, starts
 * the schedule request with a loading indicator and sets the title. On success the list is posted
 * to the base activity's handler with what 1. handleMessage stores the list and only then builds
 * the adapter, so the ListView has no adapter until data arrives. Each row shows the name, the
 * time, an icon chosen from the type code and a coloured status label chosen from the status code.
 */
package com.pelnoren.student.business.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.ScheduleRequest;
import com.pelnoren.student.business.common.model.Schedule;
import com.pelnoren.student.business.common.model.ScheduleResult;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.ListUtils;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

public class ExamProgressActivity extends BaseActivity {

    @InjectView(R.id.lv_exam_progress_list)
    ListView listView;

    @InjectView(R.id.tv_content_empty)
    TextView tvContentEmpty;

    /**
     * Replaced as a whole by the response list in handleMessage; the adapter is given that list.
     */
    private ArrayList<Schedule> schedules = new ArrayList<>();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_exam_progress);
        ButterKnife.inject(ExamProgressActivity.this);
        loadSchedules();
        initTitle();
    }

    private void initTitle(){
        getTitleBar().setTitle(getString(R.string.exam_progress_title));
    }

    private void initList(){
        // When the schedule list is empty, the ListView shows tvContentEmpty instead of rows.
        listView.setEmptyView(tvContentEmpty);
        // A new adapter is built on each call, wrapping the current schedules list.
        listView.setAdapter(new BaseListAdapter<Schedule>(this, schedules, R.layout.layout_exam_progress_item) {
            @Override
            public void convert(ViewHolder holder, Schedule item,int position) {
                fillItem(holder, item);
                applyStatus(holder, item);
            }
        });
    }

    private void fillItem(ViewHolder holder, Schedule item) {
        holder.setText(R.id.tv_exam_progress_title, item.getSchName());
        holder.setText(R.id.tv_exam_progress_time, item.getSchTime());
        holder.setImageResource(R.id.iv_left, getIconRes(item));
    }

    /**
     * Maps the numeric type string to an icon. Codes 1 to 7 each have a drawable; for example "3"
     * gives ic_subject2_exam. An empty type or any other code returns 0. A non-numeric type makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getIconRes(Schedule item) {
        if (ListUtils.isNotEmpty(item.getSchType())) {
            switch (Integer.valueOf(item.getSchType())) {
                case 1:
                    return R.drawable.ic_receive_data_exam;
                case 2:
                    return R.drawable.ic_subject1_exam;
                case 3:
                    return R.drawable.ic_subject2_exam;
                case 4:
                    return R.drawable.ic_long_train;
                case 5:
                    return R.drawable.ic_subject3_way_exam;
                case 6:
                    return R.drawable.ic_subject3_civilized_exam;
                case 7:
                    return R.drawable.ic_graduate_exam;
            }
        }
        return 0;
    }


    /**
     * Sets the status text and colour for codes 0 to 5; for example "2" gives the no-pass string
     * in #e65d52. An empty or unknown status leaves tv_status unchanged.
     */
    private void applyStatus(ViewHolder holder, Schedule item) {
        if (ListUtils.isNotEmpty(item.getSchStatus())) {
            switch (Integer.valueOf(item.getSchStatus())) {
                case 0:
                    setStatusLabel(holder, R.string.exam_progress_reserved,"#d51c60");
                    break;
                case 1:
                    setStatusLabel(holder, R.string.exam_progress_pass,"#8fbe5a");
                    break;
                case 2:
                    setStatusLabel(holder, R.string.exam_progress_nopass,"#e65d52");
                    break;
                case 3:
                    setStatusLabel(holder, R.string.exam_progress_lack_exam,"#ed960f");
                    break;
                case 4:
                    setStatusLabel(holder, R.string.exam_progress_error_record,"#d33623");
                    break;
                case 5:
                    setStatusLabel(holder, R.string.exam_progress_cancel,"#c096c6");
                    break;
            }
        }
    }

    /**
     * colorString must be a colour string that Color.parseColor accepts, such as #RRGGBB; any
     * other value makes it throw IllegalArgumentException.
     */
    public void setStatusLabel(ViewHolder holder, int stringId,String colorString) {
        TextView tv = (TextView) holder.getView(R.id.tv_status);
        tv.setText(stringId);
        tv.setTextColor(Color.parseColor(colorString));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1:
                // Code 1 comes only from the success callback in loadSchedules, and its obj is the
                // response's schedule list.
                schedules = (ArrayList<Schedule>) msg.obj;
                initList();
                break;
        }
    }

    private void loadSchedules(){
        ScheduleRequest request = new ScheduleRequest(getContext());
        request.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        request.setShowLoading(true);
        request.setResponseCallback(new ResponseCallback<ScheduleResult>() {
            @Override
            public void onSuccess(ScheduleResult result) {
                // The list reaches the views through the handler instead of being bound inside
                // this callback.
                sendMessage(getHandler(), 1, result.getScheduleList());
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                ToastUtils.show(getString(R.string.load_data_error));
            }
        });
        request.execute();
    }
}
