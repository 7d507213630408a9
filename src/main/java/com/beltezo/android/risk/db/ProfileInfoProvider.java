/*
 * Serves the profile table through a content provider under the shared risk authority, named
 * "profileInfoProvider" and backed by ProfileInfoDB; its _id overrides repeat RiskProvider's
 * values.
 */
package com.beltezo.android.risk.db;

import android.database.sqlite.SQLiteOpenHelper;

public class ProfileInfoProvider extends RiskProvider {


    @Override
    protected String getProvider() {
        return "profileInfoProvider";
    }


    @Override
    protected String getTableName() {

        return ProfileInfoHolder.Table.TABLE_NAME;
    }


    @Override
    protected String getNullColumnHack() {

        return "_id";
    }

    @Override
    protected String getItemId() {
        return "_id";
    }

    @Override
    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return new ProfileInfoDB(getContext());
    }


}
