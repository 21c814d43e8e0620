package com.taltelin.mobile.couponsreformation.analytics;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.pid.UserPidComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new interactor, fetching each dependency from its provider at that moment.
 */
public final class CouponActionAnalyticsInteractor_Factory implements Factory<CouponActionAnalyticsInteractor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPidComponent> userPidComponentProvider;

  public CouponActionAnalyticsInteractor_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPidComponent> userPidComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPidComponentProvider = userPidComponentProvider;
  }

  @Override
  public CouponActionAnalyticsInteractor get() {
    // The providers are read on every call, so scoping is decided by the providers, not by this
    // factory.
    return provideInstance(taltelinContextProvider, configurationComponentProvider, analyticsManagerProvider, userPidComponentProvider);
  }

  public static CouponActionAnalyticsInteractor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPidComponent> userPidComponentProvider) {
    // Arguments go in constructor order: context, configuration, analytics manager, user pid
    // component.
    return new CouponActionAnalyticsInteractor(taltelinContextProvider.get(), configurationComponentProvider.get(), analyticsManagerProvider.get(), userPidComponentProvider.get());
  }

  public static CouponActionAnalyticsInteractor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPidComponent> userPidComponentProvider) {
    return new CouponActionAnalyticsInteractor_Factory(taltelinContextProvider, configurationComponentProvider, analyticsManagerProvider, userPidComponentProvider);
  }

  /**
   * Builds the interactor straight from the given objects, with no providers involved.
   */
  public static CouponActionAnalyticsInteractor newCouponActionAnalyticsInteractor(
      TaltelinContext taltelinContext, ConfigurationComponent configurationComponent,
      AnalyticsManager analyticsManager, UserPidComponent userPidComponent) {
    return new CouponActionAnalyticsInteractor(taltelinContext, configurationComponent, analyticsManager, userPidComponent);
  }
}
