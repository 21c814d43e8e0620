package com.taltelin.mobile.user.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the JSON field cardNumber onto this field. Expose matters only if the Gson instance
 * excludes fields without it.
 */
public class UpdateShopperCardResponse {
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;

    public UpdateShopperCardResponse(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
