package com.taltelin.mobile.pharmacy.refillslist.ui.pay

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Loading
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutAnalytics
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutStep2CompleteEvent
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutStep2EditPaymentMethodEvent
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutStep2ViewPaymentMethodEvent
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import com.taltelin.mobile.pharmacy.service.CardsResponse
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

/**
 * Implements ways to interact with the Pharmacy Pay Now page
 */
class RefillPayNowPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val paymentCardsInteractor: PaymentCardsInteractor
) : RefillPayNowContract.Presenter() {

    /**
     * This holds the card currently shown. onContinue does nothing while it is null.
     */
    private var defaultCard: PaymentCard? = null
    private var numberOfRetries = 0
    private val maxRetries = 1

    /**
     * Fetches the model from the pharmacy user repo
     * @return An instance of RefillsOrderModel
     */
    val model: RefillsOrderModel
        get() {
            // The model is looked up on every access, so all reads and writes go to the repo's
            // current order model.
            val pharmacyUserRepo =
                PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
            return pharmacyUserRepo.refillsOrderModel
        }

    /**
     * Loads the selected card, or the default card when none is selected
     */
    private fun getPaymentMethodToDisplay() {
        getCardForId(model.selectedCardId)
    }

    override fun updatePreAuthAmount(amount: Double) {
        // The amount is stored on the model first, so the view reads the updated value.
        model.preAuthAmount = amount
        onPreAuthAmountChange()
    }

    override fun onPreAuthAmountChange() {
        view?.showPreAuthAmount(model.preAuthAmount)
    }

    override fun onViewAttached() {
        getPaymentMethodToDisplay()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Clearing the selection on detach means the next attach falls back to the default card
        // instead of a stale choice.
        model.selectedCardId = ""
        model.selectedCard = null
    }

    override fun onAddCard() {
        view?.navigateToCardManagement()
    }

    override fun onCardAdded(cardId: String) {
        sendAddPaymentMethodAnalyticsEvent()

        // The new id is stored before loading, so later validity checks target the added card.
        model.selectedCardId = cardId
        getCardForId(cardId)
    }

    override fun onExpiredCardUpdated(cardId: String) {
        model.selectedCardId = cardId
        getCardForId(cardId)
    }

    override fun onSelectNewCard() {
        navigateToCardSelection()
    }

    private fun navigateToCardSelection() {
        // This uses requireView, unlike the nullable view calls elsewhere, so it expects a view to
        // be attached.
        requireView().navigateToCardSelection()
    }

    override fun onDialogSelectNewCard(origin: String) {
        navigateToCardSelection()
    }

    override fun onDialogSelectEditCard(cardId: String) {
        requireView().navigateToEditCard(cardId)
    }

    override fun onCardSelected(paymentCard: PaymentCard) {
        // This is kept as defaultCard so that onContinue validates the card the user picked, not
        // the one loaded earlier.
        defaultCard = paymentCard
        val addressRequired: Boolean = paymentCard.billingAddress == null

        requireView().showSelectedCard(
            card = paymentCard,
            isExpired = paymentCard.isExpired,
            isBillingAddressRequired = addressRequired
        )
    }

    override fun onContinue() {
        defaultCard?.let {
            // The billing address is checked before expiry, so a card with both problems only
            // shows the billing address dialog first.
            if (it.billingAddress == null) {
                requireView().showBillingAddressRequiredResolutionDialog(
                    cardId = it.id,
                    cardNumber = it.maskedCardNumber,
                    cardDescription = it.extendedDetails.name
                )
            } else if (it.isExpired) {
                requireView().showExpiredCardResolutionDialog(
                    cardId = it.id,
                    cardNumber = it.maskedCardNumber,
                    cardDescription = it.extendedDetails.name
                )
            } else {

                // Reaching here means the card has an address and has not expired. Paying now
                // clears pay-at-store before review.
                model.payAtStore = false
                view?.navigateToReviewOrder()
            }
        }
    }

    /**
     * Fire off the PharmacyRxCheckoutStep2CompleteEvent
     */
    override fun sendCompleteAnalyticsEvent() {
        PharmacyRxCheckoutStep2CompleteEvent(
            taltelinContext = taltelinContext,
            componentName = "rx checkout step 2",
            analytics = PharmacyRxCheckoutAnalytics(model = model)
        ).post()
    }

    /**
     * Fire off the PharmacyRxCheckoutStep2CompleteEvent for an added payment method
     */
    override fun sendAddPaymentMethodAnalyticsEvent() {
        PharmacyRxCheckoutStep2CompleteEvent(
            taltelinContext = taltelinContext,
            componentName = "rx checkout step 2",
            analytics = PharmacyRxCheckoutAnalytics(model = model)
        ).post()
    }

    /**
     * Fire off the ViewPaymentEvent
     */
    override fun sendViewPaymentMethodAnalyticsEvent() {
        PharmacyRxCheckoutStep2ViewPaymentMethodEvent(
            taltelinContext = taltelinContext,
            componentName = "rx checkout step 2",
            analytics = PharmacyRxCheckoutAnalytics(model = model)
        ).post()
    }

    /**
     * Fire off the EditPaymentEvent
     */
    override fun sendEditPaymentMethodAnalyticsEvent() {
        PharmacyRxCheckoutStep2EditPaymentMethodEvent(
            taltelinContext = taltelinContext,
            componentName = "rx cart",
            analytics = PharmacyRxCheckoutAnalytics(model = model)
        ).post()
    }

    /**
     * Fire off the UserFacingErrorEvent to Analytics
     */
    override fun sendUserFacingAnayticsErrorEvent(userFacingMessage: String) {
        val errorEvent = UserFacingErrorEvent.Builder(taltelinContext = taltelinContext)
            .errorEndpoint(ErrorEventConstants.NO_SERVICE.toString())
            .errorCategory(ErrorEventConstants.PHARMACY.toString())
            .responseCode(-1)
            .componentName(componentName = "rx checkout step 2")
            .pageName(pageName = "app:pharmacy:checkout-step-2")
            .userFacingMessage(userFacingMessage = userFacingMessage)
            .build()
        errorEvent.post()
    }

    override fun onResolveProblem() {
        view?.showAddCreditOrDebitCard()
    }

    override fun onCheckCardValidity() {
        getCardForId(model.selectedCardId)
    }

    override fun enablePayNowContinueButton(enabled: Boolean) {
        view?.showPayNowButton(enabled)
    }

    /**
     * Gets Payment card for given id, or the default card when the id is empty
     * @param id id of the Payment card to be retrieved
     */
    private fun getCardForId(id: String?) {
        // The callback may run several times for one request: first with Loading, then with
        // Content or Error. Each state is handled on its own and returns early.
        paymentCardsInteractor.getCardsForProfile(cardId = id) { lce ->
            if (lce == Loading) {
                view?.showCardLoading()
                return@getCardsForProfile
            }
            if (lce is Content<CardsResponse>) {
                val cardsResponse = lce.data
                if (cardsResponse.cards != null) {
                    model.addCardUrl = cardsResponse.addUrl
                    model.editCardUrl = cardsResponse.editUrl
                    // This runs before the card checks, so the pre-auth amount is shown even when
                    // the list turns out to be empty.
                    updatePreAuthAmount(amount = cardsResponse.authAmount)

                    val cards = cardsResponse.cards
                    defaultCard = null
                    if (cards != null) {
                        for (card in cards) {
                            // An empty or null id means "use the profile's default card", so the
                            // first card flagged isDefault wins. Otherwise only an exact id match
                            // is taken.
                            if (StringUtils.isEmpty(id)) {
                                if (card.isDefault) {
                                    defaultCard = card
                                    break
                                }
                            } else if (id.equals(card.id)) {
                                defaultCard = card
                                break
                            }
                        }
                    }
                    if (cards!!.isNotEmpty()) {
                        if (defaultCard == null) {
                            // When no card matched the id or was flagged default, the first card
                            // in the list is shown, so a non-empty list always ends with a card on
                            // screen.
                            defaultCard = cards.get(0)
                        }

                        // A card with no billing address is flagged here so the view can show it.
                        // onContinue then blocks checkout for it.
                        val addressRequired: Boolean = defaultCard!!.billingAddress == null

                        view?.showSelectedCard(
                            card = defaultCard!!,
                            isExpired = defaultCard!!.isExpired,
                            isBillingAddressRequired = addressRequired
                        )

                        model.selectedCard = defaultCard
                        // The id is written back to the model so that onCheckCardValidity and
                        // reattaching reload this same card rather than the default.
                        model.selectedCardId = if (defaultCard != null) defaultCard!!.id else null
                        enablePayNowContinueButton(model.selectedCard != null)
                    } else {
                        defaultCard = null
                        view?.showAddCreditOrDebitCard()
                        enablePayNowContinueButton(false)
                    }
                } else {
                    // A response with no card list is treated like an empty one: the user is asked
                    // to add a card and continue stays disabled.
                    enablePayNowContinueButton(false)
                    view?.showAddCreditOrDebitCard()
                }
            } else if (lce is Error) {
                // Application errors are retried up to maxRetries times
                if (lce is ApplicationException) {
                    // With maxRetries = 1, an application error is retried once with the same id.
                    // After that it falls through to the error dialog. The counter is never reset
                    // here, so later loads get no further retry.
                    if (numberOfRetries < maxRetries) {
                        numberOfRetries++
                        getCardForId(id)
                    } else {
                        view?.showErrorDialog()
                        view?.hidePaymentDetails()
                    }
                } else {
                    view?.showErrorDialog()
                    view?.hidePaymentDetails()
                }
            }
        }
    }
}
