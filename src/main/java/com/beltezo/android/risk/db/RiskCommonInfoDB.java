/*
 * Supplies open-helper settings for the common risk database, creating its table through the
 * RiskCommonInfoHolder singleton. At version 2, an older database is upgraded by dropping that
 * table and recreating it empty, so earlier rows are lost.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class RiskCommonInfoDB extends BuInfoDB {

	public RiskCommonInfoDB(Context context) {
		super(context, new DB() {
			@Override
			public String dbName() {
				return  "mzj_risk_com_db";
			}

			@Override
			public int dbVersion() {
				return 2;
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				RiskCommonInfoHolder.getInstance().creater(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS "+RiskCommonInfoHolder.Table.TABLE_NAME) ;
				onCreate(db);
			}
		});
	}

}
