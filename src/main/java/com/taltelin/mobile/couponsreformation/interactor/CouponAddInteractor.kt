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
 * Coupon Adder Interactor
 */
class CouponAddInteractor @Inject constructor(
    private val executor: Executor,
    private val postExecutionThread: PostExecutionThread,
    private val taltelinContext: TaltelinContext,
    private val couponWebServiceAdapter: CouponWebServiceAdapter,
    private val couponServiceAnalyticsInteractor: CouponServiceAnalyticsInteractor
) : Runnable {
    /**
     * Set by execute, here and on the copy it queues; run reads it on the executor thread.
     */
    private lateinit var coupon: Coupon

    @VisibleForTesting
    lateinit var listener: Listener

    /**
     * Add a coupon
     */
    fun execute(
        coupon: Coupon,
        listener: Listener
    ) {
        // The run is queued on a copy holding this call's coupon and listener, so a second execute
        // before the first run starts cannot overwrite the ones the first run will use.
        this.coupon = coupon
        this.listener = listener
        executor.execute(CouponAddInteractor(executor, postExecutionThread, taltelinContext,
            couponWebServiceAdapter, couponServiceAnalyticsInteractor).also {
            it.coupon = coupon
            it.listener = listener
        })
    }

    override fun run() {
        // Loading is posted before the network call, so the listener always sees Loading first and
        // then exactly one Content or Error.
        postExecutionThread.post {
            listener.update(
                Loading
            )
        }
        try {
            couponWebServiceAdapter.addCouponsToCard(taltelinContext, coupon.id)
            // Analytics runs only after addCouponsToCard returns without throwing, so a failed add
            // never records a success.
            couponServiceAnalyticsInteractor.handleAddSuccess(coupon)
            postExecutionThread.post {
                listener.update(
                    Content(CouponAddSuccess)
                )
            }
        } catch (e: ApplicationException) {
            // Only ApplicationException is caught; any other exception escapes run on the executor
            // thread and the listener gets no final update.
            couponServiceAnalyticsInteractor.handleModifyError(coupon, e)
            postExecutionThread.post {
                listener.update(
                    com.taltelin.mobile.Error(
                        e
                    )
                )
            }
        }
    }

    /**
     * Signifies add was successful
     */
    object CouponAddSuccess

    /**
     * Signifies update occurred in the coupon set
     */
    interface Listener {
        /**
         * Periodic updates happen as the state of coupons for the user is modified
         *
         * @param lce Periodic updates as the state of the coupons for the user is modified
         */
        fun update(lce: Lce<in CouponAddSuccess>)
    }
}
