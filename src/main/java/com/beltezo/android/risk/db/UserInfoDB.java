/*
 * Supplies open-helper settings for the user info database: name, version 1, and table creation
 * handed to UserInfoHolder. Upgrade drops mzj_user_tb by literal name, which has to match the
 * table that holder creates, before rebuilding it.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class UserInfoDB extends BuInfoDB {

	public UserInfoDB(Context context) {
		super(context, new DB() {
			@Override
			public String dbName() {
				return  "mzj_user_info_db";
			}
			@Override
			public int dbVersion() {
				return 1;
			}
			@Override
			public void onCreate(SQLiteDatabase db) {
				UserInfoHolder.getInstance().creater(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS "+"mzj_user_tb") ;
				onCreate(db);
			}
		});
	}

}
