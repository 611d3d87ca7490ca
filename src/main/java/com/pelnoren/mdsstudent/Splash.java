/*
 * Starts the app: on creation it records the start time, has the database set up through a handler
 * message, stores a school id in the cache, asks once for a location fix and fetches common
 * config. It then takes one of three paths: stop on a cached version error, go straight to
 * MainActivity when a session exists, or show the splash layout and check for updates. The update
 * check leads to a login whose outcome comes back as EventBus events. Login success runs an
 * optional forced-comment check, then view info, then banners, then MainActivity, with each result
 * stored in StudentAPP's static fields.
 */
package com.pelnoren.mdsstudent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.dialog.UpdateDialog;
import com.pelnoren.lib.manager.LoginManager;
import com.pelnoren.lib.manager.UpdateManager;
import com.pelnoren.lib.model.respond.VersionInfoRespond;
import com.pelnoren.student.business.common.activity.ForceCommentActivity;
import com.pelnoren.student.business.common.activity.LoginActivity;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.pelnoren.student.business.common.booking.AppConfigRequest;
import com.pelnoren.student.business.common.booking.BannerInfoRequest;
import com.pelnoren.student.business.common.booking.BookingListRequest;
import com.pelnoren.student.business.common.booking.ViewInfoRequest;
import com.pelnoren.student.business.common.model.BannerInfoResult;
import com.pelnoren.student.business.common.model.CommonConfig;
import com.pelnoren.student.business.common.model.ViewInfoResult;
import com.pelnoren.student.business.common.model.respond.LoginRespond;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;
import com.pelnoren.student.db.DatabaseInitializer;
import com.lib.base.app.LogUtils;
import com.lib.base.app.view.BaseActivity;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.ListUtils;
import com.lib.ab.util.PackageUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

public class Splash extends BaseActivity {
    /**
     * Elapsed-realtime timestamp taken in onCreate; startActivityDelayed measures from it so the
     * splash stays up for at least 3000 ms.
     */
    private long startTime = 0;
    /**
     * Set when the user starts the update download; the next onResume then releases the
     * UpdateManager and closes the splash.
     */
    private boolean exitOnResume = false;
    private Handler handler = new Handler();
    /**
     * Cleared by the App_Version_Error event and read later. The update dialog shows error text
     * instead of release notes, and a finished download then wipes the credentials and uninstalls
     * the app.
     */
    private boolean versionOk = true;
    LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();
        // Handled in handleMessage, which initializes the database; this runs later through the
        // base activity's handler rather than inside onCreate.
        getHandler().sendEmptyMessage(0);
        CacheUtils.put("app_school_id", "2000001");
        initLocation();
        loadCommonConfig();
        // The "error" flag is written just before the uninstall in the DownLoad_App_Finish branch,
        // so from then on every launch stops here with a toast.
        if ("error".equals(CacheUtils.getString("versionError"))) {
            ToastUtils.show(getString(R.string.splash_version_error));
            finish();
        } else if (StudentAPP.getCurrentStudent() != null) {
            openActivity(MainActivity.class);
            LogUtils.d("clz", "直接进入主页");
        } else {
            setContentView(R.layout.activity_splash);
            applyStatusBar(getStatusBarView(), 0);
            // Only fresh launches reach here, and login starts only from the update check's
            // callbacks.
            checkVersion();
        }

    }


    /**
     * Login results and app state events arrive here on the main thread, because useEventBus
     * returns true.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.type == EventType.Login_Success) {
            // A non-empty school id becomes a push tag, e.g. school id "42" gives the tag
            // "42_student_android".
            if (ListUtils.isNotEmpty(StudentAPP.getCurrentStudent().getSchoolId())) {
                XGPushManager.setTag(this, StudentAPP.getCurrentStudent().getSchoolId() + "_student_android");
            }
            // isForceComment is compared as the string "1"; any other value, null included, goes
            // straight to loading view info.
            if ("1".equals(StudentAPP.getCurrentStudent().isForceComment)) {
                checkForceComment();
            } else {
                loadViewInfo();
            }
        } else if (event.type == EventType.Login_Failure) {
            ToastUtils.show((String) event.data);
            // The failure toast shows right away, but the switch to LoginActivity waits until 3 s
            // after onCreate.
            startActivityDelayed(LoginActivity.class);
        } else if (event.type == EventType.New_Server_Message) {
            startActivityDelayed(LoginActivity.class);
        } else if (event.type == EventType.System_Close_APP) {
            startActivityDelayed(LoginActivity.class);
            ToastUtils.show("您好，系统处于关闭状态，请联系驾校。");
        } else if (event.type == EventType.App_Version_Error) {
            // Only flags the state; it takes effect when the update dialog is built or when a
            // download finishes.
            versionOk = false;
        } else if (event.type == EventType.DownLoad_App_Finish) {
            // With versionOk still true, a finished download needs nothing here.
            if (!versionOk) {
                CacheUtils.put("loginName", "");
                CacheUtils.put("password", "");
                CacheUtils.put("versionError", "error");
                PackageUtils.uninstall(getPackageName());
            }
        } else if (event.type == EventType.Comment_Complete_Enter_Main) {
            loadViewInfo();
        }
    }

    /**
     * 加载视图控制列表信息
     */
    private void loadViewInfo() {
        // Runs after login and after a forced comment. Success stores the view info and chains to
        // loadBanners; an error skips the banners and opens MainActivity at once.
        ViewInfoRequest request = new ViewInfoRequest(this);
        request.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        request.setShowLoading(false);
        request.setResponseCallback(new ResponseCallback<ViewInfoResult>() {
            @Override
            public void onSuccess(ViewInfoResult result) {
                StudentAPP.viewInfo = result.getViewInfo();
                loadBanners();
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String status, String message) {
                Log.e("DelegateActivity", "获取功能显示控制列表信息失败");
                // Splash.super calls the base class openActivity, which bypasses this class's
                // override, so finish is called explicitly.
                Splash.super.openActivity(MainActivity.class);
                finish();
            }
        });

        request.execute();
    }


    /**
     * Runs alongside the rest of startup; nothing in this class waits for it, so dataResult is
     * filled whenever the response arrives.
     */
    private void loadCommonConfig() {
        AppConfigRequest request = new AppConfigRequest(this);
        request.setResponseCallback(new ResponseCallback<CommonConfig>() {
            @Override
            public void onSuccess(CommonConfig result) {
                StudentAPP.dataResult = result.getDataResult();
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String status, String message) {
                message.toString();
            }
        });
        request.execute();
    }

    /**
     * 加载banner列表信息
     */
    private void loadBanners() {
        BannerInfoRequest request = new BannerInfoRequest(this);
        request.setShowLoading(false);
        request.setStudentId(StudentAPP.getCurrentStudent().getStudentId());
        request.setResponseCallback(new ResponseCallback<BannerInfoResult>() {
            @Override
            public void onSuccess(BannerInfoResult result) {
                // A missing or empty banner list is replaced with a new empty list, so
                // MainActivity gets a non-null list after a successful load.
                StudentAPP.bannerList = ListUtils.isNotEmpty(result.getBannerList()) ? result.getBannerList() : new ArrayList<>();

                openActivity(MainActivity.class);
                finish();
            }
        });
        request.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String status, String message) {
                // Banner failure is logged and ignored; the user still reaches MainActivity.
                Log.e("DelegateActivity", "获取banner列表信息失败");
                openActivity(MainActivity.class);
                finish();
            }
        });
        request.execute();
    }


    private void checkVersion() {
        String param = "0";

        UpdateManager.getInstance().checkUpdate(this, param, new UpdateManager.UpdateListener() {
            @Override
            public void onCheckResult(boolean isUpdate, final VersionInfoRespond respond) {
                if (isUpdate) {
                    UpdateDialog dialog = UpdateDialog.create(getContext());
                    dialog.setLogo(R.drawable.icon_logo);
                    // When isForceUpdate is "1", the cancel button becomes a quit button and the
                    // size display receives the force flag.
                    boolean isForceUpdata = false;
                    String confirmStr = getString(R.string.app_not_update_now);
                    if ("1".equals(respond.getIsForceUpdate())) {
                        isForceUpdata = true;
                        confirmStr = getString(R.string.app_quit);
                    }
                    dialog.setCancelText(confirmStr);
                    dialog.setPackageSize(respond.getPackageSize(), isForceUpdata);
                    dialog.setConfirmText(getString(R.string.update_app_now));
                    dialog.setVersionText(getString(R.string.app_new_version) + respond.getVersion());
                    dialog.setDateText(getString(R.string.app_publish_date) + respond.getReleaseDate());
                    if (!versionOk) {
                        dialog.setErrorHint(getString(R.string.version_error_hint));
                        dialog.setErrorSuggestion(getString(R.string.version_error_suggest_update));
                    } else {
                        dialog.setNotes(respond.getNotes());
                    }
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            // Consumes only the first back press (repeat count 0), so back cannot
                            // close the dialog; returning false lets other keys through.
                            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    });
                    dialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
                        @Override
                        public void onCancelClick() {
                            // Only "0" means the update is optional and login goes ahead; any
                            // other value clears the session, finishes the splash and logs out.
                            if ("0".equals(respond.getIsForceUpdate())) {
                                new LoginManager<LoginRespond>(LoginRespond.class).login(false, getContext());
                            } else {
                                LoginManager.clearSession();
                                finish();
                                StudentAPP.getInstance().logout();
                            }
                        }

                        @Override
                        public void onConfirmClick() {
                            // Downloads in the foreground; exitOnResume makes the splash finish
                            // once it is resumed again.
                            UpdateManager.getInstance().setSilentDownload(false);
                            UpdateManager.getInstance().startDownload(getContext());
                            exitOnResume = true;
                        }
                    });
                    dialog.show();
                } else {
                    // With no update, login starts directly; its result arrives as a Login_Success
                    // or Login_Failure event.
                    new LoginManager<LoginRespond>(LoginRespond.class).login(false, getContext());
                }
                LogUtils.d("zcl", "版本检测完成。。");
            }

            @Override
            public void onFailure(String message) {
                // On failure only a toast appears and no login starts, so the splash stays on
                // screen.
                ToastUtils.show(message);
            }
        });
    }

    /**
     * 延迟启动activity，不小于3秒
     */
    public void startActivityDelayed(final Class<? extends Activity> activityClass) {
        // Time left of the 3 s minimum, e.g. if the event arrives 1200 ms after onCreate, the
        // delay is 1800 ms; at 3500 ms it is negative and the activity opens immediately.
        long delayTime = 3000 - (SystemClock.elapsedRealtime() - startTime);

        if (delayTime <= 0) {
            openActivity(activityClass);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openActivity(activityClass);
                }
            }, delayTime);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message reaching this handler initializes the database; the only one this class
        // sends comes from onCreate.
        DatabaseInitializer.initDatabase();
    }

    /**
     * Finishes after starting the target, so the splash leaves the back stack.
     */
    public void openActivity(Class<? extends Activity> c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
        finish();
    }
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exitOnResume) {
            UpdateManager.getInstance().release();
            finish();
        }
    }

    public void checkForceComment() {
        BookingListRequest bookedListRequest = new BookingListRequest(getContext());//历史预约列表
        bookedListRequest.setShowLoading(false);
        bookedListRequest.setResponseCallback(new ResponseCallback<BookingListRespond>() {
            @Override
            public void onSuccess(BookingListRespond result) {
                // Any booking coach sends the user to ForceCommentActivity while the splash stays
                // alive; the Comment_Complete_Enter_Main event later resumes the chain through
                // loadViewInfo. An empty list or an error skips the comment step.
                if (result.bookingCoachList.size() != 0) {
                    Splash.super.openActivity(ForceCommentActivity.class);
                } else {
                    loadViewInfo();
                }
            }
        });
        bookedListRequest.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String status, String message) {
                loadViewInfo();
            }
        });
        bookedListRequest.execute();
    }

    public void initLocation() {
        locationClient = new LocationClient(getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode with the address requested, so the fix includes a city, which the
        // listener logs.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                StudentAPP.setLastLocation(bdLocation);
                Log.i("app", "---------" + bdLocation.getCity());
                // One fix is asked for; stopping lets go of this listener and the finished splash.
                locationClient.stop();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        locationClient.setLocOption(option);
        locationClient.start();
    }


}
