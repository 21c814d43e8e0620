/*
 * Dagger factory for EnvironmentResolver: get builds a resolver from whatever context the provider
 * returns at that moment, and the static helpers build a factory from a provider or a resolver
 * from a plain context.
 */
package com.taltelin.mobile.mobileserviceselector.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvironmentResolver_Factory implements Factory<EnvironmentResolver> {
  private final Provider<Context> contextProvider;

  public EnvironmentResolver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EnvironmentResolver get() {
    // Nothing is cached, so each get call makes a new resolver.
    return provideInstance(contextProvider);
  }

  public static EnvironmentResolver provideInstance(Provider<Context> contextProvider) {
    return new EnvironmentResolver(contextProvider.get());
  }

  public static EnvironmentResolver_Factory create(Provider<Context> contextProvider) {
    return new EnvironmentResolver_Factory(contextProvider);
  }

  public static EnvironmentResolver newEnvironmentResolver(Context context) {
    return new EnvironmentResolver(context);
  }
}
