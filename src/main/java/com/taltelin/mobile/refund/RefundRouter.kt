package com.taltelin.mobile.refund

import com.taltelin.mobile.refund.contracts.RefundHost

/**
 * Maps each RefundState to a host screen and decides forward and back transitions.
 */
class RefundRouter(private val host: RefundHost) {
  
  fun onStateChanged(state: RefundState) {
    when(state) {
      RefundState.LOADING -> host.showLoadingScreen()

      RefundState.ITEM_SELECTION -> host.goToItemSelection()

      RefundState.REASON_SELECTION -> host.goToReasonSelection()

      RefundState.SUBMISSION_SUCCESS -> host.goToSubmissionSuccess()

      RefundState.SUBMISSION_ERROR -> host.goToSubmissionError()

      RefundState.REFUND_ALL -> host.goToRefundAllScreen()
    }
  }
  
  /**
   * postValue is asynchronous, so the new state arrives through observers later, not before this
   * returns.
   */
  fun nextStep(state: RefundState) {
    when(state) {
      RefundState.ITEM_SELECTION -> host.viewModel.state.postValue(RefundState.REASON_SELECTION)

      RefundState.REASON_SELECTION -> host.viewModel.state.postValue(RefundState.LOADING)

      // Reads refundSucceeded at the moment the loading step advances, so the host must have set
      // it beforehand.
      RefundState.LOADING -> host.viewModel.state.postValue( if(host.refundSucceeded) RefundState.SUBMISSION_SUCCESS else RefundState.SUBMISSION_ERROR)

      RefundState.SUBMISSION_SUCCESS,
      RefundState.SUBMISSION_ERROR,
      RefundState.REFUND_ALL -> host.complete()
    }
  }
  
  fun backPressed() {
    // A null state, before the first posted value lands, does nothing.
    when (host.viewModel.state.value) {

      RefundState.REASON_SELECTION -> host.viewModel.state.postValue(RefundState.ITEM_SELECTION)

      RefundState.LOADING -> host.viewModel.state.postValue(RefundState.REASON_SELECTION)

      // Terminal states and the first selection screen have no earlier step, so back ends the
      // flow.
      RefundState.SUBMISSION_SUCCESS,
      RefundState.SUBMISSION_ERROR,
      RefundState.REFUND_ALL,
      RefundState.ITEM_SELECTION -> host.complete()

      null -> Unit
    }
  }
}
