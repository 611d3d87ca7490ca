/*
 * Holds the student on a waiting screen after a scan has been sent, until the coach confirms. It
 * closes when the Finish_Scan_Wait_Activity event arrives on EventBus, or when the student taps
 * cancel.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lib.base.app.view.BaseActivity;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

public class WaitCoachConfirmDrivingActivity extends BaseActivity {

    @InjectView(R.id.tv_cancel_driving)
    TextView tvCancelDriving;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    private void initView() {
        getTitleBar().setTitle("等待教练确认练车");
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_wait_coach_confirm_driving);
        initView();
        // Binding after initView is fine, because initView only touches the title bar.
        ButterKnife.inject(this);
    }

    /**
     * The finish event comes from elsewhere in the app; other event types are ignored.
     */
    public void onEventMainThread(EventMessage event){
        if (event.type == EventType.Finish_Scan_Wait_Activity){
            finish();
        }
    }

    @OnClick(R.id.tv_cancel_driving)
    public void onClick() {
        // Cancel only closes this screen; nothing is sent on the socket here.
        finish();
    }
}
