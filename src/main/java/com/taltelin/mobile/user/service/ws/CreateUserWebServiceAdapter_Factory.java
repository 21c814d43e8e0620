package com.taltelin.mobile.user.service.ws;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customerprofile.service.CustomerProfileApi;
import com.taltelin.mobile.oauth.manager.OAuthTokenManager;
import com.taltelin.mobile.user.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for {@code CreateUserWebServiceAdapter}
 */
public final class CreateUserWebServiceAdapter_Factory implements Factory<CreateUserWebServiceAdapter> {

  private final Provider<TaltelinContext> taltelinContextProvider;
  private final Provider<CustomerProfileApi> customerProfileApiProvider;
  private final Provider<OAuthTokenManager> oauthTokenManagerProvider;
  private final Provider<UserService> userServiceProvider;

  /**
   * Holds providers rather than instances, so each dependency is resolved again on every get().
   */
  public CreateUserWebServiceAdapter_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CustomerProfileApi> customerProfileApiProvider,
      Provider<OAuthTokenManager> oauthTokenManagerProvider,
      Provider<UserService> userServiceProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.customerProfileApiProvider = customerProfileApiProvider;
    this.oauthTokenManagerProvider = oauthTokenManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public CreateUserWebServiceAdapter get() {
    // Each call builds a new adapter; this factory does no caching or scoping.
    return provideInstance(taltelinContextProvider, customerProfileApiProvider, oauthTokenManagerProvider, userServiceProvider);
  }

  /**
   * Calls each provider exactly once, in constructor parameter order: context, profile API, token
   * manager, user service.
   */
  public static CreateUserWebServiceAdapter provideInstance(Provider<TaltelinContext> taltelinContextProvider, Provider<CustomerProfileApi> customerProfileApiProvider, Provider<OAuthTokenManager> oauthTokenManagerProvider, Provider<UserService> userServiceProvider) {
    return new CreateUserWebServiceAdapter(taltelinContextProvider.get(), customerProfileApiProvider.get(), oauthTokenManagerProvider.get(), userServiceProvider.get());
  }

  /**
   * Static entry point for creating the factory from the four providers.
   */
  public static CreateUserWebServiceAdapter_Factory create(Provider<TaltelinContext> taltelinContextProvider, Provider<CustomerProfileApi> customerProfileApiProvider, Provider<OAuthTokenManager> oauthTokenManagerProvider, Provider<UserService> userServiceProvider) {
    return new CreateUserWebServiceAdapter_Factory(taltelinContextProvider, customerProfileApiProvider, oauthTokenManagerProvider, userServiceProvider);
  }

  /**
   * Builds an adapter directly from resolved dependencies, bypassing the providers entirely.
   */
  public static CreateUserWebServiceAdapter newCreateUserWebServiceAdapter(TaltelinContext taltelinContext, CustomerProfileApi customerProfileApi, OAuthTokenManager bComOAuthTokenManager, UserService userService) {
    return new CreateUserWebServiceAdapter(taltelinContext, customerProfileApi, bComOAuthTokenManager, userService);
  }
}
