package com.lib.base.util;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * True when the folder already exists or was made, along with any missing parents.
     */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        // mkdirs returns false for a folder that already exists, so that case is checked first.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Children go first, because a folder is only deleted once it is empty. Failures below are not
     * reported; the result is whether f itself was removed.
     */
    private static boolean delete(File f) {
        // null for a plain file or an unreadable folder, which is then deleted on its own.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        return f.delete();
    }

    /** The last path segment of a path or URL, without a query. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // The query is cut off first so that a '/' inside it does not count: "a/b.png?x=c/d" ->
        // "b.png".
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // With no '/', lastIndexOf is -1 and the whole string is kept; a trailing '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension without the dot, "" when there is none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" -> "gz". A name that ends in a dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The size of a file or a folder's contents on disk, as text such as "12.5M"; "0" when there is nothing. */
    public static String getSizeText(String path) {
        long size = path == null ? 0 : sizeOf(new File(path));
        if (size == 0) {
            return "0";
        }
        // Example: 12800 bytes is 12.5 KB, shown as "12.5K".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fG", size / (1024.0 * 1024 * 1024));
    }

    /**
     * Sums the lengths of all files below f; a folder with nothing readable in it counts as 0.
     */
    private static long sizeOf(File f) {
        File[] children = f.listFiles();
        // Not a listable folder: its own length if it is a file, and 0 if it does not exist.
        if (children == null) {
            return f.isFile() ? f.length() : 0;
        }
        long total = 0;
        for (File c : children) {
            total += sizeOf(c);
        }
        return total;
    }
}
