/*
 * Reads a file's size, giving 0 for null or missing files, and formats byte counts in binary units
 * with two decimals.
 */
package org.bu.android.misc;

import java.io.File;
import java.util.Locale;

public class BuFileSizeHolder {

    public static long getFileSizes(File f) {
        return f != null && f.exists() ? f.length() : 0;
    }

    /**
     * For example, 1536 gives 1.50K, while 1023 stays 1023B.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fK", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fM", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fG", bytes / (1024.0 * 1024 * 1024));
    }
}
