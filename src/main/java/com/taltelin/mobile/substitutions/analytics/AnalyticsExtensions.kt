package com.taltelin.mobile.substitutions.analytics

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * This extension allows the Analytics Util to add context data in a hash map format instead of key pair format.
 */
fun UsageAnalyticsBannerEvent.addContextHashMap(data: HashMap<String, Any>) {
    // Each entry is removed after it is copied, so the caller's map is always empty afterwards.
    // Pass a copy if it is still needed.
    val iterator = data.entries.iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        addContextData(entry.key, entry.value)
        iterator.remove()
    }
}

/**
 * This extension allows the Analytics Util to add context data in a hash map format instead of key pair format.
 */
fun AnalyticsEvent.addContextHashMap(data: HashMap<String, Any>) {
    // Same draining behaviour as above: the map given in is emptied as its entries are copied into
    // the event.
    val iterator = data.entries.iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        putContextData(entry.key, entry.value)
        iterator.remove()
    }
}
