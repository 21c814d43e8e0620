package com.taltelin.mobile.cart.config;

import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.cart.repository.CartRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that binds CartRepo to the CartRepoImpl that the module's providesCartRepo
 * receives.
 */
public final class CartRepositoryModule_ProvidesCartRepoFactory implements Factory<CartRepo> {
    private final Provider<CartRepoImpl> cartRepoImplProvider;
    private final CartRepositoryModule module;

    public CartRepositoryModule_ProvidesCartRepoFactory(CartRepositoryModule cartRepositoryModule, Provider<CartRepoImpl> provider) {
        this.module = cartRepositoryModule;
        this.cartRepoImplProvider = provider;
    }

    @Override // javax.inject.Provider
    public CartRepo get() {
        return provideInstance(this.module, this.cartRepoImplProvider);
    }

    public static CartRepo provideInstance(CartRepositoryModule cartRepositoryModule, Provider<CartRepoImpl> provider) {
        // The CartRepoImpl comes from its provider each time, so whether it is shared depends on
        // that provider's scope.
        return proxyProvidesCartRepo(cartRepositoryModule, provider.get());
    }

    public static CartRepositoryModule_ProvidesCartRepoFactory create(CartRepositoryModule cartRepositoryModule, Provider<CartRepoImpl> provider) {
        return new CartRepositoryModule_ProvidesCartRepoFactory(cartRepositoryModule, provider);
    }

    public static CartRepo proxyProvidesCartRepo(CartRepositoryModule cartRepositoryModule, CartRepoImpl cartRepoImpl) {
        // The module method must not return null; if it does, checkNotNull throws with this
        // message.
        return (CartRepo) Preconditions.checkNotNull(cartRepositoryModule.providesCartRepo(cartRepoImpl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
