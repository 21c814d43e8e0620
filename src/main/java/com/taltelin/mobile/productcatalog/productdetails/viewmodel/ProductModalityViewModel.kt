package com.taltelin.mobile.productcatalog.productdetails.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.exception.CartActionException
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager.ItemAction
import com.taltelin.mobile.productcatalog.domain.FulfillmentDetail
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.components.ProductModalityInteractor
import com.taltelin.mobile.productcatalog.productdetails.domain.PriceAdjustment
import com.taltelin.mobile.productcatalog.productdetails.model.CartValidation
import com.taltelin.mobile.productcatalog.productdetails.model.CartValidationResult
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductModalityViewModel
@Inject
constructor(
    private val timeSlotHelper: TimeSlotHelper,
    private val cartHelper: CartHelper,
    private var productModalityInteractor: ProductModalityInteractor,
    private val configurationComponent: ConfigurationComponent
) : ViewModel(), ProductModalityInteractor.ProductModalityListener {

    val cartQty = MutableLiveData<Int>()
    val specialInstructions = MutableLiveData<String?>()
    val addToCartError = MutableLiveData<Boolean>()
    val hideSpecialInstruction = MutableLiveData<Boolean>()
    val priceAdjustments = MutableLiveData<List<PriceAdjustment>>()
    val timeSlotLiveData: MutableLiveData<ModalityViewState> = MutableLiveData()

    fun onProductAction(
        itemAction: ItemAction,
        cartQty: Int,
        productCartQty: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        currentShoppingContext: ShoppingContext,
        productAnalytic: ProductAnalytic?,
        selectedModalitySelection: String,
        basketType: BasketType
    ) {
        // Each branch returns the resulting quantity. Zero, including a failed first add or an
        // action that is neither increment nor decrement, hides the special-instruction field; any
        // positive quantity shows it.
        val hideInstruction: Int =
            when (itemAction) {
                ItemAction.CART_INCREMENT -> {
                    // A quantity of exactly 1 on increment is treated as the first add, so
                    // productCartQty is sent as the cart quantity instead of cartQty.
                    if (cartQty == 1) {
                        addToCart(
                            productCartQty,
                            specialInstructions,
                            product,
                            productAnalytic,
                            currentShoppingContext,
                            selectedModalitySelection,
                            basketType
                        )
                    } else {
                        saveItemIfNeeded(
                            cartQty,
                            productCartQty,
                            specialInstructions,
                            product,
                            productAnalytic,
                            currentShoppingContext,
                            selectedModalitySelection,
                            basketType
                        )
                    }
                }
                ItemAction.CART_DECREMENT -> {
                    // Only a quantity below 1 removes the item; any positive quantity is saved as
                    // an update.
                    if (cartQty < 1) {
                        removeFromCart(
                            specialInstructions,
                            product,
                            productAnalytic,
                            selectedModalitySelection,
                            basketType
                        )
                    } else {
                        saveItemIfNeeded(
                            cartQty,
                            productCartQty,
                            specialInstructions,
                            product,
                            productAnalytic,
                            currentShoppingContext,
                            selectedModalitySelection,
                            basketType
                        )
                    }
                }
                else -> 0
            }
        hideSpecialInstruction.postValue(!(hideInstruction > 0))
    }

    // Fees come from the MODALITY_PRICES bootstrap value split on ";", in the fixed order pickup,
    // delivery, ship. Only the ship entry carries a second value of -14.95.
    fun refreshMockPriceAdjustments() {
        val priceAdjustmentValues = fetchPriceAdjustmentValue()
        priceAdjustments.postValue(arrayListOf(
            PriceAdjustment(
                ShoppingContextType.PICKUP,
                getPriceAdjustmentFeeForPosition(priceAdjustmentValues, 0),
                null
            ),
            PriceAdjustment(
                ShoppingContextType.DELIVERY,
                getPriceAdjustmentFeeForPosition(priceAdjustmentValues, 1),
                null
            ),
            PriceAdjustment(
                ShoppingContextType.SHIP,
                getPriceAdjustmentFeeForPosition(priceAdjustmentValues, 2),
                -14.95
            )
        ))
    }

    // Missing positions give an empty string instead of throwing. For "a;b" position 2 gives "",
    // and an absent feature value gives "" for all three.
    private fun getPriceAdjustmentFeeForPosition(
        priceAdjustmentValues: List<String>,
        position: Int
    ): String = if (priceAdjustmentValues.size > position) {
        priceAdjustmentValues[position]
    } else {
        ""
    }

    // A null cart item means the product is not in the cart for this fulfillment, so the quantity
    // is reset to 0, instructions are cleared and the field is hidden.
    override fun onCartResultSuccess(cartItem: CartItem?) {
        if (cartItem != null) {
            cartQty.postValue(cartItem.quantity)
            hideSpecialInstruction.postValue(false)
            specialInstructions.postValue(cartItem.specialInstructions)
        } else {
            cartQty.postValue(0)
            hideSpecialInstruction.postValue(true)
            specialInstructions.postValue("")
        }
    }

    override fun onCartResultFailure() {
        addToCartError.postValue(true)
    }

    private fun removeFromCart(
        specialInstructions: String,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        selectedModalitySelection: String,
        basketType: BasketType
    ): Int {
        // Only the product and fulfillment matter for the removal, so the quantity is built as 0.
        val cartItem = buildCartItem(0, specialInstructions, product, selectedModalitySelection)
        cartHelper.removeFromCart(cartItem, getProductAnalytic(productAnalytic, basketType), basketType)
        // Quantity 0 is posted right after the remove call, before any result, and no
        // CartActionException is caught here.
        cartQty.postValue(0)
        return 0
    }

    private fun addToCart(
        productCartQty: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        currentShoppingContext: ShoppingContext,
        selectedModalitySelection: String,
        basketType: BasketType
    ): Int {
        return if (addItemToCart(
                productCartQty,
                specialInstructions,
                product,
                productAnalytic,
                currentShoppingContext,
                selectedModalitySelection,
                basketType
            )
        ) {
            // The LiveData is set to 1, not to productCartQty, on a successful first add.
            cartQty.postValue(1)
            1
        } else {
            0
        }
    }

    // Fulfillment is saved as the selected modality display text passed in by the caller.
    private fun buildCartItem(
        cartQuantity: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        selectedModalitySelection: String
    ): CartItem {
        val cartItem = CartItem(product)
        cartItem.specialInstructions = specialInstructions
        cartItem.cartQuantity = cartQuantity
        cartItem.itemFulfillment = selectedModalitySelection
        return cartItem
    }

    private fun addItemToCart(
        cartQuantity: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        currentShoppingContext: ShoppingContext,
        selectedModalitySelection: String,
        basketType: BasketType
    ): Boolean {
        val cartItem = buildCartItem(cartQuantity, specialInstructions, product, selectedModalitySelection)
        // Only CartActionException is turned into an error flag and a false result. Other
        // exceptions pass on to the caller.
        try {
            cartHelper.addToCart(
                cartItem,
                currentShoppingContext,
                getProductAnalytic(productAnalytic, basketType),
                basketType
            )
        } catch (exception: CartActionException) {
            addToCartError.postValue(true)
            return false
        }
        return true
    }

    fun saveItemIfNeeded(
        cartQty: Int,
        productCartQty: Int,
        specialInstructions: String,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic?,
        currentShoppingContext: ShoppingContext,
        selectedModalitySelection: String,
        basketType: BasketType
    ): Int {
        // Called for any positive quantity even when it equals productCartQty; only a zero
        // quantity that already matches the cart skips the add call. A failed add posts
        // addToCartError but the new quantity is still posted and returned.
        if (cartQty != productCartQty || cartQty > 0) {
            addItemToCart(
                cartQty,
                specialInstructions,
                product,
                productAnalytic,
                currentShoppingContext,
                selectedModalitySelection,
                basketType
            )
        }
        this.cartQty.postValue(cartQty)
        return cartQty
    }

    // With an incoming analytic, the search and position context is kept and the feature, item
    // source and page name are replaced with product-detail values. Without one, the basket id is
    // looked up for the given basket type.
    @VisibleForTesting
    fun getProductAnalytic(cartAnalytic: ProductAnalytic?, basketType: BasketType): ProductAnalytic =
        if (cartAnalytic != null) {
            ProductAnalytic.Builder()
                .withItemPosition(cartAnalytic.adapterPosition)
                .withSearchTerm(cartAnalytic.searchTerm)
                .withFeatureName("product details")
                .withBasketId(cartAnalytic.basketId)
                .withBasketType(cartAnalytic.basketType)
                .withItemSource("product details")
                .withSearchType(cartAnalytic.searchType)
                .withOrderId(cartAnalytic.orderId)
                .withMonetizationDetails(cartAnalytic.monetizationDetails)
                .withReceiptInfo(cartAnalytic.receiptInfo)
                .withPageName("app:products:detail")
                .withIsAutoLaunchedFromScan(cartAnalytic.isAutoLaunchedFromScan)
                .withSelectedCategory(cartAnalytic.selectedCategory)
                .build()
        } else {
            ProductAnalytic.Builder()
                .withFeatureName("product details")
                .withBasketId(cartHelper.getBasketId(basketType))
                .withBasketType(basketType)
                .withPageName("app:products:detail")
                .withItemSource("product details")
                .build()
        }

    // The result comes back through onCartResultSuccess or onCartResultFailure, because this view
    // model is passed as the listener.
    fun getCartQuantityWithFulfillment(product: EnrichedProduct, fulfillment: String) {
        productModalityInteractor.getCartQuantityWithFulfillment(product, fulfillment, this)
    }

    private fun fetchPriceAdjustmentValue(): List<String> = configurationComponent
        .getBootstrapFeatureValue(
            BootstrapFeatureWrapper.BootstrapFeature.MODALITY_PRICES
        )?.split(";") ?: listOf()

    fun validateMinMaxCartQty(
        newCartQty: Int,
        selectedFulfillmentDetail: FulfillmentDetail?,
        itemAction: ItemAction
    ): CartValidation {
        val minOrderQty = selectedFulfillmentDetail?.minOrderQty
        val maxOrderQty = selectedFulfillmentDetail?.maxOrderQty
        var cartQuantity = CartValidation(newCartQty, listOf())

        // Below the minimum, an increment jumps up to minOrderQty and a decrement drops straight
        // to 0. With min 3, stepping from 3 down to 2 gives 0, not 2.
        if (minOrderQty != null && newCartQty < minOrderQty) {
            val updatedCartQty = when (itemAction) {
                ItemAction.CART_INCREMENT -> minOrderQty
                ItemAction.CART_DECREMENT -> 0
                else -> minOrderQty
            }
            cartQuantity = CartValidation(updatedCartQty, listOf())
        }
        // The max check runs on the quantity after the min clamp. With max 10, a quantity of 9 or
        // 10 gets only MAX_QTY_WARNING, and 12 is cut to 10 with both the warning and
        // MAX_QTY_VIOLATED.
        if (maxOrderQty != null) {
            when (cartQuantity.cartQty) {
                in (maxOrderQty - 1).rangeTo(maxOrderQty) ->
                    cartQuantity = CartValidation(cartQuantity.cartQty, listOf(CartValidationResult.MAX_QTY_WARNING))
                else -> {
                    if (cartQuantity.cartQty > maxOrderQty) {
                        cartQuantity = CartValidation(
                            maxOrderQty,
                            listOf(CartValidationResult.MAX_QTY_WARNING, CartValidationResult.MAX_QTY_VIOLATED)
                        )
                    }
                }
            }
        }
        return cartQuantity
    }

    // Matches by display name, so the text must equal a fulfillment type's displayName exactly.
    // Returns null when nothing matches or the list is empty.
    fun findSelectedFulfillmentDetail(fulfillmentDetails: List<FulfillmentDetail>, modalityTypeText: String): FulfillmentDetail? = fulfillmentDetails.firstOrNull { it.type.displayName == modalityTypeText }

    // Runs in viewModelScope, so the work is cancelled when the view model is cleared; the
    // returned Job lets callers wait for it or cancel it.
    fun updateTimeSlotDescription(): Job = viewModelScope.launch {
        val shoppingContext = timeSlotHelper.getCurrentElveTro()
        timeSlotHelper.handleFulfillmentResponse(shoppingContext, timeSlotLiveData)
    }
}
