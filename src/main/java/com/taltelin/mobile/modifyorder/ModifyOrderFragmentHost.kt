package com.taltelin.mobile.modifyorder

import com.taltelin.mobile.cart.domain.PriceChangeCart

/**
 * Bottom bar and header control that child screens of the modify flow ask of their host.
 */
interface ModifyOrderFragmentHost {

    fun hideBottomBar()

    fun showBottomBar()

    fun setBottomBarTotals(itemCnt: Int, subTotal: String)

    fun updateCheckoutActionBarIcon(showCloseBtn: Boolean)

    fun updatePickupOrDeliveryHeader(titleResourceId: Int)

    fun isDeliverySelected(isDeliverySelected: Boolean)

    /**
     * With the flag set, the user is asked to confirm before the modification is dropped.
     */
    fun performCancelModification(withDialog: Boolean)

    fun updatePriceChangeInfo(priceChangeCart: PriceChangeCart)
}
