package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a CartRepo by handing the current TaltelinContext to CheckoutModule.provideCartRepo. No
 * instance is cached here, so every get() produces a fresh result from the module.
 */
public final class CheckoutModule_ProvideCartRepoFactory implements Factory<CartRepo> {
  private final CheckoutModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public CheckoutModule_ProvideCartRepoFactory(CheckoutModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CartRepo get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static CartRepo provideInstance(CheckoutModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context is read from its provider on each call, so a repo built later sees whatever
    // context the provider supplies at that moment.
    return proxyProvideCartRepo(module, taltelinContextProvider.get());
  }

  public static CheckoutModule_ProvideCartRepoFactory create(CheckoutModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CheckoutModule_ProvideCartRepoFactory(module, taltelinContextProvider);
  }

  public static CartRepo proxyProvideCartRepo(CheckoutModule instance, TaltelinContext context) {
    // A null from provideCartRepo fails here with a NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.provideCartRepo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
