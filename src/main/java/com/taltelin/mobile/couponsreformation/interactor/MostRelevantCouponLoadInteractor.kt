package com.taltelin.mobile.couponsreformation.interactor

import com.taltelin.mobile.Content
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ApplicationException
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Loads the most relevant coupon of a product to the card. The call runs on the executor; the listener is told on the
 * post-execution thread: Loading, then Content or Error.
 */
class MostRelevantCouponLoadInteractor @Inject constructor(
    private val executor: Executor,
    private val postExecutionThread: PostExecutionThread,
    private val taltelinContext: TaltelinContext,
    private val couponWebServiceAdapter: CouponWebServiceAdapter
) {

    /**
     * Runs the call for the coupon of the given id.
     */
    fun execute(couponId: String, listener: Listener) {
        executor.execute {
            postExecutionThread.post { listener.update(Loading) }
            try {
                couponWebServiceAdapter.addCouponsToCard(taltelinContext, couponId)
                postExecutionThread.post { listener.update(Content(MostRelevantCouponAddSuccess)) }
            } catch (e: ApplicationException) {
                postExecutionThread.post { listener.update(com.taltelin.mobile.Error(e)) }
            }
        }
    }

    /**
     * Signifies the call succeeded
     */
    object MostRelevantCouponAddSuccess

    /**
     * Told of each state of the call
     */
    interface Listener {
        fun update(lce: Lce<in MostRelevantCouponAddSuccess>)
    }
}
