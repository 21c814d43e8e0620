package com.taltelin.mobile.digitalcoupons.service

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.service.ServiceEvent
import com.taltelin.mobile.util.app.Optional

/**
 * The outcome of a coupon service operation (refresh, add/remove, cache clear), with the coupon
 * the operation was about when there is one.
 */
class CouponServiceEvent @JvmOverloads constructor(
    responseType: ServiceEvent.ServiceResponseType,
    type: CouponServiceType,
    coupon: Coupon? = null
) : ServiceEvent(responseType) {

    /** The coupon the operation was about, when there is one. */
    val coupon: Optional<Coupon> = Optional.ofNullable(coupon)

    /** Which coupon operation this event reports. */
    val couponServiceType: CouponServiceType = type

    /** The coupon service operations. */
    enum class CouponServiceType {
        None,
        Refresh,
        Modify,
        Clear
    }
}
