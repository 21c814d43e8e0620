package com.taltelin.mobile.analytics.events.registration

/**
 * Shared analytics value strings for the create account flow, kept as compile-time constants.
 */
class CreateAccountAnalyticsValueConstants {
    companion object {
        const val FIND_HELP_HERE = "find help here"
        const val CREATE_A_DIGITAL_PLUS_CARD = "create a digital plus card"
        const val CONNECT_YOUR_EXISTING_PLUS_CARD = "connect your existing plus card"
        const val SETTINGS = "settings"
        /**
         * Matches the component name that EnableLocationServiceEvent sets as a literal.
         */
        const val ENABLE_LOCATION_DIALOG = "enable location dialog"
    }
}
