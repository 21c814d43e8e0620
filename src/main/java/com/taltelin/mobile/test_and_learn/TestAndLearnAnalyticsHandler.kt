package com.taltelin.mobile.test_and_learn

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * registeredGroup is the letter name of a variant, for example "A" for group 0.
 */
interface TestAndLearnAnalyticsHandler {
    fun logTestGroupRegistration(
        test: TestAndLearnTest,
        pageName: AnalyticsPageName,
        registeredGroup: String
    )

    fun logTestImpressionSeen(
        test: TestAndLearnTest,
        pageName: AnalyticsPageName,
        registeredGroup: String
    )

    /**
     * identifyingCharacteristics is optional and defaults to null when not given.
     */
    fun logTestActionTaken(
        test: TestAndLearnTest,
        pageName: AnalyticsPageName,
        registeredGroup: String,
        action: TestAndLearnAction,
        identifyingCharacteristics: String? = null,
    )

    fun logEvent(
        test: TestAndLearnTest,
        pageName: AnalyticsPageName,
        registeredGroup: String,
        actionType: AnalyticsObject.ABActionType,
        action: String? = null
    )
}
