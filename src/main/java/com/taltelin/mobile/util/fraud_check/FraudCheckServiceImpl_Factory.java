package com.taltelin.mobile.util.fraud_check;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link FraudCheckServiceImpl}.
 */
public final class FraudCheckServiceImpl_Factory implements Factory<FraudCheckServiceImpl> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public FraudCheckServiceImpl_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public FraudCheckServiceImpl get() {
    return provideInstance(taltelinContextProvider);
  }

  public static FraudCheckServiceImpl provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new FraudCheckServiceImpl(taltelinContextProvider.get());
  }

  public static FraudCheckServiceImpl_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new FraudCheckServiceImpl_Factory(taltelinContextProvider);
  }

  public static FraudCheckServiceImpl newFraudCheckServiceImpl(TaltelinContext taltelinContext) {
    return new FraudCheckServiceImpl(taltelinContext);
  }
}
