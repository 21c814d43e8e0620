package com.taltelin.mobile.couponsreformation.analytics

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent
import com.taltelin.mobile.service.ServiceEvent
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject

/**
 * This interactor posts Coupon Service Analytics events for modify and refresh results.
 */
class CouponServiceAnalyticsInteractor @Inject constructor() {

    /**
     * The removal success event carries no coupon, while an add success does.
     */
    fun handleRemoveSuccess() {
        CouponServiceEvent(
            responseType = ServiceEvent.ServiceResponseType.Success,
            type = CouponServiceEvent.CouponServiceType.Modify
        ).post()
    }

    fun handleAddSuccess(coupon: Coupon) {
        CouponServiceEvent(
            responseType = ServiceEvent.ServiceResponseType.Success,
            type = CouponServiceEvent.CouponServiceType.Modify,
            coupon = coupon
        ).post()
    }

    /**
     * The error event uses code 0 and the raw exception message, which may be null.
     */
    fun handleModifyError(coupon: Coupon, throwable: Throwable) {
        CouponServiceEvent(
            responseType = ServiceEvent.ServiceResponseType.Error,
            type = CouponServiceEvent.CouponServiceType.Modify,
            coupon = coupon
        ).apply {
            setError(0, throwable.message)
            post()
        }
    }

    fun handleRefreshSuccess() {
        CouponServiceEvent(
            responseType = ServiceEvent.ServiceResponseType.Success,
            type = CouponServiceEvent.CouponServiceType.Refresh
        ).post()
    }

    fun handleRefreshError(throwable: Throwable) {
        CouponServiceEvent(
            responseType = ServiceEvent.ServiceResponseType.Error,
            type = CouponServiceEvent.CouponServiceType.Refresh
        ).apply {
            // The user-facing message of an ApplicationException is preferred when it is not
            // blank. Otherwise this falls back to the exception's own message.
            if (throwable is ApplicationException && !StringUtil.isNullOrBlank(throwable.userFacingMessage))
                setError(0, throwable.userFacingMessage)
            else
                setError(0, throwable.message)

            post()
        }
    }
}
