package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.cart.service.CartIntentServiceHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CartIntentServiceHelper, built from TaltelinContext. The InitiateModification
 * factory consumes this helper as one of its dependencies.
 */
public final class PurchaseHistoryModule_ProvideCartIntentServiceHelperFactory implements Factory<CartIntentServiceHelper> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public PurchaseHistoryModule_ProvideCartIntentServiceHelperFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CartIntentServiceHelper get() {
    return provideInstance(taltelinContextProvider);
  }

  /**
   * Fetches a new TaltelinContext from its provider on every invocation.
   */
  public static CartIntentServiceHelper provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideCartIntentServiceHelper(taltelinContextProvider.get());
  }

  public static PurchaseHistoryModule_ProvideCartIntentServiceHelperFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PurchaseHistoryModule_ProvideCartIntentServiceHelperFactory(taltelinContextProvider);
  }

  /**
   * Throws a NullPointerException when the module yields a null helper.
   */
  public static CartIntentServiceHelper proxyProvideCartIntentServiceHelper(
      TaltelinContext taltelinContext) {
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideCartIntentServiceHelper(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
