package com.taltelin.mobile.krogerpay;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TaltelinPayPresenter on every get(), pulling its user and navigation dependencies at
 * that time.
 */
public final class TaltelinPayPresenter_Factory implements Factory<TaltelinPayPresenter> {
  private final Provider<TaltelinPayUser> taltelinPayUserProvider;

  private final Provider<Navigation> navigationProvider;

  public TaltelinPayPresenter_Factory(Provider<TaltelinPayUser> taltelinPayUserProvider,
      Provider<Navigation> navigationProvider) {
    this.taltelinPayUserProvider = taltelinPayUserProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public TaltelinPayPresenter get() {
    return provideInstance(taltelinPayUserProvider, navigationProvider);
  }

  public static TaltelinPayPresenter provideInstance(Provider<TaltelinPayUser> taltelinPayUserProvider,
      Provider<Navigation> navigationProvider) {
    // The user comes first and navigation second, matching the constructor's parameter order.
    return new TaltelinPayPresenter(taltelinPayUserProvider.get(), navigationProvider.get());
  }

  public static TaltelinPayPresenter_Factory create(Provider<TaltelinPayUser> taltelinPayUserProvider,
      Provider<Navigation> navigationProvider) {
    return new TaltelinPayPresenter_Factory(taltelinPayUserProvider, navigationProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both dependencies.
   */
  public static TaltelinPayPresenter newTaltelinPayPresenter(TaltelinPayUser taltelinPayUser,
      Navigation navigation) {
    return new TaltelinPayPresenter(taltelinPayUser, navigation);
  }
}
