/*
 * Requests an SMS verification code. The constructor fixes the URL and both callbacks, so a caller
 * only adds the phone number and type with setParams and then executes. A successful reply calls
 * onSent. An error shows the backend's message and then calls onFailed.
 */
package com.pelnoren.lib.net;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.lib.model.respond.BaseRespond;
import com.lib.base.util.ToastUtils;

/** Asks the backend to send a verification code by SMS; the callback says whether it was sent. */
public class VerifyCodeRequest extends HttpTask<BaseRespond> {
    public interface Callback {
        void onSent();

        void onFailed();
    }

    /**
     * The callback is required and is used on both outcomes. It is not null-checked.
     */
    public VerifyCodeRequest(Context context, final Callback callback) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "verifyCode.htm");
        setResponseCallback(new ResponseCallback<BaseRespond>() {
            @Override
            public void onSuccess(BaseRespond result) {
                callback.onSent();
            }
        });
        setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                // The error is already shown to the user here, so onFailed callers need not show
                // it again.
                ToastUtils.show(message);
                callback.onFailed();
            }
        });
    }

    /**
     * The type value is passed on as given. The method returns this, so setParams(...).execute()
     * can be chained.
     */
    public VerifyCodeRequest setParams(String phoneNum, String type) {
        RequestParams params = new RequestParams();
        params.put("phoneNum", phoneNum);
        params.put("type", type);
        setParams(params);
        return this;
    }
}
