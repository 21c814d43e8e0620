package com.taltelin.mobile.user.service.ws

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.rewards.service.RewardsApi
import com.taltelin.mobile.user.domain.UpdateUserProfileServiceResponse
import com.taltelin.mobile.user.service.request.VirtualShopperCardRequestBody
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.DetailErrorResponse
import java.io.IOException
import javax.inject.Inject

/**
 * Adapter to handle the web service to update users virtual shopper card.
 *
 */
class VirtualShopperCardWebServiceAdapter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val rewardsApi: RewardsApi,
    private val configurationComponent: ConfigurationComponent
) {
    companion object {
        private const val defaultResponseCode = 0
        private const val valid = "Valid"
    }

    /**
     * Constructs and executes a network call to update the users Virtual Shopper Card
     */
    @Throws(ApplicationException::class)
    fun updateVirtualShopperCard(
        shopperCardRequest: VirtualShopperCardRequestBody
    ): UpdateUserProfileServiceResponse {
        // With this toggle on, the update always fails before any network call is made.
        if (configurationComponent.isBootstrapFeatureEnabled(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_UPDATE_LOYALTY_FAILURE.getFeatureToggleKey()
            )
        ) {
            throw ApplicationException(
                taltelinContext.applicationContext.getString(R.string.technical_difficulty_error)
            )
        }

        try {
            val bannerKey = taltelinContext.getBanner().getBannerKey()
            val rewardsCall = rewardsApi.createVirtualCard(
                bannerKey,
                shopperCardRequest
            )
            val response: Response<UpdateUserProfileServiceResponse, DetailErrorResponse> =
                rewardsCall.execute()
            // On success the status text is "Valid" with response code 0; the card number is null
            // if the body is missing.
            return if (response.isSuccessful) {
                UpdateUserProfileServiceResponse(
                    valid,
                    true,
                    defaultResponseCode,
                    response.body()?.virtualCardNumber
                )
            } else {
                // Non-2xx responses either return an invalid result or throw, so callers must
                // handle both paths.
                handleExceptionalResponse(response.error(), response.code())
            }
        } catch (e: IOException) {
            // Only IOException is wrapped here; ApplicationException thrown by
            // handleExceptionalResponse passes through unchanged.
            throw ApplicationException(
                e.message,
                taltelinContext.applicationContext.getString(R.string.technical_difficulty_error)
            )
        }
    }

    /**
     * Handle different error code when something other than a 2xx response
     * is returned. A 400 yields an invalid response, any other code throws.
     */
    @Throws(ApplicationException::class)
    private fun handleExceptionalResponse(
        error: DetailErrorResponse?,
        code: Int
    ): UpdateUserProfileServiceResponse {
        val defaultErrorMessage: String =
            taltelinContext.applicationContext.getString(R.string.technical_difficulty_error)
        // Only a 400 is treated as a recoverable validation failure and returned with success
        // false. Every other code throws. Both paths prefer the server's userFacingMessage over
        // the generic text.
        return when (code) {
            400 -> {
                val errorMessage = error?.details?.userFacingMessage ?: defaultErrorMessage
                UpdateUserProfileServiceResponse(errorMessage, false, defaultResponseCode, null)
            }
            else -> {
                throw ApplicationException(
                    error?.details?.userFacingMessage
                        ?: defaultErrorMessage
                )
            }
        }
    }
}
