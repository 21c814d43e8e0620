package com.taltelin.mobile.digitalcoupons.utils

import com.taltelin.mobile.analytics.events.coupons.CouponItemEvent
import com.taltelin.mobile.analytics.events.coupons.CouponLogErrorEvent
import com.taltelin.mobile.analytics.events.coupons.CouponSeeMoreEvent
import com.taltelin.mobile.analytics.events.coupons.CouponViewDetailsEvent
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic

/**
 * What a user did with the coupon shown on a product card, for coupon analytics.
 */
enum class ProductCouponAnalyticAction {
    LOAD,
    SEE_MORE,
    COUPON_VIEW_DETAIL,
    ERROR;

    /**
     * The error's message, reported with [ERROR].
     */
    var message: String? = null

    /**
     * Builds the coupon analytics of the product card at [position] and posts the event of this
     * action: the loaded coupon, the see more tap, the coupon's details or the error. A product
     * with no most relevant coupon posts no coupon event.
     *
     * @return the analytics, for the screens the card opens
     */
    fun sendAnalyticEvent(
        position: Int,
        featureName: String?,
        product: EnrichedProduct,
        productAnalytic: ProductAnalytic,
        pageName: String,
        taltelinContext: TaltelinContext
    ): CouponAnalytics {
        val analytics = CouponAnalytics.buildCouponAnalyticsFromProductCard(
            position,
            featureName.orEmpty(),
            product,
            productAnalytic,
            pageName
        )
        val coupon = product.couponDetails?.mostRelevantCoupon?.let { CouponAnalyticUtil.getCoupon(it) }
        when (this) {
            LOAD -> coupon?.let {
                CouponItemEvent(taltelinContext, CouponItemEvent.Action.Loaded, it, analytics).post()
            }
            SEE_MORE -> CouponSeeMoreEvent(taltelinContext, analytics.componentName, analytics).post()
            COUPON_VIEW_DETAIL -> coupon?.let {
                CouponViewDetailsEvent(taltelinContext, it, analytics).post()
            }
            ERROR -> CouponLogErrorEvent(taltelinContext, message, analytics.componentName).post()
        }
        return analytics
    }
}
