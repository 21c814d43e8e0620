package com.taltelin.mobile.pharmacy.refillslist.ui.submit

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel

import javax.inject.Inject

class RefillsCheckoutSubmitOrderPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext
) : RefillsCheckoutSubmitOrderContract.Presenter() {

    /**
     * Every read goes back to the pharmacy user repo, so each use of model sees the repo's current
     * order rather than a copy held by this presenter.
     */
    val model: RefillsOrderModel
        get() {
            val pharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
            return pharmacyUserRepo.refillsOrderModel
        }

    override fun getRefillsAddedToCart() = model.prescriptions

    /**
     * A missing label yields the fixed text "No Date Time Label" instead of null, so callers
     * always get a string.
     */
    override fun getPromiseTime(): String {
        return if (model?.pickupDateTimeLabel == null) {
            "No Date Time Label"
        } else {
            "${model.pickupDateTimeLabel}"
        }
    }

    override fun getStoreInfo() = if (model.pickupStore == null) null else model.pickupStore

    override fun onPreAuthLearnMoreClicked() {
        view?.showPreAuthLeanMore(model.preAuthAmount)
    }

    override fun showPreAuthAmount() {
        view?.showPreAuthAmount(model.preAuthAmount)
    }

    /**
     * Only the exact, case-sensitive token #{PreAuthAmount} is swapped; every occurrence is
     * replaced with the formatted dollar amount.
     */
    override fun replacePreAuthAmountMarkup(msg: String, amount: Double) =
        msg.replace("#{PreAuthAmount}", formatDollar(amount), false)

    /**
     * Paying at the store hides card details; otherwise the selected card from the order is shown.
     */
    override fun togglePaymentDetails() {
        if (model.payAtStore) {
            view?.hideSelectedCardInfo()
        } else {
            view?.showSelectedCardInfo(model.selectedCard)
        }
    }
}
