package com.taltelin.mobile.testandlearn

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent
import com.taltelin.mobile.test_and_learn.TestAndLearnAction
import com.taltelin.mobile.test_and_learn.TestAndLearnLogicController
import com.taltelin.mobile.test_and_learn.TestAndLearnTest
import com.taltelin.mobile.test_and_learn.Variant
import javax.inject.Inject

/**
 * Util file to run test & learn logic only while the test's bootstrap toggle is enabled
 */
class TestAndLearnUtils @Inject constructor(
    val taltelinContext: TaltelinContext,
    private val analytics: TestAndLearnAnalytics
) : ApplicationComponent {

    /**
     * Returns null while the test's bootstrap toggle is off, so callers must treat null as "show
     * default behaviour".
     */
    fun executeVariant(test: TestAndLearnTest, pageName: AnalyticsPageName): Variant? {
        if (ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext, test.toggle
            )
        ) {
            // A new controller is built per call, so the controller keeps no state between calls.
            val controller = TestAndLearnLogicController(analytics)
            return Variant(controller.executeVariant(taltelinContext, test, pageName))
        }
        return null
    }

    fun actionTaken(test: TestAndLearnTest, action: String, pageName: AnalyticsPageName, identifyingCharacteristics: String? = null) {
        // While the toggle is off, the action is dropped silently and nothing is logged.
        if (ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext, test.toggle
            )
        ) {
            val controller = TestAndLearnLogicController(analytics)
            controller.actionTaken(
                taltelinContext,
                test,
                TestAndLearnAction(action),
                pageName,
                identifyingCharacteristics
            )
        }
    }

    /**
     * Declares no component dependencies and does no work on create or load; it exists only to be
     * injectable.
     */
    override fun getComponentDependencies(): List<Class<out TaltelinComponent>>? = null

    override fun onCreate(taltelinContext: TaltelinContext) {}

    override fun onLoad(taltelinContext: TaltelinContext) {}
}
