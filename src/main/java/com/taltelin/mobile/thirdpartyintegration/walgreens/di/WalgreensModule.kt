package com.taltelin.mobile.thirdpartyintegration.walgreens.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.http.LegacyNetworkModule
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import javax.inject.Named

@Module(
    includes = [
        StoreLocatorNetworkModule::class,
        LegacyNetworkModule::class
    ]
)
/**
 * Both network modules are pulled in so that WalgreensViewModel's constructor dependencies resolve
 * in this component.
 */
abstract class WalgreensModule {

    /**
     * The named qualifier keeps this factory apart from any other ViewModelProvider.Factory bound
     * in the graph.
     */
    @Binds
    @Suppress("UnnecessaryAbstractClass")
    @Named(WalgreensComponentProvider.WALGREENS_VIEW_MODEL_PROVIDER)
    abstract fun bindViewModelFactory(impl: ProvidingViewModelFactory): ViewModelProvider.Factory

    /**
     * Puts WalgreensViewModel into the map that ProvidingViewModelFactory looks up by class.
     */
    @Binds
    @IntoMap
    @Suppress("UnnecessaryAbstractClass")
    @ViewModelKey(WalgreensViewModel::class)
    abstract fun bindWalgreensViewModel(impl: WalgreensViewModel): ViewModel
}
