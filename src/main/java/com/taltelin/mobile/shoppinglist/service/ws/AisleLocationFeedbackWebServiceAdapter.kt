package com.taltelin.mobile.shoppinglist.service.ws

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.domain.AisleLocationFeedback
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException
import javax.inject.Inject

/**
 * Submits aisle feedback synchronously, so callers must stay off the main thread because execute()
 * blocks.
 */
class AisleLocationFeedbackWebServiceAdapter @Inject constructor(private val taltelinContext: TaltelinContext,
    private val aisleLocationFeedbackApi: AisleLocationFeedbackApi
) {

    @Throws(ApplicationException::class)
    fun submitCustomerFeedback(customerFeedback: AisleLocationFeedback) {
        try {
            val response = aisleLocationFeedbackApi.AisleLocationFeedbackApi(
                    taltelinContext.banner.bannerKey, customerFeedback)
                    .execute()

            // A non-2xx reply is an error even though the success body is Void, and nothing in it
            // is read.
            if (!response.isSuccessful) {
                // The message may be null when the error body is missing or holds no detail.
                throw ApplicationException(response.error()?.detailMessage)
            }
        } catch (e: IOException) {
            // Network failures also carry a localized technical-difficulty message alongside the
            // raw IOException text.
            throw ApplicationException(e.message,
                    taltelinContext.applicationContext.getString(R.string.technical_difficulty_error))
        }
    }
}
