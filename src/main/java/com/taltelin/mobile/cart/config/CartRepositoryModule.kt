package com.taltelin.mobile.cart.config

import com.taltelin.mobile.cart.repository.CartRepo
import com.taltelin.mobile.cart.repository.CartRepoImpl
import dagger.Provides

/**
 * Provides the [CartRepo] binding.
 */
@dagger.Module
class CartRepositoryModule {

    /**
     * Unscoped, so the lifetime of CartRepo follows whatever scope CartRepoImpl itself declares.
     */
    @Provides
    fun providesCartRepo(cartRepoImpl: CartRepoImpl): CartRepo = cartRepoImpl
}
