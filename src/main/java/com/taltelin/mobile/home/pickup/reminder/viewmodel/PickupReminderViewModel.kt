package com.taltelin.mobile.home.pickup.reminder.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.DeliveryProvider
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.home.pickup.reminder.service.PickupReminderRepository
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.purchasehistory.model.PurchaseDetailsDeserializer
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi
import com.taltelin.mobile.store.contract.StoreContract
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.ErrorResponse
import com.taltelin.mobile.util.json.JsonHelper
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.io.IOException
import java.util.Arrays
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PickupReminderViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val pickUpRemainderRepository: PickupReminderRepository,
    private val storeLocatorService: StoreLocatorService,
    private val purchaseHistoryApi: PurchaseHistoryApi,
    private val preferencesManager: TaltelinPreferencesManager
) : ViewModel() {

    private val TAG: String = PickupReminderViewModel::class.java.simpleName
    var orderSummary: SingleLiveEvent<OrderSummary> = SingleLiveEvent()
    var vanityName: SingleLiveEvent<String> = SingleLiveEvent()
    var storeType: SingleLiveEvent<String> = SingleLiveEvent()
    private var cacheTimestamp: Long = 0
    var isReady: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var isOrderModifiable: Boolean = false
    var purchaseDetails: PurchaseDetails? = null
    private val IS_CROSS_BANNER_MODIFICATION_ALLOWED_BY_DEFAULT = true

    companion object {
        private const val DISMISSED_ORDER_PREFS_KEY = "DISMISSED_PENDING_ORDER_KEY"
    }

    /**
     * Callback function after pending order returns.
     */
    private fun orderSummaryCallback(orderSummary: OrderSummary?) {
        orderSummary?.let {
            fetchPurchaseDetails(it.orderNo)
        }
    }

    init {
        // observeForever has no lifecycle owner, so every posted order summary, including cached
        // re-posts, triggers a fresh purchase-details request for as long as this view model
        // lives.
        orderSummary.observeForever(Observer<OrderSummary?> { orderSummary ->
            orderSummaryCallback(orderSummary)
        })
    }

    /**
     * Determines if pending orders from Repository should be updated.
     * Repository is a caching layer, and we should only update it
     * if it was stale.
     */
    private fun isCachedDataStale(): Boolean {
        // Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
        val twoMinutes: Long = 2 * 60 * 1000
        return System.currentTimeMillis() > (cacheTimestamp + twoMinutes)
    }

    /**
     * Checks for auth, determines whether we should ask for pending orders from the repository,
     * then sets the appropriate opts in the view model.
     */
    fun fetchData() {
        val userManager: TaltelinComponent = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
        if ((userManager as TaltelinUserManagerComponent).isAuthenticated) {
            if (isCachedDataStale()) {
                val fulfillmentTypes = Arrays.asList(
                    FulfillmentType.ELVETRO.toString(),
                    FulfillmentType.HOME_DELIVERY.toString(),
                    DeliveryProvider.InstacartDelivery.toString()
                )
                pickUpRemainderRepository.getEarliestPendingOrder(
                    orderSummary,
                    fulfillmentTypes
                )
                // The timestamp is set when the request is issued, not when it completes, so a
                // failed or slow fetch still blocks refetching for two minutes.
                cacheTimestamp = System.currentTimeMillis()
            } else {
                // Within the two-minute window the current value is re-posted so observers still
                // receive an event; this also re-runs the details fetch through the forever
                // observer.
                orderSummary.postValue(orderSummary.value)
            }
        } else {
            // Resetting to zero makes the cache stale on the next authenticated call, so signing
            // in always fetches fresh orders.
            cacheTimestamp = 0
            orderSummary.postValue(null)
        }
    }

    /**
     * getEarliestPendingOrder returns a representation of a pending,
     * order wrapped in a LiveData event stream.
     */
    fun getEarliestPendingOrder(): SingleLiveEvent<OrderSummary> {
        return orderSummary
    }

    private fun fetchPurchaseDetails(orderId: String) {
        purchaseHistoryApi.getOrderDetailsFromMasterOrder(orderId, null, null)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.byteStream()?.let {
                            JsonHelper.parse(
                                it,
                                PurchaseDetails::class.java,
                                PurchaseDetailsDeserializer()
                            )?.let { purchaseInfo ->
                                isOrderModifiable = checkModifiability(purchaseInfo)

                                // Details are kept and store info is fetched only when the order
                                // has a banner; an order with no banner leaves purchaseDetails
                                // unchanged.
                                purchaseInfo.banner?.let {
                                    fetchStoreInfo(
                                        it, purchaseInfo.divisionNumber, purchaseInfo.storeNumber
                                    )
                                    purchaseDetails = purchaseInfo
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e(TAG, t.message)
                }
            })
    }

    /**
     * Modifiable Instacart orders need the MODIFICATION_FALLOUT bootstrap feature; other
     * modifiable orders must match the current banner. Anything not marked modifiable returns
     * false.
     */
    private fun checkModifiability(purchaseInfo: PurchaseDetails): Boolean {
        if ((purchaseInfo.isModifiable && purchaseInfo.orderSummary.isInstacart &&
                    isInstacartModificationEnabled())
        ) {
            return true
        }
        if ((purchaseInfo.isModifiable && !purchaseInfo.orderSummary.isInstacart &&
                    isSameBannerOrder(purchaseInfo))
        ) {
            return true
        }
        return false
    }

    private fun isSameBannerOrder(purchaseDetails: PurchaseDetails): Boolean {
        // Banner comparison ignores case; with no banner on the order the result falls back to
        // IS_CROSS_BANNER_MODIFICATION_ALLOWED_BY_DEFAULT, which is true.
        return purchaseDetails.banner?.let { banner ->
            return banner.toLowerCase() == taltelinContext.banner.bannerKey.toLowerCase()
        } ?: IS_CROSS_BANNER_MODIFICATION_ALLOWED_BY_DEFAULT
    }

    private fun isInstacartModificationEnabled(): Boolean {
        return ConfigurationClient.isBootstrapFeatureEnabled(
            taltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.MODIFICATION_FALLOUT
        )
    }

    private fun fetchStoreInfo(banner: String, divisionNumber: String, storeNumber: String) {
        storeLocatorService.storeInfo(banner, divisionNumber, storeNumber)
            .enqueue(object : com.taltelin.mobile.http.Callback<StoreContract, ErrorResponse> {
                override fun onResponse(response: com.taltelin.mobile.http.Response<StoreContract, ErrorResponse>?) {
                    // The store fetch runs only after the order details arrive, so a dismissal
                    // stored in the meantime still suppresses the reminder; any failure or
                    // dismissed order reports not ready.
                    if (response != null && response.isSuccessful && !hasOrderBeenDismissed()) {
                        val storeInfo: StoreContract = response.body()
                        vanityName.postValue(storeInfo.vanityName)
                        storeType.postValue(storeInfo.storeType.toString())
                        isReady.postValue(true)
                    } else {
                        isReady.postValue(false)
                    }
                }

                override fun onFailure(t: IOException?) {
                    Log.e(TAG, t?.message)
                }
            })
    }

    private fun hasOrderBeenDismissed(): Boolean {
        val preference =
            preferencesManager.getString(DISMISSED_ORDER_PREFS_KEY, "")
        // An empty stored value never matches, so nothing counts as dismissed until dismissOrder
        // has stored an order number.
        return preference.isNotEmpty() && preference == orderSummary.value?.orderNo
    }

    fun dismissOrder() {
        // Only the most recent order number is stored, so dismissing one order lets a different
        // pending order show again.
        orderSummary.value?.let {
            preferencesManager.setString(DISMISSED_ORDER_PREFS_KEY, it.orderNo)
        }
        // Posting false hides the reminder even when no order summary is present.
        isReady.postValue(false)
    }
}
