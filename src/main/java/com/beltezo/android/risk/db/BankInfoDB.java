/*
 * Defines the SQLite database for bank records, creating its one table through BankInfoHolder.
 * Raising the version makes onUpgrade drop that table and recreate it empty, discarding any saved
 * bank rows.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class BankInfoDB extends BuInfoDB {

	public BankInfoDB(Context context) {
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
				BankInfoHolder.getInstance().creater(db);

			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS "
						+ BankInfoHolder.Table.TABLE_NAME);
				onCreate(db);
			}
		});
	}

	private static final String BDDName = "mzj_bank_info_db";

	private static final int BDDVersion = 1;

}
