package com.taltelin.mobile.itemcache.dagger;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.itemcache.service.ws.RecommendedProductWebServiceAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the EnrichedProductFetcher by calling the module's provider method with five resolved
 * dependencies; a new call is made on every get().
 */
public final class ItemCacheModule_ProviderEnrichedProductFetcherFactory
        implements Factory<EnrichedProductFetcher> {
    private final ItemCacheModule module;
    private final Provider<RecommendedProductWebServiceAdapter> productRetrieverProvider;
    private final Provider<EnrichedProductWebServiceAdapter> adapterProvider;
    private final Provider<ConfigurationComponent> configurationComponentProvider;
    /**
     * The String and Boolean providers are matched by type alone, so whichever String and Boolean
     * bindings the graph holds are what the fetcher receives.
     */
    private final Provider<String> featureProvider;
    private final Provider<Boolean> isMonetizationEnabledProvider;

    public ItemCacheModule_ProviderEnrichedProductFetcherFactory(
            ItemCacheModule module,
            Provider<RecommendedProductWebServiceAdapter> productRetrieverProvider,
            Provider<EnrichedProductWebServiceAdapter> adapterProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<String> featureProvider,
            Provider<Boolean> isMonetizationEnabledProvider) {
        this.module = module;
        this.productRetrieverProvider = productRetrieverProvider;
        this.adapterProvider = adapterProvider;
        this.configurationComponentProvider = configurationComponentProvider;
        this.featureProvider = featureProvider;
        this.isMonetizationEnabledProvider = isMonetizationEnabledProvider;
    }

    @Override
    public EnrichedProductFetcher get() {
        return provideInstance(
                module,
                productRetrieverProvider,
                adapterProvider,
                configurationComponentProvider,
                featureProvider,
                isMonetizationEnabledProvider);
    }

    public static EnrichedProductFetcher provideInstance(
            ItemCacheModule module,
            Provider<RecommendedProductWebServiceAdapter> productRetrieverProvider,
            Provider<EnrichedProductWebServiceAdapter> adapterProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<String> featureProvider,
            Provider<Boolean> isMonetizationEnabledProvider) {
        // All five providers are resolved in argument order before the module is called, so a
        // failing dependency stops creation before the module method runs.
        return proxyProviderEnrichedProductFetcher(
                module,
                productRetrieverProvider.get(),
                adapterProvider.get(),
                configurationComponentProvider.get(),
                featureProvider.get(),
                isMonetizationEnabledProvider.get());
    }

    public static ItemCacheModule_ProviderEnrichedProductFetcherFactory create(
            ItemCacheModule module,
            Provider<RecommendedProductWebServiceAdapter> productRetrieverProvider,
            Provider<EnrichedProductWebServiceAdapter> adapterProvider,
            Provider<ConfigurationComponent> configurationComponentProvider,
            Provider<String> featureProvider,
            Provider<Boolean> isMonetizationEnabledProvider) {
        return new ItemCacheModule_ProviderEnrichedProductFetcherFactory(
                module, productRetrieverProvider, adapterProvider, configurationComponentProvider, featureProvider, isMonetizationEnabledProvider);
    }

    /**
     * A null result from the module is rejected with the message below instead of being passed to
     * callers, since the provider method is not marked nullable.
     */
    public static EnrichedProductFetcher proxyProviderEnrichedProductFetcher(
            ItemCacheModule instance,
            RecommendedProductWebServiceAdapter productRetriever,
            EnrichedProductWebServiceAdapter adapter,
            ConfigurationComponent configurationComponent,
            String feature,
            boolean isMonetizationEnabled) {
        return Preconditions.checkNotNull(
                instance.providerEnrichedProductFetcher(
                        productRetriever, adapter, configurationComponent, feature, isMonetizationEnabled),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
