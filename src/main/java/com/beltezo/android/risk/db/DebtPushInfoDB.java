/*
 * Supplies open-helper settings for the push info database: name, version 1, and table creation
 * handed to the AVOSPushInfoHolder singleton. Upgrade drops mzj_debt_push_tb by a literal name,
 * which has to match the table AVOSPushInfoHolder creates and the name DebtPushInfoProvider
 * serves, before recreating it.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class DebtPushInfoDB extends BuInfoDB {

    public DebtPushInfoDB(Context context) {
        super(context, new DB() {
            @Override
            public String dbName() {
                return  "mzj_debt_push_db";
            }

            @Override
            public int dbVersion() {
                return 1;
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                AVOSPushInfoHolder.getInstance().creater(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                  int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS "+"mzj_debt_push_tb") ;
                 onCreate(db);
            }
        });
    }

}
