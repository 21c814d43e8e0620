package com.taltelin.mobile.modality.api

import com.google.gson.Gson
import com.taltelin.mobile.modality.domain.ModalityType

data class PickupInStoreModalityHeader(
    var type: ModalityType,
    var locationId: String?
) : ModalityHeader() {

    /**
     * Null locationId is dropped from the JSON, since Gson omits nulls by default.
     */
    override fun getHeaderString(): String {
        return Gson().toJson(this).toString()
    }
}
