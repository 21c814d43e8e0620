package com.taltelin.mobile.home.pickup.reminder.service

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PickupReminderRepository @Inject internal constructor(
    var taltelinContext: TaltelinContext,
    var pickupRemainderApi: PickupRemainderApi,
    var clicklistManager: ClickListManager
) {

    /**
     * Posts exactly one value per call, possibly null, on a background-safe postValue.
     */
    fun getEarliestPendingOrder(orderSummaryLiveData: SingleLiveEvent<OrderSummary>, fulfillmentTypes: List<String>) {
        pickupRemainderApi.getEarliestPendingOrder(fulfillmentTypes).enqueue(object : Callback<OrderSummary> {
            override fun onResponse(call: Call<OrderSummary>, response: Response<OrderSummary>) {
                var orderSummary: OrderSummary? = null
                // Only a 200 updates the cached earliest order; any other status posts null and
                // leaves the cache untouched.
                if (response.code() == 200){
                    orderSummary = response.body()
                    clicklistManager.setEarliestPendingOrder(orderSummary)
                }
                orderSummaryLiveData.postValue(orderSummary)
            }
            override fun onFailure(call: Call<OrderSummary>, throwable: Throwable) {
                // On network failure, falls back to the locally stored earliest pending order
                // instead of posting nothing.
                val orderSummary: OrderSummary? = ClickListManager.getEarliestPendingOrder(taltelinContext)
                orderSummaryLiveData.postValue(orderSummary)
            }
        })


    }
}
