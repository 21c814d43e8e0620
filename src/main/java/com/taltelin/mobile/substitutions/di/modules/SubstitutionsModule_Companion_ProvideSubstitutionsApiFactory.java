package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.service.SubstitutionsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates SubstitutionsApi from the Retrofit instance on every get(); no caching is done here.
 */
public final class SubstitutionsModule_Companion_ProvideSubstitutionsApiFactory implements Factory<SubstitutionsApi> {
  private final SubstitutionsModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public SubstitutionsModule_Companion_ProvideSubstitutionsApiFactory(
      SubstitutionsModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubstitutionsApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static SubstitutionsApi provideInstance(SubstitutionsModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    // A Retrofit instance is pulled from the provider on each call.
    return proxyProvideSubstitutionsApi(module, retrofitProvider.get());
  }

  public static SubstitutionsModule_Companion_ProvideSubstitutionsApiFactory create(
      SubstitutionsModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new SubstitutionsModule_Companion_ProvideSubstitutionsApiFactory(module, retrofitProvider);
  }

  public static SubstitutionsApi proxyProvideSubstitutionsApi(SubstitutionsModule.Companion instance,
      Retrofit retrofit) {
    // A null from provideSubstitutionsApi fails at once with this message rather than leaking null
    // into the graph.
    return Preconditions.checkNotNull(instance.provideSubstitutionsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
