package com.lib.base.util;

public final class TypeUtils {

    /** A number or numeric text as int; 0 for anything else. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return 0;
        }
        try {
            // Parsed as a double so that "3.7" is accepted; the cast drops the fraction, so "3.7"
            // -> 3 and "-3.7" -> -3.
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
