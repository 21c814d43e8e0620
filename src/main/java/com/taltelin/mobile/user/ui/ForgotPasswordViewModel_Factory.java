package com.taltelin.mobile.user.ui;

import android.content.Context;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.user.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ForgotPasswordViewModel; the context, configuration, user service and analytics are
 * resolved fresh on each get() unless scoped elsewhere.
 */
public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ForgotPasswordViewModel_Factory(Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.userServiceProvider = userServiceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    return provideInstance(contextProvider, configurationComponentProvider, userServiceProvider, analyticsManagerProvider);
  }

  /**
   * Providers are asked in constructor order; a change to the view model's constructor must be
   * mirrored here, in create() and in newForgotPasswordViewModel.
   */
  public static ForgotPasswordViewModel provideInstance(Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ForgotPasswordViewModel(contextProvider.get(), configurationComponentProvider.get(), userServiceProvider.get(), analyticsManagerProvider.get());
  }

  public static ForgotPasswordViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ForgotPasswordViewModel_Factory(contextProvider, configurationComponentProvider, userServiceProvider, analyticsManagerProvider);
  }

  /**
   * Constructs directly from resolved values without going through providers.
   */
  public static ForgotPasswordViewModel newForgotPasswordViewModel(Context context,
      ConfigurationComponent configurationComponent, UserService userService,
      AnalyticsManager analyticsManager) {
    return new ForgotPasswordViewModel(context, configurationComponent, userService, analyticsManager);
  }
}
