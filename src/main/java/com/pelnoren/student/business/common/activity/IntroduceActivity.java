/*
 * Collects a referred student's name, phone, relation and optional class, then submits them to the
 * server. onInit injects the views and requests the school's classes. Success or failure of that
 * request posts a Coach_School_Class_Info event, and onEventMainThread then builds the option
 * lists, the icons and the record button, so most setup waits for the request. Taps on the
 * relation and course fields toggle lazily created popups, whose OptionAdapter reads
 * relationOptions or courseNames. Submit validates name and phone; on failure it shows hints and
 * attaches a live TextWatcher, and on success it sends the form and closes the screen.
 */
package com.pelnoren.student.business.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.business.IntroduceStudentRecordActivity;
import com.pelnoren.lib.config.ErrorMessages;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.lib.model.bean.SchoolClassInfoBean;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.model.respond.SchoolClassInfoRespond;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.Student;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.http.RequestParams;
import com.lib.base.util.ListUtils;
import com.lib.base.util.DensityUtils;
import com.lib.base.util.StringUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 推荐同学的界面
 */
public class IntroduceActivity extends BaseActivity {

	@InjectView(R.id.et_name)
	EditText etName;
	@InjectView(R.id.iv_name_need)
	ImageView ivNameNeed;
	@InjectView(R.id.tv_name_hint)
	TextView tvNameHint;
	@InjectView(R.id.et_student_phone)
	EditText etPhone;
	@InjectView(R.id.iv_phone_need)
	ImageView ivPhoneNeed;
	@InjectView(R.id.tv_phone_hint)
	TextView tvPhoneHint;
	@InjectView(R.id.tv_relation)
	TextView tvRelation;
	@InjectView(R.id.tv_course)
	TextView tvCourse;
	@InjectView(R.id.tv_submit)
	TextView tvSubmit;

	/**
	 * Replaced by the server list on success; it stays empty on error, which hides the course
	 * field.
	 */
	private ArrayList<SchoolClassInfoBean> classInfos = new ArrayList<SchoolClassInfoBean>();
	/**
	 * Id of the chosen class, sent as classInfoId; it stays empty when no class is picked.
	 */
	private String classInfoId = "";
	/**
	 * Filled in the same order as classInfos, so one list position picks both the matching name
	 * and the matching id.
	 */
	private ArrayList<String> courseNames = new ArrayList<String>();

	private String studentName;
	private String phone;
	private String relation;
	/**
	 * Loaded in bindClassOptions before the relation adapter is built, because that adapter's
	 * getCount reads its length.
	 */
	private String[] relationOptions;

	/**
	 * Created on the first tap, then reused to toggle.
	 */
	private PopupWindow relationPopup;
	private ListView relationListView;
	private PopupWindow coursePopup;
	private ListView courseListView;

	/**
	 * Shared background for both popups; a non-null background lets outside touches dismiss them.
	 */
	private ColorDrawable transparentBackground = new ColorDrawable(Color.TRANSPARENT);

	/**
	 * 设置列表视图的相关属性
	 */
	private void setupListView(ListView listView, BaseAdapter adapter) {
		listView.setBackgroundResource(R.drawable.potential_listview_bg);
		listView.setMinimumHeight(DensityUtils.dpToPx(this, 20));
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.potential_listview_border_bg)));
		listView.setDividerHeight(DensityUtils.dpToPx(this, 1));
		listView.setSelector(new ColorDrawable(getResources().getColor(R.color.potential_listview_select_item_bg)));
	}

	/**
	 * 拉可用班级数据
	 */
	private void loadClassInfo() {
		HttpTask<SchoolClassInfoRespond> task = new HttpTask<SchoolClassInfoRespond>(this);
		task.setUrl(UrlUtils.withInterfaceUrl("classInfoAction!getClassInfoBySchool.htm"));
		RequestParams params = new RequestParams();
		params.put("schoolId", StudentAPP.getCurrentStudent().schoolId);
		params.put("accessToken", StudentAPP.getCurrentStudent().accessToken);
		task.setParams(params);
		task.setShowLoading(true);
		task.setResponseClass(SchoolClassInfoRespond.class);
		task.setResponseCallback(new ResponseCallback<SchoolClassInfoRespond>() {
			@Override
			public void onSuccess(SchoolClassInfoRespond data) {
				classInfos = data.dataResult;
				// Success and failure post the same event, so the rest of the screen is set up
				// either way.
				EventBus.getDefault().post(new EventMessage(EventType.Coach_School_Class_Info, null));
			}
		});

		task.setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(String code, String message) {
				EventBus.getDefault().post(new EventMessage(EventType.Coach_School_Class_Info, null));
			}
		});
		task.execute();
	}

	/**
	 * 绑定班级数据
	 */
	private void bindClassOptions() {
		relationOptions = getResources().getStringArray(R.array.introduce_relation);
		// With no classes, the course field is hidden.
		if (classInfos.size() == 0) {
			tvCourse.setVisibility(View.GONE);
		} else {
			for (SchoolClassInfoBean classInfo : classInfos) {
				courseNames.add(classInfo.getName());
			}
		}
		// 创建列表控件
		createRelationList();
		createCourseList();
	}

	/**
	 * 设置提示图标
	 */
	private void initDrawables() {
		getTitleBar().setTitle(getString(R.string.introduce_student));
		getTitleBar().setRightText(getString(R.string.introduce_record));

		Drawable arrow = getResources().getDrawable(R.drawable.icon_arrow_student_down);
		ivNameNeed.setImageResource(R.drawable.icon_student_need);
		ivPhoneNeed.setImageResource(R.drawable.icon_student_need);
		tvRelation.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
		tvCourse.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
	}

	/**
	 * 绑定输入监听事件
	 */
	private void bindTextWatchers() {
		etName.addTextChangedListener(textWatcher);
		etPhone.addTextChangedListener(textWatcher);
	}
	
	private void bindRecordAction(){
		getTitleBar().setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Student stu = StudentAPP.getCurrentStudent();
				Intent intent = IntroduceStudentRecordActivity.newIntent(IntroduceActivity.this, stu.getSchoolId(), "3", stu.getStudentId(), stu.accessToken);
				startActivity(intent);				
			}
		});
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getContext() != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * 检查必填项是否符合要求
	 */
	private void submitIfValid() {
		if (!validateInput()) {
			// After a failed check, attaching the watcher makes the hints follow later edits.
			bindTextWatchers();
		} else {
			submitIntroduction();
		}
	}

	/**
	 * 提交推荐信息
	 */
	private void submitIntroduction() {
		// Sends the fields captured by validateInput; classInfoId is empty unless a class was
		// picked.
		HttpTask<BaseRespond> task = new HttpTask<BaseRespond>(getContext());
		task.setUrl(UrlUtils.withInterfaceUrl("stuPotentialAction!introStutent.htm"));
		RequestParams params = new RequestParams();
		params.put("schoolId", StudentAPP.getCurrentStudent().getSchoolId());
		params.put("name", studentName);
		params.put("mobile", phone);
		params.put("introduceId", StudentAPP.getCurrentStudent().getStudentId());
		params.put("terminal", "4");
		params.put("classInfoId", classInfoId);
		params.put("remark", relation);
		params.put("accessToken", StudentAPP.getCurrentStudent().accessToken);
		task.setParams(params);
		task.setResponseClass(BaseRespond.class);
		task.setShowLoading(true);
		task.setResponseCallback(new ResponseCallback<BaseRespond>() {
			@Override
			public void onSuccess(BaseRespond data) {
				ToastUtils.show(getString(R.string.introduce_success));
				finish();
			}
		});
		task.setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(String code, String message) {
				// The server code is mapped to a readable reason, which is appended to the failure
				// text.
				String reason = ErrorMessages.getMessage(code);
				ToastUtils.show(getString(R.string.introduce_fail) + reason);
			}
		});
		task.execute();
	}

	/**
	 * 验证必填项
	 */
	private boolean validateInput() {
		// Both checks always run, so each hint reflects its own field. For example, an empty name
		// with a valid phone gives errorCount 1 and returns false, showing only the name hint.
		boolean valid = true;
		int errorCount = 0;
		studentName = etName.getText().toString().trim();
		// The name must be non-empty after trimming and free of the characters StringUtils flags.
		if (ListUtils.isNotEmpty(studentName) && !StringUtils.containsIllegalChars(studentName)) {
			tvNameHint.setVisibility(View.INVISIBLE);
		} else {
			tvNameHint.setVisibility(View.VISIBLE);
			tvNameHint.setText(getString(R.string.introduce_name_error));
			errorCount++;
		}
		phone = etPhone.getText().toString().trim();
		if (StringUtils.isMobileNumber(phone)) {
			tvPhoneHint.setVisibility(View.INVISIBLE);
		} else {
			tvPhoneHint.setVisibility(View.VISIBLE);
			errorCount++;
		}
		// The relation is the field's displayed text and is not checked.
		relation = tvRelation.getText().toString().trim();
		if (errorCount != 0) {
			valid = false;
		}
		return valid;
	}

	private void toggleCoursePopup() {
		// The width comes from the anchor when the popup is first created and is kept afterwards;
		// the first tap both builds and shows the popup.
		if (coursePopup == null) {
			coursePopup = new PopupWindow();
			coursePopup.setContentView(courseListView);
			coursePopup.setWidth(tvCourse.getWidth());
			coursePopup.setHeight(ListView.LayoutParams.WRAP_CONTENT);
			coursePopup.setFocusable(true);
			coursePopup.setBackgroundDrawable(transparentBackground);
			coursePopup.setOutsideTouchable(true);
			coursePopup.showAsDropDown(tvCourse, 0, 0);
		} else if (coursePopup.isShowing()) {
			coursePopup.dismiss();
		} else {
			coursePopup.showAsDropDown(tvCourse, 0, 0);
		}
	}

	private void toggleRelationPopup() {
		if (relationPopup == null) {
			relationPopup = new PopupWindow();
			relationPopup.setContentView(relationListView);
			relationPopup.setWidth(tvRelation.getWidth());
			relationPopup.setHeight(ListView.LayoutParams.WRAP_CONTENT);
			relationPopup.setFocusable(true);
			relationPopup.setBackgroundDrawable(transparentBackground);
			relationPopup.setOutsideTouchable(true);
			relationPopup.showAsDropDown(tvRelation, 0, 0);
		} else if (relationPopup.isShowing()) {
			relationPopup.dismiss();
		} else {
			relationPopup.showAsDropDown(tvRelation, 0, 0);
		}
	}

	/**
	 * 创建关系选择列表
	 */
	private void createRelationList() {
		relationListView = new ListView(this);
		setupListView(relationListView, new OptionAdapter(1));
		relationListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes relationOptions directly, since the adapter lists them in
				// the same order.
				tvRelation.setText(relationOptions[position]);
				relationPopup.dismiss();
			}
		});
	}

	private void createCourseList() {
		courseListView = new ListView(this);
		setupListView(courseListView, new OptionAdapter(2));
		courseListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvCourse.setText(courseNames.get(position));
				// The same position indexes classInfos, which courseNames mirrors.
				classInfoId = String.valueOf(classInfos.get(position).getId());
				coursePopup.dismiss();
			}
		});
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// One watcher serves both fields, so each hint reads its own field rather than s.
			if (etName.getText().toString().trim().equals("")) {
				tvNameHint.setVisibility(View.VISIBLE);
			} else {
				tvNameHint.setVisibility(View.INVISIBLE);
			}
			// Here the name is checked only for emptiness and the phone text is tested untrimmed,
			// unlike in validateInput.
			if (StringUtils.isMobileNumber(etPhone.getText().toString())) {
				tvPhoneHint.setVisibility(View.INVISIBLE);
			} else {
				tvPhoneHint.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setContentView(R.layout.activity_introduce_student);
		// Views are injected before the request starts, because the event handler that runs when
		// it finishes uses them.
		ButterKnife.inject(this);
		loadClassInfo();
	}

	/**
	 * 选项列表的适配器，type 1 为关系，2 为班级
	 */
	public class OptionAdapter extends BaseAdapter {
		/**
		 * Type 1 lists relationOptions; any other value lists courseNames.
		 */
		int type = 1;

		public OptionAdapter(int type) {
			this.type = type;
		}

		@Override
		public int getCount() {
			return (type == 1) ? relationOptions.length : courseNames.size();
		}

		@Override
		public Object getItem(int position) {
			return (type == 1) ? relationOptions[position] : courseNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row has id 0; the item click handlers use position instead.
			return 0;
		}

		private class ViewHolder {
			private ImageView icon;
			private TextView label;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag instead of looking up the views
			// again.
			if (convertView == null) {
				convertView = LayoutInflater.from(IntroduceActivity.this).inflate(R.layout.introduce_popup_item, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.label = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.icon.setImageResource((type == 1) ? R.drawable.icon_student_relation : R.drawable.icon_student_class);
			holder.label.setText((type == 1) ? relationOptions[position] : courseNames.get(position));
			return convertView;
		}
	}

	@OnClick({ R.id.tv_relation, R.id.tv_course, R.id.tv_submit })
	public void onClick(View view) {
		// Only submit validates. A relation tap hides the soft keyboard before toggling its popup;
		// a course tap does not.
		switch (view.getId()) {
		case R.id.tv_submit:
			submitIfValid();
			break;
		case R.id.tv_relation:
			hideKeyboard();
			toggleRelationPopup();
			break;
		case R.id.tv_course:
			toggleCoursePopup();
			break;
		default:
			break;
		}
	}

	/**
	 * EventBus calls this on the main thread for each posted EventMessage. Only the class-info
	 * event triggers the delayed setup, so the lists are built after classInfos has its final
	 * value.
	 */
	public void onEventMainThread(EventMessage event) {
		if (event.type == EventType.Coach_School_Class_Info) {
			bindClassOptions();
			initDrawables();
			bindRecordAction();
		}
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}
}
