package com.taltelin.mobile.analytics.events

/**
 * Determines which activity/fragment to obtain page name for analytics
 */
enum class AnalyticsPageNameTransform(
    val activityName: String,
    val pageName: String
) {
    /**
     * The activity name is empty, so this entry is not tied to any activity name.
     */
    ONBOARDING_WELCOME_SCREEN("", "New User Onboarding")
}
