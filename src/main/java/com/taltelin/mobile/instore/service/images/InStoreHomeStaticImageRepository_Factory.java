package com.taltelin.mobile.instore.service.images;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * creates InStoreHomeStaticImageRepository instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InStoreHomeStaticImageRepository_Factory implements Factory<InStoreHomeStaticImageRepository> {
  // The Context is resolved lazily through the provider, so which Context the repository receives
  // depends on the binding behind it at get() time.
  private final Provider<Context> contextProvider;

  public InStoreHomeStaticImageRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // Every call builds a new repository; nothing here reuses an earlier instance.
  @Override
  public InStoreHomeStaticImageRepository get() {
    return provideInstance(contextProvider);
  }

  public static InStoreHomeStaticImageRepository provideInstance(
      Provider<Context> contextProvider) {
    return new InStoreHomeStaticImageRepository(contextProvider.get());
  }

  public static InStoreHomeStaticImageRepository_Factory create(
      Provider<Context> contextProvider) {
    return new InStoreHomeStaticImageRepository_Factory(contextProvider);
  }

  // Direct construction path that bypasses the provider when the caller already has a Context.
  public static InStoreHomeStaticImageRepository newInStoreHomeStaticImageRepository(
      Context context) {
    return new InStoreHomeStaticImageRepository(context);
  }
}
