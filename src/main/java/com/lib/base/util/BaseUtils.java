package com.lib.base.util;

/** Base of the static helper classes. */
public class BaseUtils {
    /**
     * The constructor is protected, so only subclasses and this package can create instances.
     */
    protected BaseUtils() {
    }
}
