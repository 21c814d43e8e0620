package com.taltelin.mobile.addressbook.model

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * Records acceptance of an address correction under the account event category, tagged with the
 * page it came from.
 */
class AddressCorrectionAcceptEvent(pageName: String) :
    UsageAnalyticsBannerEvent(
        ACCEPT_CHANGES,
        ACCEPT_CHANGES_COMPONENT,
        ACCEPT_CHANGES_CONTEXT
    ) {

    companion object {
        const val ACCEPT_CHANGES_COMPONENT = "address alert"
        const val ACCEPT_CHANGES_CONTEXT = "accept changes"
        const val ACCEPT_CHANGES = "accept-changes"
    }

    init {
        addContextData("eventCategory", "account")
        addContextData("pageName", pageName)
    }
}
