/*
 * Sets the injected fields of an app update dialog from three providers, and each provider is read
 * once per injection. The base class's fields are set through the base injector's static helpers,
 * and this class writes only the presenter.
 */
package com.taltelin.mobile.onboarding.app_update_available;

import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment_MembersInjector;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base class's helper and dataLoader fields first, then the presenter.
 */
public final class AppUpdateAvailableDialogFragment_MembersInjector implements MembersInjector<AppUpdateAvailableDialogFragment> {
  private final Provider<StartOnboardingHelper> startOnboardingHelperProvider;

  private final Provider<OnboardingDataLoader> dataLoaderProvider;

  private final Provider<AppUpdateAvailableOnboardingContract.Presenter> presenterProvider;

  public AppUpdateAvailableDialogFragment_MembersInjector(
      Provider<StartOnboardingHelper> startOnboardingHelperProvider,
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<AppUpdateAvailableOnboardingContract.Presenter> presenterProvider) {
    this.startOnboardingHelperProvider = startOnboardingHelperProvider;
    this.dataLoaderProvider = dataLoaderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppUpdateAvailableDialogFragment> create(
      Provider<StartOnboardingHelper> startOnboardingHelperProvider,
      Provider<OnboardingDataLoader> dataLoaderProvider,
      Provider<AppUpdateAvailableOnboardingContract.Presenter> presenterProvider) {
    return new AppUpdateAvailableDialogFragment_MembersInjector(startOnboardingHelperProvider, dataLoaderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AppUpdateAvailableDialogFragment instance) {
    BaseOnboardingDialogFragment_MembersInjector.injectStartOnboardingHelper(instance, startOnboardingHelperProvider.get());
    BaseOnboardingDialogFragment_MembersInjector.injectDataLoader(instance, dataLoaderProvider.get());
    // Each get() is a fresh request, so with the unscoped presenter binding in OnboardingModule
    // every injected dialog gets a new presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, which works because presenter has package access and this class is
   * in the same package; it can also set a presenter without any provider.
   */
  public static void injectPresenter(AppUpdateAvailableDialogFragment instance,
      AppUpdateAvailableOnboardingContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
