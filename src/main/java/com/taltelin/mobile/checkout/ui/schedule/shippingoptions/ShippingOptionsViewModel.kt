package com.taltelin.mobile.checkout.ui.schedule.shippingoptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.ShippingOptionWrapper
import com.taltelin.mobile.checkout.domain.ShippingOptions
import com.taltelin.mobile.checkout.interactors.ShippingServiceManager
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Shipping Options view model class
 *
 */
class ShippingOptionsViewModel @Inject constructor(
    internal val shippingServiceManager: ShippingServiceManager,
    internal val clickListCheckout: ClickListCheckout,
    internal val cartHelper: CartHelper,
    private val schedulingLiveData: SchedulingLiveData
) : ViewModel() {
    private var eligible: Boolean = false

    companion object {
        const val SHIPPING_OPTIONS_VIEW_MODEL = "SHIPPING_OPTIONS_VIEW_MODEL"
    }

    enum class STATE {
        LOADING,
        SUCCESS,
        ERROR,
        ZERO_STATE,
        NOT_ELIGIBLE
    }

    private val checkoutAddressObserver = Observer<AddressContract> { checkoutAddress ->
        getCartItems(checkoutAddress)
    }

    private val addressEligibleObserver = Observer<Boolean> {
        handleAddressEligibility(it)
    }

    internal val stateLD = MutableLiveData<STATE>()
    private val shippingOptionsLD = SingleLiveEvent<List<ShippingOptionWrapper>>()

    internal val stateLiveData: LiveData<STATE>
        get() = stateLD

    internal val shippingOptionsLiveData: LiveData<List<ShippingOptionWrapper>>
        get() = shippingOptionsLD

    fun initViewModel() {
        // The state stays NOT_ELIGIBLE until an address arrives and the cart is checked.
        stateLD.postValue(STATE.NOT_ELIGIBLE)
        // These observers are not tied to a lifecycle, so onCleared must remove them.
        schedulingLiveData.checkoutAddressLiveData.observeForever(checkoutAddressObserver)
        schedulingLiveData.addressEligibleLD.observeForever(addressEligibleObserver)
    }

    fun retry() {
        // Retry does nothing if no checkout address has been set yet.
        schedulingLiveData.checkoutAddressLiveData.value?.let { checkoutAddress ->
            getCartItems(checkoutAddress)
        }
    }

    fun shippingOptionSelected(shippingOption: ShippingOptionWrapper) =
        schedulingLiveData.setShippingOption(shippingOption)

    private fun getCartItems(checkoutAddress: AddressContract) = viewModelScope.launch {
        // This lock is created per call. It is taken here and released only inside the cart
        // callback, so the withLock below suspends this coroutine until the cart result has been
        // handled.
        val mutex = Mutex() // acts like a synchronous lock / executes one item from the queue at a time
        mutex.lock()

        val shoppingContext: ShoppingContext = clickListCheckout.shoppingContext
        cartHelper.getCartItemsByFulfilmentType(
            shoppingContext,
            BasketType.FULFILLABLE,
            FulfillmentType.SHIP_TO_HOME
        ) { cartItemsList ->
            if (eligible) {
                val shippingCartItemsList = mutableListOf<CartItem>()
                // Extracting cartItemsList
                for ((_, cartItems) in cartItemsList) {
                    // This flattens every cart item group into one list for the shipping request.
                    shippingCartItemsList.addAll(cartItems)
                }

                // invokeOnCompletion runs on normal completion, failure or cancellation, so the
                // lock is always released once the shipping request job ends.
                getShippingOptions(checkoutAddress, shippingCartItemsList).invokeOnCompletion {
                    mutex.unlock()
                } // Marking that the cart items response has been received
            } else {
                // The eligibility flag is read when the cart callback runs, not when the request
                // starts. It holds whatever the address eligibility observer last set.
                stateLD.postValue(STATE.NOT_ELIGIBLE)
                mutex.unlock()
            }
        }

        // The block is empty. Acquiring the lock only waits for the callback's unlock.
        mutex.withLock {
            /*
             * Waits here until the cart items callback has released the lock.
             */
        }
    }

    private fun getShippingOptions(
        checkoutAddress: AddressContract,
        shippingCartItemsList: List<CartItem>
    ): Job = viewModelScope.launch {
        // The network call runs on IO. handleShippingOptions then runs back on the viewModelScope
        // dispatcher.
        withContext(Dispatchers.IO) {
            shippingServiceManager.getShippingOptions(
                checkoutAddress,
                shippingCartItemsList
            )
        }.let { handleShippingOptions(it) }
    }

    private fun handleShippingOptions(shippingOptions: ShippingOptions?) {
        // A null response means error. A response with a null or empty option list means zero
        // state.
        shippingOptions?.let { options ->
            if (!options.shippingOptionList.isNullOrEmpty()) {
                stateLD.postValue(STATE.SUCCESS)
                // The state is posted before the options list. The list goes through a
                // SingleLiveEvent.
                shippingOptionsLD.postValue(shippingOptions.shippingOptionList)
            } else {
                postZeroState()
            }
        } ?: postErrorState()
    }

    private fun handleAddressEligibility(eligibility: Boolean) {
        eligible = eligibility
    }

    private fun postErrorState() {
        stateLD.postValue(STATE.ERROR)
        // The scheduler is told about both the error case and the zero case.
        schedulingLiveData.setShippingOptionError()
    }

    private fun postZeroState() {
        stateLD.postValue(STATE.ZERO_STATE)
        schedulingLiveData.setShippingOptionError()
    }

    override fun onCleared() {
        super.onCleared()
        schedulingLiveData.checkoutAddressLiveData.removeObserver(checkoutAddressObserver)
        schedulingLiveData.addressEligibleLD.removeObserver(addressEligibleObserver)
    }
}
