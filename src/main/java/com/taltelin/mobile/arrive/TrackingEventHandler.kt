package com.taltelin.mobile.arrive

/**
 * Reports the outcome of starting a trip with the Arrive service.
 */
interface TrackingEventHandler {
    /**
     * Call this method when startTrip PopUp had a error with the Arrive service
     */
    fun onFailure()

    fun onSuccess()
}
