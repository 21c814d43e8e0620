package com.taltelin.mobile.yellowtag;

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.yellowtag.service.ws.YellowTagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a ProductRetriever of EnrichedProduct built by the module from a YellowTagApi fetched
 * on each get call.
 */
public final class YellowTagModule_ProvidesProductRetrieverFactory implements Factory<ProductRetriever<EnrichedProduct>> {
  private final YellowTagModule module;

  private final Provider<YellowTagApi> yellowTagApiProvider;

  public YellowTagModule_ProvidesProductRetrieverFactory(YellowTagModule module,
      Provider<YellowTagApi> yellowTagApiProvider) {
    this.module = module;
    this.yellowTagApiProvider = yellowTagApiProvider;
  }

  @Override
  public ProductRetriever<EnrichedProduct> get() {
    return provideInstance(module, yellowTagApiProvider);
  }

  public static ProductRetriever<EnrichedProduct> provideInstance(YellowTagModule module,
      Provider<YellowTagApi> yellowTagApiProvider) {
    return proxyProvidesProductRetriever(module, yellowTagApiProvider.get());
  }

  public static YellowTagModule_ProvidesProductRetrieverFactory create(YellowTagModule module,
      Provider<YellowTagApi> yellowTagApiProvider) {
    return new YellowTagModule_ProvidesProductRetrieverFactory(module, yellowTagApiProvider);
  }

  public static ProductRetriever<EnrichedProduct> proxyProvidesProductRetriever(YellowTagModule instance,
      YellowTagApi yellowTagApi) {
    // Null from the module method throws with this message.
    return Preconditions.checkNotNull(instance.providesProductRetriever(yellowTagApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
