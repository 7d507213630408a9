/*
 * Keeps one AccountInfo per cuid as JSON text, read and written through the content provider
 * behind a lazily created singleton. creater builds the table inside the database's onCreate,
 * query decodes the stored JSON with BuGsonHolder, and saveOrUpdate writes the object's toString
 * output as the JSON.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.AccountInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;
import org.bu.android.misc.BuGsonHolder;

public class AccountInfoHolder extends BuInfoHolder{

	private static AccountInfoHolder instance = null;

	public static AccountInfoHolder getInstance() {
		if (instance == null) {
			instance = new AccountInfoHolder(new AccountInfoProvider());
		}
		return instance;
	}

	private AccountInfoHolder(AccountInfoProvider _mAuthorityProvider) {
		super(_mAuthorityProvider);
	}
	
	public Uri getContentURI(){
		return mAuthorityProvider.getContentURI();
	}
	

	interface Table extends BuTable {

		public static final String TABLE_NAME = "mzj_account_tb";

		public static final String JSON = "_json";

		static final String[] CLOS = new String[] { 
			"_i_id", 
			JSON };
	}

	public synchronized void creater(SQLiteDatabase db) {
		creater(db, new Table() {

			@Override
			public String getTable() {
				return TABLE_NAME;
			}

			@Override
			public Map<String, String> colMaps() {
				Map<String, String> cloNameTypes = new LinkedHashMap<String, String>();
				cloNameTypes.put(JSON, "varchar(30)");
				return cloNameTypes;
			}
		});
	}

	private AccountInfo cursorAccountInfo(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex(Table.JSON));
		return BuGsonHolder.getObj(json, AccountInfo.class);
	}

	
	/**
	 * Starts from a fresh AccountInfo and keeps it when the cursor is null or has no row, so a
	 * cuid with nothing stored yields an empty object instead of null.
	 */
	public AccountInfo query(String cuid) {
		AccountInfo accountInfo= new AccountInfo();
		Cursor mCursor = mContentResolver.query(mAuthorityProvider.getContentURI(),
				Table.CLOS, "_cuid=? ", new String[] { cuid}, null);
		if (mCursor != null) {
			if(mCursor.moveToFirst()){
				accountInfo = cursorAccountInfo(mCursor);
			}
			mCursor.close();
		}
		return accountInfo;
	}

	/**
	 * The cuid fills both _i_id and _cuid; the update matches on _cuid alone, so repeated saves
	 * for one cuid rewrite the same row, and an insert happens only when no row matched.
	 */
	public void saveOrUpdate(AccountInfo accountInfo,String cuid) {
		ContentValues values = new ContentValues();
		values.put("_i_id",cuid );
		values.put("_json", accountInfo.toString());
		values.put("_cuid", cuid);
		int i = mContentResolver.update(mAuthorityProvider.getContentURI(),
				values, "_cuid=? ", new String[] { cuid});
		if (i <= 0) {
			mContentResolver.insert(mAuthorityProvider.getContentURI(), values);
		}
	}
}
