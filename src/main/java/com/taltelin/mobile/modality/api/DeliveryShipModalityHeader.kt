package com.taltelin.mobile.modality.api

import com.google.gson.Gson
import com.taltelin.mobile.modality.domain.ModalityType

/**
 * Gson serializes the declared fields under these names, so renaming a property changes the header
 * JSON.
 */
data class DeliveryShipModalityHeader(var type: ModalityType, var postalCode: String?, var lat: Double?, var lng: Double?) :
    ModalityHeader() {

    override fun getHeaderString(): String {
        // A new Gson is created per call; the result is already a String.
        return Gson().toJson(this).toString()
    }
}
