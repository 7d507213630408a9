/*
 * Configures RiskProvider for the app state table but returns an AppInfoDB helper, because that
 * database's onCreate builds this table alongside the app info table.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

public class AppStateProvider extends RiskProvider {

	@Override
	protected String getProvider() {
		return "appStateProvider";
	}

	@Override
	protected String getTableName() {
		return AppStateHolder.Table.TABLE_NAME;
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
