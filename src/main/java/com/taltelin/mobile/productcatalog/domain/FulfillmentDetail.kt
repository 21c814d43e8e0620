package com.taltelin.mobile.productcatalog.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.taltelin.mobile.store.model.ShoppingContextType
import java.util.Date
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
data class FulfillmentDetail(
    @Expose val type: ShoppingContextType,
    @Expose(serialize = true, deserialize = true) val promo: Price?,
    @Expose val regular: Price?,
    @Expose val minOrderQty: Int?,
    @Expose val maxOrderQty: Int?
) : Parcelable {

    companion object {
        private const val TYPE_JSON_KEY = "type"
        private const val PROMO_PRICE_JSON_KEY = "promo"
        private const val REGULAR_PRICE_JSON_KEY = "regular"
        private const val MIN_ORDER_QTY_JSON_KEY = "minOrderQty"
        private const val MAX_ORDER_QTY_JSON_KEY = "maxOrderQty"

        /**
         * Parses a fulfillment detail from the JSON produced by [toJsonString].
         * Returns null for a null or empty string.
         */
        @JvmStatic
        fun fromJsonString(jsonString: String?): FulfillmentDetail? {
            // A null input falls through to the final return null; an empty string returns null
            // before JSON parsing.
            jsonString?.let { json ->
                if (json.isEmpty()) {
                    return null
                }
                // Malformed JSON or a missing "type" key makes JSONObject throw instead of
                // returning null.
                val jsonObject = JSONObject(json)
                val type = ShoppingContextType.byValue(jsonObject.getString(TYPE_JSON_KEY))
                val regularPrice =
                    Price.fromJson(jsonObject.optJSONObject(REGULAR_PRICE_JSON_KEY))
                val promoPrice = Price.fromJson(jsonObject.optJSONObject(PROMO_PRICE_JSON_KEY))
                // A missing or null quantity key parses as null, so a round trip of a null
                // quantity comes back as null.
                val minQty = if (jsonObject.isNull(MIN_ORDER_QTY_JSON_KEY)) null else jsonObject.optInt(MIN_ORDER_QTY_JSON_KEY)
                val maxQty = if (jsonObject.isNull(MAX_ORDER_QTY_JSON_KEY)) null else jsonObject.optInt(MAX_ORDER_QTY_JSON_KEY)
                return FulfillmentDetail(type, promoPrice, regularPrice, minQty, maxQty)
            }
            return null
        }
    }

    /**
     * Returns the promo price string, or "Price may vary"
     * when it is missing or zero
     */
    val promoDisplayPrice: String
        get() {
            // A promo string of "$0.00" is treated as no price.
            promo?.priceString?.let {
                if (it != "\$0.00") {
                    return it
                }
            }
            return "Price may vary"
        }

    /**
     * Returns latest promo price if exists else returns 0
     */
    val promoPriceValue: Double
        get() = if (isPromoPriceAvailable()) promo?.price ?: 0.0 else 0.0

    /**
     * Returns latest promo unit price value if unit price is available
     */
    val promoUnitPrice: Double
        get() = if (isPromoPriceAvailable()) promo?.unitPrice ?: 0.0 else 0.0

    /**
     * This method returns the promo unit price if one is present, otherwise regular unit price
     */
    val promoUnitPriceOrRegularUnitPrice: Double
        get() {
            // Falls back to the regular unit price whenever the promo is missing or expired;
            // either side gives 0.0 when absent.
            return if (isPromoPriceAvailable()) {
                promo?.unitPrice ?: 0.0
            } else {
                regular?.unitPrice ?: 0.0
            }
        }

    /**
     * This method will return promoDisplayPrice if promo
     * price is available else returns regularPrice
     */
    fun getPromoDisplayPriceOrRegularDisplayPrice(): String {
        // The regular price string is checked for "$0.00" here as well, so a zero regular price
        // also shows "Price may vary".
        val displayPrice = if (isPromoPriceAvailable()) promoDisplayPrice else regularPriceString
        return if (displayPrice == "\$0.00") {
            "Price may vary"
        } else {
            displayPrice
        }
    }

    /**
     * Returns true if PromoPrice is available,
     * else returns false
     */
    fun isPromoPriceAvailable(): Boolean {
        // A promo counts only when it has a price string and either has no expiration date or one
        // not yet passed.
        return promo?.priceString != null && !hasPromoPriceExpired()
    }

    /**
     * Return `true` if the fulfillment detail is of the
     * [modality] passed in, else return `false`
     */
    fun isOfModality(modality: ShoppingContextType): Boolean {
        return this.type == modality
    }

    /**
     * @return latest regular price of this item
     */
    val regularPrice: Double
        get() = regular?.price ?: 0.0

    /**
     * @return latest regular price string, or the regular price
     * formatted as "$%.2f" when no price string exists
     */
    val regularPriceString: String
        get() {
            regular?.priceString?.let { return it }
            // The format uses the default locale, so the decimal separator can differ from ".".
            // For example, 2.5 gives "$2.50".
            return String.format("\$%.2f", regular?.price ?: 0.0)
        }

    /**
     * @return latest regular unit price
     */
    val regularUnitPrice: Double
        get() = regular?.unitPrice ?: 0.0

    /**
     * Compares against the current time on every call, so the result can change between calls on
     * the same instance.
     */
    private fun hasPromoPriceExpired(): Boolean {
        promo?.expirationDate?.let {
            return it.before(Date())
        }
        return false
    }

    fun toJsonString(): String? {
        val jsonObject = JSONObject()
        jsonObject.put(TYPE_JSON_KEY, type.value)
        // A null promo or regular leaves its key out, because JSONObject.put with null removes the
        // key.
        jsonObject.put(PROMO_PRICE_JSON_KEY, promo?.toJsonObject())
        jsonObject.put(REGULAR_PRICE_JSON_KEY, regular?.toJsonObject())
        jsonObject.put(MIN_ORDER_QTY_JSON_KEY, minOrderQty)
        jsonObject.put(MAX_ORDER_QTY_JSON_KEY, maxOrderQty)

        return jsonObject.toString()
    }
}
