package com.taltelin.mobile.home.pickup.reminder.di.module;

import com.taltelin.mobile.home.pickup.reminder.service.PickupRemainderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Reaches the provider method through a static call on PostOrderReminderModule, so no module
 * instance is held.
 */
public final class PostOrderReminderModule_ProvidePickupRemainderApiFactory implements Factory<PickupRemainderApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PostOrderReminderModule_ProvidePickupRemainderApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PickupRemainderApi get() {
    return provideInstance(retrofitProvider);
  }

  public static PickupRemainderApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is read on every call, so each get can produce a fresh API object.
    return proxyProvidePickupRemainderApi(retrofitProvider.get());
  }

  public static PostOrderReminderModule_ProvidePickupRemainderApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PostOrderReminderModule_ProvidePickupRemainderApiFactory(retrofitProvider);
  }

  public static PickupRemainderApi proxyProvidePickupRemainderApi(Retrofit retrofit) {
    // Throws with this message when the module method returns null.
    return Preconditions.checkNotNull(PostOrderReminderModule.providePickupRemainderApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
