package com.taltelin.mobile.analytics.events.pushsettings

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * Analytics event for account communications push settings.
 */
class PushSettingsUpdateEvent(
    val checked: Boolean
) : UsageAnalyticsBannerEvent(
    "update-preferences",
    "account communications",
    "update preferences"
) {

    /**
     * All context data is added during construction, so each instance holds the values for one
     * toggle.
     */
    init {
        addContextData(
            "eventCategory",
            "communications"
        )
        addContextData(
            "accountSection",
            "push preferences"
        )
        // Both communication preferences and tool value carry the toggle state as text, so turning
        // push on gives "push preference_true" and turning it off gives "push preference_false".
        addContextData(
            "communicationPreferences",
            "push preference_$checked"
        )
        addContextData(
            "pageName",
            "app:account:push-notification-preferences"
        )
        addContextData(
            "toolValue",
            "push preference_$checked"
        )
    }
}
