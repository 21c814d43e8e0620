package com.taltelin.mobile.search.category.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.taltelin.mobile.instore.dagger.InStoreProviderModule
import com.taltelin.mobile.search.category.viewmodel.CategoriesViewModel
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory
import com.taltelin.mobile.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Pulls in the category and in-store provider bindings, so components using this module get them
 * without listing them separately.
 */
@Module(
    includes = [
        SearchCategoryModule::class,
        InStoreProviderModule::class
    ]
)
abstract class SearchCategoryBindModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ProvidingViewModelFactory): ViewModelProvider.Factory

    /**
     * Registers CategoriesViewModel in the multibound map under its class key, which lets the
     * factory create it by class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CategoriesViewModel::class)
    abstract fun bindCategoriesViewModel(viewModel: CategoriesViewModel): ViewModel
}
