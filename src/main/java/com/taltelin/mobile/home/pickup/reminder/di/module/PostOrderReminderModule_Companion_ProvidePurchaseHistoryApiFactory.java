package com.taltelin.mobile.home.pickup.reminder.di.module;

import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PurchaseHistoryApi through the module's companion object, reading Retrofit from its
 * provider on each get.
 */
public final class PostOrderReminderModule_Companion_ProvidePurchaseHistoryApiFactory implements Factory<PurchaseHistoryApi> {
  private final PostOrderReminderModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public PostOrderReminderModule_Companion_ProvidePurchaseHistoryApiFactory(
      PostOrderReminderModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchaseHistoryApi get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Retrofit comes from the provider only when an API is asked for, not when the factory is built.
   */
  public static PurchaseHistoryApi provideInstance(PostOrderReminderModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidePurchaseHistoryApi(module, retrofitProvider.get());
  }

  public static PostOrderReminderModule_Companion_ProvidePurchaseHistoryApiFactory create(
      PostOrderReminderModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new PostOrderReminderModule_Companion_ProvidePurchaseHistoryApiFactory(module, retrofitProvider);
  }

  public static PurchaseHistoryApi proxyProvidePurchaseHistoryApi(
      PostOrderReminderModule.Companion instance, Retrofit retrofit) {
    // A null result from the companion method throws here, so consumers never receive a null API.
    return Preconditions.checkNotNull(instance.providePurchaseHistoryApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
