package com.taltelin.mobile.substitutions.analytics

import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Allows the sending of substitution specific analytics.
 */
class SubstitutionsAnalytics {
    companion object {
        enum class SubstitutionAnalyticsPageType(val pageType: String) {
            LANDING_PAGE("app:subs:overview"),
            SUBSTITUTED_PAGE("app:subs:accept-or-reject"),
            CONFIRMATION_PAGE("app:subs:review-preferences"),
            COMPLETE_PAGE("app:subs:complete"),
            ERROR_PAGE("app:subs:link-expired")
        }

        enum class SubsNonEventEvent {
            TRY_AGAIN,
            ELVETRO,
            SEE_YOU_THERE
        }

        /**
         * Track the number of substitutions.
         * @param numberOfSubs: Number of items included in the order that could possibly be substituted.
         */
        fun sendViewSubsEvent(numberOfSubs: Int, taltelinContext: TaltelinContext) {

            // Uses "app:subs:overview" directly, which matches LANDING_PAGE.pageType; the two must
            // be changed together.
            val event = UsageAnalyticsBannerEvent(
                SUBS_VIEW_SUBS_EVENT,
                SUBS_COMPONENT_NAME,
                SUBS_VIEW_SUBS_USAGE_CONTEXT)
            event.addContextData("pageName", "app:subs:overview")
            event.addContextData("eventCategory", SUBS_COMPONENT_NAME)
            event.addContextData(SUBS_NUMBER_OF_SUBS, numberOfSubs)
            event.addContextData("usageContext", SUBS_VIEW_SUBS_USAGE_CONTEXT)

            event.sendServerAnalytics(taltelinContext)
        }

        /**
         * Depending on user's selected action, execute specific requested post events
         *
         * @param type: SubsNonEventEvent enum value to collect the analytics for
         */
        fun sendSubmitNonEvent(type: SubsNonEventEvent, taltelinContext: TaltelinContext) {

            // Every enum branch assigns context, so the empty string is never sent; a new enum
            // value makes this when fail to compile until handled.
            var context = ""
            var pageName = "app:subs:review-preferences"

            when (type) {
                SubsNonEventEvent.TRY_AGAIN -> {
                    context = SUBS_TRY_AGAIN
                }
                SubsNonEventEvent.ELVETRO -> {
                    context = SUBS_UPDATE_ELVETRO
                }
                // Only SEE_YOU_THERE is reported from the complete page; the other actions keep
                // the review page name.
                SubsNonEventEvent.SEE_YOU_THERE -> {
                    context = SUBS_SEE_YOU_CONTEXT
                    pageName = "app:subs:complete"
                }
            }

            val startNavigateEvent =
                StartNavigateEvent(taltelinContext,
                    context,
                    SUBS_COMPONENT_NAME,
                    pageName)
            startNavigateEvent.post()
        }

        /**
         * Called to send event containing the select substitution preferences for any items included in the given order.
         * @param orderId: The order ID that maps to the order.
         * @param numberOfSubs: The number of products contained in the subs
         * @param echoProductsArr: The list of product maps describing the chosen action on each item and its substitution.
         */
        fun sendSubsSubmitSuccess(
            orderId: String,
            numberOfSubs: Int,
            echoProductsArr: List<HashMap<String, String>>,
            taltelinContext: TaltelinContext
        ) {
            // Unlike the view event, this one sets eventCategory to SUBS_SUBMIT_EVENT and omits
            // usageContext from the context data.
            val event = UsageAnalyticsBannerEvent(
                SUBS_SUBMIT_EVENT_NAME,
                SUBS_COMPONENT_NAME,
                SUBS_SUBMIT_CONTEXT)

            // The whole list of product maps is attached as one context value, under the
            // "products" key.
            event.addContextData(SUBS_PRODUCTS_KEY, echoProductsArr)
            event.addContextData(SUBS_NUMBER_OF_SUBS, numberOfSubs)
            event.addContextData(SUBS_ORDER_ID_KEY, orderId)
            event.addContextData("eventCategory", SUBS_SUBMIT_EVENT)
            event.addContextData("pageName", "app:subs:review-preferences")
            event.sendServerAnalytics(taltelinContext)
        }

        /**
         * Sends the server and Adobe events for a tap on the phone number.
         */
        fun sendPhoneHyperlinkEvent(phoneNumber: String, complete: Boolean, taltelinContext: TaltelinContext) {

            // This map is merged into the Adobe event only. addContextHashMap empties it, so it is
            // built fresh on each call.
            val contextData = HashMap<String, Any>().apply {
                put("componentName", SUBS_COMPONENT_NAME)
                put("eventCategory", "tool")
                put("myAction", "tap to call")
                put("toolValue", "phone_$phoneNumber")
            }

            // For example, complete = true gives "app:subs:complete", and false gives
            // "app:subs:review-preferences".
            val pageName = if (complete) "app:subs:complete" else "app:subs:review-preferences"
            val serverEvent = UsageAnalyticsBannerEvent(
                "tap-to-call",
                SUBS_COMPONENT_NAME,
                "tap to call")

            serverEvent.addContextData("pageName", pageName)
            serverEvent.addContextData("myAction", "tap to call")
            serverEvent.addContextData("toolValue", "phone_$phoneNumber")
            // The server event uses send here, while the view and submit events use
            // sendServerAnalytics.
            serverEvent.send(taltelinContext)

            // A second, Adobe-specific event is posted for the same tap, with "a." and
            // "app.event." style keys.
            val event = SubstitutionsAdobeAnalytics("tap to call", null)

            event.putContextData("app.event.primaryCategory", "tool")
            event.putContextData("app.event.eventInfo.eventName", "tap-to-call")
            event.putContextData("a.pageName", pageName)
            event.putContextData("a.action", "tap to call")
            event.putContextData("AMACTION", "tap to call")
            // Merged last, so these keys are added after the fixed keys set above.
            event.addContextHashMap(contextData)

            event.post()
        }

        /**
         * The user has clicked or viewed an error screen pertaining to the expired subs link.
         */
        fun sendExpiredEvent(alertMessage: String, taltelinContext: TaltelinContext) {
            // As with the phone tap, one alert is reported twice: as a server banner event and as
            // an Adobe event.
            val event = UsageAnalyticsBannerEvent("display-alert",
                SUBS_COMPONENT_NAME,
                "display alert")
            event.addContextData("pageName", "app:subs:link-expired")
            event.addContextData("alertMessage", alertMessage)
            event.addContextData("myAction", "display alert")
            event.addContextData("eventCategory", "alerts")
            event.addContextData("alertType", SUBS_COMPONENT_NAME)
            event.addContextData("componentName", SUBS_COMPONENT_NAME)
            event.send(taltelinContext)

            val analyticsEvent = SubstitutionsAdobeAnalytics("display alert", null)

            analyticsEvent.putContextData("a.pageName", "app:subs:link-expired")
            analyticsEvent.putContextData("app.event.eventInfo.eventName", "display-alert")
            analyticsEvent.putContextData("app.event.primaryCategory", "alerts")
            analyticsEvent.putContextData("alertMessage", alertMessage)
            analyticsEvent.putContextData("alertType", SUBS_COMPONENT_NAME)
            analyticsEvent.putContextData("componentName", SUBS_COMPONENT_NAME)

            analyticsEvent.post()
        }
    }
}
