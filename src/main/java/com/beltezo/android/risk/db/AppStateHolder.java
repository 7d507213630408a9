/*
 * Tracks a state per package name and cuid in plain columns rather than JSON. A lazily created
 * singleton wraps an AppStateProvider whose table lives in AppInfoDB. creater adds the _pkg and
 * _state columns, and cursorAppStateInfo rebuilds an AppStateInfo from one row. The query, delete
 * and saveOrUpdate calls select on the _pkg and _cuid pair, while queryNonCompletedPkg filters by
 * cuid and state.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.AppStateInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;

public class AppStateHolder extends BuInfoHolder {

	private static AppStateHolder instance = null;

	public static AppStateHolder getInstance() {
		if (instance == null) {
			instance = new AppStateHolder(new AppStateProvider());
		}
		return instance;
	}

	private AppStateHolder(AppStateProvider _mAuthorityProvider) {
		super(_mAuthorityProvider);
	}
	
	public Uri getContentURI(){
		return mAuthorityProvider.getContentURI();
	}
	

	interface Table extends BuTable {

		public static final String TABLE_NAME = "mzj_app_state_tb";

		public static final String PKG = "_pkg";

		public static final String STATE = "_state";

		static final String[] CLOS = new String[] { "_i_id", PKG, STATE };
		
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
				cloNameTypes.put(PKG, "varchar(20)");
				cloNameTypes.put(STATE, "varchar(2)");
				return cloNameTypes;
			}
		});
	}

	/**
	 * The state is read back as an int and mapped to the enum with AppStateType.valueBy, matching
	 * the enum value that saveOrUpdate stores.
	 */
	private AppStateInfo cursorAppStateInfo(Cursor cursor) {
		AppStateInfo result = new AppStateInfo();
		int state = cursor.getInt(cursor.getColumnIndex(Table.STATE));
		result.setStateType(AppStateInfo.AppStateType.valueBy(state));
		result.setPackageName(cursor.getString(cursor.getColumnIndex(Table.PKG)));
		result.setId(cursor.getString(cursor.getColumnIndex("_i_id")));
		return result;
	}

	public AppStateInfo query(String pkg, String cuid) {
		AppStateInfo mm = null;
		Cursor mCursor = mContentResolver.query(mAuthorityProvider.getContentURI(), Table.CLOS, "_pkg=? AND _cuid=? ",
				new String[] { pkg, cuid }, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				mm = cursorAppStateInfo(mCursor);
			}
			mCursor.close();
		}
		return mm;
	}

	/**
	 * Finds one row for this cuid whose state is neither COMPLETED nor NULL, passing both enum
	 * values as strings; with several matches only the first row the cursor returns is used, and
	 * null means no row matched.
	 */
	public AppStateInfo queryNonCompletedPkg(String cuid) {
		AppStateInfo mm = null;
		Cursor mCursor = mContentResolver.query(mAuthorityProvider.getContentURI(), Table.CLOS,
				"_cuid=?  AND _state <>? AND _state <>? ", new String[] { cuid, Integer.toString(AppStateInfo.AppStateType.COMPLETED.value),Integer.toString(AppStateInfo.AppStateType.NULL.value)},
				null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				mm = cursorAppStateInfo(mCursor);
			}
			mCursor.close();
		}
		return mm;
	}
	
	public void delete(String pkg ,String cuid) {
		mContentResolver.delete(mAuthorityProvider.getContentURI(), "_pkg=? AND _cuid=? ", new String[] { pkg, cuid });
	}

	/**
	 * Writes package, id, the state's numeric value and cuid; the update matches on _pkg and
	 * _cuid, so changing a package's state replaces its row, and an insert follows only when
	 * nothing matched.
	 */
	public void saveOrUpdate(AppStateInfo objectStateInfo,String cuid) {
		ContentValues values = new ContentValues();
		values.put("_pkg", objectStateInfo.getPackageName());
		values.put("_i_id", objectStateInfo.getId());
		values.put("_state", objectStateInfo.getStateType().value);
		values.put("_cuid", cuid);
		int i = mContentResolver.update(mAuthorityProvider.getContentURI(), values,
				"_pkg=? AND _cuid=? ", new String[] {objectStateInfo.getPackageName(), cuid });
		if (i <= 0) {
			mContentResolver.insert(mAuthorityProvider.getContentURI(), values);
		}
	}
}
