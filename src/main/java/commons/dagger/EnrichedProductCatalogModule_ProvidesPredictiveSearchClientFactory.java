package commons.dagger;

import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.commons.service.ProductCatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link EnrichedProductCatalogModule} dagger generated class
 *
 */
public final class EnrichedProductCatalogModule_ProvidesPredictiveSearchClientFactory implements Factory<PredictiveSearchClient> {
  /**
   * The catalog API stays behind a provider and is resolved only when a client is requested.
   */
  private final EnrichedProductCatalogModule module;

  private final Provider<ProductCatalogApi> productCatalogApiProvider;

  public EnrichedProductCatalogModule_ProvidesPredictiveSearchClientFactory(
      EnrichedProductCatalogModule module, Provider<ProductCatalogApi> productCatalogApiProvider) {
    this.module = module;
    this.productCatalogApiProvider = productCatalogApiProvider;
  }

  @Override
  public PredictiveSearchClient get() {
    // Each call resolves the API again and builds a new client through the module.
    return provideInstance(module, productCatalogApiProvider);
  }

  public static PredictiveSearchClient provideInstance(EnrichedProductCatalogModule module,
      Provider<ProductCatalogApi> productCatalogApiProvider) {
    // The API is obtained before the module method is entered, so a provider failure surfaces
    // here.
    return proxyProvidesPredictiveSearchClient(module, productCatalogApiProvider.get());
  }

  public static EnrichedProductCatalogModule_ProvidesPredictiveSearchClientFactory create(
      final EnrichedProductCatalogModule module,
      Provider<ProductCatalogApi> productCatalogApiProvider) {
    // Creating the factory resolves nothing; the providers are first touched on get().
    return new EnrichedProductCatalogModule_ProvidesPredictiveSearchClientFactory(module, productCatalogApiProvider);
  }

  public static PredictiveSearchClient proxyProvidesPredictiveSearchClient(
      EnrichedProductCatalogModule instance, ProductCatalogApi productCatalogApi) {
    // A null client from the module is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.providesPredictiveSearchClient(productCatalogApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
