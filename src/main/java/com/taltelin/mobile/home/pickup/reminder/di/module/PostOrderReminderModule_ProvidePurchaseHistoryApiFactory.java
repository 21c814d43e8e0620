package com.taltelin.mobile.home.pickup.reminder.di.module;

import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Reaches the module's provider method statically, without a module instance; Retrofit is read at
 * get time.
 */
public final class PostOrderReminderModule_ProvidePurchaseHistoryApiFactory implements Factory<PurchaseHistoryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public PostOrderReminderModule_ProvidePurchaseHistoryApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchaseHistoryApi get() {
    return provideInstance(retrofitProvider);
  }

  public static PurchaseHistoryApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // A new call to the provider method happens on each get; nothing is cached here.
    return proxyProvidePurchaseHistoryApi(retrofitProvider.get());
  }

  public static PostOrderReminderModule_ProvidePurchaseHistoryApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PostOrderReminderModule_ProvidePurchaseHistoryApiFactory(retrofitProvider);
  }

  public static PurchaseHistoryApi proxyProvidePurchaseHistoryApi(Retrofit retrofit) {
    // Throws with this message when the module method returns null.
    return Preconditions.checkNotNull(PostOrderReminderModule.providePurchaseHistoryApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
