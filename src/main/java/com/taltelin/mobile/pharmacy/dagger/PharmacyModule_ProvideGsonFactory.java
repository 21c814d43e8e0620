package com.taltelin.mobile.pharmacy.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvideGsonFactory implements Factory<Gson> {
  private final PharmacyModule module;

  public PharmacyModule_ProvideGsonFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(PharmacyModule module) {
    return proxyProvideGson(module);
  }

  public static PharmacyModule_ProvideGsonFactory create(PharmacyModule module) {
    return new PharmacyModule_ProvideGsonFactory(module);
  }

  /**
   * Throws if the module returns null rather than handing Retrofit a null converter.
   */
  public static Gson proxyProvideGson(PharmacyModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
