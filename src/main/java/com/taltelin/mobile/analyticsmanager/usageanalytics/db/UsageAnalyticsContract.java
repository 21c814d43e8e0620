package com.taltelin.mobile.analyticsmanager.usageanalytics.db;

import android.net.Uri;

/**
 * Where the usage analytics events waiting to be sent are stored: the authority of
 * {@link UsageAnalyticsContentProvider} and the uri of its one table.
 */
public final class UsageAnalyticsContract {

    public static final String AUTHORITY = "com.taltelin.mobile.usageanalytics";

    /**
     * The stored events, one row each with the columns of {@link UsageAnalyticsSchema}.
     */
    public static final Uri USAGE_ANALYTICS_ROOT_URI =
            Uri.parse("content://" + AUTHORITY + "/" + UsageAnalyticsSchema.TABLE);

    private UsageAnalyticsContract() {
    }
}
