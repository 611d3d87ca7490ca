/*
 * Drives the left menu of the main screen. It has a header with the current student's avatar and
 * name, the city found from the device's IP, and the temperature there. Below it is a list of
 * MenuItem rows; whether each row appears and whether it shows a red dot depend on the
 * StudentAPP.viewInfo switches and on flags kept in CacheUtils. onAttach stores the host activity
 * as the listener that each item captures, initView builds the items and then the adapter, onStart
 * requests the city and chains the weather request on it, and onResume refreshes avatar and name.
 * Refresh_Menu_Red_Point events clear a row's dot and store it as seen, so the next rebuild keeps
 * it off.
 */
package com.pelnoren.student.business.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.bean.LocationBean;
import com.pelnoren.lib.model.bean.WeatherBean;
import com.pelnoren.lib.util.ImageUtils;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.pelnoren.student.business.common.activity.PersonInfoActivity;
import com.pelnoren.student.business.common.activity.SettingActivity;
import com.lib.base.adapter.BaseListAdapter;
import com.lib.base.adapter.ViewHolder;
import com.lib.base.app.view.BaseFragment;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.NetworkUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

import java.util.ArrayList;

/**
 * 主页面左侧菜单栏
 */
public class LeftFragment extends BaseFragment implements View.OnClickListener, MenuActionListener {

	/**
	 * Row clicks look items up in this list by position, so it must hold the rows in the order the
	 * adapter shows them.
	 */
	private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

	/**
	 * Built on first use and then reused; only its message and confirm listener change per call.
	 */
	private ConfirmDialog confirmDialog;
	/**
	 * Every MenuItem stores this value when it is created, so onAttach has to run before
	 * refreshMenuItems or the rows would hold null.
	 */
	private MenuActionListener menuListener;
	private BaseListAdapter<MenuItem> menuAdapter;

	@InjectView(android.R.id.list)
	ListView menuListView;

	@InjectView(R.id.left_menu_header_icon)
	ImageView headerIconView;

	@InjectView(R.id.left_menu_username)
	TextView userNameShow;
	
	@InjectView(R.id.layout_person_info)
	RelativeLayout personInfoLayout;
	
	@InjectView(R.id.rl_setting)
	RelativeLayout rlSetting;
	
	@InjectView(R.id.tv_temperature)
	TextView tvTemperature;
	
	@InjectView(R.id.tv_location)
	TextView tvLocation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's layout_ attributes from the XML are not applied.
		View layout = inflater.inflate(R.layout.fragment_main_left, null);
		// Fills the @InjectView fields from this layout; every other method here reads them.
		ButterKnife.inject(this, layout);
		return layout;
	}

	@Override
	protected void initView(View layout, Bundle savedInstanceState) {
		super.initView(layout, savedInstanceState);
		// Items come first so the adapter is built over a list that is already filled.
		refreshMenuItems();
		initMenuList();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so city and temperature are requested again each time the fragment
		// becomes visible.
		loadLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so changes to the current student's picture or name show after
		// returning.
		refreshUserInfo();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host is a MainActivity.
		menuListener = (MainActivity) activity;
	}

	private void initMenuList() {
		// Placeholder until refreshUserInfo loads the avatar.
		headerIconView.setImageResource(R.drawable.ic_head_default);
		menuAdapter = new BaseListAdapter<MenuItem>(getActivity(), menuItems, R.layout.layout_left_menu_item) {
			@Override
			public void convert(ViewHolder holder, MenuItem menuItem, int position) {
				holder.setImageResource(R.id.left_menu_icon, menuItem.iconResId);
				holder.setText(R.id.left_menu_text, menuItem.title);
				// 显示红点
				if("1".equals(menuItem.showPoint)){
					// Only the exact string "1" shows the dot; "0", null or any other value hides
					// it.
					holder.getView(R.id.left_menu_point).setVisibility(View.VISIBLE);
				}else{
					holder.getView(R.id.left_menu_point).setVisibility(View.GONE);
				}
					
			}
		};
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuItem menu = menuItems.get(position);
				// The action id goes straight to the item's listener, with no confirm dialog.
				menu.listener.onAction(menu.action);
			}
		});
		// Both header areas share onClick, which switches on the view id.
		personInfoLayout.setOnClickListener(this);
		rlSetting.setOnClickListener(this);
	}

	/**
	 * Clears and rebuilds the rows in a fixed order. Student card (0) comes first. Exam progress
	 * (2) and about coach (5) follow, but only when the student's coach passes UrlUtils.isValid.
	 * Then come payment (3), customer manager (4), my school (10), invite student (11) and
	 * complaint (6). Payment shows a dot unless isOpenFinancialStatus is "1"; actions 4, 10 and 11
	 * never show one.
	 */
	private void refreshMenuItems() {
		menuItems.clear();
		if (StudentAPP.viewInfo == null) {// 开关信息为空时不添加菜单项
			return;
		}
		// 我的学车卡
		if("".equals(CacheUtils.getString("isOpenStudentCard")) && "1".equals(StudentAPP.viewInfo.getIsOpenStudentCard())){// 之前未记录，现在是开启 显示
			// isOpenStudentCard remembers the last switch value seen. If it was unrecorded or "0"
			// and the switch is now "1", the row gets a dot and isOpenStudentCardStatus is reset
			// to "0" (unseen); while the switch stays "1", the dot shows only if that status is
			// "0". Example: cache "" and server "1" give a dot and cache "1"/"0"; once the
			// red-point event stores status "1", the next rebuild adds the row without a dot.
			addStudentCardItem("1");	
			CacheUtils.put("isOpenStudentCard", "1");
			CacheUtils.put("isOpenStudentCardStatus", "0");
		}else if("0".equals(CacheUtils.getString("isOpenStudentCard")) && "1".equals(StudentAPP.viewInfo.getIsOpenStudentCard())){ // 以前是关闭，现在是开启 显示
			addStudentCardItem("1");
			CacheUtils.put("isOpenStudentCard", "1");
			CacheUtils.put("isOpenStudentCardStatus", "0");
		}else if("1".equals(CacheUtils.getString("isOpenStudentCard")) && "1".equals(StudentAPP.viewInfo.getIsOpenStudentCard())){ // 以前是开启的，现在也是开启 未查看过才显示红点
			if("0".equals(CacheUtils.getString("isOpenStudentCardStatus"))){
				addStudentCardItem("1");
			}else{
				addStudentCardItem("0");
			}
		}else{// 现在是关闭 不显示
			// Recording "0" makes a later reopening count as new and brings the dot back; the
			// status key is left untouched here.
			CacheUtils.put("isOpenStudentCard", "0");
		}
		
		// 当教练分配不为空时，才添加“考试进度”和“关于教练”选项
		if (UrlUtils.isValid(StudentAPP.getCurrentStudent().getCoach())) {

			// 考试进度
			if ("1".equals(StudentAPP.viewInfo.getIsOpenExamCourse())) {
				// Unlike the student card, any status other than "1", including an unrecorded "",
				// shows the dot.
				boolean showExamCoursePoint = !"1".equals(CacheUtils.getString("isOpenExamCourseStatus"));
				String showPoint = showExamCoursePoint ? "1" : "0";
				addMenuItem(2, R.drawable.ic_exam_progress, getString(R.string.left_menu_exam_progress), showPoint);
			}

			// 关于教练
			if ("1".equals(StudentAPP.viewInfo.getIsOpenCoachInfo())) {
				// Same rule as exam progress, keyed by isOpenCoachInfoStatus.
				boolean showAboutCoachPoint = !"1".equals(CacheUtils.getString("isOpenCoachInfoStatus"));
				String showPoint = showAboutCoachPoint ? "1" : "0";
				addMenuItem(5, R.drawable.icon_coach, getString(R.string.left_menu_about_coach), showPoint);
			}
		}

		// 缴费明细（未查看过显示红点）、专属客户经理
		addMenuItem(3, R.drawable.icon_payment, getString(R.string.left_menu_payment), "1".equals(CacheUtils.getString("isOpenFinancialStatus")) ? "0" : "1");
		addMenuItem(4, R.drawable.icon_custom, getString(R.string.left_menu_custom), "0");
		// 添加我的学校
		addMenuItem(10, R.drawable.icon_myshcool, getString(R.string.left_menu_my_school), "0");
		// 添加邀请学员
		addMenuItem(11, R.drawable.icon_introduce_student, getString(R.string.left_menu_intro_stu), "0");
		// 教练投诉
		if("".equals(CacheUtils.getString("isOpenComplaint")) && "1".equals(StudentAPP.viewInfo.getIsOpenComplaint())){// 之前未记录，现在是开启 显示
			// Complaint follows the student-card logic with the isOpenComplaint and
			// isOpenComplaintStatus keys and action 6.
			addSuggestItem("1");
			CacheUtils.put("isOpenComplaint", "1");
			CacheUtils.put("isOpenComplaintStatus", "0");
		}else if("0".equals(CacheUtils.getString("isOpenComplaint")) && "1".equals(StudentAPP.viewInfo.getIsOpenComplaint())){ // 以前是关闭，现在是开启 显示
			addSuggestItem("1");
			CacheUtils.put("isOpenComplaint", "1");
			CacheUtils.put("isOpenComplaintStatus", "0");
		}else if("1".equals(CacheUtils.getString("isOpenComplaint")) && "1".equals(StudentAPP.viewInfo.getIsOpenComplaint())){ // 以前是开启的，现在也是开启 未查看过才显示红点
			if("0".equals(CacheUtils.getString("isOpenComplaintStatus"))){
				addSuggestItem("1");
			}else{
				addSuggestItem("0");
			}
		}else{// 现在是关闭 不显示
			CacheUtils.put("isOpenComplaint", "0");
		}
	}
	/**
	 * 我的学车卡
	 * @param showPoint
	 */
	private void addStudentCardItem(String showPoint){
			addMenuItem(0, R.drawable.icon_mycard, getString(R.string.left_menu_card), showPoint);
	}
	
	private void addMenuItem(int action, int iconResId, String title, String showPoint){
		// Each item captures the current menuListener, which row clicks then call.
		menuItems.add(new MenuItem(action, iconResId, title, showPoint,menuListener));
	}

	/**
	 * 加载天气
	 * 
	 * @param location
	 */
	private void loadWeather(String location) {
		// Called only from loadLocation's success callback, with the city that request returned.
		HttpTask<WeatherBean> task = new HttpTask<>(getActivity());
		// The base URL can be overridden through the mdsstudent.mapUrl system property; otherwise
		// the public map API host is used.
		task.setUrl(System.getProperty("mdsstudent.mapUrl", "http://api.map.baidu.com/") + "telematics/v3/weather?location=" + location + "&output=json&ak=YOUR_BAIDU_MAP_AK");
		task.setShowLoading(false);
		task.setResponseClass(WeatherBean.class);
		task.setResponseCallback(new ResponseCallback<WeatherBean>() {
			@Override
			public void onSuccess(WeatherBean response) {
				try {
					if (null != response && response.error == 0) {
						// Takes the first day of the first result. The temperature is the text
						// between the full-width colon and the closing parenthesis, so "周一
						// (实时：25℃)" gives "25℃". If the colon is absent, indexOf gives -1 and the
						// text starts at index 0. A missing ")" or an empty list throws, and the
						// catch below leaves the old text in place.
						String date = response.results.get(0).weather_data.get(0).date;
						String temperature = date.substring(date.indexOf("：") + 1, date.indexOf(")"));
						tvTemperature.setText(temperature);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		task.setErrorCallback(null);
		task.execute();
	}
	

	/**
	 * 加载定位城市
	 */
	private void loadLocation() {
		// Without a network, neither the city nor the weather is requested.
		if(!NetworkUtils.isNetworkAvailable()){
			return;
		}
		HttpTask<LocationBean> task = new HttpTask<>(getActivity());
		task.setUrl(System.getProperty("mdsstudent.mapUrl", "http://api.map.baidu.com/") + "location/ip?ak=YOUR_BAIDU_MAP_AK&coor=bd09ll");
		task.setShowLoading(false);
		task.setResponseClass(LocationBean.class);
		task.setResponseCallback(new ResponseCallback<LocationBean>() {
			@Override
			public void onSuccess(LocationBean response) {
				try {
					// Status 0 counts as success; the catch covers a reply that lacks content or
					// address_detail.
					if (null != response && response.status == 0) {
						String city = response.content.address_detail.city;
						tvLocation.setText(city);
						// Chaining here means the weather request always uses the city from this
						// reply.
						loadWeather(city);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		task.setErrorCallback(null);
		task.execute();
	}

	/**
	 * 刷新左侧用户信息
	 */
	private void refreshUserInfo() {
		// Does nothing when there is no current student.
		if (StudentAPP.getCurrentStudent() != null) {
			ImageUtils.displayAvatar(headerIconView, StudentAPP.getCurrentStudent().getMainPic());
			userNameShow.setText(StudentAPP.getCurrentStudent().getName());
		}
	}

	@Override
	public void onAction(int action) {
		// Asks for confirmation first; the host's onAction runs only if the user confirms.
		showConfirmDialog(action);
	}
	
	/**
	 * 处理登录、新消息和菜单红点事件
	 */
	public void onEventMainThread(EventMessage message) {
		// The method name follows greenrobot EventBus's convention for delivery on the main
		// thread.
		if (message.type == EventType.Login_Success || message.type == EventType.New_Server_Message) {
			// 登录成功和收到新消息，刷新左边个人信息
			refreshUserInfo();
		} else if(message.type == EventType.Refresh_Menu_Red_Point){
			// message.value is matched against each row's action id. The matching row loses its
			// dot, and its status key is set to "1" so the next refreshMenuItems keeps the dot
			// off. If no row matches, nothing is stored, though the list is still redrawn.
			for (MenuItem menu : menuItems) {
				if(menu.action == message.value){
					menu.showPoint = "0";
					// 更新缓存
					switch (message.value) {
					// 我的学车卡
					case 0:
						CacheUtils.put("isOpenStudentCardStatus", "1");
						break;
					// 考试进度
					case 2:
						CacheUtils.put("isOpenExamCourseStatus", "1");
						break;
					// 计费信息
					case 3:
						CacheUtils.put("isOpenFinancialStatus", "1");
						break;
					// 关于教练
					case 5:
						CacheUtils.put("isOpenCoachInfoStatus", "1");
						break;
					// 投诉建议
					case 6:
						CacheUtils.put("isOpenComplaintStatus", "1");
						break;
					// 我的学校和邀请学员没有红点
					default:
						break;
					}
				}
			}
			// Redraws the rows so the cleared dot disappears at once.
			menuAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The dialog is reused, so the message and listener are set on every call; action 8 gets the
	 * logout wording, and any other action gets the quit wording.
	 */
	public void showConfirmDialog(final int action) {
		if (confirmDialog == null) {
			confirmDialog = ConfirmDialog.create(getActivity());
			confirmDialog.setTitle(getString(R.string.left_menu_hint));
		}
		// 8：退出登录
		if (action == 8) {
			confirmDialog.setMessage(getString(R.string.left_menu_confirm_logout));
		} else {
			confirmDialog.setMessage(getString(R.string.left_menu_quit));
		}
		confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				// Confirm forwards to the host the action id captured by this call.
				menuListener.onAction(action);
			}
		});
		confirmDialog.show();
	}

	/**
	 * One menu row. action identifies the row both to the host and in Refresh_Menu_Red_Point
	 * events, and showPoint "1" shows its red dot. showPoint is changed in place by
	 * onEventMainThread.
	 */
	public static class MenuItem {
		public int action;
		public int iconResId;
		public String title;
		public String showPoint;
		public MenuActionListener listener;

		public MenuItem(int action, int iconResId, String title,String showPoint, MenuActionListener listener) {
			super();
			this.action = action;
			this.iconResId = iconResId;
			this.title = title;
			this.showPoint = showPoint;
			this.listener = listener;
		}
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only the person-info and settings areas are registered for clicks; each opens its own
		// screen.
		switch (v.getId()) {
		case R.id.layout_person_info:
			openActivity(PersonInfoActivity.class);
			break;
		case R.id.rl_setting:
			openActivity(SettingActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 添加意见反馈
	 * @param showPoint
	 */
	private void addSuggestItem(String showPoint) {
		// Action 6 is the id that onEventMainThread maps to isOpenComplaintStatus.
		addMenuItem(6, R.drawable.icon_jianyi, getString(R.string.left_menu_suggest), showPoint);
	}

}
