package com.pelnoren.lib.probe;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.bean.ProbeLogBean;
import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.List;

/**
 * Sends statistics records to weSchoolAction!probeLog.htm, together with any kept earlier; a
 * record that cannot be sent is kept by ProbeLogManager for the next report.
 */
public class ProbeReporter {
    private static ProbeReporter instance;
    private final Context context;

    private ProbeReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ProbeReporter getInstance(Context context) {
        if (instance == null) instance = new ProbeReporter(context);
        return instance;
    }

    public void report(ProbeLogBean bean) {
        List<ProbeLogBean> logs = ProbeLogManager.getInstance(context).takeAll();
        logs.add(0, bean);
        for (ProbeLogBean log : logs) send(log);
    }

    private void send(final ProbeLogBean bean) {
        RequestParams params = new RequestParams();
        params.put("probeLogType", bean.getProbeLogType());
        params.put("probeEnName", bean.getProbeEnName());
        params.put("studentId", bean.getStudentId());
        params.put("coachId", bean.getCoachId());
        params.put("newsId", bean.getNewsId());
        params.put("schoolId", bean.getSchoolId());
        params.put("appType", bean.getAppType());
        params.put("shareType", bean.getShareType());
        new HttpTask<BaseRespond>(context).setUrl(UrlConfig.weSchoolUrl + "probeLog.htm").setParams(params)
                .setResponseClass(BaseRespond.class).setShowLoading(false)
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        ProbeLogManager.getInstance(context).save(bean);
                    }
                }).execute();
    }
}
