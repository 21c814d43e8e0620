package com.taltelin.mobile.checkout.ui.itemreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.checkout.domain.ClickListCheckout

import javax.inject.Inject

class ItemReviewViewModel @Inject internal constructor(
        private val clickListCheckout: ClickListCheckout,
        private val cartHelper: CartHelper
        ) : ViewModel(), CartItemsTask.Callback {

    /**
     * Loading states of the item review.
     */
    internal enum class STATE {
        LOADING,
        ITEMS_RETRIEVED,
        ERROR,
        CLOSE
    }

    private val mutableStateLiveData = MutableLiveData<STATE>()
    private var mutableProducts = MutableLiveData<List<CartItem>>()

    internal val stateLiveData: LiveData<STATE>
        get() {
            return mutableStateLiveData
        }

    internal val products: LiveData<List<CartItem>>
        get() {
            return mutableProducts
        }

    fun start() {
        // The request is sent before LOADING is posted; postValue keeps only the latest pending
        // value, so a callback that posts first could be overwritten.
        cartHelper.getCartItems(clickListCheckout.shoppingContext, this, BasketType.FULFILLABLE)
        mutableStateLiveData.postValue(STATE.LOADING)
    }

    /**
     * All basket groups are flattened into one list in map iteration order.
     */
    override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
        if (map.isNotEmpty()) {
            val mapArrays = ArrayList<CartItem>()
            mapArrays.addAll(map.values.flatten())

            // State is posted before the products, so the list becomes visible before its items
            // are set.
            mutableStateLiveData.postValue(STATE.ITEMS_RETRIEVED)
            mutableProducts.postValue(mapArrays)
        } else {
            // An empty map gives ERROR and no products are posted, leaving any earlier list in
            // place.
            mutableStateLiveData.postValue(STATE.ERROR)
        }
    }

    companion object {
        /**
         * Qualifier name that binds the factory this fragment injects.
         */
        const val ITEM_REVIEW_VIEW_MODEL = "ITEM_REVIEW_VIEW_MODEL"
    }
}
