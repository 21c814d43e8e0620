package com.taltelin.mobile.checkout.ui.ordercomplete

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.NewOrder
import com.taltelin.mobile.checkout.domain.NewOrderResult
import com.taltelin.mobile.checkout.interactors.ReleaseOrderManager
import com.taltelin.mobile.checkout.service.exceptions.RetryException
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for order complete dialog
 */
@Suppress("LongParameterList")
class OrderCompleteDialogViewModel @Inject constructor(
    internal val releaseOrderManager: ReleaseOrderManager,
    internal val clickListCheckout: ClickListCheckout,
    private val flow: Flow,
    private val cartHelper: CartHelper,
    private val orderCompleteAnalyticsWrapper: OrderCompleteAnalyticsWrapper,
    private val configurationComponent: ConfigurationComponent
) : ViewModel(), Flow.ProceedListener {
    init {
        getCartItems()
        flow.addProceedListener(this)
    }

    private var cartItems: List<CartItem>? = null

    /**
     * Data class for success information used in the order complete dialog
     */
    data class OrderSuccessInformation(
        val subOrderID: String?,
        val orderTotal: String,
        val fulfillmentType: FulfillmentType
    )

    /**
     * Data class for error information used in the order complete dialog
     */
    data class OrderErrorInformation(
        val errorMessage: String?
    )

    /**
     * Data class for elvetro information used in the order complete dialog
     */
    data class ElvetroInformation(
        val firstName: String?,
        val lastName: String?,
        val storeID: String,
        val orderID: String,
        val pickupStartDateTime: String,
        val pickupEndDateTime: String
    )

    private val orderSuccessInformationLiveData: SingleLiveEvent<OrderSuccessInformation> = SingleLiveEvent()
    private val orderErrorInformationLiveData: SingleLiveEvent<OrderErrorInformation> = SingleLiveEvent()
    private val elvetroInformationLiveData: SingleLiveEvent<ElvetroInformation> = SingleLiveEvent()

    private var numberOfRetries = 0

    internal val orderSuccessInfoLiveData: LiveData<OrderSuccessInformation>
        get() = orderSuccessInformationLiveData
    internal val orderErrorInfoLiveData: LiveData<OrderErrorInformation>
        get() = orderErrorInformationLiveData
    internal val elvetroInfoLiveData: LiveData<ElvetroInformation>
        get() = elvetroInformationLiveData

    /**
     * Performs the release of an order
     * @see ReleaseOrderManager.releaseOrder
     * @return The job running the release
     */
    fun performRelease() = viewModelScope.launch {
        val newOrder = NewOrder(
            clickListCheckout.tipAmount?.amount?.toDouble(),
            clickListCheckout.selectedCardId,
            clickListCheckout.orderId
        )

        // The release call runs on the IO dispatcher. The result is handled back in
        // viewModelScope, on the main dispatcher.
        val orderResultWrapper = withContext(Dispatchers.IO) {
            releaseOrderManager.releaseOrder(newOrder)
        }

        if (orderResultWrapper.isSuccess()) {
            handleSuccess(orderResultWrapper.orderResult)
        } else {
            handleException(orderResultWrapper.exception)
        }
    }

    @VisibleForTesting
    internal fun handleSuccess(orderResult: NewOrderResult?) {
        // A successful wrapper is expected to carry a result; a null one throws
        // IllegalArgumentException instead of posting any event.
        requireNotNull(orderResult)
        // Analytics is sent before clearAndGetCart empties the fulfillable basket, so the basket
        // id and cached items still describe the order just placed.
        sendSuccessAnalytics(orderResult.subOrderId)
        orderSuccessInformationLiveData.postValue(
            OrderSuccessInformation(
                orderResult.subOrderId,
                "%.2f".format(
                    orderResult.payment.authorizationTotal
                ),
                orderResult.adjustment.convertToFulfillmentType()!!
            )
        )
        handleElvetroSDK(orderResult)
        clearAndGetCart()
    }

    private fun sendSuccessAnalytics(orderID: String?) {
        // No analytics is sent when the cart items were never loaded.
        cartItems?.let {
            orderCompleteAnalyticsWrapper.sendAnalyticsForSubmitOrder(
                clickListCheckout,
                it,
                cartHelper.getBasketId(BasketType.FULFILLABLE),
                orderID
            )
        }
    }

    /**
     * Grabs the fulfillable cart items for analytics purposes.
     */
    private fun getCartItems() {
        cartHelper.getCartItems(
            clickListCheckout.shoppingContext,
            BasketType.FULFILLABLE
        ) { cartItemsMap ->
            if (cartItemsMap.isNotEmpty()) {
                // Flattens every basket's items into one list. An empty map leaves cartItems null,
                // and sendSuccessAnalytics then sends nothing.
                cartItems = mutableListOf<CartItem>().apply {
                    cartItemsMap.entries.forEach { (_, cartItems) ->
                        addAll(cartItems)
                    }
                }
            }
        }
    }

    private fun clearAndGetCart() {
        // Empties the fulfillable basket after the order is placed, then fetches the cart basket
        // again so it reflects the emptied state.
        cartHelper.removeAllCartItems(BasketType.FULFILLABLE)
        cartHelper.getCartBasket()
    }

    private fun handleElvetroSDK(orderResult: NewOrderResult) {
        // Elvetro data is posted only when there is a sub-order id, the fulfillment is elvetro
        // and the elvetro SDK feature is enabled.
        orderResult.subOrderId?.let { subOResult ->
            if (orderResult.adjustment.convertToFulfillmentType() == FulfillmentType.ELVETRO) {
                if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.ELVETRO_SDK)) {
                    elvetroInformationLiveData.postValue(buildElveTroInformation(subOResult))
                }
            }
        }
    }

    @VisibleForTesting
    internal fun handleException(exception: ApplicationException?) {
        // A RetryException re-runs the release instead of showing an error. Any other exception
        // shows its user-facing message. A null exception still posts an error, with no message.
        exception?.let {
            if (it is RetryException) {
                handleRetry()
            } else {
                orderErrorInformationLiveData.postValue(
                    OrderErrorInformation(exception.userFacingMessage)
                )
            }
        } ?: run {
            orderErrorInformationLiveData.postValue(OrderErrorInformation(null))
        }
    }

    /**
     * One retry at most, since MAX_NUMBER_OF_RETRIES is 1, so a release is tried at most twice.
     * The counter is never reset, so later RetryExceptions from this view model go straight to the
     * error event.
     */
    private fun handleRetry() {
        if (numberOfRetries < MAX_NUMBER_OF_RETRIES) {
            ++numberOfRetries
            performRelease()
        } else {
            orderErrorInformationLiveData.postValue(OrderErrorInformation(null))
        }
    }

    private fun buildElveTroInformation(subOrderID: String): ElvetroInformation {
        // The ship-to-home toggle decides the data source: contactInfo and timeSlot when it is on,
        // and contactInformation and fulfillmentReservation when it is off. Only the latter path
        // allows missing contact data, giving null names.
        return if (configurationComponent
                .isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_SHIP_TO_HOME)
        ) {
            ElvetroInformation(
                clickListCheckout.contactInfo.firstName,
                clickListCheckout.contactInfo.lastName,
                clickListCheckout.shoppingContext.location.destination.divisionStoreNumber,
                subOrderID,
                "${clickListCheckout.timeSlot.pickupDate} ${clickListCheckout.timeSlot.pickupBeginTime}",
                "${clickListCheckout.timeSlot.pickupDate} ${clickListCheckout.timeSlot.pickupEndTime}"
            )
        } else {
            ElvetroInformation(
                clickListCheckout.contactInformation?.firstName,
                clickListCheckout.contactInformation?.lastName,
                clickListCheckout.shoppingContext.location.destination.divisionStoreNumber,
                subOrderID,
                "${clickListCheckout.fulfillmentReservation.pickupDate} ${clickListCheckout
                    .fulfillmentReservation.pickupBeginTime}",
                "${clickListCheckout.fulfillmentReservation.pickupDate} ${clickListCheckout
                    .fulfillmentReservation.pickupEndTime}"
            )
        }
    }

    override fun onProceed() {
        flow.nextStep()
    }

    override fun onCleared() {
        // Pairs with addProceedListener in init, so the flow holds no reference to a cleared view
        // model.
        flow.removeProceedListener(this)
    }

    internal companion object {
        internal const val ORDER_COMPLETE_VIEW_MODEL = "ORDER_COMPLETE_VIEW_MODEL"

        internal const val MAX_NUMBER_OF_RETRIES = 1
    }
}
