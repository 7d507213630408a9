/*
 * Supplies the open-helper settings for the debt cache database: its name, schema version 1, and
 * table creation handed to the DebtCacheHolder singleton.
 */
package com.beltezo.android.risk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.bu.android.db.BuInfoDB;

public class DebtCacheDB extends BuInfoDB {

    public DebtCacheDB(Context context) {
        super(context, new DB() {
            @Override
            public String dbName() {
                return  "mzj_LouCache_db";
            }

            @Override
            public int dbVersion() {
                return 1;
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                DebtCacheHolder.getInstance().creater(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                  int newVersion) {
                 // On any version change the cache table is dropped and rebuilt empty, so cached
                 // rows are discarded rather than migrated.
                 db.execSQL("DROP TABLE IF EXISTS "+DebtCacheHolder.Table.TABLE_NAME) ;
                 onCreate(db);
            }
        });
    }

}
