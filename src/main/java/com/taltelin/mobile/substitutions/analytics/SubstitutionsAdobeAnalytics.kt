package com.taltelin.mobile.substitutions.analytics

import com.taltelin.mobile.analytics.AnalyticsEvent

/** Representation of an ADOBE-SPECIFIC event */
class SubstitutionsAdobeAnalytics(override val action: String?, override val state: String?) : AnalyticsEvent()
