package com.taltelin.mobile.promotion.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A hero promotion: the image to show, its caption (also its content description) and the link
 * it opens.
 */
@Parcelize
data class PromotionImage(
    @SerializedName("image") val image: String?,
    @SerializedName("caption") val caption: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("promotionId") val promotionId: String?
) : Parcelable
