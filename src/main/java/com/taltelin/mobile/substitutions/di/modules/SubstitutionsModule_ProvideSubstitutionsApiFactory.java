package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.service.SubstitutionsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a SubstitutionsApi from a Retrofit provider; each get() asks the provider again and makes
 * a new API object, so any caching is up to the provider or the scope.
 */
public final class SubstitutionsModule_ProvideSubstitutionsApiFactory implements Factory<SubstitutionsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public SubstitutionsModule_ProvideSubstitutionsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubstitutionsApi get() {
    return provideInstance(retrofitProvider);
  }

  public static SubstitutionsApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // The Retrofit instance is fetched only when an API is requested, not when the factory is
    // created.
    return proxyProvideSubstitutionsApi(retrofitProvider.get());
  }

  public static SubstitutionsModule_ProvideSubstitutionsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SubstitutionsModule_ProvideSubstitutionsApiFactory(retrofitProvider);
  }

  public static SubstitutionsApi proxyProvideSubstitutionsApi(Retrofit retrofit) {
    // A null from SubstitutionsModule.provideSubstitutionsApi fails here with a
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        SubstitutionsModule.provideSubstitutionsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
