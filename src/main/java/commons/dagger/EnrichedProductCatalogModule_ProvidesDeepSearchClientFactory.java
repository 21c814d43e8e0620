package commons.dagger;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link EnrichedProductCatalogModule} dagger generated class
 *
 */
public final class EnrichedProductCatalogModule_ProvidesDeepSearchClientFactory implements Factory<SearchClient> {
  /**
   * Only the module is held directly; the other dependencies stay behind providers until get() is
   * called.
   */
  private final EnrichedProductCatalogModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  /**
   * The provider order here (context, catalog API, configuration, fetcher) differs from the coupon
   * factory, so arguments cannot be copied across between the two.
   */
  public EnrichedProductCatalogModule_ProvidesDeepSearchClientFactory(EnrichedProductCatalogModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.productCatalogApiProvider = productCatalogApiProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
  }

  @Override
  public SearchClient get() {
    // Every call re-resolves the providers and calls the module again; nothing is cached in this
    // factory.
    return provideInstance(module, taltelinContextProvider, productCatalogApiProvider, configurationComponentProvider, enrichedProductFetcherProvider);
  }

  /**
   * Static entry point that lets the component produce a client straight from providers without an
   * instance of this factory.
   */
  public static SearchClient provideInstance(EnrichedProductCatalogModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    // Providers are resolved in parameter order before the module method runs; an exception from
    // any of them ends the call.
    return proxyProvidesDeepSearchClient(module, taltelinContextProvider.get(), productCatalogApiProvider.get(), configurationComponentProvider.get(), enrichedProductFetcherProvider.get());
  }

  public static EnrichedProductCatalogModule_ProvidesDeepSearchClientFactory create(EnrichedProductCatalogModule module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider) {
    return new EnrichedProductCatalogModule_ProvidesDeepSearchClientFactory(module, taltelinContextProvider, productCatalogApiProvider, configurationComponentProvider, enrichedProductFetcherProvider);
  }

  /**
   * Null from the module method is rejected with the message below, so consumers never receive a
   * null client.
   */
  public static SearchClient proxyProvidesDeepSearchClient(EnrichedProductCatalogModule instance,
      TaltelinContext taltelinContext, ProductCatalogApi productCatalogApi,
      ConfigurationComponent configurationComponent, EnrichedProductFetcher enrichedProductFetcher) {
    return Preconditions.checkNotNull(instance.providesDeepSearchClient(taltelinContext, productCatalogApi, configurationComponent, enrichedProductFetcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
