package com.taltelin.mobile.cart.components

import android.content.Context
import androidx.annotation.DrawableRes
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType

/**
 * Maps each fulfillment type to its icon and label so cart screens stay consistent.
 */
object FulfillmentMapper {

    @DrawableRes
    fun getIconResource(fulfillmentType: FulfillmentType): Int {

        // An exhaustive when with no else, so adding a FulfillmentType forces a new icon here at
        // compile time.
        return when (fulfillmentType) {
            FulfillmentType.ELVETRO -> {
                R.drawable.ic_pickup_icon
            }
            FulfillmentType.HOME_DELIVERY -> {
                R.drawable.ic_delivery_icon
            }
            FulfillmentType.SHIP_TO_HOME -> {
                R.drawable.ic_kb_nav_sth_link
            }
        }
    }

    fun getDisplayName(
        context: Context,
        fulfillmentType: FulfillmentType
    ): String {

        // Exhaustive like getIconResource; a new type needs a string resource added alongside its
        // icon.
        return when (fulfillmentType) {
            FulfillmentType.ELVETRO -> {
                context.getString(R.string.clicklist_item_fulfillment_elvetro)
            }
            FulfillmentType.HOME_DELIVERY -> {
                context.getString(R.string.clicklist_item_fulfillment_home_delivery)
            }
            FulfillmentType.SHIP_TO_HOME -> {
                context.getString(R.string.clicklist_item_fulfillment_ship_to_home)
            }
        }
    }
}
