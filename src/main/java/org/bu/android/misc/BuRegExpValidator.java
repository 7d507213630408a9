/*
 * Regex checks against whole strings; every check returns false for null, because String.matches
 * must match the entire input.
 */
package org.bu.android.misc;

public class BuRegExpValidator {

    private static boolean match(String regex, String s) {
        return s != null && s.matches(regex);
    }

    public static boolean IsDecimal(String s) {
        return match("\\d+(\\.\\d+)?", s);
    }

    public static boolean IsNumber(String s) {
        return match("\\d+", s);
    }

    public static boolean IsIntNumber(String s) {
        // The ten-digit limit keeps parseLong from overflowing; the range check then rejects
        // values like 9999999999 that fit a long but not an int.
        if (!match("-?\\d{1,10}", s)) {
            return false;
        }
        long v = Long.parseLong(s);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE;
    }

    public static boolean IsIDcard(String s) {
        // Accepts 15 digits, or 17 digits followed by a digit or X/x.
        return match("\\d{15}|\\d{17}[\\dXx]", s);
    }

    public static boolean isHandlerPhone(String s) {
        return match("1\\d{10}", s);
    }

    public static boolean IsMobilPhone(String s) {
        return isHandlerPhone(s);
    }

    public static boolean IsPassword(String s) {
        return s != null && s.length() >= 6 && s.length() <= 16;
    }
}
