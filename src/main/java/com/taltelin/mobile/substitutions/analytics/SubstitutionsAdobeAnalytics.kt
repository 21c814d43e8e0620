package com.taltelin.mobile.substitutions.analytics

import com.taltelin.mobile.analytics.AnalyticsEvent

/** Representation of an ADOBE-SPECIFIC event */
class SubstitutionsAdobeAnalytics(private val action: String?, private val state: String?) : AnalyticsEvent() {

    override fun getAction(): String? = action

    override fun getState(): String? = state
}
