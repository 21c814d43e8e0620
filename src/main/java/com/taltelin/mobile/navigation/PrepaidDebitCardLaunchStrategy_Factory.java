package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PrepaidDebitCardLaunchStrategy from an Android Context and a TaltelinContext. These are
 * two distinct types despite the similar names.
 */
public final class PrepaidDebitCardLaunchStrategy_Factory implements Factory<PrepaidDebitCardLaunchStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinContext> kontextProvider;

  public PrepaidDebitCardLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider) {
    this.contextProvider = contextProvider;
    this.kontextProvider = kontextProvider;
  }

  @Override
  public PrepaidDebitCardLaunchStrategy get() {
    // A new strategy is built on every call; nothing is cached here.
    return provideInstance(contextProvider, kontextProvider);
  }

  public static PrepaidDebitCardLaunchStrategy provideInstance(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider) {
    // The Android Context comes first and the TaltelinContext second, matching the constructor
    // order.
    return new PrepaidDebitCardLaunchStrategy(contextProvider.get(), kontextProvider.get());
  }

  public static PrepaidDebitCardLaunchStrategy_Factory create(
      Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider) {
    return new PrepaidDebitCardLaunchStrategy_Factory(contextProvider, kontextProvider);
  }

  /**
   * Builds one directly from values in hand, bypassing the providers.
   */
  public static PrepaidDebitCardLaunchStrategy newPrepaidDebitCardLaunchStrategy(Context context,
      TaltelinContext kontext) {
    return new PrepaidDebitCardLaunchStrategy(context, kontext);
  }
}
