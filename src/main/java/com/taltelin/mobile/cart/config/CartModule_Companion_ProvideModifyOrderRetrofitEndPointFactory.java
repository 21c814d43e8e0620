package com.taltelin.mobile.cart.config;

import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds a ModifyOrderRetrofitEndPoint through the companion module, using a
 * Retrofit from its provider.
 */
public final class CartModule_Companion_ProvideModifyOrderRetrofitEndPointFactory implements Factory<ModifyOrderRetrofitEndPoint> {
    private final CartModule.Companion module;
    private final Provider<Retrofit> retrofitProvider;

    public CartModule_Companion_ProvideModifyOrderRetrofitEndPointFactory(CartModule.Companion companion, Provider<Retrofit> provider) {
        this.module = companion;
        this.retrofitProvider = provider;
    }

    @Override // javax.inject.Provider
    public ModifyOrderRetrofitEndPoint get() {
        // Every get() calls the module method again, and scoping is left to whatever wraps this
        // factory.
        return provideInstance(this.module, this.retrofitProvider);
    }

    public static ModifyOrderRetrofitEndPoint provideInstance(CartModule.Companion companion, Provider<Retrofit> provider) {
        // Retrofit is pulled from the provider at call time, not when the factory is created.
        return proxyProvideModifyOrderRetrofitEndPoint(companion, provider.get());
    }

    public static CartModule_Companion_ProvideModifyOrderRetrofitEndPointFactory create(CartModule.Companion companion, Provider<Retrofit> provider) {
        return new CartModule_Companion_ProvideModifyOrderRetrofitEndPointFactory(companion, provider);
    }

    public static ModifyOrderRetrofitEndPoint proxyProvideModifyOrderRetrofitEndPoint(CartModule.Companion companion, Retrofit retrofit) {
        // If the companion returns null, checkNotNull throws with this message, so callers never
        // receive a null endpoint.
        return (ModifyOrderRetrofitEndPoint) Preconditions.checkNotNull(companion.provideModifyOrderRetrofitEndPoint(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
