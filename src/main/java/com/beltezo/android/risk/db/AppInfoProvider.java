/*
 * Configures RiskProvider for the app info table, naming the provider, the table, _id as
 * null-column hack and item id, and a new AppInfoDB helper on each call.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

public class AppInfoProvider extends RiskProvider {

	@Override
	protected String getProvider() {
		return "appInfoProvider";
	}

	@Override
	protected String getTableName() {
		return AppInfoHolder.Table.TABLE_NAME;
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
		return new AppInfoDB(getContext());
	}
}
