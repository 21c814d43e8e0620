package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * The components a fulfillment can be selected in
 */
sealed class FulfillmentSelectedComponent(val value: ComponentName) {
    object ReservationsModal : FulfillmentSelectedComponent(ComponentName.ReservationsModal)
}
