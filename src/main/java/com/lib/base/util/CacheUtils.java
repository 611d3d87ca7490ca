/*
 * Stores String, Boolean, Integer, Long and Float values in a SharedPreferences file called name.
 * Any other value goes to name_objects as Base64 of Java serialization. put clears the key in both
 * files, so each key lives in one file only. The typed getters read only the first file and
 * convert what they find, while getObject falls back to the second.
 */
package com.lib.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lib.base.app.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Persistent key/value cache in SharedPreferences. Strings, booleans and numbers are stored as
 * such; other Serializable values are stored serialized in a second file of the same name.
 */
public final class CacheUtils {
    /**
     * init changes this, which switches both files; values stored under the old name stay there.
     */
    private static String name = "cache";

    public static void init(String cacheName) {
        name = cacheName;
    }

    private static SharedPreferences prefs() {
        // getAppContext is null before BaseApplication.onCreate runs, so every call needs that to
        // have happened first.
        return BaseApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences objects() {
        return BaseApplication.getAppContext().getSharedPreferences(name + "_objects", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = prefs().edit();
        // Clears any serialized copy, so a simple value never leaves a stale object behind.
        objects().edit().remove(key).apply();
        if (value == null) {
            e.remove(key);
        } else if (value instanceof String) {
            e.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            // Double, Short and other types end up here. A value that is not Serializable fails at
            // the cast with ClassCastException.
            e.remove(key);
            objects().edit().putString(key, serialize((Serializable) value)).apply();
        }
        // apply writes asynchronously, and the two files are written by separate edits.
        e.apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /** The stored String, or "" when there is none. */
    public static String getString(String key) {
        // Any stored type reads as text, e.g. an int 5 gives "5". A key held only as a serialized
        // object reads as "".
        Object v = prefs().getAll().get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public static boolean getBoolean(String key) {
        Object v = prefs().getAll().get(key);
        // Stored text "true", in any letter case, reads as true. A missing key gives the text
        // "null", which parses to false.
        return v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(String.valueOf(v));
    }

    public static int getInt(String key) {
        Object v = prefs().getAll().get(key);
        // Long and Float values are narrowed, e.g. 3.9f gives 3. Text such as " 42 " parses after
        // trim; anything else gives 0.
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whatever was put under key, or null when there is nothing. */
    public static Object getObject(String key) {
        // Simple values are checked first, then the serialized file.
        Object v = prefs().getAll().get(key);
        if (v != null) {
            return v;
        }
        String s = objects().getString(key, null);
        return s == null ? null : deserialize(s);
    }

    private static String serialize(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the Base64 on one line.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("not serializable: " + value.getClass().getName(), e);
        }
    }

    private static Object deserialize(String s) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Corrupt data, or a stored class that can no longer be read, returns null, the same
            // as a missing key.
            return null;
        }
    }
}
