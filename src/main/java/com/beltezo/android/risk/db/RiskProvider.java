/*
 * Base for the app's table providers, giving each the "mzj_risk" authority and _id as both
 * null-column hack and item id column.
 */
package com.beltezo.android.risk.db;

import org.bu.android.db.BuAuthorityProvider;

public abstract class RiskProvider extends BuAuthorityProvider {

	@Override
	protected String getAuthority() {

		return "mzj_risk";
	}

	@Override
	protected String getNullColumnHack() {
		return "_id" ;
	}

	@Override
	protected String getItemId() {
		return "_id" ;
	}
	
	

}
