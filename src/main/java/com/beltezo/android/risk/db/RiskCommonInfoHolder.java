/*
 * Stores typed risk records as JSON, keyed by id, a numeric type index and the caller's _cuid,
 * through a content resolver aimed at the RiskCommonInfoProvider URI. RiskCommonInfoDB calls
 * creater on the shared singleton to build the table. query returns one record, queryAll every
 * record of one type for one _cuid, delete removes one, and saveOrUpdate upserts; reads pass
 * through cursorRiskCommonInfo.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.RiskCommonInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;
import org.bu.android.misc.BuGsonHolder;

public class RiskCommonInfoHolder extends BuInfoHolder {

	private static RiskCommonInfoHolder instance= null;

	/**
	 * Built on first call; every later caller shares this instance.
	 */
	public static RiskCommonInfoHolder getInstance(){

		if(instance==null){
			instance = new RiskCommonInfoHolder(new RiskCommonInfoProvider());
		}

		return instance ;
	}
	private RiskCommonInfoHolder(RiskCommonInfoProvider provider) {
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
				// The type column holds the enum's index; query, queryAll and delete compare it as
				// the decimal string from Integer.toString.
				cols.put(TYPE, "varchar(2)");
				cols.put(JSON, "varchar(30)");
				return cols;
			}
		});
	}




	interface Table extends BuTable {
		String TABLE_NAME = "mzj_debt_rates";
		String TYPE = "_type";
		String JSON = "_json";
		/**
		 * _i_id has to stay in CLOS because cursorRiskCommonInfo reads it by name; _cuid is not
		 * projected.
		 */
		final String[] CLOS = new String[] { "_i_id", TYPE, JSON };

	}

	/**
	 * Parses the JSON, then overwrites id and type with the column values, so those fields follow
	 * the row key. Example: a row with _i_id "5" and _type 2 yields id "5" and
	 * RiskCommonType.valueBy(2).
	 */
	private RiskCommonInfo cursorRiskCommonInfo(Cursor cursor) {

		String json = cursor.getString(cursor.getColumnIndex(Table.JSON));
		int index =  cursor.getInt(cursor.getColumnIndex(Table.TYPE));

		RiskCommonInfo info= BuGsonHolder.getObj(json, RiskCommonInfo.class) ;

		info.setId(cursor.getString(cursor.getColumnIndex("_i_id")));
		info.setType(RiskCommonInfo.RiskCommonType.valueBy(index));
		return info;

	}

	/**
	 * Returns the first row matching id, type and _cuid, or null when none matches or no cursor
	 * comes back.
	 */
	public RiskCommonInfo query(RiskCommonInfo.RiskCommonType type, String id, String cuid) {
		RiskCommonInfo info = null;

		Cursor mCursor = mContentResolver.query(
				mAuthorityProvider.getContentURI(), Table.CLOS, "_i_id=?  "
						+ " AND _type=?  " + " AND " + "_cuid" + "=? "
				, new String[] { id +"", Integer.toString(type.index),
						cuid }, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				info = cursorRiskCommonInfo(mCursor);
			}
			mCursor.close();
		}

		return info;

	}


	/**
	 * Never returns null: the list is empty when nothing matches or no cursor comes back. No sort
	 * order is passed, so rows keep the provider's order.
	 */
	public List<RiskCommonInfo>  queryAll(RiskCommonInfo.RiskCommonType type ,String cuid) {
		List<RiskCommonInfo> infos = new ArrayList<RiskCommonInfo>();

		Cursor mCursor = mContentResolver.query(
				mAuthorityProvider.getContentURI(), Table.CLOS, " _type=?  "
						+ " AND " + "_cuid" + "=? "
				, new String[] { Integer.toString(type.index),cuid }, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					infos.add(cursorRiskCommonInfo(mCursor));
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}

		return infos;
	}

	/**
	 * Returns the number of rows removed, 0 when no row has this id, type and _cuid.
	 */
	public int delete(RiskCommonInfo.RiskCommonType type, String id, String cuid) {


		return 	mContentResolver.delete(mAuthorityProvider.getContentURI(), "_i_id=?  "
				+ " AND _type=?  " + " AND " + "_cuid" + "=? "
		, new String[] { id+  "", Integer.toString(type.index), cuid});
	}

	/**
	 * Upsert keyed on id, type and _cuid: update first, insert only when no row changed. The same
	 * id under another type or _cuid is a separate row, and getType() must be non-null. A null id
	 * is stored as the text "null", the key query, delete and the update send for it. The main and
	 * message tabs' rate fetches answer on their own threads, so one upsert runs at a time.
	 */
	public synchronized void saveOrUpdate(RiskCommonInfo info, String cuid) {
		ContentValues values = new ContentValues();
		values.put("_i_id", info.getId() + "");
		values.put(Table.TYPE, info.getType().index);
		values.put(Table.JSON, info.toString());
		values.put("_cuid", cuid);
		int rst = mContentResolver.update(
				mAuthorityProvider.getContentURI(), values,
				"_i_id=?  " + " AND _type=?  " + " AND " + "_cuid" + "=? "
				, new String[] { info.getId()+"",
						Integer.toString(info.getType().index), cuid });
		if (rst <= 0) {
			mContentResolver.insert(
					mAuthorityProvider.getContentURI(), values);
		}
	}

}
