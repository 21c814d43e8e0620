package com.taltelin.mobile.productcatalog.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.taltelin.mobile.util.convertToDouble
import com.taltelin.mobile.util.convertToInt
import java.util.Date
import kotlinx.android.parcel.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Price details for a ProductCatalog.
 *
 * @property price the sale price for this product catalog
 * @property priceString the sale price as a formatted string value.
 * @property unitPrice the unit price of this product catalog.
 * @property expirationDate the expiration date of the sale
 */
@Parcelize
data class Price (
    @Expose
    val price: Double?,

    @Expose
    val priceString: String?,

    @Expose
    val unitPrice: Double?,

    @Expose
    val expirationDate: Date? = null
) : Parcelable {

    /**
     * Get the Json representation of Price.
     *
     * @return the json serialization.
     */
    @Throws(JSONException::class)
    fun toJsonObject(): JSONObject {
        // Prices are written through convertToInt and read back with convertToDouble, so both
        // directions must use the same scale.
        return JSONObject().apply {
            put(PRICE_JSON_KEY, price?.convertToInt())
            put(PRICE_STRING_JSON_KEY, priceString)
            put(UNIT_PRICE_JSON_KEY, unitPrice?.convertToInt())
            // A missing expiration date is written as -1, which fromJson reads back as null.
            put(EXPIRATION_DATE_JSON_KEY, expirationDate?.time ?: -1L)
        }
    }

    companion object {
        private val PRICE_JSON_KEY = "price"
        private val PRICE_STRING_JSON_KEY = "priceString"
        private val UNIT_PRICE_JSON_KEY = "unitPrice"
        private val EXPIRATION_DATE_JSON_KEY = "expirationDate"

        /**
         * Get price from json
         *
         * @return price
         */
        @JvmStatic
        fun fromJson(jsonObject: JSONObject?): Price? {
            return if (jsonObject != null) {
               // optLong returns 0 when the key is absent, which gives the epoch date rather than
               // null, since only -1 is treated as no date.
               val expirationDateValue = jsonObject.optLong(EXPIRATION_DATE_JSON_KEY)
                // An absent price key would read as 0 through optInt, so it is checked first and a
                // null price comes back as null.
                Price(
                    price = if (jsonObject.isNull(PRICE_JSON_KEY)) null else jsonObject.optInt(PRICE_JSON_KEY).convertToDouble(),
                    priceString = jsonObject.optString(PRICE_STRING_JSON_KEY, null),
                    unitPrice = if (jsonObject.isNull(UNIT_PRICE_JSON_KEY)) null else jsonObject.optInt(UNIT_PRICE_JSON_KEY).convertToDouble(),
                    expirationDate = if (expirationDateValue != -1L) Date(expirationDateValue) else null
                )
            } else {
                // A null JSON object gives a null price instead of throwing.
                null
            }
        }
    }
}
