package com.taltelin.mobile.digitalcoupons.refinement.view

import com.taltelin.mobile.dagger.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injects the coupon filter and sort page with the coupon database of
 * [CouponFilterAndSortProviderModule].
 */
@Module
abstract class CouponFilterModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [CouponFilterAndSortProviderModule::class])
    abstract fun contributeCouponFilterAndSortActivity(): CouponFilterAndSortActivity
}
