package com.taltelin.mobile.location

import android.location.Location

import com.taltelin.mobile.analytics.AnalyticsEvent

/**
 * Location analytics event whose location and state come from the constructor; locationOptIn is
 * only attached when non-empty.
 */
private class TrackLocationEvent(
    val pageName: String,
    val componentName: String,
    val deviceLocation: Location,
    val locationOptIn: String
) : AnalyticsEvent() {

    init {
        putContextData("componentName", componentName)
        if (locationOptIn.isNotEmpty()) {
            putContextData("locationOptIn", locationOptIn)
        }
        putContextData("app.event.primaryCategory", "location")
        putContextData("app.event.eventInfo.eventName", "log-location")
        putContextData("usageContext", "log location")
    }

    override fun getLocation(): Location = deviceLocation
    override fun getState(): String = pageName
}
