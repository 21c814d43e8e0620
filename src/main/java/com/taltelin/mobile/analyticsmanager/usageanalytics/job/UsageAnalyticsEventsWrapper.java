package com.taltelin.mobile.analyticsmanager.usageanalytics.job;

import android.text.TextUtils;

import java.util.List;

/**
 * A batch of stored usage analytics events: their row ids and their JSON, in the same order.
 */
public class UsageAnalyticsEventsWrapper {

    private final List<Long> ids;
    private final List<String> events;

    public UsageAnalyticsEventsWrapper(List<Long> ids, List<String> events) {
        this.ids = ids;
        this.events = events;
    }

    public List<Long> getIds() {
        return ids;
    }

    public List<String> getEvents() {
        return events;
    }

    /**
     * The ids as an SQL list, e.g. "(1,2,3)".
     */
    public String getIdsFormattedForQuery() {
        return "(" + TextUtils.join(",", ids) + ")";
    }

    /**
     * The request body of the batch: {"actions":[event,event]}.
     */
    public String preparePayload() {
        return "{\"actions\":[" + TextUtils.join(",", events) + "]}";
    }
}
