package com.taltelin.mobile.newmyaccount.viewmodel;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo;
import com.taltelin.mobile.user.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MyAccountViewModel from four providers. No instance is cached, so each call to get
 * creates a new view model with whatever its providers return at that moment.
 */
public final class MyAccountViewModel_Factory implements Factory<MyAccountViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CustomerProfileRepo> customerProfileRepoProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public MyAccountViewModel_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.customerProfileRepoProvider = customerProfileRepoProvider;
    this.userServiceProvider = userServiceProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public MyAccountViewModel get() {
    // Delegates to the static helper so that both instance and static callers resolve dependencies
    // the same way.
    return provideInstance(taltelinContextProvider, customerProfileRepoProvider, userServiceProvider, configurationComponentProvider);
  }

  public static MyAccountViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Arguments must stay in the view model constructor's order: context, profile repo, user
    // service, configuration. Each provider is asked once per instance.
    return new MyAccountViewModel(taltelinContextProvider.get(), customerProfileRepoProvider.get(), userServiceProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Wraps the providers without resolving them. Nothing is fetched until get is called.
   */
  public static MyAccountViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileRepo> customerProfileRepoProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new MyAccountViewModel_Factory(taltelinContextProvider, customerProfileRepoProvider, userServiceProvider, configurationComponentProvider);
  }

  /**
   * Builds a view model directly from already-resolved dependencies, skipping the providers
   * entirely.
   */
  public static MyAccountViewModel newMyAccountViewModel(TaltelinContext taltelinContext,
      CustomerProfileRepo customerProfileRepo, UserService userService,
      ConfigurationComponent configurationComponent) {
    return new MyAccountViewModel(taltelinContext, customerProfileRepo, userService, configurationComponent);
  }
}
