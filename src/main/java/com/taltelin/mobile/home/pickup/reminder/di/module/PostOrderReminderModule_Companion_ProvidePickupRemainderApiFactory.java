package com.taltelin.mobile.home.pickup.reminder.di.module;

import com.taltelin.mobile.home.pickup.reminder.service.PickupRemainderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PickupRemainderApi through the module's companion object, using a Retrofit that is read
 * from its provider on each get.
 */
public final class PostOrderReminderModule_Companion_ProvidePickupRemainderApiFactory implements Factory<PickupRemainderApi> {
  private final PostOrderReminderModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public PostOrderReminderModule_Companion_ProvidePickupRemainderApiFactory(
      PostOrderReminderModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PickupRemainderApi get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Retrofit is read here rather than in the constructor, so building the factory does not create
   * the client.
   */
  public static PickupRemainderApi provideInstance(PostOrderReminderModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidePickupRemainderApi(module, retrofitProvider.get());
  }

  public static PostOrderReminderModule_Companion_ProvidePickupRemainderApiFactory create(
      PostOrderReminderModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new PostOrderReminderModule_Companion_ProvidePickupRemainderApiFactory(module, retrofitProvider);
  }

  public static PickupRemainderApi proxyProvidePickupRemainderApi(
      PostOrderReminderModule.Companion instance, Retrofit retrofit) {
    // A null result from the companion method throws at once with this message, rather than
    // passing null into the graph.
    return Preconditions.checkNotNull(instance.providePickupRemainderApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
