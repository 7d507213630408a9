/*
 * Builds serial strings from the current millis plus a four-digit rolling counter; counter value
 * 12345 gives the suffix 2345.
 */
package org.bu.android.misc;

import java.util.concurrent.atomic.AtomicInteger;

public class BuGenerallyHolder {

    private static final AtomicInteger seq = new AtomicInteger();

    public static String nextSerialNumber() {
        return System.currentTimeMillis() + String.format("%04d", seq.incrementAndGet() % 10000);
    }
}
