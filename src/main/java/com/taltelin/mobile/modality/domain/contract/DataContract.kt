package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The body of the modality preferences response: the shopper's modalities.
 */
data class DataContract(
    @Expose
    @SerializedName("modalities")
    val modalities: List<ModalityContract>?
)
