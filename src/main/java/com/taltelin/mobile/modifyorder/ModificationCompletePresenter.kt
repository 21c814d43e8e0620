package com.taltelin.mobile.modifyorder

import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.checkout.CheckoutAlertEvent
import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper
import com.taltelin.mobile.analytics.events.purchasehistory.ModifyOrderAnalyticsWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.checkout.Step
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.Item
import com.taltelin.mobile.checkout.domain.PriceInfo
import com.taltelin.mobile.checkout.release_modification.ModificationResults
import com.taltelin.mobile.checkout.release_modification.ReleaseModification
import com.taltelin.mobile.checkout.service.exceptions.FeesException
import com.taltelin.mobile.checkout.service.exceptions.ItemException
import com.taltelin.mobile.checkout.service.exceptions.PaymentException
import com.taltelin.mobile.checkout.service.exceptions.ReservationException
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.checkout.service.exceptions.StoreException
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.DetailItem
import com.taltelin.mobile.util.time.DateTimeUtil

import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

/**
 * Presenter for the modification completion screen.
 *
 * @constructor This is a dagger constructor.
 * @property cartHelper Used to get the cart items.
 * @property taltelinContext Context holder to get the customer profile.
 * @property flow The parent flow to handle completion navigation.
 * @property modification The checkout modification contract object.
 * @property releaseModification Use-case to perform the actual release.
 * @property modifyOrderAnalyticsWrapper Used to send analytics about modifying the order.
 */
class ModificationCompletePresenter @Inject constructor(
    private val cartHelper: CartHelper,
    private val taltelinContext: TaltelinContext,
    private val flow: Flow,
    private val modification: ModifyCheckout,
    private val releaseModification: ReleaseModification,
    private val modifyOrderAnalyticsWrapper: ModifyOrderAnalyticsWrapper,
    private val orderCompleteAnalyticsWrapper: OrderCompleteAnalyticsWrapper
) : ModifyOrderCompleteContract.Presenter(),
    Flow.ProceedListener,
    CartItemsTask.Callback,
    ReleaseModification.Receiver {

    private val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
    private var lastLce: Lce<ModificationResults>? = null
    private var basketId: String? = null
    private var modifiedItems: List<CartItem>? = null
    private var numberOfRetries = 0

    override val analyticsComponentName: String get() {
        return "modify confirmation"
    }

    override fun onViewAttached() {
        flow.addProceedListener(this)

        // After a reattach (for example on rotation), the last release result is shown again.
        // Without this the basket would be fetched and the release sent a second time.
        lastLce?.run {
            tryUpdate(this)
        } ?: run {
            fetchBasketItems()
        }
    }

    override fun onViewDetached() {
        flow.removeProceedListener(this)
    }

    override fun onProceed() {
        orderCompleteAnalyticsWrapper.sendAnalyticsForNavigate(
            OrderCompleteAnalyticsWrapper.AnalyticsType.BACK_TO_HOME,
            true
        )
        flow.nextStep()
    }

    override fun onTakeSurveyTapped() {
        // Intentionally empty
    }

    override fun onWhatsNextPressed() {
        orderCompleteAnalyticsWrapper.sendAnalyticsForNavigate(
            OrderCompleteAnalyticsWrapper.AnalyticsType.WHATS_NEXT,
            true
        )
        viewOrThrow.navigateToWhatsNext(modification.fulfillmentType)
    }

    override fun onWhenYouArrivePressed() {
        orderCompleteAnalyticsWrapper.sendAnalyticsForNavigate(
            OrderCompleteAnalyticsWrapper.AnalyticsType.WHEN_ARRIVE,
            true
        )
        viewOrThrow.navigateToWhenYouArrive()
    }

    override fun onPaymentPressed() {
        orderCompleteAnalyticsWrapper.sendAnalyticsForNavigate(
            OrderCompleteAnalyticsWrapper.AnalyticsType.PAYMENT,
            true
        )
        viewOrThrow.navigateToPayment(modification.fulfillmentType)
    }

    override fun onFaqsPressed() {
        orderCompleteAnalyticsWrapper.sendAnalyticsForNavigate(
            OrderCompleteAnalyticsWrapper.AnalyticsType.QUESTIONS_ABOUT_ORDER,
            true
        )
        viewOrThrow.navigateToQuestions()
    }

    override fun onAddToCalendar() {
        val orderSummary = modification.purchaseDetails.orderSummary
        val calendarDetails = "calendar_${orderSummary.pickupDate}, ${orderSummary.pickupBeginTime}, ${orderSummary.pickupEndTime}"
        orderCompleteAnalyticsWrapper.sendAnalyticsForToolTap(
            OrderCompleteAnalyticsWrapper.AnalyticsType.ADD_TO_CALENDAR,
            true,
            calendarDetails
        )

        val range = getPickupTimeRange(orderSummary)

        // The calendar event needs the address from a release result. Before any result exists,
        // the tap sends analytics only.
        lastLce?.let {
            viewOrThrow.addEventToCalendar(
                modification.purchaseDetails.isDelivery,
                formatAddress(it.data, modification.fulfillmentType),
                range.start.time,
                range.end.time
            )
        }
    }

    override fun onViewAddress() {
        // Throws when no successful release data exists yet, since the address comes from that
        // data.
        lastLce?.data?.run {
            if (modification.fulfillmentType == FulfillmentType.ELVETRO) {
                viewOrThrow.showAddress(store.address.singleLineAddress)
            } else {
                viewOrThrow.showAddress(deliveryAddress.singleLineAddress)
            }
        } ?: throw IllegalStateException("View address action cannot be performed before releasing order")
    }

    override fun onClickListFaqsPressed() {
        viewOrThrow.showPriceDialog()
    }

    override fun onContactInfoPressed() {
        taltelinContext.banner.supportPhone.run {
            orderCompleteAnalyticsWrapper.sendAnalyticsForToolTap(
                OrderCompleteAnalyticsWrapper.AnalyticsType.TAP_TO_CALL,
                true,
                "phone_$this"
            )
            viewOrThrow.dialCustomerService(this)
        }
    }

    override fun onResolveOrderMethodProblem() {
        // Modifying an order keeps its order method, so this callback is treated as unreachable.
        throw IllegalStateException("No order method problems should occur during modification")
    }

    override fun onResolvePaymentProblem() {
        viewOrThrow.performCancelModification()
    }

    override fun onResolveModifyItemsProblem() {
        flow.goToStep(Step.MODIFY_ITEMS)
    }

    override fun onResolveRetryRelease() {
        // numberOfRetries is never reset while this presenter lives, so the limit counts every
        // retry on this screen, not each separate failure.
        if (numberOfRetries < MAX_RETRIES) {
            numberOfRetries++
            modifiedItems?.run {
                // Retries reuse the items cached by itemsRetrieved. If they were never fetched,
                // the user is sent back to modify items instead.
                performRelease(this)
            } ?: viewOrThrow.showErrorNavigateToModifyItems(null, null)
        } else {
            viewOrThrow.showErrorNavigateToModifyItems(null, null)
        }
    }

    override fun onDialCustomerService() {
        viewOrThrow.dialCustomerService(taltelinContext.banner.supportPhone)
    }

    override fun updateModificationRelease(lce: Lce<ModificationResults>) {
        // Kept even while no view is attached, so onViewAttached can show it later.
        lastLce = lce
        tryUpdate(lce)

        // Analytics are sent only on a successful release, and only when both the items and the
        // basket id are known.
        if (lce.hasData()) {
            // Only send analytics when checkout / modification is complete
            modifiedItems?.let { items ->
                basketId?.run {
                    modifyOrderAnalyticsWrapper.sendAnalyticsData(
                        taltelinContext,
                        modification.purchaseDetails,
                        items,
                        this,
                        modification.isAlreadyAuthorized
                    )
                }
            }
        } else if (lce.hasError()) {
            // Errors are already handled by tryUpdate
        }
    }

    override fun checkForElvetro() {
        if (modification.fulfillmentType != FulfillmentType.ELVETRO) {
            viewOrThrow.hideWhenYouArrive()
        }
    }

    override fun onRefreshCartProductDetailsComplete(priceChangeCart: PriceChangeCart) {
        viewOrThrow.populatePriceChangeInfo(priceChangeCart)
        onResolveModifyItemsProblem()
    }

    private fun tryUpdate(lce: Lce<ModificationResults>) {
        // Does nothing when no view is attached. The result is still kept in lastLce, so it can be
        // shown on attach.
        view?.run {
            if (lce.isLoading) {
                showLoading()
            } else if (lce.hasData()) {
                applyUpdate(this, lce)
            } else {
                handleLceError(lce, this)
            }
        }
    }

    private fun applyUpdate(theView: ModifyOrderCompleteContract.View, lce: Lce<ModificationResults>) {
        updateView(theView)

        // Safe only because tryUpdate calls this after hasData() is true.
        lce.data!!.run {
            userFacingMessage?.takeIf {
                it.isNotEmpty()
            }?.run {
                theView.showSuccessMessage(this)
            }

            showDateTime(theView)
            handleOrderMethod(this)

            paymentOrder.run {
                theView.showOrderSummary(
                    cartSize.toLong(),
                    currencyFormat.format(subtotal),
                    currencyFormat.format(feeTotal),
                    currencyFormat.format(estimatedTotal),
                    null
                )
            }
        }
    }

    private fun handleLceError(lce: Lce<ModificationResults>, theView: ModifyOrderCompleteContract.View) {
        try {
            // Rethrows the stored error so the when below can switch on its type. Order matters:
            // the specific exceptions are matched before ApplicationException. Any error of
            // another type falls through with no view change.
            throw lce.error!!
        } catch (e: Exception) {
            when (e) {
                is ItemException -> handleItemException(e, theView)
                is StoreException -> handleStoreException(e, theView)
                is ReservationException -> theView.showErrorNavigateToModifyItems(
                    e.userFacingMessage,
                    e.userFacingTitle
                )
                is PaymentException -> theView
                    .showPaymentFailedAlert()
                is FeesException ->
                    theView.showContactCustomerServiceErrorDialog(
                        e.userFacingMessage!!, e.userFacingTitle!!
                    )
                is RetryException -> {
                    onResolveRetryRelease()
                }
                is ApplicationException -> {
                    theView.showErrorNavigateToModifyItems(e.userFacingMessage, null)
                }
            }
        }
    }

    private fun handleItemException(e: ItemException, theView: ModifyOrderCompleteContract.View) {
        val details: DetailItem = e.detail
        // Price-change errors refresh the cart's product details. When that finishes,
        // onRefreshCartProductDetailsComplete sends the user to modify items.
        if (details.isForPriceChange) {
            CheckoutAlertEvent(
                taltelinContext,
                details.cartTitle + " " + details.cartMessage,
                "modify order",
                "products",
                "app:modifyorder:confirm-changes"
            ).post()

            theView.refreshCartProductDetails(
                PriceChangeCart(
                    details.cartTitle,
                    details.cartMessage,
                    details.relevantUpcs
                )
            )
        } else {
            theView.showErrorNavigateToModifyItems(
                e.userFacingMessage,
                e.userFacingTitle
            )
        }
    }

    private fun handleStoreException(
        e: StoreException,
        theView: ModifyOrderCompleteContract.View
    ) {
        val details: DetailItem = e.detail
        // Same price-change handling as handleItemException, but for store errors.
        if (details.isForPriceChange) {
            CheckoutAlertEvent(
                taltelinContext,
                details.cartTitle + " " + details.cartMessage,
                "modify order",
                "products",
                "app:modifyorder:confirm-changes"
            ).post()

            theView.refreshCartProductDetails(
                PriceChangeCart(
                    details.cartTitle,
                    details.cartMessage,
                    details.relevantUpcs
                )
            )
        } else {
            theView.showErrorNavigateToModifyItems(
                e.userFacingMessage,
                e.userFacingTitle
            )
        }
    }

    private fun updateView(theView: ModifyOrderCompleteContract.View) {
        // The header and order details are shown only when a customer profile is present. Without
        // one, both are skipped.
        CustomerProfileUtil.getCustomerProfile(taltelinContext)?. let {
            theView.showCompletionHeader(R.string.modification_complete_thanks_header)
            val orderSummary = modification.purchaseDetails.orderSummary
            theView.showOrderDetails(
                orderSummary.orderNo,
                it.emailAddress,
                taltelinContext.banner.supportPhone
            )
        }
    }

    private fun showDateTime(theView: ModifyOrderCompleteContract.View) {
        val orderSummary = modification.purchaseDetails.orderSummary
        val range = getPickupTimeRange(orderSummary)

        val day = when {
            // "Before or same day" means a pickup start already in the past still reads "Today". A
            // start no later than tomorrow reads "Tomorrow". Anything later shows the weekday
            // name.
            DateTimeUtil.isDaySameDayOrBeforeOtherDay(range.start, DateTimeUtil.getCurrentDate()) -> {
                "Today"
            }
            DateTimeUtil.isDaySameDayOrBeforeOtherDay(range.start, DateTimeUtil.getTomorrow()) -> {
                "Tomorrow"
            }
            else -> {
                val dayOfWeek = SimpleDateFormat("EEEE", Locale.US)
                dayOfWeek.format(range.start)
            }
        }

        val dateFormat = SimpleDateFormat("MMM d, ha", Locale.US)
        val timeFormat = SimpleDateFormat("ha", Locale.US)

        // Example: "Tomorrow, Mar 4, 2PM–4PM". The end shows only its hour.
        theView.showPickupTime(
            "$day, ${dateFormat.format(range.start)}–${timeFormat.format(range.end)}"
        )
    }

    private fun handleOrderMethod(results: ModificationResults) {
        modification.run {
            // Ship to home shows no address. Any other type is a programming error and throws.
            when (fulfillmentType) {
                FulfillmentType.ELVETRO -> {
                    viewOrThrow.showPickUpOrder()
                    showOrderAddress(formatAddress(results, fulfillmentType))
                }
                FulfillmentType.HOME_DELIVERY -> {
                    viewOrThrow.showDeliveryOrder()
                    showOrderAddress(formatAddress(results, fulfillmentType))
                }
                FulfillmentType.SHIP_TO_HOME -> {
                    viewOrThrow.showShipOrder()
                }
                else -> {
                    throw IllegalArgumentException("Unknown fulfillment method")
                }
            }
        }
    }

    private fun formatAddress(results: ModificationResults, fulfillment: FulfillmentType): String {
        return when (fulfillment) {
            FulfillmentType.ELVETRO -> {
                results.store.run {
                    val address = this.address
                    val addressLine3 = "${address.city} ${address.state} ${address.postalCode}"
                    // Empty parts are left out, so the address has no blank lines. The city, state
                    // and zip line is always present.
                    val nameAdd = if (vanityName.isNotEmpty()) "${vanityName}\n" else ""
                    val line1Add = if (address.streetAddress.isNotEmpty()) "${address.streetAddress}\n" else ""
                    val line2Add = if (address.addressLine2.isNotEmpty()) "${address.addressLine2}\n" else ""
                    val fullStoreAddress = "$nameAdd$line1Add$line2Add$addressLine3"

                    fullStoreAddress
                }
            }
            FulfillmentType.HOME_DELIVERY -> {
                results.deliveryAddress.run {
                    "$streetAddress\n$city $state $postalCode"
                }
            }
            else -> {
                throw IllegalArgumentException("I don't understand fulfillment type $fulfillment")
            }
        }
    }

    private fun showOrderAddress(address: String) {
        viewOrThrow.showPickupAddress(address)
    }

    /**
     * @param orderSummary The summary from the checkout flow.
     * @return The pickup time range based on the order's pickup date and times.
     */
    private fun getPickupTimeRange(orderSummary: OrderSummary): DateRange {
        // A new parser on each call, because SimpleDateFormat is not thread-safe and holds state
        // between parses.
        val dateParser = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val timeParser = SimpleDateFormat("HH:mm", Locale.US)
        // Must stay UTC: in any other zone "HH:mm" would parse to an offset shifted by that zone,
        // and the sum below would land at the wrong hour.
        timeParser.timeZone = TimeZone.getTimeZone("UTC")

        // Adds the midnight of the pickup date (parsed in the default zone) to the time of day
        // (parsed as UTC, so it is a pure offset from the epoch). Example: "2" + "14:30" gives
        // that date's midnight plus 52,200,000 ms, which is 14:30 local time on that date.
        return DateRange.from(
            Date(tryGetDate(orderSummary.pickupDate, "date", dateParser).time + tryGetDate(orderSummary.pickupBeginTime, "begin time", timeParser).time),
            Date(tryGetDate(orderSummary.pickupDate, "date", dateParser).time + tryGetDate(orderSummary.pickupEndTime, "end time", timeParser).time)
        )
    }

    private fun tryGetDate(dateStr: String, name: String, timeFormat: SimpleDateFormat): Date {
        try {
            // Throws IllegalArgumentException, not ParseException, when the text cannot be parsed,
            // so a bad reservation string ends the screen instead of being caught as a release
            // error.
            return timeFormat.parse(dateStr)
        } catch (e: ParseException) {
            throw IllegalArgumentException("Unable to parse reservation $name")
        }
    }

    private fun fetchBasketItems() {
        // The basket id is read before fetching items, so it is ready for the analytics sent on
        // success.
        basketId = cartHelper.getBasketId(BasketType.MODIFIABLE)

        cartHelper.getCartItems(
            ShoppingContextUtils.buildModificationShoppingContext(modification.store, modification.fulfillmentType),
            this,
            BasketType.MODIFIABLE
        )
    }

    /**
     * Once the cart items are retrieved, we can try to perform the release.
     *
     * @param map The retrieved map of cart item lists
     */
    override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
        // An empty basket means there is nothing to release, and this throws instead of sending an
        // empty release.
        if (map.isEmpty()) {
            throw IllegalStateException("No items retrieved for the order")
        } else {
            val list = ArrayList<CartItem>()
            // Items from every list in the map are joined into one list. Their order follows the
            // map's iteration order.
            map.values.forEach {
                list.addAll(it)
            }
            modifiedItems = list
            performRelease(list)
        }
    }

    private fun performRelease(items: List<CartItem>) {
        // Capacity is preset to the item count. The promo price is passed only when a promotion
        // applies; otherwise it is null.
        val finalItems = ArrayList<Item>(items.size).apply {
            items.forEach {
                add(
                    Item(
                        PriceInfo(
                            if (it.isPromoPriceAvailable) it.promoPriceValue else null,
                            it.regularPriceValue
                        ),
                        it.cartQuantity,
                        it.isAllowSubstitutes,
                        it.unitSize,
                        it.specialInstructions,
                        it.title,
                        it.upc
                    )
                )
            }
        }

        releaseModification.execute(
            this,
            modification.purchaseDetails.orderNo,
            finalItems,
            modification.purchaseDetails.orderSummary.purchaseType,
            modification.alcoholDOB
        )
    }

    // region Static
    companion object {
        // How many times a failed release is retried before sending the user back to modify items
        const val MAX_RETRIES = 1
    }
    // endregion
}
