package com.taltelin.mobile.rewards.service.domain.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is the data class that keeps the business data related to each program. It does NOT hold the image bitmap
 * and legal text fields.
 */
data class RewardsProgramSummary(
    @SerializedName(PROGRAM_NAME)
    @Expose
    val programName: String = "",

    @SerializedName(END_REDEEM_DATE)
    @Expose
    val endRedeemDate: String = "",

    @SerializedName(CATEGORY_DESCRIPTION)
    @Expose
    val categoryDescription: String = "",

    @SerializedName(PROGRAM_NUMBER)
    @Expose
    val programNumber: Int = 0,

    @SerializedName(END_EARN_DATE)
    @Expose
    val endEarnDate: String = "",

    @SerializedName(START_EARN_DATE)
    @Expose
    val startEarnDate: String = "",

    @SerializedName(PROGRAM_DESCRIPTION)
    @Expose
    val programDescription: String = "",

    @SerializedName(ICON_URL)
    @Expose
    val iconUrl: String = "",

    @SerializedName(UNITS_DESCRIPTION)
    @Expose
    val unitsDescription: String = "",

    @SerializedName(DEAL_REQUIRED_QUANTITY)
    @Expose
    val dealRequiredQuantity: Int = 0,

    @SerializedName(POINTS_BALANCE_STRING)
    @Expose
    val pointsBalanceString: String = "",

    @SerializedName(POINTS_ADDED)
    @Expose
    val pointsAdded: Int = 0,

    @SerializedName(POINTS_DEDUCTED)
    @Expose
    val pointsDeducted: Int = 0,

    @SerializedName(POINTS_BALANCE)
    @Expose
    val pointsBalance: Int = 0,

    @SerializedName(REPORT_TEMPLATE_TYPE)
    @Expose
    val reportTemplateType: String = "",

    @SerializedName(LOYALTY_CARD_NUMBER)
    @Expose
    val loyaltyCardNumber: String = "",

    @SerializedName(DIVISION_NUMBER)
    @Expose
    val divisionNumber: String = ""
) {
    companion object {
        private const val PROGRAM_NAME = "programName"
        private const val END_REDEEM_DATE = "endRedeemDate"
        private const val CATEGORY_DESCRIPTION = "categoryDescription"
        /**
         * A missing or null number in the payload leaves the default of 0, so 0 cannot be told
         * apart from an absent value.
         */
        private const val PROGRAM_NUMBER = "programNumber"
        private const val END_EARN_DATE = "endEarnDate"
        private const val START_EARN_DATE = "startEarnDate"
        private const val PROGRAM_DESCRIPTION = "programDescription"
        private const val ICON_URL = "iconUrl"
        private const val UNITS_DESCRIPTION = "unitsDescription"
        private const val DEAL_REQUIRED_QUANTITY = "dealRequiredQuantity"
        /**
         * The balance arrives both as text and as the Int pointsBalance, and nothing here keeps
         * the two in step.
         */
        private const val POINTS_BALANCE_STRING = "pointsBalanceString"
        private const val POINTS_ADDED = "pointsAdded"
        private const val POINTS_DEDUCTED = "pointsDeducted"
        private const val POINTS_BALANCE = "pointsBalance"
        private const val REPORT_TEMPLATE_TYPE = "reportTemplateType"
        /**
         * The loyalty card number is a member of this data class, so it shows up in the generated
         * toString output.
         */
        private const val LOYALTY_CARD_NUMBER = "loyaltyCardNumber"
        private const val DIVISION_NUMBER = "divisionNumber"
    }
}
