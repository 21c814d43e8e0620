/*
 * Produces the app update presenter by calling OnboardingModule with a context taken from a
 * provider. get() goes through provideInstance to the proxy method, which rejects a null result.
 * The static methods can build a presenter without a factory instance.
 */
package com.taltelin.mobile.onboarding.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableOnboardingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AppUpdateAvailableOnboardingContract.Presenter from {@link OnboardingModule#provideAppUpdatePresenter(TaltelinContext)}.
 */
public final class OnboardingModule_ProvideAppUpdatePresenterFactory implements Factory<AppUpdateAvailableOnboardingContract.Presenter> {
  private final OnboardingModule module;

  /**
   * Read on every get() rather than once at construction, so each presenter gets whatever the
   * provider returns at that moment.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  public OnboardingModule_ProvideAppUpdatePresenterFactory(OnboardingModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public AppUpdateAvailableOnboardingContract.Presenter get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static AppUpdateAvailableOnboardingContract.Presenter provideInstance(OnboardingModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideAppUpdatePresenter(module, taltelinContextProvider.get());
  }

  public static OnboardingModule_ProvideAppUpdatePresenterFactory create(OnboardingModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new OnboardingModule_ProvideAppUpdatePresenterFactory(module, taltelinContextProvider);
  }

  public static AppUpdateAvailableOnboardingContract.Presenter proxyProvideAppUpdatePresenter(OnboardingModule instance,
      TaltelinContext taltelinContext) {
    // A null from the module throws a NullPointerException carrying this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideAppUpdatePresenter(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
