/*
 * Stores bank card records per cuid in separate name, card id and card user columns, not as JSON.
 * A lazily created singleton wraps a BankInfoProvider; creater declares those three columns, and
 * cursorBankInfo maps one row to a BankInfo. queryAll lists a user's cards, and the two
 * saveOrUpdate overloads upsert by item id and cuid. The public data methods are synchronized on
 * the singleton, so calls through it run one at a time.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.BankInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;

public class BankInfoHolder  extends BuInfoHolder{

	private static BankInfoHolder instance = null;

	public static BankInfoHolder getInstance() {
		if (instance == null) {
			instance = new BankInfoHolder(new BankInfoProvider());
		}
		return instance;
	}

	private BankInfoHolder(BankInfoProvider _mAuthorityProvider) {
		super(_mAuthorityProvider);
	}
	
	public Uri getContentURI(){
		return mAuthorityProvider.getContentURI();
	}
	

	interface Table extends BuTable {

		public static final String TABLE_NAME = "mzj_bankinfo_tb";
		
		public static final String BANK_NAME = "_bankname";
		
		public static final String ACCOUT_ID = "_card_id";
		
		public static final String ACCOUNT_NAME="_card_usr";

		/**
		 * _cuid is in the projection, but cursorBankInfo does not read it.
		 */
		static final String[] CLOS = new String[] { 
			"_i_id", 
			BANK_NAME,
			ACCOUT_ID,
			ACCOUNT_NAME,
			"_cuid"};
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
				cloNameTypes.put(BANK_NAME, "varchar(30)");
				cloNameTypes.put(ACCOUT_ID, "varchar(30)");
				cloNameTypes.put(ACCOUNT_NAME, "varchar(30)");
				return cloNameTypes;
			}
		});
	}

	private BankInfo cursorBankInfo(Cursor cursor) {
		BankInfo bankInfo=new BankInfo();
		bankInfo.setId(cursor.getString(cursor.getColumnIndex("_i_id")));
		bankInfo.setBankName(cursor.getString(cursor.getColumnIndex(Table.BANK_NAME)));
		bankInfo.setAccountSn(cursor.getString(cursor.getColumnIndex(Table.ACCOUT_ID)));
		bankInfo.setAccountName(cursor.getString(cursor.getColumnIndex(Table.ACCOUNT_NAME)));
		return bankInfo;
	}
	
	
	/**
	 * uid+"" turns a null uid into the string "null" rather than passing null as the selection
	 * argument; with no sort order given, rows come back in the provider's default order.
	 */
	public synchronized List<BankInfo> queryAll(String uid){
		List<BankInfo> banks = new ArrayList<BankInfo>();
		Cursor mCursor = mContentResolver.query(getContentURI(), Table.CLOS, "_cuid =? ", new String[] { uid + "" }, null);
		if(mCursor!=null){
			if(mCursor.moveToFirst()){
				do {
					banks.add(cursorBankInfo(mCursor));
				} while (mCursor.moveToNext());
			}
			mCursor.close();
		}
		return banks;
	}
	
	/**
	 * A null list is ignored; each entry goes through the single-item saveOrUpdate with the same
	 * cuid, and because Java locks are reentrant, the nested synchronized call does not block.
	 */
	public synchronized void saveOrUpdate(List<BankInfo> objectInfo,String cuid){
		if(objectInfo!=null){
			for(int i=0; i<objectInfo.size();i++){
				BankInfo bank= objectInfo.get(i);
				saveOrUpdate(bank,cuid); 
			}
		}
	}
	/**
	 * Update-then-insert keyed on _i_id and _cuid: saving a card whose id already exists for this
	 * cuid overwrites its columns, otherwise a new row is added.
	 */
	public synchronized void saveOrUpdate(BankInfo objectInfo,String cuid){
		ContentValues cv = new ContentValues();
		cv.put("_i_id",objectInfo.getId());
		cv.put(Table.BANK_NAME,objectInfo.getBankName() );
		cv.put(Table.ACCOUT_ID,objectInfo.getAccountSn() );
		cv.put(Table.ACCOUNT_NAME,objectInfo.getAccountName() );
		cv.put("_cuid", cuid);
		int i = mContentResolver.update(getContentURI(), cv, "_i_id =?  AND _cuid =? ", new String[] { objectInfo.getId(), cuid});
		if (i <= 0) {
			mContentResolver.insert(getContentURI(), cv);
		}
	}
}
