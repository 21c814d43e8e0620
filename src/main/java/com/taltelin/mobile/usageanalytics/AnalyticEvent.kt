package com.taltelin.mobile.usageanalytics

import java.io.Serializable

/**
 * Data type for all Analytic events.
 */

interface AnalyticEvent : Serializable {
    /**
     * Converts the event into the Clickstream format
     */
    fun toClickstreamMap(): Map<String, Any>

    /**
     * Optional event metadata map, can be used to append information to analytic event
     */
    var eventMetadata: Map<String, Any>
}
