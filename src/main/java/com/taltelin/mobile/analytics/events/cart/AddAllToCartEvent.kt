package com.taltelin.mobile.analytics.events.cart

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContextType

import java.util.ArrayList
import java.util.HashMap

/**
 * Immutable event tracking the Add All To Cart action.
 */

open class AddAllToCartEvent @JvmOverloads constructor(
    private val taltelinContext: TaltelinContext,
    private val pageName: String?,
    private val componentName: String,
    private val products: ArrayList<Product>,
    private val basketId: String,
    private val addedQuantity: HashMap<String, Int>,
    sendKpm: Boolean,
    countEligibleIneligibleItems: IntArray?,
    private val isInitialEvent: Boolean,
    private val sendSecondEvent: Boolean = false,
    receiptInfo: ReceiptInfo? = null,
    orderId: String? = null
) : AnalyticsEvent() {

    /**
     * A constructor for the event.
     *
     * @param taltelinContext Component used to access system-wide state.
     * @param pageName A String representing where the user is making this change.
     * @param componentName A String telling from what state we added all products to cart.
     * @param products A list of [Product]s that were added to cart.
     * @param basketId provided when the cart is created.
     * @param addedQuantity quantities of items to add to cart.
     * @param sendKpm A boolean determining whether or not to send the KPM metric.
     * @param countEligibleIneligibleItems Integer Array containing the counts of eligible
     * and ineligible items.
     * @param isInitialEvent A boolean determining if this is the intial add of all to cart state
     * and should report off initial add event or not.
     * @param sendSecondEvent A boolean determining if a second add all to cart also needs to be
     * sent or not.
     * @param orderId An order ID.
     */
    init {
        // The context data is filled in during construction, so every value it depends on must be
        // a constructor parameter or ready before init runs.
        putContextData("&&events", getEvent())
        putContextData("app.event.primaryCategory", "products")
        putContextData("app.event.eventInfo.eventName", getEventName())
        putContextData("componentName", componentName)
        putContextData("usageContext", getUsageContext())
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId))
        putContextData("itemIndex", "addall")

        // Element 0 holds the eligible count and element 1 the ineligible count; an array shorter
        // than two throws.
        countEligibleIneligibleItems?.let {
            putContextData("listToCartEligible", it[0])
            putContextData("listToCartIneligible", it[1])
        }

        // Populate the receipt info when one is provided.
        receiptInfo?.let {
            putContextData("dateOfReceipt", it.dateOfReceipt)
            putContextData("fulfillmentMethod", it.fulfillmentMethod)
            putContextData("receiptStoreNumber", it.storeNumber)
            putContextData("totalReceiptAmount", it.totalReceiptAmount)
            putContextData("totalReceiptItems", it.totalReceiptItems)
        }
        // The order ID is sent only when provided; it is not sent as an empty value.
        orderId?.let {
            putContextData("orderID", it)
        }

        // A usage-analytics event is built and sent as a side effect of construction, so creating
        // this object always sends it.
        AddAllToCartUsageAnalytics().buildAddAllToCartEvent(
            pageName,
            getEventName(),
            componentName,
            getUsageContext(),
            getAction(),
            products,
            addedQuantity,
            CartAnalyticsUtils.encodeBasketId(basketId),
            sendKpm,
            countEligibleIneligibleItems,
            currentModality,
            receiptInfo,
            orderId
        ).send(taltelinContext)
    }

    /**
     * Get the modality the current shopper is using.
     *
     * @return the current [ShoppingContextType]
     */
    private val currentModality: ShoppingContextType
        get() {
            // Read on each access, so one products string can use a different modality than the
            // one sent with the usage event if the shipment type changes between them.
            return taltelinContext.getComponent(StoreManagerComponent::class.java).currentShipmentType
        }

    override fun getState(): String? {
        return pageName
    }

    /**
     * @InheritDoc
     *
     * [Product] value needs to include the [Product]'s information
     * formatted for an Omniture products variable, followed by
     * variables required by this event.
     */
    override fun getProducts(): String? {
        return buildProductsStringForInitialAdd()
    }

    private fun buildProductsStringForInitialAdd(): String {
        return products.joinToString(",") { product ->
            val type = currentModality
            // Initial adds and later increments are formatted differently, in line with getEvent
            // and getUsageContext.
            if (isInitialEvent) {
                CartAnalyticsUtils.buildProductIntialAddFromMoveToCart(
                    product,
                    addedQuantity[product.upc]!!,
                    product.isPromoPriceAvailable(type),
                    componentName,
                    type
                )
            } else {
                CartAnalyticsUtils.buildUpdateAddFromMoveToCart(
                    product,
                    addedQuantity[product.upc]!!,
                    product.isPromoPriceAvailable(type),
                    componentName,
                    type
                )
            }
        }
    }

    private fun getEvent(): String {
        // An initial add opens the cart with the encoded basket ID, as in
        // "scOpen:<id>,scAdd,event107,event108,event123"; an increment reports only
        // "event146,event147".
        return if (isInitialEvent) {
            ("scOpen:" +
                CartAnalyticsUtils.encodeBasketId(
                    basketId
                ) +
                ",scAdd,event107,event108,event123")
        } else {
            "event146,event147"
        }
    }

    private fun getEventName(): String {
        // The event name depends only on sendSecondEvent, not on isInitialEvent.
        return if (sendSecondEvent) "cart-add-all2" else "cart-add-all1"
    }

    private fun getUsageContext(): String {
        return if (isInitialEvent) "add to cart" else "add to cart increment"
    }

    override fun getAction(): String {
        return "add to cart"
    }
}
