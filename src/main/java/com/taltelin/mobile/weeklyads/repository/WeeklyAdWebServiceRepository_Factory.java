package com.taltelin.mobile.weeklyads.repository;

import dagger.internal.Factory;

public final class WeeklyAdWebServiceRepository_Factory implements Factory<WeeklyAdWebServiceRepository> {
  /**
   * The repository has no dependencies, so one shared factory serves all callers.
   */
  private static final WeeklyAdWebServiceRepository_Factory INSTANCE = new WeeklyAdWebServiceRepository_Factory();

  @Override
  public WeeklyAdWebServiceRepository get() {
    // A new repository is returned on every call.
    return provideInstance();
  }

  public static WeeklyAdWebServiceRepository provideInstance() {
    return new WeeklyAdWebServiceRepository();
  }

  public static WeeklyAdWebServiceRepository_Factory create() {
    return INSTANCE;
  }

  public static WeeklyAdWebServiceRepository newWeeklyAdWebServiceRepository() {
    return new WeeklyAdWebServiceRepository();
  }
}
