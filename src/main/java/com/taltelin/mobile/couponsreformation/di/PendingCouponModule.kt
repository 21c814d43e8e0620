package com.taltelin.mobile.couponsreformation.di

import android.content.Context
import com.taltelin.mobile.couponsreformation.database.PendingCouponDao
import com.taltelin.mobile.room.AppDatabase
import dagger.Module
import dagger.Provides

/**
 * Provides the [PendingCouponDao] of the application's Room database, where coupons waiting to
 * be confirmed by the coupon service are kept.
 */
@Module
object PendingCouponModule {

    @Provides
    @JvmStatic
    fun providePendingCouponDao(context: Context): PendingCouponDao =
        AppDatabase.getInstance(context).pendingCouponDao()
}
