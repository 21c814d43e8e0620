package com.taltelin.mobile.yellowtag;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.yellowtag.service.ws.YellowTagItemsWebServiceAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an EnrichedProductFetcher from the module on every get call, asking all three providers
 * anew each time.
 */
public final class YellowTagModule_ProviderEnrichedProductFetcherFactory implements Factory<EnrichedProductFetcher> {
  private final YellowTagModule module;

  private final Provider<YellowTagItemsWebServiceAdapter> productRetrieverProvider;

  private final Provider<EnrichedProductWebServiceAdapter> adapterProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public YellowTagModule_ProviderEnrichedProductFetcherFactory(YellowTagModule module,
      Provider<YellowTagItemsWebServiceAdapter> productRetrieverProvider,
      Provider<EnrichedProductWebServiceAdapter> adapterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.module = module;
    this.productRetrieverProvider = productRetrieverProvider;
    this.adapterProvider = adapterProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public EnrichedProductFetcher get() {
    return provideInstance(module, productRetrieverProvider, adapterProvider, configurationComponentProvider);
  }

  public static EnrichedProductFetcher provideInstance(YellowTagModule module,
      Provider<YellowTagItemsWebServiceAdapter> productRetrieverProvider,
      Provider<EnrichedProductWebServiceAdapter> adapterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The dependencies are fetched in argument order: item adapter, enriched product adapter, then
    // configuration.
    return proxyProviderEnrichedProductFetcher(module, productRetrieverProvider.get(), adapterProvider.get(), configurationComponentProvider.get());
  }

  public static YellowTagModule_ProviderEnrichedProductFetcherFactory create(YellowTagModule module,
      Provider<YellowTagItemsWebServiceAdapter> productRetrieverProvider,
      Provider<EnrichedProductWebServiceAdapter> adapterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new YellowTagModule_ProviderEnrichedProductFetcherFactory(module, productRetrieverProvider, adapterProvider, configurationComponentProvider);
  }

  public static EnrichedProductFetcher proxyProviderEnrichedProductFetcher(YellowTagModule instance,
      YellowTagItemsWebServiceAdapter productRetriever,
      EnrichedProductWebServiceAdapter adapter,
      ConfigurationComponent configurationComponent) {
    // A null fetcher from the module throws here rather than reaching the consumer.
    return Preconditions.checkNotNull(instance.providerEnrichedProductFetcher(productRetriever, adapter, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
