package com.taltelin.mobile.weeklyads.config;

import android.content.Context;

import com.taltelin.mobile.circular.repo.WeeklyAdsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * provide the dao for weekly ads
 */
public final class WeeklyAdsModule_ProvideWeeklyAdsDaoFactory implements Factory<WeeklyAdsDao> {
  /**
   * Module whose provideWeeklyAdsDao is given an Android Context.
   */
  private final WeeklyAdsModule module;

  private final Provider<Context> contextProvider;

  public WeeklyAdsModule_ProvideWeeklyAdsDaoFactory(WeeklyAdsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WeeklyAdsDao get() {
    return provideInstance(module,contextProvider);
  }

  public static WeeklyAdsDao provideInstance(WeeklyAdsModule module,
      Provider<Context> contextProvider) {
    // The Context is obtained from the provider at call time; which Context (application or other)
    // depends on that binding.
    return proxyProvideWeeklyAdsDao(module,contextProvider.get());
  }

  public static WeeklyAdsModule_ProvideWeeklyAdsDaoFactory create(WeeklyAdsModule module,
      Provider<Context> contextProvider) {
    return new WeeklyAdsModule_ProvideWeeklyAdsDaoFactory(module,contextProvider);
  }

  public static WeeklyAdsDao proxyProvideWeeklyAdsDao(WeeklyAdsModule instance,Context context) {
    // A null DAO throws here so injection sites can assume a usable instance.
    return Preconditions.checkNotNull(instance.provideWeeklyAdsDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
