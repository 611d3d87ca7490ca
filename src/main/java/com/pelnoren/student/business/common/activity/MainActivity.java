/*
 * Hosts the student's main screen: a title bar, a bottom tab bar that swaps fragments into the
 * centre container, and a two-sided sliding menu with a left and a right fragment. onInit sets the
 * layout and injects the views before any init step, because the tab, title and click-listener
 * setup all dereference the injected fields. Background requests fill the unread-message badge and
 * the driving-tab red dot. A static socket.io connection listens for kick and sign-in events and
 * turns them into EventBus messages. Those messages come back through onEventMainThread, and
 * base-class push messages through onPushMessage; both switch tabs, open sign-in screens or log
 * the student out.
 */
package com.pelnoren.student.business.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.config.ScanTypes;
import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.download.DownloadCallback;
import com.pelnoren.lib.download.FileDownloader;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.lib.manager.UpdateManager;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.lib.model.respond.VersionInfoRespond;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.mdsstudent.Splash;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.BookingListRequest;
import com.pelnoren.student.business.common.booking.NoticeListRequest;
import com.pelnoren.student.business.common.booking.UpdateTokenRequest;
import com.pelnoren.student.business.common.fragment.LeftFragment;
import com.pelnoren.student.business.common.fragment.MainFragment;
import com.pelnoren.student.business.common.fragment.MenuActionListener;
import com.pelnoren.student.business.common.fragment.NewsFragment;
import com.pelnoren.student.business.common.fragment.RightFragment;
import com.pelnoren.student.business.common.model.CoachCancelBookPush;
import com.pelnoren.student.business.common.model.Notice;
import com.pelnoren.student.business.common.model.NoticeListResult;
import com.pelnoren.student.business.traincar.BookingCoachLauncher;
import com.pelnoren.student.business.traincar.BookingListFragment;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.business.traincar.bean.DrivingRecordVO;
import com.pelnoren.student.business.traincar.request.CheckInInfoRequest;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;
import com.pelnoren.student.business.traincar.respond.StuCheckInfoRespond;
import com.pelnoren.student.service.UpdateTokenService;
import com.pelnoren.student.view.MyRadioButton;
import com.pelnoren.student.view.NestRadioGroup;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.StringUtils;
import com.lib.base.util.FileUtils;
import com.lib.base.util.JsonUtils;
import com.lib.base.util.ListUtils;
import com.lib.base.util.ToastUtils;
import com.lib.base.util.TypeUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.lib.ext.activity.BaseSlidingActivity;
import com.lib.ext.widget.slidingview.SlidingMenu;
import com.sde.mdsstudent.R;
import com.tencent.android.tpush.XGPushConfig;

import de.greenrobot.event.EventBus;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MenuActionListener so the side-menu fragments can report a chosen entry position
 * through onAction.
 */
public class MainActivity extends BaseSlidingActivity implements MenuActionListener {

	/**
	 * Set in initSlidingMenu and null before that or when there is no sliding menu; onMenuBack
	 * uses it to refresh the right menu's list.
	 */
	private RightFragment rightFragment;

	@InjectView(R.id.iv_back_btn)
	ImageView leftBtn;
	@InjectView(R.id.title_name)
	TextView titleName;
	@InjectView(R.id.fl_right_btn)
	FrameLayout rightBtn;
	@InjectView(R.id.message_count)
	TextView messageCount;

	/**
	 * Assigned in initSlidingMenu; the click listeners, onBackPressed and onPushMessage call it
	 * without a null check, so they rely on that method having found a menu.
	 */
	public SlidingMenu slidingMenu;

	/********************* bottom tab ******************************/
	private NestRadioGroup bottomTab;
	private ImageView drivingRedPoint;
	private ImageView infoRedPoint;
	/**
	 * currentFragment records whatever switchFragment last committed; onPushMessage compares its
	 * class name with NewsFragment to decide whether to reload the news page in place.
	 */
	private Fragment drivingFragment, currentFragment;

	/**
	 * Built on the first showOfflineDialog call and kept, so later Logout events while it exists
	 * do not build or show a second dialog.
	 */
	private ConfirmDialog offlineDialog = null;

	private boolean pendingFlag = false;

	/**
	 * Static, so one connection is shared by every MainActivity instance and by connectSocket;
	 * logout disconnects it but keeps the reference.
	 */
	public static Socket socket = null;
	/**
	 * Must run after ButterKnife.inject, because initTitle and initClickListeners use the injected
	 * title views.
	 */
	private void initBottomTabs() {
		initTitle();
		initClickListeners();
		bottomTab = (NestRadioGroup) findViewById(R.id.bottom_tab);
		drivingRedPoint = (ImageView) findViewById(R.id.driving_red_point);
		infoRedPoint = (ImageView) findViewById(R.id.info_red_point);
		// When the student's version type is "1", the tab frame at index 1 is removed from the bar
		// entirely.
		if ("1".equals(StudentAPP.getCurrentStudent().getVersionType())) {
			FrameLayout fl = (FrameLayout) bottomTab.getChildAt(1);
			fl.setVisibility(View.GONE);
		}

		// 根据学校后台的控制显示企业
		if (StudentAPP.viewInfo != null) {
			// The cache key isOpenEnterprise holds three states: empty (never decided), "0"
			// (hidden last time) and "1" (shown). While the server flag is "1", the first two
			// states show the information tab and its red dot, store "1" and reset
			// isOpenEnterpriseStatus to "0". When viewInfo is null, none of these branches run and
			// the tab keeps its layout visibility.
			if ("".equals(CacheUtils.getString("isOpenEnterprise"))
					&& "1".equals(StudentAPP.viewInfo.getIsOpenEnterprise())) {
				FrameLayout flinfo = (FrameLayout) bottomTab.getChildAt(2);
				flinfo.setVisibility(View.VISIBLE);
				infoRedPoint.setVisibility(View.VISIBLE);
				CacheUtils.putString("isOpenEnterprise", "1"); // 1显示
				CacheUtils.putString("isOpenEnterpriseStatus", "0");
			} else if ("0".equals(CacheUtils.getString("isOpenEnterprise"))
					&& "1".equals(StudentAPP.viewInfo.getIsOpenEnterprise())) {
				FrameLayout flinfo = (FrameLayout) bottomTab.getChildAt(2);
				flinfo.setVisibility(View.VISIBLE);
				infoRedPoint.setVisibility(View.VISIBLE);
				// 下一次:1/红点:0
				CacheUtils.putString("isOpenEnterprise", "1");
				CacheUtils.putString("isOpenEnterpriseStatus", "0");
			} else if ("1".equals(CacheUtils.getString("isOpenEnterprise"))
					&& "1".equals(StudentAPP.viewInfo.getIsOpenEnterprise())) {
				// Once the tab has been shown, the dot stays until the tab is opened. For example,
				// on first launch with the flag at "1", the empty state shows the dot; opening the
				// tab stores status "1"; on the next launch this branch hides the dot.
				if ("0".equals(CacheUtils.getString("isOpenEnterpriseStatus"))) {
					infoRedPoint.setVisibility(View.VISIBLE);
				} else {
					infoRedPoint.setVisibility(View.GONE);
				}
			} else {
				// Any other combination, including a server flag other than "1", hides the
				// information tab and stores "0". If the flag later returns to "1", the tab
				// reappears with its dot.
				FrameLayout flinfo = (FrameLayout) bottomTab.getChildAt(2);
				flinfo.setVisibility(View.GONE);
				CacheUtils.putString("isOpenEnterprise", "0");
			}
		}

		// Each tab change sets the title, rebinds the title buttons and replaces the centre
		// fragment. The getters hand back the same fragment instance every time the same tab is
		// chosen.
		bottomTab.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(NestRadioGroup group, int checkedId) {
				String titleNameContent = "";
				Fragment fragment = null;
				switch (checkedId) {
					case R.id.rl_index:
						titleNameContent = getSchoolName();
						fragment = getMainFragment();
						break;
					case R.id.rl_driving:
						titleNameContent = getString(R.string.driving_drive_record);
						fragment = getDrivingFragment();
						break;
					case R.id.rl_information:
						titleNameContent = getString(R.string.news_news);
						infoRedPoint.setVisibility(View.GONE);
						// 下一次:1/红点:0
						CacheUtils.putString("isOpenEnterpriseStatus", "1");
						fragment = getNewsFragment();
						break;
				}
				titleName.setText(titleNameContent);
				initClickListeners();
				switchFragment(fragment);
			}
		});
	}

	// 消息
	private void refreshMessageCount() {
		// Counts notices whose readStatus is "0" as unread and shows that number on the badge. For
		// example, three notices with statuses 0, 1 and 0 give "2".
		NoticeListRequest request = new NoticeListRequest(this.getContext());
		request.setShowLoading(false);
		request.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
		request.setResponseCallback(new ResponseCallback<NoticeListResult>() {

			@Override
			public void onSuccess(NoticeListResult result) {
				int count = 0;
				List<Notice> noticeList = result.getNoticeList();
				if (ListUtils.isNotEmpty(noticeList)) {
					for (Notice notice : noticeList) {
						if ("0".equals(notice.getReadStatus())) {
							count++;
						}
					}
					if (count > 0) {
						messageCount.setVisibility(View.VISIBLE);
						messageCount.setText(count + "");
					} else {
						messageCount.setVisibility(View.GONE);
					}
				}
				// Also covers an empty or null notice list: the loop is skipped, count stays 0,
				// and the badge is hidden rather than left showing an older number.
				if (count <= 0) {
					messageCount.setVisibility(View.GONE);
				}
			}
		});
		request.setErrorCallback(new ErrorCallback() {

			// Errors are ignored, so the badge keeps whatever state it had before the request.
			@Override
			public void onError(String errorCode, String message) {
			}
		});
		request.execute();
	}

	/**
	 * Shows the driving-tab dot when at least one booking, converted to a DrivingRecordVO, has
	 * recordStatus 6. An empty list or a failed request hides the dot. The request completes
	 * through callbacks after the method returns, so the returned pendingFlag does not carry this
	 * result.
	 */
	private boolean refreshDrivingRedPoint() {
		BookingListRequest request = new BookingListRequest(this.getContext());
		request.setShowLoading(false);
		request.setResponseCallback(new ResponseCallback<BookingListRespond>() {
			@Override
			public void onSuccess(BookingListRespond respond) {
				List<BookingCoachBean> list = respond.bookingCoachList;
				if (ListUtils.isNotEmpty(list)) {
					int count = 0;
					for (BookingCoachBean bean : list) {
						DrivingRecordVO drivingSign = DrivingRecordVO.from(bean);
						if (drivingSign.recordStatus == 6) {
							count++;
						}
					}
					if (count > 0) {
						drivingRedPoint.setVisibility(View.VISIBLE);
					} else {
						drivingRedPoint.setVisibility(View.GONE);
					}
				} else {
					drivingRedPoint.setVisibility(View.GONE);
				}
			}
		});
		request.setErrorCallback(new ErrorCallback() {

			@Override
			public void onError(String errorCode, String message) {
				drivingRedPoint.setVisibility(View.GONE);
			}
		});
		request.execute();
		return pendingFlag;
	}

	/**
	 * The simple class name doubles as the fragment tag, so any two instances of one fragment
	 * class get the same tag.
	 */
	private String getFragmentName(Fragment fragment) {
		return fragment.getClass().getSimpleName();
	}

	/**
	 * commitAllowingStateLoss lets the swap go through even after the activity state has been
	 * saved, for example from a push callback, at the cost of the change being absent from that
	 * saved state. currentFragment is updated right away, before the transaction actually
	 * executes.
	 */
	private void switchFragment(Fragment fragment) {
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		trans.replace(R.id.main_center_fragment, fragment,
				getFragmentName(fragment));
		trans.commitAllowingStateLoss();
		currentFragment = fragment;
	}

	private NewsFragment newsFg;
	private Fragment mainFg;

	/**
	 * Handler message code used to carry the school-logo download result back to handleMessage.
	 */
	private static final int REFRESH_SCHOOL_LOGO = 1;

	/**
	 * 加载学校LOGO
	 */
	private void loadSchoolLogo(final String url) {
		// The file is expected under rootPath plus "school_logo/", with the name FileUtils derives
		// from the URL. That full path, or an empty string on failure, is posted to the handler,
		// so the cache write happens in handleMessage.
		final String schoolLogoPath = com.lib.base.app.BaseConfig.rootPath + "school_logo/";
		FileDownloader.download(schoolLogoPath, url, new DownloadCallback() {
			@Override
			public void onSuccess(Object obj) {
				String schoolLogoName = FileUtils.getFileName(url);
				sendMessage(getHandler(), REFRESH_SCHOOL_LOGO, schoolLogoPath + schoolLogoName);
			}

			@Override
			public void onFailure(String filePath) {
				sendMessage(getHandler(), REFRESH_SCHOOL_LOGO, "");
			}
		});
	}

	/**
	 * Registers the push token for the current student with the platform string "android". The
	 * success callback is empty and no error callback is set, so neither outcome is reported.
	 */
	private void updateToken(String token) {
		UpdateTokenRequest request = new UpdateTokenRequest(this.getContext());
		request.setParams(StudentAPP.getCurrentStudent().getStudentId(), token, "android");
		request.setResponseCallback(new ResponseCallback<BaseRespond>() {
			@Override
			public void onSuccess(BaseRespond obj) {
			}
		});
		request.setErrorCallback(null);
		request.execute();
	}

	// 连接即时通讯socket并注册事件
	public static void connectSocket() {
		// Returns immediately while a live connection exists. Otherwise any old socket is
		// disconnected before a new one is created, so the listeners below are only attached to
		// the fresh instance.
		if (socket != null && socket.connected()) {
			return;
		}
		try {
			if (socket != null) {
				socket.disconnect();
			}
			// The server address can be overridden with the system property mdsstudent.imUrl;
			// IO.socket throws URISyntaxException for a malformed value, which is caught below.
			socket = IO.socket(System.getProperty("mdsstudent.imUrl", "https://im-server.example:9090/im"));
			socket.on("connect", new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					com.lib.base.app.LogUtils.d("ImSocket", "学员端已经连上了");
					// The onLine payload identifies the current student to the server. If filling
					// it throws, the exception is printed and the partly filled object is still
					// emitted.
					JSONObject obj = new JSONObject();
					try {
						obj.put("userType", 1);
						obj.put("id", StudentAPP.getCurrentStudent().getStudentId());
						obj.put("schoolId", StudentAPP.getCurrentStudent().getSchoolId());
						obj.put("user", StudentAPP.getCurrentStudent().getPhoneNum());
						obj.put("device", 2);
						obj.put("landType", 1);
						obj.put("name", StudentAPP.getCurrentStudent().getName());
					} catch (Exception e) {
						e.printStackTrace();
					}
					socket.emit("onLine", obj);
				}
			}).on("disconnect", new Emitter.Listener() {
				@Override
				public void call(Object... args) {
				}
			}).on("jdyError", new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					for (Object arg : args) {
						com.lib.base.app.LogUtils.d("ImSocket",
								"Student_jdyError___" + arg.toString());
					}
				}
			}).on("jdyEvent", new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					for (Object obj : args) {
						JSONObject json = (JSONObject) obj;
						com.lib.base.app.LogUtils.d("ImSocket", "studentEvent:"
								+ json.toString());
						try {
							String event = json.getString("event");
							// kickUser posts Logout, which reaches onEventMainThread and shows the
							// offline dialog; the connection is then dropped.
							if ("kickUser".equals(event)) {
								EventBus.getDefault().post(
										new EventMessage(EventType.Logout));
								// 断开连接
								if (socket != null) {
									socket.disconnect();
								}
							} else if ("coachSignedForStudent".equals(event)
									&& (json.getBoolean("state") == true)) {
								// 教练给学员扫码确认签到(扫码签到)签到状态
								JSONObject jsonObj = json.getJSONObject("data");
								// Only a coachSignedForStudent event with state true reaches here.
								// STUDENT_SCAN closes WaitCoachConfirmDrivingActivity and posts
								// Open_Sign_Window, which this class answers with
								// openSignInWindow. COACH_SCAN posts Call_Sign_Interface, which
								// this class does not handle itself.
								String scanType = jsonObj.getString("scanType");
								if (ScanTypes.STUDENT_SCAN.equals(scanType)) {
									com.lib.base.app.AppManager.getInstance().finishActivity(
											WaitCoachConfirmDrivingActivity.class);
									EventBus.getDefault()
											.post(new EventMessage(
													EventType.Open_Sign_Window));
								} else if (ScanTypes.COACH_SCAN.equals(scanType)) {
									EventBus.getDefault()
											.post(new EventMessage(
													EventType.Call_Sign_Interface));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			// All listeners are registered before connect, so the first connect event already
			// triggers the onLine emit.
			socket.connect();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The three tab fragments are created lazily on first use and reused on every later switch to
	 * the same tab.
	 */
	private Fragment getDrivingFragment() {
		if (null == drivingFragment) {
			drivingFragment = new BookingListFragment();
		}
		return drivingFragment;
	}

	private Fragment getNewsFragment() {
		if (null == newsFg) {
			newsFg = new NewsFragment();
		}
		return newsFg;
	}

	private Fragment getMainFragment() {
		if (null == mainFg) {
			mainFg = new MainFragment();
		}
		return mainFg;
	}

	/**
	 * 显示离线提示框 并跳转回登录页面
	 */
	private void showOfflineDialog() {
		// A single-button dialog whose confirm button calls logout. Because the dialog is kept in
		// the field, a repeated Logout event does nothing.
		if (offlineDialog == null) {
			offlineDialog = ConfirmDialog.create(this.getContext());
			offlineDialog.setTitle(getString(R.string.offline_notify));
			offlineDialog.setMessage(getString(R.string.offline_content1));
			offlineDialog.setContent(getString(R.string.offline_content2));
			offlineDialog.setSingleButton();
			offlineDialog.setConfirmText(getString(R.string.offline_relogin));
			offlineDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm() {
					// 重新登录
					logout();
				}
			});
			offlineDialog.show();
		}
	}

	/**
	 * UpdateTokenService is started only when ListUtils does not report the push token from
	 * XGPushConfig as non-empty.
	 */
	private void startTokenService() {
		if (ListUtils.isNotEmpty(XGPushConfig.getToken(com.lib.base.app.BaseApplication.getAppContext()))) {
			return;
		}
		Intent in = new Intent(this.getContext(), UpdateTokenService.class);
		startService(in);
	}

	/**
	 * Menu sizes come from the screen width with integer division. On a 1080-pixel-wide screen,
	 * the shadow width is 1080/50 = 21 and the behind offset is 1080/6 = 180.
	 */
	private void initSlidingMenu() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		slidingMenu = getSlidingMenu();
		// Without a sliding menu from the base class, no menu fragment is attached and
		// rightFragment stays null.
		if (slidingMenu == null)
			return;
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setShadowWidth(screenWidth / 50);
		slidingMenu.setBehindOffset(screenWidth / 6);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowDrawable(null);
		slidingMenu.setSecondaryShadowDrawable(null);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setBehindScrollScale(0.333f);
		slidingMenu.setOffsetFadeDegree(0.4f);

		// Both menu fragments go into one transaction, committed only after both behind layouts
		// are set, so their container ids exist when the replacements run.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// *******************************Left********************************
		setBehindContentView(R.layout.main_left_layout);
		transaction.replace(R.id.main_left_fragment, new LeftFragment());

		// *******************************Right********************************
		slidingMenu.setSecondaryMenu(R.layout.main_right_layout);
		rightFragment = new RightFragment();
		transaction.replace(R.id.main_right_fragment, rightFragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Reassigning the same two listeners on every call is harmless. This is called from onInit,
	 * initBottomTabs and each tab change.
	 */
	private void initClickListeners() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.showMenu(true);
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.showSecondaryMenu(true);
			}
		});
	}

	private void initTitle() {
		titleName.setText(getSchoolName());
	}

	private String getSchoolName() {
		return StudentAPP.getCurrentStudent().getSchoolName();
	}

	/** Switches the bottom tab to the driving-record page. */
	public void showDrivingPage() {
		// Checking the radio button fires the tab listener, which sets the title and swaps the
		// fragment.
		bottomTab.check(R.id.rl_driving);
	}

	/**
	 * Positions map to side-menu entries; 1, 7, 8, 9 and any other value do nothing. Entries 0, 2,
	 * 3, 5 and 6 first post Refresh_Menu_Red_Point with their own position; 4, 10 and 11 open
	 * their page without it.
	 */
	@Override
	public void onAction(int position) {
		switch (position) {
			case 0:
				// 我的证件
				EventBus.getDefault().post(
						new EventMessage(EventType.Refresh_Menu_Red_Point, 0));
				openActivity(MyIdCardActivity.class);
				break;
			case 2:
				// 考试进度
				EventBus.getDefault().post(
						new EventMessage(EventType.Refresh_Menu_Red_Point, 2));
				openActivity(ExamProgressActivity.class);
				break;
			case 3:
				// 交费明细
				EventBus.getDefault().post(
						new EventMessage(EventType.Refresh_Menu_Red_Point, 3));
				openActivity(PaymentDetailActivity.class);
				break;
			case 4:
				// 个人中心
				openActivity(CustomInfoActivity.class);
				break;
			case 5:
				EventBus.getDefault().post(
						new EventMessage(EventType.Refresh_Menu_Red_Point, 5));
				// 教练管理
				openActivity(CoachInfoActivity.class);
				break;
			case 6:
				// 意见反馈
				EventBus.getDefault().post(
						new EventMessage(EventType.Refresh_Menu_Red_Point, 6));
				openActivity(JianYiActivity.class);
				break;
			case 10:
				// 我的学校
				openActivity(MySchoolActivity.class);
				break;
			case 11:
				openActivity(IntroduceActivity.class);
				break;
		}
	}

	/**
	 * Any open side menu is closed first. Then push types 1 and 5 fetch the current check-in info,
	 * type 4 shows the news page, type 6 shows a coach cancellation, and other types do nothing
	 * more.
	 */
	@Override
	protected void onPushMessage(int type, String content) {
		// 关闭侧边栏
		if (slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing()) {
			slidingMenu.closeMenus();
		}
		switch (type) {
			case 1:
			case 5:
				// Sign status "0" opens the booking screen in mode 0, "1" opens it in mode 2, and
				// any other status hands the raw check-in info to launchForCheckInfo. Missing
				// check-in info or a failed request opens SimpleTipsActivity.
				CheckInInfoRequest request = new CheckInInfoRequest(this);
				request.setShowLoading(true);
				request.setResponseCallback(new ResponseCallback<StuCheckInfoRespond>() {
					@Override
					public void onSuccess(StuCheckInfoRespond respond) {
						if (respond.checkInfo != null) {
							BookingCoachBean coach = new BookingCoachBean();
							coach.coachId = respond.checkInfo.coachId;
							coach.coachName = respond.checkInfo.coachName;
							coach.headImg = respond.checkInfo.headImg;
							coach.mainPic = respond.checkInfo.mainPic;
							coach.mobile = respond.checkInfo.mobile;
							coach.coachSart = respond.checkInfo.coachSart;
							coach.bookTime = respond.checkInfo.bookTime;
							coach.bookTimePoint = respond.checkInfo.bookTimePoint;
							coach.week = respond.checkInfo.week;
							coach.period = respond.checkInfo.period;
							coach.trainId = respond.checkInfo.trainId;
							coach.status = respond.checkInfo.signStatus;
							coach.bookNote = respond.checkInfo.bookNote;
							if ("0".equals(coach.status)) {
								BookingCoachLauncher.launch(getContext(), 0, coach);
							} else if ("1".equals(coach.status)) {
								BookingCoachLauncher.launch(getContext(), 2, coach);
							} else {
								BookingCoachLauncher.launchForCheckInfo(getContext(),
										respond.checkInfo);
							}
						} else {
							openActivity(SimpleTipsActivity.class);
						}
					}
				});
				request.setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(String code, String message) {
						openActivity(SimpleTipsActivity.class);
					}
				});
				request.execute();
				break;
			case 4:
				// This NewsFragment only supplies the class name for the comparison. If the news
				// page is already shown, it is replaced by a fresh NewsFragment so it reloads.
				// Otherwise checking the information tab goes through the tab listener, which also
				// clears the enterprise red dot.
				Fragment fg = new NewsFragment();
				String fn = getFragmentName(fg);
				String cn = getFragmentName(currentFragment);
				MyRadioButton infoTabButton = (MyRadioButton) bottomTab
						.getChildAt(2).findViewById(R.id.rl_information);
				if (fn.equals(cn)) {
					FragmentTransaction trans = getSupportFragmentManager()
							.beginTransaction();
					trans.replace(R.id.main_center_fragment,
							new NewsFragment(), getFragmentName(fg));
					trans.commitAllowingStateLoss();
				} else {
					infoTabButton.setChecked(true);
				}
				break;
			case 6:
				// 教练取消预约
				CoachCancelBookPush push = JsonUtils.getInstance().fromJson(content,
						CoachCancelBookPush.class);
				BookingCoachBean coach = new BookingCoachBean();
				coach.cancelPerson = push.cancelPerson;
				coach.cancelReason = push.cancelReason;
				coach.bookNote = push.bookNote;
				coach.bookTimePoint = push.bookTimePoint;
				// The pushed week value is turned into a number by TypeUtils.toInt and then into a
				// display name by StringUtils.getWeekName.
				coach.week = StringUtils.getWeekName(TypeUtils.toInt(push.week));
				coach.headImg = push.headImg;
				coach.coachSart = push.coachStar;
				coach.bookTime = push.trainDate;
				// coachName is filled from cancelPerson, so the screen's coach name shows whoever
				// cancelled.
				coach.coachName = push.cancelPerson;
				BookingCoachLauncher.launch(getContext(), 1, coach);
				break;
		}
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// Order matters here: the layout and injection come before anything that touches the title
		// views, and initSlidingMenu comes before a click can open a menu. The home fragment is
		// committed directly rather than through the tab listener, and connectSocket runs last.
		super.onInit(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);
		startTokenService();
		initBottomTabs();
		refreshMessageCount();
		initSlidingMenu();
		Fragment fg = getMainFragment();
		titleName.setText(getSchoolName());
		initClickListeners();
		switchFragment(fg);
		refreshDrivingRedPoint();
		connectSocket();
	}

	@Override
	public void handleMessage(Message msg) {
		// Stores the downloaded logo's local path under schoolLogoUrl, or an empty string after a
		// failed download.
		super.handleMessage(msg);
		switch (msg.what) {
			case REFRESH_SCHOOL_LOGO:
				String url = String.valueOf(msg.obj);
				CacheUtils.putString("schoolLogoUrl", url);
				break;
		}
	}

	@Override
	protected Class<? extends Activity> getSplashClass() {
		return Splash.class;
	}

	@Override
	protected void onMenuBack() {
		// Refreshes the right menu's list only once that fragment reports it is initialised, then
		// opens the right menu if it is not already showing.
		if (rightFragment != null && rightFragment.isInitialized()) {
			rightFragment.getListHelper().refresh();
			if (!slidingMenu.isSecondaryMenuShowing()) {
				slidingMenu.showSecondaryMenu(true);
			}
		}
	}

	@Override
	protected void onRefreshData() {
		refreshMessageCount();
		EventBus.getDefault().post(new EventMessage(EventType.Refresh_notice));
	}

	public void logout() {
		// Both session stores are cleared, and every activity whose class differs from this one is
		// finished. Login is opened before this activity finishes. The static socket is
		// disconnected but kept, so connectSocket after the next login sees it disconnected and
		// builds a new one.
		StudentAPP.getInstance().clearSession();
		LoginManager.clearSession();
		com.lib.base.app.AppManager.getInstance().finishAllExcept(this.getContext().getClass());
		openActivity(LoginActivity.class);
		// 断开socket连接
		if (socket != null) {
			socket.disconnect();
		}
		this.finish();
	}

	public void hideRightButton() {
		rightBtn.setVisibility(View.GONE);
	}

	public void openSignInWindow() {
		// Same check-in flow as push types 1 and 5, except the booking screens are launched from
		// whichever activity ActivityUtils reports as current.
		CheckInInfoRequest request = new CheckInInfoRequest(this);
		request.setShowLoading(true);
		request.setResponseCallback(new ResponseCallback<StuCheckInfoRespond>() {
			@Override
			public void onSuccess(StuCheckInfoRespond respond) {
				if (respond.checkInfo != null) {
					BookingCoachBean coach = new BookingCoachBean();
					coach.coachId = respond.checkInfo.coachId;
					coach.coachName = respond.checkInfo.coachName;
					coach.mainPic = respond.checkInfo.mainPic;
					coach.headImg = respond.checkInfo.headImg;
					coach.mobile = respond.checkInfo.mobile;
					coach.coachSart = respond.checkInfo.coachSart;
					coach.bookTime = respond.checkInfo.bookTime;
					coach.bookTimePoint = respond.checkInfo.bookTimePoint;
					coach.week = respond.checkInfo.week;
					coach.period = respond.checkInfo.period;
					coach.trainId = respond.checkInfo.trainId;
					coach.status = respond.checkInfo.signStatus;
					coach.bookNote = respond.checkInfo.bookNote;
					if ("0".equals(coach.status)) {
						BookingCoachLauncher.launch(
								com.lib.base.util.ActivityUtils.getCurrentActivity(), 0, coach);
					} else if ("1".equals(coach.status)) {
						BookingCoachLauncher.launch(
								com.lib.base.util.ActivityUtils.getCurrentActivity(), 2, coach);
					} else {
						BookingCoachLauncher
								.launchForCheckInfo(com.lib.base.util.ActivityUtils.getCurrentActivity(),
										respond.checkInfo);
					}
				} else {
					openActivity(SimpleTipsActivity.class);
				}
			}
		});
		request.setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(String code, String message) {
				openActivity(SimpleTipsActivity.class);
			}
		});
		request.execute();
	}

	@Override
	public void onBackPressed() {
		// Back first returns from the left menu. Only isMenuShowing is checked, so with only the
		// right menu open, back goes straight to the double-back exit.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent(true);
		} else {
			com.lib.base.util.ActivityUtils.exitWithDoubleBack(this);
		}
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// Socket listeners post EventMessages that arrive here on the main thread, where views can
		// be changed. Logout only shows the offline dialog and waits for confirmation, while
		// Student_Logout_App and System_Close_APP log out at once.
		super.onEventMainThread(event);
		// 切换到首页
		if (event.type == EventType.Back_Index) {
			bottomTab.check(R.id.rl_index);
			// 接收到重新登录的推送消息
		} else if (event.type == EventType.Logout) {
			// 显示离线提示框 并跳转回登录页面
			showOfflineDialog();
			// 接收考场图片与视频压缩包的解压成功的广播
		} else if (event.type == EventType.EXAM_IMAGE_AND_VEDIO_UNZIP_SUCCESS) {
			// Once the exam archive has been unzipped, the archive file is deleted and the student
			// is told the offline package is ready.
			FileUtils.delete(com.lib.base.app.BaseConfig.rootPath + "exam_picture_and_vedio"
					+ "/resource.zip");
			ToastUtils.show(getString(R.string.exam_offline_package_download));
			// 更新TOKEN
		} else if (event.type == EventType.Update_Token_Success) {
			updateToken((String) event.data);
			// 更新红点信息
		} else if (event.type == EventType.Refresh_Red_Point) {
			refreshDrivingRedPoint();
			// 更新消息数量
		} else if (event.type == EventType.Refresh_message_count) {
			refreshMessageCount();
			// 学员端退出app
		} else if (event.type == EventType.Student_Logout_App) {
			logout();
			// 学员端打开签到窗口
		} else if (event.type == EventType.Open_Sign_Window) {
			openSignInWindow();
			// 后台通知关闭系统
		} else if (event.type == EventType.System_Close_APP) {
			ToastUtils.showLong("您好，系统处于关闭状态，请联系驾校。");
			logout();
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume. The logo is downloaded again when the stored school logo is a URL;
		// otherwise the cached path is cleared. The update check then posts Check_Version with 1
		// when the result says to show it, and 0 when there is no update to show or the check
		// fails.
		super.onResume();
		if (UrlUtils.isUrl(StudentAPP.getCurrentStudent().getSchoolLogo())) {
			loadSchoolLogo(StudentAPP.getCurrentStudent().getSchoolLogo());
		} else {
			CacheUtils.putString("schoolLogoUrl", "");
		}
		UpdateManager.getInstance().checkUpdate(this, "0", new UpdateManager.UpdateListener() {
			@Override
			public void onFailure(String errorMsg) {
				EventBus.getDefault().post(
						new EventMessage(EventType.Check_Version, 0));
			}

			@Override
			public void onCheckResult(boolean showFlag, VersionInfoRespond versionData) {
				EventBus.getDefault().post(
						new EventMessage(EventType.Check_Version, showFlag ? 1
								: 0));
			}
		});
	}
}
