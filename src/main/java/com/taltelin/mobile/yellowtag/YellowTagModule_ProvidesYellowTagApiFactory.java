package com.taltelin.mobile.yellowtag;

import com.taltelin.mobile.yellowtag.service.ws.YellowTagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies a YellowTagApi built by the module from a Retrofit taken from its provider on each get
 * call.
 */
public final class YellowTagModule_ProvidesYellowTagApiFactory implements Factory<YellowTagApi> {
  private final YellowTagModule module;

  private final Provider<Retrofit> retrofitProvider;

  public YellowTagModule_ProvidesYellowTagApiFactory(YellowTagModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YellowTagApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static YellowTagApi provideInstance(YellowTagModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesYellowTagApi(module, retrofitProvider.get());
  }

  public static YellowTagModule_ProvidesYellowTagApiFactory create(YellowTagModule module,
      Provider<Retrofit> retrofitProvider) {
    return new YellowTagModule_ProvidesYellowTagApiFactory(module, retrofitProvider);
  }

  public static YellowTagApi proxyProvidesYellowTagApi(YellowTagModule instance, Retrofit retrofit) {
    // Null from the module method throws rather than being returned.
    return Preconditions.checkNotNull(instance.providesYellowTagApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
