/*
 * Treats null and the zero-length string as empty; whitespace counts as content.
 */
package org.bu.android.misc;

public class BuStringUtils {

    public static boolean isEmpety(String s) {
        return s == null || s.length() == 0;
    }
}
