package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies InStoreComponentUtils by delegating to the module's provides method, so every get()
 * asks the module again and holds no instance of its own.
 */
public final class InStoreProviderModule_ProvideInStoreComponentUtils$app_taltelinReleaseFactory implements Factory<InStoreComponentUtils> {
  private final InStoreProviderModule module;

  public InStoreProviderModule_ProvideInStoreComponentUtils$app_taltelinReleaseFactory(
      InStoreProviderModule module) {
    this.module = module;
  }

  @Override
  public InStoreComponentUtils get() {
    return provideInstance(module);
  }

  public static InStoreComponentUtils provideInstance(InStoreProviderModule module) {
    return proxyProvideInStoreComponentUtils$app_taltelinRelease(module);
  }

  public static InStoreProviderModule_ProvideInStoreComponentUtils$app_taltelinReleaseFactory create(
      InStoreProviderModule module) {
    return new InStoreProviderModule_ProvideInStoreComponentUtils$app_taltelinReleaseFactory(module);
  }

  public static InStoreComponentUtils proxyProvideInStoreComponentUtils$app_taltelinRelease(
      InStoreProviderModule instance) {
    // A null from the module fails here with an exception instead of reaching injection sites,
    // since the provides method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideInStoreComponentUtils$app_taltelinRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
