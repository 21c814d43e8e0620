package com.taltelin.mobile.checkout.service

import com.taltelin.mobile.checkout.cards.CardManagementActivity
import com.taltelin.mobile.checkout.cards.CardManagementContract
import com.taltelin.mobile.checkout.cards.CardManagementPresenter
import com.taltelin.mobile.dagger.ActivityScope
import dagger.Binds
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

    /**
     * The payment cards screen, which the account's wallet and the pay screen open; its presenter
     * as the checkout component binds it.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeCardManagementActivity(): CardManagementActivity

    @Binds
    abstract fun bindCardManagementPresenter(
        cardManagementPresenter: CardManagementPresenter
    ): CardManagementContract.Presenter
}
