package com.taltelin.mobile.analytics.events.common

import com.taltelin.mobile.context.TaltelinContext

import javax.inject.Inject

/**
 * Helper class for launching Navigate Analytic Events.
 */
class NavigateAnalyticsHelper @Inject constructor(
    private val taltelinContext: TaltelinContext
) {

    /**
     * Posts [StartNavigateEvent]
     *
     * @param usageContext usageContext constant
     * @param componentName componentName constant
     * @param pageName page entity being navigated to
     * @param itemIndex position of clicked element
     */
    fun postStartNavigateEvent(
        usageContext: String,
        componentName: String,
        pageName: String?,
        itemIndex: Int
    ) = StartNavigateEvent(taltelinContext, usageContext, componentName, pageName, itemIndex).post()

    /**
     * Posts [ExternalLinkAnalyticsEvent]
     *
     * @param usageContext usageContext constant
     * @param componentName componentName constant
     * @param url external link url
     * @param itemIndex position of clicked element
     */
    fun postExternalLinkEvent(
        usageContext: String,
        componentName: String,
        url: String?,
        itemIndex: Int
    ) = ExternalLinkAnalyticsEvent(taltelinContext, url, componentName, usageContext, itemIndex).post()
}
