package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * smsPhoneNumber is optional. smsOptIn is a var so it can be changed after construction, and it
 * defaults to false.
 */
data class NewContactInfo(
    @SerializedName("firstName")
    @Expose
    val firstName: String,

    @SerializedName("lastName")
    @Expose
    val lastName: String,

    @SerializedName("phoneNumber")
    @Expose
    val phoneNumber: String,

    @SerializedName("smsOptIn")
    @Expose
    var smsOptIn: Boolean = false,

    @SerializedName("smsPhoneNumber")
    @Expose
    val smsPhoneNumber: String? = null
)
