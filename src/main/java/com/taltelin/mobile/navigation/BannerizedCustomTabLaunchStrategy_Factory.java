package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BannerizedCustomTabLaunchStrategy; each get() builds a new strategy rather
 * than caching one.
 */
public final class BannerizedCustomTabLaunchStrategy_Factory implements Factory<BannerizedCustomTabLaunchStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinContext> kontextProvider;

  public BannerizedCustomTabLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider) {
    this.contextProvider = contextProvider;
    this.kontextProvider = kontextProvider;
  }

  @Override
  public BannerizedCustomTabLaunchStrategy get() {
    return provideInstance(contextProvider, kontextProvider);
  }

  /**
   * Arguments are resolved in constructor order, Context before TaltelinContext; both constructors
   * must keep the same parameter order or the two values would be swapped.
   */
  public static BannerizedCustomTabLaunchStrategy provideInstance(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider) {
    return new BannerizedCustomTabLaunchStrategy(contextProvider.get(), kontextProvider.get());
  }

  public static BannerizedCustomTabLaunchStrategy_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider) {
    return new BannerizedCustomTabLaunchStrategy_Factory(contextProvider, kontextProvider);
  }

  public static BannerizedCustomTabLaunchStrategy newBannerizedCustomTabLaunchStrategy(
      Context context, TaltelinContext kontext) {
    return new BannerizedCustomTabLaunchStrategy(context, kontext);
  }
}
