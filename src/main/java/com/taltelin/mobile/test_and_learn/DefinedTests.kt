package com.taltelin.mobile.test_and_learn

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper

/**
 * The Test and Learn tests the app runs, each turned on by its bootstrap toggle.
 */
enum class DefinedTests(val test: TestAndLearnTest) {
    /**
     * The add to cart stepper of the home page product carousels, against the plain add button.
     */
    HOME_PAGE_ADD_TO_CART_STEPPER(
        TestAndLearnTest(
            toggle = BootstrapFeatureWrapper.BootstrapFeature.HOME_PAGE_ADD_TO_CART_STEPPER,
            componentName = ComponentName.HomePageAddToCartStepper,
            variants = 2
        )
    )
}
