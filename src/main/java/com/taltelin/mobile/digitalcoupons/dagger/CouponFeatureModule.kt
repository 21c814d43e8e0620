package com.taltelin.mobile.digitalcoupons.dagger

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.cart.config.CartRepositoryModule
import com.taltelin.mobile.couponsreformation.di.PendingCouponModule
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity
import com.taltelin.mobile.digitalcoupons.ui.view.CouponDetailsFragment
import com.taltelin.mobile.digitalcoupons.ui.view.CouponsListFragment
import com.taltelin.mobile.digitalcoupons.ui.vm.CouponDetailsViewModel
import com.taltelin.mobile.home.search.dagger.HomeSearchComponentActivityModule
import com.taltelin.mobile.myaccount.profile_subscriptions.EmailSubscriptionsActivity
import com.taltelin.mobile.onboarding.dagger.OnboardingModule
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The included modules are also listed on the details activity's subcomponent, so their bindings
 * are available both here and inside that activity's scope.
 */
@Module(
    includes = [
        CouponModule::class, PendingCouponModule::class,
        HomeSearchComponentActivityModule::class
    ]
)
abstract class CouponFeatureModule {

    /**
     * CartRepositoryModule is installed per subcomponent here, giving the details activity and
     * each fragment their own cart bindings under their scope.
     */
    @ContributesAndroidInjector(
        modules = [
            CartRepositoryModule::class,
            CouponModule::class, PendingCouponModule::class
        ]
    )
    @ActivityScope
    abstract fun contributeCouponDetailsActivity(): CouponDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            OnboardingModule::class
        ]
    )
    /**
     * Only the tabs activity gets OnboardingModule; moving onboarding-dependent injection
     * elsewhere needs that module added there too.
     */
    abstract fun contributeCouponsTabActivity(): CouponsTabActivity

    @ContributesAndroidInjector(modules = [CartRepositoryModule::class])
    @FragmentScope
    abstract fun contributeCouponDetailsFragment(): CouponDetailsFragment

    @ContributesAndroidInjector(
        modules = [
            CartRepositoryModule::class,
            CouponListProviderModule::class
        ]
    )
    @FragmentScope
    abstract fun contributeCouponsListFragment(): CouponsListFragment

    /**
     * Adds CouponDetailsViewModel to the ViewModel multibinding map keyed by its class, so a
     * map-based factory can create it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CouponDetailsViewModel::class)
    abstract fun bindCouponDetailViewModel(couponDetailsViewModel: CouponDetailsViewModel): ViewModel

    /**
     * No extra modules; this activity uses only bindings reachable from the parent component.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeEmailSubscriptionsActivity(): EmailSubscriptionsActivity
}
