package com.taltelin.mobile.analyticsmanager.myaccount

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * Factory to build MyAccount Usage Analytic events
 *
 */
class MyAccountUsageAnalyticsEventFactory {

    companion object {

        /**
         * Build the update preference event for push setting change
         * @param checked the boolean state of the checkbox value
         * @return the UsageAnalyticsBannerEvent that contains the event information
         */
        fun buildPushSettingUpdateEvent(
            checked: Boolean
        ): UsageAnalyticsBannerEvent {
            val actionName = "update-preferences"
            val actionCategory = "account communications"
            val menuDrivenActionValue = "update preferences"

            val event = UsageAnalyticsBannerEvent(
                actionName,
                actionCategory,
                menuDrivenActionValue)

            // The following are used for communication analytics
            event.addContextData("eventCategory", "communications")
            event.addContextData("accountSection", "push preferences")
            // The checkbox state is embedded as text, giving "push preference_true" or "push
            // preference_false"; the same string is sent as toolValue below.
            event.addContextData("communicationPreferences", "push preference_$checked")
            event.addContextData("pageName", "app:account:push-notification-preferences")
            event.addContextData("toolValue", "push preference_$checked")

            return event
        }
    }
}
