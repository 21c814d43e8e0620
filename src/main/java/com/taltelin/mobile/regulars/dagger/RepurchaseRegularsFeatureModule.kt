package com.taltelin.mobile.regulars.dagger

import com.taltelin.mobile.cart.config.CartRepositoryModule
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.home.regulars.ui.fragment.RepurchaseRegularsFragment
import com.taltelin.mobile.regulars.RegularsSuggestionsCardFragment
import com.taltelin.mobile.regulars.activities.RegularsActivity
import com.taltelin.mobile.regulars.fragments.viewcollection.ViewRegularsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 *
 * Contributes the Android injectors for the Regulars screens.
 *
 */
@Module
abstract class RepurchaseRegularsFeatureModule {

    /**
     * Weekly Items Repurchase contribute
     *
     * @return RepurchaseRegularsFragment inject instance
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [RepurchaseRegularsModule::class, CartRepositoryModule::class]
    )
    /**
     * Each contributed injector installs the listed modules in a subcomponent scoped to that
     * screen.
     */
    abstract fun contributeRepurchaseRegularsFragment(): RepurchaseRegularsFragment

    /**
     * Weekly Items Collection contribute
     *
     * @return ViewRegularsFragment inject instance
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [RepurchaseRegularsModule::class, CartRepositoryModule::class]
    )
    abstract fun contributeViewWeeklyCollectionFragment(): ViewRegularsFragment

    /**
     * Weekly Items Repurchase Activity contribute
     *
     * @return RegularsActivity inject instance
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            CartRepositoryModule::class, RegularSyncProviderModule::class
        ]
    )
    /**
     * The activity gets the sync helper bindings but not RepurchaseRegularsModule, so the regulars
     * DAOs and view model binding are not installed here.
     */
    abstract fun contributeWeeklyCollectionActivity(): RegularsActivity

    /**
     * Weekly Items Repurchase contribute
     *
     * @return RegularsSuggestionsCardFragment inject instance
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            CartRepositoryModule::class,
            RepurchaseRegularsModule::class
        ]
    )
    abstract fun contributeWeeklyCollectionSuggestionsCardFragment(): RegularsSuggestionsCardFragment
}
