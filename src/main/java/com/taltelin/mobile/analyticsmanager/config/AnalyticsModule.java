package com.taltelin.mobile.analyticsmanager.config;

import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application's {@link AnalyticHolder} to the screens that report queued errors.
 */
@Module
public class AnalyticsModule {

    @Provides
    AnalyticHolder provideAnalyticHolder(TaltelinContext taltelinContext) {
        return taltelinContext.getComponent(AnalyticHolder.class);
    }
}
