/*
 * Shows the sign-in results of one training from a single request. initView reads trainId from the
 * arguments, builds the adapter, then sends one TrainDetailRequest with a loading indicator. The
 * reply's trainDetail is turned into rows by toSignUpActionResultVO, and those rows are appended
 * to the list. Rows are styled only by their position, not by their content.
 */
package com.pelnoren.student.business.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.student.business.common.model.SignUpActionResultVO;
import com.pelnoren.student.business.traincar.request.TrainDetailRequest;
import com.pelnoren.student.business.traincar.respond.StuTrainDetailRespond;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.view.BaseFragment;
import com.sde.mdsstudent.R;

public class SignOutFragment extends BaseFragment {

	@InjectView(R.id.lv_sign_in_record_result)
	ListView lv_sign_in_record_result;

	private String trainId;
	private BaseListAdapter<SignUpActionResultVO> resultAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_sign_out, null);
		ButterKnife.inject(this, layout);
		return layout;
	}

	@Override
	protected void initView(View layout, Bundle savedInstanceState) {
		super.initView(layout, savedInstanceState);

		// The request uses trainId and its callback uses resultAdapter, so both must be set before
		// loadSignOutResult runs.
		loadTrainId();
		initResultAdapter();
		loadSignOutResult();
	}

	/**
	 * Reads the "trainId" argument; getArguments must not be null.
	 */
	private void loadTrainId() {
		// 获取培训Id
		trainId = getArguments().getString("trainId");
	}

	private void initResultAdapter() {
		resultAdapter = new BaseListAdapter<SignUpActionResultVO>(getActivity(), R.layout.sign_in_action_result_item) {

			@Override
			public void convert(ViewHolder holder, SignUpActionResultVO actionResult, final int position) {

				// 第 0、2 行使用标题背景色，其余为白色
				if (position == 0 || position == 2) {
					// position is the row index in the adapter, so each row's look depends only on
					// row order, not on what the row holds.
					holder.getRootView().setBackgroundColor(getResources().getColor(R.color.sign_in_title_bg));
				} else {
					holder.getRootView().setBackgroundColor(getResources().getColor(R.color.white));
				}

				// 第 1 行第三列文字用红色提醒
				if (position == 1) {
					holder.setTextColor(R.id.tv_sign_in_3, getResources().getColor(R.color.red));
				} else {
					holder.setTextColor(R.id.tv_sign_in_3, getResources().getColor(R.color.exam_true_font));
				}

				holder.setText(R.id.tv_sign_in_1, actionResult.actionResult1);
				holder.setText(R.id.tv_sign_in_2, actionResult.actionResult2);
				holder.setText(R.id.tv_sign_in_3, actionResult.actionResult3);
			}

		};
		lv_sign_in_record_result.setAdapter(resultAdapter);
	}

	private void loadSignOutResult() {
		TrainDetailRequest request = new TrainDetailRequest(this);
		request.setTrainId(trainId);
		// Unlike the sign-in polling, this single request shows the loading indicator.
		request.setShowLoading(true);
		request.setResponseCallback(new ResponseCallback<StuTrainDetailRespond>() {
			@Override
			public void onSuccess(StuTrainDetailRespond response) {
				if (response.trainDetail != null) {
					// addData appends to whatever the adapter already holds instead of replacing
					// it.
					resultAdapter.addData(response.toSignUpActionResultVO());
				} else {
					// A reply without trainDetail empties the list.
					resultAdapter.clear();
				}
				resultAdapter.notifyDataSetChanged();
			}
		});
		request.execute();
	}
}
