/*
 * Holds shared settings: server URLs built by appending paths to UrlConfig.baseUrl, and local
 * paths under BaseConfig.rootPath. The constant strings are fixed once the class loads, while
 * wxAppId, dbPath and dbVersion are plain static fields that other code can change at run time.
 */
package com.pelnoren.student.config;

import com.lib.base.app.BaseConfig;
import com.pelnoren.lib.config.UrlConfig;

public class AppConfig {
    public static final String examPictureUrl = UrlConfig.baseUrl + "static/resource/exam_picture/";
    public static final String homeUrl = UrlConfig.baseUrl + "home";
    /**
     * Holds the same string as homeUrl.
     */
    public static final String homeBaseUrl = UrlConfig.baseUrl + "home";
    //视频目录
    public static final String mp4VideoUrl = UrlConfig.baseUrl + "static/mp4/";
    public static final String enterpriseImageUrl = UrlConfig.baseUrl + "home/upload/enterprice/img/";
    //微信开放平台的 AppId
    public static String wxAppId = "YOUR_WX_APP_ID";
    //资源压缩包地址
    public static final String resourceZipUrl = UrlConfig.baseUrl + "static/resource.zip";
    //离线考试资源目录（本地）
    public static final String DATA_PATH = BaseConfig.rootPath + "exam_picture_and_vedio/";
    //本地图片目录（教练头像等）
    public static final String imageBasePath = BaseConfig.rootPath + "image/";
    //题库数据库文件路径，StudentAPP.onCreate 设为应用 files 目录下的 drive.db
    public static String dbPath = BaseConfig.rootPath + "drive.db";
    //题库版本，大于缓存的 db_version 时重新拷贝
    public static int dbVersion = 1;
}
