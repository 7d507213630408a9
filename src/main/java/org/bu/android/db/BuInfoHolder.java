/*
 * Base for table helpers: holds a provider and the application's ContentResolver, and builds
 * CREATE TABLE statements from a BuTable. The constructor reads the application singleton, so it
 * must run after that instance exists.
 */
package org.bu.android.db;

import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.bu.android.boot.BuApplication;

public class BuInfoHolder {

    protected BuAuthorityProvider mAuthorityProvider;
    protected ContentResolver mContentResolver;

    public BuInfoHolder(BuAuthorityProvider provider) {
        this.mAuthorityProvider = provider;
        this.mContentResolver = BuApplication.getApplication().getContentResolver();
    }

    protected void creater(SQLiteDatabase db, BuTable table) {
        Map<String, String> cols = table.colMaps();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTable())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        // Adds _i_id and _cuid as TEXT unless the map defines them. For example, {name=TEXT} on
        // table t gives CREATE TABLE IF NOT EXISTS t (_id INTEGER PRIMARY KEY AUTOINCREMENT, _i_id
        // TEXT, _cuid TEXT, name TEXT), with later columns in map iteration order.
        for (String implicit : new String[]{"_i_id", "_cuid"}) {
            if (!cols.containsKey(implicit)) {
                sql.append(", ").append(implicit).append(" TEXT");
            }
        }
        for (Map.Entry<String, String> col : cols.entrySet()) {
            sql.append(", ").append(col.getKey()).append(' ').append(col.getValue());
        }
        db.execSQL(sql.append(')').toString());
    }
}
