package com.taltelin.mobile.analytics.events.checkout.addressvalidation

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Sends an analytics event when an action is completed when the user has an address out of the delivery range
 *
 * @param taltelinContext the [TaltelinContext]
 * @param changeAddress if true the change address button is clicked, else the change to elvetro button is clicked
 */
class AddressValidationActionEvent(taltelinContext: TaltelinContext, changeAddress: Boolean) {
    /**
     * The event is sent as soon as the object is built, so constructing it is the whole action and
     * no later call is needed.
     */
    init {
        // The label comes from the string resource shown on the tapped button, so the reported
        // value follows the device's language.
        val changingFulfillmentMethodButtonText = if (changeAddress) {
            taltelinContext.applicationContext.getString(R.string.cart_delivery_address_change_button_text)
        } else {
            taltelinContext.applicationContext.getString(R.string.checkout_delivery_switch_to_elvetro)
        }

        // The button label is used both as the banner usage context and as myAction, so both
        // fields always carry the same text.
        UsageAnalyticsBannerEvent(
            "start-navigate",
            "checkout step 2",
            changingFulfillmentMethodButtonText
        ).addContextData("eventCategory", "navigation")
            .addContextData(
                "pageName",
                "app:checkout:clicklist:cartii"
            ).addContextData("myAction", changingFulfillmentMethodButtonText)
            .sendServerAnalytics(taltelinContext)
    }
}
