package com.taltelin.mobile.couponsreformation.interactor

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.Content
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ApplicationException
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Coupon Remover Interactor
 */
class CouponRemoveInteractor @Inject constructor(
    private val executor: Executor,
    private val postExecutionThread: PostExecutionThread,
    private val taltelinContext: TaltelinContext,
    private val couponWebServiceAdapter: CouponWebServiceAdapter,
    private val couponServiceAnalyticsInteractor: CouponServiceAnalyticsInteractor
) : Runnable {
    /**
     * Both fields are set by execute and read by run; the run execute queues takes its own
     * coupon and listener, so a second execute before that run cannot overwrite them.
     */
    private lateinit var coupon: Coupon
    private lateinit var listener: Listener

    /**
     * Remove a coupon from the card
     */
    fun execute(
        coupon: Coupon,
        listener: Listener
    ) {
        this.coupon = coupon
        this.listener = listener
        executor.execute { removeCoupon(coupon, listener) }
    }

    /**
     * Passes the stored fields into removeCoupon, so removeCoupon can also be called directly with
     * its own arguments.
     */
    override fun run() {
        removeCoupon(
            coupon,
            listener
        )
    }

    /**
     * Remove the given coupon from the user's account
     *
     * @param coupon The coupon to remove
     * @param listener The callback for when the coupon updates
     */
    @VisibleForTesting
    fun removeCoupon(
        coupon: Coupon,
        listener: Listener
    ) {
        // Loading is posted first, then exactly one Content or Error, all through the
        // post-execution thread.
        postExecutionThread.post { listener.update(Loading) }
        try {
            couponWebServiceAdapter.removeCouponsFromCard(taltelinContext, coupon.id)
            // Success analytics fires only when removeCouponsFromCard returns normally; unlike the
            // add path it does not take the coupon.
            couponServiceAnalyticsInteractor.handleRemoveSuccess()
            postExecutionThread.post { listener.update(Content(CouponRemoveSuccess)) }
        } catch (e: ApplicationException) {
            // Failures are reported with the coupon and the exception before the listener receives
            // Error; exceptions other than ApplicationException are not caught here.
            couponServiceAnalyticsInteractor.handleModifyError(coupon, e)
            postExecutionThread.post { listener.update(com.taltelin.mobile.Error(e)) }
        }
    }

    /**
     * Signifies removal was successful
     */
    object CouponRemoveSuccess

    /**
     * Signifies update occurred in the coupon set
     */
    interface Listener {
        /**
         * Periodic updates happen as the state of coupons for the user is modified
         *
         * @param lce Periodic updates as the state of the coupons for the user is modified
         */
        fun update(lce: Lce<in CouponRemoveSuccess>)
    }
}
