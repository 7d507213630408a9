/*
 * Strips whitespace, hyphens and a leading +86, so "+86 138-0000-0000" becomes "13800000000"; null
 * gives "".
 */
package org.bu.android.misc;

public class BuPhoneHolder {

    public static String getPhone(String raw) {
        if (raw == null) {
            return "";
        }
        String phone = raw.replaceAll("[\\s-]", "");
        if (phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        return phone;
    }
}
