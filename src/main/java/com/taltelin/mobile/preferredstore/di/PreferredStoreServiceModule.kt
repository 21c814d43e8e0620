package com.taltelin.mobile.preferredstore.di

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule
import com.taltelin.mobile.preferredstore.service.PreferredStoreService
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PreferredStoreServiceModule {

    /**
     * Gives PreferredStoreService its own injector, with the bindings from CustomerProfileModule
     * available to it.
     */
    @ContributesAndroidInjector(
        modules = [CustomerProfileModule::class]
    )
    abstract fun contributePreferredStoreServiceModule(): PreferredStoreService
}
