package com.taltelin.mobile.analyticsmanager.usageanalytics.job;

import com.taltelin.mobile.analyticsmanager.api.UsageAnalyticsApi;
import com.taltelin.mobile.analyticsmanager.usageanalytics.db.service.EventService;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new sync job on each get, pulling each dependency from its provider at that moment.
 */
public final class AnalyticsSyncJob_Factory implements Factory<AnalyticsSyncJob> {
  private final Provider<TaltelinContext> contextProvider;

  private final Provider<EventService> eventServiceProvider;

  private final Provider<UsageAnalyticsApi> usageAnalyticsApiProvider;

  public AnalyticsSyncJob_Factory(
      Provider<TaltelinContext> contextProvider,
      Provider<EventService> eventServiceProvider,
      Provider<UsageAnalyticsApi> usageAnalyticsApiProvider) {
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.usageAnalyticsApiProvider = usageAnalyticsApiProvider;
  }

  @Override
  public AnalyticsSyncJob get() {
    return provideInstance(contextProvider, eventServiceProvider, usageAnalyticsApiProvider);
  }

  public static AnalyticsSyncJob provideInstance(
      Provider<TaltelinContext> contextProvider,
      Provider<EventService> eventServiceProvider,
      Provider<UsageAnalyticsApi> usageAnalyticsApiProvider) {
    // Dependencies are fetched in the constructor's order: context, event service, API.
    return new AnalyticsSyncJob(contextProvider.get(), eventServiceProvider.get(), usageAnalyticsApiProvider.get());
  }

  public static AnalyticsSyncJob_Factory create(
      Provider<TaltelinContext> contextProvider,
      Provider<EventService> eventServiceProvider,
      Provider<UsageAnalyticsApi> usageAnalyticsApiProvider) {
    return new AnalyticsSyncJob_Factory(contextProvider, eventServiceProvider, usageAnalyticsApiProvider);
  }

  /**
   * Direct construction path that bypasses the providers.
   */
  public static AnalyticsSyncJob newAnalyticsSyncJob(
      TaltelinContext taltelinContext, EventService eventService, UsageAnalyticsApi usageAnalyticsApi) {
    return new AnalyticsSyncJob(taltelinContext, eventService, usageAnalyticsApi);
  }
}
