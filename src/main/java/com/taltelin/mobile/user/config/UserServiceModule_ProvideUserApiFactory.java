package com.taltelin.mobile.user.config;

import com.taltelin.mobile.user.service.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a UserApi from the module each time get is called. There is no caching here, so any
 * scoping comes from the component that wraps this factory.
 */
public final class UserServiceModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final UserServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserServiceModule_ProvideUserApiFactory(UserServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static UserApi provideInstance(UserServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched only when a UserApi is requested, not when the factory is created.
    return proxyProvideUserApi(module, retrofitProvider.get());
  }

  public static UserServiceModule_ProvideUserApiFactory create(UserServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserServiceModule_ProvideUserApiFactory(module, retrofitProvider);
  }

  public static UserApi proxyProvideUserApi(UserServiceModule instance, Retrofit retrofit) {
    // A null from provideUserApi throws a NullPointerException here, because the provider method
    // is not marked Nullable.
    return Preconditions.checkNotNull(instance.provideUserApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
