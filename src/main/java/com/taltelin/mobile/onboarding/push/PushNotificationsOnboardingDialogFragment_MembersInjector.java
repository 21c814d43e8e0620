package com.taltelin.mobile.onboarding.push;

import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment_MembersInjector;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base class's helper and dataLoader fields first, then the presenter, each from its own
 * provider at injection time.
 */
public final class PushNotificationsOnboardingDialogFragment_MembersInjector implements MembersInjector<PushNotificationsOnboardingDialogFragment> {
  private final Provider<StartOnboardingHelper> startOnboardingHelperProvider;

  private final Provider<OnboardingDataLoader> dataLoaderProvider;

  private final Provider<PushNotificationsOnboardingContract.Presenter> mPresenterProvider;

  public PushNotificationsOnboardingDialogFragment_MembersInjector(
      Provider<StartOnboardingHelper> startOnboardingHelperProvider,
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<PushNotificationsOnboardingContract.Presenter> mPresenterProvider) {
    this.startOnboardingHelperProvider = startOnboardingHelperProvider;
    this.dataLoaderProvider = dataLoaderProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PushNotificationsOnboardingDialogFragment> create(
      Provider<StartOnboardingHelper> startOnboardingHelperProvider,
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<PushNotificationsOnboardingContract.Presenter> mPresenterProvider) {
    return new PushNotificationsOnboardingDialogFragment_MembersInjector(startOnboardingHelperProvider, dataLoaderProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PushNotificationsOnboardingDialogFragment instance) {
    // Each get() may return a new instance, depending on how the provider is scoped.
    BaseOnboardingDialogFragment_MembersInjector.injectStartOnboardingHelper(instance, startOnboardingHelperProvider.get());
    BaseOnboardingDialogFragment_MembersInjector.injectDataLoader(instance, dataLoaderProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why mPresenter cannot be private.
   */
  public static void injectMPresenter(PushNotificationsOnboardingDialogFragment instance,
      PushNotificationsOnboardingContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
