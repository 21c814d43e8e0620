package com.taltelin.mobile.shoppinglist.di;

import com.taltelin.mobile.shoppinglist.service.ws.AisleLocationFeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wraps the module's provides method so the Retrofit instance is resolved lazily, when get() runs,
 * not when the factory is built.
 */
public final class AisleLocationModule_ProvidesAisleLocationFeedbackApiFactory implements Factory<AisleLocationFeedbackApi> {
  private final AisleLocationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AisleLocationModule_ProvidesAisleLocationFeedbackApiFactory(AisleLocationModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AisleLocationFeedbackApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AisleLocationFeedbackApi provideInstance(AisleLocationModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesAisleLocationFeedbackApi(module, retrofitProvider.get());
  }

  public static AisleLocationModule_ProvidesAisleLocationFeedbackApiFactory create(
      AisleLocationModule module, Provider<Retrofit> retrofitProvider) {
    return new AisleLocationModule_ProvidesAisleLocationFeedbackApiFactory(module, retrofitProvider);
  }

  /**
   * A null result from the module throws a NullPointerException with this message right away,
   * instead of handing a null API to the injected class.
   */
  public static AisleLocationFeedbackApi proxyProvidesAisleLocationFeedbackApi(
      AisleLocationModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesAisleLocationFeedbackApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
