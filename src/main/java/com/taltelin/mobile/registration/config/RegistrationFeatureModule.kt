/*
 * Declares, through dagger-android, one generated subcomponent for the welcome activity, one for
 * the registration activity, one for each registration step fragment and one for the banner
 * confirmation dialog. Each method's module list is all that injector installs. Every generated
 * subcomponent is a child of whichever component installs this module, so a fragment's injector
 * does not inherit the registration activity's bindings and must name again each module it draws
 * from. The scope annotation on each method goes onto its subcomponent, so a scoped binding lives
 * only as long as that one activity or fragment injector.
 */
package com.taltelin.mobile.registration.config

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.registration.ui.ConnectFragment
import com.taltelin.mobile.registration.ui.CreateFragment
import com.taltelin.mobile.registration.ui.InitialFragment
import com.taltelin.mobile.registration.ui.RegistrationAccountInformationFragment
import com.taltelin.mobile.registration.ui.RegistrationActivity
import com.taltelin.mobile.registration.ui.RegistrationConfirmPreferencesFragment
import com.taltelin.mobile.registration.ui.RegistrationLocationFragment
import com.taltelin.mobile.registration.ui.RegistrationPickPreferredStoreFragment
import com.taltelin.mobile.registration.ui.RegistrationRewardsFragment
import com.taltelin.mobile.store.StoreManagerModule
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule
import com.taltelin.mobile.user.config.UserServiceModule
import com.taltelin.mobile.user.registration.BannerConfirmationDialogFragment
import com.taltelin.mobile.welcome.WelcomeActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The registration screens and the welcome screen that leads to them: one injector for each,
 * with the registration service, user service and store look-up bindings they use.
 */
@Module
internal abstract class RegistrationFeatureModule {

    /**
     * Unlike the registration activity, this injector carries StoreSelectionModule,
     * StoreManagerModule and CustomerProfileModule, and has no RegistrationModule or
     * StoreLocatorNetworkModule.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            StoreSelectionModule::class,
            StoreManagerModule::class,
            CustomerProfileModule::class]
    )
    abstract fun contributeWelcomeActivity(): WelcomeActivity

    /**
     * The activity's own injector; the fragments below are its siblings rather than its children,
     * so none of them reaches a binding through it.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            StoreLocatorNetworkModule::class,
            RegistrationModule::class]
    )
    abstract fun contributeRegistrationActivity(): RegistrationActivity

    /**
     * The rewards, initial, connect and create steps share this same five-module list, and they
     * are the only injectors that install RewardsModule.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            RegistrationModule::class,
            StoreLocatorNetworkModule::class,
            RewardsModule::class]
    )
    abstract fun contributeRegistrationRewardsFragment(): RegistrationRewardsFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            RegistrationModule::class,
            StoreLocatorNetworkModule::class,
            RewardsModule::class]
    )
    abstract fun contributeInitialFragment(): InitialFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            RegistrationModule::class,
            StoreLocatorNetworkModule::class,
            RewardsModule::class]
    )
    abstract fun contributeConnectFragment(): ConnectFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            RegistrationModule::class,
            StoreLocatorNetworkModule::class,
            RewardsModule::class]
    )
    abstract fun contributeCreateFragment(): CreateFragment

    /**
     * The account and confirm-preferences steps install only the four shared modules, with no
     * RewardsModule and no store selection bindings.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            RegistrationModule::class,
            StoreLocatorNetworkModule::class]
    )
    abstract fun contributeRegistrationAccountInformationFragment(): RegistrationAccountInformationFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            RegistrationModule::class,
            StoreLocatorNetworkModule::class]
    )
    abstract fun contributeRegistrationConfirmPreferencesFragment(): RegistrationConfirmPreferencesFragment

    /**
     * StoreSelectionModule puts StoreSelectionViewModel into this injector's view model map, which
     * the location fragment's injected factory needs to build that view model.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            RegistrationModule::class,
            StoreLocatorNetworkModule::class,
            StoreSelectionModule::class,
            CustomerProfileModule::class]
    )
    abstract fun contrubuteRegistrationLocationFragment(): RegistrationLocationFragment

    /**
     * Same six modules as the location step, so both store screens reach the same store selection,
     * store look-up and profile bindings.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            RegistrationServiceModule::class,
            UserServiceModule::class,
            RegistrationModule::class,
            StoreLocatorNetworkModule::class,
            StoreSelectionModule::class,
            CustomerProfileModule::class]
    )
    abstract fun contrubuteRegistrationPickPreferredStoreFragment(): RegistrationPickPreferredStoreFragment

    /**
     * With no modules of its own, the dialog's injector reaches only the bindings of the component
     * that installs this module.
     */
    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contrubuteBannerConfirmationFragment(): BannerConfirmationDialogFragment
}
