package com.taltelin.mobile.productcatalog.productdetails.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.productcatalog.productdetails.viewmodel.ProductModalityViewModel
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Include this in any subcomponent that needs ProductModalityViewModel from the ViewModel map.
 */
@Module
abstract class ProductModalityModule {

    @ViewModelKey(ProductModalityViewModel::class)
    @Binds
    @IntoMap
    abstract fun bindProductModalityViewModel(viewModel: ProductModalityViewModel): ViewModel
}
