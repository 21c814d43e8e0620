package com.taltelin.mobile.pharmacy.refillslist.ui.cart

import android.app.Activity
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutAnalytics
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutRemoveScriptEvent
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutStartEvent
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import javax.inject.Inject

/**
 * Pharmacy Prescription Refill Cart Summary Presenter Model
 */
public class RxCartSummaryPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext
) : RxCartSummaryContract.Presenter {

    @Inject
    lateinit var errorMessenger: ErrorMessenger

    private var view: RxCartSummaryContract.View? = null

    private var itemCountString: String? = null

    /**
     * Re-read from the user repo on every access, so callers always see the repo's current order
     * model rather than a cached one.
     */
    val model: RefillsOrderModel
        get() {
            val patientRepo =
                PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
            return patientRepo.refillsOrderModel
        }

    /**
     * Rebuilds a cart item from the refill and the active profile so it can be matched and removed
     * from the repo's cart. Throws if the repo has no profiles or no selected profile index.
     */
    override fun removeIconHasBeenSelected(
        activity: Activity,
        pharmacyUserRepo: PharmacyUserRepo,
        refill: PrescriptionRefill
    ) {
            // Grab a single profile instance
            val curProfile =
                pharmacyUserRepo.patientProfiles!![pharmacyUserRepo.patientProfileIndexBeingUsed!!]

            // Posted before any removal and even when the refill was not in the cart, so the event
            // reflects the tap rather than a successful removal.
            sendRemoveScriptAnalyticsEvent()

            val patientNumber = refill.patientNumber
            val rxRecordNumber = refill.rxRecordNumber
            val prescriptionNumber = refill.prescriptionNumber
            val facilityId = refill.fillLocation.facilityId
            val patientRelationshipType = curProfile.relationshipType
            val patientDisplayName = curProfile.formatFullNameWithFirstCharacterCapitalized()
            val ucRefillStatus = refill.refillStatus
            val longDate =
                PrescriptionRefill.getLastFilledDateSortValue(refill.lastFilled)
            val drugName = refill.drugName

            val newRemoveAddCartItem = RefillCartItem(
                patientNumber, rxRecordNumber,
                prescriptionNumber, facilityId,
                patientRelationshipType, patientDisplayName,
                ucRefillStatus, longDate, drugName
            )

            // Initiate values that are not part of constructor
            newRemoveAddCartItem.setRetail(pharmacyUserRepo.patientSelectorCustomerIsRetail)
            newRemoveAddCartItem.setEprnAccountNumber(curProfile.eprnAccountNumber)
            newRemoveAddCartItem.setPatientProfileListIndex(pharmacyUserRepo.patientProfileIndexBeingUsed!!)
            newRemoveAddCartItem.setFillLocation(refill.fillLocation)

            // remove the refill from the cart if it had been added
            if (refill.isAddedToCart) {
                RefillCartItem.removeItemFromCart(pharmacyUserRepo, newRemoveAddCartItem)

                refill.setAddedToCart(false)
                RefillCartItem.logCartInformation(newRemoveAddCartItem, false, pharmacyUserRepo)
                // refillsAddedToCart is backed by the model's prescriptions list, so this also
                // drops the refill from the order model.
                getRefillsAddedToCart().remove(refill)
            }

        // update the string value so it reflects the new item count
        itemCountString = RefillCartItem.constructItemsInCartMsg(
            activity,
            pharmacyUserRepo.refillCartItems.size
        )
    }

    override fun attachView(view: RxCartSummaryContract.View) {
        this.view = view
    }

    /**
     * Returns the model's own list, not a copy, so edits here change the order model.
     */
    override fun getRefillsAddedToCart(): MutableList<PrescriptionRefill> =
        model.prescriptions

    override fun sendStartAnalyticsEvent() {
        PharmacyRxCheckoutStartEvent(
            taltelinContext,
            "rx cart",
            PharmacyRxCheckoutAnalytics(model)
        ).post()
    }

    override fun sendRemoveScriptAnalyticsEvent() {
        PharmacyRxCheckoutRemoveScriptEvent(
            taltelinContext,
            "rx cart",
            PharmacyRxCheckoutAnalytics(model)
        ).post()
    }

    /**
     * Errors reported here have no backing request, so they use the no-service endpoint and a
     * response code of -1.
     */
    override fun sendUserFacingAnalyticsError(userFacingMessage: String) {
        val errorEvent = UserFacingErrorEvent.Builder(taltelinContext)
            .errorEndpoint(ErrorEventConstants.NO_SERVICE.toString())
            .errorCategory(ErrorEventConstants.PHARMACY.toString())
            .responseCode(-1)
            .componentName("rx cart")
            .pageName("app:pharmacy:rx-cart")
            .userFacingMessage(userFacingMessage)
            .build()

        errorEvent.post()
    }
}
