/*
 * Creates and versions the single coupon table in coupons.db. On any version change the table is
 * dropped and recreated, so the stored coupons are discarded rather than migrated.
 */
package com.taltelin.mobile.digitalcoupons.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for coupon database.
 *
 */
public class CouponDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "coupons.db";

    //version is a date-and-hour stamp; any version change drops and recreates the table
    private static final int DATABASE_VERSION = 2011052017;

    /**
     * Because couponId is unique with ON CONFLICT REPLACE, inserting an existing couponId deletes
     * the old row and inserts a new one with a fresh _id. categoryHash is used as the _id of the
     * category summary rows.
     */
    public static final String CREATE_COUPON_TABLE = "CREATE TABLE coupon ("
            //quick-find _id, included in addition to the couponId column
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "couponId text unique ON CONFLICT REPLACE,"
            + "couponTitle text not null,"
            + "couponDescription text not null,"
            + "couponCategory text not null,"
            + "categoryHash integer not null,"
            + "addedToCard boolean,"
            + "couponCanBeAdded boolean,"
            + "couponImage text not null,"
            + "couponExpirationDate integer,"
            + "couponBrandName text not null,"
            + "couponProcessing boolean not null default 0,"
            + "couponPopularity integer,"
            + "couponValue decimal(7,2),"
            + "couponStartDate integer,"
            + "couponCanBeRemoved boolean"
            + ");";

    /**
     * IF EXISTS lets the drop succeed when the table is absent.
     */
    public static final String DROP_COUPON_TABLE = "DROP TABLE IF EXISTS coupon";

    public CouponDatabaseHelper(Context context) {
        // On open, SQLiteOpenHelper compares the stored version with DATABASE_VERSION and calls
        // onCreate or onUpgrade as needed.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDatabase(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion != oldVersion) {
            // The drop must come first because CREATE TABLE here has no IF NOT EXISTS and would
            // fail on the existing table.
            dropDatabase(db);
            createDatabase(db);
        }
    }

    private void createDatabase(SQLiteDatabase db) {
        db.execSQL(CREATE_COUPON_TABLE);
    }

    private void dropDatabase(SQLiteDatabase db) {
        db.execSQL(DROP_COUPON_TABLE);
    }

}
