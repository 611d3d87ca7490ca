package com.lib.base.app;

/** Local storage settings; rootPath (ends with "/") is set by BaseApplication at start. */
public class BaseConfig {
    /**
     * This value holds only until BaseApplication.onCreate replaces it.
     */
    public static String rootPath = System.getProperty("java.io.tmpdir") + "/";
}
