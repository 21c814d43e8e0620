package com.taltelin.mobile.mobileserviceselector.client;

import android.net.Uri;

/**
 * The content provider of the mobile service selector, a developer app that chooses the
 * environment, the feature toggles and the bootstrap overrides of this app.
 */
public final class MobileServiceSelectorProviderContract {

    public static final String AUTHORITY = "com.taltelin.mobile.mobileserviceselector.provider";

    public static final Uri SELECTOR_ROOT_URI = Uri.parse("content://" + AUTHORITY);

    /** The selected environment: one row. */
    public static final String ENVIRONMENT_MATCH_PATH = "environment";

    /** The enabled feature toggles: one row each. */
    public static final String FEATURES_MATCH_PATH = "features";

    /** Canned service replies, by name. */
    public static final String STUBS_MATCH_PATH = "stubs";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_PROTOCOL = "protocol";
    public static final String COLUMN_HOST = "host";
    public static final String COLUMN_PORT = "port";
    public static final String COLUMN_PRODUCTION = "production";
    public static final String COLUMN_OPTIONS = "options";

    public static final Uri ENVIRONMENT_URI =
            Uri.withAppendedPath(SELECTOR_ROOT_URI, ENVIRONMENT_MATCH_PATH);

    public static final Uri FEATURES_URI =
            Uri.withAppendedPath(SELECTOR_ROOT_URI, FEATURES_MATCH_PATH);

    public static final Uri STUBS_URI = Uri.withAppendedPath(SELECTOR_ROOT_URI, STUBS_MATCH_PATH);

    private MobileServiceSelectorProviderContract() {
    }
}
