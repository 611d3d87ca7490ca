/*
 * Requests share text for a school or coach. The caller sets the URL, calls setParams with the ids
 * and key, then executes the request.
 */
package com.pelnoren.lib.net;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.respond.ShareInfoParamsRespond;

/** Share text for a school or coach; the caller sets the share!… URL. */
public class ShareInfoRequest extends HttpTask<ShareInfoParamsRespond> {
    public ShareInfoRequest(Context context) {
        super(context);
    }

    /**
     * Each call builds a new RequestParams holding all four keys, even ones the caller passes as
     * null. It returns this for chaining.
     */
    public ShareInfoRequest setParams(String schoolId, String coachId, String shareKey, String studentId) {
        RequestParams params = new RequestParams();
        params.put("schoolId", schoolId);
        params.put("coachId", coachId);
        params.put("shareKey", shareKey);
        params.put("studentId", studentId);
        setParams(params);
        return this;
    }
}
