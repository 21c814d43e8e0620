package com.taltelin.mobile.mobileserviceselector.client;

import android.net.Uri;

/**
 * Column names for the bootstraps table of the mobile service selector provider.
 * Also the content provider URI paths.
 *
 */
public class BootstrapContract {

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_VALUE = "value";

    public static final String COLUMN_OVERRIDDEN = "overridden";

    public static final String COLUMN_SERVICE_VALUE = "serviceValue";

    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_SELECTED = "selected";

    public static final String BOOTSTRAP_MATCH_PATH = "bootstraps";

    /**
     * Resolves to the selector root URI followed by "/bootstraps", and BOOTSTRAP_MATCH_PATH must
     * match the provider's URI matcher path.
     */
    public static final Uri BOOTSTRAPS_ROOT_URI =
            Uri.withAppendedPath(MobileServiceSelectorProviderContract.SELECTOR_ROOT_URI,
                                 BOOTSTRAP_MATCH_PATH);
}
