package com.taltelin.mobile.itemcache.dagger;

import commons.service.RecommendedProductsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the RecommendedProductsService by handing a Retrofit instance to the module; the module
 * decides how the service is created.
 */
public final class ItemCacheModule_ProvidesRecommendedProductsServiceFactory
        implements Factory<RecommendedProductsService> {
    private final ItemCacheModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ItemCacheModule_ProvidesRecommendedProductsServiceFactory(
            ItemCacheModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RecommendedProductsService get() {
        return provideInstance(module, retrofitProvider);
    }

    public static RecommendedProductsService provideInstance(
            ItemCacheModule module, Provider<Retrofit> retrofitProvider) {
        // Retrofit is resolved on each call, so whatever instance its provider yields at that time
        // is the one used.
        return proxyProvidesRecommendedProductsService(module, retrofitProvider.get());
    }

    public static ItemCacheModule_ProvidesRecommendedProductsServiceFactory create(
            ItemCacheModule module, Provider<Retrofit> retrofitProvider) {
        return new ItemCacheModule_ProvidesRecommendedProductsServiceFactory(module, retrofitProvider);
    }

    public static RecommendedProductsService proxyProvidesRecommendedProductsService(
            ItemCacheModule instance, Retrofit retrofit) {
        // A null service from the module fails here with the message below, before it reaches the
        // product retriever.
        return Preconditions.checkNotNull(
                instance.providesRecommendedProductsService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
