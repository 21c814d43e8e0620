package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Static-module variant of the loader binding: only the context provider is held, because the
 * provides method needs no module instance.
 */
public final class HomeFragmentProviderModule_ProvideOnboardingDataLoaderFactory implements Factory<OnboardingDataLoader> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public HomeFragmentProviderModule_ProvideOnboardingDataLoaderFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public OnboardingDataLoader get() {
    return provideInstance(taltelinContextProvider);
  }

  public static OnboardingDataLoader provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // Each call reads the context provider again, so a new loader is created per get() unless the
    // binding is scoped elsewhere.
    return proxyProvideOnboardingDataLoader(taltelinContextProvider.get());
  }

  public static HomeFragmentProviderModule_ProvideOnboardingDataLoaderFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new HomeFragmentProviderModule_ProvideOnboardingDataLoaderFactory(taltelinContextProvider);
  }

  public static OnboardingDataLoader proxyProvideOnboardingDataLoader(
      TaltelinContext taltelinContext) {
    // A null loader from the module is turned into a NullPointerException here rather than
    // injected.
    return Preconditions.checkNotNull(HomeFragmentProviderModule.provideOnboardingDataLoader(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
