/*
 * Exposes the two cart tables through a ContentProvider. Each call maps its URI to a table name
 * through the UriMatcher and getTableName, runs the SQL on the shared DatabaseHelper, and notifies
 * the ContentResolver so that observers of that URI re-query. Unknown URIs are rejected before the
 * database is touched, with a return value that depends on the method. Writes notify on the table
 * URI, and query cursors watch that same URI, which ties the two together.
 */
package com.bralemex.canteen.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyContentProvider extends ContentProvider {
    private DatabaseHelper mDatabaseHelper;

    private static final int SHOP_CAR_FOODS_INFO = 601;

    private static final int SHOP_CAR_MEAL_INFO = 603;

    /**
     * Matches only the exact table paths; a URI with an appended row id, like the one insert
     * returns, yields NO_MATCH.
     */
    private static UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(DatabaseHelper.AUTHORITY, DatabaseHelper.Tables.SHOP_CAR_FOODS_INFO,
                SHOP_CAR_FOODS_INFO);

        sURIMatcher.addURI(DatabaseHelper.AUTHORITY, DatabaseHelper.Tables.SHOP_CAR_MEAL_INFO,
                SHOP_CAR_MEAL_INFO);

    }

    @Override
    public boolean onCreate() {
        // Opening the writable database here creates the tables on first launch instead of on the
        // first query.
        mDatabaseHelper = DatabaseHelper.getInstance(getContext());
        mDatabaseHelper.getWritableDatabase();
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String table = getTableName(sURIMatcher.match(uri));
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables(table);
        SQLiteDatabase database = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteQueryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for changes on this URI, so notifyChange from any write lets
        // observers refresh it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        String table = getTableName(sURIMatcher.match(uri));
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        long rowId = database.insert(table, null, values);
        // SQLite insert returns -1 when it rejects the row, so the method returns no URI and sends
        // no notification.
        if (rowId < 0) {
            return null;
        }
        uri = ContentUris.withAppendedId(uri, rowId);
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        String table = getTableName(sURIMatcher.match(uri));
        if (TextUtils.isEmpty(table)) {
            return -1;
        }
        int count = database.delete(table, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        String table = getTableName(sURIMatcher.match(uri));
        if (TextUtils.isEmpty(table)) {
            return -1;
        }
        int count = database.update(table, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        String table = getTableName(sURIMatcher.match(uri));
        if (TextUtils.isEmpty(table)) {
            return 0;
        }

        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        //开启事务,使数据都完整写入
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                long rowID = db.insert(table, null, value);
                // Returning here skips setTransactionSuccessful, so endTransaction in finally
                // rolls back every row inserted so far and the whole batch fails.
                if (rowID < 0) {
                    return 0;
                }
            }
            // One notification for the whole batch rather than one per row.
            getContext().getContentResolver().notifyChange(uri, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Count of rows written, equal to the input length because any failure has already
        // returned; an empty array returns 0.
        return values.length;
    }


    /**
     * Maps a UriMatcher code back to a table name; NO_MATCH and any other code give null, which
     * the callers test with TextUtils.isEmpty.
     */
    private String getTableName(int tableMark) {
        String tableName = null;
        switch (tableMark) {
            case SHOP_CAR_FOODS_INFO:
                tableName = DatabaseHelper.Tables.SHOP_CAR_FOODS_INFO;
                break;
            case SHOP_CAR_MEAL_INFO:
                tableName = DatabaseHelper.Tables.SHOP_CAR_MEAL_INFO;
                break;
        }

        return tableName;
    }

}
