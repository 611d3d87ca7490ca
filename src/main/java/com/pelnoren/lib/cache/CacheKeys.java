package com.pelnoren.lib.cache;

import com.lib.base.util.CacheUtils;

/** Keys of the values the app keeps in the cache. */
public class CacheKeys {
    public static final String LOGIN_NAME = "loginName";
    /**
     * After a password change, this key is rewritten only when it already holds a non-empty value.
     */
    public static final String PASSWORD = "password";

    /** The password saved at the last login ("" if none). */
    public static String getPassword() {
        return CacheUtils.getString(PASSWORD);
    }
}
