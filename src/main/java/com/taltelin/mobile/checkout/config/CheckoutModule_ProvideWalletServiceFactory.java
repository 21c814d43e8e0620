package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.checkout.payment.WalletService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the WalletService from CheckoutModule.provideWalletService using Retrofit. Each get()
 * invokes the module again, since this class caches nothing.
 */
public final class CheckoutModule_ProvideWalletServiceFactory implements Factory<WalletService> {
  private final CheckoutModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CheckoutModule_ProvideWalletServiceFactory(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static WalletService provideInstance(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit dependency is resolved lazily per request.
    return proxyProvideWalletService(module, retrofitProvider.get());
  }

  public static CheckoutModule_ProvideWalletServiceFactory create(CheckoutModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CheckoutModule_ProvideWalletServiceFactory(module, retrofitProvider);
  }

  public static WalletService proxyProvideWalletService(CheckoutModule instance, Retrofit retrofit) {
    // A null WalletService is rejected with a NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.provideWalletService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
