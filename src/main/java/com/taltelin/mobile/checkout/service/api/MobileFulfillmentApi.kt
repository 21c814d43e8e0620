/*
 * Each method maps one call of the v1 fulfillment endpoints to a typed Call whose second type
 * argument is the error body parsed on failure, and every one sends the same application token
 * header. Time slots come back in the same type as the pickup part of the options response.
 * makeReservation is the only call whose error body is read as BaseDetailErrorResponse.
 */
package com.taltelin.mobile.checkout.service.api

import com.taltelin.mobile.checkout.domain.AddressValidationRequest
import com.taltelin.mobile.checkout.domain.AddressValidationResponse
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse
import com.taltelin.mobile.checkout.domain.FeesJsonWrapper
import com.taltelin.mobile.checkout.domain.FulfillmentConfirmation
import com.taltelin.mobile.checkout.domain.FulfillmentFeeRequest
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsRequest
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsResponse
import com.taltelin.mobile.checkout.domain.FulfillmentRequest
import com.taltelin.mobile.checkout.domain.ReservationsResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit declarations for the fulfillment service: what a store offers (pickup slots, delivery,
 * the user's reservation), reserving a slot, fees, delivery details and address validation.
 */
interface MobileFulfillmentApi {

    /**
     * Posts the request body and returns what the store offers; failures parse as ErrorResponse.
     */
    @POST("mobilefulfillment/api/v1/fulfillment-options")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun getFulfillmentOptions(
        @Body request: FulfillmentOptionsRequest
    ): Call<FulfillmentOptionsResponse, ErrorResponse>

    /** The days of time slots of a store, for one fulfillment or (null) all. */
    @GET("mobilefulfillment/api/v1/timeslots/{banner}/{division}/{store}")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun getTimeSlots(
        @Path("banner") banner: String,
        @Path("division") division: String,
        @Path("store") store: String,
        @Query("fulfillment") fulfillment: String?
    ): Call<FulfillmentOptionsResponse.PickupResponse, ErrorResponse>

    /**
     * Posts the chosen fulfillment and returns the confirmation; unlike the other calls, its error
     * body is read as BaseDetailErrorResponse rather than ErrorResponse.
     */
    @POST("mobilefulfillment/api/v1/reservations")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun makeReservation(
        @Body request: FulfillmentRequest
    ): Call<FulfillmentConfirmation, BaseDetailErrorResponse>

    /**
     * Takes no path, query or body, so the request carries only the shared header and whatever the
     * HTTP client adds.
     */
    @GET("mobilefulfillment/api/v1/reservations")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun getUserReservations(): Call<ReservationsResponse, ErrorResponse>

    /**
     * Same path as FulfillmentService.getServiceFees but under v1, with FulfillmentFeeRequest in
     * and FeesJsonWrapper out, so one version's request type can't be passed to the other.
     */
    @POST("mobilefulfillment/api/v1/fees")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun getServiceFees(
        @Body request: FulfillmentFeeRequest
    ): Call<FeesJsonWrapper, ErrorResponse>

    /**
     * The v1 delivery details call; the v2 call in FulfillmentService takes
     * NewDeliveryDetailsRequest and returns NewDeliveryDetailsResponse instead.
     */
    @POST("mobilefulfillment/api/v1/delivery-details")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun deliveryDetails(
        @Body request: DeliveryDetailsRequest
    ): Call<DeliveryDetailsResponse, ErrorResponse>

    @POST("mobilefulfillment/api/v1/address-validation")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun validateAddress(
        @Body request: AddressValidationRequest
    ): Call<AddressValidationResponse, ErrorResponse>
}
