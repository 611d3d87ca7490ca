/*
 * Copies a bundled database from a raw resource to AppConfig.dbPath when that file is missing or
 * the stored version is lower than AppConfig.dbVersion. initDatabase runs the check, the copy and
 * the version save in order, while the copy writes completion and success flags to CacheUtils that
 * isInitComplete and isInitSuccess read back.
 */
package com.pelnoren.student.db;

import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.config.AppConfig;
import com.lib.base.app.LogUtils;
import com.lib.base.util.CacheUtils;
import com.sde.mdsstudent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseInitializer {


    /**
     * 事先拷贝数据库文件，初始化数据库
     */
    public static void initDatabase() {

        //需要时拷贝数据库，拷贝成功后保存数据库版本
        if (needsCopy() && copyDbFromRaw()) {
            // The version is saved only after a successful copy, so a failed copy is tried again
            // on the next call.
            saveDbVersion();
        }

        LogUtils.d("jdoe", "初始化数据库完成。。");
    }

    /**
     * 检测数据库是否完成初始化
     */
    public static boolean isInitComplete() {
        return CacheUtils.getBoolean("db_init_complete");
    }

    /**
     * 检测是否初始化成功
     */
    public static boolean isInitSuccess() {
        return CacheUtils.getBoolean("db_init_success");
    }

    private static boolean needsCopy() {

        // For example, with the file present, a stored version of 2 and AppConfig.dbVersion 3, the
        // copy runs; with the stored version equal to dbVersion it is skipped.
        return !dbFileExists() || isVersionOutdated();
    }

    private static boolean dbFileExists() {
        return new File(AppConfig.dbPath).exists();
    }

    private static boolean isVersionOutdated() {
        return AppConfig.dbVersion > CacheUtils.getInt("db_version");
    }

    private static void saveDbVersion() {
        CacheUtils.put("db_version", AppConfig.dbVersion);
    }

    private static boolean copyDbFromRaw() {

        boolean copied = false;
        InputStream is = null;
        FileOutputStream fos = null;

        // Cleared before copying, so a crash partway through leaves the completion flag false.
        CacheUtils.put("db_init_complete", false);
        File dest = new File(AppConfig.dbPath);

        // The old file is removed now; the stream below writes the copy afresh.
        dest.delete();
        try {
            is = StudentAPP.getInstance().getResources().openRawResource(R.raw.drive);
            fos = new FileOutputStream(AppConfig.dbPath);

            // 读取文件内容
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in chunks of up to 1024 bytes, writing exactly the count read each time until
            // read returns -1.
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
                fos.flush();
            }

            // Reached only if the whole stream was copied without an IOException.
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The success flag is written even when the copy fails, and completion is set last, so
        // readers should check isInitComplete before trusting isInitSuccess.
        CacheUtils.put("db_init_success", copied);
        CacheUtils.put("db_init_complete", true);

        return copied;
    }
}
