/*
 * Defines the SQLite database shared by the app info and app state tables, creating both through
 * their holders. On upgrade both tables are dropped and recreated, so moving from version 1 to the
 * current version 2 discards every stored row in each.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class AppInfoDB extends BuInfoDB {

	public AppInfoDB(Context context) {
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
				AppInfoHolder.getInstance().creater(db);
				AppStateHolder.getInstance().creater(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS "+AppInfoHolder.Table.TABLE_NAME);
				db.execSQL("DROP TABLE IF EXISTS "+AppStateHolder.Table.TABLE_NAME);
				onCreate(db);
			}
		});
	}
	
	private static final String BDDName = "mzj_risk_app_db";

	private static final int BDDVersion = 2;

}
