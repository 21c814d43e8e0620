package com.taltelin.mobile.analyticsmanager.usageanalytics.job;

import com.evernote.android.job.Job;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Factory for the job creator; the tag map is read from its provider each time get is called.
 */
public final class AnalyticsJobCreator_Factory implements Factory<AnalyticsJobCreator> {
  private final Provider<Map<String, Provider<Job>>> jobsProvider;

  public AnalyticsJobCreator_Factory(Provider<Map<String, Provider<Job>>> jobsProvider) {
    this.jobsProvider = jobsProvider;
  }

  @Override
  public AnalyticsJobCreator get() {
    return provideInstance(jobsProvider);
  }

  public static AnalyticsJobCreator provideInstance(
      Provider<Map<String, Provider<Job>>> jobsProvider) {
    // The map is fetched at construction, so later changes to the provider are not seen by this
    // creator.
    return new AnalyticsJobCreator(jobsProvider.get());
  }

  public static AnalyticsJobCreator_Factory create(
      Provider<Map<String, Provider<Job>>> jobsProvider) {
    return new AnalyticsJobCreator_Factory(jobsProvider);
  }

  public static AnalyticsJobCreator newAnalyticsJobCreator(
      Map<String, Provider<Job>> jobs) {
    return new AnalyticsJobCreator(jobs);
  }
}
