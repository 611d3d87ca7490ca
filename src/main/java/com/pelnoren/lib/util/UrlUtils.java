package com.pelnoren.lib.util;

import com.pelnoren.lib.config.UrlConfig;
import com.lib.base.util.BaseUtils;

/** Addresses of the backend's functions, and checks on address strings the backend sends. */
public class UrlUtils extends BaseUtils {
    /** Not null, not blank and not the text "null". */
    public static boolean isValid(String value) {
        // The value is trimmed first, so "  " and " NULL " are both invalid.
        return value != null && !value.trim().isEmpty() && !"null".equalsIgnoreCase(value.trim());
    }

    /** A valid value that can stand in a URL (no spaces): an address or a file name on the server. */
    public static boolean isUrl(String value) {
        // Any inner whitespace fails the check. Outer spaces are trimmed away, so " a.jpg "
        // passes.
        return isValid(value) && !value.trim().matches(".*\\s.*");
    }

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
        // The parts are joined with no separator. fun must not be null, since String.concat throws
        // on null.
        return UrlConfig.interfaceUrl.concat(fun);
    }
}
