/*
 * Stores profile objects as JSON text, one row per profile id, through a content resolver aimed at
 * the ProfileInfoProvider URI. ProfileInfoDB calls creater on the shared singleton to build the
 * table; query, saveOrUpdate and delete then go through the resolver. Unlike the cache and common
 * holders, rows here carry no _cuid, so a profile is keyed by its id alone.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.ProfileInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;
import org.bu.android.misc.BuGsonHolder;

public class ProfileInfoHolder extends BuInfoHolder {


    private static  ProfileInfoHolder instance= null;

    public static ProfileInfoHolder getInstance(){

        if(instance==null){
            instance = new ProfileInfoHolder(new ProfileInfoProvider());
        }

        return instance ;
    }
    private ProfileInfoHolder(ProfileInfoProvider provider) {
        super(provider);
    }
    public Uri getContentURI(){
        return mAuthorityProvider.getContentURI() ;
    }
    public synchronized void creater(SQLiteDatabase db) {
        super.creater(db, new Table() {

            @Override
            public String getTable() {
                return TABLE_NAME;
            }

            @Override
            public Map<String, String> colMaps() {
                Map<String, String> cols = new LinkedHashMap<String, String>();
                cols.put(JSON, "varchar(30)");
                return cols;
            }
        });
    }

    interface Table extends BuTable {
        String TABLE_NAME = "mzj_profile_tb";
        String JSON = "_json";
        /**
         * CLOS is the projection query uses: the profile id and its JSON.
         */
        final String[] CLOS = new String[] { "_i_id", JSON };

    }

    /**
     * Rebuilds the object from the stored JSON only; the _i_id column is not read back.
     */
    private   ProfileInfo cursorProfileInfo(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex(Table.JSON));
        return BuGsonHolder.getObj(json, ProfileInfo.class) ;

    }

    /**
     * Returns the first row matching the id, or null when none matches or the resolver gives no
     * cursor.
     */
    public  ProfileInfo query(String id) {
        ProfileInfo info = null ;
        Cursor mCursor= mContentResolver.query(
                mAuthorityProvider.getContentURI(), Table.CLOS, "_i_id" +"=? "
                , new String[]{id}, null) ;
        if(mCursor!=null){
            if(mCursor.moveToFirst()){
                info = cursorProfileInfo(mCursor) ;
            }
            mCursor.close() ;
        }
        return info  ;
    }

    /**
     * A null selection removes every profile row, not just one.
     */
    public  void delete() {
        mContentResolver.delete(mAuthorityProvider.getContentURI(), null, null);
    }


    /**
     * Upsert on _i_id: update first, insert when zero rows changed. The JSON column gets
     * info.toString(), which cursorProfileInfo later parses into ProfileInfo, so toString has to
     * yield JSON that parses back.
     */
    public  void saveOrUpdate(ProfileInfo info) {
        ContentValues values = new ContentValues();
        values.put("_i_id", info.getId());
        values.put(Table.JSON, info.toString());
        int rst = mContentResolver.update(
                mAuthorityProvider.getContentURI(), values,
                "_i_id" +"=? ", new String[] {info.getId() });
        if (rst <= 0) {
            mContentResolver.insert(
                    mAuthorityProvider.getContentURI(), values);
        }
    }

}
