/*
 * Login screen for students. onCreate binds the views and fills username, password and the version
 * label from cache; the login click validates the phone number and password and hands them to
 * LoginManager. Progress then arrives in onEvent: Login_Success either runs an update check or
 * registers a push tag and starts the chain checkForceComment, loadViewInfo, loadBanners, where
 * each step's callbacks start the next. Every end of that chain opens MainActivity and finishes,
 * except pending bookings, which open ForceCommentActivity; a later Comment_Complete_Enter_Main
 * event resumes at loadViewInfo.
 */
package com.pelnoren.student.business.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.dialog.UpdateDialog;
import com.pelnoren.lib.business.ForgetPasswordActivity;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.lib.manager.UpdateManager;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.VersionInfoRespond;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.booking.BannerInfoRequest;
import com.pelnoren.student.business.common.booking.BookingListRequest;
import com.pelnoren.student.business.common.booking.ViewInfoRequest;
import com.pelnoren.student.business.common.model.BannerInfoResult;
import com.pelnoren.student.business.common.model.ViewInfoResult;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;
import com.lib.ab.util.PackageUtils;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.PhoneUtils;
import com.lib.base.util.ListUtils;
import com.lib.base.util.StringUtils;
import com.lib.base.util.SystemUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {

	@InjectView(R.id.iv_logo)
	ImageView ivLogo;
	@InjectView(R.id.et_username)
	EditText etUsername;
	@InjectView(R.id.et_password)
	EditText etPassword;
	@InjectView(R.id.tv_forget_password)
	TextView forgetPassword;
	@InjectView(R.id.tv_login)
	TextView tvLogin;
	@InjectView(R.id.tv_app_version)
	TextView tvAppVersion;
	@InjectView(R.id.tv_login_fail)
	TextView tvLoginFail;
	@InjectView(R.id.tv_register)
	TextView tvRegister;
	@InjectView(R.id.et_verify_code)
	EditText etVerifyCode;
	@InjectView(R.id.tv_get_verify_code)
	TextView tvGetVerifyCode;
	@InjectView(R.id.rl_sms_code)
	RelativeLayout rlSmsCode;

	private boolean loginInProgress = false;
	/**
	 * Login-fail dialog, created on first use and then reused; its title is set only once, while
	 * confirm text, message and listener are reapplied on every show.
	 */
	private ConfirmDialog dialog;
	/**
	 * Set only when the user confirms downloading an update; onResume then releases UpdateManager
	 * and finishes, and DownLoad_App_Finish clears cached credentials and kills the app.
	 */
	private boolean shouldExit = false;
	private boolean rememberLogin = true;

	@Override
	protected boolean showsBackButton() {
		return false;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	/**
	 * 存在待评价的预约教练时进入强制评价页面
	 */
	public void checkForceComment() {
		BookingListRequest bookingListRequest = new BookingListRequest(getContext());
		bookingListRequest.setShowLoading(false);
		bookingListRequest.setResponseCallback(new ResponseCallback<BookingListRespond>() {
			@Override
			public void onSuccess(BookingListRespond response) {
				// Any booking in the list opens ForceCommentActivity without finishing this
				// screen; an empty list goes straight to loadViewInfo.
				if (response.bookingCoachList.size() != 0) {
					openActivity(ForceCommentActivity.class);
				} else {
					loadViewInfo();
				}
			}
		});
		bookingListRequest.setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(String code, String message) {
				// A failed booking lookup does not block the user; it continues as if nothing
				// needed a comment.
				loadViewInfo();
			}
		});
		bookingListRequest.execute();
	}

    /**
     * 获取功能显示列表信息
     */
    private void loadViewInfo(){

        ViewInfoRequest viewInfoRequest = new ViewInfoRequest(LoginActivity.this);
        viewInfoRequest.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        viewInfoRequest.setShowLoading(false);
        viewInfoRequest.setResponseCallback(new ResponseCallback<ViewInfoResult>() {
            @Override
            public void onSuccess(ViewInfoResult response) {
                // Stored globally before banners load so it is already set when MainActivity
                // opens.
                StudentAPP.viewInfo = response.getViewInfo();
                loadBanners();
            }
        });
        viewInfoRequest.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                // On failure the banner step is skipped and MainActivity opens directly;
                // StudentAPP.viewInfo keeps its earlier value.
                Log.e("DelegateActivity", "获取功能显示控制列表信息失败");
                openActivity(MainActivity.class);
                finish();
            }
        });
        viewInfoRequest.execute();
    }

    /**
     * 获得 BannerList
     */
    private void loadBanners() {
        BannerInfoRequest bannerRequest = new BannerInfoRequest(LoginActivity.this);
        bannerRequest.setShowLoading(false);
        bannerRequest.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        bannerRequest.setResponseCallback(new ResponseCallback<BannerInfoResult>() {
            @Override
            public void onSuccess(BannerInfoResult response) {
                // When ListUtils reports the banner list empty, an empty ArrayList is stored
                // instead, so bannerList is set to a list after every success.
                StudentAPP.bannerList = ListUtils.isNotEmpty(response.getBannerList()) ? response.getBannerList() : new ArrayList<>();
                openActivity(MainActivity.class);
                finish();
            }
        });
        bannerRequest.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                // A banner failure still opens MainActivity, leaving StudentAPP.bannerList
                // unchanged.
                Log.e("DelegateActivity", "获取banner列表信息失败");
                openActivity(MainActivity.class);
                finish();
            }
        });
        bannerRequest.execute();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 999 is the request code openRegister uses for SchoolListActivity; a returned phoneNo
		// extra is written into the username field.
		if (data != null && requestCode == 999 && data.hasExtra("phoneNo")) {
			String phoneNo = data.getExtras().getString("phoneNo");
			etUsername.setText(phoneNo);
		}
	}

	@Override
	public void onBackPressed() {
		// Back sends the user to the home screen rather than finishing, so this activity is not
		// closed.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
	}

	@OnClick({R.id.tv_forget_password, R.id.tv_register, R.id.tv_login, R.id.tv_login_fail, R.id.tv_get_verify_code})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_forget_password:
                openForgetPassword();
				break;
			case R.id.tv_register:
                openRegister();
				break;
			case R.id.tv_login:
                attemptLogin();
				break;
			case R.id.tv_login_fail:
                showLoginFailDialog();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
        // Runs after inject because it writes into etUsername, etPassword, tvAppVersion and
        // tvRegister.
        restoreSavedLogin();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Returning here after an update download was confirmed shuts this screen and the update
		// manager down.
		if (shouldExit) {
			UpdateManager.getInstance().release();
			finish();
		}
	}

	public void onEvent(EventMessage message) {
		if (message.type == EventType.Login_Success) {
            // The update check runs when appVersionInfo exists and UpdateManager.isMatch rejects
            // its type against "2000001"; the school id is cached under app_school_id first.
            if (StudentAPP.getCurrentStudent().appVersionInfo != null && !UpdateManager.isMatch(StudentAPP.getCurrentStudent().appVersionInfo.appVersionType, "2000001")) {
                CacheUtils.putString("app_school_id", StudentAPP.getCurrentStudent().schoolId);
                checkAppVersion();
            } else {
                //登陆成功将学校id注册为信鸽推送tag
                if (ListUtils.isNotEmpty(StudentAPP.getCurrentStudent().getSchoolId())) {
                    // The tag is the school id plus "_student_android", for example school id 12
                    // gives "12_student_android".
                    XGPushManager.setTag(LoginActivity.this, StudentAPP.getCurrentStudent().getSchoolId() + "_student_android");
                }
                // Only the exact string "1" triggers the booking lookup; any other value,
                // including null, skips it.
                if ("1".equals(StudentAPP.getCurrentStudent().isForceComment)) {
                    checkForceComment();
                } else {
                    loadViewInfo();
                }
            }
		} else if (message.type == EventType.System_Close_APP) {
			ToastUtils.show("您好，系统处于关闭状态，请联系驾校。");
		} else if (message.type == EventType.DownLoad_App_Finish) {
			// Acts only after the user chose to update: it empties the cached login name and
			// password, stores a versionError marker, then kills the process.
			if (shouldExit) {
				CacheUtils.putString("loginName", "");
				CacheUtils.putString("password", "");
				CacheUtils.putString("versionError", "error");
				SystemUtils.killApp(getPackageName());
			}
		} else if (message.type == EventType.Comment_Complete_Enter_Main) {
			// Sent once the forced comment is done; it resumes the chain just past
			// checkForceComment.
			loadViewInfo();
		}
	}

	/**
	 * 检测本地存储的登录信息
	 */
	private void restoreSavedLogin() {

		String account = CacheUtils.getString("loginName");
		String password = CacheUtils.getString("password");

			// The cached values go into the fields with no empty check.
			etUsername.setText(account);
			etPassword.setText(password);

		tvAppVersion.setText("版本 " + PackageUtils.getPackageInfo(this).versionName);

		updateRegisterVisibility();
	}

	/**
	 * 动态设置注册按钮的显示和隐藏
	 */
	private void updateRegisterVisibility() {
		// In the first branch register shows only if some entry of UrlConfig.serverUrls contains
		// baseUrl, otherwise it is hidden; the other branch always shows it.
		if (!ListUtils.isNotEmpty("2000001")) {
			for (String s : UrlConfig.serverUrls)
				if (s.contains(UrlConfig.baseUrl)) {
					tvRegister.setVisibility(View.VISIBLE);
					return;
				}

			tvRegister.setVisibility(View.GONE);
		} else {
			tvRegister.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 尝试登陆
	 */
	private void attemptLogin() {
		String username = etUsername.getText().toString().trim();
		String password = etPassword.getText().toString().trim();
		// The trimmed username must pass isMobileNumber; the password is checked by checkPassword
		// with bounds 6 and 16.
		if (!StringUtils.isMobileNumber(username)) {
			ToastUtils.show("请正确填写手机号");
		} else if (!StringUtils.checkPassword(password, 6, 16)) {//判断密码格式是否有效
		} else {
			// No callback is passed; this class continues from onEvent's Login_Success branch.
			LoginManager api = new LoginManager<>(LoginRespond.class);
			api.login(this, username, password);
		}
	}

	/**
	 * 获取登录失败对话框
	 */
	private void showLoginFailDialog() {
		if (dialog == null) {
			dialog = ConfirmDialog.create(getContext());
			dialog.setTitle(getString(R.string.suggest_hint));
		}
		dialog.setConfirmText(getString(R.string.login_dial));
		dialog.setMessage(getString(R.string.login_login_fail));
		dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				// Confirming dials UrlConfig.servicePhone.
				PhoneUtils.call(LoginActivity.this, UrlConfig.servicePhone);
			}
		});
		dialog.show();
	}

	/**
	 * 切换到注册页面
	 */
	private void openRegister() {
		// With dataResult set and its flag equal to "1", the school list opens for result with
		// code 999, matching onActivityResult; otherwise RegisterActivity opens directly.
		if (StudentAPP.dataResult != null && !TextUtils.isEmpty(StudentAPP.dataResult.getIsCanChooseSchool()) && "1".equals(StudentAPP.dataResult.getIsCanChooseSchool())) {
			Intent intent = new Intent(this, SchoolListActivity.class);
			startActivityForResult(intent, 999);
		} else {
			openActivity(RegisterActivity.class);
		}
	}

	/**
	 * 切换到忘记密码页面
	 */
	private void openForgetPassword() {
		Intent intent = new Intent(getContext(), ForgetPasswordActivity.class);
		// Clears every flag on the intent before it starts.
		intent.setFlags(0);
		startActivity(intent);
	}

	/**
	 * 检查新版本
	 */
	private void checkAppVersion() {
		UpdateManager.getInstance().checkUpdate(this, "0", new UpdateManager.UpdateListener() {
			@Override
			public void onCheckResult(boolean shouldUpdate, VersionInfoRespond info) {
				if (shouldUpdate) {
					UpdateDialog dialog = UpdateDialog.create(getContext());
					dialog.setLogo(R.drawable.icon_logo);
					dialog.setAppName(getResources().getString(R.string.app_name));
					String positiveButton = getString(R.string.app_quit);
					boolean isForce = false;
					// The cancel label is app_quit either way; a force value of "1" only sets
					// isForce, which is passed to setPackageSize.
					if ("1".equals(info.getIsForceUpdate())) {
						positiveButton = getString(R.string.app_quit);
						isForce = true;
					}
					dialog.setCancelText(positiveButton);
					dialog.setPackageSize(info.getPackageSize(), isForce);
					dialog.setErrorSuggestion(getString(R.string.version_error_suggest_update));
					dialog.setErrorHint(getString(R.string.version_error_hint));
					dialog.setConfirmText(getString(R.string.update_app_now));
					dialog.setVersionText(getString(R.string.app_new_version).concat(info.getVersion()));
					dialog.setDateText(getString(R.string.app_publish_date).concat(info.getReleaseDate()));
					dialog.setNotes(info.getNotes());

					dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
							// The first back press is consumed so the update dialog cannot be
							// closed with the back key.
							if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
								return true;
							}
							return false;
						}
					});

					dialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
						@Override
						public void onCancelClick() {
							// Cancel wipes the cached credentials and the session, finishes this
							// screen, then logs out through StudentAPP.
							CacheUtils.putString("loginName", "");
							CacheUtils.putString("password", "");
							LoginManager.clearSession();
							finish();
							StudentAPP.getInstance().logout();
						}

						@Override
						public void onConfirmClick() {
							// Confirm starts a visible download and sets shouldExit so onResume
							// and the DownLoad_App_Finish event end the app.
							UpdateManager.getInstance().setSilentDownload(false);
							UpdateManager.getInstance().startDownload(LoginActivity.this.getContext());
							shouldExit = true;
						}
					});

					dialog.show();
				} else {
					// When no update is needed, a new LoginManager call logs in again with false
					// and the context.
					LoginManager api = new LoginManager<>(LoginRespond.class);
					api.login(false, LoginActivity.this.getContext());
				}
			}

			@Override
			public void onFailure(String message) {
				// A failed check only shows the message; no navigation follows, so the user stays
				// on the login screen.
				ToastUtils.show(message);
			}
		});
	}

}
