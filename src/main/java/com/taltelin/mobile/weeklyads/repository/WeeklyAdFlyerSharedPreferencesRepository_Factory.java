package com.taltelin.mobile.weeklyads.repository;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the shared-preferences flyer repository from a TaltelinContext provider.
 */
public final class WeeklyAdFlyerSharedPreferencesRepository_Factory implements Factory<WeeklyAdFlyerSharedPreferencesRepository> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public WeeklyAdFlyerSharedPreferencesRepository_Factory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public WeeklyAdFlyerSharedPreferencesRepository get() {
    // Each call builds a new repository; no instance is cached here.
    return provideInstance(taltelinContextProvider);
  }

  public static WeeklyAdFlyerSharedPreferencesRepository provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new WeeklyAdFlyerSharedPreferencesRepository(taltelinContextProvider.get());
  }

  public static WeeklyAdFlyerSharedPreferencesRepository_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new WeeklyAdFlyerSharedPreferencesRepository_Factory(taltelinContextProvider);
  }

  /**
   * Builds directly from a context already in hand, bypassing the provider.
   */
  public static WeeklyAdFlyerSharedPreferencesRepository newWeeklyAdFlyerSharedPreferencesRepository(
      TaltelinContext taltelinContext) {
    return new WeeklyAdFlyerSharedPreferencesRepository(taltelinContext);
  }
}
