package com.taltelin.mobile.digitalcoupons.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.taltelin.mobile.digitalcoupons.dao.CouponSubGroupMapperDao
import com.taltelin.mobile.digitalcoupons.dao.FilterGroupDao
import com.taltelin.mobile.digitalcoupons.dao.FilterSubGroupDao
import com.taltelin.mobile.digitalcoupons.domain.CouponSubGroupMapper
import com.taltelin.mobile.digitalcoupons.domain.FilterGroup
import com.taltelin.mobile.digitalcoupons.domain.FilterSubGroup

/**
 * [RoomDatabase] used for storing coupon related data persistently.
 *
 * Room uses this database to perform basic CRUD operations against the data stored in the database
 *
 */
@Database(
    entities = [
        FilterGroup::class,
        FilterSubGroup::class,
        CouponSubGroupMapper::class
    ],
    version = 20190401,
    exportSchema = false
)
abstract class CouponDatabase : RoomDatabase() {

    abstract fun filterGroupDao(): FilterGroupDao

    abstract fun filterSubGroupDao(): FilterSubGroupDao

    abstract fun couponSubGroupMapperDao(): CouponSubGroupMapperDao

    companion object {
        private const val DATABASE_NAME = "application-db-coupon"

        @JvmStatic
        fun getInstance(context: Context): CouponDatabase {
            // Double-checked locking: the unsynchronized check skips the lock once built, and the
            // second check inside the lock stops two threads that both saw null from each building
            // a database.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance as CouponDatabase
        }

        /**
         * Volatile so a thread outside the lock sees the assigned instance and not a stale null.
         */
        @Volatile
        private var instance: CouponDatabase? = null

        /**
         * Runs only on upgrade from version 20181212 to 20190401; any other older version has no
         * path and falls back to destructive migration.
         */
        val MIGRATION_2018091301_2018121201: Migration = object : Migration(20181212, 20190401) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE coupon_filter_sub_group ADD COLUMN addedToCard INTEGER NOT NULL DEFAULT 'false'")
            }
        }

        private fun buildDatabase(context: Context): CouponDatabase {
            return Room.databaseBuilder(
                    context,
                    CouponDatabase::class.java,
                    DATABASE_NAME
            ).addMigrations(MIGRATION_2018091301_2018121201).fallbackToDestructiveMigration().build()
        }
    }
}
