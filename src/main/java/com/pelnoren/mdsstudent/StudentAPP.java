package com.pelnoren.mdsstudent;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.d.a.b.a.d_2;
import com.d.a.b.a.g;
import com.d.a.b.c_2;
import com.d.a.b.e_2;
import com.f.a.e;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.model.bean.ProbeLogBean;
import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.student.business.common.model.BannerInfo;
import com.pelnoren.student.business.common.model.CommonConfig;
import com.pelnoren.student.business.common.model.Student;
import com.pelnoren.student.business.common.model.ViewInfo;
import com.pelnoren.student.config.AppConfig;
import com.lib.base.app.BaseApplication;
import com.lib.base.util.CacheUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class StudentAPP extends BaseApplication<Student> {
    public static ProbeLogBean probeLog;
    public static ViewInfo viewInfo;
    public static CommonConfig.DataResultBean dataResult;
    public static List<BannerInfo> bannerList = new ArrayList<>();
    /**
     * Starts as an empty BDLocation in onCreate, so the getter does not return null after startup.
     */
    private static BDLocation lastLocation;

    public static StudentAPP getInstance() {
        return (StudentAPP) BaseApplication.getAppInstance();
    }

    public static void setLastLocation(BDLocation lastLocation) {
        StudentAPP.lastLocation = lastLocation;
    }

    public static Student getCurrentStudent() {
        return getInstance().session;
    }

    public static BDLocation getLastLocation() {
        return lastLocation;
    }

    private void initLeakMonitor() {
        e.a(this);
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCrashReport();
        initLeakMonitor();
        // The cache has to be initialised before the put below and before anything an activity
        // reads.
        CacheUtils.init("weDriver");
        AppConfig.wxAppId = "YOUR_WECHAT_APP_ID";
        CacheUtils.put("config_school_id", "2000001");
        UrlConfig.currentUrl = UrlConfig.weSchoolUrl;
        initImageLoader(this);
        ProbeLogTypes.init();
        // Placeholder so readers of getLastLocation have an object before the first location fix.
        lastLocation = new BDLocation();
    }

    @Override
    public void setSession(Student currentSession){
        super.setSession(currentSession);
        // Copies the student id into id on every session set. A null student would throw here
        // after super has stored it.
        currentSession.id=currentSession.getStudentId();
    }

    /**
     * 清空session
     */
    public void clearSession() {
        session = null;
        probeLog = null;
        viewInfo = null;
        // Unlike the startup default, bannerList becomes null here, and it stays null until
        // loadBanners runs again.
        bannerList = null;
        clearStoredSession();
    }

    public void logout() {
        session = null;
        probeLog = null;
        viewInfo = null;
        bannerList = null;
        com.d.a.b.d_2.a().c();
        // Clears the session and the globals before the app exits, then wipes the stored session
        // as well.
        com.lib.base.app.AppManager.getInstance().exitApp(this, true);
        clearStoredSession();
    }

    @Override
    public void onTerminate() {
        com.lib.base.app.AppManager.getInstance().finishAllActivities();
        super.onTerminate();
    }

    public void initImageLoader(Context context) {
        c_2 defaultOptions = new c_2.a_2()
                .a(true).b(true).a(d_2.NONE).a();
        e_2 config = new e_2.a_2(context)
                .a(defaultOptions)
                .a(3)
                .a()
                .a(new com.d.a.a.a.b.c_2())
                .a(g.LIFO)
                .b();
        com.d.a.b.d_2.a().a(config);
    }

}
