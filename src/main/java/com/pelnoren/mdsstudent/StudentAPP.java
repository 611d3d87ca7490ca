/*
 * Application subclass holding process-wide state: the typed Student session kept by
 * BaseApplication, plus static caches (view info, common config, banners, probe log, last
 * location) that Splash fills. onCreate sets up crash reporting, leak monitoring, the cache store,
 * config values, the image loader and a blank location. clearSession and logout both drop the
 * session and the caches; logout also clears the image memory cache and exits the app.
 */
package com.pelnoren.mdsstudent;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.leakcanary.LeakCanary;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudentAPP extends BaseApplication<Student> {
    public static ProbeLogBean probeLog;
    public static ViewInfo viewInfo;
    public static CommonConfig.DataResultBean dataResult;
    /**
     * Starts as an empty list, but clearSession and logout set it to null until Splash loads
     * banners again.
     */
    public static List<BannerInfo> bannerList = new ArrayList<>();
    private static BDLocation lastLocation;

    public static StudentAPP getInstance() {
        // The cast relies on the registered application instance being this class.
        return (StudentAPP) BaseApplication.getAppInstance();
    }

    public static void setLastLocation(BDLocation lastLocation) {
        StudentAPP.lastLocation = lastLocation;
    }

    public static Student getCurrentStudent() {
        // A null result means no logged-in student; Splash uses this to choose between
        // MainActivity and the update and login path.
        return getInstance().session;
    }

    public static BDLocation getLastLocation() {
        return lastLocation;
    }

    private void initLeakMonitor() {
        LeakCanary.install(this);
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCrashReport();
        initLeakMonitor();
        // Must come before the CacheUtils.put below and before any activity uses the cache.
        CacheUtils.init("weDriver");
        AppConfig.wxAppId = "YOUR_WECHAT_APP_ID";
        // The database file is stored as drive.db in the app's internal files directory.
        AppConfig.dbPath = new File(getFilesDir(), "drive.db").getPath();
        CacheUtils.put("config_school_id", "2000001");
        UrlConfig.currentUrl = UrlConfig.weSchoolUrl;
        initImageLoader(this);
        ProbeLogTypes.init();
        // A blank location, so getLastLocation never returns null before the first fix arrives.
        lastLocation = new BDLocation();
    }

    @Override
    public void setSession(Student currentSession){
        super.setSession(currentSession);
        // After the base class stores the session, its id is mirrored from studentId; a null
        // argument throws here.
        currentSession.id=currentSession.getStudentId();
    }

    /**
     * 清空session
     */
    public void clearSession() {
        // Unlike logout, this keeps the process and its activities running.
        session = null;
        probeLog = null;
        viewInfo = null;
        bannerList = null;
        clearStoredSession();
    }

    public void logout() {
        session = null;
        probeLog = null;
        viewInfo = null;
        bannerList = null;
        ImageLoader.getInstance().clearMemoryCache();
        com.lib.base.app.AppManager.getInstance().exitApp(this, true);
        clearStoredSession();
    }

    @Override
    public void onTerminate() {
        // All activities are finished before the base teardown runs.
        com.lib.base.app.AppManager.getInstance().finishAllActivities();
        super.onTerminate();
    }

    public void initImageLoader(Context context) {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();
        // LIFO processing loads the most recently requested images first; only one size per image
        // is kept in memory, and disk files are named by MD5.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

}
