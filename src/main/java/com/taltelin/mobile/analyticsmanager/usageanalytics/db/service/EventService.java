package com.taltelin.mobile.analyticsmanager.usageanalytics.db.service;

import android.content.ContentResolver;
import android.database.Cursor;

import com.taltelin.mobile.analyticsmanager.usageanalytics.db.UsageAnalyticsContract;
import com.taltelin.mobile.analyticsmanager.usageanalytics.job.UsageAnalyticsEventsWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EventService {

    @Inject
    public EventService() {
    }

    /**
     * gets the events with limit
     *
     * @param contentResolver
     * @param limit
     * @return UsageAnalyticsEventsWrapper
     */
    public UsageAnalyticsEventsWrapper getEventsWithLimit(ContentResolver contentResolver, int limit) {
        List<String> eventJsons = new ArrayList<>();
        List<Long> eventIds = new ArrayList<>();
        // The limit rides on the sort clause, so the provider must pass the order string straight
        // into SQL; rows come oldest first by id, at most limit of them.
        String orderBy = "_id asc limit " + limit;
        Cursor result = contentResolver.query(UsageAnalyticsContract.USAGE_ANALYTICS_ROOT_URI, new String[]{"_id", "event"}, null, null, orderBy);
        int idColumn = result.getColumnIndex("_id");
        int eventJsonColumn = result.getColumnIndex("event");
        while (result.moveToNext()) {
            // Ids and JSON strings are added in step, so index i of both lists is the same row.
            eventIds.add(result.getLong(idColumn));
            eventJsons.add(result.getString(eventJsonColumn));
        }
        result.close();

        return new UsageAnalyticsEventsWrapper(eventIds, eventJsons);
    }

    /**
     * deletes the events via the wrapper's ids
     * using an in statement
     *
     * @param contentResolver
     * @param wrapper
     */
    public void deleteEvents(ContentResolver contentResolver, UsageAnalyticsEventsWrapper wrapper) {
        // The id list comes ready-formatted from the wrapper; an empty batch is never passed here
        // by the sync job.
        String where = "_id in " + wrapper.getIdsFormattedForQuery();
        contentResolver.delete(UsageAnalyticsContract.USAGE_ANALYTICS_ROOT_URI, where, null);
    }
}
