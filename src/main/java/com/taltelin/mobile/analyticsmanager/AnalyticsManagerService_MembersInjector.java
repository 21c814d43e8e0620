package com.taltelin.mobile.analyticsmanager;

import com.taltelin.mobile.analyticsmanager.doubleclick.DoubleclickApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsManagerService_MembersInjector
    implements MembersInjector<AnalyticsManagerService> {
  private final Provider<DoubleclickApi> doubleclickApiProvider;

  public AnalyticsManagerService_MembersInjector(Provider<DoubleclickApi> doubleclickApiProvider) {
    this.doubleclickApiProvider = doubleclickApiProvider;
  }

  public static MembersInjector<AnalyticsManagerService> create(
      Provider<DoubleclickApi> doubleclickApiProvider) {
    return new AnalyticsManagerService_MembersInjector(doubleclickApiProvider);
  }

  @Override
  public void injectMembers(AnalyticsManagerService instance) {
    // A new value is taken from the provider on each injection, so the provider's scope decides
    // whether instances are shared.
    injectDoubleclickApi(instance, doubleclickApiProvider.get());
  }

  public static void injectDoubleclickApi(
      AnalyticsManagerService instance, DoubleclickApi doubleclickApi) {
    // The field is set directly, so it must stay non-private and in this package.
    instance.doubleclickApi = doubleclickApi;
  }
}
