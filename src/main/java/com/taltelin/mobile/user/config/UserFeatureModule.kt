package com.taltelin.mobile.user.config

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.fingerprint.di.FingerprintModule
import com.taltelin.mobile.user.ui.LoginFragment
import com.taltelin.mobile.user.ui.LoginToApplicationActivity
import com.taltelin.mobile.user.ui.WalletLoginFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger module for Login package.
 */
@Module
abstract class UserFeatureModule {

    /**
     * The subcomponent for WalletLoginFragment includes FingerprintModule because the login
     * presenters take a FingerprintSigninManager.
     */
    @FragmentScope
    @ContributesAndroidInjector(
            modules = [
                UserServiceModule::class,
                LoginModule::class,
                FingerprintModule::class]
    )
    abstract fun contributeBaseLoginFragment(): WalletLoginFragment

    @FragmentScope
    @ContributesAndroidInjector(
            modules = [
                UserServiceModule::class,
                LoginModule::class,
                FingerprintModule::class]
    )
    abstract fun contributeLoginFragment(): LoginFragment

    /**
     * The activity gets its own copies of these modules; with unscoped providers it does not share
     * presenters with the fragments.
     */
    @ActivityScope
    @ContributesAndroidInjector(
        modules = [
            UserServiceModule::class,
            LoginModule::class,
            FingerprintModule::class]
    )
    abstract fun contributeLoginToApplicationActivity(): LoginToApplicationActivity
}
