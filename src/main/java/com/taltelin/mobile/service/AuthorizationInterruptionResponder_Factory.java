package com.taltelin.mobile.service;

import dagger.internal.Factory;

/**
 * Dagger factory for the responder, which has no dependencies, so one stateless factory serves
 * every caller.
 */
public final class AuthorizationInterruptionResponder_Factory implements Factory<AuthorizationInterruptionResponder> {
  /**
   * Shared because the factory holds no state.
   */
  private static final AuthorizationInterruptionResponder_Factory INSTANCE = new AuthorizationInterruptionResponder_Factory();

  @Override
  public AuthorizationInterruptionResponder get() {
    // Each call returns a new responder, so nothing here makes it a singleton.
    return provideInstance();
  }

  public static AuthorizationInterruptionResponder provideInstance() {
    AuthorizationInterruptionResponder instance = new AuthorizationInterruptionResponder();
    return instance;
  }

  public static AuthorizationInterruptionResponder_Factory create() {
    return INSTANCE;
  }

  public static AuthorizationInterruptionResponder newAuthorizationInterruptionResponder() {
    return new AuthorizationInterruptionResponder();
  }
}
