package com.taltelin.mobile.checkout.config;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson from the module with no dependencies. Each get() calls provideGson again, so
 * identity across calls depends on the module.
 */
public final class CheckoutModule_ProvideGsonFactory implements Factory<Gson> {
  private final CheckoutModule module;

  public CheckoutModule_ProvideGsonFactory(CheckoutModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(CheckoutModule module) {
    return proxyProvideGson(module);
  }

  public static CheckoutModule_ProvideGsonFactory create(CheckoutModule module) {
    return new CheckoutModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(CheckoutModule instance) {
    // A null Gson fails immediately with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
