/*
 * ContentProvider over a single SQLite table whose authority is getAuthority() + "." +
 * getProvider(). onCreate registers two URI shapes: the table, and the table plus a numeric row
 * id. Query, delete and update turn an item URI into an extra condition on the subclass-named id
 * column. The SQLiteOpenHelper is fetched from the subclass lazily on first database access.
 */
package org.bu.android.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public abstract class BuAuthorityProvider extends ContentProvider {

    /**
     * Matcher codes: DIR addresses the whole table, ITEM one row by its trailing numeric id.
     */
    private static final int DIR = 1;
    private static final int ITEM = 2;

    private SQLiteOpenHelper mOpenHelper;
    private UriMatcher mMatcher;

    protected abstract String getAuthority();

    protected abstract String getProvider();

    protected abstract String getTableName();

    protected abstract String getNullColumnHack();

    protected abstract String getItemId();

    public abstract SQLiteOpenHelper getSQLiteOpenHelper();

    public Uri getContentURI() {
        return Uri.parse("content://" + getAuthority() + "." + getProvider() + "/" + getTableName());
    }

    @Override
    public boolean onCreate() {
        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mMatcher.addURI(getAuthority() + "." + getProvider(), getTableName(), DIR);
        mMatcher.addURI(getAuthority() + "." + getProvider(), getTableName() + "/#", ITEM);
        return true;
    }

    /**
     * Synchronized so concurrent first calls create only one helper; later calls reuse it.
     */
    private synchronized SQLiteOpenHelper helper() {
        if (mOpenHelper == null) {
            mOpenHelper = getSQLiteOpenHelper();
        }
        return mOpenHelper;
    }

    /**
     * DIR passes the selection through unchanged, while ITEM prefixes "<id>=?" and wraps any
     * non-empty selection, so ".../t/5" with "x>1" gives "<id>=? AND (x>1)". Unregistered URIs
     * throw.
     */
    private String where(Uri uri, String selection) {
        switch (mMatcher.match(uri)) {
            case DIR:
                return selection;
            case ITEM:
                String item = getItemId() + "=?";
                return selection == null || selection.length() == 0 ? item : item + " AND (" + selection + ")";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** the selection arguments, with the row id of an item URI first */
    private String[] args(Uri uri, String[] selectionArgs) {
        if (mMatcher.match(uri) != ITEM) {
            return selectionArgs;
        }
        // The row id goes first because it binds the leading ? from where(); e.g. item 5 with args
        // {"1"} gives {"5","1"}.
        String[] all = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
        all[0] = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, all, 1, selectionArgs.length);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper().getReadableDatabase().query(getTableName(), projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return (mMatcher.match(uri) == ITEM ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + getTableName();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null);
        long id = helper().getWritableDatabase().insert(getTableName(), getNullColumnHack(), values);
        // SQLite insert returns -1 on failure, mapped to null; otherwise the new row id is
        // appended to the table URI.
        return id < 0 ? null : ContentUris.withAppendedId(getContentURI(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper().getWritableDatabase().delete(getTableName(), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper().getWritableDatabase().update(getTableName(), values, where(uri, selection), args(uri, selectionArgs));
    }
}
