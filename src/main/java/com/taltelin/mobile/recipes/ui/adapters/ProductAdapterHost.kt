package com.taltelin.mobile.recipes.ui.adapters

import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager

/**
 * Interface for a Product Adapter Host to implement so the adapter can perform actions.
 */
interface ProductAdapterHost {

    /**
     * Performs the product action clicked in the item.
     * @param item CartProduct
     * @param position item position
     */
    fun actionButtonClicked(
        item: CartProduct,
        position: Int,
        itemAction: ProductManager.ItemAction
    )

    /**
     * performs "Item Details" click action
     * @param item CartProduct
     * @param position item position
     */
    fun showItemDetails(item: CartProduct, position: Int)

    /**
     * Handle action for product coupons
     *
     * @param cartProduct CartProduct to request coupon data
     * @param position adapter position
     * @param action action occurred
     */
    fun onCouponAnalyticsAction(
        cartProduct: CartProduct,
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics
}
