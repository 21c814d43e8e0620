package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies StoreLocatorWebServiceAdapter through the module's provides method. Each get() calls
 * the module again; scoping, if any, is applied outside this factory.
 */
public final class InStoreProviderModule_ProvideStoreLocator$app_taltelinReleaseFactory implements Factory<StoreLocatorWebServiceAdapter> {
  private final InStoreProviderModule module;

  public InStoreProviderModule_ProvideStoreLocator$app_taltelinReleaseFactory(
      InStoreProviderModule module) {
    this.module = module;
  }

  @Override
  public StoreLocatorWebServiceAdapter get() {
    return provideInstance(module);
  }

  public static StoreLocatorWebServiceAdapter provideInstance(InStoreProviderModule module) {
    return proxyProvideStoreLocator$app_taltelinRelease(module);
  }

  public static InStoreProviderModule_ProvideStoreLocator$app_taltelinReleaseFactory create(
      InStoreProviderModule module) {
    return new InStoreProviderModule_ProvideStoreLocator$app_taltelinReleaseFactory(module);
  }

  public static StoreLocatorWebServiceAdapter proxyProvideStoreLocator$app_taltelinRelease(
      InStoreProviderModule instance) {
    // Rejects a null adapter at provision time with an exception, because the provides method is
    // not declared nullable.
    return Preconditions.checkNotNull(instance.provideStoreLocator$app_taltelinRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
