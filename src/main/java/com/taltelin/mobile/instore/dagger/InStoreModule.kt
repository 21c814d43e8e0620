/*
 * Registers five in-store view models in the ViewModel multibinding map, each keyed by its class
 * through ViewModelKey, so that a map-backed ViewModelProvider.Factory can create them. It also
 * binds the in-store home image repository interface to its static implementation.
 */
package com.taltelin.mobile.instore.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.instore.model.InStoreHomeViewModel
import com.taltelin.mobile.instore.model.InStoreRewardsViewModel
import com.taltelin.mobile.instore.model.InStoreSearchViewModel
import com.taltelin.mobile.instore.model.InStoreShoppingListItemViewModel
import com.taltelin.mobile.instore.model.InStoreShoppingListViewModel
import com.taltelin.mobile.instore.service.images.InStoreHomeImageRepository
import com.taltelin.mobile.instore.service.images.InStoreHomeStaticImageRepository
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * The in-store screens' view models, and the images of the in-store home screen.
 */
@Module
abstract class InStoreModule {

    @Binds
    @IntoMap
    @ViewModelKey(InStoreHomeViewModel::class)
    abstract fun bindsInStoreHomeViewModel(viewModel: InStoreHomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InStoreRewardsViewModel::class)
    abstract fun bindsInStoreRewardsViewModel(viewModel: InStoreRewardsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InStoreSearchViewModel::class)
    abstract fun bindsInStoreSearchViewModel(viewModel: InStoreSearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InStoreShoppingListViewModel::class)
    abstract fun bindsInStoreShoppingListViewModel(viewModel: InStoreShoppingListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InStoreShoppingListItemViewModel::class)
    abstract fun bindsInStoreShoppingListItemViewModel(viewModel: InStoreShoppingListItemViewModel): ViewModel

    /**
     * Anything that injects InStoreHomeImageRepository receives an
     * InStoreHomeStaticImageRepository.
     */
    @Binds
    abstract fun bindsInStoreHomeImageRepository(repository: InStoreHomeStaticImageRepository): InStoreHomeImageRepository
}
