/*
 * Application base that publishes itself as a static instance, sets BaseConfig.rootPath, and
 * restores the stored session from SharedPreferences JSON with Gson. The session's class is read
 * from the runtime class's generic superclass.
 */
package com.lib.base.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Application base: keeps the logged-in session (type T) and persists it as JSON, so a restart
 * of the application finds it again.
 */
public class BaseApplication<T> extends Application {
    private static final String PREFS = "base_session";
    private static final String KEY = "session";
    /**
     * This stays null until onCreate runs, so getAppInstance and getAppContext return null before
     * then.
     */
    private static BaseApplication<?> instance;
    protected T session;

    public static BaseApplication getAppInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Uses the external app files directory when there is one, otherwise internal storage.
        BaseConfig.rootPath = (getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir()).getAbsolutePath() + "/";
        String json = prefs().getString(KEY, null);
        Type type = getClass().getGenericSuperclass();
        // When the runtime class does not directly extend BaseApplication with a type argument,
        // this is not a ParameterizedType and the stored session is not loaded.
        if (json != null && type instanceof ParameterizedType) {
            try {
                session = new Gson().fromJson(json, ((ParameterizedType) type).getActualTypeArguments()[0]);
            } catch (RuntimeException e) {
                // JSON that cannot be read is removed from storage, so later starts do not fail on
                // it again; the session stays null.
                clearStoredSession();
            }
        }
    }

    public T getSession() {
        return session;
    }

    public void setSession(T session) {
        this.session = session;
        // commit writes synchronously. A null session is stored as Gson's "null", which reads back
        // as null.
        prefs().edit().putString(KEY, new Gson().toJson(session)).commit();
    }

    public void clearStoredSession() {
        prefs().edit().remove(KEY).commit();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
