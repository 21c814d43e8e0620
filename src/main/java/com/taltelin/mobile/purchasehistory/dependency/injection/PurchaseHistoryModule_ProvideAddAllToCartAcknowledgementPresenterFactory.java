package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.purchasehistory.contract.AddAllToCartAcknowledgementContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AddAllToCartAcknowledgementContract.Presenter. It needs only TaltelinContext
 * and builds a new result through the module on every get(), unless the component adds scoping.
 */
public final class PurchaseHistoryModule_ProvideAddAllToCartAcknowledgementPresenterFactory implements Factory<AddAllToCartAcknowledgementContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public PurchaseHistoryModule_ProvideAddAllToCartAcknowledgementPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public AddAllToCartAcknowledgementContract.Presenter get() {
    return provideInstance(taltelinContextProvider);
  }

  /**
   * Resolves the context provider on each call, so a different TaltelinContext binding is picked up
   * without rebuilding the factory.
   */
  public static AddAllToCartAcknowledgementContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideAddAllToCartAcknowledgementPresenter(taltelinContextProvider.get());
  }

  public static PurchaseHistoryModule_ProvideAddAllToCartAcknowledgementPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PurchaseHistoryModule_ProvideAddAllToCartAcknowledgementPresenterFactory(taltelinContextProvider);
  }

  /**
   * Throws a NullPointerException when
   * PurchaseHistoryModule.provideAddAllToCartAcknowledgementPresenter returns null.
   */
  public static AddAllToCartAcknowledgementContract.Presenter proxyProvideAddAllToCartAcknowledgementPresenter(
      TaltelinContext taltelinContext) {
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideAddAllToCartAcknowledgementPresenter(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
