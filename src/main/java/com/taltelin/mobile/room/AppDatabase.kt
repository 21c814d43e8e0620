/*
 * Declares the Room database of five entity tables at schema version 1 and hands out one instance
 * of it per process. Callers reach the tables through the four abstract DAO getters, which Room
 * implements. The builder falls back to destructive migration, so raising the version without a
 * matching migration drops and recreates every table, and the stored rows are lost.
 */
package com.taltelin.mobile.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.repo.WeeklyAdsDao
import com.taltelin.mobile.couponsreformation.database.PendingCoupon
import com.taltelin.mobile.couponsreformation.database.PendingCouponDao
import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.data.model.RepurchaseRegularItem

/**
 * The application's own database: the regulars (weekly collection and its sync queue), the
 * weekly ads and their items, and the coupons waiting to be clipped.
 */
@Database(
    entities = [
        RegularsItem::class,
        RepurchaseRegularItem::class,
        WeeklyAd::class,
        WeeklyAdItem::class,
        PendingCoupon::class
    ],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun weeklyCollectionDao(): RegularsDao

    abstract fun regularItemDao(): RegularsItemSyncDao

    abstract fun weeklyAdsDao(): WeeklyAdsDao

    abstract fun pendingCouponDao(): PendingCouponDao

    companion object {
        private const val DATABASE_NAME = "application-db"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The one database of the process, built on first use.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Checked again under the lock so that two threads racing past the first null
                // check build only one database. The application context is kept so that an
                // activity passed in is not held alive, and the first caller's context is the one
                // used.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DATABASE_NAME
                ).fallbackToDestructiveMigration().build().also { instance = it }
            }
    }
}
