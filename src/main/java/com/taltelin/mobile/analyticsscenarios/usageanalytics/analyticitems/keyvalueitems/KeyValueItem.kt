package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * One entry of a scenario's analytics parameters: the key it is reported under and its value.
 *
 * A [com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario] reports each of its
 * public fields that holds a KeyValueItem as `key to value`; a null value is left out.
 */
interface KeyValueItem {
    val key: String
    val value: Any?
}
