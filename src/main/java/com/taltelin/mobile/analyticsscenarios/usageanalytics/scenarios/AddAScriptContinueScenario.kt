package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.PharmacyProductObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for continuing past a step of the add a script flow
 *
 * @param componentName The step, with what it reports
 * @param patientType Whether the patient is known
 * @param orderType The kind of order
 */
data class AddAScriptContinueScenario(
    val componentName: AddAScriptContinueComponentName,
    @JvmField val patientType: AnalyticsObject.PatientType,
    @JvmField val orderType: AnalyticsObject.OrderType
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("75")
    @JvmField
    val event: EventName.AddAScriptContinue = EventName.AddAScriptContinue
    @JvmField
    val component: ComponentName = componentName.value
    @JvmField
    val usage: UsageContext.AddAScriptContinue = UsageContext.AddAScriptContinue
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    @JvmField
    val pharmacyType: AnalyticsObject.PharmacyType? =
        (componentName as? AddAScriptContinueComponentName.PickupLocation)?.pharmacyType
    @JvmField
    val products: AnalyticsKey.PharmacyProducts? =
        (componentName as? AddAScriptContinueComponentName.PrescriptionInformation)
            ?.let { step -> AnalyticsKey.PharmacyProducts(step.products.map { it.toMap() }) }
    @JvmField
    val easyOpenLids: AnalyticsKey.EasyOpenLids? =
        (componentName as? AddAScriptContinueComponentName.PrescriptionInformation)
            ?.let { AnalyticsKey.EasyOpenLids(it.easyOpenLids) }

    /**
     * The steps of the flow, each with what it adds to the scenario
     */
    sealed class AddAScriptContinueComponentName(val value: ComponentName) {
        /**
         * The pickup location step
         * @param pharmacyType How the pharmacy was chosen
         */
        data class PickupLocation(val pharmacyType: AnalyticsObject.PharmacyType?) :
            AddAScriptContinueComponentName(ComponentName.PickupLocation)

        /**
         * The patient step
         */
        object SelectAPatient : AddAScriptContinueComponentName(ComponentName.SelectAPatient)

        /**
         * The prescription step
         * @param products The prescriptions entered
         * @param easyOpenLids Whether easy open lids were asked for
         */
        data class PrescriptionInformation(
            val products: List<PharmacyProductObject>,
            val easyOpenLids: Boolean
        ) : AddAScriptContinueComponentName(ComponentName.PrescriptionInformation)
    }
}
