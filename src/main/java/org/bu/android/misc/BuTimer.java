/*
 * Date-format factories plus a parse-to-millis helper; each call returns a fresh SimpleDateFormat,
 * which matters because that class is not thread-safe.
 */
package org.bu.android.misc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BuTimer {

    public static SimpleDateFormat getSDFyyyy_MM_dd() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public static SimpleDateFormat getSDFyyyy_MM_dd_CN() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    }

    public static SimpleDateFormat getSDFyyyy_MM_ddHHmmss() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    public static SimpleDateFormat getSDFyyyyMMddHHmmssS() {
        return new SimpleDateFormat("yyyyMMddHHmmssS", Locale.CHINA);
    }

    public static long paser(SimpleDateFormat format, String s) throws ParseException {
        // Throws ParseException when the text does not fit the pattern; the result is epoch millis
        // in the format's time zone.
        return format.parse(s).getTime();
    }
}
