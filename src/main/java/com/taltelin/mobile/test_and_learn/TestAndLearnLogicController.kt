package com.taltelin.mobile.test_and_learn

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.context.TaltelinContext

class TestAndLearnLogicController(
    private val analyticsHandler: TestAndLearnAnalyticsHandler?
) {
    /**
     * This method is responsible for managing TestAndLearn tests and how they are displayed.
     *
     * A key problem is setting up which variation of the test the user will see. We have two types of
     * tests for Test and Learns. The first is believing that a user has already been registered into a
     * test but now wants to see only the selected variation. The second is when a user has not been
     * registered and is placed into a randomly selected test group.
     */
    fun executeVariant(
        taltelinContext: TaltelinContext,
        test: TestAndLearnTest,
        pageName: AnalyticsPageName
    ): Int {
        // Reading the group may register the user first, so a registration event can come before
        // this impression.
        return getRegisteredGroup(taltelinContext, test, pageName).also {
            analyticsHandler?.logTestImpressionSeen(
                test = test,
                pageName = pageName,
                registeredGroup = Variant(it).name()
            )
        }
    }

    fun actionTaken(
        taltelinContext: TaltelinContext,
        test: TestAndLearnTest,
        action: TestAndLearnAction,
        pageName: AnalyticsPageName,
        identifyingCharacteristics: String?
    ) {
        // A user with no stored group is registered here, so an action can be the first event for
        // the test.
        val registeredGroup = getRegisteredGroup(taltelinContext, test, pageName)
        analyticsHandler?.logTestActionTaken(
            test = test,
            pageName = pageName,
            registeredGroup = Variant(registeredGroup).name(),
            action = action,
            identifyingCharacteristics = identifyingCharacteristics
        )
    }

    private fun getRegisteredGroup(
        taltelinContext: TaltelinContext,
        test: TestAndLearnTest,
        pageName: AnalyticsPageName
    ): Int {
        // The stored letter for the test's bootstrap key wins; a random group is drawn only when
        // nothing is stored.
        return if (taltelinContext.preferencesManager.exists(test.toggle.bootstrapKey)) {
            Variant.toVariant(taltelinContext.preferencesManager.getString(test.toggle.bootstrapKey))
        } else {
            // The group is stored before logging, so later calls read it back rather than drawing
            // a new one.
            registerUserIntoGroup(taltelinContext, test, pageName)
        }
    }

    private fun registerUserIntoGroup(
        taltelinContext: TaltelinContext,
        test: TestAndLearnTest,
        pageName: AnalyticsPageName
    ): Int {
        // Randomly pick a variant for the given Test and Learn.
        return getRandomVariant(test).also {
            // Mark that the user has been added to the test
            taltelinContext.preferencesManager?.setString(
                test.toggle.bootstrapKey,
                Variant(it).name()
            )
            analyticsHandler?.logTestGroupRegistration(
                test = test,
                pageName = pageName,
                registeredGroup = Variant(it).name()
            )
        }
    }

    private fun getRandomVariant(test: TestAndLearnTest): Int {
        // A test with a single variant always gets group 0. The shuffle needs variants of at least
        // 1, since first() throws on an empty range.
        return if (test.variants == 1) {
            0
        } else {
            (0 until test.variants).shuffled().first()
        }
    }

    fun analyticsMetadata(
        taltelinContext: TaltelinContext,
        tests: Array<TestAndLearnTest>,
    ): List<Map<String, Any>> {
        val metadata = mutableListOf<Map<String, Any>>()

        // Each test becomes one map. A test with no stored group gets registered here, logged
        // under the home page.
        for (test in tests) {
            val item = mapOf(
                "testOrigin" to "Taltelin Digital",
                "testID" to test.toggle.bootstrapKey,
                "testVersion" to Variant(
                    getRegisteredGroup(
                        taltelinContext = taltelinContext,
                        test = test,
                        pageName = AnalyticsPageName.HomePages.Home,
                    )
                ).name()
            )
            metadata.add(item)
        }

        return metadata
    }
}
