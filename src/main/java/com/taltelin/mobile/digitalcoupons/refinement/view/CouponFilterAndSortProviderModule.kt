package com.taltelin.mobile.digitalcoupons.refinement.view

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase
import dagger.Module
import dagger.Provides

/**
 * Provides the coupon database, whose filter groups the coupon filter and sort page lists.
 */
@Module
abstract class CouponFilterAndSortProviderModule {

    @Module
    companion object {

        @Provides
        @JvmStatic
        fun provideCouponDatabase(taltelinContext: TaltelinContext): CouponDatabase =
            CouponDatabase.getInstance(taltelinContext.applicationContext)
    }
}
