package com.taltelin.mobile.user.service.ws;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.AuthorizationInterruptionResponder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a UserUnAuthorized from two providers; each get() call asks both providers again, so a
 * new instance results unless the bound scope says otherwise.
 */
public final class UserUnAuthorized_Factory implements Factory<UserUnAuthorized> {
  private final Provider<AuthorizationInterruptionResponder> authResponderProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public UserUnAuthorized_Factory(Provider<AuthorizationInterruptionResponder> authResponderProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.authResponderProvider = authResponderProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public UserUnAuthorized get() {
    return provideInstance(authResponderProvider, taltelinContextProvider);
  }

  /**
   * Pulls the responder before the context; a failing responder provider stops construction before
   * the context is requested.
   */
  public static UserUnAuthorized provideInstance(
      Provider<AuthorizationInterruptionResponder> authResponderProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new UserUnAuthorized(authResponderProvider.get(), taltelinContextProvider.get());
  }

  public static UserUnAuthorized_Factory create(
      Provider<AuthorizationInterruptionResponder> authResponderProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new UserUnAuthorized_Factory(authResponderProvider, taltelinContextProvider);
  }

  /**
   * Builds directly from ready instances, skipping the providers entirely.
   */
  public static UserUnAuthorized newUserUnAuthorized(
      AuthorizationInterruptionResponder authResponder, TaltelinContext taltelinContext) {
    return new UserUnAuthorized(authResponder, taltelinContext);
  }
}
