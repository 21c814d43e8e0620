package com.taltelin.mobile.modality.api

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.modality.domain.contract.DataContract
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The retrofit interface of the modality preferences service.
 */
interface ModalityApi {

    /**
     * The shopper's modalities; the header describes the modality in use (see [ModalityHeader]).
     */
    @GET("/mobilemodality/api/v1/preferences")
    fun getModalityPreferences(
        @Header("X-MODALITY") modalityHeader: String
    ): Call<DataContract, ErrorResponse>
}
