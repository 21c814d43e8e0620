package com.taltelin.mobile.cart.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The notice shown over the cart when the prices of some of its products changed: a title, a
 * subtitle, and the UPCs of the products whose price changed.
 */
@Parcelize
data class PriceChangeCart(
    val title: String?,
    val subtitle: String?,
    val relevantUpcs: List<String>?
) : Parcelable {

    /**
     * Whether there is a notice to show.
     */
    fun shouldDisplay(): Boolean = !title.isNullOrEmpty() || !subtitle.isNullOrEmpty()

    /**
     * Whether the price of the product with the UPC changed.
     */
    fun isImpactedUpc(upc: String?): Boolean = upc != null && relevantUpcs?.contains(upc) == true
}
