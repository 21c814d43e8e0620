package com.taltelin.mobile.analytics.events.search

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper

/**
 * Base analytics event for ESpot events.
 *
 * @param eSpot [ProductJsonWrapper.Espot] from the product search response for the displayed ESpot.
 * @param eventName Type of the usage event
 * @param context Action reported for the event
 * @param indexRequired True when adding the index of the eSpot to the event.
 */
abstract class EspotEvent(
    eSpot: ProductJsonWrapper.Espot,
    val eventName: String,
    val context: String,
    indexRequired: Boolean = false
) : UsageAnalyticsBannerEvent(
    eventName,
    "espot",
    context
) {

    /**
     * Every ESpot event shares these fields; the slot id is reported under the
     * monetization_payload key, and the page name is fixed to search results whatever screen shows
     * the ESpot.
     */
    init {
        addContextData("kpm", true)
        addContextData("eventCategory", "navigation")
        addContextData("espot_id", eSpot.espotId)
        addContextData("espotName", eSpot.name)
        addContextData("impression_id", eSpot.impressionId)
        addContextData("monetization_payload", eSpot.slotId)
        addContextData("pageName", "app:search:products")
        if (indexRequired) {
            // Only Tap passes true here, so only taps report the slot's position while Render
            // impressions never carry itemIndex.
            addContextData("itemIndex", eSpot.position)
        }
    }

    /**
     * Espot viewed event.
     *
     * @param eSpot [ProductJsonWrapper.Espot] for ESpot that was displayed.
     */
    class Render(eSpot: ProductJsonWrapper.Espot) : EspotEvent(
        eSpot,
        "make-a-good-impression",
        "make a good impression",
        false
    )

    /**
     * Espot tap event.
     *
     * @param eSpot [ProductJsonWrapper.Espot] for ESpot that was tapped.
     */
    class Tap(eSpot: ProductJsonWrapper.Espot) : EspotEvent(
        eSpot,
        "espot-click",
        "espot click",
        true
    )
}
