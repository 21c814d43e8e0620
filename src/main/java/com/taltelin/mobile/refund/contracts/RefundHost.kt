package com.taltelin.mobile.refund.contracts

import com.taltelin.mobile.refund.RefundViewModel

/**
 * Interface that hosting activities need to implement to provide the host for the child refund
 * fragments.
 *
 */
interface RefundHost {

    /**
     * Set by the child fragments so the host can tell whether a refund went through before it
     * finishes.
     */
    var refundSucceeded: Boolean

    /**
     * One view model shared by the host and every child fragment, so the refund state lives
     * through screen changes.
     */
    val viewModel: RefundViewModel

    fun goToItemSelection()

    fun goToReasonSelection()

    fun goToRefundAllScreen()

    fun goToSubmissionSuccess()

    fun goToSubmissionError()

    fun complete()

    fun showLoadingScreen()

    fun hideLoadingScreen()
}
