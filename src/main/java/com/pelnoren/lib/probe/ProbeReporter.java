/*
 * Sends statistics records to the backend, with no reply handling and no loading indicator.
 */
package com.pelnoren.lib.probe;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.bean.ProbeLogBean;
import com.pelnoren.lib.model.respond.BaseRespond;

/** Sends statistics records to weSchoolAction!probeLog.htm. */
public class ProbeReporter {
    /**
     * The one instance, kept for the whole process.
     */
    private static ProbeReporter instance;
    private final Context context;

    private ProbeReporter(Context context) {
        // The application context is kept, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Later contexts are ignored.
     */
    public static synchronized ProbeReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ProbeReporter(context);
        }
        return instance;
    }

    public void report(ProbeLogBean bean) {
        RequestParams params = new RequestParams();
        params.put("probeLogType", bean.getProbeLogType());
        params.put("probeEnName", bean.getProbeEnName());
        params.put("studentId", bean.getStudentId());
        params.put("coachId", bean.getCoachId());
        params.put("newsId", bean.getNewsId());
        params.put("schoolId", bean.getSchoolId());
        params.put("appType", bean.getAppType());
        params.put("shareType", bean.getShareType());
        // The request is sent and forgotten. No callbacks are set, so a failed report is dropped
        // without notice.
        new HttpTask<BaseRespond>(context).setUrl(UrlConfig.weSchoolUrl + "probeLog.htm").setParams(params)
                .setResponseClass(BaseRespond.class).setShowLoading(false).execute();
    }
}
