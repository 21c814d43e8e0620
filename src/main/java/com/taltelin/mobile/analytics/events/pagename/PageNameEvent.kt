package com.taltelin.mobile.analytics.events.pagename

import com.taltelin.mobile.analytics.AnalyticsEvent

/**
 * Analytics event for page name.
 */
class PageNameEvent(private val pageName: String) : AnalyticsEvent() {

    /**
     * The page name passed in becomes the state as given, with no prefix or formatting.
     */
    override fun getState(): String {
        return pageName
    }
}
