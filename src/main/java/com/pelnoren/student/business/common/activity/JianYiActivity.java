/*
 * Screen where a student writes a complaint or suggestion and submits it. initViews finds the text
 * field and the submit view by id, and the generated injector ties the check box to the anonymous
 * flag. A click on submit trims the text and, if it is not empty, asks for confirmation.
 * Confirming sends a SuggestionRequest with the current student id, the text and the negated flag,
 * and a successful response opens SuggestionResultActivity.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.http.ResponseCallback;
import com.lib.base.util.ListUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.SuggestionRequest;
import com.pelnoren.student.business.common.model.StudentResult;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.ToastUtils;
import com.sde.mdsstudent.R;

public class JianYiActivity extends BaseActivity implements View.OnClickListener {
	private EditText suggestContent;
	private TextView commitView;
	/**
	 * Follows the check box and starts false. It is read only inside the confirm listener, so the
	 * request uses the state at the moment of confirming, not at the moment of clicking submit.
	 */
	private boolean anonymous=false;

	@OnCheckedChanged(R.id.real_name_commit_check)
	void onAnonymousCheckedChanged(boolean checked, CompoundButton buttonView) {
		anonymous = checked;
	 }
	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setContentView(R.layout.activity_jianyi);
		// inject needs the layout set first, so it must stay after setContentView or the required
		// check box cannot be found.
		ButterKnife.inject(this);
		initViews();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		getTitleBar().setTitle(getString(R.string.complaint_or_suggestion));
		suggestContent = (EditText) findViewById(R.id.et_suggest_content);
		commitView = (TextView) findViewById(R.id.tv_suggest_commit);
		commitView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_suggest_commit:
				// Trimming turns input made only of spaces into an empty string, which
				// submitSuggestion then rejects.
				String content = String.valueOf(suggestContent.getText()).trim();
				submitSuggestion(content);
				break;
		}
	}

	/**
	 * 提交意见和建议
	 */
	private void submitSuggestion(final String content) {
		// When ListUtils reports the trimmed text empty, only a toast is shown and no dialog or
		// request is made.
		if (!ListUtils.isNotEmpty(content)) {
			ToastUtils.show(getString(R.string.suggest_content_null));
			return;
		}
		final ConfirmDialog dialog = ConfirmDialog.create(getContext());
		dialog.setTitle(getString(R.string.suggest_hint));
		dialog.setMessage(getString(R.string.suggest_real_name_submit));
		dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				SuggestionRequest suggestionRequest = new SuggestionRequest(getContext());
				// The third argument is the inverse of anonymous: with the box unchecked it is
				// true, with it checked it is false.
				suggestionRequest.setParams(StudentAPP.getCurrentStudent().getStudentId(), content, !anonymous);
				suggestionRequest.setShowLoading(false);
				// Only success is handled here; no error callback is set, so a failed request
				// leaves the user on this screen.
				suggestionRequest.setResponseCallback(new ResponseCallback<StudentResult>() {
					@Override
					public void onSuccess(StudentResult result) {
						openActivity(SuggestionResultActivity.class);
					}
				});
				suggestionRequest.execute();
			}
		});
		dialog.show();
	}

}
