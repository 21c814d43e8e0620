package com.taltelin.mobile.purchasehistory.util

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

/**
 * Handler() binds to the constructing thread's Looper, so this receiver must be created on a
 * thread that has one.
 */
class RepurchaseAddAllToCartResultReceiver(private val callback: Callback?) :
    ResultReceiver(Handler()) {

    interface Callback {
        fun onAddAllToCartSuccess()
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // Only result code 1 triggers the callback. Other codes are ignored.
        if (resultCode == 1) {
            callback?.onAddAllToCartSuccess()
        }
    }
}
