/*
 * SQLiteOpenHelper that takes its database name and version from a DB object and forwards the
 * create and upgrade callbacks to it. The schema logic therefore lives in the DB implementation
 * rather than in a subclass.
 */
package org.bu.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BuInfoDB extends SQLiteOpenHelper {

    private final DB db;

    public BuInfoDB(Context context, DB db) {
        super(context, db.dbName(), null, db.dbVersion());
        this.db = db;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        db.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        db.onUpgrade(database, oldVersion, newVersion);
    }

    public interface DB {

        String dbName();

        int dbVersion();

        void onCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
