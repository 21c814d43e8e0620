package com.taltelin.mobile.checkout.service.api

import com.taltelin.mobile.checkout.domain.FeeRequest
import com.taltelin.mobile.checkout.domain.NewDeliveryDetailsRequest
import com.taltelin.mobile.checkout.domain.NewDeliveryDetailsResponse
import com.taltelin.mobile.checkout.domain.NewFeesJsonWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotReservationRequest
import com.taltelin.mobile.checkout.domain.TimeSlotReservationResponse
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit declarations for scheduling an order: time slots, reserving one, delivery details of
 * an address and the fees of a fulfillment.
 */
interface FulfillmentService {

    /** The next days' time slots of a store for a fulfillment (shipment type). */
    @GET("mobilefulfillment/api/v2/timeslots/{banner}/{division}/{store}")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun getTimeSlots(
        @Path("banner") banner: String,
        @Path("division") division: String,
        @Path("store") store: String,
        @Query("days") numberOfDays: String,
        @Query("fulfillment") fulfillment: String
    ): Call<TimeSlotsResponse, ErrorResponse>

    /** Reserves a time slot. */
    @POST("mobilefulfillment/api/v2/reservations")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun reserveTimeSlot(
        @Body request: TimeSlotReservationRequest
    ): Call<TimeSlotReservationResponse, ErrorResponse>

    /** Whether and by whom an address is delivered to, with the delivery time slots. */
    @POST("mobilefulfillment/api/v2/delivery-details")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun deliveryDetails(
        @Body request: NewDeliveryDetailsRequest
    ): Call<NewDeliveryDetailsResponse, ErrorResponse>

    /** The fees of a fulfillment at a store. */
    @POST("mobilefulfillment/api/v2/fees")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun getServiceFees(
        @Body request: FeeRequest
    ): Call<NewFeesJsonWrapper, ErrorResponse>
}
