package com.taltelin.mobile.refund

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class RefundViewModel @Inject constructor() : ViewModel() {

    val state = MutableLiveData<RefundState>()
    val refundableItems = MutableLiveData<List<RefundItem>>()
    val itemsToRefund = MutableLiveData<List<RefundItem>>()

    /**
     * Values are posted, so state.value stays null until the main thread delivers them.
     */
    init {
        state.postValue(RefundState.ITEM_SELECTION)
        refundableItems.postValue(listOf())
        itemsToRefund.postValue(listOf())
    }

    /**
     * Does nothing while refundableItems has no value; otherwise posts the same list instance.
     */
    fun setItemsToRefund() {
        refundableItems.value?.let { items ->
            itemsToRefund.postValue(items)
        }
    }

}
