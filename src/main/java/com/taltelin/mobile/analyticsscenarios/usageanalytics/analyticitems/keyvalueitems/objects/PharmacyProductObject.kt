package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects

/**
 * One pharmacy product as a scenario reports it.
 */
data class PharmacyProductObject(
    val fulfillmentType: String,
    val numberOfRx: Int,
    val prescriptionType: String,
    val orderAndRefill: Boolean,
    val xferPharmacy: String?
) {
    /**
     * The product as reported: its fields by name, without the ones that are null.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "fulfillmentType" to fulfillmentType,
        "numberOfRx" to numberOfRx,
        "prescriptionType" to prescriptionType,
        "orderAndRefill" to orderAndRefill,
        "xferPharmacy" to xferPharmacy
    ).filterValues { it != null }
}
