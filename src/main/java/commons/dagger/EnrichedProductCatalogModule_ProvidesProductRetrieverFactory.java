package commons.dagger;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link EnrichedProductCatalogModule} dagger generated class
 *
 */
public final class EnrichedProductCatalogModule_ProvidesProductRetrieverFactory implements Factory<ProductRetriever<EnrichedProduct>> {
  /**
   * The retriever depends on nothing but the module, so the factory holds no providers.
   */
  private final EnrichedProductCatalogModule module;

  public EnrichedProductCatalogModule_ProvidesProductRetrieverFactory(
      EnrichedProductCatalogModule module) {
    this.module = module;
  }

  @Override
  public ProductRetriever<EnrichedProduct> get() {
    // No caching here: every call goes back to the module.
    return provideInstance(module);
  }

  public static ProductRetriever<EnrichedProduct> provideInstance(EnrichedProductCatalogModule module) {
    return proxyProvidesProductRetriever(module);
  }

  public static EnrichedProductCatalogModule_ProvidesProductRetrieverFactory create(
      final EnrichedProductCatalogModule module) {
    return new EnrichedProductCatalogModule_ProvidesProductRetrieverFactory(module);
  }

  /**
   * Returns the generic retriever type; the null check below applies to the retriever itself, not
   * to its element type.
   */
  public static ProductRetriever<EnrichedProduct> proxyProvidesProductRetriever(
      EnrichedProductCatalogModule instance) {
    // A null retriever from the module fails here with the message below.
    return Preconditions.checkNotNull(instance.providesProductRetriever(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
