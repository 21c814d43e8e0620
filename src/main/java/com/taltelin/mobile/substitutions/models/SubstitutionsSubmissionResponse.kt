package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills httpStatus only when the body has that key, so it stays null otherwise.
 */
class SubstitutionsSubmissionResponse {

    @Expose
    @SerializedName("httpStatus")
    var httpStatus: Int? = null
}
