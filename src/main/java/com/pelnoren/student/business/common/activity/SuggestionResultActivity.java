/*
 * Confirms that a complaint or suggestion was submitted, and closes when the back view is clicked.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.base.app.view.BaseActivity;
import com.sde.mdsstudent.R;

public class SuggestionResultActivity extends BaseActivity {

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setContentView(R.layout.activity_suggestion_result);
		// Binding here attaches the go_back click handler.
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		getTitleBar().setTitle(R.string.complaint_or_suggestion);
	}

	@OnClick(R.id.go_back)
	public void goBack(){
		finish();
	}
}
