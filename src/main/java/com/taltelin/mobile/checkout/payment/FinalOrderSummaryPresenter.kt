package com.taltelin.mobile.checkout.payment

import android.telephony.PhoneNumberUtils

import androidx.annotation.DrawableRes

import com.google.android.gms.wallet.PaymentsClient
import com.taltelin.mobile.Content
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.Loading
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.utils.HomePageUtil
import com.taltelin.mobile.checkout.cards.PaymentMethod
import com.taltelin.mobile.checkout.create_order.CreateDraftOrderResponse
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.Item
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.checkout.service.exceptions.NotFoundException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.AccessibilityUtil

import java.util.Locale

import javax.inject.Inject

/**
 *  Provides operations of the Final Summary View
 */
internal class FinalOrderSummaryPresenter @Inject constructor(
    private val paymentCards: PaymentCards,
    private val paymentSummaries: PaymentSummaries,
    private val checkout: ClickListCheckout,
    private val flow: Flow,
    private val customerProfileProvider: CustomerProfileProvider,
    private val paymentAnalyticsWrapper: PaymentAnalyticsWrapper,
    private val banner: TaltelinBanner,
    private val taltelinPreferencesManager: TaltelinPreferencesManager,
    private val configuration: ConfigurationComponent,
    private val googlePaymentsProvider: GooglePaymentsProvider
) :
    FinalOrderSummaryContract.Presenter(),
    Flow.ProceedListener,
    Flow.GooglePayButtonListener {
    /**
     * Upper bound on automatic re-requests in getCardForId; with 1, a card lookup is attempted at
     * most twice in total.
     */
    private val maxRetries = 1
    private var numberOfRetries: Int = 0
    /**
     * Guards flow.nextStep() so repeated proceed events advance the flow only once; it is never
     * cleared here.
     */
    private var buttonPressed = false
    private var defaultCard: PaymentCard? = null
    private var showGooglePay = false
    private var paymentInfo: PaymentInfo? = null
    private lateinit var paymentsClient: PaymentsClient

    override fun onViewAttached() {
        flow.addProceedListener(this)

        flow.googlePayButtonListener = this
        // Proceeding stays blocked until a usable card or another payment method has been
        // resolved.
        flow.allowProceedToNextStep = false

        paymentSummaries.getFor(checkout) {
            when (it) {
                is Loading -> view?.showPaymentSummaryLoading()
                is com.taltelin.mobile.Error -> view?.showErrorDialog()
                is Content -> {
                    // Kept so the Google Pay sheet can be built with the order total; the refresh
                    // in getPaymentSummaries updates it as well.
                    paymentInfo = it.data
                    view?.showPaymentSummary(it.data)
                }
            }
        }

        // Must be assigned before the Google Pay check and before onGooglePayButtonPressed, since
        // paymentsClient is lateinit.
        paymentsClient = googlePaymentsProvider.providePaymentsClient()
        // With the toggle on, the payment method is chosen only after the availability callback
        // reaches isReadyToPay; otherwise it is chosen immediately with showGooglePay still false.
        if (configuration.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_GOOGLE_PAY)) {
            googlePaymentsProvider.isGooglePayAvailable(paymentsClient, ::isReadyToPay)
        } else {
            getPaymentMethodToDisplay()
        }
        setupOrderSummaryView()
    }

    override fun onViewDetached() {
        flow.removeProceedListener(this)
    }

    override fun onAddCard() {
        paymentAnalyticsWrapper.sendAnalyticsForNavigateAddCard(
            ComponentName.CheckoutStep3,
            AnalyticsPageName.Checkout.ReviewOrder
        )
        view?.navigateToCardManagement()
    }

    override fun onCardAdded(cardId: String) {
        checkout.selectedCardId = cardId
        getCardForId()
    }

    override fun onExpiredCardUpdated(cardId: String) {
        checkout.selectedCardId = cardId
        getCardForId()
    }

    override fun onSelectNewCard() {
        navigateToCardSelection()
    }

    override fun onDialogSelectNewCard(origin: String) {
        paymentAnalyticsWrapper.sendAnalyticsForDialogSelectNewCard()
        navigateToCardSelection()
    }

    override fun onDialogSelectEditCard(origin: String, cardId: String) {
        paymentAnalyticsWrapper.sendAnalyticsForDialogEditCard(origin)
        requireView().navigateToEditCard(cardId)
    }

    override fun onCardSelected(paymentCard: PaymentCard) {
        defaultCard = paymentCard
        requireView().showSelectedCard(
            paymentCard,
            paymentCard.isExpired,
            paymentCard.billingAddress == null
        )
    }

    override fun onOtherPaymentSelected(paymentMethod: PaymentMethod) {
        defaultCard = null
        requireView().showSelectedOtherPaymentMethod(paymentMethod)
        flow.allowProceedToNextStep = true
    }

    /**
     * Proceeding with a card missing a billing address or an expired card opens a resolution
     * dialog instead; billing address is checked first. With no card, the flow advances directly.
     */
    override fun onProceed() {
        defaultCard?.let {
            when {
                it.billingAddress == null -> {
                    requireView().showBillingAddressRequiredResolutionDialog(
                        it.id,
                        it.maskedCardNumber,
                        it.extendedDetails.name
                    )
                }
                it.isExpired -> requireView().showExpiredCardResolutionDialog(
                    it.id,
                    it.maskedCardNumber,
                    it.extendedDetails.name
                )
                !buttonPressed -> {
                    buttonPressed = true
                    flow.nextStep()
                }
            }
        } ?: run {
            if (!buttonPressed) {
                buttonPressed = true
                flow.nextStep()
            }
        }
    }

    override fun onGooglePayButtonPressed() {
        // Does nothing until a payment summary has loaded.
        paymentInfo?.let {
            requireView().launchGooglePaySheet(
                paymentsClient,
                googlePaymentsProvider.buildGooglePaymentDataRequest(it.total)
            )
        }
    }

    override fun onViewPriceDisclaimer() {
        viewOrThrow.showPriceDisclaimer()
    }

    override fun onResolveProblem() {
        view?.showAddCardOrGooglePay()
    }

    override fun onCheckCardValidity() {
        getCardForId()
    }

    override fun onDialCustomerService() {
        view?.dialCustomerService(banner.supportPhone)
    }

    override fun getCurrentTip(): TipAmountItem? {
        return checkout.tipAmount
    }

    override fun getGratuity(): CreateDraftOrderResponse.Gratuity? {
        return checkout.gratuity
    }

    override fun isDelivery(): Boolean {
        return checkout.isDelivery
    }

    override fun isInstacartOrder(): Boolean {
        return checkout.isInstacartOrder
    }

    override fun viewItemsClicked() {
        view?.showItemReview()
    }

    override fun onUpdatePaymentSummary() {
        // The tip is kept only for delivery orders that are also Instacart orders; any other order
        // has its tip cleared before the summary is recalculated.
        if (checkout.isInstacartOrder && checkout.isDelivery) {
            getPaymentSummaries()
        } else {
            checkout.tipAmount = null
            getPaymentSummaries()
        }
    }

    override fun onTipUpdated(tip: TipAmountItem) {
        checkout.tipAmount = tip
        view?.showTipAmountUpdate(tip)
        getPaymentSummaries()
    }

    override fun getFulfillmentTypeDisplayText(): String {
        return checkout.fulfillmentType.displayString
    }

    private fun getPaymentSummaries() {
        paymentSummaries.getFor(checkout) {
            when (it) {
                is Loading -> view?.showPaymentSummaryLoading()
                is com.taltelin.mobile.Error -> view?.showErrorDialog()
                is Content -> {
                    paymentInfo = it.data
                    view?.showPaymentSummary(it.data)
                }
            }
        }
    }

    private fun getPaymentMethodToDisplay() {
        // A remembered payment method wins only when its toggle is enabled and it is ready to use;
        // otherwise the flow falls back to loading a card.
        taltelinPreferencesManager.getString("LAST_PAYMENT_METHOD")
            ?.let { lastPaymentMethod ->
                PaymentMethod.fromValue(lastPaymentMethod)?.let {
                    if (isMethodToggleEnabled(it.key) && isMethodReadyToUse(it)) {
                        view?.showSelectedOtherPaymentMethod(it)
                        flow.allowProceedToNextStep = true
                        // Returns early so the card lookup cannot overwrite the chosen method.
                        return
                    }
                }
            }
        getCardForId()
    }

    @DrawableRes
    private fun getFulfillmentIconToDisplay(): Int {
        return if (checkout.isDelivery) {
            com.taltelin.mobile.R.drawable.kds_icons_delivery
        } else com.taltelin.mobile.R.drawable.kds_icons_pickup
    }

    private fun getFulfillmentTextToDisplay(): String? {
        return if (checkout.isDelivery) {
            getDeliveryAddress()
        } else getStoreAddress()
    }

    private fun getAccessibilityAddressString(): String? {
        var addressText: String? = null
        if (checkout.isDelivery) {
            // The "%s" placeholders are left in the string for the view to fill with labels.
            addressText = "%s ${checkout.address.getAccessibilityFormattedAddress(false)}"
        } else if (ShoppingContextUtils.isValid(checkout.shoppingContext)) {
            // Only elvetro pickup shows a store address; other pickup types yield null.
            if (checkout.shoppingContext.shipmentType == "ElveTro") {
                val store =
                    checkout.shoppingContext.location.destination.store
                // Spaces out the digits so screen readers read them one by one
                val address = Regex("[0-9]{1}").replace(store.address.streetAddress,
                    "\$0 ")
                addressText = "%s ${store.vanityName}, %s, ${address}, ${store.address.city}," +
                    " ${store.address.state}, ${AccessibilityUtil.formatNumber(
                        store.address.postalCode)}"
            }
        }
        return addressText
    }

    private fun getDeliveryAddress(): String {
        return if (configuration.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)) {
            checkout.checkoutAddress.displayString()
        } else {
            checkout.address.formatAddressNoStreetTwo()
        }
    }

    private fun getStoreAddress(): String? {
        var addressText: String? = null
        if (ShoppingContextUtils.isValid(checkout.shoppingContext)) {
            if (checkout.shoppingContext.shipmentType == "ElveTro") {
                val store =
                    checkout.shoppingContext.location.destination.store
                addressText = "${store.vanityName}\n${store.address.streetAddress}\n${store.address.city}," +
                    " ${store.address.state} ${store.address.postalCode}"
            }
        }
        return addressText
    }

    private fun getTimeSlotToDisplay(): String? {
        checkout.orderRequest?.order?.timeSlot?.let {
            it.pickupDate?.let { date ->
                if (date.isNotEmpty() &&
                    (!it.pickupBeginTime.isNullOrEmpty() || it.immediateHour != null)
                ) {
                    return HomePageUtil.formatTimeForOrderSummary(
                        date,
                        it.immediateHour,
                        it.pickupBeginTime,
                        it.pickupEndTime
                    )
                }
            }
        }
        return null
    }

    private fun getContactInfoToDisplay(): String? {
        // A phone number that PhoneNumberUtils cannot format is shown as an empty line rather than
        // as "null".
        return checkout.orderRequest?.order?.contactInfo?.run {
            "$firstName $lastName\n${
            PhoneNumberUtils.formatNumber(phoneNumber,
                Locale.US.country)
            ?: ""}"
        }
    }

    private fun getAccessibilityContactInfo(): String? {
        return checkout.orderRequest?.order?.contactInfo?.run {
            "%s ${checkout.orderRequest?.order?.contactInfo?.firstName} ${checkout.orderRequest?.order?.contactInfo?.lastName} %s ${PhoneNumberUtils.formatNumber(phoneNumber,
                Locale.US.country)
            ?: ""}"
        }
    }

    private fun getItemsInfoToDisplay(): String? {
        return getItemsQuantity(checkout.orderRequest?.order?.items)
    }

    private fun setupOrderSummaryView() {
        view?.apply {
            showFulfillmentIcon(getFulfillmentIconToDisplay())
            showFulfillmentInfo(getFulfillmentTextToDisplay(), getAccessibilityAddressString())
            showTimeSlotsInfo(getTimeSlotToDisplay())
            showContactInfo(getContactInfoToDisplay(), getAccessibilityContactInfo())
            showItemsInfo(getItemsInfoToDisplay())
        }
    }

    /**
     * A method counts as enabled if either the feature toggle or the bootstrap feature with that
     * name is on.
     */
    private fun isMethodToggleEnabled(key: String): Boolean {
        return configuration.isFeatureToggleEnabled(FeatureSet.byName(key)) ||
            configuration.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.byName(key))
    }

    private fun isMethodReadyToUse(paymentMethod: PaymentMethod): Boolean {
        return when (paymentMethod) {
            PaymentMethod.GOOGLE_PAY -> showGooglePay
        }
    }

    private fun navigateToCardSelection() {
        paymentAnalyticsWrapper.sendAnalyticsForNavigateSelectCard(
            ComponentName.SelectPayment,
            AnalyticsPageName.Checkout.SelectPayment
        )
        requireView().navigateToCardSelection()
    }

    override fun onPayWithGooglePay() {
        flow.proceed()
    }

    // region Misc helper functions
    internal fun isReadyToPay(googlePayEnabled: Boolean?) {
        // The forced-show toggle overrides the availability result; a null result counts as
        // unavailable.
        showGooglePay =
            if (configuration.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHOW_GOOGLE_PAY)) {
                true
            } else {
                googlePayEnabled ?: false
            }
        view?.enableGooglePay(showGooglePay)
        // Runs only after showGooglePay is known, so a remembered Google Pay method can be
        // restored.
        getPaymentMethodToDisplay()
    }

    private fun getItemsQuantity(items: List<Item>?): String? {
        // Total units across all items, not the number of lines; for example, quantities 2 and 3
        // give "5". Null items give null.
        return items?.sumBy { it.quantity }?.toString()
    }

    // endregion

    private fun getCardForId() {
        // Loads the selected card, falling back to the profile's default. Only a RetryException
        // retries, and the counter is never reset, so across this presenter's lifetime at most
        // maxRetries (1) extra request is made; after that every RetryException shows the error
        // dialog.
        paymentCards.getCardForProfile(customerProfileProvider.profileId,
            checkout.selectedCardId) {
            when {
                it == Loading -> view?.showCardLoading()
                it is Content -> {
                    it.data.also { cardResponse ->
                        checkout.addCardUrl = cardResponse.addUrl
                        checkout.editCardUrl = cardResponse.editUrl
                        // The returned default card becomes the selection and unblocks proceeding;
                        // without one, proceeding is blocked and the user is asked to add a card
                        // or use Google Pay.
                        it.data.defaultCard?.let { card ->
                            checkout.selectedCardId = card.id
                            view?.showSelectedCard(
                                card,
                                card.isExpired,
                                card.billingAddress == null
                            )
                            flow.allowProceedToNextStep = true
                            defaultCard = card
                        } ?: run {
                            flow.allowProceedToNextStep = false
                            view?.showAddCardOrGooglePay()
                        }
                    }
                }
                it is com.taltelin.mobile.Error -> {
                    when (it.applicationException) {
                        is RetryException -> {
                            if (numberOfRetries < maxRetries) {
                                numberOfRetries += 1
                                getCardForId()
                            } else {
                                view?.showErrorDialog()
                            }
                        }
                        is NotFoundException -> view?.showContactCustomerServiceErrorDialog(
                            banner.supportPhone)
                        else -> view?.showErrorDialog()
                    }
                }
            }
        }
    }
}
