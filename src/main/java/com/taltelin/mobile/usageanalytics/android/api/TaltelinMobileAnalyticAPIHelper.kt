package com.taltelin.mobile.usageanalytics.android.api

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Helper class for the Taltelin Mobile Analytic API.
 */
internal object TaltelinMobileAnalyticAPIHelper {
    /**
     * Helper function to convert a queue to a format ready to submit as a request to the API.
     * Format result as `{"actions":[event-json,event-json]}`
     */
    fun eventsJsonToRequestBody(events: List<String>): RequestBody {
        val eventsJsonArrayString = serializeToJson(events)
        return RequestBody.create(MediaType.parse("application/json"), eventsJsonArrayString)
    }

    fun serializeToJson(eventsJson: List<String>): String {
        // Elements are joined raw, so each must already be valid JSON. An empty list yields
        // {"actions":[]}; two events a and b give {"actions":[a,b]}.
        return eventsJson.joinToString(",", "{\"actions\":[", "]}")
    }
}
