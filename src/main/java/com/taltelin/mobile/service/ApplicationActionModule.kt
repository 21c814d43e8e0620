package com.taltelin.mobile.service

import com.taltelin.mobile.couponsreformation.di.PendingCouponModule
import com.taltelin.mobile.digitalcoupons.dagger.CouponModule
import com.taltelin.mobile.search.category.di.SearchCategoryBindModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger Module to be included in [ApplicationActionService]'s Dagger module's definition in order
 *  to be able to inject dependencies into [ApplicationActionService].
 */
@Module
internal abstract class ApplicationActionModule {

    /**
     * These modules are installed only in the subcomponent generated for ApplicationActionService,
     * so their bindings reach that service alone, not the enclosing graph.
     */
    @ContributesAndroidInjector(
        modules = [
            SearchCategoryBindModule::class,
            CouponModule::class,
            PendingCouponModule::class
        ]
    )
    abstract fun contributeApplicationActionService(): ApplicationActionService
}
