package com.elvetro.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * The private constructor means only Gson's reflection creates these. refreshInterval is 0 when
 * missing.
 */
class SiteArrivalInformation$Meta {
    @SerializedName("refresh_interval")
    int refreshInterval;

    private SiteArrivalInformation$Meta() {}
}
