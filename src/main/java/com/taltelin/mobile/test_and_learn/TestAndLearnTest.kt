package com.taltelin.mobile.test_and_learn

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper

/**
 * variants is the number of groups; the groups run from 0 to variants - 1.
 */
data class TestAndLearnTest(
    val toggle: BootstrapFeatureWrapper.BootstrapFeature,
    val componentName: ComponentName,
    val variants: Int
)
