package com.taltelin.mobile.couponsreformation.interactor

import com.taltelin.mobile.Content
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.util.app.ApplicationException
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Coupon Refresh Interactor
 */
class CouponRefreshInteractor @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val executor: Executor,
    private val postExecutionThread: PostExecutionThread,
    private val couponWebServiceAdapter: CouponWebServiceAdapter,
    private val couponServiceAnalyticsInteractor: CouponServiceAnalyticsInteractor
) : Runnable {

    private lateinit var listener: Listener
    /**
     * Defaults to false, so a run without explicit arguments fetches all coupons rather than the
     * card's coupons.
     */
    private var userCoupons: Boolean = false
    private var storeNumber: String? = null
    private var divisionNumber: String? = null

    /**
     * Refresh coupons based on pre-set parameters
     *
     * @param userCoupons True if the coupons on the user's card should be retrieved,
     * False if all the coupons should be retrieved
     * @param storeNumber Required for retrieving user coupons,
     * the store for which to retrieve the coupons
     * @param divisionNumber Required for retrieving user coupons,
     * the division with the given store number for which to retrieve the coupons
     * @param listener Callback for the user coupons retrieved
     */
    fun execute(
        userCoupons: Boolean = false,
        storeNumber: String? = null,
        divisionNumber: String? = null,
        listener: Listener
    ) {
        // Parameters are kept in fields because run takes no arguments; a later execute replaces
        // them for any run not yet started.
        this.userCoupons = userCoupons
        this.storeNumber = storeNumber
        this.divisionNumber = divisionNumber
        this.listener = listener

        executor.execute(this)
    }

    override fun run() {
        // Posted to the post-execution thread so the listener is updated there, not on the
        // executor thread.
        postExecutionThread.post { listener.update(Loading) }
        try {
            val coupons = fetchCoupons()
            postExecutionThread.post { listener.update(Content(coupons)) }
        } catch (applicationException: ApplicationException) {
            // Only the error path is reported to analytics; a successful refresh records nothing
            // here.
            couponServiceAnalyticsInteractor.handleRefreshError(applicationException)
            postExecutionThread.post {
                listener.update(com.taltelin.mobile.Error(applicationException))
            }
        }
    }

    /**
     * Fetches all the coupons retrieved by calling this method and return them
     * @return The [CouponProgram] containing all the coupons that were retrieved.
     */
    @Throws(ApplicationException::class)
    private fun fetchCoupons(): CouponProgram {
        // Copied into a local so the null check smart-casts it; divisionNumber is read from the
        // field again, which is why it needs the non-null assertion.
        val storeNumber = this.storeNumber
        // User coupons need both store and division; if userCoupons is true but either is null,
        // this falls back to all coupons instead of failing.
        return if (userCoupons && storeNumber != null && divisionNumber != null) {
            couponWebServiceAdapter.getCouponsForPlusCard(
                taltelinContext,
                storeNumber,
                divisionNumber!!
            )
        } else {
            couponWebServiceAdapter.getCoupons(taltelinContext)
        }
    }

    /**
     * Signifies update occurred in the coupon program
     */
    interface Listener {
        /**
         * Periodic updates happen as the state of coupons for the user is modified
         *
         * @param lce Periodic updates as the state of the coupons for the user is modified
         */
        fun update(lce: Lce<in CouponProgram>)
    }
}
