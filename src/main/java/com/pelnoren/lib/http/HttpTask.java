/*
 * Runs one form POST per execute call. execute shows an optional loading dialog, and the shared
 * thread pool builds the form, posts it and parses the body with gson into the resolved reply
 * type. The main thread then closes the dialog and routes the reply. deliver sends exceptions and
 * null replies to fail with the network error code, BaseRespond failures with their own code and
 * message, and anything else to onSuccess; fail fills in a missing message from ErrorMessages. The
 * setters return this, so a request is configured in one chain ending in execute.
 */
package com.pelnoren.lib.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.ErrorMessages;
import com.pelnoren.lib.model.respond.BaseRespond;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request: POSTs the params as a form on a worker thread, maps the JSON reply into T
 * with gson and calls back on the main thread. A BaseRespond reply whose result is neither null
 * nor "0" goes to the error callback; network or parse failures arrive as code "-1".
 */
public class HttpTask<T> {
    public static final String NETWORK_ERROR = "-1";
    /**
     * Shared by all tasks. A cached pool starts a new thread whenever none is idle, so concurrent
     * requests don't wait on each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final Context context;
    private String url;
    private RequestParams params;
    private Class<T> responseClass;
    private boolean showLoading = true;
    private ResponseCallback<T> responseCallback;
    private ErrorCallback errorCallback;
    private ProgressDialog loadingDialog;

    public HttpTask(Context context) {
        this.context = context;
    }

    public HttpTask(Fragment fragment) {
        this(fragment.getActivity());
    }

    public Context getContext() {
        return context;
    }

    public HttpTask<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpTask<T> setParams(RequestParams params) {
        this.params = params;
        return this;
    }

    public HttpTask<T> setResponseClass(Class<T> responseClass) {
        this.responseClass = responseClass;
        return this;
    }

    public HttpTask<T> setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public HttpTask<T> setResponseCallback(ResponseCallback<T> callback) {
        this.responseCallback = callback;
        return this;
    }

    public HttpTask<T> setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
        return this;
    }

    /**
     * Call on the main thread, since it may create the loading dialog there.
     */
    public void execute() {
        showLoadingDialog();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // Every failure on the worker thread, including HTTP errors, timeouts and
                    // malformed JSON, is captured as the result so it can be handed to the main
                    // thread.
                    result = GSON.fromJson(post(), resolveClass());
                } catch (Exception e) {
                    result = e;
                }
                final Object reply = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        deliver(reply);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object reply) {
        // gson returns null for an empty body. That case is reported like a network failure, with
        // code "-1" and its ErrorMessages text.
        if (reply instanceof Exception || reply == null) {
            fail(NETWORK_ERROR, null);
        } else if (reply instanceof BaseRespond && !((BaseRespond) reply).isSuccess()) {
            BaseRespond respond = (BaseRespond) reply;
            fail(respond.result, respond.resultMsg);
        } else if (responseCallback != null) {
            responseCallback.onSuccess((T) reply);
        }
    }

    private void fail(String code, String message) {
        if (errorCallback != null) {
            // Example: code "101" with an empty resultMsg delivers the ErrorMessages text for
            // "101". A server message, when present, takes priority.
            errorCallback.onError(code, message == null || message.isEmpty() ? ErrorMessages.getMessage(code) : message);
        }
    }

    private String post() throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                // Params with null values are left out, so {a="1 2", b=null} is sent as a=1+2.
                if (e.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(new java.net.URI(url).toASCIIString()).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 counts as a failure, even if the body holds a JSON error
            // reply.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** The class set by setResponseClass, else T of the request's generic superclass, else BaseRespond. */
    private Type resolveClass() {
        if (responseClass != null) {
            return responseClass;
        }
        // Walks up from the runtime class to find one declared as extending HttpTask<X>. This only
        // helps for subclasses such as new HttpTask<Foo>(ctx) {}: for a plain HttpTask, getClass()
        // is HttpTask itself and the loop never runs.
        for (Class<?> c = getClass(); c != HttpTask.class && c != null; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == HttpTask.class) {
                Type t = ((ParameterizedType) s).getActualTypeArguments()[0];
                // A type variable, such as the T of a generic subclass, is not usable, so the
                // search moves on and may end at BaseRespond.
                if (t instanceof Class || t instanceof ParameterizedType) {
                    return t;
                }
            }
        }
        return BaseRespond.class;
    }

    private void showLoadingDialog() {
        // No dialog is shown for a non-Activity context or a finishing activity, since a dialog
        // needs a live activity window.
        if (!showLoading || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = ProgressDialog.show(context, null, "加载中…", true, false);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared in every case, so a task executed again does not hold a stale dialog reference.
        loadingDialog = null;
    }
}
