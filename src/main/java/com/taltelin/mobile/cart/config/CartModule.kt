package com.taltelin.mobile.cart.config

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint
import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint
import com.taltelin.mobile.cart.sort.CartSortContract
import com.taltelin.mobile.cart.sort.CartSortPresenter
import com.taltelin.mobile.cart.ui.cart.CartContract
import com.taltelin.mobile.cart.ui.cart.CartPresenter
import dagger.Binds
import dagger.Provides
import retrofit2.Retrofit

/**
 * CartRepositoryModule is included so that the CartRepo binding is part of every graph that
 * installs this module.
 */
@dagger.Module(includes = [CartRepositoryModule::class])
abstract class CartModule {

    /**
     * Because of the scope, a CartComponent instance hands the same CartSortPresenter to every
     * injection.
     */
    @CartScope
    @Binds
    abstract fun bindCartSortPresenter(cartSortPresenter: CartSortPresenter): CartSortContract.Presenter

    /**
     * Unscoped: each injection gets its own CartPresenter.
     */
    @Binds
    abstract fun bindCartPresenter(cartPresenter: CartPresenter): CartContract.Presenter


    @dagger.Module
    companion object {
        @Provides
        @JvmStatic
        fun provideCartRetrofitEndpoint(retrofit: Retrofit): CartRetrofitEndPoint {
            // Builds a fresh Retrofit proxy on every request, since this provider is unscoped.
            return retrofit.create(CartRetrofitEndPoint::class.java)
        }

        @Provides
        @JvmStatic
        fun provideModifyOrderRetrofitEndPoint(retrofit: Retrofit): ModifyOrderRetrofitEndPoint {
            return retrofit.create(ModifyOrderRetrofitEndPoint::class.java)
        }
    }
}
