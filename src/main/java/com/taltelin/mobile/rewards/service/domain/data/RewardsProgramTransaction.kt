package com.taltelin.mobile.rewards.service.domain.data

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.format.DateTimeFormatter

@Parcelize
data class RewardsProgramTransaction(
    @Expose
    @SerializedName(LOCATION_DESCRIPTIVE_NUMBER)
    val locationDescriptiveNumber: String = "",

    @Expose
    @SerializedName(POINTS_ADDED)
    val pointsAdded: Int = 0,

    @Expose
    @SerializedName(POINTS_BALANCE)
    val pointsBalance: Int = 0,

    @Expose
    @SerializedName(POINTS_DEDUCTED)
    val pointsDeducted: Int = 0,

    @Expose
    @SerializedName(REDEMPTIONS_AVAILABLE)
    val redemptionsAvailable: Int = 0,

    @Expose
    @SerializedName(STORE_VANITY_NAME)
    val storeVanityName: String = "",

    @Expose
    @SerializedName(TRANSACTION_DATE_TIME)
    val transactionDateTime: String = ""
) : Parcelable {
    /**
     * These constants are the JSON field names, so renaming one stops that field from being read
     * or written.
     */
    companion object {
        private const val POINTS_ADDED = "pointsAdded"
        private const val POINTS_BALANCE = "pointsBalance"
        private const val POINTS_DEDUCTED = "pointsDeducted"
        private const val REDEMPTIONS_AVAILABLE = "redemptionsAvailable"
        private const val TRANSACTION_DATE_TIME = "transactionDateTime"
        private const val LOCATION_DESCRIPTIVE_NUMBER = "locationDescriptiveNumber"
        private const val STORE_VANITY_NAME = "storeVanityName"

        /**
         * The pattern has no offset or fractional seconds, so any other input fails to parse. That
         * includes the empty default, which throws DateTimeParseException.
         */
        val inputFormatterTimestamp: DateTimeFormatter by lazy {
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        }

        // The literal 'st' is a placeholder for the day's ordinal suffix.
        val transactionFormatter: DateTimeFormatter by lazy {
            DateTimeFormatter.ofPattern("LLL d'st', yyyy")
        }

        /**
         * Uses a 12-hour clock with a marker. For example, 2021-08-02T14:05:00 becomes "Aug 2st,
         * 2021 2:05 PM" before the suffix is swapped in.
         */
        val transactionFormatterWithTime: DateTimeFormatter by lazy {
            DateTimeFormatter.ofPattern("LLL d'st', yyyy h:mm a")
        }
    }
}
