package com.taltelin.mobile.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ExternalAppLaunchStrategy; the package name is an injected String, so the
 * graph must bind exactly one String that this provider reads.
 */
public final class ExternalAppLaunchStrategy_Factory implements Factory<ExternalAppLaunchStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<String> packageNameProvider;

  public ExternalAppLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<String> packageNameProvider) {
    this.contextProvider = contextProvider;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public ExternalAppLaunchStrategy get() {
    return provideInstance(contextProvider, packageNameProvider);
  }

  /**
   * The Context comes first and the package name second; the String is passed unchanged, so an
   * empty or null name reaches the strategy as is.
   */
  public static ExternalAppLaunchStrategy provideInstance(Provider<Context> contextProvider,
      Provider<String> packageNameProvider) {
    return new ExternalAppLaunchStrategy(contextProvider.get(), packageNameProvider.get());
  }

  public static ExternalAppLaunchStrategy_Factory create(Provider<Context> contextProvider,
      Provider<String> packageNameProvider) {
    return new ExternalAppLaunchStrategy_Factory(contextProvider, packageNameProvider);
  }

  public static ExternalAppLaunchStrategy newExternalAppLaunchStrategy(Context context,
      String packageName) {
    return new ExternalAppLaunchStrategy(context, packageName);
  }
}
