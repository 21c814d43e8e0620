package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewTipAmountItem (
        @Expose
        @SerializedName("amount")
        var amount: Double,
        @Expose
        @SerializedName("percentage")
        var percent: Int?,
        @Expose
        @SerializedName("default")
        var selected: Boolean,
        @Expose
        @SerializedName("displayText")
        var displayText: String?,
        val editable: Boolean,
        val none: Boolean
)
