/*
 * Serves the common risk table through a content provider under the shared risk authority, named
 * "riskCommonProvider" and backed by RiskCommonInfoDB; its _id overrides repeat RiskProvider's.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

public class RiskCommonInfoProvider extends RiskProvider {

	@Override
	protected String getProvider() {
		return "riskCommonProvider";
	}

	@Override
	protected String getTableName() {
		return RiskCommonInfoHolder.Table.TABLE_NAME;
	}

	@Override
	protected String getNullColumnHack() {
		return "_id";
	}

	@Override
	protected String getItemId() {
		return "_id";
	}

	@Override
	public SQLiteOpenHelper getSQLiteOpenHelper() {
		return new RiskCommonInfoDB(getContext());
	}


}
