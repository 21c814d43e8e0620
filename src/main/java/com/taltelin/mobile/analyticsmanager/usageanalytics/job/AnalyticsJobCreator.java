package com.taltelin.mobile.analyticsmanager.usageanalytics.job;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Maps job tags to providers so each run gets a new job instance.
 */
public class AnalyticsJobCreator implements JobCreator {

    private final Map<String, Provider<Job>> jobs;

    @Inject
    AnalyticsJobCreator(Map<String, Provider<Job>> jobs) {
        this.jobs = jobs;
    }

    @Override
    public Job create(@NonNull String tag) {
        // An unknown tag yields null, which the job library treats as "not handled by this
        // creator".
        Job job = null;
        Provider<Job> jobProvider = jobs.get(tag);
        if (jobProvider != null) {
            job = jobProvider.get();
        }
        return job;
    }
}
