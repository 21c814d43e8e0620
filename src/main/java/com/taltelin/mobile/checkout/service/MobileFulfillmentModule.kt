package com.taltelin.mobile.checkout.service

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger module that lets [MobileFulfillmentService] be injected (its ClickListManager and
 * MobileFulfillmentHelper) through the application's android injector.
 */
@Module
abstract class MobileFulfillmentModule {

    @ContributesAndroidInjector
    abstract fun contributeMobileFulfillmentService(): MobileFulfillmentService
}
