package com.taltelin.mobile.couponsreformation.interactor

import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.commons.service.CouponToUpcFetcher
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject

/**
 * Loads the products a coupon applies to (its qualifying products) at the destination store, as
 * cart products with their cart and list quantities.
 */
class CouponUpcInteractor @Inject constructor(
    private val couponToUpcFetcher: CouponToUpcFetcher,
    private val taltelinContext: TaltelinContext
) {

    /**
     * Calls back with loading, then with the coupon's qualifying products or the error.
     */
    fun fetchQualifyingProducts(coupon: Coupon, callback: (Lce<List<CartProduct>>) -> Unit) {
        val location = taltelinContext.getComponent(StoreManagerComponent::class.java)
            .currentDestinationLocation
        callback(Lce.loading())
        couponToUpcFetcher.fetchProductsForCoupon(
            coupon.taltelinId ?: coupon.id,
            location?.storeNumber,
            location?.divisionNumber,
            taltelinContext.banner.bannerKey
        ) { success, products ->
            if (success) {
                callback(Lce.data(ProductConverter.convertToCartItems(taltelinContext, products)))
            } else {
                callback(
                    Lce.error(
                        ApplicationException(
                            "No qualifying products for coupon " + coupon.id,
                            taltelinContext.applicationContext.getString(R.string.http_response_error)
                        )
                    )
                )
            }
        }
    }
}
