package com.pelnoren.lib.util;

import com.pelnoren.lib.config.UrlConfig;
import com.lib.base.util.BaseUtils;

/**
 * @ClassName:UrlUtils2
 */
public class UrlUtils2 extends BaseUtils {

    /**
     * 返回请求正式服务器的相应功能的接口地址 <br/>
     */
    public static String withCurrentUrl(String fun) {
        // currentUrl starts empty, so the result is only fun until currentUrl is set.
        return UrlConfig.currentUrl.concat(fun);
    }

    /**
     * 返回请求正式服务器首页的相应功能的接口地址 <br/>
     */
    public static String withHomeUrl(String fun) {
        // homeUrl was fixed from baseUrl at class load.
        return UrlConfig.homeUrl.concat(fun);
    }

    /**
     * 返回请求正式服务器的相应功能的接口地址 <br/>
     */
    public static String withBaseUrl(String fun) {
        // Reads baseUrl at call time, so it follows any change to baseUrl.
        return UrlConfig.baseUrl.concat(fun);
    }

    /**
     * 返回请求正式服务器的相应功能的接口地址 <br/>
     */
    public static String withInterfaceUrl(String fun) {
        return UrlConfig.interfaceUrl.concat(fun);
    }

}
