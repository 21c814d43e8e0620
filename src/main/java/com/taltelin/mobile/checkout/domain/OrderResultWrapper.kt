package com.taltelin.mobile.checkout.domain

import com.taltelin.mobile.util.app.ApplicationException

/**
 * Result of a new order request.
 *
 * @param orderResult Information about the newly placed order. Null if exception thrown.
 * @param exception Exception object thrown during new order request. Null if successful.
 */
data class OrderResultWrapper(
    val orderResult: NewOrderResult?,
    val exception: ApplicationException?
) {

    /**
     * Boolean value if the request returned placed order information.
     *
     * @return True if there is placed order information available; false otherwise.
     */
    fun isSuccess(): Boolean {
        // Success depends only on orderResult, so a wrapper carrying both a result and an
        // exception still counts as successful.
        return orderResult != null
    }
}
