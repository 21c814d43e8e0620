package com.taltelin.mobile.registration.service

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import javax.inject.Inject
import okhttp3.HttpUrl

/**
 * Checks whether a loyalty card or alternate ID is available for a customer.
 *
 * This is a wrapper around RegistrationApi.
 */
class RegistrationService @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val registrationApi: RegistrationApi
) {

    /**
     * Result of one availability check. The two Unavailable cases carry the server response with
     * its reason, the Available objects mean the ID may be used, and Failure covers error
     * statuses, missing bodies and network errors.
     */
    sealed class RewardsResult {
        data class CreateAltIdUnavailable(val response: RegistrationLoyaltyResponse) : RewardsResult()
        data class ExistingCardUnavailable(val response: RegistrationLoyaltyResponse) : RewardsResult()
        object ExistingCardNumberAvailable : RewardsResult()
        object CreateAltIdAvailable : RewardsResult()
        object Failure : RewardsResult()
    }

    /**
     * Receives exactly one result for each response or network failure that reaches this service.
     */
    interface RewardsCallback {
        fun onResults(result: RewardsResult)
    }

    /**
     * Holds the one request in flight across all three checks, so starting any check replaces
     * whichever one was still pending.
     */
    private var currentCall: Call<RegistrationLoyaltyResponse, ErrorResponse>? = null

    /**
     * Validates whether or not a given alt ID can be created for the given customer.
     * Any call still in progress is cancelled first.
     *
     * @param altId The alt ID to be used
     * @param lastName The customer's last name
     * @param division The customer's division
     * @param rewardsCallback  result interface that you can listen to
     */
    fun createAltIdValidation(
        altId: String,
        lastName: String,
        division: String,
        rewardsCallback: RewardsCallback
    ) {
        // Cancel the old request before the new one replaces it, so a late answer for an earlier
        // alt ID or card cannot reach a callback after the caller has moved on.
        currentCall?.cancel()
        // The banner key comes from the current context at call time, not from the constructor, so
        // a banner change between calls is picked up.
        currentCall = registrationApi.createAltIdValidation(taltelinContext.banner.bannerKey, lastName, division, altId)
        currentCall?.enqueue(object : Callback<RegistrationLoyaltyResponse, ErrorResponse> {
            override fun onResponse(response: Response<RegistrationLoyaltyResponse, ErrorResponse>?) {
                // A null response produces no callback and leaves currentCall as it was.
                response?.let {
                    val body = it.body()
                    // The endpoint path is parsed into a URL and stripped before it is sent with
                    // the analytics event.
                    val urlStripped =
                        ErrorEventUtils.stripUrl(taltelinContext, HttpUrl.parse(it.endpointPath()))
                    // The service area is worked out from the same endpoint path and is sent as
                    // text.
                    val serviceArea = ErrorEventUtils.getServiceArea(it.endpointPath())

                    rewardsCallback.onResults(
                        when {
                            // A result counts as answered only when the HTTP status is successful
                            // and a body is present; a successful status with an empty body falls
                            // through to Failure.
                            body != null && it.isSuccessful -> {
                                // The server's isAvailableToUse flag decides the outcome; the
                                // reason text is read only when the ID is unavailable.
                                if (body.isAvailableToUse) {
                                    RewardsResult.CreateAltIdAvailable
                                } else {
                                    RegistrationAnalyticsUtil
                                        .registrationRewardsUnavailableErrorEvent(
                                            taltelinContext,
                                            "app:account:create:create-card",
                                            serviceArea.toString(),
                                            urlStripped,
                                            it.headers()["X-Correlation-Id"],
                                            body.reason!!,
                                            it.code()
                                        ).post()
                                    // The whole response is handed back so the caller can show the
                                    // server's reason for refusing the alt ID.
                                    RewardsResult.CreateAltIdUnavailable(body)
                                }
                            }
                            else -> {
                                // Covers both non-success statuses and missing bodies; a fixed
                                // local message is logged in place of a server reason, along with
                                // the status code.
                                RegistrationAnalyticsUtil
                                    .registrationRewardsUnavailableErrorEvent(
                                        taltelinContext,
                                        "app:account:create:create-card",
                                        serviceArea.toString(),
                                        urlStripped,
                                        it.headers()["X-Correlation-Id"],
                                        taltelinContext.getApplicationContext().getString(
                                            R.string.registration_linkvirtual_error
                                        ),
                                        it.code()
                                    ).post()
                                // Unlike the unavailable cases, Failure carries no response, so
                                // the caller has no server detail to show.
                                RewardsResult.Failure
                            }
                        }
                    )
                    // Cleared only after the caller has been given a result, so a new check
                    // started from inside onResults is stored first and then overwritten with null
                    // here.
                    currentCall = null
                }
            }

            // Transport errors skip analytics entirely and map straight to Failure; the exception
            // itself is not passed on.
            override fun onFailure(e: IOException?) {
                rewardsCallback.onResults(
                    RewardsResult.Failure
                )
                // Cleared after the callback in the same order as the success path.
                currentCall = null
            }
        })
    }

    /**
     * Validates whether or not a given existing alt ID can be used with the given customer.
     * Any call still in progress is cancelled first.
     *
     * @param altId The alt ID to be used
     * @param lastName The customer's last name
     * @param division The customer's division
     * @param rewardsCallback  result interface that you can listen to
     */
    fun checkExistingAltId(
        altId: String,
        lastName: String,
        division: String,
        rewardsCallback: RewardsCallback
    ) {
        // Cancelling here also stops any alt ID creation or plus card check still pending, because
        // all three checks share currentCall.
        currentCall?.cancel()
        currentCall = registrationApi.getExistingAltIdValidation(taltelinContext.banner.bannerKey, lastName, division, altId)
        currentCall?.enqueue(object : Callback<RegistrationLoyaltyResponse, ErrorResponse> {
            override fun onResponse(response: Response<RegistrationLoyaltyResponse, ErrorResponse>?) {
                response?.let {
                    val body = it.body()
                    val urlStripped =
                        ErrorEventUtils.stripUrl(taltelinContext, HttpUrl.parse(it.endpointPath()))
                    val serviceArea = ErrorEventUtils.getServiceArea(it.endpointPath())

                    rewardsCallback.onResults(
                        when {
                            // Same rule as alt ID creation: the response needs a successful status
                            // and a body.
                            body != null && it.isSuccessful -> {
                                if (body.isAvailableToUse) {
                                    // An existing alt ID reports the same Available result as an
                                    // existing plus card, so callers cannot tell the two checks
                                    // apart from the result alone.
                                    RewardsResult.ExistingCardNumberAvailable
                                } else {
                                    // Logged under the plus-card page name rather than a separate
                                    // alt ID name.
                                    RegistrationAnalyticsUtil
                                        .registrationRewardsUnavailableErrorEvent(
                                            taltelinContext,
                                            "app:account:create:plus-card",
                                            serviceArea.toString(),
                                            urlStripped,
                                            it.headers()["X-Correlation-Id"],
                                            body.reason!!,
                                            it.code()
                                        ).post()
                                    RewardsResult.ExistingCardUnavailable(body)
                                }
                            }
                            else -> {
                                // Uses the alt ID error text, unlike the plus card check, which
                                // logs its own card error text.
                                RegistrationAnalyticsUtil
                                    .registrationRewardsUnavailableErrorEvent(
                                        taltelinContext,
                                        "app:account:create:plus-card",
                                        serviceArea.toString(),
                                        urlStripped,
                                        it.headers()["X-Correlation-Id"],
                                        taltelinContext.getApplicationContext().getString(
                                            R.string.registration_linkphysical_alt_id_error
                                        ),
                                        it.code()
                                    ).post()
                                RewardsResult.Failure
                            }
                        }
                    )
                    currentCall = null
                }
            }

            override fun onFailure(e: IOException?) {
                rewardsCallback.onResults(RewardsResult.Failure)
                currentCall = null
            }
        })
    }

    /**
     * Validates whether or not a given existing plus card can be used with the given customer.
     * Any call still in progress is cancelled first.
     *
     * @param plusCard The plus card number to be used
     * @param lastName The customer's last name
     * @param division The customer's division
     * @param rewardsCallback  result interface that you can listen to
     */
    fun checkExistingPlusCard(
        plusCard: String,
        lastName: String,
        division: String,
        rewardsCallback: RewardsCallback
    ) {
        // Replaces any pending alt ID or card check, so only the newest one reports back.
        currentCall?.cancel()
        currentCall = registrationApi.getExistingLoyaltyCardValidation(taltelinContext.banner.bannerKey, lastName, division, plusCard)
        currentCall?.enqueue(object : Callback<RegistrationLoyaltyResponse, ErrorResponse> {
            override fun onResponse(response: Response<RegistrationLoyaltyResponse, ErrorResponse>?) {
                response?.let {
                    val body = it.body()
                    val urlStripped =
                        ErrorEventUtils.stripUrl(taltelinContext, HttpUrl.parse(it.endpointPath()))
                    val serviceArea = ErrorEventUtils.getServiceArea(it.endpointPath())

                    rewardsCallback.onResults(
                        when {
                            body != null && it.isSuccessful -> {
                                if (body.isAvailableToUse) {
                                    RewardsResult.ExistingCardNumberAvailable
                                } else {
                                    RegistrationAnalyticsUtil
                                        .registrationRewardsUnavailableErrorEvent(
                                            taltelinContext,
                                            "app:account:create:plus-card",
                                            serviceArea.toString(),
                                            urlStripped,
                                            it.headers()["X-Correlation-Id"],
                                            body.reason!!,
                                            it.code()
                                        ).post()
                                    // The whole response is handed back so the caller can show why
                                    // the card cannot be linked.
                                    RewardsResult.ExistingCardUnavailable(body)
                                }
                            }
                            else -> {
                                RegistrationAnalyticsUtil
                                    .registrationRewardsUnavailableErrorEvent(
                                        taltelinContext,
                                        "app:account:create:plus-card",
                                        serviceArea.toString(),
                                        urlStripped,
                                        it.headers()["X-Correlation-Id"],
                                        taltelinContext.getApplicationContext().getString(
                                            R.string.registration_linkphysical_card_error
                                        ),
                                        it.code()
                                    ).post()
                                RewardsResult.Failure
                            }
                        }
                    )
                    currentCall = null
                }
            }

            override fun onFailure(e: IOException?) {
                rewardsCallback.onResults(RewardsResult.Failure)
                currentCall = null
            }
        })
    }
}
