package com.taltelin.mobile.modifyorder.review

import android.content.Context

import androidx.loader.content.AsyncTaskLoader

import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.config.CartComponentProvider
import com.taltelin.mobile.cart.domain.ModifyOrderSyncRequest
import com.taltelin.mobile.cart.service.CartIntentServiceHelper
import com.taltelin.mobile.cart.service.endpoint.CartRetrofitEndPoint
import com.taltelin.mobile.common.util.response.FailureResponse
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.app.ApplicationException

import java.io.IOException

import javax.inject.Inject

/**
 * Loads sync and caches data in the background
 */
class ModifySyncLoader(
    context: Context,
    private val taltelinContext: TaltelinContext,
    private val basketType: BasketType,
    private val subOrderId: String
) : AsyncTaskLoader<com.taltelin.mobile.common.util.response.Response>(context) {
    companion object {
        val LOG_TAG = ModifySyncLoader::class.java.simpleName
    }

    @Inject
    internal lateinit var cartRetrofitEndPoint: CartRetrofitEndPoint

    init {
        // The field injection has to run here, before loadInBackground can touch
        // cartRetrofitEndPoint; reading the lateinit property without it throws
        // UninitializedPropertyAccessException.
        CartComponentProvider.component.inject(this)
    }

    override fun loadInBackground(): com.taltelin.mobile.common.util.response.Response {
        val cartIntentServiceHelper = CartIntentServiceHelper(taltelinContext, basketType)
        val request = cartIntentServiceHelper.getCartSyncRequest(LOG_TAG)
        val modifyRequest = ModifyOrderSyncRequest(request, subOrderId)

        try {
            // execute() is synchronous, which is acceptable only because the loader calls this
            // method on a background thread.
            val response = cartRetrofitEndPoint.syncModfiedBasket(modifyRequest).execute()

            if (response.isSuccessful) {
                // The cart cache is updated only after the server accepts the sync, so a failed
                // request leaves the cached cart as it was.
                cartIntentServiceHelper.updateCartCacheOnModifySync()
                return com.taltelin.mobile.common.util.response.Response(
                    com.taltelin.mobile.common.util.response.ResponseStatus.SUCCESS
                )
            } else {
                // An unsuccessful response is expected to carry an error body; a null error()
                // throws here rather than returning a FailureResponse.
                return FailureResponse(ApplicationException(response.error()!!.detailMessage))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Network failures become a generic localized message instead of escaping the loader
            // as an exception.
            return FailureResponse(ApplicationException(context.getString(R.string.http_response_error)))
        }
    }
}
