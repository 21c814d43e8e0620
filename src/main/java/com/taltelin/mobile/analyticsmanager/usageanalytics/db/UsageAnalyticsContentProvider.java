/*
 * Serves every query, insert, delete and update from one SQLite table whatever path the uri has,
 * passing the caller's selection, arguments and sort order straight through. The SQLiteOpenHelper
 * made in onCreate creates the table from UsageAnalyticsSchema the first time the database is
 * opened. Writes notify the given uri only when a row was written, and query sets that uri on the
 * cursor so the cursor hears of them.
 */
package com.taltelin.mobile.analyticsmanager.usageanalytics.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stores the usage analytics events until the sync job has sent them, at
 * {@link UsageAnalyticsContract#USAGE_ANALYTICS_ROOT_URI}. Each change is notified, which lets
 * {@link UsageAnalyticsContentObserver} schedule the sync.
 */
public class UsageAnalyticsContentProvider extends ContentProvider {

    private static final String DATABASE_NAME = "usage_analytics.db";
    /**
     * The helper compares this with the stored version, and onUpgrade does nothing, so raising it
     * alone leaves the existing table and rows as they are.
     */
    private static final int DATABASE_VERSION = 1;

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(UsageAnalyticsSchema.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // one version so far
            }
        };
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(UsageAnalyticsSchema.TABLE, projection,
                selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // One directory type for any uri: "vnd.android.cursor.dir/" followed by the authority and
        // table name joined by a dot.
        return "vnd.android.cursor.dir/" + UsageAnalyticsContract.AUTHORITY + "." + UsageAnalyticsSchema.TABLE;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(UsageAnalyticsSchema.TABLE, null, values);
        // SQLiteDatabase.insert returns -1 when the row could not be written; then null is
        // returned and observers are not notified.
        if (id < 0) {
            return null;
        }
        getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(UsageAnalyticsSchema.TABLE, selection, selectionArgs);
        // A delete or update that matched no rows sends no notification, so observers wake only on
        // real changes.
        if (count > 0) {
            getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(UsageAnalyticsSchema.TABLE, values, selection, selectionArgs);
        if (count > 0) {
            getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private android.content.ContentResolver getContentResolver() {
        Context context = getContext();
        return context.getContentResolver();
    }
}
