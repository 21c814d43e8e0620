package com.taltelin.mobile.test_and_learn

/**
 * The types of actions to be tracked by [TestAndLearnAnalyticsHandler] for a test.
 */
enum class ActionType(val key: String) {
    /**
     * The key for the analytics tracking when registering a user into a test group.
     */
    REGISTRATION("registration"),

    /**
     * The key for the analytics tracking when displaying a specific Test and Learn variant.
     */
    IMPRESSION_SEEN("impressionSeen"),

    /**
     * The key for the analytics tracking when a user uses a component that is part of a Test and
     * Learn.
     */
    ACTION_TAKEN("actionTaken")
}
