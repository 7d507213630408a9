/*
 * Keeps AppInfo objects as JSON text keyed by the object's id, with no per-user column used in its
 * selections. A lazily created singleton wraps an AppInfoProvider; creater builds the table during
 * database creation, query and delete select by _i_id, and saveOrUpdate updates or inserts a row.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.AppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;
import org.bu.android.misc.BuGsonHolder;

public class AppInfoHolder extends BuInfoHolder{

	private static AppInfoHolder instance = null;

	public static AppInfoHolder getInstance() {
		if (instance == null) {
			instance = new AppInfoHolder(new AppInfoProvider());
		}
		return instance;
	}

	private AppInfoHolder(AppInfoProvider _mAuthorityProvider) {
		super(_mAuthorityProvider);
	}
	
	public Uri getContentURI(){
		return mAuthorityProvider.getContentURI();
	}
	

	interface Table extends BuTable {

		public static final String TABLE_NAME = "mzj_apps_tb";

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

	private AppInfo cursorAppInfo(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex(Table.JSON));
		return BuGsonHolder.getObj(json, AppInfo.class);
	}

	
	/**
	 * Returns the decoded first row for this id, or null when the cursor is null or empty.
	 */
	public AppInfo query(String id) {
		AppInfo mm = null;
		Cursor mCursor = mContentResolver.query(mAuthorityProvider.getContentURI(),
				Table.CLOS, "_i_id=? ", new String[] { id}, null);
		if (mCursor != null) {
			if(mCursor.moveToFirst()){
				mm = cursorAppInfo(mCursor);
			}
			mCursor.close();
		}
		return mm;
	}
	
	/**
	 * Removes every row whose _i_id equals id; an unknown id changes nothing.
	 */
	public void delete(String id ){
		mContentResolver.delete(mAuthorityProvider.getContentURI(), "_i_id=? ", new String[] { id });
	}

	/**
	 * The id fills _i_id and the object's toString output fills _json; when the update touches no
	 * row an insert follows, so one id keeps a single row across saves.
	 */
	public void saveOrUpdate(AppInfo objectInfo) {
		ContentValues values = new ContentValues();
		values.put("_i_id",objectInfo.getId());
		values.put("_json", objectInfo.toString());
		int i = mContentResolver.update(mAuthorityProvider.getContentURI(),
				values, "_i_id=? ", new String[] { objectInfo.getId()});
		if (i <= 0) {
			mContentResolver.insert(mAuthorityProvider.getContentURI(), values);
		}
	}
}
