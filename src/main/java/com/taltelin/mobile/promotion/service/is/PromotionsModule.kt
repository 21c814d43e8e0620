package com.taltelin.mobile.promotion.service.`is`

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger promotions module
 */
@Module
abstract class PromotionsModule {
    /**
     * Lets Dagger inject PromotionIntentService; the service still has to request injection
     * itself.
     */
    @ContributesAndroidInjector
    abstract fun contributePromotionIntentService(): PromotionIntentService
}
