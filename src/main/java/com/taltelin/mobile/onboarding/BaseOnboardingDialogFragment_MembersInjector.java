package com.taltelin.mobile.onboarding;

import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected fields of BaseOnboardingDialogFragment from their providers.
 */
public final class BaseOnboardingDialogFragment_MembersInjector implements MembersInjector<BaseOnboardingDialogFragment> {
  private final Provider<StartOnboardingHelper> startOnboardingHelperProvider;

  private final Provider<OnboardingDataLoader> dataLoaderProvider;

  public BaseOnboardingDialogFragment_MembersInjector(
      Provider<StartOnboardingHelper> startOnboardingHelperProvider,
      Provider<OnboardingDataLoader> dataLoaderProvider) {
    this.startOnboardingHelperProvider = startOnboardingHelperProvider;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  public static MembersInjector<BaseOnboardingDialogFragment> create(
      Provider<StartOnboardingHelper> startOnboardingHelperProvider,
      Provider<OnboardingDataLoader> dataLoaderProvider) {
    return new BaseOnboardingDialogFragment_MembersInjector(startOnboardingHelperProvider, dataLoaderProvider);
  }

  @Override
  public void injectMembers(BaseOnboardingDialogFragment instance) {
    // Each provider is asked once per injection, so scoping decides whether instances are shared
    // between fragments.
    injectStartOnboardingHelper(instance, startOnboardingHelperProvider.get());
    injectDataLoader(instance, dataLoaderProvider.get());
  }

  public static void injectStartOnboardingHelper(BaseOnboardingDialogFragment instance,
      StartOnboardingHelper startOnboardingHelper) {
    // Assigns the field directly, which is why the injected fields must not be private.
    instance.startOnboardingHelper = startOnboardingHelper;
  }

  public static void injectDataLoader(BaseOnboardingDialogFragment instance,
      OnboardingDataLoader dataLoader) {
    instance.dataLoader = dataLoader;
  }
}
