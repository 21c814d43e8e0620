package com.taltelin.mobile.analytics.events.registration

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.createaccount.CreateAccountUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to fire when the user searches for a store in the create account flow.
 */
class StoreSearchEvent(
    val taltelinContext: TaltelinContext,
    val searchText: String,
    useMyLocation: Boolean,
    storeFilters: String,
    storeResults: Int,
    zoomRadius: String
) : AnalyticsEvent() {

    init {
        putContextData("app.event.primaryCategory", "store locator")
        putContextData("app.event.eventInfo.eventName", "store-search")

        putContextData(
            "componentName",
            "create account"
        )
        putContextData(
            "usageContext",
            "store search"
        )
        // useMyLocation, storeFilters, storeResults and zoomRadius are plain constructor
        // parameters, so they are used only during init and not kept on the instance.
        putContextData(
            "useMyLocation",
            useMyLocation
        )
        putContextData(
            "storeSearchTerm",
            searchText
        )
        putContextData(
            "storeFilter",
            storeFilters
        )
        // The result count goes out as an Int; zero results is still reported.
        putContextData(
            "storeResults",
            storeResults
        )
        putContextData(
            "zoomRadius",
            zoomRadius
        )
        // The search is sent through sendServerAnalytics; the page name and the usage context
        // match getState() and getAction() below.
        CreateAccountUsageAnalyticsEventFactory.buildCreateAccountSearchStore(
            "store locator",
            "store-search",
            "create account",
            "store search",
            "app:account:create:step2",
            "store search",
            searchText,
            useMyLocation,
            storeFilters,
            storeResults,
            zoomRadius
        ).sendServerAnalytics(taltelinContext)
    }

    override fun getAction(): String {
        return "store search"
    }

    override fun getState(): String {
        return "app:account:create:step2"
    }
}
