/*
 * Reads and writes debt cache entries through a content resolver aimed at the DebtCacheProvider
 * URI, and defines the cache table's columns. DebtCacheDB's onCreate calls creater on the shared
 * singleton to build the table. Rows are keyed by cache id plus the _cuid string callers pass:
 * saveOrUpdate upserts on that pair, delete removes by it, and cursorLouCache maps one cursor row
 * back to a DebtCacheInfo.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.DebtCacheInfo;
import com.beltezo.android.risk.model.DebtCacheType;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;

public class DebtCacheHolder extends BuInfoHolder{

    private static  DebtCacheHolder instance= null;

    /**
     * Built on first call with a new provider; every later call returns that same holder.
     */
    public static DebtCacheHolder getInstance(){

        if(instance==null){
            instance = new DebtCacheHolder(new DebtCacheProvider());
        }

        return instance ;
    }

    private DebtCacheHolder(DebtCacheProvider provider) {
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
                // The LinkedHashMap keeps the columns in the order they are put.
                cols.put(CACHE_ID, "varchar(30)");
                cols.put(CACHE_CNT, "varchar(30)");
                cols.put(CACHE_TP, "varchar(30)");
                return cols;
            }
        });
    }

    public static interface Table extends BuTable{
        final String TABLE_NAME="mzj_LouCache_tb";
        final String CACHE_ID ="_cache_id" ;
        final String CACHE_CNT ="_cache_cnt" ;
        final String CACHE_TP ="_cache_tp" ;

        /**
         * CLOS also names _id and _cuid alongside the three columns declared in colMaps.
         */
        final String[] CLOS = new String[] {
                "_id",
                CACHE_ID,
                CACHE_CNT,
                CACHE_TP,
                "_cuid"
        };
    }

    public boolean hasLastUser() {
        boolean rst = false ;
        // No selection is passed, so the result is true when the table holds any row at all,
        // whatever its _cuid.
        Cursor mCursor = mContentResolver.query(getContentURI(),new String[]{
                Table.CACHE_ID
        }, null, null, null);
        if(mCursor!=null){
            if(mCursor.getCount()>0)
                rst = true ;
            mCursor.close() ;
        }
        return rst;
    }

    public DebtCacheInfo cursorLouCache(Cursor cursor) {
        DebtCacheInfo info = new DebtCacheInfo() ;
        info.setCache_id(cursor.getString(cursor.getColumnIndex(Table.CACHE_ID)));
        info.setCache_cnt(cursor.getString(cursor.getColumnIndex(Table.CACHE_CNT)));
        // The type column is read as an int and mapped through DebtCacheType.valueBy, the reverse
        // of saveOrUpdate storing getCache_tp().index.
        info.setCache_tp(DebtCacheType.valueBy( cursor.getInt(cursor.getColumnIndex(Table.CACHE_TP))) );


        return info;
    }

    public void saveOrUpdate(DebtCacheInfo cacheInfo , String mCuid) {
        ContentValues values = new  ContentValues() ;
        values.put(Table.CACHE_ID, cacheInfo.getCache_id());
        values.put(Table.CACHE_CNT, cacheInfo.getCache_cnt());
        values.put(Table.CACHE_TP, cacheInfo.getCache_tp().index);
        values.put("_cuid", mCuid) ;
        // Update first on the (cache id, _cuid) pair; when no row matched (rst 0), the same values
        // are inserted as a new row. Example: saving id "7" for one _cuid twice inserts once and
        // then updates that row in place.
        int rst =mContentResolver.update(getContentURI(), values
                , Table.CACHE_ID +" =? AND "+"_cuid" +" =?  "
                , new String[]{cacheInfo.getCache_id()+"",mCuid}) ;
        if(rst<=0){
            mContentResolver.insert(getContentURI(), values) ;
        }
    }

    /**
     * Removes only the row for this cache id under this _cuid; rows with the same id under another
     * _cuid stay.
     */
    public void delete(String cache_id  ,  String mCuid) {
        mContentResolver.delete(getContentURI(),
                Table.CACHE_ID+ " =? AND "+"_cuid" +" =?  ",
                new String[]{cache_id+"",mCuid});
    }


}
