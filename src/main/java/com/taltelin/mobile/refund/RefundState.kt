package com.taltelin.mobile.refund

/**
 * The flow runs ITEM_SELECTION, REASON_SELECTION, LOADING, then SUBMISSION_SUCCESS or
 * SUBMISSION_ERROR.
 */
enum class RefundState {
    LOADING,
    ITEM_SELECTION,
    REASON_SELECTION,
    SUBMISSION_SUCCESS,
    SUBMISSION_ERROR,
    REFUND_ALL
}
