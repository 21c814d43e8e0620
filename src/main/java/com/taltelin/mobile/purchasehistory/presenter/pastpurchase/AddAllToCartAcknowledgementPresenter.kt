package com.taltelin.mobile.purchasehistory.presenter.pastpurchase

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analytics.events.pagename.PageNameEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.purchasehistory.contract.AddAllToCartAcknowledgementContract

/**
 * Presenter for the acknowledgement that lists items which could not be added to the cart. It
 * posts analytics and closes the view.
 */
class AddAllToCartAcknowledgementPresenter(
    private val taltelinContext: TaltelinContext
) : AddAllToCartAcknowledgementContract.Presenter() {

    // ANALYTICS EVENT
    override fun onViewAttached() {
        // The page-name event is posted each time the view attaches, so it fires again if the view
        // is re-attached.
        buildPageNameEvent(
            "app:mypurchases:unavailable-items"
        ).post()
    }

    // ANALYTICS EVENT
    override fun onOkGotItClick() {
        // The navigate event is posted before the acknowledgement closes. Its page name must match
        // the one posted in onViewAttached.
        buildStartNavigateEvent(
            usageContext = "okay got it",
            componentName = "unavailable items",
            pageName = "app:mypurchases:unavailable-items"
        ).post()

        // viewOrThrow throws if no view is attached. A click that arrives after detach therefore
        // fails instead of being ignored.
        viewOrThrow.closeAcknowledgement()
    }

    /**
     * Exposed so tests can check or replace the event that gets built.
     */
    @VisibleForTesting
    fun buildStartNavigateEvent(usageContext: String, componentName: String, pageName: String): StartNavigateEvent =
        StartNavigateEvent(taltelinContext, usageContext, componentName, pageName)

    @VisibleForTesting
    fun buildPageNameEvent(pageName: String) =
        PageNameEvent(pageName)
}
