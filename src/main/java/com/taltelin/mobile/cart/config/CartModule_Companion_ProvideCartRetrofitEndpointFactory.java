package com.taltelin.mobile.cart.config;

import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that builds a CartRetrofitEndPoint through the companion module, using a Retrofit
 * taken from its provider.
 */
public final class CartModule_Companion_ProvideCartRetrofitEndpointFactory implements Factory<CartRetrofitEndPoint> {
    private final CartModule.Companion module;
    private final Provider<Retrofit> retrofitProvider;

    public CartModule_Companion_ProvideCartRetrofitEndpointFactory(CartModule.Companion companion, Provider<Retrofit> provider) {
        this.module = companion;
        this.retrofitProvider = provider;
    }

    @Override // javax.inject.Provider
    public CartRetrofitEndPoint get() {
        // A new endpoint is requested on every get(); no instance is cached in this factory.
        return provideInstance(this.module, this.retrofitProvider);
    }

    public static CartRetrofitEndPoint provideInstance(CartModule.Companion companion, Provider<Retrofit> provider) {
        // provider.get() is called only when an instance is needed, so Retrofit is not built
        // earlier than that.
        return proxyProvideCartRetrofitEndpoint(companion, provider.get());
    }

    public static CartModule_Companion_ProvideCartRetrofitEndpointFactory create(CartModule.Companion companion, Provider<Retrofit> provider) {
        return new CartModule_Companion_ProvideCartRetrofitEndpointFactory(companion, provider);
    }

    public static CartRetrofitEndPoint proxyProvideCartRetrofitEndpoint(CartModule.Companion companion, Retrofit retrofit) {
        // A null from the module method throws a NullPointerException carrying this message,
        // instead of being injected.
        return (CartRetrofitEndPoint) Preconditions.checkNotNull(companion.provideCartRetrofitEndpoint(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
