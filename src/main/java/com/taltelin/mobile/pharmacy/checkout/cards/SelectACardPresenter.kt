package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import com.taltelin.mobile.pharmacy.service.CardsResponse
import com.taltelin.mobile.pharmacy.service.DeleteCardResponse
import javax.inject.Inject

class SelectACardPresenter @Inject constructor(
    private val paymentCards: PaymentCardsInteractor,
    private val pharmacyUserRepo: PharmacyUserRepo
) : SelectACardContract.Presenter() {
    /**
     * Stays null until a non-empty card list loads.
     */
    private var defaultSelectablePaymentCard: SelectablePaymentCard? = null
    private var availableCards: List<SelectablePaymentCard> = listOf()
    val model: RefillsOrderModel
        get() = pharmacyUserRepo.refillsOrderModel

    override fun onViewAttached() {
        getCardsForId(model.selectedCardId)
    }

    /**
     * The selection is written to the shared order model before the view returns, so it outlives
     * this screen.
     */
    override fun onSelectCard(card: PaymentCard) {
        model.apply {
            selectedCardId = card.id
            selectedCard = card
        }
        requireView().returnCardResult(card)
    }

    /**
     * With no cards loaded, the caller gets no result rather than a null card.
     */
    override fun returnDefaultCard() {
        val defaultCard = defaultSelectablePaymentCard?.card
        if (defaultCard != null) {
            onSelectCard(defaultCard)
        } else {
            requireView().returnNoResult()
        }
    }

    override fun onEditCard(card: PaymentCard) = requireView().navigateToEditCard(card.id)

    override fun onDeleteCard(card: PaymentCard) {
        requireView().showDeleteConfirmationDialog(card)
    }

    override fun onDeleteCardConfirmation(cardId: String) {
        deleteCard(cardId)
    }

    override fun onAddNewCard() {
        requireView().navigateToAddCard()
    }

    override fun onResolveProblem() {
        requireView().showCards(listOf())
    }

    /**
     * This restores the cached list without a network call.
     */
    override fun onAcceptAllowedToDoThat() {
        requireView().showCards(availableCards)
    }

    private fun getCardsForId(cardId: String?, showLoading: Boolean = true) {
        paymentCards.getCardsForProfile(cardId) {
            when (it) {
                Loading -> {
                    if (showLoading) view?.showCardsLoading()
                }
                is Error -> {
                    view?.showErrorDialog()
                }
                is Content -> {
                    // A response with no card list is handled like a failed request and shows the
                    // error dialog instead of an empty list.
                    it.data.cards?.let { cards ->
                        model.addCardUrl = it.data.addUrl
                        model.editCardUrl = it.data.editUrl
                        availableCards = cards.map { card ->
                            SelectablePaymentCard(
                                isSelected = card.id.equals(model.selectedCardId, ignoreCase = true),
                                card = card
                            )
                        }
                        // The default is the card whose id matches the stored selection, compared
                        // without regard to case.
                        defaultSelectablePaymentCard = availableCards.firstOrNull {
                            it.isSelected
                        }
                        // Fall back to the first card when none matches the stored selection
                        if (defaultSelectablePaymentCard == null && availableCards.isNotEmpty()) {
                            val fallbackCard = SelectablePaymentCard(
                                isSelected = true,
                                card = availableCards[0].card
                            )
                            availableCards = listOf(fallbackCard) + availableCards.drop(1)
                            defaultSelectablePaymentCard = fallbackCard
                            // Writing the fallback id back to the shared order model makes later
                            // screens see the same card that is shown as selected.
                            model.selectedCardId = defaultSelectablePaymentCard?.card?.id
                        }
                        view?.showCards(availableCards)
                    } ?: view?.showErrorDialog()
                }
            }
        }
    }

    private fun deleteCard(cardId: String) {
        paymentCards.deleteCard(cardId) {
            when (it) {
                Loading -> {}
                is Error -> {
                    view?.showAlertDialog()
                }
                is Content -> {
                    // Clearing the default when its card is deleted keeps returnDefaultCard from
                    // handing back a card that no longer exists.
                    if (cardId == defaultSelectablePaymentCard?.card?.id) {
                        defaultSelectablePaymentCard = null
                        model.selectedCardId = null
                    }
                    view?.showCardDeletedSuccessSnackbar()
                    // After a delete the list is reloaded with an empty id, so no card matches and
                    // the first remaining card becomes the default; the spinner is skipped because
                    // the list is already showing.
                    getCardsForId("", false)
                }
            }
        }
    }
}
