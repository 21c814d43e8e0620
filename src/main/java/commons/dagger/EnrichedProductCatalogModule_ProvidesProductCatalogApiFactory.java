package commons.dagger;

import com.taltelin.mobile.commons.service.ProductCatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * {@link EnrichedProductCatalogModule} dagger generated class
 *
 */
public final class EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory implements Factory<ProductCatalogApi> {
  /**
   * The Retrofit instance stays behind a provider and is fetched only on get().
   */
  private final EnrichedProductCatalogModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory(
      EnrichedProductCatalogModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductCatalogApi get() {
    // Each call fetches Retrofit again and asks the module for a new API.
    return provideInstance(module, retrofitProvider);
  }

  public static ProductCatalogApi provideInstance(EnrichedProductCatalogModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved before the module method runs, so a failure to build Retrofit stops
    // here.
    return proxyProvidesProductCatalogApi(module, retrofitProvider.get());
  }

  public static EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory create(
      final EnrichedProductCatalogModule module, Provider<Retrofit> retrofitProvider) {
    return new EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory(module, retrofitProvider);
  }

  public static ProductCatalogApi proxyProvidesProductCatalogApi(EnrichedProductCatalogModule instance,
      Retrofit retrofit) {
    // A null API from the module is rejected here, so dependants of ProductCatalogApi never see
    // null.
    return Preconditions.checkNotNull(instance.providesProductCatalogApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
