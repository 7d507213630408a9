/*
 * Converts an amount string to uppercase Chinese currency words and formats integers with
 * thousands separators; both return the input unchanged when it cannot be parsed. Amounts are made
 * non-negative and rounded half-up to two places first.
 */
package org.bu.android.misc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyUtil {

    private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    public static String toChinese(String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount.trim()).abs().setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            return amount;
        }
        String integer = value.toBigInteger().toString();
        // Fen holds the two digits after the point: 12.34 gives 1234 mod 100 = 34.
        int fen = value.movePointRight(2).toBigInteger().mod(BigDecimal.valueOf(100).toBigInteger()).intValue();
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        int len = integer.length();
        for (int i = 0; i < len; i++) {
            int d = integer.charAt(i) - '0';
            int pos = len - 1 - i;
            if (d == 0) {
                zero = true;
            } else {
                if (zero && sb.length() > 0) {
                    sb.append('零');
                }
                zero = false;
                sb.append(DIGITS.charAt(d)).append(UNITS[pos % 4]);
            }
            // At each four-digit boundary, the section unit is added unless that group is all
            // zeros. So 100000 gives 壹拾万, and 100000000 gives 壹亿 with no 万.
            if (pos % 4 == 0 && pos > 0 && sb.length() > 0 && pos / 4 < SECTIONS.length
                    && !integer.substring(Math.max(0, i - 3), i + 1).matches("0+")) {
                sb.append(SECTIONS[pos / 4]);
            }
        }
        if (sb.length() > 0) {
            sb.append('元');
        }
        if (fen == 0) {
            return sb.length() == 0 ? "零元整" : sb.append('整').toString();
        }
        if (fen / 10 > 0) {
            sb.append(DIGITS.charAt(fen / 10)).append('角');
        } else if (sb.length() > 0) {
            sb.append('零');
        }
        if (fen % 10 > 0) {
            sb.append(DIGITS.charAt(fen % 10)).append('分');
        }
        return sb.toString();
    }

    public static String formatInt(String intText) {
        try {
            // For example, 1234567 gives 1,234,567; fractional input is rounded to an integer.
            return new DecimalFormat("#,##0").format(new BigDecimal(intText.trim()));
        } catch (Exception e) {
            return intText;
        }
    }
}
