package com.taltelin.mobile.analytics.events.pharmacy.addprescription

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddAScriptContinueScenario

/**
 * Event for continuing past a step of the PharmacyAddScript flow
 */
class PharmacyAddScriptContinueEvent(
    val analyticsManager: AnalyticsManager,
    val componentName: ComponentName,
    val analytics: PharmacyAddScriptAnalytics
) {
    /**
     * Built eagerly at construction, so an unsupported component name throws in the constructor,
     * not in send().
     */
    val scenario = AddAScriptContinueScenario(
        componentName = componentName.convertComponentName(analytics),
        patientType = analytics.getPatientTypeForScenario(),
        orderType = analytics.getOrderTypeForScenario()
    )

    /**
     * Only pickup location, select a patient and prescription information are mapped; every other
     * ComponentName throws IllegalArgumentException.
     */
    private fun ComponentName.convertComponentName(analytics: PharmacyAddScriptAnalytics) =
        when (this) {
            is ComponentName.PickupLocation -> {
                // Pickup location carries the pharmacy type taken from the model.
                AddAScriptContinueScenario.AddAScriptContinueComponentName.PickupLocation(
                    analytics.getScenarioPharmacyType()
                )
            }
            is ComponentName.SelectAPatient -> AddAScriptContinueScenario.AddAScriptContinueComponentName.SelectAPatient
            is ComponentName.PrescriptionInformation -> AddAScriptContinueScenario.AddAScriptContinueComponentName.PrescriptionInformation(
                products = analytics.getProductsForScenario(),
                easyOpenLids = analytics.getEasyOpenLids()
            )
            else -> throw IllegalArgumentException("Incompatible component name for PharmacyAddScriptContinueEvent")
        }

    /**
     * Sends the analytics for PharmacyAddScriptContinueEvent
     */
    fun send() {
        analyticsManager.sendScenarioAnalytics(scenario)
    }
}
