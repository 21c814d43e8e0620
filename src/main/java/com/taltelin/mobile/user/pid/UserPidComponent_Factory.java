/*
 * Builds UserPidComponent objects for Dagger from a TaltelinContext provider: create wraps the
 * provider, get builds a new component on each call, and newUserPidComponent builds one straight
 * from a context.
 */
package com.taltelin.mobile.user.pid;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPidComponent_Factory implements Factory<UserPidComponent> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public UserPidComponent_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public UserPidComponent get() {
    // Each call gives a new component, yet the PID stays the same across them: it lives in
    // preferences, and getPid makes one only when none is stored.
    return provideInstance(taltelinContextProvider);
  }

  public static UserPidComponent provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    return new UserPidComponent(taltelinContextProvider.get());
  }

  public static UserPidComponent_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
    return new UserPidComponent_Factory(taltelinContextProvider);
  }

  public static UserPidComponent newUserPidComponent(TaltelinContext taltelinContext) {
    return new UserPidComponent(taltelinContext);
  }
}
