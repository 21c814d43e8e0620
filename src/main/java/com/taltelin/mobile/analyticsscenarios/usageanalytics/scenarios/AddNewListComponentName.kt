package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * The components a new list can be made from
 */
sealed class AddNewListComponentName(val value: ComponentName) {
    object ManageLists : AddNewListComponentName(ComponentName.ManageLists)
    object ListDetails : AddNewListComponentName(ComponentName.ListDetails)
}
