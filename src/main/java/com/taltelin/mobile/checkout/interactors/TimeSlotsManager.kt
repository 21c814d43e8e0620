package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.bootstrap.service.ws.BootstrapService
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.NewDeliveryDetailsRequest
import com.taltelin.mobile.checkout.domain.NewDeliveryDetailsResponse
import com.taltelin.mobile.checkout.domain.NewDeliveryProvider
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.store.service.ws.StoreLocatorService
import com.taltelin.mobile.storelocator.domain.StoreMapper

import java.io.IOException

import javax.inject.Inject

/**
 * Interactor for retrieving the time slots and store details needed to fulfill the user's order.
 *
 */
class TimeSlotsManager @Inject constructor(
    private val fulfillmentApi: FulfillmentService,
    private val banner: TaltelinBanner,
    private val bootstrapService: BootstrapService,
    private val storeLocatorService: StoreLocatorService
) {

    /**
     * Requests the pickup time slots for a store.
     *
     * @param division The store's division.
     * @param store The store's Id.
     * @return Pickup Time Slots.
     */
    fun getPickupTimeSlots(
        division: String,
        store: String
    ): TimeSlotsResponse? {
        return try {
            val response = fulfillmentApi.getTimeSlots(
                banner.bannerKey,
                division,
                store,
                NUMBER_OF_DAYS_TO_GET,
                FulfillmentType.ELVETRO.toString()
            ).execute()

            // Any non-2xx status yields null, the same result as a network failure, so callers
            // cannot tell the two apart.
            if (response.isSuccessful()) {

                val timeSlotsResponse = response.body()

                // Any reservations are listed in timeSlot objects.  Scan through to find the first reserved one.
                val dateSlotsList = timeSlotsResponse.dateSlotsList
                // A response with no date slots is still returned as-is, just with nothing marked
                // reserved.
                if (dateSlotsList != null) {
                    for (dateSlot in dateSlotsList) {
                        // Only the first slot whose reservationId is non-blank is marked; a null
                        // or blank id never counts as a reservation.
                        var firstTimeSlotReserved = dateSlot.timeSlotsList.firstOrNull{
                                timeSlot -> timeSlot.reservationId?.isNotBlank()==true
                        }
                        if (firstTimeSlotReserved != null) {
                            firstTimeSlotReserved.setReserved(true)
                            dateSlot.timeSlotReserved = true
                            // Stops after the first date holding a reservation, so at most one
                            // date and one slot across the whole response are flagged.
                            break
                        }
                    }
                }

                return timeSlotsResponse
            } else {
                return null
            }
        } catch (e: IOException) {
            // Only IOException is turned into null; other exceptions, such as a failure while
            // scanning the body, still propagate to the caller.
            return null
        }
    }

    /**
     * Requests the delivery time slots for a zip code.
     *
     * @param zipCode The user's zip code.
     * @param cartTotal The current estimated total in their basket.
     * @param cartQuantity The current number of items in their basket.
     * @param basketId The current basket id.
     * @return Delivery Time Slots.
     */
    fun getDeliveryTimeSlots(
        zipCode: String,
        cartTotal: Int,
        cartQuantity: Int,
        basketId: String
    ): NewDeliveryDetailsResponse? {

        // The request is built outside the try, so anything thrown while building it is not caught
        // below.
        val request = buildDeliveryDetailsRequest(zipCode, cartTotal, cartQuantity, basketId)

        return try {
            val response = fulfillmentApi.deliveryDetails(request).execute()

            if (response.isSuccessful) {
                val newDeliveryDetailsResponse = response.body()

                // Reservation marking is skipped for the Instacart provider, so its slots are
                // returned without any reserved flags set.
                if (newDeliveryDetailsResponse.deliveryProvider != NewDeliveryProvider.InstacartDelivery) {
                    // Any reservations are listed in timeSlot objects.  Scan through to find the first reserved one.
                    val dateSlotsList = newDeliveryDetailsResponse.dateSlotsList
                    if (dateSlotsList != null) {
                        for (dateSlot in dateSlotsList) {
                            var firstTimeSlotReserved = dateSlot.timeSlotsList.firstOrNull{ timeSlot ->
                                timeSlot.reservationId?.isNotBlank() == true
                            }
                            if (firstTimeSlotReserved != null) {
                                firstTimeSlotReserved.setReserved(true)
                                dateSlot.timeSlotReserved = true
                                // As with pickup, only the earliest reserved slot in list order is
                                // flagged, then scanning stops.
                                break
                            }
                        }
                    }
                }

                return newDeliveryDetailsResponse
            } else {
                return null
            }
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Create the delivery details request.
     *
     * @param zipCode The user's zip code.
     * @param cartTotal The current estimated total in their basket.
     * @param cartQuantity The current number of items in their basket.
     * @param basketId The current basket id.
     * @return Delivery Details Request.
     */
    private fun buildDeliveryDetailsRequest(
        zipCode: String,
        cartTotal: Int,
        cartQuantity: Int,
        basketId: String
    ): NewDeliveryDetailsRequest {
        return NewDeliveryDetailsRequest(
            banner.bannerKey,
            zipCode,
            cartTotal,
            cartQuantity,
            basketId
        )
    }

    /**
     * Retrieve the current store's features.
     *
     * @param banner The banner key.
     * @param division The store's division.
     * @param store The store's Id.
     * @return A list of the store's features.
     */
    fun getBootStrapValuesForStore(
        banner: String,
        division: String,
        store: String
    ): List<BootstrapFeatureWrapper>? {

        return try {
            // The banner here is the caller's argument, which shadows the injected banner used for
            // the time slot requests.
            val response = bootstrapService.getBootstrapFeaturesForStore(banner, division, store).execute()

            if (response.isSuccessful) {
                val bootstrapFeaturesResponse = response.body()
                // Returns whatever features list the body carries; a non-2xx status gives null
                // rather than an empty list.
                return bootstrapFeaturesResponse.features
            } else {
                null
            }
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Get the current store information
     *
     * @param banner The banner key.
     * @param division The store's division.
     * @param store The store's Id.
     * @return The current store information
     */
    fun getStoreFromStoreLocator(
        banner: String,
        division: String,
        store: String
    ) : TaltelinStore? {

        return try {
            val response = storeLocatorService.storeInfo(banner, division, store).execute()

            if (response.isSuccessful) {
                val storeResponse = response.body()
                // The raw store body is turned into a Store and then mapped to a TaltelinStore; this
                // step is inside the try, but only IOException is caught.
                return StoreMapper().map(Store.from(storeResponse))
            } else {
                null
            }
        } catch (e: IOException) {
            return null
        }
    }

    companion object {
        /**
         * Passed to the time slot call as a string, so pickup slots cover three days.
         */
        private const val NUMBER_OF_DAYS_TO_GET = "3"
    }
}
