package com.taltelin.mobile.productcatalog.productdetails.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.model.ProductComplementsViewModel
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.service.ProductComplementsService
import com.taltelin.mobile.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit

@Module
abstract class ProductComplementsModule {

    /**
     * The ViewModel map key lets a map-based factory build ProductComplementsViewModel from its
     * injected constructor.
     */
    @ViewModelKey(ProductComplementsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun bindProductComplementsViewModel(viewModel: ProductComplementsViewModel): ViewModel

    @Module
    companion object {
        @JvmStatic
        @Provides
        fun provideProductComplementsApi(retrofit: Retrofit): ProductComplementsService {
            // Retrofit builds the service implementation from its annotated interface on each
            // call, with no scope.
            return retrofit.create(ProductComplementsService::class.java)
        }
    }
}
