/*
 * Adds no fields, so it carries only RiskInfo's token, device id and status.
 */
package com.beltezo.android.risk.model;

public class UserAuthRecord extends RiskInfo {
	
}
