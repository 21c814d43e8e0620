package commons.dagger;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.CouponToUpcFetcher;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link EnrichedProductCatalogModule} dagger generated class
 *
 */
public final class EnrichedProductCatalogModule_ProvidesCouponUPCFetcherFactory implements Factory<CouponToUpcFetcher> {
  /**
   * Only the module is held directly; every other dependency is resolved lazily through its
   * provider on each get().
   */
  private final EnrichedProductCatalogModule module;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  /**
   * Parameter order must match create() and provideInstance(), because callers pass the providers
   * by position.
   */
  public EnrichedProductCatalogModule_ProvidesCouponUPCFetcherFactory(EnrichedProductCatalogModule module,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
    this.productCatalogApiProvider = productCatalogApiProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CouponToUpcFetcher get() {
    // Each call resolves all four providers again, so the result is only shared if the providers
    // themselves return shared instances.
    return provideInstance(module, enrichedProductFetcherProvider, productCatalogApiProvider, configurationComponentProvider, taltelinContextProvider);
  }

  /**
   * Static so the component can build the value from its own providers without allocating this
   * factory.
   */
  public static CouponToUpcFetcher provideInstance(EnrichedProductCatalogModule module,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Providers are resolved left to right (fetcher, catalog API, configuration, context) before
    // the module method runs, so a failing provider stops the call before the module is reached.
    return proxyProvidesCouponUPCFetcher(module, enrichedProductFetcherProvider.get(), productCatalogApiProvider.get(), configurationComponentProvider.get(), taltelinContextProvider.get());
  }

  public static EnrichedProductCatalogModule_ProvidesCouponUPCFetcherFactory create(EnrichedProductCatalogModule module,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new EnrichedProductCatalogModule_ProvidesCouponUPCFetcherFactory(module, enrichedProductFetcherProvider, productCatalogApiProvider, configurationComponentProvider, taltelinContextProvider);
  }

  /**
   * The module method may not return null; a null result becomes a NullPointerException carrying
   * the message below rather than an injected null.
   */
  public static CouponToUpcFetcher proxyProvidesCouponUPCFetcher(EnrichedProductCatalogModule instance,
      EnrichedProductFetcher enrichedProductFetcher, ProductCatalogApi productCatalogApi,
      ConfigurationComponent configurationComponent, TaltelinContext taltelinContext) {
    return Preconditions.checkNotNull(instance.providesCouponUPCFetcher(enrichedProductFetcher, productCatalogApi, configurationComponent, taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
