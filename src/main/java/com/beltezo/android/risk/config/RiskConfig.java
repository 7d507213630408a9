/*
 * Holds the service base URL and a single shared SimpleDateFormat obtained from BuTimer.
 */
package com.beltezo.android.risk.config;

import java.text.SimpleDateFormat;

import org.bu.android.misc.BuTimer;

public class RiskConfig {
	public static final String URL  = "http://api.service.example/v1";
	

	public static final SimpleDateFormat sdf = BuTimer.getSDFyyyy_MM_ddHHmmss();
}
