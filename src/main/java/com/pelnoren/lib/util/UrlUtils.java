package com.pelnoren.lib.util;

/** Checks on address strings the backend sends. */
public class UrlUtils {
    /** Not null, not blank and not the text "null". */
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty() && !"null".equalsIgnoreCase(value.trim());
    }

    /** A valid value that can stand in a URL (no spaces): an address or a file name on the server. */
    public static boolean isUrl(String value) {
        return isValid(value) && !value.trim().matches(".*\\s.*");
    }
}
