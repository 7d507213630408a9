/*
 * Configures RiskProvider for the account table: its provider name, the table, the _id column used
 * as null-column hack and item id, and a fresh AccountInfoDB helper on each call.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

public class AccountInfoProvider extends RiskProvider {

	@Override
	protected String getProvider() {
		return "accountInfoProvider";
	}

	@Override
	protected String getTableName() {
		return AccountInfoHolder.Table.TABLE_NAME;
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
		return new AccountInfoDB(getContext());
	}
}
