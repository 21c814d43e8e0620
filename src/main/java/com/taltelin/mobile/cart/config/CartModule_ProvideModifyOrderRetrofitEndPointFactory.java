package com.taltelin.mobile.cart.config;

import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for the static ModifyOrderRetrofitEndPoint provider; it holds only the Retrofit
 * provider.
 */
public final class CartModule_ProvideModifyOrderRetrofitEndPointFactory implements Factory<ModifyOrderRetrofitEndPoint> {
    private final Provider<Retrofit> retrofitProvider;

    public CartModule_ProvideModifyOrderRetrofitEndPointFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    @Override // javax.inject.Provider
    public ModifyOrderRetrofitEndPoint get() {
        return provideInstance(this.retrofitProvider);
    }

    public static ModifyOrderRetrofitEndPoint provideInstance(Provider<Retrofit> provider) {
        // Every call asks the provider for Retrofit and builds a new endpoint from it; nothing is
        // stored in this factory.
        return proxyProvideModifyOrderRetrofitEndPoint(provider.get());
    }

    public static CartModule_ProvideModifyOrderRetrofitEndPointFactory create(Provider<Retrofit> provider) {
        return new CartModule_ProvideModifyOrderRetrofitEndPointFactory(provider);
    }

    public static ModifyOrderRetrofitEndPoint proxyProvideModifyOrderRetrofitEndPoint(Retrofit retrofit) {
        // A null from the static provider is rejected with a NullPointerException and this
        // message.
        return (ModifyOrderRetrofitEndPoint) Preconditions.checkNotNull(CartModule.provideModifyOrderRetrofitEndPoint(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
