package com.taltelin.mobile.itemcache.dagger;

import com.taltelin.mobile.itemcache.service.ws.RecommendedProductWebServiceAdapter;

import commons.service.RecommendedProductsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the RecommendedProductWebServiceAdapter by asking the module to wrap a
 * RecommendedProductsService; it creates a new adapter each time.
 */
public final class ItemCacheModule_ProvidesProductRetrieverFactory
        implements Factory<RecommendedProductWebServiceAdapter> {

    private final ItemCacheModule module;
    private final Provider<RecommendedProductsService> recommendedProductsServiceProvider;

    public ItemCacheModule_ProvidesProductRetrieverFactory(
            ItemCacheModule module,
            Provider<RecommendedProductsService> recommendedProductsServiceProvider) {
        this.module = module;
        this.recommendedProductsServiceProvider = recommendedProductsServiceProvider;
    }

    @Override
    public RecommendedProductWebServiceAdapter get() {
        return provideInstance(module, recommendedProductsServiceProvider);
    }

    public static RecommendedProductWebServiceAdapter provideInstance(
            ItemCacheModule module,
            Provider<RecommendedProductsService> recommendedProductsServiceProvider) {
        // The service is resolved before the module is called, so the service factory and its
        // Retrofit dependency run on every get() of this factory.
        return proxyProvidesProductRetriever(module, recommendedProductsServiceProvider.get());
    }

    public static ItemCacheModule_ProvidesProductRetrieverFactory create(
            ItemCacheModule module, Provider<RecommendedProductsService> recommendedProductsServiceProvider) {
        return new ItemCacheModule_ProvidesProductRetrieverFactory(module, recommendedProductsServiceProvider);
    }

    /**
     * Static entry point that takes the service directly, so callers can skip provider resolution.
     */
    public static RecommendedProductWebServiceAdapter proxyProvidesProductRetriever(
            ItemCacheModule instance, RecommendedProductsService recommendedProductsService) {
        // A null adapter from the module fails here with the message below rather than surfacing
        // later inside the enriched product fetcher.
        return Preconditions.checkNotNull(
                instance.providesProductRetriever(recommendedProductsService),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
