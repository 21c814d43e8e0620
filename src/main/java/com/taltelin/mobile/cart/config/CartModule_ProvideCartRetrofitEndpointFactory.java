package com.taltelin.mobile.cart.config;

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that calls the static CartModule method, so no module instance is held.
 */
public final class CartModule_ProvideCartRetrofitEndpointFactory implements Factory<CartRetrofitEndPoint> {
    private final Provider<Retrofit> retrofitProvider;

    public CartModule_ProvideCartRetrofitEndpointFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    @Override // javax.inject.Provider
    public CartRetrofitEndPoint get() {
        return provideInstance(this.retrofitProvider);
    }

    public static CartRetrofitEndPoint provideInstance(Provider<Retrofit> provider) {
        // The Retrofit instance is resolved when get() is called, and a new endpoint is produced
        // each time.
        return proxyProvideCartRetrofitEndpoint(provider.get());
    }

    public static CartModule_ProvideCartRetrofitEndpointFactory create(Provider<Retrofit> provider) {
        return new CartModule_ProvideCartRetrofitEndpointFactory(provider);
    }

    public static CartRetrofitEndPoint proxyProvideCartRetrofitEndpoint(Retrofit retrofit) {
        // A null result from the static provider throws a NullPointerException here.
        return (CartRetrofitEndPoint) Preconditions.checkNotNull(CartModule.provideCartRetrofitEndpoint(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
