package com.taltelin.mobile.testandlearn

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.ABActionType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.ABActionValue.CustomValue
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ABTestScenario
import com.taltelin.mobile.test_and_learn.TestAndLearnAction
import com.taltelin.mobile.test_and_learn.TestAndLearnAnalyticsHandler
import com.taltelin.mobile.test_and_learn.TestAndLearnTest
import javax.inject.Inject

/**
 * Implementation of analytics logger
 */
class TestAndLearnAnalytics @Inject constructor(
    private val analyticsManager: AnalyticsManager
) : TestAndLearnAnalyticsHandler {

    /**
     * Logs the group the user was bucketed into. registeredGroup is not forwarded to the scenario,
     * so only the test's componentName identifies the event.
     */
    override fun logTestGroupRegistration(
        test: TestAndLearnTest,
        pageName: AnalyticsPageName,
        registeredGroup: String
    ) {
        logEvent(test, pageName, registeredGroup, ABActionType.Registration)
    }

    override fun logTestImpressionSeen(
        test: TestAndLearnTest,
        pageName: AnalyticsPageName,
        registeredGroup: String
    ) {
        // An impression carries no action value, so the scenario's action stays null.
        logEvent(test, pageName, registeredGroup, ABActionType.Impression)
    }

    override fun logTestActionTaken(
        test: TestAndLearnTest,
        pageName: AnalyticsPageName,
        registeredGroup: String,
        action: TestAndLearnAction,
        identifyingCharacteristics: String?
    ) {
        // With characteristics "size M" and action "tap", the value becomes "tap - size M". A null
        // characteristic leaves just "tap".
        val actionValue = identifyingCharacteristics?.let { action.action + " - " + identifyingCharacteristics } ?: action.action
        logEvent(test, pageName, registeredGroup, ABActionType.Action, actionValue)
    }

    override fun logEvent(
        test: TestAndLearnTest,
        pageName: AnalyticsPageName,
        registeredGroup: String,
        actionType: ABActionType,
        action: String?
    ) {
        // A null action is sent as a null CustomValue rather than an empty string.
        analyticsManager.sendScenarioAnalytics(
            ABTestScenario(
                testGroup = test.componentName,
                analyticsPageName = pageName,
                actionType = actionType,
                action = action?.let { CustomValue(it) }
            )
        )
    }
}
