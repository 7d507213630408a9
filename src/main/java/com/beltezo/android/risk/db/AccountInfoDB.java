/*
 * Defines the SQLite database that holds the account table, whose creation is delegated to
 * AccountInfoHolder. Upgrading drops that table and rebuilds it, so any stored account rows are
 * lost when the version number goes up.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class AccountInfoDB extends BuInfoDB {

	public AccountInfoDB(Context context) {
		super(context, new DB() {

			@Override
			public String dbName() {
				return BDDName;
			}

			@Override
			public int dbVersion() {
				return BDDVersion;
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				AccountInfoHolder.getInstance().creater(db);

			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS "+AccountInfoHolder.Table.TABLE_NAME);
				onCreate(db);
			}
		});
	}
	
	private static final String BDDName = "mzj_risk_AccountInfo_db";

	private static final int BDDVersion = 1;

}
