package com.taltelin.mobile.search.category.viewmodel

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

class SearchCategoryEvent(var eventName: String, var pageName: String) : AnalyticsEvent() {
    companion object {
        private const val USAGE_CONTEXT = "select category"
        private const val NAVIGATION_USAGE_CONTEXT = "view all departments"
        private const val NAVIGATION = "navigation"

        /**
         * Method to create search category add analytics event.
         */
        fun buildSearchCategoryEvent(taltelinContext: TaltelinContext, categoryName: String, componentName: String, itemIndex: Int, pageName: String): SearchCategoryEvent {
            val analyticsEvent = SearchCategoryEvent(
                    "select-category",
                    pageName
            )
            // The adapter position is zero-based; analytics receives it one-based, so the first
            // category reports index 1.
            analyticsEvent.putCategorySearchContextData(taltelinContext, categoryName, componentName, itemIndex + 1)
            return analyticsEvent
        }

        /**
         * Method to create navigation event when user clicks on view all departments.
         */
        fun buildViewAllCategoryNavigationEvent(taltelinContext: TaltelinContext, componentName: String, pageName: String): SearchCategoryEvent {
            val analyticsEvent = SearchCategoryEvent(
                    "start-navigate",
                    pageName
            )
            analyticsEvent.putViewAllNavigationContextData(taltelinContext, componentName)

            return analyticsEvent
        }
    }

    /**
     * The analytics state reported for these events is the page name given at construction.
     */
    override fun getState(): String? = pageName

    /**
     * Every call both fills this event's context data and sends a separate usage banner event, so
     * building an event already reports it once even if it is never sent.
     */
    private fun putCategorySearchContextData(taltelinContext: TaltelinContext, categoryName: String, componentName: String, itemIndex: Int) {
        putContextData("app.event.primaryCategory", "search")
        putContextData("app.event.eventInfo.eventName", eventName)
        putContextData("componentName", componentName)
        putContextData("usageContext", USAGE_CONTEXT)
        putContextData("itemIndex", itemIndex)
        putContextData("selectedCategory", categoryName)

        // Receives the already one-based index, so both records report the same value.
        buildSearchCategoryEventUsageContext(taltelinContext, categoryName, componentName, itemIndex)
    }

    private fun buildSearchCategoryEventUsageContext(taltelinContext: TaltelinContext, categoryName: String, componentName: String, itemIndex: Int) {
        val usageAnalyticsBannerEvent = UsageAnalyticsBannerEvent(eventName, componentName, USAGE_CONTEXT)
        usageAnalyticsBannerEvent.addContextData("eventCategory", "search")
        usageAnalyticsBannerEvent.addContextData("itemIndex", itemIndex)
        usageAnalyticsBannerEvent.addContextData("pageName", pageName)
        usageAnalyticsBannerEvent.addContextData("selectedCategory", categoryName)

        usageAnalyticsBannerEvent.send(taltelinContext)
    }

    /**
     * The navigation variant carries no event name, primary category or item index in its own
     * context data, unlike the category selection variant.
     */
    private fun putViewAllNavigationContextData(taltelinContext: TaltelinContext, componentName: String) {
        putContextData("componentName", componentName)
        putContextData("usageContext", NAVIGATION_USAGE_CONTEXT)

        buildViewAllNavigationUsageContext(taltelinContext, componentName)
    }

    private fun buildViewAllNavigationUsageContext(taltelinContext: TaltelinContext, componentName: String) {
        val usageAnalyticsBannerEvent = UsageAnalyticsBannerEvent(eventName, componentName, NAVIGATION_USAGE_CONTEXT)
        // Uses the navigation category rather than search, which keeps view-all clicks apart from
        // category selections.
        usageAnalyticsBannerEvent.addContextData("eventCategory", NAVIGATION)
        usageAnalyticsBannerEvent.addContextData("pageName", pageName)

        usageAnalyticsBannerEvent.send(taltelinContext)
    }
}
