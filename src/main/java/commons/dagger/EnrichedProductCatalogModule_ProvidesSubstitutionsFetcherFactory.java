package commons.dagger;

import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.commons.service.ProductSubstitutionsFetcher;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link EnrichedProductCatalogModule} dagger generated class
 *
 */
public final class EnrichedProductCatalogModule_ProvidesSubstitutionsFetcherFactory implements Factory<ProductSubstitutionsFetcher> {
  /**
   * Three dependencies stay behind providers and are resolved on each get().
   */
  private final EnrichedProductCatalogModule module;

  private final Provider<EnrichedProductFetcher> enrichedProductFetcherProvider;

  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  /**
   * The provider order (fetcher, catalog API, context) must match create() and provideInstance().
   */
  public EnrichedProductCatalogModule_ProvidesSubstitutionsFetcherFactory(
      EnrichedProductCatalogModule module,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.enrichedProductFetcherProvider = enrichedProductFetcherProvider;
    this.productCatalogApiProvider = productCatalogApiProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ProductSubstitutionsFetcher get() {
    // Every call re-resolves all three providers and calls the module again, so it yields a fresh
    // fetcher unless the module returns shared objects.
    return provideInstance(module, enrichedProductFetcherProvider, productCatalogApiProvider, taltelinContextProvider);
  }

  public static ProductSubstitutionsFetcher provideInstance(EnrichedProductCatalogModule module,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Providers are resolved left to right before the module method runs; the first one that
    // throws stops the call.
    return proxyProvidesSubstitutionsFetcher(module, enrichedProductFetcherProvider.get(), productCatalogApiProvider.get(), taltelinContextProvider.get());
  }

  public static EnrichedProductCatalogModule_ProvidesSubstitutionsFetcherFactory create(
      final EnrichedProductCatalogModule module,
      Provider<EnrichedProductFetcher> enrichedProductFetcherProvider,
      Provider<ProductCatalogApi> productCatalogApiProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new EnrichedProductCatalogModule_ProvidesSubstitutionsFetcherFactory(module, enrichedProductFetcherProvider, productCatalogApiProvider, taltelinContextProvider);
  }

  /**
   * Static so the component can call the module directly with values already resolved.
   */
  public static ProductSubstitutionsFetcher proxyProvidesSubstitutionsFetcher(
      EnrichedProductCatalogModule instance, EnrichedProductFetcher enrichedProductFetcher,
      ProductCatalogApi productCatalogApi, TaltelinContext taltelinContext) {
    // A null fetcher from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.providesSubstitutionsFetcher(enrichedProductFetcher, productCatalogApi, taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
