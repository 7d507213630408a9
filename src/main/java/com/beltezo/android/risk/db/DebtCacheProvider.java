/*
 * Binds the debt cache table to a content provider under the shared risk authority, named
 * "debtCacheProvider" and backed by a DebtCacheDB built from the provider's context.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

public class DebtCacheProvider extends RiskProvider {

    @Override
    protected String getProvider() {
        return "debtCacheProvider";
    }


    @Override
    protected String getTableName() {
        return DebtCacheHolder.Table.TABLE_NAME;
    }


    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DebtCacheDB(getContext());
    }
}
