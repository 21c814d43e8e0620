package com.taltelin.mobile.saleitems.di

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.saleitems.view.data.SaleItemsViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class SaleItemsModule {

    /**
     * Puts SaleItemsViewModel into the ViewModel map under its class key, so a map-backed factory
     * can build it by type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SaleItemsViewModel::class)
    abstract fun bindSaleItemsViewModel(viewModel: SaleItemsViewModel): ViewModel

}
