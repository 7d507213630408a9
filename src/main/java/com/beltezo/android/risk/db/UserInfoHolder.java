/*
 * Stores the signed-in user's details in one table that is reached through the content resolver at
 * the URI of UserInfoHolder's provider. creater builds the table's schema: eight columns, all
 * varchar(30). saveOrUpdate clears the table before it inserts, so the table holds only the last
 * saved user. hasLastUser tests whether any row exists. lastUser reads the first row back into a
 * UserInfo. exit deletes every row.
 */
package com.beltezo.android.risk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltezo.android.risk.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bu.android.db.BuInfoHolder;
import org.bu.android.db.BuTable;

public class UserInfoHolder extends BuInfoHolder{

	/**单实例*/
	private static UserInfoHolder instance = null;

	/**
	 * Builds the holder with a new UserInfoProvider on the first call, then returns that same
	 * object on every later call.
	 */
	public static UserInfoHolder getInstance(){
		if(instance == null){
			instance = new UserInfoHolder(new UserInfoProvider());
		}

		return instance;
	}

	private UserInfoHolder(UserInfoProvider provider){
		super(provider);
	}

	/**
	 * Every query, insert and delete in this class targets this URI.
	 */
	public Uri getContentURI() {
		return mAuthorityProvider.getContentURI();
	}

	/**
	 * The columns go in a LinkedHashMap, so they iterate in the order they are put, which matches
	 * the order of Table.CLOS.
	 */
	public synchronized void creater(SQLiteDatabase db){
		creater(db, new Table() {
			@Override
			public String getTable() {
				return TABLE_NAME;
			}

			@Override
			public Map<String, String> colMaps() {
				Map<String, String> cols = new LinkedHashMap<String, String>();
				cols.put(USER_ID, "varchar(30)");
				cols.put(USER_NAME, "varchar(30)");
				cols.put(USER_PWD, "varchar(30)");
				cols.put(ACCESS_TOKEN, "varchar(30)");
				cols.put(REFRESH_TOKEN, "varchar(30)");
				cols.put(EXPIRES_IN, "varchar(30)");
				cols.put(CREATE_TIME, "varchar(30)");
				cols.put(UPDATE_TIME, "varchar(30)");
				return cols;
			}
		});
	}

	/**
	 * 保存/更新
	 */
	public void saveOrUpdate(UserInfo userInfo){
		// USER_NAME holds the phone number, and cursorUserInfo reads it back with setPhone.
		ContentValues values = new ContentValues();
		values.put(Table.USER_ID, userInfo.getId());
		values.put(Table.USER_NAME, userInfo.getPhone());
		values.put(Table.USER_PWD, userInfo.getPassword());
		values.put(Table.ACCESS_TOKEN, userInfo.getAccessToken());
		values.put(Table.REFRESH_TOKEN, userInfo.getRefreshToken());
		values.put(Table.EXPIRES_IN, userInfo.getExpiresIn());
		values.put(Table.CREATE_TIME, userInfo.getCreatedTime());
		values.put(Table.UPDATE_TIME, userInfo.getUpdatedTime());
		// A delete with a null selection removes every row, so this replaces any earlier user
		// rather than updating a row by its id.
		mContentResolver.delete(getContentURI(), null, null);
		mContentResolver.insert(getContentURI(), values);
	}

	public boolean hasLastUser(){
		boolean rst = false;
		// Only USER_ID is projected, because only the row count matters; a null cursor or zero
		// rows leaves the result false.
		Cursor mCursor = mContentResolver.query(getContentURI(), new String[]{ Table.USER_ID }, null, null, null);
		if(mCursor != null){
			if(mCursor.getCount() > 0){
				rst = true;
			}
			mCursor.close();
		}
		return rst;
	}

	/**
	 * Looks each column up by name, so the cursor must project every name in Table.CLOS.
	 */
	private UserInfo cursorUserInfo(Cursor cursor){
		UserInfo u = new UserInfo();
		u.setId(cursor.getString(cursor.getColumnIndex(Table.USER_ID)));
		u.setId(cursor.getString(cursor.getColumnIndex(Table.USER_ID)));
		u.setPhone(cursor.getString(cursor.getColumnIndex(Table.USER_NAME)));
		u.setPassword(cursor.getString(cursor.getColumnIndex(Table.USER_PWD)));
		u.setAccessToken(cursor.getString(cursor.getColumnIndex(Table.ACCESS_TOKEN)));
		u.setRefreshToken(cursor.getString(cursor.getColumnIndex(Table.REFRESH_TOKEN)));
		u.setExpiresIn(cursor.getLong(cursor.getColumnIndex(Table.EXPIRES_IN)));
		u.setCreatedTime(cursor.getString(cursor.getColumnIndex(Table.CREATE_TIME)));
		u.setUpdatedTime(cursor.getString(cursor.getColumnIndex(Table.UPDATE_TIME)));
		return u;
	}

	/**
	 * 最新登录用户
	 */
	public UserInfo lastUser(){
		// Starts from a blank UserInfo, so callers get a non-null object even when the cursor is
		// null or empty.
		UserInfo u = new UserInfo();
		Cursor mCursor = mContentResolver.query(getContentURI(), Table.CLOS, null, null, null);
		if(mCursor != null){
			// Reads only the first row; after saveOrUpdate this is normally the only one.
			if(mCursor.moveToFirst()){
				u = cursorUserInfo(mCursor);
			}

			mCursor.close();
		}

		return u;
	}

	/**
	 * After this call hasLastUser returns false until the next saveOrUpdate.
	 */
	public void exit(){
		mContentResolver.delete(getContentURI(), null, null);
	}

	/**
	 * Holds the table and column names shared by this holder and UserInfoProvider.
	 */
	interface Table extends BuTable {

		public static final String TABLE_NAME   = "mzj_user_tb";

		// Columns names
		/**用户ID*/
		public static final String USER_ID     = "_user_id";

		/**用户名*/
		public static final String USER_NAME  = "_user_name";

		/**密码*/
		public static final String USER_PWD  = "_password";

		/**access_token*/
		public static final String ACCESS_TOKEN  = "_accessToken";

		/**refresh_token*/
		public static final String REFRESH_TOKEN  = "_refreshToken";

		/**expires_in*/
		public static final String EXPIRES_IN  = "_expiresIn";

		/**创建时间*/
		public static final String CREATE_TIME   = "_createdTime";

		/**更新时间*/
		public static final String UPDATE_TIME   = "_updatedTime";

		/**
		 * The full projection that lastUser uses, listed in the same order as in colMaps.
		 */
		public static final String[] CLOS = {
			USER_ID, USER_NAME, USER_PWD, ACCESS_TOKEN, REFRESH_TOKEN, EXPIRES_IN, CREATE_TIME, UPDATE_TIME
		};
	}

}
