/*
 * Produces the push notifications onboarding presenter by passing a provided TaltelinContext to
 * OnboardingModule. Each call runs from get() through provideInstance to
 * proxyProvidePushOnboardingPresenter, which resolves the context first and checks the module's
 * result for null last.
 */
package com.taltelin.mobile.onboarding.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PushNotificationsOnboardingContract.Presenter from {@link OnboardingModule#providePushOnboardingPresenter(TaltelinContext)}.
 */
public final class OnboardingModule_ProvidePushOnboardingPresenterFactory implements Factory<PushNotificationsOnboardingContract.Presenter> {
  private final OnboardingModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public OnboardingModule_ProvidePushOnboardingPresenterFactory(OnboardingModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PushNotificationsOnboardingContract.Presenter get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static PushNotificationsOnboardingContract.Presenter provideInstance(OnboardingModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context is resolved before the module is called, so a failing context provider stops
    // creation before any presenter is made.
    return proxyProvidePushOnboardingPresenter(module, taltelinContextProvider.get());
  }

  public static OnboardingModule_ProvidePushOnboardingPresenterFactory create(OnboardingModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Returns a new factory on each call; nothing is shared between factories.
    return new OnboardingModule_ProvidePushOnboardingPresenterFactory(module, taltelinContextProvider);
  }

  public static PushNotificationsOnboardingContract.Presenter proxyProvidePushOnboardingPresenter(OnboardingModule instance,
      TaltelinContext taltelinContext) {
    // A null presenter from the module throws here with this message.
    return Preconditions.checkNotNull(instance.providePushOnboardingPresenter(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
