package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an OnboardingDataLoader by delegating to the companion module instance on every get();
 * the factory itself keeps no instance, so any scoping must come from the component wrapping it.
 */
public final class HomeFragmentProviderModule_Companion_ProvideOnboardingDataLoaderFactory implements Factory<OnboardingDataLoader> {
  private final HomeFragmentProviderModule.Companion module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public HomeFragmentProviderModule_Companion_ProvideOnboardingDataLoaderFactory(
      HomeFragmentProviderModule.Companion module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public OnboardingDataLoader get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static OnboardingDataLoader provideInstance(HomeFragmentProviderModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context is fetched from its provider at each call, so each loader is built with whatever
    // TaltelinContext the provider yields at that moment.
    return proxyProvideOnboardingDataLoader(module, taltelinContextProvider.get());
  }

  public static HomeFragmentProviderModule_Companion_ProvideOnboardingDataLoaderFactory create(
      HomeFragmentProviderModule.Companion module, Provider<TaltelinContext> taltelinContextProvider) {
    return new HomeFragmentProviderModule_Companion_ProvideOnboardingDataLoaderFactory(module, taltelinContextProvider);
  }

  public static OnboardingDataLoader proxyProvideOnboardingDataLoader(
      HomeFragmentProviderModule.Companion instance, TaltelinContext taltelinContext) {
    // A null from provideOnboardingDataLoader is rejected here with a NullPointerException rather
    // than being passed into the graph.
    return Preconditions.checkNotNull(instance.provideOnboardingDataLoader(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
