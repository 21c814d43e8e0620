package com.taltelin.mobile.analytics.events.smsPreferences

/**
 * Constants file for ALL sms preferences analytics ONLY.
 */
class SmsAnalyticsValueConstants {
    /**
     * Names ending in an underscore are prefixes; a value such as a boolean is appended to them.
     */
    companion object {
        // GLOBAL
        const val COMMUNICATIONS = "communications"

        // EVENT NAMES
        const val UPDATE_PREFERENCES_EVENT = "update-preferences"

        // USAGE
        const val UPDATE_PREFERENCES_USAGE = "update preferences"

        // ACCOUNT SECTIONS
        const val SMS_PREFERENCES = "sms preferences"

        // COMBINATION
        const val SMS_PREFERENCES_ = "sms preferences_"

        // COMMUNICATION PREFERENCES
        const val ORDER_UPDATES_PREFERENCE_ = "order updates preference_"
    }
}
