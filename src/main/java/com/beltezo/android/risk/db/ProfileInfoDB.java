/*
 * Supplies open-helper settings for the profile database: name, version 1, and table creation
 * handed to the ProfileInfoHolder singleton.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class ProfileInfoDB extends BuInfoDB {

    public ProfileInfoDB(Context context) {
        super(context, new DB() {

            @Override
            public String dbName() {
                return "mzj_profile_db";
            }

            @Override
            public int dbVersion() {
                return 1;
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                ProfileInfoHolder.getInstance().creater(db) ;

            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                  int newVersion) {
                // Upgrading discards every stored profile row; onCreate then rebuilds an empty
                // table through ProfileInfoHolder.
                db.execSQL("DROP TABLE IF EXISTS "+ProfileInfoHolder.Table.TABLE_NAME);
                onCreate(db);
            }
        });
    }
}
