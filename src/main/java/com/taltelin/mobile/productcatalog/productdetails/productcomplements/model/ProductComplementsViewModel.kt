package com.taltelin.mobile.productcatalog.productdetails.productcomplements.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.ProductConverterInteractor
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductInfoRequest
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.interactor.ProductComplementsInteractor
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.interactor.ProductComplementsInteractor.ProductComplementsListener
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.app.DetailErrorResponse
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject

/**
 * View model for the product complements carousel.
 */
class ProductComplementsViewModel @Inject constructor(
    private val productConverterInteractor: ProductConverterInteractor,
    private val productManager: ProductManager,
    private val productComplementsInteractor: ProductComplementsInteractor,
    private val taltelinContext: TaltelinContext
) : ViewModel(), ProductConverterInteractor.Listener,
    ProductComplementsListener {

    private var associatedItems: List<EnrichedProduct>? = null

    val stateLiveData = MutableLiveData<STATE>()
    private val productListDataEvent = SingleLiveEvent<List<CartProduct>>()
    private val hasData: Boolean
        get() = stateLiveData.value == STATE.HAS_DATA
    lateinit var productInfoRequest: ProductInfoRequest

    /**
     * starts the fetching/processing of complement data.
     */
    fun start() {
        // Fetches only when no data has been shown and nothing is cached; null or empty
        // associatedItems both count as nothing cached. Otherwise the cached items are converted
        // again so a recreated view gets data without a new request.
        if (!hasData && associatedItems?.isEmpty() != false) {
            // postValue, not setValue, so the state can be set off the main thread.
            stateLiveData.postValue(STATE.LOADING)
            productComplementsInteractor.fetchProductComplements(productInfoRequest, this)
        } else {
            associatedItems?.let {
                handleProducts(it)
            }
        }
    }

    /**
     * Upon successful service request, the (processed) associated items are
     * mapped to this view models data event. The view will update with the
     * existing carousel functionality.
     */
    override fun onComplementsReceiveSuccess(complements: List<ProductComplements>) {
        if (complements.isNotEmpty()) {
            // Only the first entry is used; a request for one upc gives back one
            // ProductComplements, and any further entries are ignored.
            complements.first().associatedItems.let {
                if (it.isNotEmpty()) {
                    handleProducts(it)
                    // Cached only when non-empty, so an empty answer leads start() to fetch again
                    // next time.
                    associatedItems = it
                } else {
                    stateLiveData.postValue(STATE.NO_DATA)
                }
            }
        } else {
            stateLiveData.postValue(STATE.NO_DATA)
        }
    }

    /**
     * An error response and a transport failure both show the same SERVICE_DOWN state.
     */
    override fun onComplementsReceiveError(error: DetailErrorResponse?) {
        stateLiveData.postValue(STATE.SERVICE_DOWN)
    }

    override fun onComplementsReceiveFailure() {
        stateLiveData.postValue(STATE.SERVICE_DOWN)
    }

    /**
     * Runs products through consumer product converter interactor.
     */
    private fun handleProducts(complements: List<EnrichedProduct>) {
        productConverterInteractor.execute(complements, BasketType.FULFILLABLE, this)
    }

    /**
     * Reads the last posted list directly, so it can be read again after the single event has been
     * consumed; null before the first conversion.
     */
    fun getProductComplementsData(): List<CartProduct>? {
        return productListDataEvent.value
    }

    /**
     * This gets called when the interactor succeeds and is mapping back
     * to cart products.
     */
    override fun update(cartProducts: List<CartProduct>?) {
        // The product list is posted before HAS_DATA so that observers of the state find the data
        // already set.
        productListDataEvent.postValue(cartProducts)
        stateLiveData.postValue(STATE.HAS_DATA)
    }

    /**
     * Called when the state of an action in the carousel changes.
     */
    fun updateProductData(cartProduct: CartProduct, analytic: ProductAnalytic, itemAction: ProductManager.ItemAction) {
        // The quantity is adjusted for the action before the product is handed to the manager.
        ProductManager.AdjustQuantityOnAction(itemAction, cartProduct)
        val shoppingContext = taltelinContext.getComponent(StoreManagerComponent::class.java).currentShoppingContext
        productManager.addProduct(
            cartProduct,
            analytic,
            itemAction,
            shoppingContext
        )
    }

    enum class STATE {
        LOADING,
        HAS_DATA,
        NO_DATA,
        SERVICE_DOWN
    }
}
