package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.Loading
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.payment.CardsResponse
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.service.exceptions.NotAllowedException
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.myaccount.MyAccountAnalyticsWrapper
import com.taltelin.mobile.util.ws.HttpResponse

import javax.inject.Inject

/**
 * Loads the profile's saved cards when the view attaches, and handles selecting, editing, adding
 * and deleting them. It writes the chosen card and the add/edit URLs back onto the checkout.
 */
class SelectCardPresenter @Inject constructor(
    private val paymentCards: PaymentCards,
    private val profileProvider: CustomerProfileProvider,
    private val checkout: ClickListCheckout,
    private val taltelinContext: TaltelinContext,
    private val paymentAnalyticsWrapper: PaymentAnalyticsWrapper,
    private val myAccountAnalyticsWrapper: MyAccountAnalyticsWrapper
) : SelectCardContract.Presenter() {

    /**
     * A failed load or delete that raises RetryException is retried at most this many times before
     * the error dialog shows. The counter is shared by loads and deletes.
     */
    private val maxRetries = 1
    private var numberOfRetries = 0
    private var defaultSelectablePaymentCard: SelectablePaymentCard? = null
    private var availableCards: List<SelectablePaymentCard> = emptyList()

    override fun onViewAttached() {
        getCardsForId()
    }

    override fun onSelectCard(card: PaymentCard) {
        checkout.selectedCardId = card.id
        requireView().returnCardResult(card)
    }

    override fun onOtherPaymentMethodSelected(paymentMethod: PaymentMethod) {
        requireView().returnOtherPaymentResult(paymentMethod)
    }

    /**
     * An explicit payment method wins over any card. If there is none, the remembered default card
     * is returned, and with no default the view gets no result.
     */
    override fun returnDefaultCard(paymentMethod: PaymentMethod?) {
        val defaultCard = defaultSelectablePaymentCard
        if (paymentMethod != null) {
            onOtherPaymentMethodSelected(paymentMethod)
        } else if (defaultCard?.card != null) {
            onSelectCard(defaultCard.card)
        } else {
            requireView().returnNoResult()
        }
    }

    override fun onEditCard(card: PaymentCard, fromCheckout: Boolean) {
        publishEditCardAnalytics(fromCheckout)
        requireView().navigateToEditCard(card.id)
    }

    override fun onDeleteCard(card: PaymentCard) {
        requireView().showDeleteConfirmationDialog(card)
    }

    override fun onDeleteCardConfirmation(cardId: String) {
        deleteCard(cardId)
    }

    override fun onAddNewCard(fromCheckout: Boolean) {
        publishAddCardAnalytics(fromCheckout)
        requireView().navigateToAddCard()
    }

    override fun onDialCustomerService() {
        requireView().dialCustomerService(taltelinContext.banner.supportPhone)
    }

    override fun onResolveProblem() {
        requireView().showCards(emptyList())
    }

    override fun onAcceptNotAllowedToDoThat() {
        requireView().showCards(availableCards)
    }

    /**
     * Returns a mutable list that is empty unless Google Pay qualifies.
     */
    override fun buildPaymentMethodsList(showGooglePay: Boolean): ArrayList<PaymentMethod> {
        val paymentMethods = ArrayList<PaymentMethod>()
        if (shouldAddGooglePay(showGooglePay)) {
            paymentMethods.add(PaymentMethod.GOOGLE_PAY)
        }
        return paymentMethods
    }

    private fun shouldAddGooglePay(showGooglePay: Boolean): Boolean {
        // Google Pay needs the FEATURE_TOGGLE_GOOGLE_PAY toggle in every case. Either the show
        // toggle or the caller's flag is enough on top of it.
        return (ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHOW_GOOGLE_PAY) ||
                showGooglePay) &&
                ConfigurationClient.isFeatureToggleEnabled(taltelinContext, FeatureSet.FeatureToggle.FEATURE_TOGGLE_GOOGLE_PAY)
    }

    private fun publishAddCardAnalytics(fromCheckout: Boolean) {
        if (fromCheckout) {
            paymentAnalyticsWrapper.sendAnalyticsForNavigateAddCard(
                    ComponentName.SelectPayment,
                    AnalyticsPageName.Checkout.SelectPayment
            )
        } else {
            myAccountAnalyticsWrapper.startNavigateMyWalletAdd()
        }
    }

    private fun publishEditCardAnalytics(fromCheckout: Boolean) {
        if (fromCheckout) {
            paymentAnalyticsWrapper.sendAnalyticsForNavigateEditCard(
                    ComponentName.SelectPayment,
                    AnalyticsPageName.Checkout.SelectPayment
            )
        } else {
            myAccountAnalyticsWrapper.startNavigateMyWalletEdit()
        }
    }

    /**
     * showLoading is false on the reload after a delete, so the list is refreshed without the
     * loading indicator.
     */
    private fun getCardsForId(showLoading: Boolean = true) {
        paymentCards.getCardsForProfile(profileProvider.profileId,
                checkout.selectedCardId) { lce ->
            when (lce) {
                is Loading -> if (showLoading) view?.showCardsLoading()
                is Content<CardsResponse> -> {
                    val cards = lce.data.cards
                    checkout.addCardUrl = lce.data.addUrl
                    checkout.editCardUrl = lce.data.editUrl
                    // A card is marked selected when its id equals the checkout's selected id,
                    // ignoring case. A null selected id matches no card.
                    val cardsViewModel =
                            cards.map { SelectablePaymentCard(it.id.equals(checkout.selectedCardId, ignoreCase = true), it) }
                            defaultSelectablePaymentCard = cardsViewModel.find { viewModel -> viewModel.isSelected };
                    
                    // No card matches the selected id, so the first card becomes the default
                    if (defaultSelectablePaymentCard == null && cardsViewModel.isNotEmpty()) {
                        // Writing the fallback id back onto the checkout keeps the next load and
                        // returnDefaultCard in step. An empty card list leaves both the default
                        // and the id null.
                        defaultSelectablePaymentCard = cardsViewModel[0]
                        checkout.selectedCardId = defaultSelectablePaymentCard?.card?.id
                    }
                    // Kept so that dismissing a not-allowed dialog can show the list again without
                    // a reload.
                    availableCards = cardsViewModel
                    view?.showCards(cardsViewModel)
                }
                is Error -> {
                    when (lce.applicationException) {
                        is RetryException -> {
                            // With maxRetries = 1, the first RetryException reloads once. A second
                            // one resets the counter to 0 and shows the error dialog. A successful
                            // load does not reset the counter, so a later RetryException shows the
                            // dialog at once.
                            if (numberOfRetries < maxRetries) {
                                numberOfRetries++
                                getCardsForId()
                            } else {
                                numberOfRetries = 0
                                view?.showErrorDialog()
                            }
                        }
                        is NotFoundException -> {
                            view?.showContactCustomerServiceErrorDialog(taltelinContext.banner.supportPhone)
                        }
                        else -> view?.showErrorDialog()
                    }
                }
            }
        }
    }

    private fun deleteCard(cardId: String) {
        paymentCards.deleteCard(profileProvider.profileId, cardId) { lce ->
            when (lce) {
                is Content<HttpResponse> -> {
                    // The selection is cleared before the reload so that getCardsForId falls back
                    // to the first remaining card instead of matching the deleted id.
                    if (cardId == defaultSelectablePaymentCard?.card?.id) {
                        defaultSelectablePaymentCard = null
                        checkout.selectedCardId = null
                    }
                    view?.showCardDeletedSuccessSnackbar()
                    getCardsForId(showLoading = false)
                }
                is Error -> {
                    when (lce.applicationException) {
                        is RetryException -> {
                            // Retries the same card id. This shares the counter with
                            // getCardsForId, so a retry spent here also counts against a later
                            // load.
                            if (numberOfRetries < maxRetries) {
                                numberOfRetries++
                                deleteCard(cardId)
                            } else {
                                numberOfRetries = 0
                                view?.showErrorDialog()
                            }
                        }
                        is NotFoundException -> {
                            view?.showContactCustomerServiceErrorDialog(taltelinContext.banner.supportPhone)
                        }
                        is NotAllowedException -> {
                            // The when branch's type check already gives access to the
                            // user-facing title and message.
                            val applicationException = lce.applicationException
                            view?.showNotAllowedErrorDialog(
                                    applicationException.userFacingTitle,
                                    applicationException.userFacingMessage
                            )
                        }
                        else -> view?.showErrorDialog()
                    }
                }
                else -> {}
            }
        }
    }
}
