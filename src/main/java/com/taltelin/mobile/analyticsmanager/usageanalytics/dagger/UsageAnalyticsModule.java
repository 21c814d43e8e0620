package com.taltelin.mobile.analyticsmanager.usageanalytics.dagger;

import com.evernote.android.job.Job;
import com.taltelin.mobile.analyticsmanager.api.UsageAnalyticsApi;
import com.taltelin.mobile.analyticsmanager.doubleclick.DoubleclickApi;
import com.taltelin.mobile.analyticsmanager.usageanalytics.job.AnalyticsSyncJob;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import retrofit2.Retrofit;

/**
 * Dagger module providing the usage analytics APIs and the analytics sync job.
 */
@dagger.Module
public abstract class UsageAnalyticsModule {

    @Provides
    static UsageAnalyticsApi providesUsageAnalyticsApi(Retrofit retrofit) {
        // Both APIs are created from the same injected Retrofit instance, so they share its base
        // URL and client.
        return retrofit.create(UsageAnalyticsApi.class);
    }

    @Provides
    static DoubleclickApi provideDoubleClickApi(Retrofit retrofit) {
        return retrofit.create(DoubleclickApi.class);
    }

    /**
     * The job is keyed by "job_analytics_tag"; any job lookup must use this exact tag string.
     */
    @Binds
    @IntoMap
    @StringKey("job_analytics_tag")
    abstract Job bindAnalyticsSyncJob(AnalyticsSyncJob syncJob);

}
