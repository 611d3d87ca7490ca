/*
 * Holds the server URLs as statics. The base URL comes from a system property with a default, and
 * the other endpoint URLs are built from it by concatenation.
 */
package com.pelnoren.lib.config;

/**
 * 
 * @ClassName: UrlConfig
 * @Description: URL类，后台接口设置
 * 
 */
public class UrlConfig {
	/**
	 * The derived finals are computed once at class load, so assigning baseUrl later does not
	 * change them.
	 */
	public static String baseUrl = System.getProperty("mdsstudent.baseUrl", "https://api.example/");
	public static final String mobileUrl = baseUrl.concat("mobile/");
	public static final String interfaceUrl = baseUrl.concat("interface/");
	public static final String homeUrl = baseUrl.concat("home/");
	/* 2系统的接口 */
	public static final String weSchoolUrl = interfaceUrl.concat("weSchoolAction!");
	public static final String coachUrl = interfaceUrl.concat("coachAction!");

	/**
	 * @Description:当前所使用的接口
	 */
	public static String currentUrl = "";
	/**
	 * @Description:客服电话
	 */
	public static String servicePhone = "02000000000";

	/**
	 * @Description:接口地址
	 */
	public static final String[] serverUrls = { "http://mirror.example/", "http://192.168.8.201:8080/" };
	
}
