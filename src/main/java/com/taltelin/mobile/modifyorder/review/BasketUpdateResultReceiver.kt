package com.taltelin.mobile.modifyorder.review

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.taltelin.mobile.cart.service.CartActionIntentService
import java.lang.ref.WeakReference

/**
 * A receiver to perform the modify order specific tasks when a item operation is done.
 */
class BasketUpdateResultReceiver(handler: Handler, callback: ResultReceiverCallback) :
    ResultReceiver(handler) {

    /**
     * The callback from the receiver is a weak reference to avoid leaks.
     */
    private val callback: WeakReference<ResultReceiverCallback> = WeakReference(callback)

    /**
     * A callback interface for the result receiver.
     */
    interface ResultReceiverCallback {

        /**
         * Called when item operation is successfully done.
         */
        fun onBasketUpdateSuccess()

        /**
         * Called when item operation failed.
         */
        fun onBasketUpdateError(t: Throwable)
    }

    /**
     * Only a code equal to the ordinal of BASKET_UPDATE_SUCCESS counts as success. Every other
     * code, including unknown ones, is reported as an error.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // The callback may already have been collected. In that case the result is dropped without
        // notice, so the receiver never keeps the caller alive.
        val callback = callback.get()
        if (resultCode == CartActionIntentService.ResultCodes.BASKET_UPDATE_SUCCESS.ordinal) {
            callback?.onBasketUpdateSuccess()
        } else {
            callback?.onBasketUpdateError(RuntimeException("Modify failed"))
        }
    }
}
