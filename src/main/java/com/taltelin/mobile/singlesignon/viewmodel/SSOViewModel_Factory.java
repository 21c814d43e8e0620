package com.taltelin.mobile.singlesignon.viewmodel;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.singlesignon.auth.AccountManagerInteractor;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SSOViewModel; each get() builds a new view model from the three providers, so
 * nothing is cached here.
 */
public final class SSOViewModel_Factory implements Factory<SSOViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AccountManagerInteractor> accountManagerInteractorProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  public SSOViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AccountManagerInteractor> accountManagerInteractorProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.accountManagerInteractorProvider = accountManagerInteractorProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
  }

  @Override
  public SSOViewModel get() {
    // Delegates to the static helper so injected and manual construction share one code path.
    return provideInstance(taltelinContextProvider, accountManagerInteractorProvider, userManagerComponentProvider);
  }

  public static SSOViewModel provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AccountManagerInteractor> accountManagerInteractorProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider) {
    // Pulls a fresh value from each provider on every call, in constructor argument order.
    return new SSOViewModel(taltelinContextProvider.get(), accountManagerInteractorProvider.get(), userManagerComponentProvider.get());
  }

  public static SSOViewModel_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AccountManagerInteractor> accountManagerInteractorProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider) {
    // Only stores the providers; no provider is queried until get() runs.
    return new SSOViewModel_Factory(taltelinContextProvider, accountManagerInteractorProvider, userManagerComponentProvider);
  }

  /**
   * Builds the view model from already resolved dependencies, bypassing the providers.
   */
  public static SSOViewModel newSSOViewModel(TaltelinContext taltelinContext,
      AccountManagerInteractor accountManagerInteractor,
      TaltelinUserManagerComponent userManagerComponent) {
    return new SSOViewModel(taltelinContext, accountManagerInteractor, userManagerComponent);
  }
}
