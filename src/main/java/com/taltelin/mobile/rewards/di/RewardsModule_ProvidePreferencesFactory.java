package com.taltelin.mobile.rewards.di;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.rewards.preferences.RewardsPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RewardsPreferences built from the current TaltelinContext. There is no caching, so each
 * get() makes another module call.
 */
public final class RewardsModule_ProvidePreferencesFactory implements Factory<RewardsPreferences> {
  private final RewardsModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public RewardsModule_ProvidePreferencesFactory(RewardsModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RewardsPreferences get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static RewardsPreferences provideInstance(RewardsModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvidePreferences(module, taltelinContextProvider.get());
  }

  public static RewardsModule_ProvidePreferencesFactory create(RewardsModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RewardsModule_ProvidePreferencesFactory(module, taltelinContextProvider);
  }

  /**
   * The module method must not return null. If it does, this throws a NullPointerException with
   * the message shown.
   */
  public static RewardsPreferences proxyProvidePreferences(RewardsModule instance,
      TaltelinContext taltelinContext) {
    return Preconditions.checkNotNull(instance.providePreferences(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
