package com.taltelin.mobile.home.carousels.di

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.home.carousels.viewmodels.DiscoverOurProductsViewModel
import com.taltelin.mobile.home.carousels.viewmodels.WaysToSaveViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Adds these carousel view models to the ViewModel map keyed by class, for a map-based ViewModel
 * factory to create them.
 */
@Module
internal abstract class CarouselModule {

    /**
     * Binds map the concrete class to ViewModel with no extra provider code; each key may appear
     * only once in the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DiscoverOurProductsViewModel::class)
    abstract fun bindDiscoverOurProductsViewModel(viewModel: DiscoverOurProductsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WaysToSaveViewModel::class)
    abstract fun bindWaysToSaveViewModel(viewModel: WaysToSaveViewModel): ViewModel
}
