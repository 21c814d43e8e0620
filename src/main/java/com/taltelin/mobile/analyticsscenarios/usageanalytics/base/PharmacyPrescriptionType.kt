package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a prescription is new or transferred from another pharmacy.
 */
sealed class PharmacyPrescriptionType(val value: String) {
    /**
     * A new prescription
     */
    object IsNew : PharmacyPrescriptionType("new")

    /**
     * A prescription transferred from another pharmacy
     * @param pharmacyName The pharmacy it is transferred from
     */
    data class IsTransfer(val pharmacyName: String?) : PharmacyPrescriptionType("transfer")
}
