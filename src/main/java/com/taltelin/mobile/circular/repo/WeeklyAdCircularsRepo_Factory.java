package com.taltelin.mobile.circular.repo;

import com.taltelin.mobile.circular.service.WeeklyAdsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerSharedPreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for WeeklyAdCircularsRepo; it holds providers rather than instances, so no
 * dependency is resolved until get() runs.
 */
public final class WeeklyAdCircularsRepo_Factory implements Factory<WeeklyAdCircularsRepo> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<WeeklyAdsDao> weeklyAdsDaoProvider;

  private final Provider<WeeklyAdsApi> weeklyAdsApiProvider;

  private final Provider<WeeklyAdFlyerSharedPreferencesRepository> preferencesProvider;

  public WeeklyAdCircularsRepo_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<WeeklyAdsDao> weeklyAdsDaoProvider, Provider<WeeklyAdsApi> weeklyAdsApiProvider,
      Provider<WeeklyAdFlyerSharedPreferencesRepository> preferencesProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.weeklyAdsDaoProvider = weeklyAdsDaoProvider;
    this.weeklyAdsApiProvider = weeklyAdsApiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WeeklyAdCircularsRepo get() {
    // Each call builds a new repo and asks every provider again, so any sharing of one instance
    // depends on how the providers are scoped.
    return provideInstance(taltelinContextProvider, weeklyAdsDaoProvider, weeklyAdsApiProvider, preferencesProvider);
  }

  public static WeeklyAdCircularsRepo provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<WeeklyAdsDao> weeklyAdsDaoProvider, Provider<WeeklyAdsApi> weeklyAdsApiProvider,
      Provider<WeeklyAdFlyerSharedPreferencesRepository> preferencesProvider) {
    // The provider order must match the repo constructor's parameter order: context, dao, api,
    // preferences.
    return new WeeklyAdCircularsRepo(taltelinContextProvider.get(), weeklyAdsDaoProvider.get(), weeklyAdsApiProvider.get(), preferencesProvider.get());
  }

  /**
   * Only stores the four providers; nothing is fetched here, so this is cheap to call when the
   * graph is wired.
   */
  public static WeeklyAdCircularsRepo_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<WeeklyAdsDao> weeklyAdsDaoProvider, Provider<WeeklyAdsApi> weeklyAdsApiProvider,
      Provider<WeeklyAdFlyerSharedPreferencesRepository> preferencesProvider) {
    return new WeeklyAdCircularsRepo_Factory(taltelinContextProvider, weeklyAdsDaoProvider, weeklyAdsApiProvider, preferencesProvider);
  }

  /**
   * Builds the repo straight from instances the caller already holds, with no providers involved.
   */
  public static WeeklyAdCircularsRepo newWeeklyAdCircularsRepo(TaltelinContext taltelinContext,
      WeeklyAdsDao weeklyAdsDao, WeeklyAdsApi weeklyAdsApi,
      WeeklyAdFlyerSharedPreferencesRepository preferences) {
    return new WeeklyAdCircularsRepo(taltelinContext, weeklyAdsDao, weeklyAdsApi, preferences);
  }
}
