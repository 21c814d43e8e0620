package com.taltelin.mobile.favorites.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.favorites.view.data.FavoritesViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Module that contains viewmodel bindings for Favorites feature.
 */
@Module
abstract class FavoritesModule {

    /**
     * Binds `FavoritesViewModel` into the `ViewModel` map under its class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FavoritesViewModel::class)
    abstract fun bindFavoritesViewModel(viewModel: FavoritesViewModel): ViewModel
}
