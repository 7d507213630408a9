/*
 * Exposes the push info table mzj_debt_push_tb through a content provider under the shared risk
 * authority, named "debtPushInfoProvider" and backed by DebtPushInfoDB.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

public class DebtPushInfoProvider extends RiskProvider {

    @Override
    protected String getProvider() {
        return "debtPushInfoProvider";
    }

    @Override
    protected String getTableName() {
        return "mzj_debt_push_tb";
    }

    /**
     * These _id overrides return the same values RiskProvider already supplies.
     */
    @Override
    protected String getNullColumnHack() {
        return "_id" ;
    }

    @Override
    protected String getItemId() {
        return "_id" ;
    }


    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return new DebtPushInfoDB(getContext());
    }
}
