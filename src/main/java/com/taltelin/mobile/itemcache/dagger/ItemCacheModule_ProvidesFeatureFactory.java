package com.taltelin.mobile.itemcache.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the feature String from the module on every get(), with no caching.
 */
public final class ItemCacheModule_ProvidesFeatureFactory implements Factory<String> {

    private final ItemCacheModule module;

    public ItemCacheModule_ProvidesFeatureFactory(ItemCacheModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideInstance(module);
    }

    public static String provideInstance(ItemCacheModule module) {
        return proxyProvidesFeature(module);
    }

    public static ItemCacheModule_ProvidesFeatureFactory create(
            ItemCacheModule module) {
        return new ItemCacheModule_ProvidesFeatureFactory(module);
    }

    public static String proxyProvidesFeature(
            ItemCacheModule instance) {
        // A null feature string fails here at once rather than reaching the fetcher that consumes
        // it.
        return Preconditions.checkNotNull(
                instance.providesFeature(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
