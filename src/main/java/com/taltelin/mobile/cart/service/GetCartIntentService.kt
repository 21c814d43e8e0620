/*
 * Makes the local fulfillable basket match the cart service without losing local edits. It reads
 * the pending sync request first. If any adds, updates or deletes are queued, it hands off to
 * CartActionIntentService for a sync and does nothing more. Otherwise it fetches the basket,
 * writes it to the cart cache, then asks for the items' product details to be refreshed. Failures
 * are only logged.
 */
package com.taltelin.mobile.cart.service

import android.content.Context
import android.content.Intent
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.config.CartComponentProvider
import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint
import com.taltelin.mobile.service.AbstractIntentService
import com.taltelin.mobile.util.log.Log
import java.io.IOException
import javax.inject.Inject

/**
 * Fetches the shopper's basket from the cart service into the cart tables. When the cart holds
 * changes not sent yet, it syncs instead, so that they are not lost.
 */
class GetCartIntentService : AbstractIntentService(LOG_TAG) {

    @Inject
    lateinit var cartRetrofitEndPoint: CartRetrofitEndPoint

    override fun onCreate() {
        super.onCreate()
        // The endpoint must be injected here, before any intent is handled, or reading the
        // lateinit property throws UninitializedPropertyAccessException.
        CartComponentProvider.component.inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        val helper = CartIntentServiceHelper(taltelinContext, BasketType.FULFILLABLE)
        val request = helper.getCartSyncRequest(LOG_TAG)
        // isNullOrEmpty treats null like an empty list, so only a non-empty list counts as
        // pending.
        val hasPendingChanges = !request.adds.isNullOrEmpty() ||
            !request.updates.isNullOrEmpty() || !request.deletes.isNullOrEmpty()
        if (hasPendingChanges) {
            startService(
                CartActionIntentService.buildSyncIntent(this, true, BasketType.FULFILLABLE)
            )
            return
        }
        try {
            // execute() blocks until the reply comes. A network failure throws IOException, caught
            // below, while an HTTP error comes back as a response that is not successful.
            val response = cartRetrofitEndPoint.basket().execute()
            if (response.isSuccessful) {
                helper.updateCartCache(response.body())
                // Started only after the cache write, so the refresh sees the fetched items.
                startService(
                    CartActionIntentService.buildRefreshCartProductDetailsIntent(
                        this, BasketType.FULFILLABLE, null
                    )
                )
            } else {
                Log.w(LOG_TAG, "The basket could not be fetched")
            }
        } catch (e: IOException) {
            Log.e(LOG_TAG, "The basket could not be fetched", e)
        }
    }

    companion object {
        private const val LOG_TAG = "GetCartIntentService"

        @JvmStatic
        fun buildGetCartIntent(context: Context): Intent =
            Intent(context, GetCartIntentService::class.java)
    }
}
