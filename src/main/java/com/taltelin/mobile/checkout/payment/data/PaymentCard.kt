package com.taltelin.mobile.checkout.payment.data

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize
import java.util.Calendar

/**
 * A payment card stored in the user's wallet: its masked number, expiry, the card's details and
 * its billing address (null when the card has none yet).
 */
@Parcelize
data class PaymentCard(
    @Expose val id: String,
    @Expose val maskedCardNumber: String,
    @Expose val cardExpirationMonth: String,
    @Expose val cardExpirationYear: String,
    @Expose val extendedDetails: ExtendedDetails,
    @Expose val billingAddress: BillingAddress? = null,
    @Expose val isDefault: Boolean = false
) : Parcelable {

    /**
     * A card is expired once the month of its expiry has passed (it can be used through the
     * whole month it expires in).
     */
    val isExpired: Boolean
        get() {
            val month = cardExpirationMonth.toIntOrNull() ?: return false
            var year = cardExpirationYear.toIntOrNull() ?: return false
            if (year < 100) {
                year += 2000
            }
            val now = Calendar.getInstance()
            val currentYear = now.get(Calendar.YEAR)
            val currentMonth = now.get(Calendar.MONTH) + 1
            return year < currentYear || (year == currentYear && month < currentMonth)
        }
}
