/*
 * Declares no members of its own; every field and method comes from RiskInfo.
 */
package com.beltezo.android.risk.model;

public class FriendsInfo extends RiskInfo {

}
