package com.pelnoren.lib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lib.base.app.BaseApplication;
import com.lib.base.http.RequestParams;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.ToastUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.pelnoren.lib.cache.CacheKeys;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;

import de.greenrobot.event.EventBus;

/**
 * Logs the student in (weSchoolAction!login.htm with loginName, password and the school id kept
 * under "app_school_id"). On success the reply becomes the application's session and the
 * credentials are saved; the outcome is posted as Login_Success or Login_Failure (data = text),
 * or System_Close_APP when the backend refuses the login because the school's system is closed.
 */
public class LoginManager<R> {
    /**
     * The CacheUtils key of the school id; every login sends the value stored under it as
     * schoolId.
     */
    public static final String SCHOOL_ID_KEY = "app_school_id";
    /** The result code of a login refused because the school's system is closed. */
    public static final String SYSTEM_CLOSED = "104";
    /**
     * The reply is parsed into this class and then becomes the application's session.
     */
    private final Class<R> respondClass;

    public LoginManager(Class<R> respondClass) {
        this.respondClass = respondClass;
    }

    /** Logs in with the saved credentials. */
    public void login(boolean showLoading, Context context) {
        String loginName = CacheUtils.getString(CacheKeys.LOGIN_NAME);
        String password = CacheUtils.getString(CacheKeys.PASSWORD);
        // Missing or empty saved credentials post Login_Failure without sending any request.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
            EventBus.getDefault().post(new EventMessage(EventType.Login_Failure, "请先登录"));
            return;
        }
        login(context, loginName, password, showLoading);
    }

    public void login(Context context, String loginName, String password) {
        // This overload always shows the loading dialog, so its failures are also toasted.
        login(context, loginName, password, true);
    }

    private void login(Context context, final String loginName, final String password, boolean showLoading) {
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("schoolId", CacheUtils.getString(SCHOOL_ID_KEY));
        new HttpTask<R>(context).setUrl(UrlConfig.weSchoolUrl + "login.htm").setParams(params)
                .setResponseClass(respondClass).setShowLoading(showLoading)
                .setResponseCallback(new ResponseCallback<R>() {
                    // The unchecked cast below assumes the application's session type is R.
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(R result) {
                        // Credentials are saved only after the backend accepts them, so a refused
                        // login leaves the saved pair as it was.
                        CacheUtils.putString(CacheKeys.LOGIN_NAME, loginName);
                        CacheUtils.putString(CacheKeys.PASSWORD, password);
                        ((BaseApplication<R>) BaseApplication.getAppInstance()).setSession(result);
                        EventBus.getDefault().post(new EventMessage(EventType.Login_Success));
                    }
                }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        // A closed system posts only System_Close_APP, with no toast and no
                        // Login_Failure.
                        if (SYSTEM_CLOSED.equals(code)) {
                            EventBus.getDefault().post(new EventMessage(EventType.System_Close_APP));
                            return;
                        }
                        // A login without the loading dialog fails without a toast; Login_Failure
                        // is still posted.
                        if (showLoading) {
                            ToastUtils.show(message);
                        }
                        EventBus.getDefault().post(new EventMessage(EventType.Login_Failure, message));
                    }
                }).execute();
    }

    /** Forgets the saved credentials. */
    public static void clearSession() {
        // Empty strings make login(boolean, Context) post Login_Failure instead of sending a
        // request. The session is left as it is.
        CacheUtils.putString(CacheKeys.LOGIN_NAME, "");
        CacheUtils.putString(CacheKeys.PASSWORD, "");
    }
}
