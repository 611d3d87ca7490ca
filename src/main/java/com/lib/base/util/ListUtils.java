/*
 * Emptiness and bounds checks that accept null: null always counts as empty, and never as a list
 * with a valid index.
 */
package com.lib.base.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ListUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmptyMap(Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    /**
     * True only for 0 <= index < size, so a list of size 3 accepts 0 to 2.
     */
    public static boolean isIndexValid(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }
}
