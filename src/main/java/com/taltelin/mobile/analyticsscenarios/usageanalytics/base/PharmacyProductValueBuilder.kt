package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.PharmacyProductObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * The details of a pharmacy product that a scenario reports, turned into a
 * [PharmacyProductObject] by [build].
 */
sealed class PharmacyProductValueBuilder {
    /**
     * A prescription of the add a script flow
     * @param fulfillmentType How the prescription is fulfilled
     * @param prescriptionType Whether it is new or transferred
     * @param numberOfRx Number of prescriptions this product stands for
     * @param orderAndRefill Whether it is to be filled now
     */
    data class AddAScriptProduct(
        val fulfillmentType: AnalyticsObject.FulfillmentType,
        val prescriptionType: PharmacyPrescriptionType,
        val numberOfRx: Int,
        val orderAndRefill: Boolean
    ) : PharmacyProductValueBuilder()
}

/**
 * Builds the product object reported for these details.
 */
fun PharmacyProductValueBuilder.build(): PharmacyProductObject = when (this) {
    is PharmacyProductValueBuilder.AddAScriptProduct -> PharmacyProductObject(
        fulfillmentType = fulfillmentType.value,
        numberOfRx = numberOfRx,
        prescriptionType = prescriptionType.value,
        orderAndRefill = orderAndRefill,
        xferPharmacy = (prescriptionType as? PharmacyPrescriptionType.IsTransfer)?.pharmacyName
    )
}
