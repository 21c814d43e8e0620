package com.taltelin.mobile.pharmacy.dagger

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.pharmacy.checkout.cards.AddOrEditCardFragment
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity
import com.taltelin.mobile.pharmacy.checkout.cards.SelectACardFragment
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListFragment
import com.taltelin.mobile.pharmacy.refillslist.RefillsOrderSummaryRetailActivity
import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RXCartSummaryActivity
import com.taltelin.mobile.pharmacy.refillslist.ui.cart.RxCartSummaryFragment
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPayAtStoreFragment
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPayNowFragment
import com.taltelin.mobile.pharmacy.refillslist.ui.pay.RefillPaymentMethodActivity
import com.taltelin.mobile.pharmacy.refillslist.ui.pickup.RxCartCheckoutPickupLocationFragment
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderActivity
import com.taltelin.mobile.pharmacy.refillslist.ui.review.RefillsCheckoutReviewOrderFragment
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutDialogFragment
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutSubmitOrderActivity
import com.taltelin.mobile.pharmacy.refillslist.ui.submit.RefillsCheckoutSubmitOrderFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * This is installed through PharmacyFeatureModule's includes. The module lists below decide which
 * pharmacy bindings each checkout screen's subcomponent can see.
 */
@Module
abstract class PharmacyCheckoutModule {

    // Checkout fragments

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class, PharmacyBindsModule::class])
    abstract fun contributeSelectACardFragment(): SelectACardFragment

    /**
     * Gets both modules, so the presenter bound in PharmacyBindsModule can use PharmacyModule
     * dependencies inside the same subcomponent.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class, PharmacyBindsModule::class])
    abstract fun contributeAddOrEditCardFragment(): AddOrEditCardFragment

    /**
     * Installs only PharmacyBindsModule. Whatever RxCartSummaryPresenter needs beyond that must
     * come from the parent graph, or compilation fails.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyBindsModule::class])
    abstract fun contributeRxCartSummaryFragment(): RxCartSummaryFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class, PharmacyBindsModule::class])
    abstract fun contributeRxCartCheckoutPickupLocationFragment(): RxCartCheckoutPickupLocationFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class, PharmacyBindsModule::class])
    abstract fun contributeRefillsFromListFragment(): RefillsFromListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class, PharmacyBindsModule::class])
    abstract fun contributeRefillPayNowFragment(): RefillPayNowFragment

    /**
     * Like the summary fragment, this has no PharmacyModule, so its presenter's dependencies come
     * from the parent graph.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyBindsModule::class])
    abstract fun contributeRefillPayAtStoreFragment(): RefillPayAtStoreFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyModule::class, PharmacyBindsModule::class])
    abstract fun contributeRefillsCheckoutReviewOrderFragment(): RefillsCheckoutReviewOrderFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyBindsModule::class])
    abstract fun contributeRefillsCheckoutSubmitOrderFragment(): RefillsCheckoutSubmitOrderFragment

    /**
     * Dialog fragments are injected the same way as other fragments, by AndroidInjection through
     * this factory.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [PharmacyBindsModule::class])
    abstract fun contributeRefillsCheckoutDialogFragment(): RefillsCheckoutDialogFragment

    // Checkout activities

    @ActivityScope
    @ContributesAndroidInjector()
    abstract fun contributeRXCartSummaryActivity(): RXCartSummaryActivity

    /**
     * Binds are installed at activity scope here, so presenters this activity injects resolve in
     * its ActivityScope subcomponent.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [PharmacyBindsModule::class])
    abstract fun contributeCardOperationsActivity(): CardOperationsActivity

    /**
     * Module order in the array has no effect. Dagger merges the lists, and duplicate bindings
     * across them are a compile error.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [PharmacyBindsModule::class, PharmacyModule::class])
    abstract fun contributeRefillsFromListActivity(): RefillsFromListActivity

    /**
     * These activities install no modules and depend only on parent-graph bindings.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRefillsOrderSummaryRetailActivity(): RefillsOrderSummaryRetailActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRefillPaymentMethodActivity(): RefillPaymentMethodActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRefillsCheckoutReviewOrderActivity(): RefillsCheckoutReviewOrderActivity

    /**
     * Each checkout activity class must have exactly one injector method across all included
     * modules, because the injector map is keyed by class.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeRefillsCheckoutSubmitOrderActivity(): RefillsCheckoutSubmitOrderActivity
}
