package com.taltelin.mobile.registration.service

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException
import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic
import okhttp3.HttpUrl

@Deprecated(
    "this service adapter is used with IntentServices, favor handling threading better",
    replaceWith = ReplaceWith(expression = "RegistrationService")
)
 /**
  * Every call here blocks on execute(), so it must run off the main thread.
  */
 class RegistrationWebServiceAdapter(
    private val registrationApi: RegistrationApi
) {
    companion object {
        @JvmStatic
        val INSTANCE: RegistrationWebServiceAdapter by lazy { instanceInitializer() }
    }

    /**
     * Checks for a valid enrollment using the ALT ID.
     */
    @Throws(ApplicationException::class)
    fun isExistingAltIdAvailable(
        taltelinContext: TaltelinContext,
        altId: String,
        lastName: String,
        division: String,
    ): RegistrationLoyaltyResponse? {
        try {
            val response = registrationApi.getExistingAltIdValidation(
                taltelinContext.banner.bannerKey,
                lastName,
                division,
                altId,
            ).execute()
            // Any non-2xx status ends the check here with the generic technical-difficulty
            // message, so the body, code and correlation id below are only read from successful
            // responses.
            if (!response.isSuccessful) {
                throw ApplicationException(
                    taltelinContext.applicationContext
                        .getString(R.string.technical_difficulty_error)
                )
            }
            // The URL and service area are derived before the body is inspected, so they are ready
            // for the analytics event.
            val strippedURL = ErrorEventUtils.stripUrl(taltelinContext, HttpUrl.parse(response.endpointPath()))
            val serviceArea = ErrorEventUtils.getServiceArea(response.endpointPath())
            val `object` = response.body()
            val responseCode = response.code()
            // The header may be absent, so the correlation id is nullable and is passed through as
            // is.
            val responseCorrelationId = response.headers()["X-Correlation-Id"]
            // A successful response may still carry no body; then no analytics event is sent and
            // null is returned to the caller.
            if (`object` != null) {
                // Only an unavailable result is reported; an available one returns silently.
                if (!`object`.isAvailableToUse) {
                    // This reports under the plus-card page name, the same one the Plus Card check
                    // uses.
                    sendRewardsUnavailableAnalytics(
                        taltelinContext,
                        strippedURL,
                        serviceArea,
                        `object`,
                        responseCorrelationId,
                        responseCode,
                        "app:account:create:plus-card"
                    )
                }
            }
            return `object`
        } catch (e: IOException) {
            throw ApplicationException(
                e.message,
                taltelinContext.applicationContext
                    .getString(R.string.technical_difficulty_error)
            )
        }
    }

    /**
     * Sends the rewards unavailable error event.
     *
     * @param taltelinContext context used for the event
     * @param strippedURL http call
     * @param serviceArea api areas
     * @param loyaltyResponse response from the loyalty validation
     * @param responseCorrelationId response correlation id
     * @param responseCode response code
     * @param pageName page the event is reported for
     */
    private fun sendRewardsUnavailableAnalytics(
        taltelinContext: TaltelinContext,
        strippedURL: String,
        serviceArea: ErrorEventConstants,
        loyaltyResponse: RegistrationLoyaltyResponse,
        responseCorrelationId: String?,
        responseCode: Int,
        pageName: String,
    ) {
        // The event is posted synchronously on the caller's thread, before the check returns its
        // result.
        RegistrationAnalyticsUtil.registrationRewardsUnavailableErrorEvent(
            taltelinContext,
            pageName,
            serviceArea.toString(),
            strippedURL,
            responseCorrelationId,
            loyaltyResponse.reason,
            responseCode
        ).post()
    }

    /**
     * Checks for a valid enrollment using the Plus Card.
     */
    @Throws(ApplicationException::class)
    fun isExistingPlusCardAvailable(
        taltelinContext: TaltelinContext,
        plusCard: String,
        lastName: String,
        division: String,
    ): RegistrationLoyaltyResponse? {
        try {
            val response = registrationApi.getExistingLoyaltyCardValidation(
                taltelinContext.banner.bannerKey,
                lastName,
                division,
                plusCard,
            ).execute()
            if (!response.isSuccessful) {
                throw ApplicationException(
                    taltelinContext.applicationContext
                        .getString(R.string.technical_difficulty_error)
                )
            }
            val strippedURL = ErrorEventUtils.stripUrl(taltelinContext, HttpUrl.parse(response.endpointPath()))
            val serviceArea = ErrorEventUtils.getServiceArea(response.endpointPath())
            val responseObject = response.body()
            val responseCode = response.code()
            val responseCorrelationId = response.headers()["X-Correlation-Id"]
            if (responseObject != null) {
                if (!responseObject.isAvailableToUse) {
                    sendRewardsUnavailableAnalytics(
                        taltelinContext,
                        strippedURL,
                        serviceArea,
                        responseObject,
                        responseCorrelationId,
                        responseCode,
                        "app:account:create:plus-card"
                    )
                }
            }
            return responseObject
        } catch (e: IOException) {
            throw ApplicationException(
                e.message,
                taltelinContext.applicationContext
                    .getString(R.string.technical_difficulty_error)
            )
        }
    }

    /**
     * Checks whether a new ALT ID can be created.
     */
    @Throws(ApplicationException::class)
    fun isCreateNewAltIdAvailable(
        taltelinContext: TaltelinContext,
        altId: String,
        lastName: String,
        division: String,
    ): RegistrationLoyaltyResponse? {
        try {
            val response = registrationApi.createAltIdValidation(
                taltelinContext.banner.bannerKey,
                lastName,
                division,
                altId,
            ).execute()
            if (!response.isSuccessful) {
                throw ApplicationException(
                    taltelinContext.applicationContext
                        .getString(R.string.technical_difficulty_error)
                )
            }
            val strippedURL = ErrorEventUtils.stripUrl(taltelinContext, HttpUrl.parse(response.endpointPath()))
            val serviceArea = ErrorEventUtils.getServiceArea(response.endpointPath())
            val responseObject = response.body()
            val responseCode = response.code()
            val responseCorrelationId = response.headers()["X-Correlation-Id"]
            if (responseObject != null) {
                if (!responseObject.isAvailableToUse) {
                    // Unlike the two existing-enrollment checks, this reports under the
                    // create-card page name.
                    sendRewardsUnavailableAnalytics(
                        taltelinContext,
                        strippedURL,
                        serviceArea,
                        responseObject,
                        responseCorrelationId,
                        responseCode,
                        "app:account:create:create-card"
                    )
                }
            }
            return responseObject
        } catch (e: IOException) {
            throw ApplicationException(
                e.message,
                taltelinContext.applicationContext
                    .getString(R.string.technical_difficulty_error)
            )
        }
    }

    /**
     * Creates a new user with the given request data.
     *
     * @param taltelinContext The Taltelin context.
     * @param registrationRequest The registration request data.
     * @return The registration response.
     * @throws ApplicationException if there's an issue with the application.
     */
    @Throws(ApplicationException::class)
    fun createNewUser(
        taltelinContext: TaltelinContext,
        registrationRequest: RegistrationRequest,
    ): RegistrationResponse {
        // User creation goes through the shared customer profile adapter rather than
        // registrationApi, so it does not post the rewards-unavailable event.
        return CustomerProfileWebServiceAdapter.getInstance()
            .createNewUser(taltelinContext, registrationRequest)
    }
}
