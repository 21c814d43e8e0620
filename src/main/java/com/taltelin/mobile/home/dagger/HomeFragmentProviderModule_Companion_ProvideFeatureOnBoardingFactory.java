package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.onboarding.FeatureOnBoarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Delegates to the companion's provideFeatureOnBoarding on every get(). No result is cached, so
 * each caller gets whatever that method returns.
 */
public final class HomeFragmentProviderModule_Companion_ProvideFeatureOnBoardingFactory implements Factory<FeatureOnBoarding> {
  private final HomeFragmentProviderModule.Companion module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public HomeFragmentProviderModule_Companion_ProvideFeatureOnBoardingFactory(
      HomeFragmentProviderModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public FeatureOnBoarding get() {
    return provideInstance(module, taltelinContextProvider, configurationComponentProvider);
  }

  public static FeatureOnBoarding provideInstance(HomeFragmentProviderModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Both providers are resolved before the module method is called, on every request.
    return proxyProvideFeatureOnBoarding(module, taltelinContextProvider.get(), configurationComponentProvider.get());
  }

  public static HomeFragmentProviderModule_Companion_ProvideFeatureOnBoardingFactory create(
      HomeFragmentProviderModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new HomeFragmentProviderModule_Companion_ProvideFeatureOnBoardingFactory(module, taltelinContextProvider, configurationComponentProvider);
  }

  /**
   * Calls the module method directly with resolved arguments.
   */
  public static FeatureOnBoarding proxyProvideFeatureOnBoarding(
      HomeFragmentProviderModule.Companion instance, TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent) {
    // The method is not marked Nullable, so a null result fails fast here with this message and
    // never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideFeatureOnBoarding(taltelinContext, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
