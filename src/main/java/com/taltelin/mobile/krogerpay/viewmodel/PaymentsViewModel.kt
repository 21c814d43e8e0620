package com.taltelin.mobile.krogerpay.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.Content
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper
import com.taltelin.mobile.checkout.service.exceptions.FraudException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.krogerpay.Event
import com.taltelin.mobile.krogerpay.ExpiredTimer
import com.taltelin.mobile.krogerpay.TaltelinPayUser
import com.taltelin.mobile.krogerpay.data.Payment
import com.taltelin.mobile.krogerpay.service.TaltelinPayments
import com.taltelin.mobile.krogerpay.service.PaymentResponse
import javax.inject.Inject

/**
 * Allows one automatic reload after a RetryException before the general error is shown.
 */
private const val maxRetries = 1

class PaymentsViewModel @Inject constructor(
    private val taltelinPayments: TaltelinPayments,
    private val customerProfileProvider: CustomerProfileProvider,
    private val expiredTimer: ExpiredTimer,
    private val taltelinPayUser: TaltelinPayUser,
    private val paymentAnalyticsWrapper: PaymentAnalyticsWrapper,
    private val taltelinContext: TaltelinContext
) : ViewModel(), ExpiredTimer.ExpiredTimerCallback {

    sealed class Destination {
        class AddCard(val url: String) : Destination()
        class EditCard(val url: String, val cardId: String) : Destination()
        object PinEntry : Destination()
    }

    var paymentsErrorTitle: String? = null

    var qrCode: Bitmap? = null
    var paymentSelectionViewState: MutableLiveData<PaymentSelectionViewState> = MutableLiveData()
    var navigation: MutableLiveData<Event<Destination>> = MutableLiveData()
    var paymentsErrorMessage: MutableLiveData<Event<String>> = MutableLiveData()

    private var numberOfRetries = 0

    private var payments: List<Payment> = listOf()
    private var addCardUrl = ""
    private var editCardUrl = ""

    /**
     * Replaces the LiveData instead of posting to it, so observers of the old instance get no
     * further states until they observe again.
     */
    override fun onExpired() {
        paymentSelectionViewState = MutableLiveData()
        navigation.postValue(Event(Destination.PinEntry))
    }

    override fun onCleared() {
        super.onCleared()
        stopTimer()
    }

    fun reset() {
        paymentSelectionViewState.postValue(PaymentSelectionViewState.Loading)
        stopTimer()
    }

    /**
     * Results arrive through the callback and are posted, so this may be called from any thread.
     */
    fun loadPayments() {
        val profileId = customerProfileProvider.profileId
        val cardNumber = customerProfileProvider.getRequiredCustomerProfile().loyaltyCardNumber

        taltelinPayments.getPaymentMethods(profileId, cardNumber) { lce ->
            when (lce) {
                is Loading -> {
                    paymentSelectionViewState.postValue(PaymentSelectionViewState.Loading)
                }

                is Content -> {
                    val payments = lce.data.payments
                    // Marks the default card, or the lowest position when none is default, so a
                    // fresh list always has one selected card unless it is empty.
                    payments.getDefault()?.isSelected = true
                    addCardUrl = lce.data.addUrl
                    editCardUrl = lce.data.editUrl
                    this.payments = payments
                    // With no cards there is nothing to expire, so the PIN timer is only started
                    // when at least one payment exists.
                    if (this.payments.isNotEmpty()) {
                        expiredTimer.start(this, lce.data.ttl)
                    }
                    paymentSelectionViewState.postValue(
                        PaymentSelectionViewState.Content(
                            payments = payments,
                            selectedPayment = payments.getSelected()
                        )
                    )
                }

                is com.taltelin.mobile.Error -> {
                    // Cleared first so an earlier fraud title never shows with a later generic
                    // error.
                    paymentsErrorTitle = null
                    val generalErrorMessage =
                        taltelinContext.applicationContext.getString(R.string.checkout_login_generic_error)
                    when (val cause = lce.applicationException) {
                        is RetryException -> {
                            // The counter resets only when retries run out, so after a successful
                            // retry the next RetryException goes straight to the error.
                            if (numberOfRetries < maxRetries) {
                                numberOfRetries++
                                loadPayments()
                            } else {
                                numberOfRetries = 0
                                paymentsErrorMessage.postValue(Event(generalErrorMessage))
                            }
                        }

                        is FraudException -> {
                            // The fraud title is set before the message is posted, so an observer
                            // reacting to the message already sees the matching title.
                            paymentsErrorTitle = (lce.applicationException as FraudException)
                                .userFacingTitle

                            // Falls back from the user-facing message to the exception message,
                            // and to an empty string when both are null.
                            paymentsErrorMessage.postValue(
                                Event(
                                    lce.applicationException
                                        .userFacingMessage ?:
                                    lce.applicationException.message ?: ""
                                )
                            )
                        }

                        else -> paymentsErrorMessage.postValue(Event(generalErrorMessage))
                    }
                }
            }
        }
    }

    /**
     * Clears every selected flag first so exactly one card stays selected. Throws
     * NoSuchElementException if the card id is not in the current list.
     */
    fun onSelectPayment(payment: Payment) {
        payments.filter { it.isSelected }.forEach {
            it.isSelected = false
        }
        payments.first { it.cardId == payment.cardId }.isSelected = true
        paymentSelectionViewState.postValue(
            PaymentSelectionViewState.Content(
                payments = payments,
                selectedPayment = payments.getSelected()
            )
        )
    }

    fun addCard() {
        // Flags card management before leaving, then navigates to the web page for adding a card.
        taltelinPayUser.isManagingCards = true

        // The analytics subsection depends on whether the user had any cards when choosing to add
        // one.
        paymentAnalyticsWrapper.sendAnalyticsForNavigateAddCard(
            componentName = ComponentName.TaltelinPay,
            pageName = if (payments.isEmpty()) AnalyticsPageName.TaltelinPay.NoCards
            else AnalyticsPageName.TaltelinPay.QR
        )
        navigation.postValue(Event(Destination.AddCard(addCardUrl)))
    }

    fun editCard(payment: Payment) {
        taltelinPayUser.isManagingCards = true

        paymentAnalyticsWrapper.sendAnalyticsForNavigateEditCard(
            componentName = ComponentName.TaltelinPay,
            pageName = AnalyticsPageName.TaltelinPay.QR
        )
        navigation.postValue(Event(Destination.EditCard(editCardUrl, payment.cardId)))
    }

    // Falls back to the payment with the lowest position when none is selected
    private fun List<Payment>.getSelected(): Payment? = this.firstOrNull { it.isSelected }
        ?: this.minByOrNull { it.position }

    /**
     * Same position fallback as getSelected, but keyed on isDefault, used only when a list is
     * loaded.
     */
    private fun List<Payment>.getDefault(): Payment? = this.firstOrNull { it.isDefault }
        ?: this.minByOrNull { it.position }

    private fun stopTimer() {
        expiredTimer.stop()
    }
}
