package com.taltelin.mobile.giftcard.config;

import com.taltelin.mobile.giftcard.balance.GiftCardService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Generated factory; provideInstance resolves Retrofit at each call, while
 * proxyProvideGiftCardService takes an already resolved instance.
 */
public final class GiftCardModule_ProvideGiftCardServiceFactory implements Factory<GiftCardService> {
  private final GiftCardModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GiftCardModule_ProvideGiftCardServiceFactory(GiftCardModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GiftCardService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static GiftCardService provideInstance(GiftCardModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideGiftCardService(module, retrofitProvider.get());
  }

  public static GiftCardModule_ProvideGiftCardServiceFactory create(GiftCardModule module,
      Provider<Retrofit> retrofitProvider) {
    return new GiftCardModule_ProvideGiftCardServiceFactory(module, retrofitProvider);
  }

  public static GiftCardService proxyProvideGiftCardService(GiftCardModule instance,
      Retrofit retrofit) {
    // A null service from the module throws here instead of being injected.
    return Preconditions.checkNotNull(instance.provideGiftCardService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
