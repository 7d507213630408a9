/*
 * Gives the app its own logging type by inheriting everything from BuLog unchanged.
 */
package com.beltezo.android.risk.log;

import org.bu.android.log.BuLog;

public class RiskLog extends BuLog {
}
