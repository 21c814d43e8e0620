/*
 * Dagger factory for MobileServiceSelectorAdapter. Each get call asks both providers for their
 * current values and passes them to the adapter's two-argument constructor. The static helpers
 * build a factory from the providers, or an adapter straight from a context and a resolver. That
 * is the same constructor the injected path uses, not the one-argument one that makes its own
 * resolver.
 */
package com.taltelin.mobile.mobileserviceselector.client.adapter;

import android.content.Context;

import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileServiceSelectorAdapter_Factory implements Factory<MobileServiceSelectorAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentResolver> environmentResolverProvider;

  public MobileServiceSelectorAdapter_Factory(Provider<Context> contextProvider,
      Provider<EnvironmentResolver> environmentResolverProvider) {
    this.contextProvider = contextProvider;
    this.environmentResolverProvider = environmentResolverProvider;
  }

  @Override
  public MobileServiceSelectorAdapter get() {
    return provideInstance(contextProvider, environmentResolverProvider);
  }

  public static MobileServiceSelectorAdapter provideInstance(Provider<Context> contextProvider,
      Provider<EnvironmentResolver> environmentResolverProvider) {
    // The arguments follow the constructor's order, context first and then the resolver; the
    // resolver is whatever its provider returns and is not stored here.
    return new MobileServiceSelectorAdapter(contextProvider.get(), environmentResolverProvider.get());
  }

  public static MobileServiceSelectorAdapter_Factory create(Provider<Context> contextProvider,
      Provider<EnvironmentResolver> environmentResolverProvider) {
    return new MobileServiceSelectorAdapter_Factory(contextProvider, environmentResolverProvider);
  }

  public static MobileServiceSelectorAdapter newMobileServiceSelectorAdapter(Context context,
      EnvironmentResolver environmentResolver) {
    return new MobileServiceSelectorAdapter(context, environmentResolver);
  }
}
