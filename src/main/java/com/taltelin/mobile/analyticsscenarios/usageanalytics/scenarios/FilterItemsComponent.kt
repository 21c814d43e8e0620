package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * Limits filter analytics to these two components.
 */
sealed class FilterItemsComponent(val value: ComponentName) {
    object WeeklyAd: FilterItemsComponent(ComponentName.WeeklyAd)
    object WeeklyItems: FilterItemsComponent(ComponentName.WeeklyItems)
}
