/*
 * Stores AVOSPushInfo records as JSON text through a content provider, keyed by the pair of item
 * id and cuid. A lazily created singleton wraps a DebtPushInfoProvider, and creater builds the
 * table when the database is created. The query, queryAll, delete and saveOrUpdate calls go
 * through the inherited content resolver to the provider's content URI. Each row's _json column is
 * turned back into an object with BuGsonHolder.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.AVOSPushInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;
import org.bu.android.misc.BuGsonHolder;

public class AVOSPushInfoHolder extends BuInfoHolder {

	private static AVOSPushInfoHolder instance = null;

	public static AVOSPushInfoHolder getInstance() {
		if (instance == null) {
			instance = new AVOSPushInfoHolder(new DebtPushInfoProvider());
		}
		return instance;
	}

	private AVOSPushInfoHolder(DebtPushInfoProvider _mAuthorityProvider) {
		super(_mAuthorityProvider);
	}
	
	public Uri getContentURI(){
		return mAuthorityProvider.getContentURI();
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
	
	private AVOSPushInfo cursorAVOSPushInfo(Cursor cursor) {
		String obj_json = cursor.getString(cursor.getColumnIndex(Table.JSON));
		return BuGsonHolder.getObj(obj_json, AVOSPushInfo.class);
	}
	
	/**
	 * Returns the first row matching both id and cuid, or null when the cursor is null or empty;
	 * id+"" turns the id into its string form for the selection argument.
	 */
	public AVOSPushInfo query(String id,String cuid) {
		AVOSPushInfo mm = null;
		Cursor mCursor = mContentResolver.query(mAuthorityProvider.getContentURI(),
				Table.CLOS, "_i_id=? AND _cuid=? ", new String[] { id+"",cuid }, null);
		if (mCursor != null) {
			if(mCursor.moveToFirst()){
				mm = cursorAVOSPushInfo(mCursor);
			}
			mCursor.close();
		}
		return mm;
	}
	
	/**
	 * Rows come back newest first, ordered by _id descending; an unknown cuid yields an empty
	 * list, never null.
	 */
	public List<AVOSPushInfo>  queryAll(String cuid) {
		List<AVOSPushInfo> pushInfos = new ArrayList<AVOSPushInfo>();
		Cursor mCursor = mContentResolver.query(mAuthorityProvider.getContentURI(),
				Table.CLOS, "_cuid=? ", new String[] { cuid }, "_id DESC ");
		if (mCursor != null) {
			if(mCursor.moveToFirst()){
				do {
					pushInfos.add(cursorAVOSPushInfo(mCursor));
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		return pushInfos;
	}
	public int delete(String id,String cuid ){
		return mContentResolver.delete(mAuthorityProvider.getContentURI(), "_i_id=? AND _cuid=? ", new String[] { id+"",cuid });
	}

	/**
	 * Update-then-insert: the update matches on _i_id and _cuid, and a new row is inserted only
	 * when it changes no rows, so saving the same id twice for one cuid leaves one row.
	 */
	public void saveOrUpdate(AVOSPushInfo objectPushInfo,String cuid) {
		ContentValues values = new ContentValues();
		values.put("_i_id", objectPushInfo.getId());
		values.put("_json", objectPushInfo.toString());
		values.put("_cuid", cuid);
		int i = mContentResolver.update(mAuthorityProvider.getContentURI(),values, "_i_id=? AND _cuid=? ", new String[] { objectPushInfo.getId()+"",cuid});
		if (i <= 0) {
			mContentResolver.insert(mAuthorityProvider.getContentURI(), values);
		}
	}
	
	
	interface Table extends BuTable{
		String TABLE_NAME = "mzj_debt_push_tb";
		
		String JSON = "_json";
		
		String[] CLOS = new String[] {
				"_i_id",
				JSON};
	}
}
