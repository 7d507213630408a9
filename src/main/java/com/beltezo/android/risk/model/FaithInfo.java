/*
 * Adds no members of its own, only RiskInfo's inherited state.
 */
package com.beltezo.android.risk.model;

public class FaithInfo extends RiskInfo {

}
