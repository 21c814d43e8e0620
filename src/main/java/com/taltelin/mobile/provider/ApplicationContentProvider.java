/*
 * In onCreate, the schemas named in SCHEMA_CLASS_NAMES are created by reflection. Each schema's
 * map of paths to delegates is registered in the UriMatcher, with the delegate's index in
 * delegates as its code, and a DatabaseHelper is built over the same schemas. query, insert,
 * bulkInsert, update and delete each match the URI to that index and pass the delegate the
 * application's TaltelinContext, this provider and a readable or writable database. applyBatch
 * wraps the base class's per-operation calls in one database transaction. Creating, upgrading and
 * downgrading the database all walk the schemas in list order.
 */
package com.taltelin.mobile.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The application's content provider. Its database holds one table per {@link SQLSchema}; each
 * URI path that a schema registers is answered by that schema's delegate.
 */
public class ApplicationContentProvider extends ContentProvider {

    private static final String LOG_TAG = "ApplicationContentProvider";

    /**
     * The authority of this provider (the manifest declares the same).
     */
    private static final String AUTHORITY = "com.taltelin.mobile.provider";

    /**
     * The file of the provider's database.
     */
    static final String DATABASE_NAME = "taltelin_application.db";

    /**
     * The schemas of the database's tables. They are named rather than referenced so that a
     * schema whose feature is not part of the build leaves only its own tables out; such a
     * schema is logged when the database opens.
     */
    static final String[] SCHEMA_CLASS_NAMES = {
        "com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema",
        "com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema",
        "com.taltelin.mobile.shoppinglist.sql.FreeformListItemSQLSchema",
        "com.taltelin.mobile.shoppinglist.sql.ShoppingListWeeklyAdItemCacheSQLSchema",
        "com.taltelin.mobile.productcatalog.sql.ProductCatalogCacheSQLSchema",
        "com.taltelin.mobile.productcatalog.sql.ProductImageSQLSchema",
        "com.taltelin.mobile.productcatalog.sql.ProductLocationSQLSchema",
        "com.taltelin.mobile.productcatalog.sql.ProductFulfillmentSQLSchema",
        "com.taltelin.mobile.productcatalog.sql.ProductFulfillmentDetailSQLSchema",
        "com.taltelin.mobile.commons.ProductMonetizationSQLSchema",
        "com.taltelin.mobile.itemcache.sql.ItemCacheSQLSchema",
        "com.taltelin.mobile.cart.sql.CartSQLSchema",
        "com.taltelin.mobile.cart.sql.CartItemSQLSchema",
        "com.taltelin.mobile.weeklyads.sql.WeeklyAdSQLSchema",
        "com.taltelin.mobile.weeklyads.sql.WeeklyAdItemSQLSchema",
        "com.taltelin.mobile.yellowtag.provider.sql.YellowTagSQLSchema",
        "com.taltelin.mobile.digitalcoupons.sql.ProgramSQLSchema",
        "com.taltelin.mobile.digitalcoupons.sql.CouponProgramSQLSchema",
        "com.taltelin.mobile.digitalcoupons.sql.CouponSQLSchema",
        "com.taltelin.mobile.digitalcoupons.sql.CouponCategorySQLSchema",
        "com.taltelin.mobile.digitalcoupons.sql.ProductCouponSQLSchema",
        "com.taltelin.mobile.dump_log.sql.DumpLogSqlSchema",
    };

    /**
     * Set once in onCreate. Its order is the order in which tables are created, upgraded and
     * dropped.
     */
    private List<SQLSchema> schemas;
    /**
     * A path's UriMatcher code is its index in this list: the first path registered gets 0, the
     * next 1, and so on across all schemas.
     */
    private final List<ContentProviderUriDatabaseDelegate> delegates = new ArrayList<>();
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private DatabaseHelper databaseHelper;

    /**
     * @return the authority of this provider
     */
    public static String getAuthority() {
        return AUTHORITY;
    }

    /**
     * Joins a content root and the rest of a path ("" for the root itself, "/upc", "/*").
     *
     * @return the path below the authority
     */
    public static String buildPath(String root, String path) {
        return root + path;
    }

    /**
     * @return the URI of a path below this provider's authority
     */
    public static Uri buildUri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /**
     * @return a new instance of each schema of {@link #SCHEMA_CLASS_NAMES} that the build holds
     */
    static List<SQLSchema> createSchemas() {
        List<SQLSchema> created = new ArrayList<>();
        for (String className : SCHEMA_CLASS_NAMES) {
            try {
                // newInstance needs an accessible no-argument constructor. A class that is present
                // but cannot be created stops the provider with IllegalStateException, whereas an
                // absent class is only logged and skipped.
                created.add((SQLSchema) Class.forName(className).newInstance());
            } catch (ClassNotFoundException e) {
                Log.w(LOG_TAG, "No schema " + className + " in this build: its tables are left out");
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create schema " + className, e);
            }
        }
        // The list is unmodifiable because onCreate and the DatabaseHelper share it.
        return Collections.unmodifiableList(created);
    }

    @Override
    public boolean onCreate() {
        schemas = createSchemas();
        for (SQLSchema schema : schemas) {
            for (Map.Entry<String, ContentProviderUriDatabaseDelegate> entry
                    : schema.getDelegates().entrySet()) {
                // The code is taken before the delegate is added, so it equals the delegate's
                // index: with delegates empty, the first path gets code 0 and its delegate lands
                // at index 0.
                uriMatcher.addURI(AUTHORITY, entry.getKey(), delegates.size());
                delegates.add(entry.getValue());
            }
        }
        // SQLiteOpenHelper opens the database only on the first getReadableDatabase or
        // getWritableDatabase call, so creation and upgrades run on the first request.
        databaseHelper = new DatabaseHelper(getContext(), schemas);
        return true;
    }

    private ContentProviderUriDatabaseDelegate delegateFor(Uri uri) {
        // A URI that no schema registered, including one with another authority, throws here,
        // before any database is opened.
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return delegates.get(match);
    }

    /**
     * @return the application's context, or null when the application gives none
     */
    private TaltelinContext getTaltelinContext() {
        // Null when the provider has no context yet or the application is not a
        // TaltelinContextProvider; the delegates then receive null.
        Context context = getContext();
        Context application = context == null ? null : context.getApplicationContext();
        if (application instanceof TaltelinContextProvider) {
            return ((TaltelinContextProvider) application).getTaltelinContext();
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Queries get the readable database; every write method below uses the writable one.
        return delegateFor(uri).query(getTaltelinContext(), this,
                databaseHelper.getReadableDatabase(), uri, projection, selection, selectionArgs,
                sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return delegateFor(uri).insert(getTaltelinContext(), this,
                databaseHelper.getWritableDatabase(), uri, values);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return delegateFor(uri).bulkInsert(getTaltelinContext(), this,
                databaseHelper.getWritableDatabase(), uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return delegateFor(uri).update(getTaltelinContext(), this,
                databaseHelper.getWritableDatabase(), uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return delegateFor(uri).delete(getTaltelinContext(), this,
                databaseHelper.getWritableDatabase(), uri, selection, selectionArgs);
    }

    /**
     * Applies the operations in one transaction: all of them are written or none.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The base class applies each operation through this provider's insert, update and
            // delete. These take the same writable database from databaseHelper, so their writes
            // fall inside this transaction.
            ContentProviderResult[] results = super.applyBatch(operations);
            // If any operation throws, this line is skipped, and endTransaction in the finally
            // block rolls back every write of the batch.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Opens the database; its version is the newest version among the schemas' create statements.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper {

        private final Context context;
        private final List<SQLSchema> schemas;

        DatabaseHelper(Context context, List<SQLSchema> schemas) {
            // The version is needed before the constructor body runs, so it comes from a static
            // method over the schema list.
            super(context, DATABASE_NAME, null, databaseVersion(schemas));
            this.context = context;
            this.schemas = schemas;
        }

        /**
         * For example, schemas at versions 3, 7 and 5 give 7. An empty list gives 1, the lowest
         * version SQLiteOpenHelper accepts.
         */
        static int databaseVersion(List<SQLSchema> schemas) {
            int version = 1;
            for (SQLSchema schema : schemas) {
                version = Math.max(version, schema.getSchemaVersion());
            }
            return version;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (SQLSchema schema : schemas) {
                schema.onCreate(context, db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (SQLSchema schema : schemas) {
                // Each schema receives only the old version and decides what to change. Since the
                // database version is the maximum over all schemas, a schema whose own version did
                // not change still gets this call.
                schema.onUpgrade(context, db, oldVersion);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade drops every schema's tables and recreates them all empty, so all stored
            // rows are gone afterwards.
            for (SQLSchema schema : schemas) {
                db.execSQL(schema.getDropSQL());
            }
            onCreate(db);
        }
    }
}
