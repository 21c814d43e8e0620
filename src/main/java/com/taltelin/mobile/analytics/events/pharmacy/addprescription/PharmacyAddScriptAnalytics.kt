package com.taltelin.mobile.analytics.events.pharmacy.addprescription

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.PharmacyProductObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PharmacyPrescriptionType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PharmacyProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.build
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel

/**
 * Builds analytics values for the Add A Script flow from its model.
 */
data class PharmacyAddScriptAnalytics(
    val model: AddPrescriptionModel
) {
    companion object {
        const val ORDER_TYPE_RETAILORDER = "retail"
        const val ORDER_TYPE_MAILORDER = "mail order"
        const val PATIENT_ID_SELF = "self"
        const val PATIENT_ID_PET = "pet"
        const val TRUE = "true"
        const val FALSE = "false"
        const val FULFILL_TYPE_MAILORDER = "mail order"
        const val FULFILL_TYPE_PICKUP = "pickup"
        const val FULFILL_TYPE_NONE = "none"
        const val PATIENT_TYPE_GUEST = "guest"
        const val PATIENT_TYPE_EXISTING = "existing"
        const val PATIENT_ID_OTHER_ADULT = "other adult"
        const val PATIENT_ID_CHILD = "child"
        const val RX_TYPE_NEW = "new"
        const val RX_TYPE_TRANSFER = "transfer"
        const val RX_ERROR_RECENT_STORES = "No Recent Stores available"
        const val RX_ERROR_STORE_INFO = "Store Info unavailable"
        const val RX_ERROR_SUBMIT = "Submission failed"
        const val RX_ERROR_PROMISE_TIMES = "No Promise Times available"

        fun buildAddScriptErrorEvent(
            eventCategory: String,
            scenarioName: String,
            errorMsg: String,
            errorName: String,
            componentName: String,
            usageContext: String,
            myAction: String?
        ): UsageAnalyticsBannerEvent {
            return UsageAnalyticsBannerEvent(scenarioName, componentName, usageContext).apply {
                addContextData("eventCategory", eventCategory)
                addContextData("errorMessage", errorMsg)
                addContextData("errorName", errorName)
                addContextData("myAction", myAction)
            }
        }
    }

    fun getPatientType(): String {
        return if (model.isOrderForGuestPatient()) PATIENT_TYPE_GUEST
        else PATIENT_TYPE_EXISTING
    }

    fun getPatientTypeForScenario(): AnalyticsObject.PatientType {
        return if (model.isOrderForGuestPatient()) AnalyticsObject.PatientType.Guest
        else AnalyticsObject.PatientType.Existing
    }

    fun getPatientIdentity(): String {
        // Explicit relationship types win; a guest with none of them counts as other adult, and
        // anything else falls through to pet.
        return when {
            model.relationshipType == "SELF" -> PATIENT_ID_SELF
            model.relationshipType == "OTHER_ADULT" -> PATIENT_ID_OTHER_ADULT
            model.relationshipType == "CHILD" -> PATIENT_ID_CHILD
            model.isOrderForGuestPatient() -> {
                PATIENT_ID_OTHER_ADULT
            }
            else -> PATIENT_ID_PET
        }
    }

    /**
     * Any order type other than "MAIL_ORDER", including null, counts as retail.
     */
    fun getOrderType(): String {
        return if (model.orderType == "MAIL_ORDER") ORDER_TYPE_MAILORDER
        else ORDER_TYPE_RETAILORDER
    }

    fun getOrderTypeForScenario(): AnalyticsObject.OrderType {
        return if (model.orderType == "MAIL_ORDER") AnalyticsObject.OrderType.MailOrder
        else AnalyticsObject.OrderType.Retail
    }

    fun getFulfillmentType(prescription: AddPrescriptionDetail): String {
        return when {
            // A prescription with no refill reports "none" whatever the order type, so this check
            // has to come before the mail-order one.
            !prescription.requiresRefill() -> FULFILL_TYPE_NONE
            model.orderType == "MAIL_ORDER" -> FULFILL_TYPE_MAILORDER
            else -> FULFILL_TYPE_PICKUP
        }
    }

    fun getScenarioFulfillmentType(prescription: AddPrescriptionDetail): AnalyticsObject.FulfillmentType {
        return when {
            !prescription.requiresRefill() -> AnalyticsObject.FulfillmentType.None
            model.orderType == "MAIL_ORDER" -> AnalyticsObject.FulfillmentType.MailOrder
            else -> AnalyticsObject.FulfillmentType.Pickup
        }
    }

    fun getEasyOpenLids(): Boolean {
        return model.isEasyOpenCaps()
    }

    fun getPharmacyType() = model.pharmacyType

    fun getScenarioPharmacyType() = model.scenarioPharmacyType

    fun getProductsForAdobe(event: String): String {
        var prescriptionData = ""

        model.prescriptions.let { list ->
            var newPrescription = true

            // The comma goes before every item except the first, so one prescription gives no
            // comma and an empty list gives "".
            list.forEach {
                // have to manually set comma between items if more than 1 item
                if (newPrescription) {
                    newPrescription = false
                } else {
                    prescriptionData += ","
                }

                // Each item starts with four empty product fields, then the event counter set to
                // 1, e.g. ";;;;event5=1;eVar226=pickup|eVar228=new|eVar230=true".
                prescriptionData += ";;;;$event=1;"

                prescriptionData += "eVar226=${getFulfillmentType(it)}|"

                if (it.isNewPrescription()) {
                    prescriptionData += "eVar228=$RX_TYPE_NEW|"
                } else {
                    // Transfers also carry the pharmacy name, inserted as is; a name containing
                    // '|' or ',' would break the delimiter layout.
                    prescriptionData += "eVar228=$RX_TYPE_TRANSFER|eVar229=${it.transferPharmacyName}|"
                }

                // The last field has no trailing '|' because the next separator is the item comma.
                prescriptionData += "eVar230=${it.requiresRefill()}"
            }
        }

        return prescriptionData
    }

    fun getProductsForEcho(): ArrayList<MutableMap<String, Any?>> {
        val list = arrayListOf<MutableMap<String, Any?>>()
        model.prescriptions.forEach {
            list.add(
                mutableMapOf(
                    "fulfillmentType" to getFulfillmentType(it),
                    "numberOfRx" to 1,
                    "prescriptionType" to if (it.isTransfer()) RX_TYPE_TRANSFER else RX_TYPE_NEW,
                    "orderAndRefill" to it.requiresRefill(),
                    "xferPharmacy" to it.transferPharmacyName
                )
            )
        }
        return list
    }

    /**
     * Scenario counterpart of the Echo list, one product per prescription, in model order.
     */
    fun getProductsForScenario(): ArrayList<PharmacyProductObject> {
        val list = arrayListOf<PharmacyProductObject>()
        model.prescriptions.forEach {
            list.add(
                PharmacyProductValueBuilder.AddAScriptProduct(
                    fulfillmentType = getScenarioFulfillmentType(it),
                    prescriptionType = if (it.isTransfer()) {
                        PharmacyPrescriptionType.IsTransfer(it.transferPharmacyName)
                    } else {
                        PharmacyPrescriptionType.IsNew
                    },
                    numberOfRx = 1,
                    orderAndRefill = it.requiresRefill()
                ).build()
            )
        }
        return list
    }
}
