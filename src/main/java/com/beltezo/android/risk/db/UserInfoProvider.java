/*
 * Plugs the user table into RiskProvider. It supplies the authority name, the table name, "_id" as
 * both the null-column hack and the item id, and a new UserInfoDB helper on each call to
 * getSQLiteOpenHelper.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户信息 provider实现类
 *
 */
public class UserInfoProvider extends RiskProvider {

	@Override
	protected String getProvider() {
		return "userInfoProvider";
	}

	@Override
	protected String getTableName() {
		return UserInfoHolder.Table.TABLE_NAME;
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
		return new UserInfoDB(getContext());
	}

}
