/*
 * Polls the training records for one train id, shows them in a list, and posts small-car start and
 * stop events. initView reads trainId from the arguments, hides the list area, builds the adapter
 * and starts a timer. The timer calls loadSignInRecords at once and then every 5 seconds, until
 * onDestroyView cancels it. Each successful reply's last action is compared with signState, the
 * action stored at the previous change. Only a change posts an event and replaces the list.
 */
package com.pelnoren.student.business.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.student.business.traincar.bean.TrainRecordBean;
import com.pelnoren.student.business.traincar.request.TrainRecordRequest;
import com.pelnoren.student.business.traincar.respond.StuTrainRecordRespond;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.view.BaseFragment;
import com.lib.base.util.ListUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SignInFragment extends BaseFragment {

	@InjectView(R.id.ll_sign_in_title)
	LinearLayout ll_sign_in_title;

	@InjectView(R.id.divider_h)
	View divider_h;

	@InjectView(R.id.lv_sign_in_record)
	ListView lv_sign_in_record;

	/**
	 * 最后一条记录的动作，初始为 "0"
	 */
	private String signState = "0";

	private BaseListAdapter<TrainRecordBean> recordAdapter;

	private String trainId;

	// 轮询定时器
	private Timer refreshTimer;

	private void hideSignInViews() {
		ll_sign_in_title.setVisibility(View.GONE);
		divider_h.setVisibility(View.GONE);
		// INVISIBLE keeps the list's space in the layout, while the title and divider collapse
		// with GONE.
		lv_sign_in_record.setVisibility(View.INVISIBLE);
	}

	private void showSignInViews() {
		ll_sign_in_title.setVisibility(View.VISIBLE);
		divider_h.setVisibility(View.VISIBLE);
		lv_sign_in_record.setVisibility(View.VISIBLE);
	}

	private void initRecordAdapter() {
		recordAdapter = new BaseListAdapter<TrainRecordBean>(getActivity(), R.layout.sign_in_action_item) {
			@Override
			public void convert(ViewHolder holder, TrainRecordBean recordBean, int position) {
				// actName is shown through ProbeLogTypes.toDisplayName, not as the raw value.
				holder.setText(R.id.tv_action_name, ProbeLogTypes.toDisplayName(recordBean.actName));
				holder.setText(R.id.tv_action_time, recordBean.actTime);
			}
		};
		lv_sign_in_record.setAdapter(recordAdapter);
	}

	private void startPolling() {
		// The daemon timer thread does not keep the process alive. run executes on that thread,
		// not the main thread: first with no delay, then every 5000 ms.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				loadSignInRecords();
			}
		}, 0, 5000);
	}

	@Override
	protected void initView(View layout, Bundle savedInstanceState) {
		super.initView(layout, savedInstanceState);

		// The arguments must carry "trainId"; if there is no bundle, this throws.
		trainId = getArguments().getString("trainId");
		hideSignInViews();
		initRecordAdapter();
		startPolling();
	}

	public void loadSignInRecords() {
		TrainRecordRequest request = new TrainRecordRequest(this);
		request.setTrainId(trainId);

		request.setResponseCallback(new ResponseCallback<StuTrainRecordRespond>() {
			@Override
			public void onSuccess(StuTrainRecordRespond response) {
				// An empty or null list takes the else branch, which hides the list and clears the
				// rows.
				if (ListUtils.isNotEmpty(response.trainRecordList)) {

					/**
					 * 取最后一条记录，判断改变信息
					 */
					ArrayList<TrainRecordBean> recordList = response.trainRecordList;
					// Only the last record decides whether the state has changed.
					TrainRecordBean lastRecord = recordList.get(recordList.size() - 1);
					String lastActName = lastRecord.actName;

					// Unchanged last action skips the whole update, including replacing the records in
					// the adapter.
					if (signState.equals(lastActName)) {
						// 状态未变化，直接返回
						return;
					}

					// signState starts as "0", so a first reply whose last action is "0" returns
					// early and leaves the list hidden. Example: last actions "2", "2", "1", "3"
					// post Start, nothing, Stop, Stop, and leave signState at "3". Any action
					// other than "2" stops the car.
					if ("1".equals(lastActName)) {
						// 动作 1：停止小车
						signState = "1";
						EventBus.getDefault().post(new EventMessage(EventType.Stop_Small_Car));
					} else if ("2".equals(lastActName)) {
						// 动作 2：启动小车
						signState = "2";
						EventBus.getDefault().post(new EventMessage(EventType.Start_Small_Car));
					} else {
						// 其他动作：停止小车
						signState = lastActName;
						EventBus.getDefault().post(new EventMessage(EventType.Stop_Small_Car));
					}

					showSignInViews();
					// The server sends the whole list each time, so it replaces the shown one.
					recordAdapter.setData(response.trainRecordList);
				} else {
					// signState is not reset here, so after an empty reply the list reappears only
					// once the last action differs from the stored one.
					hideSignInViews();
					recordAdapter.clear();
				}
				// Both branches rely on this call to redraw the list.
				recordAdapter.notifyDataSetChanged();
			}
		});
		request.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's layout_ attributes are not applied.
		View layout = inflater.inflate(R.layout.fragment_sign_in, null);
		ButterKnife.inject(this, layout);
		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops polling before the views are nulled, so the timer schedules no further requests.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		ButterKnife.reset(this);
	}
}
