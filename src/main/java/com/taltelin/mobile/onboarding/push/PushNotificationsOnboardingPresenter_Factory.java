package com.taltelin.mobile.onboarding.push;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the presenter from the TaltelinContext provider, with a new instance on each get().
 */
public final class PushNotificationsOnboardingPresenter_Factory implements Factory<PushNotificationsOnboardingPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public PushNotificationsOnboardingPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PushNotificationsOnboardingPresenter get() {
    return provideInstance(taltelinContextProvider);
  }

  public static PushNotificationsOnboardingPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PushNotificationsOnboardingPresenter(taltelinContextProvider.get());
  }

  public static PushNotificationsOnboardingPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PushNotificationsOnboardingPresenter_Factory(taltelinContextProvider);
  }

  /**
   * Bypasses providers for callers that already hold a TaltelinContext.
   */
  public static PushNotificationsOnboardingPresenter newPushNotificationsOnboardingPresenter(
      TaltelinContext taltelinContext) {
    return new PushNotificationsOnboardingPresenter(taltelinContext);
  }
}
