/*
 * Configures RiskProvider for the bank table, supplying its provider name, the table, _id as
 * null-column hack and item id, and a new BankInfoDB helper on each call.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

public class BankInfoProvider extends RiskProvider {

	@Override
	protected String getProvider() {
		return "bankInfoProvider";
	}

	@Override
	protected String getTableName() {
		return BankInfoHolder.Table.TABLE_NAME;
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
		return new BankInfoDB(getContext());
	}
}
